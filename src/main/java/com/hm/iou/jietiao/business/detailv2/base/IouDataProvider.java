/*
 * Gives the detail presenter, and the comment panel that receives it, access to the shown record.
 * It may return null, and the presenter checks for that before use.
 */
package com.hm.iou.jietiao.business.detailv2.base;

import com.hm.iou.base.mvp.BaseMarker;
import com.hm.iou.database.table.IouData;

public interface IouDataProvider extends BaseMarker {

    IouData getIouData();

}
