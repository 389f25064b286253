/*
 * Shows search results for a keyword under three tabs, each tab owning a lazily created
 * SearchFragment that is added once into R.id.lin_main_search and afterwards only shown or hidden.
 * init reads the keyword from the intent and selects the tab named by the shared
 * SearchingActivity.searchtype by simulating a click on it. widgetListener wires the tab, search,
 * clear, back and Enter handlers. The search button copies the edit text into keyword and
 * re-clicks the current tab, which refreshes that tab's fragment only when its keyword differs.
 * Each tab click also writes searchtype back, so the chosen tab carries over to later searches.
 */
package com.telladex.search

import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.gyf.barlibrary.ImmersionBar
import com.normeza.tudouXS2020.BaseActivityK
import com.normeza.tudouXS2020.R

class SearchResultTwoAct : BaseActivityK() {



    /**
     * Last submitted keyword; it can differ from the edit text until the search button is pressed.
     */
    var keyword: String = ""
    override fun getContentViewId(): Int {
        return R.layout.activity_two_results
    }



    /**
     * Releases the ImmersionBar setup made for this activity in init.
     */
    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }

    override fun init() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)     //状态栏字体是深色，不写默认为亮色
            .init();
        // Falls back to an empty keyword when the extra is missing.
        keyword = intent?.getStringExtra(SEARCH_KEYWORD) ?: ""
        val keywordet = findViewById<EditText>(R.id.keyword_et)
        keywordet.setText(keyword)
        // Places the cursor after the prefilled text.
        keywordet.setSelection(keyword.length)
        val jdTab = findViewById<LinearLayout>(R.id.lin_b)
        // These simulated clicks only select a tab if widgetListener has already attached the tab
        // listeners; any searchtype other than "jd" or "tb" opens the third tab.
        if (SearchingActivity.searchtype == "jd") {
            jdTab.performClick()
        } else if(SearchingActivity.searchtype=="tb") {
            findViewById<LinearLayout>(R.id.lin_a).performClick()
        }else {
            findViewById<LinearLayout>(R.id.lin_c).performClick()
        }
        // With a "title" extra, the search header and tab row are hidden and a bottom bar with a
        // back button and that title is shown instead.
        if(intent.hasExtra("title")){
            val   lin_head=findViewById<LinearLayout>(R.id.lin_head)
            lin_head.visibility=View.GONE
            val lin_middle=findViewById<LinearLayout>(R.id.lin_middle)
            lin_middle.visibility=View.GONE
            val rel_bottom=findViewById<RelativeLayout>(R.id.rel_bottom)
            rel_bottom.visibility=View.VISIBLE
            var back=findViewById<ImageView>(R.id.back_iv)
            back.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
            val txtTitle=findViewById<TextView>(R.id.txt_title)
            txtTitle.text=intent.getStringExtra("title")
        }
    }


    /**
     * Starts as a placeholder that is never added, so the first tab switch always differs from it
     * and goes through a transaction.
     */
    var mContent:Fragment=Fragment()
    var taobaoFrag: SearchFragment? = null

    /**
     * Does nothing when the target is already current; otherwise hides the current fragment and
     * adds the target on first use or shows it afterwards, so each fragment keeps its state
     * between tab switches.
     */
    fun switchContent(from: Fragment, to: Fragment) {
        if (mContent !== to) {
            mContent = to
            val transaction = supportFragmentManager.beginTransaction()
            if (!to.isAdded) { // 先判断是否被add过
                transaction.hide(from).add(R.id.lin_main_search, to).commit()
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    override fun widgetListener() {
        findViewById<LinearLayout>(R.id.lin_a).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<View>(R.id.view_a).visibility = View.VISIBLE
                findViewById<View>(R.id.view_c).visibility = View.INVISIBLE
                findViewById<View>(R.id.view_b).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.txt_a).setTextColor(Color.parseColor("#333333"))
                findViewById<TextView>(R.id.txt_c).setTextColor(Color.parseColor("#999999"))
                findViewById<TextView>(R.id.txt_b).setTextColor(Color.parseColor("#999999"))
                // A newly created fragment already holds the current keyword, so the check below
                // returns early and clickrefresh is not called for it.
                if (taobaoFrag == null) {
                    taobaoFrag = SearchFragment(keyword)
                }
                switchContent(mContent, taobaoFrag!!)
                SearchingActivity.searchtype="tb"
                // Example: the fragment was created with "shoes" and the user then searches "bag";
                // the keywords differ, so the fragment takes "bag" and clickrefresh is called.
                if (taobaoFrag!!.keyword == keyword) {
                    return
                }
                taobaoFrag!!.keyword = keyword
                taobaoFrag!!.clickrefresh()
            }
        })
        findViewById<LinearLayout>(R.id.lin_b).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                findViewById<View>(R.id.view_a).visibility = View.INVISIBLE
                findViewById<View>(R.id.view_c).visibility = View.INVISIBLE
                findViewById<View>(R.id.view_b).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_a).setTextColor(Color.parseColor("#999999"))
                findViewById<TextView>(R.id.txt_c).setTextColor(Color.parseColor("#999999"))
                findViewById<TextView>(R.id.txt_b).setTextColor(Color.parseColor("#333333"))
                SearchingActivity.searchtype="jd"
                if (jdFragemnt == null) {
                    jdFragemnt = SearchFragment(keyword)
                }
                switchContent(mContent, jdFragemnt!!)
                if (jdFragemnt!!.keyword == keyword) {
                    return
                }
                jdFragemnt!!.keyword = keyword
                jdFragemnt!!.clickrefresh()
            }

        })
        findViewById<LinearLayout>(R.id.lin_c).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                findViewById<View>(R.id.view_a).visibility = View.INVISIBLE
                findViewById<View>(R.id.view_c).visibility = View.VISIBLE
                findViewById<View>(R.id.view_b).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.txt_a).setTextColor(Color.parseColor("#999999"))
                findViewById<TextView>(R.id.txt_b).setTextColor(Color.parseColor("#999999"))
                findViewById<TextView>(R.id.txt_c).setTextColor(Color.parseColor("#333333"))


                if (pddFragemnt == null) {
                    pddFragemnt = SearchFragment(keyword)
                }
                SearchingActivity.searchtype="pdd"
                switchContent(mContent, pddFragemnt!!)
                if (pddFragemnt!!.keyword == keyword) {
                    return
                }
                pddFragemnt!!.keyword = keyword
                pddFragemnt!!.clickrefresh()
            }
        })
        findViewById<LinearLayout>(R.id.view_left).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

            // Clears only the edit text; keyword and the fragments keep the previous search until
            // the search button is pressed.
            findViewById<ImageView>(R.id.img_clear).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    findViewById<EditText>(R.id.keyword_et).setText("")
                }

            })
        findViewById<TextView>(R.id.search_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                keyword = findViewById<EditText>(R.id.keyword_et).text.toString()

                // Re-clicking the current tab makes its keyword check see the new value and
                // refresh that fragment.
                if (SearchingActivity.searchtype == "tb") {
                    findViewById<LinearLayout>(R.id.lin_a).performClick()
                } else if (SearchingActivity.searchtype == "jd") {
                    findViewById<LinearLayout>(R.id.lin_b).performClick()
                } else  {
                    findViewById<LinearLayout>(R.id.lin_c).performClick()
                }
            }
        })
        findViewById<EditText>(R.id.keyword_et).setOnKeyListener(object : View.OnKeyListener {

            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Enter key triggers the search button
                if (event != null) {
                    // Only ACTION_DOWN is handled, so one Enter press starts one search rather
                    // than one for the down event and one for the up event.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                        findViewById<TextView>(R.id.search_tv).performClick()
                        return true
                    }
                }
                return false
            }
        })
    }

    /**
     * One fragment per tab, kept for the life of the activity so returning to a tab reuses it.
     */
    var jdFragemnt: SearchFragment? = null
    var pddFragemnt: SearchFragment? = null
}
