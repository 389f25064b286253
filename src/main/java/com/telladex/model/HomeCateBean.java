/*
 * Home category response whose Cates map links string keys to CatesBean entries, each with an
 * optional list of DataBean children that share its five core fields. All three classes implement
 * Parcelable so the whole tree can go into a Bundle: HomeCateBean writes the map, each CatesBean
 * writes its fields and then its child list, and each DataBean writes its five fields. Each class
 * reads in exactly the order it writes. The isChecked field is not parceled, so it comes back
 * false after a round trip.
 */
package com.telladex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telladex.lib_datas.bean.common.ResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页分类
 */
public class HomeCateBean extends ResponseBean implements Parcelable {

    /**
     * Categories keyed by string. The map is written entry by entry, each CatesBean as a
     * Parcelable.
     */
    public HashMap<String, CatesBean> Cates;

    /**
     * Top-level category: an int id, four strings, an optional child list in data, and a local
     * isChecked flag.
     */
    public static class CatesBean implements Parcelable {
        /**
         * cate_id : 2
         * catename : 精选
         */
        public int cate_id;
        public String catename;

        public String third_tip;

        public String thumbnail;
        public String parent;

        public List<DataBean> data;

        /**
         * Not written by writeToParcel, so a copy rebuilt from a Parcel always starts at this
         * initializer value, false.
         */
        public boolean isChecked=false;

        /**
         * Writes an int, then four strings, then the list, which is the order the Parcel
         * constructor reads. writeList stores the size and then each DataBean through its own
         * writeToParcel; a null list is stored as size -1.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.cate_id);
            dest.writeString(this.catename);
            dest.writeString(this.third_tip);
            dest.writeString(this.thumbnail);
            dest.writeString(this.parent);
            dest.writeList(this.data);
        }

        public CatesBean() {
        }

        protected CatesBean(Parcel in) {
            this.cate_id = in.readInt();
            this.catename = in.readString();
            this.third_tip = in.readString();
            this.thumbnail = in.readString();
            this.parent = in.readString();
            // A fresh list is needed because readList adds to the list it is given. A null data
            // list written as size -1 adds nothing, so it reads back as this empty list, not as
            // null.
            this.data = new ArrayList<DataBean>();
            // DataBean's class loader lets the Parcel resolve the DataBean class for each parceled
            // entry in the list.
            in.readList(this.data, DataBean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this field by the exact name CREATOR; readHashMap in HomeCateBean
         * relies on it to rebuild each map value.
         */
        public static final Creator<CatesBean> CREATOR = new Creator<CatesBean>() {
            @Override
            public CatesBean createFromParcel(Parcel source) {
                return new CatesBean(source);
            }

            @Override
            public CatesBean[] newArray(int size) {
                return new CatesBean[size];
            }
        };

        /**
         * Child category with the same five core fields as CatesBean, but with no child list and
         * no isChecked, so the tree is at most two levels deep.
         */
        public static class DataBean implements Parcelable {
            /**
             * cate_id : 4
             * catename : 精选
             */
            public int cate_id;
            public String catename;

            public String third_tip;

            public String thumbnail;
            public String parent;

            /**
             * Writes an int and then four strings; the Parcel constructor below reads them in the
             * same order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.cate_id);
                dest.writeString(this.catename);
                dest.writeString(this.third_tip);
                dest.writeString(this.thumbnail);
                dest.writeString(this.parent);
            }

            public DataBean() {
            }

            protected DataBean(Parcel in) {
                this.cate_id = in.readInt();
                this.catename = in.readString();
                this.third_tip = in.readString();
                this.thumbnail = in.readString();
                this.parent = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used when CatesBean's readList meets a parceled DataBean.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel source) {
                    return new DataBean(source);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };
        }
    }

    /**
     * Returning 0 declares that no file descriptors are written; none of the three classes writes
     * one.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null Cates map is written as a count of -1, and readHashMap returns null for that count,
     * so null survives the round trip instead of becoming an empty map.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(this.Cates);
    }

    public HomeCateBean() {
    }

    /**
     * CatesBean's class loader resolves the map values; each CatesBean then reads its own child
     * list using DataBean's loader.
     */
    protected HomeCateBean(Parcel in) {
        // Unchecked cast: readHashMap gives a raw HashMap of what writeToParcel wrote.
        this.Cates = in.readHashMap(CatesBean.class.getClassLoader());
    }

    /**
     * Android rebuilds a HomeCateBean through this field, found by the exact name CREATOR.
     */
    public static final Parcelable.Creator<HomeCateBean> CREATOR = new Parcelable.Creator<HomeCateBean>() {
        @Override
        public HomeCateBean createFromParcel(Parcel source) {
            return new HomeCateBean(source);
        }

        @Override
        public HomeCateBean[] newArray(int size) {
            return new HomeCateBean[size];
        }
    };
}
