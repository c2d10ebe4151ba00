package com.hm.iou.create.elecborrow

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.business.comm.CouponAdapter
import com.hm.iou.create.business.comm.PackageAdapter
import java.util.ArrayList

/**
 * 描述	  还款计划页
 *
 */
interface ReturnPlanView : HMBaseView {

    fun showFlagA(flag: Boolean)

    /**
     * 当前页和总页数
     */
    fun showPageRange(curPage: Int, totalPage: Int)

    fun showCountB(countB: Int)

    fun showTextB(textB: String)

    fun showCountC(countC: Int)

    fun showTextC(textC: String)

    fun showCountD(countD: Int)

    fun showTextD(textD: String)

    fun showCountE(countE: Int)
    /**
     * 显示页面数据
     */
    fun showDetailInfo(item1: String, item2: String,
                       item3: String, item4: String,
                       item5: String, item6: String)

    fun showFirstList(mPlanDetailList: ArrayList<CouponAdapter.CouponItem>, totalCount: Int)

    /**
     * Carries the paging state with the list so the view can update both at once.
     */
    fun showSecondList(currList: ArrayList<PackageAdapter.BusinessSelectItemBean>, currPage: Int, totalPage: Int)

    /**
     * Takes the real return amount, though the name matches the other showCount methods.
     */
    fun showCountA(realReturnAmount: Int)
}
