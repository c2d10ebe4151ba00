/*
 * Parcelable carrier for a lender's confirmation inputs: seal id and password, a bank card number,
 * an email, an int remit-way code and a mobile number for SMS notices.
 */
package com.hm.iou.create.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LenderConfirmInfo implements Parcelable {

    /** 出借人印章ID */
    public String signId;
    /** 出借人印章密码 */
    public String signPwd;

    /** 借款人银行卡卡号 */
    public String loanerAccount;

    /** 借款人邮箱 */
    public String loanerEmail;

    /** 借款人接收出借人款项方式 */
    public int loanerRemitWay;

    /** 其他人签收短信通知手机号 */
    public String othersMobile;

    public LenderConfirmInfo() {

    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.signId);
        dest.writeString(this.signPwd);
        dest.writeString(this.loanerAccount);
        dest.writeString(this.loanerEmail);
        dest.writeInt(this.loanerRemitWay);
        dest.writeString(this.othersMobile);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel has no field names, so
     * changing either order alone would shift values into the wrong fields.
     */
    protected LenderConfirmInfo(Parcel in) {
        this.signId = in.readString();
        this.signPwd = in.readString();
        this.loanerAccount = in.readString();
        this.loanerEmail = in.readString();
        this.loanerRemitWay = in.readInt();
        this.othersMobile = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an array of
     * the requested size with null entries.
     */
    public static final Parcelable.Creator<LenderConfirmInfo> CREATOR = new Parcelable.Creator<LenderConfirmInfo>() {
        @Override
        public LenderConfirmInfo createFromParcel(Parcel source) {
            return new LenderConfirmInfo(source);
        }

        @Override
        public LenderConfirmInfo[] newArray(int size) {
            return new LenderConfirmInfo[size];
        }
    };
}
