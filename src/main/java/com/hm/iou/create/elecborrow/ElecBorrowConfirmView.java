/*
 * View contract for electronic borrow confirm; it adds nothing to BusinessListBaseView.
 */
package com.hm.iou.create.elecborrow;

import com.hm.iou.create.business.comm.BusinessListBaseView;

public interface ElecBorrowConfirmView extends BusinessListBaseView {

}
