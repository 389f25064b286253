/*
 * Share content reply. data holds the title, description, image and URL used when sharing, and
 * every field is private behind getters and setters.
 */
package com.telladex.model;

import com.telladex.lib_datas.bean.common.ResponseBean;

/**
 * 分享内容
 */
public class ShareData extends ResponseBean {

    private DataBean data;

    /**
     * Returns null until setData runs or the reply fills data.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Plain holder: each getter returns null until its setter runs or the field is filled.
     */
    public static class DataBean {
        private String title;
        private String desc;
        private String img;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
