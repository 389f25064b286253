// Stand-in for the Taobao login Session (returned by Baichuan's AlibcLogin).
package com.ali.auth.third.core.model;

public class Session {
    public String openId;
    public String nick;
    public String avatarUrl;
    public String openSid;
    public String topAccessToken;
    public String topAuthCode;
}
