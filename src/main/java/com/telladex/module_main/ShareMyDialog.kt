/*
 * Shows a bottom-anchored dialog that shares or saves a list of image URLs. The three share
 * buttons each check that a target app package is installed and request storage permission. They
 * then reset imgs and pos, set type and call savepic. savepic downloads the images one at a time
 * through Glide, writes each one to the external cache directory, and then sends a share intent to
 * a fixed component chosen by type. The save button instead loads every URL independently and
 * stores each one through ImgUtils, showing one toast per result. The fields pos, type and imgs
 * are shared between the click handlers and savepic, so they must be reset before each run.
 */
package com.telladex.module_main

import android.Manifest
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.telladex.invite.utils.ImgUtils
import com.telladex.lib_base.utils.ToastUtil
import com.telladex.setting.checkAppInstalled
import com.telladex.setting.toa
import com.normeza.tudouXS2020.R
import com.yanzhenjie.permission.AndPermission
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class ShareMyDialog : Dialog{
    /**
     * Index into the path list of the image savepic is loading. It only advances after the
     * previous file has been written, so downloads run strictly one after another.
     */
    var pos = 0
    /**
     * Chooses the intent built once all files are written: 0 sends every file in one multiple
     * send, while 1 and 2 send only the first file, each to its own component.
     */
    var type = 0
    /**
     * Absolute paths of the cache files written during the current savepic run, in load order.
     * Each share click clears it so files from an earlier run are not sent again.
     */
    var imgs = arrayListOf<String>()

    /**
     * Uses R.style.good_dialog2 as the theme when none is given.
     */
    constructor(con:Context,list:ArrayList<String>): this(con, R.style.good_dialog2,list)
    constructor(con:Context,theme: Int,list:ArrayList<String>):super(con,theme){
        val view = View.inflate(con,R.layout.share_my,null)
        setContentView(view)
        view.findViewById<TextView>(R.id.txt_cancel).setOnClickListener {
            dismiss()
        }
        // The first share target gets the install check, then the permission request, then savepic
        // with type 0.
        view.findViewById<LinearLayout>(R.id.lin_wx).setOnClickListener {
            if (!checkAppInstalled(
                    view.findViewById<LinearLayout>(R.id.lin_wx).context,
                    "com.tencent.mm"
                )
            ) {
                view.findViewById<LinearLayout>(R.id.lin_wx).context.toa("微信未安装")
                return@setOnClickListener
            }
            AndPermission.with(view.findViewById<LinearLayout>(R.id.lin_wx).context)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted { permissions ->
                    imgs.clear()
                    // Resetting pos is required because a finished run leaves it at the last
                    // index. Without the reset, a second tap would resume from there and share
                    // only that image.
                    pos = 0
                    type = 0
                    savepic(view.findViewById<LinearLayout>(R.id.lin_wx).context, list)
                }
                .onDenied { permissions ->
                    view.findViewById<LinearLayout>(R.id.lin_wx).context.toa("需要储存文件的权限")
                }
                .start()
        }
        // Same flow as lin_wx, with type 1. It checks the same package, so both buttons open the
        // same app.
        view.findViewById<LinearLayout>(R.id.lin_circle).setOnClickListener {
            if (!checkAppInstalled(
                    view.findViewById<LinearLayout>(R.id.lin_wx).context,
                    "com.tencent.mm"
                )
            ) {
                view.findViewById<LinearLayout>(R.id.lin_wx).context.toa("微信未安装")
                return@setOnClickListener
            }
            AndPermission.with(view.findViewById<LinearLayout>(R.id.lin_wx).context)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted { permissions ->
                    imgs.clear()
                    pos = 0
                    type = 1
                    savepic(view.findViewById<LinearLayout>(R.id.lin_wx).context, list)
                }
                .onDenied { permissions ->
                    view.findViewById<LinearLayout>(R.id.lin_wx).context.toa("需要储存文件的权限")
                }
                .start()
        }
        // Same flow with type 2, but it checks and targets a different package.
        view.findViewById<LinearLayout>(R.id.lin_qq).setOnClickListener {
            if (!checkAppInstalled(
                    view.findViewById<LinearLayout>(R.id.lin_wx).context,
                    "com.tencent.mobileqq"
                )
            ) {
                view.findViewById<LinearLayout>(R.id.lin_wx).context.toa("qq未安装")
                return@setOnClickListener
            }
            AndPermission.with(view.findViewById<LinearLayout>(R.id.lin_wx).context)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted { permissions ->
                    imgs.clear()
                    pos = 0
                    type = 2
                    savepic(view.findViewById<LinearLayout>(R.id.lin_wx).context, list)
                }
                .onDenied { permissions ->
                    view.findViewById<LinearLayout>(R.id.lin_wx).context.toa("需要储存文件的权限")
                }
                .start()
        }
        // Saves the images to storage instead of sharing them, so no installed-app check is made.
        view.findViewById<LinearLayout>(R.id.lin_save_pic).setOnClickListener {
            AndPermission.with(view.findViewById<LinearLayout>(R.id.lin_save_pic).context)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted { permissions ->
                    for (url in list){
                        // Each URL starts its own Glide load, so the images finish, and their
                        // toasts appear, in whatever order the loads complete rather than in list
                        // order.
                        Glide.with(view.findViewById<LinearLayout>(R.id.lin_save_pic).context)
                            .asBitmap()
                            .load(url)
                            .into(object : CustomTarget<Bitmap>(){
                                override fun onLoadCleared(placeholder: Drawable?) {
                                }

                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    // Names the file from the current time in milliseconds and
                                    // shows a success or failure toast based on the boolean result
                                    // of saveBitmap.
                                    if (ImgUtils().saveBitmap(resource,System.currentTimeMillis().toString()+".jpg",view.findViewById<LinearLayout>(R.id.lin_save_pic).context)){
                                        ToastUtil.showToast("图片保存成功")
                                    }
                                    else{
                                        ToastUtil.showToast("图片保存失败")
                                    }
                                }
                            })
                    }
                }
                .onDenied { permissions ->
                    view.findViewById<LinearLayout>(R.id.lin_wx).context.toa("需要储存文件的权限")
                }
                .start()
        }
        // Also set again in onCreate after the window is created.
        setCanceledOnTouchOutside(true)
    }

    /**
     * Works recursively: each onResourceReady writes one file, then either increments pos and
     * calls itself for the next path, or, after the last path, builds and starts the share intent.
     * It must be called with pos at the starting index and imgs empty.
     */
    internal fun savepic(con:Context, paths:ArrayList<String>){
        Glide.with(con)
            .asBitmap()
            .load(paths.get(pos))
            .into(object : CustomTarget<Bitmap>(){
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    //保存图片
                    val picName = System.currentTimeMillis().toString()+".jpg"
                    // Stored under the app's external cache directory and named by the current
                    // time.
                    val mFile = File(con.externalCacheDir,picName)
                    mFile.createNewFile()
                    imgs.add(mFile.absolutePath)
                    val baos = ByteArrayOutputStream()
                    // Encodes the bitmap into memory first, then writes the bytes. The use block
                    // closes the stream even if the write throws.
                    resource.compress(Bitmap.CompressFormat.PNG, 0, baos)
                    val bs = baos.toByteArray()
                    FileOutputStream(mFile).use { fos ->
                        fos.write(bs)
                        fos.flush()
                    }
                    // With three paths, pos goes 0, 1, 2. When pos is 2, which equals size minus
                    // 1, the recursion stops and the intent is sent with three Uris for type 0, or
                    // just the first Uri for types 1 and 2.
                    if (pos<paths.size-1){
                        pos++
                        savepic(con,paths)
                    }
                    else{
                        // Converts the collected paths into file Uris in the same order they were
                        // written.
                        val files = arrayListOf<Uri>()
                        for (path in imgs){
                            files.add(Uri.fromFile(File(path)))
                        }
                        val intent = Intent()
                        var pkg = "com.tencent.mm"
                        // Each branch below assigns both pkg and cls for its own type.
                        var cls = ""
                        if (type==0) {
                            intent.action = Intent.ACTION_SEND_MULTIPLE //发送多张图片
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
                            pkg = "com.tencent.mm"
                            cls = "com.tencent.mm.ui.tools.ShareImgUI"
                        }
                        else if (type==1){
                            intent.action = Intent.ACTION_SEND //发送单张图片
                            // Only the first written file is attached, even though every path was
                            // downloaded and saved.
                            intent.putExtra(Intent.EXTRA_STREAM, files.get(0))
                            cls = "com.tencent.mm.ui.tools.ShareToTimeLineUI"
                            pkg = "com.tencent.mm"
                        }
                        else if (type==2){
                            intent.action = Intent.ACTION_SEND //发送单张图片
                            intent.putExtra(Intent.EXTRA_STREAM, files.get(0))
                            cls = "com.tencent.mobileqq.activity.JumpActivity"
                            pkg = "com.tencent.mobileqq"
                        }
                        // Setting an explicit component sends the intent straight to that
                        // activity, without showing a chooser.
                        intent.component = ComponentName(pkg,cls)
                        // Lets the receiving app read, and also write, the attached Uris.
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        intent.type = "image/*"
                        con.startActivity(intent)
                    }
                }
            })
    }

    /**
     * Anchors the dialog window to the bottom of the screen and widens it to the full display
     * width.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            val lp = window.attributes
            val wm: WindowManager = window.windowManager
            val display = wm.defaultDisplay; // 获取屏幕
            // The width comes from the default display in pixels, so the dialog spans the whole
            // screen.
            lp.width = display.width // 宽度设置为屏幕宽度
            window.attributes = lp
        }
        setCanceledOnTouchOutside(true)
    }
}
