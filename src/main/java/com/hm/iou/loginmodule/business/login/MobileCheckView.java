/*
 * Empty contract that MobileCheckPresenterImpl implements, adding nothing beyond BaseMarker.
 */
package com.hm.iou.loginmodule.business.login;

import com.hm.iou.base.mvp.BaseMarker;

public interface MobileCheckView extends BaseMarker{

}
