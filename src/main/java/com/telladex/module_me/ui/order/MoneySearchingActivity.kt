/*
 * Searches withdrawal records by keyword and keeps a search history. A search starts
 * OrderPayedActivity with the keyword as the "key" extra, and records the keyword in preferences
 * under "money" as one underscore-joined string. historyAdapter splits that string into tags for
 * the flow layout. The adapter is rebuilt after each change and on each resume, so the tags follow
 * the stored string. Tapping a tag searches again with that tag's text but does not change the
 * history.
 */
package com.telladex.module_me.ui.order

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.gyf.barlibrary.ImmersionBar
import com.telladex.search.PrefUtils
import com.normeza.tudouXS2020.BaseActivityK
import com.normeza.tudouXS2020.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

/**
 *    desc   : 提现记录关键字搜索
 */

class MoneySearchingActivity : BaseActivityK() {

    private val contentViewId = R.layout.money_search_act

    override fun getContentViewId() = contentViewId

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }

    override fun widgetListener() {
        // Only ACTION_DOWN triggers the search, so one Enter press runs one search instead of one
        // each for key down and key up; returning true consumes the key, so the field does not
        // handle it.
        findViewById<EditText>(R.id.keyword_et).setOnKeyListener { _, keyCode, event ->
            if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {//修改回车键功能
                findViewById<TextView>(R.id.search_btn).performClick()
                true
            } else {
                false
            }
        }
        findViewById<LinearLayout>(R.id.view_left).setOnClickListener {
            val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // When no view has focus, a new View that is not attached to a window supplies the
            // token.
            imm.hideSoftInputFromWindow((this.currentFocus ?: View(this)).windowToken, 0)
            this.finish()
        }
        findViewById<TextView>(R.id.search_btn).setOnClickListener {
            startActivity(Intent(this, OrderPayedActivity::class.java).putExtra("key", findViewById<EditText>(R.id.keyword_et).text.toString()))
            addHistory(findViewById<EditText>(R.id.keyword_et).text.toString(), "money")
        }
        findViewById<TextView>(R.id.history_clear_tv).setOnClickListener {
            // An empty string yields no tags, because historyAdapter drops empty pieces.
            PrefUtils.saveToPrefs(this, "money", "")
            findViewById<TagFlowLayout>(R.id.history_key_tl).adapter = historyAdapter("money")
        }
    }

    override fun init() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        findViewById<TagFlowLayout>(R.id.history_key_tl).apply {
            adapter = historyAdapter("money")
            setOnTagClickListener { _, position, _ ->
                startActivity(Intent(this@MoneySearchingActivity, OrderPayedActivity::class.java).putExtra("key", (adapter as TagAdapter<String>).getItem(position)))
                true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<TagFlowLayout>(R.id.history_key_tl).adapter = historyAdapter("money")
    }

    /**
     * New words go to the front: an empty history plus "a" is stored as "a_", and then "b" gives
     * "b_a_". A word that is already one of the pieces is not stored again. Splitting any stored
     * string always yields an empty piece, so an empty word is never stored either.
     */
    private fun addHistory(word: String, type: String) {
        var isCanAdd = true
        val jd = PrefUtils.getFromPrefs(this, type, "")
        for (st in jd.split("_")) {
            if (st == word) {
                isCanAdd = false
            }
        }
        if (isCanAdd) {
            PrefUtils.saveToPrefs(this, type, word + "_" + jd)
        }
        findViewById<TagFlowLayout>(R.id.history_key_tl).adapter = historyAdapter("money")
    }

    private fun historyAdapter(k: String): TagAdapter<String> {
        var jd = PrefUtils.getFromPrefs(this, k, "")
        // The filter removes the empty trailing piece, so "b_a_" yields the tags b and a, newest
        // first.
        val list:List<String> = jd.split("_").filter { i->i!= "" }
        return object : TagAdapter<String>(list) {
            @SuppressLint("InflateParams")
            override fun getView(parent: FlowLayout?, position: Int, t: String): TextView {
                val tv = View.inflate(this@MoneySearchingActivity,R.layout.item_search_key_tag,null) as TextView
                tv.text = t
                return tv
            }

        }
    }


}
