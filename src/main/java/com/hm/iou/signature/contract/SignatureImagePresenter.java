/*
 * Empty presenter contract that only extends BaseMarker and declares no methods of its own.
 */
package com.hm.iou.signature.contract;

import com.hm.iou.base.mvp.BaseMarker;

public interface SignatureImagePresenter extends BaseMarker {

}
