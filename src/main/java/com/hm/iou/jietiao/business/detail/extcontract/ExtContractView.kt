/*
 * View contract for the electronic IOU detail page. It extends HMBaseView, so its base view calls
 * are also available to presenters. Its methods cover page states (denied, empty, contract state,
 * refuse reason), content display (IOU data, contract web info, the contract and evidence list,
 * PDF preview), pull-to-refresh control, input reset after a submit, and three levels of user
 * message.
 */
package com.hm.iou.jietiao.business.detail.extcontract

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.database.table.IouData
import com.hm.iou.jietiao.business.detailv2.base.OptionItem

/**
 * Unlike the ContractActionView variant, showContractInfo here takes a url and a justId with the
 * refresh flag instead of a whole IOUExtResult.
 */
interface ExtContractView : HMBaseView {

    /**
     * 权限不足
     */
    fun showPermissionDenied()

    /**
     * 页面为空
     */
    fun showEmptyView()

    /**
     * 展示拒绝理由
     */
    fun showRefuseReason(msg: String)

    /**
     * 设置合同状态
     */
    fun showContractState(state: Int)

    /**
     * 展示借条信息
     */
    fun showIouData(data: IouData)

    /**
     * 展示合同信息
     */
    fun showContractInfo(url: String, justId: String, refresh: Boolean)

    /**
     * 设置底部操作按钮展示状态
     */
    fun setActionVisibility(visibility: Int)

    /**
     * 设置底部按钮文本
     */
    fun setStatusText(text: CharSequence)

    /**
     * 展示合同和证据列表
     */
    fun showContractList(dataList: List<OptionItem>)

    /**
     * 打开合同pdf界面
     */
    fun openPdfPreview(justId: String, url: String)

    /**
     * 关闭下拉刷新组件
     */
    fun dismissRefresh()

    /**
     * 设置是否允许下拉刷新
     */
    fun setRefreshEnabled(enabled: Boolean)

    /**
     * 重置按钮的状态
     */
    fun resetInputState()

    /**
     * 清空输入框中的内容
     */
    fun clearInput()

    /**
     * 提交成功
     */
    fun showSubmitSuccess()

    /**
     * 错误提示
     */
    fun showErrorMessage(msg: String)

    /**
     * 普通提示
     */
    fun showNotice(msg: String)

    /**
     * 警告提示
     */
    fun showWarning(msg: String)


}
