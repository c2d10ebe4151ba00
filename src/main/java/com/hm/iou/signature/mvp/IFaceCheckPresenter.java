package com.hm.iou.signature.mvp;

import com.hm.iou.base.mvp.BaseMarker;

/**
 * 刷脸校验 Presenter
 */
public interface IFaceCheckPresenter extends BaseMarker {

}
