/*
 * Callbacks driven by ContractActionPresenterImpl. It shows contract info after a load and error
 * state 0 when the first load fails. It also shows forbidden, restricted or default states for
 * mainPermission 0, 1 or any other value.
 */
package com.hm.iou.jietiao.business.detail.extcontract

import com.hm.iou.jietiao.bean.IOUExtResult

interface ContractActionView {

    /**
     * 展示状态
     */
    fun showDefaultState()

    /**
     * 展示合同信息
     */
    fun showContractInfo(extResult: IOUExtResult, refresh: Boolean)

    /**
     * 展示错误页面
     */
    fun showErrorState(state: Int)

    /**
     * 借条记录被限制
     */
    fun showRestricted()

    /**
     * 借条记录被禁止
     */
    fun showForbidden()

}
