/*
 * IouItem extended with a justice id, read when a row is tapped.
 */
package com.hm.iou.jietiao.business.arbitrament;

import com.hm.iou.jietiao.business.comm.IouItem;

public interface ArbIouItem extends IouItem {

      String getJusticeId();
}
