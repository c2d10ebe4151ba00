/*
 * Home module kinds, each paired through getValue with the lowercase string id of its module. The
 * value is final, so a constant's id cannot change at runtime.
 */
package com.hm.iou.jietiao.business.homepage.view.homeheader;

/**
 * 首页模块类型，value 与模块的 id 对应
 */
public enum ModuleType {

    DRAFT("draft"),
    DEBT("debt"),
    SAFEGUARDING("safeguarding"),
    IOUQRCODE("iouqrcode"),
    HAVE_FINISH_RECEIPT("have_finish_receipt");

    private final String value;

    ModuleType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
