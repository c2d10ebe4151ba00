/*
 * View callbacks that CreatePresenter drives to show bound or loaded Alipay and bank card details,
 * or a bind failure.
 */
package com.hm.iou.create.business.elecqiantiao.view.create

import com.hm.iou.base.mvp.HMBaseView

interface CreateView : HMBaseView {
    fun showAlipayBound(account: String)

    fun showBankCardBound(bankCardNo: String?)

    fun showBindFailed()

    fun showAlipayAccount(alipayAccount: String?)

    fun showBankCardNo(bankNo: String?)
}
