/*
 * When clicked, asks AndPermission for both storage permissions. If they are granted,
 * SaveAllAction runs with this listener, which carries itemView and item. A denial only shows a
 * toast and saves nothing.
 */
package com.telladex.module_main

import android.Manifest
import android.view.View
import com.telladex.lib_base.utils.ToastUtil
import com.yanzhenjie.permission.AndPermission

/**
 * "保存全部": asks for storage, then SaveAllAction saves every picture of the post.
 */
class SaveAllClickListener(val itemView: View, @Suppress("UNUSED_PARAMETER") adapter: SuItemAdapter, val item: MateriItemBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        AndPermission.with(itemView.context)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .onGranted(SaveAllAction(this))
            .onDenied { ToastUtil.showToast("需要储存文件的权限") }
            .start()
    }
}
