/*
 * Maps the codes 0 and 1 to a content-image constant and a cover-image constant, each with a
 * description. Unknown codes resolve to the content image.
 */
package com.hm.iou.create.dict;

public enum DebtEditImageTypeEnum {

    TypeContentImage(0, "内容图片"),
    TypeCoverImage(1, "封面图片"),
    ;

    private int type;
    private String desc;

    DebtEditImageTypeEnum(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * For example, 2 returns TypeContentImage, the same as 0.
     */
    public static DebtEditImageTypeEnum getInstance(int type) {
        if (type == 0) {
            return TypeContentImage;
        } else if (1 == type) {
            return TypeCoverImage;
        }
        return TypeContentImage;
    }

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }
}
