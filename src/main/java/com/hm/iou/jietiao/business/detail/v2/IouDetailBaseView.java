/*
 * Declares no members; it only gives implementers the BaseMarker supertype.
 */
package com.hm.iou.jietiao.business.detail.v2;

import com.hm.iou.base.mvp.BaseMarker;

public interface IouDetailBaseView extends BaseMarker {

}
