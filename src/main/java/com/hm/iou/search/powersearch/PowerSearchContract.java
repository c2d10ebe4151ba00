/*
 * Empty marker contract implemented by the power search presenter.
 */
package com.hm.iou.search.powersearch;

import com.hm.iou.base.mvp.BaseMarker;

public interface PowerSearchContract extends BaseMarker {


}
