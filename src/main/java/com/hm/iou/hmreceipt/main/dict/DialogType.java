/*
 * Update dialog kinds, compared by their string codes against the dialog_type extra.
 */
package com.hm.iou.hmreceipt.main.dict;

/**
 * 首页弹窗类型
 */
public enum DialogType {

    Update("2"),        //选择更新
    MustUpdate("3");    //强制更新

    private String value;

    DialogType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
