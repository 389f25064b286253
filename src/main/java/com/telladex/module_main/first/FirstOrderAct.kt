/*
 * Screen that loads one list from UserApi.firstdata and shows it twice: in full with buy-now
 * buttons in recycle_first, and its first three items without them in recycle_first2. init sets up
 * the status bar, the title and both layout managers, then starts the request. widgetListener
 * wires the rule dialog, the invite-code label and the share button. Sharing needs stored user
 * info: the first tap draws a QR code into img_code, snapshots lin_xxxx into bitmap, then asks for
 * storage permissions before opening XShare. The islog field, filled by the response, decides
 * whether list taps navigate or open login.
 */
package com.telladex.module_main.first

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.barlibrary.ImmersionBar
import com.telladex.api.UserApi
import com.telladex.lib_datas.shared.UserManager
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.login.now.NewLoginActivity
import com.telladex.scanner.EasyScanner
import com.telladex.setting.gotoChoosePage2
import com.telladex.setting.toa
import com.telladex.ushare2.XShare
import com.normeza.tudouXS2020.BaseActivityK
import com.normeza.tudouXS2020.R
import com.yanzhenjie.permission.AndPermission
import kotlinx.android.synthetic.main.first_order_act.*

class FirstOrderAct : BaseActivityK() {

    // Built on the first share tap and reused on every later tap, so the snapshot keeps the QR
    // code and invite data from that first tap.
    var bitmap: Bitmap? = null

    override fun getContentViewId(): Int {
        return R.layout.first_order_act
    }

    // Only the value "1" lets list taps proceed; a null islogin is stored as an empty string,
    // which sends taps to the login screen.
    var islog = ""
    override fun init() {

        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .init()

        title_view.setBackBtn()
        title_view.setTitle("新人免单")


        val layoutManager = LinearLayoutManager(recycle_first.context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recycle_first.layoutManager = layoutManager

        val layoutManager2 = LinearLayoutManager(recycle_first2.context)
        layoutManager2.orientation = LinearLayoutManager.VERTICAL
        recycle_first2.layoutManager = layoutManager2

        // Both lists stay empty until the callback sets their adapters.
        requestDayHot(1)

    }

    // Adding 0.5 before truncating rounds to the nearest pixel: 100 dp at density 2.625 gives
    // 262.5 + 0.5 = 263.0, so 263.
    fun dp2px(context: Context, dp: Int): Int {
        val scale = context.resources.displayMetrics.density
        return (dp * scale + 0.5).toInt()
    }

    // Simulates a tap, so it goes through the same login check and permission request as the
    // button.
    fun share() {
        txt_share.performClick()
    }

    override fun widgetListener() {

        txt_rule.setOnClickListener {

            RuleDialog(this).show()

        }

        // Read once while the listeners are wired, so the label shows the code stored at that
        // moment; no stored user info gives an empty code.
        val code = UserManager.getInstance().readUserInfo()?.recode ?: ""

        txt_code.text = "邀请码：$code"

        txt_share.setOnClickListener {


            // Without stored user info, the login screen opens and nothing is shared.
            if (!UserManager.getInstance().hasUserInfo()) {
                startActivity(Intent(this, NewLoginActivity::class.java))
                return@setOnClickListener
            }

            // The QR image must be set on img_code before lin_xxxx is captured, because
            // createBitmap2 draws the view as it currently looks.
            if (bitmap == null) {
                var invitation = UserManager.getInstance().readUserInfo().invitation

                var qrCode = EasyScanner.init(this)
                    .createQrImage(
                        invitation,
                        dp2px(this, 100),
                        dp2px(this, 100),
                        R.mipmap.tudou_logo
                    )
                img_code.setImageBitmap(qrCode)

                // createBitmap2 uses the view's laid-out size; Bitmap.createBitmap throws if the
                // width or height is zero.
                bitmap = createBitmap2(lin_xxxx)

            }

            // Permissions are requested on every tap. Sharing happens only in onGranted, and a
            // denial shows a toast instead.
            AndPermission.with(this)
                .permission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .onGranted {
                    XShare
                        .init(this, txt_share)
                        .setImage("土豆先生", "欢迎注册土豆先生app", null, bitmap)
                        .show()
                }
                .onDenied {
                    toa("需要储存文件的权限");
                }
                .start()


        }
    }


    // On success, stores the login flag and, when the list is non-null, gives both RecyclerViews
    // new adapters over it. A null response or list leaves both lists as they were.
    private fun requestDayHot(pageIndex: Int) {
        UserApi.firstdata(object : CloudCallBack<FirstData>() {
            override fun onSuccess(t: FirstData?) {

                islog = t?.islogin ?: ""

                t?.list?.let {
                    val adapter = FirstAdapter(it, false)

                    // Only the full list gets a click listener, so taps on the three-item list do
                    // nothing. Items that are not FirstDataBean are ignored; type "Alert" opens
                    // ShowBuyDialog, and any other type goes to gotoChoosePage2.
                    adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->

                        val item = (adapter.getItem(position) as? FirstDataBean) ?: return@OnItemClickListener



                        if(islog == "1"){

                            if (item.type == "Alert") {


                                ShowBuyDialog(this@FirstOrderAct, item).show()

                            } else {

                                gotoChoosePage2(
                                    this@FirstOrderAct,
                                    item.type,
                                    item.`val`,
                                    "",
                                    item.platform,
                                    item.list_id,
                                    item.search_id,
                                    "",
                                    item.shareid,
                                    item.other
                                )
                            }
                            
                        }else{
                            startActivity(Intent(this@FirstOrderAct,NewLoginActivity::class.java))
                        }

                    }
                    recycle_first.setAdapter(adapter)


                    // The second list shows the first three items, or all of a shorter list, with
                    // the buy-now button hidden.
                    var list = ArrayList<FirstDataBean>()
                    // take returns a new list, so the second adapter holds its own ArrayList while
                    // sharing the same item objects.
                    list.addAll(it.take(3))

                    val adapter2 = FirstAdapter(list, true)
                    recycle_first2.setAdapter(adapter2)
                }



            }
            override fun onStart() {


            }
        })
    }


    // The bitmap is sized from measuredWidth/measuredHeight, so the view needs a prior measure
    // pass. The background drawable, or white when there is none, is painted first.
    fun getBitmapFromView2(view: View): Bitmap {
        val returnedBitmap = Bitmap.createBitmap(
            view.measuredWidth,
            view.measuredHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(returnedBitmap)
        view.layout(0, 0, view.width, view.height)

        val bgDrawable = view.background
        if (bgDrawable != null)
            bgDrawable.draw(canvas)
        else
            canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return returnedBitmap
    }


    // The white fill makes transparent areas of the view white in the captured image.
    fun createBitmap2(v: View): Bitmap? {
        val w = v.width
        val h = v.height
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        c.drawColor(Color.WHITE)
        v.draw(c)
        return bmp
    }


    // The bitmap takes the size the content wants under UNSPECIFIED specs, and nothing is painted
    // underneath, so transparent pixels stay transparent.
    fun getBitmapFromView(view: View): Bitmap {
        //重点在此
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // 让视图包裹内容
        val b = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        view.layout(0, 0, view.width, view.height)
        Log.d("ss", "combineImages: width: " + view.width)
        Log.d("ss", "combineImages: height: " + view.height)
        view.draw(c)
        return b
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ImmersionBar state that init attached to this activity.
        ImmersionBar.with(this).destroy()
    }

}
