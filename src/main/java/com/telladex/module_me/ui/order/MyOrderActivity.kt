/*
 * Lists orders on four filtered pages and offers a filter popup. Each page is an AllOrderFragment
 * that receives its filter through a "type" argument. Two top buttons broadcast CHANG_ORDER_TYPE
 * with "1" or "2" and swap which of the two is highlighted. getDataFromNet fetches filter groups,
 * and showpopyear turns them into the popup: every group except the last becomes a row of
 * selectable options, and the last one supplies the default time range. Confirming collects the
 * chosen values into map and broadcasts it as POST_PLAN_TYPE; the more icon shows or hides the
 * popup.
 */
package com.telladex.module_me.ui.order

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bigkoo.pickerview.view.TimePickerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.barlibrary.ImmersionBar
import com.solrevex.lib_cloudbase.event.Event
import com.telladex.api.UserApi
import com.telladex.lib_base.base.BaseFragmentAdapter
import com.telladex.lib_base.utils.ActivityUtil
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.module_home.widget.NavigationTabStrip
import com.telladex.module_me.adapter.PopuAdapters
import com.telladex.module_me.ui.profit.MoneyParam
import com.telladex.module_me.ui.profit.MyTimeDialog
import com.telladex.module_me.ui.profit.ParamBean
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys
import com.normeza.tudouXS2020.UIFragment
import java.lang.reflect.Type
import java.util.Calendar
import com.solrevex.lib_cloudbase.event.postAction

/**
 * Event name equal to the literal that the shop and other buttons pass to postAction.
 */
const val CHANG_ORDER_TYPE ="CHANG_ORDER_TYPE"

const val FLITER_POP ="FLITER_POP"

class MyOrderActivity: UIActivitys(){
    private val mPageAdapter by lazy {
        // Pages in tab order, with the type arguments "", "12", "3" and "13"; offscreenPageLimit
        // below keeps all four attached.
        BaseFragmentAdapter<UIFragment>(this).apply {
            val allOrders = AllOrderFragment()
            val allArgs = Bundle()
            allArgs.putString("type", "")
            allOrders.arguments = allArgs
            addFragment(allOrders)

            val paidOrders = AllOrderFragment()
            val paidArgs = Bundle()
            paidArgs.putString("type", "12")
            paidOrders.arguments = paidArgs
            addFragment(paidOrders)

            val settledOrders = AllOrderFragment()
            val settledArgs = Bundle()
            settledArgs.putString("type", "3")
            settledOrders.arguments = settledArgs
            addFragment(settledOrders)

            val invalidOrders = AllOrderFragment()
            val invalidArgs = Bundle()
            invalidArgs.putString("type", "13")
            invalidOrders.arguments = invalidArgs
            addFragment(invalidOrders)
        }
    }

    private val mOrderVp: ViewPager by lazy {
        findViewById<ViewPager>(R.id.order_main_vp).apply {
            adapter = mPageAdapter
            offscreenPageLimit = mPageAdapter.count
        }
    }
    /**
     * Created in showpopyear, which makes a new window each time it runs.
     */
    lateinit var popupWindow: PopupWindow

    override fun getLayoutResId(): Int {
        return R.layout.activity_myorder_v3
    }

    override fun getTitleBarId(): Int {
        return 0
    }

    override fun isTitleBarBgTrans(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarColor(R.color.white)
            .init();
        // Both buttons use one drawable: the tapped button gets it with white text, and the other
        // loses its background and gets dark text.
        findViewById<TextView>(R.id.txt_shop).setOnClickListener {
            postAction(this, "CHANG_ORDER_TYPE","1")
            findViewById<TextView>(R.id.txt_shop).background = resources.getDrawable(R.drawable.order_top)
            findViewById<TextView>(R.id.txt_shop).setTextColor(Color.parseColor("#ffffff"))
            findViewById<TextView>(R.id.txt_other).background = null
            findViewById<TextView>(R.id.txt_other).setTextColor(Color.parseColor("#333333"))
        }
        findViewById<TextView>(R.id.txt_other).setOnClickListener {
            postAction(this, "CHANG_ORDER_TYPE","2")
            findViewById<TextView>(R.id.txt_other).background = resources.getDrawable(R.drawable.order_top)
            findViewById<TextView>(R.id.txt_other).setTextColor(Color.parseColor("#ffffff"))
            findViewById<TextView>(R.id.txt_shop).background = null
            findViewById<TextView>(R.id.txt_shop).setTextColor(Color.parseColor("#333333"))
        }
        findViewById<NavigationTabStrip>(R.id.sub_tab).viewPager = mOrderVp
    }
    /**
     * When this activity receives a new intent, the tab strip and the title bar are hidden;
     * nothing in this class shows them again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        findViewById<NavigationTabStrip>(R.id.sub_tab).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_title_bar).visibility = View.GONE
    }
    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {

    }

    /**
     * Each successful call rebuilds the popup from the returned groups; a null list builds
     * nothing.
     */
    override fun getDataFromNet(pageIndex: Int) {
        /** 订单筛选条件*/
        UserApi.getOrderSearchkey(object : CloudCallBack<ArrayList<MoneyParam>>() {
            override fun onStart() {

            }

            //网络请求过程的回调方法
            override fun onSuccess(groups: ArrayList<MoneyParam>?) {
                groups?.let {
                    showpopyear(it)
                }
            }
        })
    }
    override fun setListener() {
        findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.search_iv).setOnClickListener {
            ActivityUtil.startActivity(OrderSearchingActivity::class.java)
        }
        findViewById<ImageView>(R.id.more_iv).setOnClickListener {
            // The popup only exists once the filter options have loaded
            if (!::popupWindow.isInitialized) return@setOnClickListener
            if (popupWindow.isShowing){
                popupWindow.dismiss()
            }else{
                popupWindow.showAsDropDown(findViewById(R.id.more_iv))
            }

        }
    }
    /**
     * startTime and endTime hold the chosen time range; keyword goes into the filter only when it
     * is not empty.
     */
    var startTime =""
    var endTime = ""
    var keyword = ""
     /**
      * One adapter per option row, in row order; reset and confirm walk through this list.
      */
     var listadap:ArrayList<PopuAdapters> = ArrayList()

    fun showpopyear(listdata: ArrayList<MoneyParam>){
        popupWindow = PopupWindow(this)
        popupWindow.width =ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height =ViewGroup.LayoutParams.WRAP_CONTENT
        val view: View = LayoutInflater.from(this).inflate(R.layout.order_pop, null)
        //时间
        val s = Gson().toJson(listdata.get(listdata.size - 1).list)
        // The last group's list is converted to TiBean by a Gson round trip through JSON, which
        // gives the default start and end times.
        val t: TiBean = Gson().fromJson(s, TiBean::class.java)
        for (i in listdata.indices) {
            // The last index is skipped because it holds the time range, not options; with n
            // groups, n-1 option rows are added.
            if (i<listdata.size-1){
                val inflate: View = LayoutInflater.from(this).inflate(R.layout.order_apup_item, null)
                // The same JSON round trip turns each group's list into typed ParamBean options.
                val optionsType: Type = object : TypeToken<ArrayList<ParamBean>>() {}.type
                val s = Gson().toJson(listdata.get(i).list)
                val options: ArrayList<ParamBean> = Gson().fromJson(s, optionsType)
                inflate.findViewById<TextView>(R.id.txt_name).setText(listdata[i].title)
                inflate.findViewById<RecyclerView>(R.id.recycle_item_a)
                    .setLayoutManager(GridLayoutManager(this, 3))
                inflate.findViewById<RecyclerView>(R.id.recycle_item_a)
                    .addItemDecoration(object : RecyclerView.ItemDecoration() {})
                val adapters = PopuAdapters(options)
                // type is the group's file, which becomes the map key on confirm; typevale starts
                // as the first option's val, so each row has a value before the user picks
                // anything.
                adapters.type = listdata[i].file
                adapters.typevale = options.get(0).`val`
                inflate.findViewById<RecyclerView>(R.id.recycle_item_a).setAdapter(adapters)
                listadap.add(adapters)
                view.findViewById<LinearLayout>(R.id.lin_order_main).addView(inflate)
            }

        }
        view.findViewById<TextView>(R.id.start_time_tv).setText(t.strat_time)
        view.findViewById<TextView>(R.id.end_time_tv).setText(t.end_time)
        startTime = t.strat_time
        endTime = t.end_time

        //时间选择
        pvTime = MyTimeDialog().initTimePicker(this, endTime)
        // pvTime is built once, starting from the default end time; each label click below sets
        // the picker's date from that label before showing it.
        view.findViewById<TextView>(R.id.start_time_tv).setOnClickListener {
            val start_time_tv = view.findViewById<TextView>(R.id.start_time_tv)
            val s: String = start_time_tv.getText().toString()
            val time: List<String> =
                s.split("-")
            // The indexed set on Calendar calls set(year, month, day): the label is split on "-",
            // the month is lowered by one because Calendar months start at 0, and the day is fixed
            // at 10.
            val selectedDate = Calendar.getInstance()
            selectedDate[Integer.parseInt(time[0]), Integer.parseInt(time[1]) - 1] =
                10
            pvTime.setDate(selectedDate)
            pvTime.show(view.findViewById<TextView>(R.id.start_time_tv))
        }
        // Same steps as for the start label, applied to the end label.
        view.findViewById<TextView>(R.id.end_time_tv).setOnClickListener {
            val end_time_tv =
                view.findViewById<TextView>(R.id.end_time_tv)
            val s: String = end_time_tv.getText().toString()
            val time: List<String> =
                s.split("-")
            val selectedDate = Calendar.getInstance()
            selectedDate[Integer.parseInt(time[0]), Integer.parseInt(time[1]) - 1] =
                10
            pvTime.setDate(selectedDate)
            pvTime.show(view.findViewById<TextView>(R.id.end_time_tv))
        }
        // Reset puts every row back on position 0 with an empty value, clears map and shows the
        // default times again, while blanking startTime and endTime. Confirm reads the times from
        // the labels, so the defaults shown are what it sends.
        view.findViewById<TextView>(R.id.btn_reset).setOnClickListener {
            for (a in listadap){
                a.selectedPos = 0
                a.typevale = ""
                a.notifyDataSetChanged()
            }
            map.clear()
            view.findViewById<TextView>(R.id.start_time_tv).setText(t.strat_time)
            view.findViewById<TextView>(R.id.end_time_tv).setText(t.end_time)
            startTime  = ""
            endTime = ""
        }
        // Example: rows with file "a" holding "x" and file "b" holding "" give a map of a=x, plus
        // btime and etime from the labels; b is left out. Only reset clears map, so a key set by
        // an earlier confirm stays until it is overwritten or reset.
        view.findViewById<TextView>(R.id.btn_sure).setOnClickListener {
            for (a in listadap){
                if (!TextUtils.isEmpty(a.typevale)){
                    map.put(a.type,a.typevale)
                }
            }
            startTime = view.findViewById<TextView>(R.id.start_time_tv).getText().toString()
            endTime = view.findViewById<TextView>(R.id.end_time_tv).getText().toString()
            if (!TextUtils.isEmpty(startTime))
                map.put("btime",startTime)
            if (!TextUtils.isEmpty(endTime))
                map.put("etime",endTime)
            if (!TextUtils.isEmpty(keyword))
                map.put("keyword",keyword)
            postAction(this, "POST_PLAN_TYPE",map)
            popupWindow.dismiss()
        }
        popupWindow.setContentView(view);
        popupWindow.getContentView()
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true)
        popupWindow.setFocusable(true)
    }

    lateinit var pvTime: TimePickerView
    override fun onViewClick(v: View) {

    }
    /**
     * Filter values sent on confirm, keyed by each row's file plus btime, etime and keyword.
     */
    var map = HashMap<String,String>()
    override fun statusBarDarkFont(): Boolean {
        return true
    }

    override fun isRegisterEventBus(): Boolean {
        return false
    }

    override fun receiveEvent(event: Event<*>?) {

    }

    override fun receiveStickyEvent(event: Event<*>?) {

    }


}
