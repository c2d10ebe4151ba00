/*
 * Carries an amount, two names, a return date, an id and a return mode between Android components
 * as a Parcelable. The fields are flattened into a Parcel in a fixed order and rebuilt through
 * CREATOR, which calls the Parcel constructor; the public fields can also be read and set through
 * plain getters and setters.
 */
package com.hm.iou.create.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayByCreateElecBorrowPDFParamBean implements Parcelable {


    /**
     * iouId : 181205867819892736
     * amount : 12
     * returnTime : 2020-11-01
     * returnMode : 一次性还款
     */

    public int amount;
    public String loanerName;
    public String borrowerName;
    public String returnTime;
    public String iouId;
    public String returnMode;

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; newArray only
     * allocates an array of the given size with every slot null.
     */
    public static final Parcelable.Creator<PayByCreateElecBorrowPDFParamBean> CREATOR = new
            Parcelable.Creator<PayByCreateElecBorrowPDFParamBean>() {
        @Override
        public PayByCreateElecBorrowPDFParamBean createFromParcel(Parcel source) {
            return new PayByCreateElecBorrowPDFParamBean(source);
        }

        @Override
        public PayByCreateElecBorrowPDFParamBean[] newArray(int size) {
            return new PayByCreateElecBorrowPDFParamBean[size];
        }
    };

    /**
     * Leaves every field at its default (amount 0, strings null) for callers that fill it through
     * setters.
     */
    public PayByCreateElecBorrowPDFParamBean() {
    }

    public static Parcelable.Creator<PayByCreateElecBorrowPDFParamBean> getCREATOR() {
        return CREATOR;
    }

    public int getAmount() {
        return amount;
    }

    public String getBorrowerName() {
        return borrowerName;
    }

    public String getIouId() {
        return iouId;
    }

    public String getLoanerName() {
        return loanerName;
    }

    public String getReturnMode() {
        return returnMode;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBorrowerName(String borrowerName) {
        this.borrowerName = borrowerName;
    }

    public void setIouId(String iouId) {
        this.iouId = iouId;
    }

    public void setLoanerName(String loanerName) {
        this.loanerName = loanerName;
    }

    public void setReturnMode(String returnMode) {
        this.returnMode = returnMode;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the written data holds no file descriptors or other special
        // objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor exactly; reordering
        // or adding a field on only one side shifts every later read onto the wrong value.
        dest.writeInt(this.amount);
        dest.writeString(this.loanerName);
        dest.writeString(this.borrowerName);
        dest.writeString(this.returnTime);
        dest.writeString(this.iouId);
        dest.writeString(this.returnMode);
    }

    /**
     * Reads back the int amount first and then the five strings in the order writeToParcel wrote
     * them.
     */
    protected PayByCreateElecBorrowPDFParamBean(Parcel in) {
        this.amount = in.readInt();
        this.loanerName = in.readString();
        this.borrowerName = in.readString();
        this.returnTime = in.readString();
        this.iouId = in.readString();
        this.returnMode = in.readString();
    }
}
