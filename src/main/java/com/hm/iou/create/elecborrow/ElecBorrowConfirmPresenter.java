/*
 * Contract for the electronic borrow confirm presenter; it declares no members of its own.
 */
package com.hm.iou.create.elecborrow;

import com.hm.iou.create.business.comm.BusinessBaseView;

public interface ElecBorrowConfirmPresenter extends BusinessBaseView {

}
