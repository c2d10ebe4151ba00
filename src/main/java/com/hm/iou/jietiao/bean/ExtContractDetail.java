/*
 * Carries one extra contract's id, status, expiry time, display link and the user's current
 * status. The fields are flattened into an Android Parcel so the object can be passed through
 * Intents or Bundles. The parcel constructor and writeToParcel must keep the same field order.
 */
package com.hm.iou.jietiao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * 其他合同详情
 */
@Data
public class ExtContractDetail implements Parcelable{

    //合同id
    public String contractId;

    //合同状态
    public int contractStatus;
    //合同过期时间
    public String endDateTime;

    //展示链接
    public String showUrl;
    //用户当前状态
    public int userCurrentStatus;


    /**
     * Reads the fields in exactly the order writeToParcel writes them (string, int, string,
     * string, int); reordering either side would put values in the wrong fields.
     */
    protected ExtContractDetail(Parcel in) {
        contractId = in.readString();
        contractStatus = in.readInt();
        endDateTime = in.readString();
        showUrl = in.readString();
        userCurrentStatus = in.readInt();
    }


    /**
     * Used by Android to rebuild instances and typed arrays from a Parcel, and it delegates to the
     * parcel constructor.
     */
    public static final Creator<ExtContractDetail> CREATOR = new Creator<ExtContractDetail>() {
        @Override
        public ExtContractDetail createFromParcel(Parcel in) {
            return new ExtContractDetail(in);
        }

        @Override
        public ExtContractDetail[] newArray(int size) {
            return new ExtContractDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contractId);
        dest.writeInt(contractStatus);
        dest.writeString(endDateTime);
        dest.writeString(showUrl);
        dest.writeInt(userCurrentStatus);
    }
}
