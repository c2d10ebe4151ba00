package com.hm.iou.facecheck.idcard.mvp;

import com.hm.iou.facecheck.view.PhotoVerifyView;

/**
 * 填写身份证信息（OCR）页面
 */
public interface IdCardCheckView extends PhotoVerifyView {
}
