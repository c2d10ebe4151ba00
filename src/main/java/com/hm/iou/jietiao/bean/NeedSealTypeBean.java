package com.hm.iou.jietiao.bean;

import lombok.Data;

/**
 * 需不需签字
 * hasSeal         true有章，false没章
 * sealLimitType   本地逻辑：弹窗用
 * <p>
 * 1、有章的借条
 * 2、特定地域的借条
 * 3、根据额度来显示
 * 用来判断按钮的显示
 */
@Data
public class NeedSealTypeBean {
    public boolean hasSeal;
    /**
     * Only picks which popup to show. No allowed values are defined in this class.
     */
    public int sealLimitType;//弹窗显示
}
