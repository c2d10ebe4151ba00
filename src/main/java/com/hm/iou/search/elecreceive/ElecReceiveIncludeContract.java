/*
 * Empty marker contract implemented by the receive include presenter.
 */
package com.hm.iou.search.elecreceive;

import com.hm.iou.base.mvp.BaseMarker;

public interface ElecReceiveIncludeContract extends BaseMarker {

}
