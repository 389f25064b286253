/*
 * Link patterns a web page uses to call into the app. Each name in the first group is followed by
 * ARG, so one pattern accepts both the bare name and the name with a parenthesised argument. The
 * names in the second group have no regex part.
 */
package com.telladex.web

/**
 * Links a page in NavWebActivity sends to the app. Most are regexes matched against the whole
 * link, tdxs://name or tdxs://name(argument); the ones the activity tests with startsWith are
 * plain prefixes.
 */
object AmanLink {
    object URL {
        private const val ARG = "(\\(.*\\))?"
        const val NEW_JSON_WEBVIEW = "tdxs://new_json_webview$ARG"
        const val NEW_WEBVIEW = "tdxs://new_webview$ARG"
        const val USER_LOGIN = "tdxs://user_login$ARG"
        const val USER_LOGIN_NEW = "tdxs://user_login_new$ARG"
        const val webview_message_channel = "tdxs://webview_message_channel$ARG"
        const val close_webview = "tdxs://close_webview$ARG"
        const val back_show_alert = "tdxs://back_show_alert$ARG"
        const val web_current_index = "tdxs://web_current_index$ARG"
        const val has_finished_emotion_test = "tdxs://has_finished_emotion_test$ARG"
        const val show_toast = "tdxs://show_toast$ARG"
        const val jump_to_wechat = "tdxs://jump_to_wechat$ARG"
        const val WEBVIEW_EDIT_CONTENT = "tdxs://webview_edit_content$ARG"
        const val WEBVIEW_SHOW_TOOLBAR_REFRESH_ICON = "tdxs://webview_show_toolbar_refresh_icon$ARG"
        const val WEB_CALL_APP_PAY_SDK = "tdxs://web_call_app_pay_sdk$ARG"
        const val WEB_CALL_APP_PAY_SDK_V2 = "tdxs://web_call_app_pay_sdk_v2$ARG"
        const val COPY_WORDS = "tdxs://copy_words$ARG"
        const val EXIT_WEBVIEW = "tdxs://exit_webview$ARG"
        const val CANCELFOLLOWMENTOR_FROMWEB = "tdxs://cancel_follow_mentor$ARG"
        const val FOLLOWMENTOR_FROMWEB = "tdxs://follow_mentor$ARG"
        const val APP_GET_WEB_TITLE = "tdxs://app_get_web_title$ARG"
        const val CHANGE_NAV_TITLE = "tdxs://change_nav_title$ARG"
        const val HIDE_TITLE_LINE = "tdxs://hide_title_line$ARG"
        const val CREATE_NEW_WEB = "tdxs://create_new_web$ARG"
        const val show_loading = "tdxs://show_loading$ARG"
        const val save_base64_image = "tdxs://save_base64_image$ARG"

        const val jump_home = "tdxs://jump_home"
        const val login_out = "tdxs://login_out"
        const val account_over = "tdxs://account_over"
        const val report_user = "tdxs://report_user"
        const val goindex = "tdxs://goindex"
        const val goshare = "tdxs://goshare"
        const val backandtoast = "tdxs://backandtoast"
    }
}
