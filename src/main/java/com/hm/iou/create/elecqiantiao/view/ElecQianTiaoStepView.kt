/*
 * Extends HMBaseView with the setters a step screen receives. Unlike the other views here, most
 * parameters are non-null; only the title and the personal-info fields are nullable.
 */
package com.hm.iou.create.elecqiantiao.view

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.business.comm.PayCouponListAdapter
import com.hm.iou.create.business.comm.PayPackageListAdapter.BusinessSelectItemBean

interface ElecQianTiaoStepView : HMBaseView {

    fun setAddress(address: String)

    fun setNote(note: String)

    fun setMode(modeType: Int)

    fun setIndex(currentIndex: Int)

    fun setCount(count: Int)

    fun setTitle(title: String?)

    fun setStatus(status: Int)

    fun setFlag(flag: Boolean)

    /**
     * The two ints are passed together with the select items and again on their own through
     * setSelection.
     */
    fun showSelectItems(list: ArrayList<BusinessSelectItemBean>, type1: Int, type2: Int)

    fun setLevel(level: Int)

    /**
     * The coupon list itself is non-null, but it may hold null entries.
     */
    fun showItemList(list: ArrayList<PayCouponListAdapter.CouponItem?>, mineSelectType: Int)

    fun setPersonalInfo(name: String?, phoneNum: String?, certId: String?, certPic: String?, addr: String?, workUnit: String?)

    fun setSelection(type1: Int, type2: Int)
}
