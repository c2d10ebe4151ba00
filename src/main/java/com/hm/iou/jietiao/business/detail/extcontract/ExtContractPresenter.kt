package com.hm.iou.jietiao.business.detail.extcontract

import com.hm.iou.base.mvp.BaseMarker
import com.hm.iou.database.table.IouData

/**
 * Presenter of the contract detail page (电子欠条详情).
 */
interface ExtContractPresenter : BaseMarker {

    /**
     * 加载借条：先查本地，再按链接或id从服务端获取
     */
    fun loadData(iouId: String?, webUrl: String?)

    fun getIouData(): IouData?

    /**
     * 底部按钮的操作
     */
    fun handleAction()

    fun deleteIou()

    /**
     * 签章前检查所需的印章
     */
    fun checkSealPermission()

    /**
     * 提醒设置
     */
    fun onAlertSettingClick()

    /**
     * 0 开启提醒，1 关闭提醒，2 结清
     */
    fun submitIouAction(action: Int)

    fun shareContractLink()

    fun showSignLogs()

    /**
     * 查看拒签人
     */
    fun openFriendDetail()
}
