package com.hm.iou.base.comm;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 剪切板口令搜索结果
 */
@Data
public class ClipBoardBean implements Serializable {

    /**
     * 口令类型：04 添加好友，07 借款码，08 借款申请
     */
    private String shearCode;
    private String shearUrl;
    private String shearPicUrl;
    /**
     * 1 表示显示图片弹窗
     */
    private int shouldShowPic;
    private ExtInfo extInfo;
    private BorrowCodeInfo borrowCodeInfo;

    /**
     * 添加好友口令的附加信息
     */
    @Data
    @NoArgsConstructor
    public static class ExtInfo implements Parcelable, Serializable {

        private String nickName;

        protected ExtInfo(Parcel in) {
            nickName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(nickName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ExtInfo> CREATOR = new Creator<ExtInfo>() {
            @Override
            public ExtInfo createFromParcel(Parcel in) {
                return new ExtInfo(in);
            }

            @Override
            public ExtInfo[] newArray(int size) {
                return new ExtInfo[size];
            }
        };
    }

    /**
     * 借款码口令的附加信息
     */
    @Data
    @NoArgsConstructor
    public static class BorrowCodeInfo implements Parcelable, Serializable {

        private String nickName;
        private String amount;

        protected BorrowCodeInfo(Parcel in) {
            nickName = in.readString();
            amount = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(nickName);
            dest.writeString(amount);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<BorrowCodeInfo> CREATOR = new Creator<BorrowCodeInfo>() {
            @Override
            public BorrowCodeInfo createFromParcel(Parcel in) {
                return new BorrowCodeInfo(in);
            }

            @Override
            public BorrowCodeInfo[] newArray(int size) {
                return new BorrowCodeInfo[size];
            }
        };
    }
}
