/*
 * Builds a goods share page from a GoodsDetailsBean read from the intent. It shows the estimated
 * reward and an editable title, then decodes the poster bitmap, writes it to the cache directory
 * and offers it with the goods' small images as share candidates in shareList. refreshTextContent
 * assembles the share text from price fields and four toggles whose states persist in prefs. Copy
 * buttons put the link, the token or the full text on the clipboard. Sharing a picture first asks
 * for storage permission and then sends the first item in shareList through XShare.
 */
package com.telladex.selection.ui

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import com.solrevex.lib_cloudbase.event.Event
import com.telladex.lib_base.utils.ToastUtil
import com.telladex.lib_datas.shared.UserManager
import com.telladex.model.GoodsDetailsBean
import com.telladex.search.PrefUtils
import com.telladex.selection.adapter.GridImageAdapter
import com.telladex.setting.formattwo
import com.telladex.setting.toa
import com.telladex.ushare2.XShare
import com.normeza.tudouXS2020.MyApplication
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys
import com.yanzhenjie.permission.AndPermission
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * initView reads the serialized DataBean from the intent under this extra key.
 */
const val SHARE_DATA="SHARE_DATA"//生成的图片，文字,地址
const val TKL_DATA="TKL_DATA"//淘口令

/**
 * 宝贝分享页
 * - 处理文字数据内容
 * - 处理图片内容
 */
class DetailsShareActivity : UIActivitys() {


    /**
     * Holds the chosen share items, either the poster Bitmap or an image url String. The same list
     * instance is handed to mImageAdapter, and sharing only reads index 0.
     */
    internal val shareList: ArrayList<Any> by lazy { ArrayList<Any>() }
    /**
     * Because the adapter is lazy, its findViewById first runs in initView, after the layout
     * exists, rather than when the activity is constructed.
     */
    internal val mImageAdapter by lazy {
        GridImageAdapter(
            arrayListOf(),
            shareList,
            findViewById(R.id.fragment_share_selectIv)
        )
    }
    /**
     * True only while the full text is being copied, so refreshTextContent adds the title and the
     * tb start and end parts to the clipboard copy but leaves them out of the on-screen preview.
     */
    var iscopy: Boolean = false

    /**
     * Starts as an empty bean, which is replaced when an intent is present.
     */
    private var shareData: GoodsDetailsBean.DataBean = GoodsDetailsBean.DataBean()


    override fun statusBarDarkFont(): Boolean {
        return true
    }

    override fun getTitleBarId(): Int {
        return R.id.tb_detail_share_title
    }

    override fun getLayoutResId(): Int = R.layout.activity_hs_detail_share

    override fun isRegisterEventBus(): Boolean {
        return false
    }

    override fun onViewClick(v: View?) {
    }

    override fun receiveEvent(event: Event<*>?) {
    }

    override fun receiveStickyEvent(event: Event<*>?) {
    }

    override fun setListener() {
    }

    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        val intent = getIntent()
        if (intent != null) {
            // The extra must hold a DataBean, because a missing or different value fails this
            // non-null cast.
            shareData =
                intent.getSerializableExtra(SHARE_DATA) as GoodsDetailsBean.DataBean
        }

        findViewById<GridView>(R.id.fragment_share_picGv).adapter = mImageAdapter

        updateUI(shareData)   // 强制立即更新UI

        // Goods not on the tb platform hide the token copy and the taobao toggle, and
        // copy_link_tv2 takes the place of copy_link_tv.
        if (!shareData.platformIdd.equals("tb")) {
            findViewById<TextView>(R.id.copy_mode_tv).visibility = View.GONE
            findViewById<TextView>(R.id.txt_show_taobao).visibility = View.GONE
            findViewById<TextView>(R.id.copy_link_tv).visibility = View.GONE
            findViewById<TextView>(R.id.copy_link_tv2).visibility = View.VISIBLE

        }


    }

    /**
     * Writes the bitmap as a PNG named by the current time into the internal cache. The name is
     * recorded in MyApplication.filename1 so that onDestroy can delete the file.
     */
    fun bitmaptofile(bitmap: Bitmap) {
        val fileName = "${System.currentTimeMillis()}.png"
        MyApplication.filename1 = fileName
        val filePath = cacheDir.absolutePath  // 获取 APP 的内部缓存路径, 这里的判断(cacheDir.exists())就省略了


        //在该路径下创建以时间戳命名的 png 文件
        val file = File(filePath, fileName)
        file.createNewFile()

        //把图片转化成字节数组
        val output = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument of 0 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, output)
        val photoBytes = output.toByteArray()

        //将字节数组输出到刚创建的空文件当中
        val fos = FileOutputStream(file)
        fos.write(photoBytes)
        fos.flush()
        fos.close()
    }

    override fun onDestroy() {
        super.onDestroy()
        val filePath = cacheDir.absolutePath
        // Only the most recently recorded file name is deleted, and the result is only logged.
        val isDel = File(filePath, MyApplication.filename1).delete()
        if (isDel) {
            Log.e("ss", "del")
        }
    }

    private fun updateUI(t: GoodsDetailsBean.DataBean) {
        findViewById<TextView>(R.id.fragment_share_earnSumTv).text = "奖励收益预估: ¥${formattwo(t.tkmoney)}"
        //商品标题
        val titleEdit = findViewById<EditText>(R.id.goods_title_tv)
        titleEdit.setText(if (t.platformIdd.equals("tb")) t.itemtitle ?: "" else t.itemtitle ?: "")
        // Puts the cursor after the end of the title.
        titleEdit.setSelection(titleEdit.length())
        // The poster is offered only when the bytes exist and decode. Otherwise shareList starts
        // empty, and sharing a picture shows the 请选择 prompt.
        if (t.bitMap != null) {
            val decodeByteArray = BitmapFactory.decodeByteArray(t.bitMap, 0, t.bitMap.size)
            if (decodeByteArray != null) {
                //分享海报
                findViewById<ImageView>(R.id.fragment_share_posterIv).setImageBitmap(
                    decodeByteArray
                )
                bitmaptofile(decodeByteArray)
                findViewById<ImageView>(R.id.fragment_share_posterIv).setOnClickListener {
                    startActivity(
                        Intent(it.context, ImgLookActivity::class.java)
                            .putStringArrayListExtra("list", mImageAdapter.list).putExtra("pos", 0)
                    )
                }

                //第一张默认选中海报
                var selectIv = findViewById<ImageView>(R.id.fragment_share_selectIv)
                selectIv.isSelected = true
                shareList.add(decodeByteArray) //默认选中分享的
                selectIv.setOnClickListener {
                    selectIv.isSelected = !selectIv.isSelected
                    // Clears the grid's selection and makes the poster the only share item.
                    mImageAdapter.selectedPos = -1
                    mImageAdapter.notifyDataSetChanged()
                    shareList.clear()
                    shareList.add(decodeByteArray)
                }

            }
        }

        //多选图片
        mImageAdapter.datas?.addAll(t.small_images.map {
            if (!it.startsWith("http")) {
                return@map "http:$it"
            } else return@map it
        })


        mImageAdapter.notifyDataSetChanged()

        val context = this


        // All four toggles follow the same pattern. The pref default "1" makes each toggle start
        // selected, and each tap flips it, saves "1" or "0" and rebuilds the preview. The keys one
        // to four control the reward, invite code, goods link and taobao token.
        findViewById<TextView>(R.id.show_earm_tv).apply {
            isSelected = PrefUtils.getFromPrefs(context, "one", "1") == "1"
        }.setOnClickListener {
            it.isSelected = !it.isSelected
            // Inside this lambda, this refers to the activity, which serves as the prefs context.
            PrefUtils.saveToPrefs(this, "one", (if (it.isSelected) "1" else "0"))
            findViewById<TextView>(R.id.fragment_share_contentTv).text = refreshTextContent(t)
        }
        findViewById<TextView>(R.id.show_code_tv).apply {
            isSelected = PrefUtils.getFromPrefs(context, "two", "1") == "1"
        }.setOnClickListener {
            it.isSelected = !it.isSelected
            PrefUtils.saveToPrefs(this, "two", (if (it.isSelected) "1" else "0"))
            findViewById<TextView>(R.id.fragment_share_contentTv).text = refreshTextContent(t)
        }
        findViewById<TextView>(R.id.show_goods_link_tv).apply {
            isSelected = PrefUtils.getFromPrefs(context, "three", "1") == "1"
        }.setOnClickListener {
            it.isSelected = !it.isSelected
            PrefUtils.saveToPrefs(this, "three", (if (it.isSelected) "1" else "0"))
            findViewById<TextView>(R.id.fragment_share_contentTv).text = refreshTextContent(t)
        }
        findViewById<TextView>(R.id.txt_show_taobao).apply {
            isSelected = PrefUtils.getFromPrefs(context, "four", "1") == "1"
        }.setOnClickListener {
            it.isSelected = !it.isSelected
            PrefUtils.saveToPrefs(this, "four", (if (it.isSelected) "1" else "0"))
            findViewById<TextView>(R.id.fragment_share_contentTv).text = refreshTextContent(t)
        }

        //分享的文字内容
        findViewById<TextView>(R.id.fragment_share_contentTv).text = refreshTextContent(t)

        //复制链接
        findViewById<TextView>(R.id.copy_link_tv).setOnClickListener {
            // When shorturl is null, only the header is copied.
            copyContent("【商品链接】\n${t.tklBean.shorturl ?: ""}")
            ToastUtil.showToast("复制链接成功")
        }  //复制链接
        findViewById<TextView>(R.id.copy_link_tv2).setOnClickListener {
            copyContent("【商品链接】\n${t.tklBean.shorturl ?: ""}")
            ToastUtil.showToast("复制链接成功")
        }
        findViewById<TextView>(R.id.copy_mode_tv).setOnClickListener {
            copyContent("${t.tklBean.tklstr}\n")
            ToastUtil.showToast("复制口令成功")
        }
        findViewById<TextView>(R.id.fragment_share_copyTv).setOnClickListener {
            iscopy = true
            // iscopy is set just for this call and reset immediately afterwards, so later preview
            // rebuilds leave out the title and the start and end parts.
            copyContent(refreshTextContent(t))
            iscopy = false
            ToastUtil.showToast("复制分享文案成功")
        }
        findViewById<TextView>(R.id.fragment_share_sharePicTv).setOnClickListener { view ->

            if (shareList.isEmpty()) {
                ToastUtil.showToast("请选择需要分享的图片")
                return@setOnClickListener
            }

            AndPermission.with(this)
                .permission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .onGranted {
                    // Only shareList[0] is shared: a String goes as an image url and a Bitmap goes
                    // as the bitmap argument.
                    if (shareList[0] is String) {//分享图片
                        XShare.init(this, view).setImage(
                            "土豆先生",
                            "欢迎注册土豆先生app",(shareList[0] as String)
                            , ""
                        )
                            .show()
                    }
                    if (shareList[0] is Bitmap) {//分享图片
                        XShare.init(this, view)
                            .setImage("土豆先生", "欢迎注册土豆先生app", null, (shareList[0] as Bitmap))
                            .show()
                    }

                }.onDenied {
                    toa("需要储存文件的权限")
                }
                .start()
        }


    }

    /**
     * Replaces whatever the clipboard held with str.
     */
    private fun copyContent(str: CharSequence) {
        // 得到剪贴板管理器
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.text = str
    }

    /**
     * Builds the share text in a fixed order: the title when copying, the prices, the reward, the
     * invite code, the taobao token, the goods link and the end part when copying. With
     * couponmoney 5 the text shows 【原价】 with itemprice and then 【券后价】 with itemendprice. With 0 it
     * shows only 【优惠价】 with itemprice.
     */
    internal fun refreshTextContent(t: GoodsDetailsBean.DataBean): CharSequence {

        val sb = StringBuilder()


        if (iscopy) {
            if (t.platformIdd.equals("tb")) {//如果是淘宝商品
                // The title comes from the EditText, so the user's edits are included. tb goods
                // get the tklBean start prefix.
                sb.append(t.tklBean.start + findViewById<EditText>(R.id.goods_title_tv)!!.text.toString() + "\n")
            } else {
                sb.append(findViewById<EditText>(R.id.goods_title_tv)!!.text.toString() + "\n")
            }
        }

        sb.append("-----------------\n")
        sb.append("${if (t.couponmoney > 0) "【原价】" else "【优惠价】"}${formattwo(t.itemprice)}元\n")
        if (t.couponmoney > 0)
            sb.append("【券后价】${formattwo(t.itemendprice)}元\n")
        // The reward line has no trailing newline, and the later sections start with their own
        // newline.
        if (findViewById<TextView>(R.id.show_earm_tv).isSelected) sb.append("【用土豆先生再省】${formattwo(t.tkmoney)}元")

        if (findViewById<TextView>(R.id.show_code_tv).isSelected) {
            sb.append("\n-----------------\n")
            sb.append("【邀请码】${UserManager.getInstance().readUserInfo().recode}")
        }
        if (t.platformIdd.equals("tb")) {
            if (findViewById<TextView>(R.id.txt_show_taobao).isSelected) {
                sb.append("\n-----------------\n")
                sb.append("" + t.tklBean.tklstr)
            }
        }
        if (findViewById<TextView>(R.id.show_goods_link_tv).isSelected) {
            sb.append("\n-----------------\n")
            sb.append("【商品链接】\n${t.tklBean.shorturl ?: ""}")
        }
        // The tklBean end suffix is added only when copying a tb item.
        if (t.platformIdd.equals("tb") && iscopy) {
            sb.append(t.tklBean.end)
        }
        return sb

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }
}
