/*
 * Empty view contract that adds nothing to HMBaseView.
 */
package com.hm.iou.signature.contract;

import com.hm.iou.base.mvp.HMBaseView;

public interface SignatureListView extends HMBaseView{

}
