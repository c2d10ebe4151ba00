/*
 * View contract; the presenter switches showDataLoading on and off around the list request and
 * calls toTerminateService after a reason is submitted.
 */
package com.hm.iou.userinfo.business;

import com.hm.iou.base.mvp.HMBaseView;

import java.util.List;

/**
 * 不同意协议的原因
 */
public interface TellNoAgreeReasonContract {

    interface View extends HMBaseView {

        void showDataLoading(boolean show);

        void showReasonList(List<String> list);

        //原因提交成功
        void toTerminateService();
    }
}
