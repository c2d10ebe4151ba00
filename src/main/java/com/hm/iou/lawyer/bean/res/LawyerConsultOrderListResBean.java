/*
 * Response of fetchConsultOrders. The list has only a getter and may be null.
 */
package com.hm.iou.lawyer.bean.res;

import java.util.List;

/**
 * 律师端咨询订单列表
 */
public class LawyerConsultOrderListResBean {

    private List<LawyerConsultOrderItemBean> list;

    public List<LawyerConsultOrderItemBean> getList() {
        return list;
    }
}
