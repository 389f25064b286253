/*
 * Holds a start and end time as strings and makes the pair Parcelable, so it can be put into an
 * Intent or Bundle. writeToParcel and the Parcel constructor handle the fields in the same order,
 * startTime then endTime, and that order is all that ties each value to its field.
 */
package com.telladex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telladex.lib_datas.bean.common.ResponseBean;

public class FliterBean extends ResponseBean implements Parcelable {

    public String startTime;
    public String endTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

    public FliterBean() {
    }

    /**
     * Reads startTime and then endTime. Because both are strings, reversing the order on either
     * side would not fail; it would silently swap the two values.
     */
    protected FliterBean(Parcel in) {
        this.startTime = in.readString();
        this.endTime = in.readString();
    }

    public static final Parcelable.Creator<FliterBean> CREATOR = new Parcelable.Creator<FliterBean>() {
        @Override
        public FliterBean createFromParcel(Parcel source) {
            return new FliterBean(source);
        }

        @Override
        public FliterBean[] newArray(int size) {
            return new FliterBean[size];
        }
    };
}
