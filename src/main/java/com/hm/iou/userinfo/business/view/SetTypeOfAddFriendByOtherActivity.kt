/*
 * Lets the user choose whether others need verification to add them and whether search can find
 * them, then saves that choice when they leave. initPresenter creates the presenter and
 * initEventAndData starts it. updateCheckState fills the controls and makes the two check boxes
 * act as an exclusive pair. Pressing back hands the current state to saveSettings.
 */
package com.hm.iou.userinfo.business.view

import android.os.Bundle
import android.view.View
import com.hm.iou.base.BaseActivity
import com.hm.iou.uikit.SmoothCheckBox
import com.hm.iou.userinfo.R
import com.hm.iou.userinfo.contract.SetTypeOfAddFriendView
import com.hm.iou.userinfo.avatar.SetTypeOfAddFriendPresenter
import kotlinx.android.synthetic.main.userinfo_activity_set_type_of_add_friend_by_other.*

class SetTypeOfAddFriendByOtherActivity : BaseActivity<SetTypeOfAddFriendPresenter>(), SetTypeOfAddFriendView {

    // The exit animation runs after super.finish so that it applies to this close. It pairs with
    // the enter animation set in initEventAndData.
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.userinfo_activity_zoom_exit)
    }

    override fun getLayoutId(): Int = R.layout.userinfo_activity_set_type_of_add_friend_by_other

    override fun initEventAndData(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.userinfo_activity_zoom_enter, 0)
        tv_back.setOnClickListener { onBackPressed() }
        mPresenter.init()
    }

    override fun showLoading() {
        loading.visibility = View.VISIBLE
        loading.startLoadingAnim()
    }

    override fun hideLoading() {
        loading.stopLoadingAnim()
        loading.visibility = View.GONE
    }

    override fun initPresenter(): SetTypeOfAddFriendPresenter {
        return SetTypeOfAddFriendPresenter(mContext, this)
    }

    // Only cb_need_check is saved because the pair is kept exclusive, so cb_not_need_check is
    // always its inverse.
    override fun onBackPressed() {
        super.onBackPressed()
        // 退出时保存当前设置
        mPresenter.saveSettings(cb_need_check.isChecked, switch_search.isChecked)
    }

    // Listeners are attached only after the initial state is set, so on the first call that setup
    // fires no handler.
    override fun updateCheckState(needCheck: Boolean, searchable: Boolean) {

        // The checked box is disabled so the user cannot untick it. For example, needCheck=true
        // leaves need-check ticked and locked, and not-need-check unticked and tappable.
        if (needCheck) {
            cb_need_check.isEnabled = false
            cb_need_check.setChecked(true, false)
            cb_not_need_check.setChecked(false, false)
            cb_not_need_check.isEnabled = true
        } else {
            cb_not_need_check.isEnabled = false
            cb_not_need_check.setChecked(true, false)
            cb_need_check.setChecked(false, false)
            cb_need_check.isEnabled = true
        }

        switch_search.setChecked(searchable)

        // 两个选项互斥，选中的一项不可再点击取消
        cb_need_check.setOnCheckedChangeListener(object : SmoothCheckBox.OnCheckedChangeListener {
            override fun onCheckedChanged(p0: SmoothCheckBox?, isChecked: Boolean) {
                // Only the becoming-checked event acts. When one handler unticks the other box,
                // that box's handler ignores it, so the two handlers never loop.
                if (isChecked) {
                    cb_need_check.isEnabled = false
                    cb_not_need_check.setChecked(false)
                    cb_not_need_check.isEnabled = true
                }
            }
        })

        cb_not_need_check.setOnCheckedChangeListener(object : SmoothCheckBox.OnCheckedChangeListener {
            override fun onCheckedChanged(p0: SmoothCheckBox?, isChecked: Boolean) {
                if (isChecked) {
                    cb_not_need_check.isEnabled = false
                    cb_need_check.setChecked(false)
                    cb_need_check.isEnabled = true
                }
            }
        })
    }

}
