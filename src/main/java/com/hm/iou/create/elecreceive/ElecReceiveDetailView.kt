/*
 * View contract for a detail screen that the presenter drives piece by piece. It can show an empty
 * state, coupon and package lists with their selected positions, the detail text fields, the page
 * range, a flag, several index selectors, a name, a date, a memo and a consumer choice list. Every
 * text argument is nullable, so an implementation must render null without failing.
 */
package com.hm.iou.create.elecreceive

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.business.comm.PayCouponListAdapter.CouponItem
import com.hm.iou.create.business.comm.PayPackageListAdapter.BusinessSelectItemBean
import com.hm.iou.create.business.elecreceive.view.VipCardChoice

interface ElecReceiveDetailView: HMBaseView  {
    fun showEmptyState()
    fun showFirstList(firstList: ArrayList<CouponItem>, selectIndex : Int)
    fun showSecondList(secondList: ArrayList<BusinessSelectItemBean>, selectIndex: Int, secondSelect: Int)
    fun showDetailFields(buyName: String?, buyPrice: String?, count: String?, rechargeSignId: String?,
                         priceType: String?, pricePer: String?)
    fun showPageRange(pageIndex: Int, totalIndex: Int)
    fun setFlagState(flag: Boolean)
    fun setStatusIndex(statusIndex: Int)
    fun showDetailName(name: String?)
    fun setCountIndex(countIndex: Int)
    fun setTypeIndex(typeIndex: Int)
    fun setSortIndex(sortIndex: Int)
    fun showDetailDate(makeIouDate:String?)
    fun showDetailMemo(memo:String?)
    fun showConsumerList(vipCardChoiceList: List<VipCardChoice>?)
}
