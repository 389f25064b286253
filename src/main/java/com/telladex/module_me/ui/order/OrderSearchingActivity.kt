/*
 * Shows a search box above a row of tag chips holding past order-search keywords. The keywords are
 * stored in preferences under the key "order" as one "_"-joined string, newest first. Pressing the
 * button or Enter opens SearchOrderActivity with the keyword in the "key" extra and then records
 * the keyword. Tapping a chip opens the same screen with that chip's text. The chip adapter is
 * rebuilt from preferences after each change and on every resume, so keywords added on the results
 * screen appear here when the user comes back.
 */
package com.telladex.module_me.ui.order

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.gyf.barlibrary.ImmersionBar
import com.telladex.search.PrefUtils
import com.normeza.tudouXS2020.BaseActivityK
import com.normeza.tudouXS2020.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.order_search_act.*

class OrderSearchingActivity : BaseActivityK() {
    override fun getContentViewId(): Int = R.layout.order_search_act

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }

    override fun init() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        history_key_tl.adapter=historyAdapter("order")
        // Returning true tells the flow layout that the tag click has been consumed.
        history_key_tl.setOnTagClickListener { view, position, parent ->
            startActivity(Intent(this,
                SearchOrderActivity::class.java).putExtra("key",
                history_key_tl.adapter.getItem(position) as String))
            true
        }
    }

    override fun widgetListener() {
        keyword_et.setOnKeyListener { v, keyCode, event ->
            if (event != null)
                // Only the key-down half of Enter triggers the search, so one press starts it once
                // instead of on both down and up.
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    search_btn.performClick()
                    true
                }  else false
            else false
        }
        view_left.setOnClickListener {
            val imm:InputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            // When nothing holds focus, a new unattached View takes its place so the call still
            // has a receiver.
            imm.hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, 0)
            finish()
        }
        search_btn.setOnClickListener {
            startActivity(Intent(this, SearchOrderActivity::class.java).putExtra("key", keyword_et.text.toString()))
            // The keyword is recorded after the results screen starts. A keyword that is already
            // stored, or an empty keyword, is not added again.
            addHistory(keyword_et.text.toString(),"order")
        }
        history_clear_tv.setOnClickListener {
            // Writing "" empties the history, because historyAdapter drops empty entries.
            PrefUtils.saveToPrefs(this, "order", "")
            history_key_tl.adapter=historyAdapter("order")
        }
    }

    override fun onResume() {
        super.onResume()
        history_key_tl.adapter=historyAdapter("order")
    }

    // Prepends the word to the "_"-separated history unless it is already stored
    private fun addHistory(word: String,type:String) {
        // Every save appends a trailing "_". A history of "b_" therefore splits into ["b",""], so
        // the word "a" finds no match and "a_b_" is written. An empty word always matches the
        // trailing piece and is never stored.
        val t= PrefUtils.getFromPrefs(this, type, "").split("_")
        var result = true
        t.forEach {
            if (it == word) result = false
        }
        if (result) {
            PrefUtils.saveToPrefs(this, type, word + "_" + PrefUtils.getFromPrefs(this, type, ""))
        }
        history_key_tl.adapter=historyAdapter("order")
    }

    private fun historyAdapter(k:String):TagAdapter<String>{
        // The filter drops the empty piece left by the trailing "_". For example, "a_b_" becomes
        // the chips ["a","b"], with the newest keyword first.
        val itemList = PrefUtils.getFromPrefs(this, k, "").split("_").filter { it != "" }
        return  object : TagAdapter<String>(itemList) {
            override fun getView(parent: FlowLayout, position: Int, t: String): TextView {
                val tv = View.inflate(this@OrderSearchingActivity, R.layout.item_search_key_tag, null)  as TextView

                tv.text= t
                return tv
            }
        }

    }
}
