/*
 * Empty marker interface extending BaseMarker; it declares no methods.
 */
package com.hm.iou.create.business.funborrow.modify;

import com.hm.iou.base.mvp.BaseMarker;

public interface ModifyContract extends BaseMarker {

}
