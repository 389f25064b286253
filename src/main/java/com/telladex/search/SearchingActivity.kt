/*
 * Builds a search screen with three tabs keyed "tb", "jd" and "pdd", each with server-supplied hot
 * keywords and a locally stored search history. Each history is one preferences string per key,
 * with words joined by "_" and the newest first. addHistory writes to it, and historyAdapter reads
 * it back into a TagFlowLayout. Clicking a hot keyword records it and calls gotoChoosePage2.
 * Clicking a history word or the search button opens SearchResultTwoAct with the word as
 * "SEARCH_KEYWORD".
 */
package com.telladex.search

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.gyf.barlibrary.ImmersionBar
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.HotKeysBean
import com.telladex.setting.gotoChoosePage2
import com.normeza.tudouXS2020.BaseActivityK
import com.normeza.tudouXS2020.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.activity_hot_and_history_search.*

//热词与历史搜索 Act
class SearchingActivity : BaseActivityK() {
    override fun getContentViewId() = R.layout.activity_hot_and_history_search

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }

    // Resets the shared searchtype to "tb" to match the first tab. Each history section is shown
    // only when its stored string is non-empty. The three hot-keyword requests are asynchronous,
    // so their tags and click handlers appear only when each response arrives.
    override fun init() {
        searchtype = "tb"
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .init()
        rel_tb.visibility =
            if (PrefUtils.getFromPrefs(this, "tb", "") != "") {
                View.VISIBLE
            } else {
                View.GONE
            }
        rel_jd_his.visibility =
            if (PrefUtils.getFromPrefs(this, "jd", "") != "") {
                View.VISIBLE
            } else {
                View.GONE
            }
        rel_pdd.visibility =
            if (PrefUtils.getFromPrefs(this, "pdd", "") != "") {
                View.VISIBLE
            } else {
                View.GONE
            }
        //淘宝热词
        UserApi.getHomeHotkeys("tb", object : CloudCallBack<HotKeysBean>() {
            // A null response leaves the flow layout without an adapter or click handler. The
            // position from the click indexes the same hotkey list the adapter was built from, so
            // tag and bean line up.
            override fun onSuccess(t: HotKeysBean?) {
                t?.let {
                    hot_key_tl.apply {
                        setAdapter(getHotKeysTagAdapter(it.hotkey))
                        setOnTagClickListener { _, position, _ ->
                            val bean = it.hotkey[position]
                            addHistory(bean.keywords, "tb")
                            gotoChoosePage2(this@SearchingActivity,bean.type,bean.`val`, bean.keywords,bean.platform,bean.list_id,bean.search_id,"",bean.shareid,bean.other)
                            // Returning true marks the tag click as handled.
                            true
                        }
                    }
                }
            }
        }
        )
        //获取京东热词
        UserApi.getHomeHotkeys("jd", object : CloudCallBack<HotKeysBean>() {
            override fun onSuccess(t: HotKeysBean?) {
                t?.let {
                    hot_key_tl2.apply {
                        setAdapter(getHotKeysTagAdapter(it.hotkey))
                        setOnTagClickListener { _, position, _ ->
                            val bean = it.hotkey[position]
                            addHistory(bean.keywords, "jd")
                            gotoChoosePage2(this@SearchingActivity,bean.type,bean.`val`, bean.keywords,bean.platform,bean.list_id,bean.search_id,"",bean.shareid,bean.other)

                            true
                        }
                    }
                }
            }
        }
        )
        //获取拼多多热词
        UserApi.getHomeHotkeys("pdd", object : CloudCallBack<HotKeysBean>() {
            override fun onSuccess(t: HotKeysBean?) {
                t?.let {
                    flow_hot_pdd.apply {
                        setAdapter(getHotKeysTagAdapter(it.hotkey))
                        setOnTagClickListener { _, position, _ ->
                            val bean = it.hotkey[position]
                            addHistory(bean.keywords, "pdd")
                            gotoChoosePage2(this@SearchingActivity,bean.type,bean.`val`, bean.keywords,bean.platform,bean.list_id,bean.search_id,"",bean.shareid,bean.other)
                            true
                        }
                    }
                }
            }
        }
        )
        //历史淘宝
        history_key_tl.setAdapter(historyAdapter("tb"))
        // The word is read from the adapter installed at click time, so it reflects any list
        // rebuilt by addHistory since init. Unlike hot keywords, opening a history word does not
        // record it or move it to the front.
        history_key_tl.setOnTagClickListener { _, position, parent ->
            startActivity(
                Intent(
                    this@SearchingActivity,
                    SearchResultTwoAct::class.java
                ).putExtra("SEARCH_KEYWORD", history_key_tl.getAdapter().getItem(position) as String)
            )
            true
        }
        //历史京东
        flow_jd.setAdapter(historyAdapter("jd"))
        flow_jd.setOnTagClickListener { _, position, parent ->
            startActivity(
                Intent(
                    this@SearchingActivity,
                    SearchResultTwoAct::class.java
                ).putExtra("SEARCH_KEYWORD", flow_jd.getAdapter().getItem(position) as String)
            )
            true
        }
        //历史拼多多
        flow_pdd.setAdapter(historyAdapter("pdd"))
        flow_pdd.setOnTagClickListener { _, position, parent ->
            startActivity(
                Intent(
                    this@SearchingActivity,
                    SearchResultTwoAct::class.java
                ).putExtra("SEARCH_KEYWORD", flow_pdd.getAdapter().getItem(position) as String)
            )
            true
        }
    }

    override fun widgetListener() {
        // Only ACTION_DOWN is checked, so one Enter press starts a single search. Other keys
        // return false so the text field still handles them.
        keyword_et.setOnKeyListener(View.OnKeyListener { view, keyCode, event ->
            if (event?.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {//判断是否为
                    // 回车键
                    search_btn.performClick()

                    // Enter goes through performClick so it shares the search button's path,
                    // including the history update.
                    return@OnKeyListener true
                }
            }
            false
        })
        // Each tab click shows one underline view and one layout, greys the other two labels, and
        // sets searchtype. The search button later picks the history key from which underline is
        // visible.
        lin_a.setOnClickListener {
            view_a.visibility = View.VISIBLE
            view_b.visibility = View.INVISIBLE
            view_c.visibility = View.INVISIBLE
            layout_a.visibility = View.VISIBLE
            layout_b.visibility = View.GONE
            layout_c.visibility = View.GONE
            txt_a.setTextColor(Color.parseColor("#333333"))
            txt_b.setTextColor(Color.parseColor("#999999"))
            txt_c.setTextColor(Color.parseColor("#999999"))
            searchtype = "tb"
        }
        lin_b.setOnClickListener {
            view_a.visibility = View.INVISIBLE
            view_b.visibility = View.VISIBLE
            view_c.visibility = View.INVISIBLE
            layout_a.visibility = View.GONE
            layout_b.visibility = View.VISIBLE
            layout_c.visibility = View.GONE
            txt_a.setTextColor(Color.parseColor("#999999"))
            txt_b.setTextColor(Color.parseColor("#333333"))
            txt_c.setTextColor(Color.parseColor("#999999"))
            searchtype = "jd"
        }
        lin_c.setOnClickListener {
            view_a.visibility = View.INVISIBLE
            view_b.visibility = View.INVISIBLE
            view_c.visibility = View.VISIBLE
            layout_a.visibility = View.GONE
            layout_b.visibility = View.GONE
            layout_c.visibility = View.VISIBLE

            txt_a.setTextColor(Color.parseColor("#999999"))
            txt_b.setTextColor(Color.parseColor("#999999"))
            txt_c.setTextColor(Color.parseColor("#333333"))
            searchtype = "pdd"
        }
        img_clear.setOnClickListener { keyword_et.setText("") }
        view_left.setOnClickListener {
            //隐藏输入法
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // With no focused view, a new View is used so the call still has a receiver. The
            // keyboard is hidden before finish() closes the screen.
            inputMethodManager.hideSoftInputFromWindow((currentFocus ?: View(this@SearchingActivity)).windowToken, 0)
            finish()
        }
        search_btn.apply {
            setOnClickListener {
                // The result screen is started with the raw text first, then the history is
                // written. The key comes from the visible underline: view_b gives "jd", view_c
                // gives "pdd", and anything else, including the initial state, gives "tb".
                startActivity(
                    Intent(
                        this@SearchingActivity,
                        SearchResultTwoAct::class.java
                    ).putExtra("SEARCH_KEYWORD", keyword_et.getText().toString())
                )
                if (view_b.visibility == View.VISIBLE) {
                    addHistory(keyword_et.text.toString(), "jd")
                } else if (view_c.visibility == View.VISIBLE) {
                    addHistory(keyword_et.text.toString(), "pdd")
                } else {
                    addHistory(keyword_et.text.toString(), "tb")
                }
            }
        }
        history_clear_tv.apply {
            setOnClickListener {
                // Writing "" makes historyAdapter produce an empty list and makes init keep this
                // section hidden on the next launch.
                PrefUtils.saveToPrefs(this@SearchingActivity, "tb", "")
                history_key_tl.setAdapter(historyAdapter("tb"))
                rel_tb.visibility = View.GONE
            }
        }
        history_clear_jd.setOnClickListener {
            PrefUtils.saveToPrefs(this@SearchingActivity, "jd", "")
            flow_jd.setAdapter(historyAdapter("jd"))
            rel_jd_his.visibility = View.GONE
        }
        history_clear_pdd.setOnClickListener {
            PrefUtils.saveToPrefs(this@SearchingActivity, "pdd", "")
            flow_pdd.setAdapter(historyAdapter("pdd"))
            rel_pdd.visibility = View.GONE
        }

    }

    // Prepends word to the "_"-joined history under type unless an equal segment already exists.
    // For example, with "shoes_hat" stored, "bag" gives "bag_shoes_hat". "hat" leaves the string
    // unchanged and does not move it to the front. All three adapters and section visibilities are
    // rebuilt whichever type changed, since a hot keyword can be recorded under a tab other than
    // the one shown.
    fun addHistory(word: String, type: String) {
        val hisword = PrefUtils.getFromPrefs(this, type, "")
        var isNew = true
        hisword.split("_").forEach { if (it == word) isNew = false }
        if (isNew) {
            // When the history is empty this stores "word_". The trailing empty segment is dropped
            // later by historyAdapter.
            PrefUtils.saveToPrefs(this, type, "${word}_${hisword}")
        }
        history_key_tl.setAdapter(historyAdapter("tb"))
        flow_jd.setAdapter(historyAdapter("jd"))
        flow_pdd.setAdapter(historyAdapter("pdd"))
        rel_tb.visibility =
            if (PrefUtils.getFromPrefs(this, "tb", "") != "") {
                View.VISIBLE
            } else {
                View.GONE
            }
        rel_jd_his.visibility =
            if (PrefUtils.getFromPrefs(this, "jd", "") != "") {
                View.VISIBLE
            } else {
                View.GONE
            }
        rel_pdd.visibility =
            if (PrefUtils.getFromPrefs(this, "pdd", "") != "") {
                View.VISIBLE
            } else {
                View.GONE
            }

    }

    //热词Adapter，有颜色时按颜色显示
    fun getHotKeysTagAdapter(hotkey: List<HotKeysBean.HotkeyBean>): TagAdapter<String> {
        // The tag labels are the keywords, in server order. getView looks up the matching bean by
        // the same position to read its colour.
        return object : TagAdapter<String>(hotkey.map { it.keywords }) {
            override fun getView(
                parent: FlowLayout?,
                position: Int,
                t: String
            ): TextView {
                val tv =
                    View.inflate(this@SearchingActivity, R.layout.item_search_key_tag, null) as TextView
                // Only a non-empty colour string is applied. Otherwise the text colour comes from
                // the item layout.
                if (!TextUtils.isEmpty(hotkey[position].color)) {
                    tv.setTextColor(Color.parseColor(hotkey[position].color))
                }
                tv.text = t
                return tv
            }
        }
    }

    //历史搜索Adapter
    private fun historyAdapter(platform: String): TagAdapter<String> {
        // An absent key reads as "", which splits into a single empty segment and so yields no
        // tags.
        val history = if (PrefUtils.getFromPrefs(this, platform, "") == "") {
            ""
        } else {
            PrefUtils.getFromPrefs(this, platform, "")
        }
        var words = ArrayList<String>()
        // Empty segments are skipped, so "bag_" shows only "bag". Order follows the stored string,
        // newest first.
        history.split("_").forEach { if (it != "") words.add(it) }
        return object : TagAdapter<String>(words) {
            override fun getView(parent: FlowLayout?, position: Int, t: String): TextView {
                // A new TextView is inflated for each tag, with no parent attached; the flow
                // layout adds it itself.
                val tv = View.inflate(this@SearchingActivity, R.layout.item_search_key_tag, null) as TextView
                tv.text = t
                return tv
            }
        }
    }

    companion object {
        /**
         * Kept in the companion object, so one value is shared by every instance of this activity
         * and readable from other code. It is set to "tb" in init and changed by each tab click.
         */
        var searchtype = "tb"
    }
}
