package com.telladex.module_main

import android.content.Context
import com.telladex.module_me.ui.profit.ShowInfoDialog

/**
 * "常见问题" on the upgrade page: explains the upgrade conditions.
 */
fun Tip1Dialog(con: Context) = ShowInfoDialog(
    con, "常见问题",
    "1. 直邀粉丝：通过你的邀请码注册的好友。\n" +
        "2. 本月预估收益：本月付款订单的预估收益总和。\n" +
        "3. 两项都达到升级条件后，系统会自动为你升级。"
)
