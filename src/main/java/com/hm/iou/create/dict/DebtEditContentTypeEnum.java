/*
 * Maps the codes 0 and 1 to a text constant and an image constant, each with a description.
 * getInstance treats every code other than 1 as text.
 */
package com.hm.iou.create.dict;

/**
 * Description:  记债内容的编辑内容类型
 */

public enum DebtEditContentTypeEnum {

    TypeText(0, "文本"),
    TypeImage(1, "图片"),
    ;

    private int type;
    private String desc;

    DebtEditContentTypeEnum(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * For example, -1 or 2 both return TypeText, the same as 0.
     */
    public static DebtEditContentTypeEnum getInstance(int type) {
        if (type == 0) {
            return TypeText;
        } else if (1 == type) {
            return TypeImage;
        }
        return TypeText;
    }

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }
}
