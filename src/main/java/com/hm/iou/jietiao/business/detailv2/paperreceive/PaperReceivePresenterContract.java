/*
 * Gives the paper receipt presenter the IouDataProvider contract and adds no members.
 */
package com.hm.iou.jietiao.business.detailv2.paperreceive;

import com.hm.iou.jietiao.business.detailv2.base.IouDataProvider;

public interface PaperReceivePresenterContract extends IouDataProvider {
}
