package com.hm.iou.jietiao.business.arbitrament;

import com.hm.iou.base.mvp.BaseMarker;

/**
 * 发起/应诉仲裁
 */

public interface ArbIouPresenter extends BaseMarker {
}
