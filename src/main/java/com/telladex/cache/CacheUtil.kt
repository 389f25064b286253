/*
 * Stores the home-screen category and menu data as Gson JSON strings in EasyData's shared
 * preferences, one key each. Reads return null when nothing was stored. Writes replace the
 * previous value and save asynchronously with apply.
 */
package com.telladex.cache

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telladex.lib_datas.EasyData
import com.telladex.model.HomeBootBean
import com.telladex.model.HomeCateBean

/**
 * 首页分类和首页菜单的 JSON 缓存；是否过期由调用方根据 PrefUtils 中的时间判断。
 */
object CacheUtil {
    private const val HOME_CATE = "cache_home_cate"
    private const val HOME_MENU = "cache_home_menu"
    private val gson = Gson()

    fun readHomeCate(): HashMap<String, HomeCateBean.CatesBean>? =
        EasyData.getPrefs().getString(HOME_CATE, null)
            ?.let { gson.fromJson(it, object : TypeToken<HashMap<String, HomeCateBean.CatesBean>>() {}.type) }

    fun setHomeCate(cates: HashMap<String, HomeCateBean.CatesBean>) {
        EasyData.getPrefs().edit().putString(HOME_CATE, gson.toJson(cates)).apply()
    }

    fun readHomeMenu(): HomeBootBean? =
        EasyData.getPrefs().getString(HOME_MENU, null)?.let { gson.fromJson(it, HomeBootBean::class.java) }

    fun setHomeMenu(menu: HomeBootBean) {
        EasyData.getPrefs().edit().putString(HOME_MENU, gson.toJson(menu)).apply()
    }
}
