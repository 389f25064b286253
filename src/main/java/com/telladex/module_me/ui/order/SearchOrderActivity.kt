/*
 * Hosts an AllOrderFragment in search mode, with a search box prefilled from the "key" extra. The
 * fragment gets the keyword before it is attached. Each later search pushes the edited text into
 * the same fragment, calls search() on it and records the word in the shared "order" history. The
 * previous screen reloads that history when it resumes.
 */
package com.telladex.module_me.ui.order

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.gyf.barlibrary.ImmersionBar
import com.telladex.search.PrefUtils
import com.normeza.tudouXS2020.BaseActivityK
import com.normeza.tudouXS2020.R
import kotlinx.android.synthetic.main.search_order.*

class SearchOrderActivity : BaseActivityK() {
    override fun getContentViewId(): Int =R.layout.search_order

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }

    override fun init() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()

        val fragment = AllOrderFragment()
        val bundle = Bundle()
        // The fragment reads an empty type and the search flag from its arguments.
        bundle.putString("type", "")
        bundle.putBoolean("search", true)
        val keyword = intent.getStringExtra("key")
        keyword_et.setText(keyword)
        // Moves the cursor to the end of the prefilled keyword.
        keyword_et.setSelection(keyword.length)
        fragment.setKeyword(keyword)
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .add(R.id.lin_order_a, fragment).commit()
        search_btn.setOnClickListener {
            val word = keyword_et.text.toString()
            // The fragment added in init is reused rather than replaced, so the keyword must be
            // set before search() runs.
            fragment.setKeyword(word)
            fragment.search()
            addHistory(word,"order")
            val imm:InputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
            imm.hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, 0)
        }
        keyword_et.setOnKeyListener { v, keyCode, event ->
            if (event != null)
                // Only the key-down half of Enter triggers the search. Every other key event
                // returns false and passes through to the field.
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    search_btn.performClick()
                    return@setOnKeyListener true
                }
            return@setOnKeyListener false
        }
    }

    // Prepends the word to the "_"-separated history unless it is already stored
    private fun addHistory(word: String,type:String) {
        // This uses the same duplicate check as the previous screen. Splitting "a_b_" gives
        // ["a","b",""], so searching "b" again leaves the history unchanged.
        val t= PrefUtils.getFromPrefs(this, type, "").split("_")
        var result = true
        t.forEach {
            if (it == word) result = false
        }
        if (result) PrefUtils.saveToPrefs(this, type, word + "_" + PrefUtils.getFromPrefs(this, type, ""))
    }

    override fun widgetListener() {
        view_left.setOnClickListener {
            finish()
        }
    }
}
