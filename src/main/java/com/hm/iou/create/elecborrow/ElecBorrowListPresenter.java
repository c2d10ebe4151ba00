/*
 * Operations of the electronic borrow list screen: set the iou id, load with or without a seal
 * check, show sign counts, notices, packages and coupons, select a package or coupon, pay, and
 * confirm a borrow with passwords.
 */
package com.hm.iou.create.elecborrow;

import com.hm.iou.base.mvp.BaseMarker;

public interface ElecBorrowListPresenter extends BaseMarker {

    void setIouId(String iouId);

    void loadWithSealCheck();

    void loadWithoutSealCheck();

    void showSignCount();

    void showNotice();

    void showSignPackages();

    void showCouponList();

    void selectPackage(String packageId);

    void selectCoupon(String couponId);

    void goPay();

    void confirmBorrow(String iouId, String password, String signPassword, boolean isElecBorrow);
}
