/*
 * User details response with an int user_id, name, head image, contact and registration strings,
 * and a nested SqBean of four values. Only SqBean implements Parcelable, so only it can be written
 * to a Parcel or Bundle; the outer bean cannot.
 */
package com.telladex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telladex.lib_datas.bean.common.ResponseBean;

/**
 * 用户信息
 */
public class DetailsInfoBean extends ResponseBean {

    public int user_id;
    public String nickname;
    public String user_head;
    public String show;
    public String wxcode;
    public String wx;
    public String regday;
    public String phone;
    public SqBean sq;

    public static class SqBean implements Parcelable {

        public String tbao;
        public String zfbao;
        public int wx;
        public String real;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes in the order string, string, int, string; the Parcel constructor reads in exactly
         * this order, so any added field must go into both places at the same position, or later
         * values shift.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.tbao);
            dest.writeString(this.zfbao);
            dest.writeInt(this.wx);
            dest.writeString(this.real);
        }

        public SqBean() {
        }

        /**
         * Reads back in the order writeToParcel wrote. A null string round-trips as null because
         * writeString and readString both carry null.
         */
        protected SqBean(Parcel in) {
            this.tbao = in.readString();
            this.zfbao = in.readString();
            this.wx = in.readInt();
            this.real = in.readString();
        }

        /**
         * Android finds this static field by the exact name CREATOR when it rebuilds a SqBean from
         * a Parcel.
         */
        public static final Creator<SqBean> CREATOR = new Creator<SqBean>() {
            @Override
            public SqBean createFromParcel(Parcel source) {
                return new SqBean(source);
            }

            @Override
            public SqBean[] newArray(int size) {
                return new SqBean[size];
            }
        };
    }
}
