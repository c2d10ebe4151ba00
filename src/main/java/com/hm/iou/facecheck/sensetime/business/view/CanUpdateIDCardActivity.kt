/*
 * Activity with no layout that serves as its own IdentityUpdateView and calls loadIdentityUpdate
 * on the presenter at every initialisation, including recreation. It keeps no state of its own and
 * saves nothing.
 */
package com.hm.iou.facecheck.sensetime.business.view

import android.os.Bundle
import com.hm.iou.base.BaseActivity
import com.hm.iou.facecheck.sensetime.contract.IdentityUpdateView
import com.hm.iou.facecheck.sensetime.presenter.IdentityUpdatePresenterImpl

/**
 * <pre>
 *     desc   : 身份证更新界面
 * </pre>
 */
class CanUpdateIDCardActivity : BaseActivity<IdentityUpdatePresenterImpl>(), IdentityUpdateView {

    override fun getLayoutId(): Int = 0

    override fun initEventAndData(savedInstanceState: Bundle?) {
        mPresenter.loadIdentityUpdate()
    }


    override fun initPresenter(): IdentityUpdatePresenterImpl = IdentityUpdatePresenterImpl(this, this)

}
