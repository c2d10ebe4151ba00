package com.hm.iou.jietiao.business.arbitrament;

import com.hm.iou.base.mvp.BaseMarker;

/**
 * 应诉仲裁列表
 */

public interface ArbDefenPresenter extends BaseMarker {
}
