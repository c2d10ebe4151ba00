/*
 * View contract for cloud space; CloudSpacePresenter calls showCloudSpace only when the response
 * is non-null.
 */
package com.hm.iou.userinfo.business;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.userinfo.bean.CloudSpaceResBean;

/**
 * 云存储空间
 */
public interface CloudSpaceContract {

    interface View extends HMBaseView {

        void showCloudSpace(CloudSpaceResBean space);
    }
}
