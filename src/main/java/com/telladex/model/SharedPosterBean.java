/*
 * Response model for shareable posters: a QR link, share-page text and a list of poster entries.
 * Each DataBean can build a finished poster bitmap in three steps. It loads src, draws a QR code
 * sized to that image, and merges both with the current user's recode. The result lands in
 * completePosterBitmap asynchronously, so callers should read it only after the load has
 * completed.
 */
package com.telladex.model;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solrevex.lib_cloudbase.image.ImageLoader;
import com.telladex.invite.utils.WaterMarkUtils;
import com.telladex.lib_datas.bean.common.ResponseBean;
import com.telladex.lib_datas.shared.UserManager;
import com.telladex.scanner.EasyScanner;
import com.normeza.tudouXS2020.R;

import java.util.List;

public class SharedPosterBean extends ResponseBean {
    public String qrurl;//二维码链接地址
    public Share share;//分享页面


    public List<DataBean> data;

    public static class Share {//分享页面
        public String desc;
        /**
         * title : 只要989就能包月啦！ota资助券快点击领取！
         */

        private String title;
        private String imgUrl;
        private String link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    public static class DataBean {
        /**
         * sort : 1
         * qrcode : 二维码图片  这个不返回了
         */

        public String src;
        public int sort;
        public String qrContent;//二维码内容

        /**
         * Null until the load callback in setUrlToCompletePosterBitmap fills it, or until the
         * setter is called.
         */
        public Bitmap completePosterBitmap;


        public void setQrcodeUrl(String qrContent) {
            this.qrContent = qrContent;
        }

        public Bitmap getCompletePosterBitmap() {
            return completePosterBitmap;
        }

        public void setCompletePosterBitmap(Bitmap completePosterBitmap) {
            this.completePosterBitmap = completePosterBitmap;
        }

        /**
         * Returns at once, because the composition runs in the image loader's callback; if the
         * image never loads, the bitmap stays unset. The qrContent argument is what gets encoded,
         * not the qrContent field.
         */
        public void setUrlToCompletePosterBitmap(Activity activity, String qrContent) {
            ImageLoader.getBitmap(activity, src, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // The QR side is 18% of the poster's longer edge, truncated to an int: a
                    // 1000x1500 poster gives a 270x270 code.
                    Bitmap qrCodeBitmap = EasyScanner.init(activity).createQrImage(qrContent, (int) ((Math.max(bitmap.getWidth(), bitmap.getHeight())) * 0.18), (int) ((Math.max(bitmap.getWidth(), bitmap.getHeight())) * 0.18), R.mipmap.tudou_logo);
                    completePosterBitmap = WaterMarkUtils.createCennterWaterMaskBitmap(bitmap, qrCodeBitmap, UserManager.getInstance().readUserInfo().recode);
                }
            });
        }
    }
}
