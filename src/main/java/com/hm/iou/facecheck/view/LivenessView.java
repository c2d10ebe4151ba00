package com.hm.iou.facecheck.view;

import com.hm.iou.base.mvp.HMBaseView;

/**
 * 活体检测
 */
public interface LivenessView extends HMBaseView {

    /**
     * 开始刷脸
     */
    void startFaceScan();

}
