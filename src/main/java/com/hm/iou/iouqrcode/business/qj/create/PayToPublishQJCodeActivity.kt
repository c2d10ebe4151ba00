/*
 * Lets the user pick a paid publishing package for a QJ code application and sends the choice to
 * the router's pay page. The application id lives in a preference-backed property and is also
 * written to the saved-state bundle. A restored bundle overrides the stored value. When an id
 * exists, the presenter loads the packages and calls back through the PublishQJCodeView methods.
 * Choosing a row enables the pay button. Paying opens the pay route with request code 100, and a
 * RESULT_OK for that code opens PublishSuccessActivity and closes this screen.
 */
package com.hm.iou.iouqrcode.business.qj.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.utils.IntentUtils
import com.hm.iou.iouqrcode.R
import com.hm.iou.iouqrcode.bean.PublishQJCodePackageBean
import com.hm.iou.log.LogHelper
import com.hm.iou.router.Router
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.uikit.HMTopBarView
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.user.UserManager
import kotlinx.android.synthetic.main.activity_pay_to_publish_qj_code.*

/**
 * 付费发布QJ码的Activity
 */
class PayToPublishQJCodeActivity : BaseActivity<PublishQJCodePresenterImpl>(), PublishQJCodeView,
    View.OnClickListener {

    // Stored through PreferenceDelegate under KEY_QJ_CODE_APPLY_ID, so the value outlives this
    // activity. The same key is used for the bundle in onSaveInstanceState.
    private var mQJCodeApplyId: String? by PreferenceDelegate(KEY_QJ_CODE_APPLY_ID, null)
    private val packageAdapter = QJPackageAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_to_publish_qj_code
    }

    override fun initPresenter(): PublishQJCodePresenterImpl? {
        return PublishQJCodePresenterImpl(this, this)
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        // After a restore, any non-String value in the bundle sets the id to null, which also
        // clears the stored preference.
        savedInstanceState?.let {
            val qjCodeId = it.get(KEY_QJ_CODE_APPLY_ID)
            mQJCodeApplyId = if (qjCodeId is String) qjCodeId else null
        }

        val user = UserManager.getInstance(mContext).userInfo
        val textTip = String.format("系统提示：平台在未签署合同之前，不会公布用户的手机号，有意向用户只能通过您的条管家 %s 添加您为好友之后才能与您协商利息，平台不干涉双方的沟通内容。", "ID：${user.showId}")
        val textSpannable = SpannableString(textTip)
        // indexOf finds the substituted id text so it can be colored red. For example, showId
        // "123" gives the substring "ID：123", which is 6 characters, so the span covers those 6
        // characters starting where they appear in the tip.
        val targetTextIndex = textTip.indexOf("ID：${user.showId}")
        textSpannable.setSpan(
            ForegroundColorSpan(0xFFEF5050.toInt()),
            targetTextIndex,
            targetTextIndex + "ID：${user.showId}".length,
            0
        )
        tv_header_tip.text = textSpannable

        // The text menu asks for confirmation before leaving. The negative button goes to the main
        // index route and finishes, while the positive button does nothing.
        topbar.setOnMenuClickListener(object : HMTopBarView.OnMenuClickListener {
            override fun onClickTextMenu() {
                val dialogBuilder = CommonDialog.CommonDialogBuilder(mContext)
                dialogBuilder.setTitle("确认要暂时离开， 退回首页吗？")
                dialogBuilder.setNegativeButton("退出")
                dialogBuilder.setPositiveButtonText("再想想")
                dialogBuilder.setOnClickListener(object : CommonDialog.DialogClickListener {
                    override fun onPosClick() {

                    }

                    override fun onNegClick() {
                        Router.getInstance()
                            .resolve("hmiou://m.app.example/main/index")
                            .navigate(mContext)
                        finish()
                    }

                })
                dialogBuilder.create().show()
            }

            override fun onClickImageMenu() {

            }

        })

        packageAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Any tap selects that row and enables pay. Nothing here can disable pay again
                // except a new package list.
                packageAdapter.setSelectedPosition(position)
                btn_pay.isEnabled = true
            }
        })

        packageAdapter.setOnItemLongClickListener(object : BaseQuickAdapter.OnItemLongClickListener {
            override fun onItemLongClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ): Boolean {
                // Only PublishQJCodePackageBean rows show a price. Returning true consumes the
                // long click so it is not also treated as a click.
                val item = packageAdapter.getItem(position)
                if (item is PublishQJCodePackageBean) {
                    mPresenter.showPackagePrice(item)
                }
                return true
            }
        })

        rv_package.layoutManager = LinearLayoutManager(this)
        rv_package.adapter = packageAdapter

        iv_back.setOnClickListener(this)
        btn_rule.setOnClickListener(this)
        btn_pay.setOnClickListener(this)

        // Without an application id, no package list is requested and the list stays empty.
        mQJCodeApplyId?.also {
            mPresenter.loadPackageList(it)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 matches the request code passed to navigate in showPackageInfo.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            LogHelper.logInfo("创建成功")
            startActivity(Intent(mContext, PublishSuccessActivity::class.java))
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            iv_back -> {
                onBackPressed()
            }
            btn_rule -> {
                IntentUtils.openWebUrl(
                    mContext,
                    "https://h5.app.example/appTopic/articleDetail.html?articleId=37"
                )
            }
            btn_pay -> {
                // With no selection the click is ignored. Otherwise the route is opened with the
                // regular price, because isInnerUser is false.
                val item = packageAdapter.getSelectedPackage() ?: return
                showPackageInfo(item, false, "")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the id so a recreated activity can restore it in initEventAndData.
        outState?.apply {
            BundleHelper.put(this, KEY_QJ_CODE_APPLY_ID, mQJCodeApplyId)
        }
    }

    override fun showPackageList(items: List<QJCodeItem>?) {
        packageAdapter.setNewData(items)
        // Pay stays enabled only if the adapter still reports a selected package after the new
        // data is set.
        btn_pay.isEnabled = packageAdapter.getSelectedPackage() != null

    }

    override fun showPackageInfo(
        currentSelectItem: PublishQJCodePackageBean,
        isInnerUser: Boolean,
        innerPrice: String
    ) {

        // A missing id is sent as an empty string instead of being left out.
        val qjCodeId = mQJCodeApplyId ?: ""
        val publishType = currentSelectItem.publishType.toString()
        val packageTitle = currentSelectItem.title
        // Inner users are charged the innerPrice passed in. Everyone else pays the package's
        // priceStr.
        val packageMoney = if (isInnerUser) innerPrice else currentSelectItem.priceStr
        val packageSubTitle = currentSelectItem.packageSubTitle
        val packageContent = currentSelectItem.packageSubContent
        val request = Router.getInstance()
            .resolve("hmiou://m.app.example/pay/pay_publish_qj_code")
        request.putExtra("qj_code_apply_id", qjCodeId)
        request.putExtra("qj_code_apply_publish_type", publishType)
        request.putExtra("package_title", packageTitle)
        request.putExtra("package_money", packageMoney)
        request.putExtra("package_sub_title", packageSubTitle)
        request.putExtra("package_content", packageContent)
        // "1" marks an inner user, and an empty string marks everyone else.
        request.putExtra("inner_user", if (isInnerUser) "1" else "")
        request.navigate(mContext, 100)

    }

    // Retry reloads the packages only when an application id is present.
    override fun showError(msg: String?) {
        loading.visibility = View.VISIBLE
        loading.showDataFail(msg) {
            mQJCodeApplyId?.also {
                mPresenter.loadPackageList(it)
            }
        }
    }

    override fun showLoading() {
        loading.visibility = View.VISIBLE
        loading.showDataLoading()
    }

    override fun showEmpty() {
        loading.visibility = View.VISIBLE
        loading.showDataEmpty("")
    }

    override fun hideLoading() {
        // The animation is stopped before the view is hidden.
        loading.stopLoadingAnim()
        loading.visibility = View.GONE
    }

    companion object {
        /**
         * Used both as the preference key and as the saved-state bundle key.
         */
        const val KEY_QJ_CODE_APPLY_ID = "qj_code_id"
    }
}
