// Stand-in for Umeng U-Share SHARE_MEDIA: the platforms used.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only WEIXIN is defined here, while U-Share's enum lists many more platforms, such as QQ and
     * SINA.
     */
    WEIXIN
}
