/*
 * Logged-in user as UserManager saves it, in JSON form. A non-empty token is also saved under its
 * own key. userinfo carries the nickname and the avatar URL.
 */
package com.telladex.lib_datas.bean.common;

/**
 * 登录用户信息，整体保存在 UserManager 中。
 */
public class UserInfoBean {
    public String cid;
    public String token;
    /** "L0" 为普通用户，其它为超级用户 */
    public String level;
    public String level_icon;
    public String Invitation_code;
    public String recode;
    /** 邀请二维码内容 */
    public String invitation;
    public String url_super;
    public UserinfoBean userinfo;

    public static class UserinfoBean {
        public String nickName;
        public String avatarUrl;
    }
}
