/*
 * View contract for the sign-contract screen; it adds no members.
 */
package com.hm.iou.create.business.sign;

import com.hm.iou.create.business.comm.BusinessListBaseView;

public interface ISignContractView extends BusinessListBaseView {
}
