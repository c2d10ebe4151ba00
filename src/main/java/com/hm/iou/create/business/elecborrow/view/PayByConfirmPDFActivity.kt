/*
 * Shows a confirmation screen where the user pays for signature use before an IOU document is
 * generated, and hands every decision to a RechargePresenter that calls back through the
 * ReturnPlanView methods. The IOU parameters are restored from the saved-state bundle on start and
 * drive both the summary fields and the presenter's borrow id. Help icons, coupon and package
 * pickers and the pay button each go to the presenter. The presenter answers by filling text views
 * or opening dialogs and child screens. Two request codes tie the flow together: 101 returns from
 * choosing a pay type and turns the seal back on, and 100 returns from sign authorization with the
 * signature needed to open PDF creation and close this screen.
 */
package com.hm.iou.create.business.elecborrow.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.create.IouCreateNavigator
import com.hm.iou.create.R
import com.hm.iou.create.bean.LenderConfirmInfo
import com.hm.iou.create.bean.PayByConfirmElecBorrowPDFParamBean
import com.hm.iou.create.business.comm.MoneyFormatter
import com.hm.iou.create.business.comm.PayCouponListAdapter
import com.hm.iou.create.business.comm.PayPackageListAdapter
import com.hm.iou.create.elecborrow.ReturnPlanView
import com.hm.iou.create.elecborrow.confirm.RechargePresenter
import com.hm.iou.log.LogHelper
import com.hm.iou.router.Router
import com.hm.iou.tools.ChineseAmountUtils
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.uikit.dialog.ContentDialog
import com.hm.iou.user.UserManager
import java.text.SimpleDateFormat
import java.util.ArrayList

/**
 * 支付时确认
 */
class PayByConfirmPDFActivity : BaseActivity<RechargePresenter>(), ReturnPlanView, View.OnClickListener {

    /**
     * Reads and writes pass through PreferenceDelegate under the key "iou_info", with null as the
     * default. The same key is used for the saved-state bundle in onSaveInstanceState and
     * initEventAndData, so the value comes back after the activity is recreated.
     */
    private var mPayByCreatePDFParam: PayByConfirmElecBorrowPDFParamBean? by PreferenceDelegate<PayByConfirmElecBorrowPDFParamBean?>("iou_info", null)

    /**
     * Holds the last amount text built by showNeedMoney, including the 元 suffix.
     */
    private var needMoneyText: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_by_before_pdf
    }

    override fun initPresenter(): RechargePresenter {
        return RechargePresenter(this, this)
    }

    /**
     * The parameters must be restored before initViews, because initViews fills the summary fields
     * from them. The borrow id is set before disableSeal, and it may be null when no parameters
     * exist.
     */
    override fun initEventAndData(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            mPayByCreatePDFParam = it.get("iou_info") as? PayByConfirmElecBorrowPDFParamBean
        }

        initViews()

        mPresenter.setBorrowId(mPayByCreatePDFParam?.iouId)
        mPresenter.disableSeal()
    }

    private fun initViews() {
        // In this dialog the positive button is labelled "取消" and does nothing in its handler. The
        // negative button "确定" confirms giving up: it routes to the main index and finishes this
        // screen.
        findViewById<TextView>(R.id.tv_cancel_sign)!!.setOnClickListener {
            val dialog = CommonDialog.CommonDialogBuilder(mContext)
                .setStyle(3)
                .setTitle("温馨提醒")
                .setMessage("支付签章，将生成合法有效的《示例凭证》，" +
                        "您是否放弃并终止签署？")
                .setPositiveButtonText("取消")
                .setNegativeButton("确定")
                .setOnClickListener(object : CommonDialog.DialogClickListener {
                    override fun onNegClick() {
                        Router.getInstance().resolve("hmiou://m.router.example/main/index").navigate(mContext)
                        finish()
                    }

                    override fun onPosClick() {
                    }
                })
                .create()
            dialog.show()
        }
        findViewById<TextView>(R.id.tv_sign_history)!!.setOnClickListener {
            Router.getInstance().resolve("hmiou://m.router.example/pay/history").navigate(mContext)
        }

        // When no parameters were restored, these fields keep whatever the layout declares.
        mPayByCreatePDFParam?.let { it ->
            findViewById<TextView>(R.id.tv_borrow_money)!!.text = MoneyFormatter.formatMoney(it.borrowMoney)
            findViewById<TextView>(R.id.tv_lender_name)!!.text = it.lenderName
            findViewById<TextView>(R.id.tv_borrower_name)!!.text = it.borrowerName
            findViewById<TextView>(R.id.tv_return_type)!!.text = it.returnTypeDesc

            val dateText = formatDate(it.recentReturnTime, "yyyy.MM.dd")
            findViewById<TextView>(R.id.tv_recent_return_time)!!.text = dateText
        }
        findViewById<ImageView>(R.id.iv_qmcs_help)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_zfsm_help)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener(this)
        findViewById<Button>(R.id.btn_un_enable_zhifustamp)!!.setOnClickListener(this)
        findViewById<Button>(R.id.btn_pay)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_container_b)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_pay_coupon_info)!!.setOnClickListener(this)
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into the requested pattern, here dotted year.month.day.
     * It returns an empty string for null or empty input, for text that cannot be parsed, and for
     * the epoch-zero instant. Parse errors are caught and printed rather than thrown, so a bad
     * value only blanks the field.
     */
    private fun formatDate(dateText: String?, format: String): String {
        return if (TextUtils.isEmpty(dateText)) {
            ""
        } else {
            try {
                val oldFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val date = oldFormat.parse(dateText)
                // A parsed time of 0 ms is treated as "no date" rather than shown as the epoch.
                if (date.time == 0L) {
                    ""
                } else {
                    val sdf = SimpleDateFormat(format)
                    sdf.format(date)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }

    override fun showNeedSignatureNum(count: Int) {
        findViewById<TextView>(R.id.tv_need_signature_num)!!.text = "$count 次"
    }

    /**
     * Negative amounts are clamped to 0 before formatting. If ChineseAmountUtils returns "0.00",
     * the text is shortened to "0". The result then gets 元 appended, so -5 becomes 0 and shows
     * "0元". Any exception is printed, and the text view keeps its previous value.
     */
    override fun showNeedMoney(money: Int) {
        try {
            var temp = money
            if (temp < 0) {
                temp = 0
            }
            val realMoney = ChineseAmountUtils.formatAmount(temp.toLong())
            needMoneyText = if ("0.00" == realMoney) "0" else realMoney
            needMoneyText = "${needMoneyText}元"
            findViewById<TextView>(R.id.tv_need_money)!!.text = needMoneyText
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setPayCouponInfoVisibility(visible: Int) {
        findViewById<LinearLayout>(R.id.ll_pay_coupon_info)!!.visibility = visible
    }

    override fun showPayCouponInfo(msg: String) {
        findViewById<TextView>(R.id.tv_pay_coupon_info)!!.text = msg
    }

    override fun showHaveSignatureNum(count: Int) {
        findViewById<TextView>(R.id.tv_have_signature_num)!!.text = "$count 次"
    }


    /**
     * Each branch compares the clicked view with a fresh findViewById lookup. The first match
     * decides which presenter action runs, and iv_close simply finishes.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<ImageView>(R.id.iv_qmcs_help)) {
            mPresenter.showSignNumInfo()

        } else if (v == findViewById<ImageView>(R.id.iv_zfsm_help)) {
            mPresenter.showNotice()

        } else if (v == findViewById<ImageView>(R.id.iv_close)) {
            finish()

        }else if (v == findViewById<Button>(R.id.btn_un_enable_zhifustamp)) {
            mPresenter.disableSeal()

        } else if (v == findViewById<Button>(R.id.btn_pay)) {
            mPresenter.confirmRecharge()

        }else if (v == findViewById<LinearLayout>(R.id.ll_container_b)) {
            mPresenter.showPackageList()

        }else if (v == findViewById<LinearLayout>(R.id.ll_pay_coupon_info)) {
            mPresenter.showCouponList()

        }
    }

    override fun setPayButtonEnabled(enable: Boolean) {
        findViewById<Button>(R.id.btn_pay)!!.isEnabled = enable
    }

    /**
     * Fills an inflated custom layout with the two counts as plain numbers and shows it in a
     * single-button dialog.
     */
    override fun showPageRange(qtys: Int, pages: Int) {
        val rootView = layoutInflater.inflate(R.layout.layout_dialog_pdf_page_range_type, null)
        rootView.findViewById<TextView>(R.id.tv_can_use_sign_count)!!.text = "" + qtys
        rootView.findViewById<TextView>(R.id.tv_need_consume_sign_count)!!.text = "" + pages

        val dialog = CommonDialog.CommonDialogBuilder(mContext)
            .setTitle("可用签章次数")
            .setCustomView(rootView)
            .setPositiveButtonText("知道了")
            .create()
        dialog.show()
    }

    /**
     * A null text shows no dialog at all.
     */
    override fun showNeedConsumeCountDialog(text: String?) {
        text?.let {
            val dialog = CommonDialog.CommonDialogBuilder(mContext)
                .setTitle("需要消耗次数")
                .setMessage(it)
                .setPositiveButtonText("知道了")
                .create()
            dialog.show()
        }
    }

    /**
     * The dialog is built before the adapter, so the item click handler can capture it and dismiss
     * it. A click marks the row selected, passes that row's couponId to the presenter, and closes
     * the list. The couponId may be null if getItem finds nothing. The initial selection is
     * applied after the adapter is attached to the list.
     */
    override fun showFirstList(list: ArrayList<PayCouponListAdapter.CouponItem>, selectIndex: Int) {
        val rcvList = RecyclerView(mContext)
        rcvList.overScrollMode = View.OVER_SCROLL_NEVER
        val dialog = ContentDialog.Builder(mContext)
            .setTitle("费用优惠")
            .setContentView2(rcvList)
            .create()
        rcvList.layoutManager = LinearLayoutManager(mContext)
        val adapter = PayCouponListAdapter()
        adapter.setNewData(list)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val itemAdapter = adapter as PayCouponListAdapter
            itemAdapter.setSelectedPosition(position)
            val rechargePkg = itemAdapter.getItem(position)

            mPresenter.selectCoupon(rechargePkg?.couponId)
            dialog.dismiss()
        }
        rcvList.adapter = adapter
        adapter.setSelectedPosition(selectIndex)
        dialog.show()
    }

    /**
     * Same picker pattern as showFirstList, but for packages, with an optional hint above the
     * list. A miniPages of 3 shows "签署当前合同，您至少还需要充3次签章". A value of 0 or less hides the hint.
     */
    override fun showSecondList(list: ArrayList<PayPackageListAdapter.BusinessSelectItemBean>, miniPages: Int, selectIndex: Int) {
        val rootView: View = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_sign_buy_type, null)
        val dialog = ContentDialog.Builder(mContext)
            .setTitle("购买签章费用")
            .setContentView2(rootView)
            .create()
        val tvMsg = rootView.findViewById<TextView>(R.id.tv_msg)!!

        if (miniPages > 0) {
            val msg = String.format("签署当前合同，您至少还需要充%d次签章", miniPages)
            tvMsg.text = msg
        } else {
            tvMsg.visibility = View.GONE
        }

        val recyclerView = rootView.findViewById<RecyclerView>(R.id.rcv_list)!!
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        val adapter = PayPackageListAdapter()
        adapter.setNewData(list)
        // The lambda's adapter parameter shadows the local adapter of the same name, so the cast
        // applies to the adapter that fired the event.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val itemAdapter = adapter as PayPackageListAdapter
            itemAdapter.setSelectedPosition(position)
            val rechargePkg = itemAdapter.getItem(position)

            mPresenter.selectPackage(rechargePkg?.packageId)
            dialog.dismiss()
        }
        recyclerView.adapter = adapter
        adapter.setSelectedPosition(selectIndex)
        dialog.show()
    }

    /**
     * Opens the pay-type screen with request code 101, which onActivityResult handles. The
     * parameter payType is sent under "package_id" and payCouponType under "coupon_id".
     */
    override fun showDetailInfo(payPkgName: String?, payAmount: String?, payCouponNum: String?, payType: String?, payCouponType: String?, payCouponName: String?) {
        val request = Router.getInstance().resolve("hmiou://m.router.example/pay/select_pay_type")
        request.putExtra("time_card_name", payPkgName)              // 时间卡套餐名字
        request.putExtra("time_card_pay_money", payAmount)  // 充值金额
        request.putExtra("time_card_add_num", payCouponNum)         // 充到时间卡的数字
        request.putExtra("package_id", payType)                      // 充值套餐的包id
        request.putExtra("coupon_id", payCouponType)                     // 费用优惠券id
        request.putExtra("coupon_desc", payCouponName)                  // 卡券名
        request.navigate(this, 101)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 100 comes from openSignAuthorization. Only an OK result that carries data
        // continues. It then also needs a non-null iouId, otherwise nothing happens and the screen
        // stays open.
        if (100 == requestCode) {
            if (Activity.RESULT_OK == resultCode && data != null) {
                val signPwd = data.getStringExtra("pwd")
                val signId = data.getStringExtra("sign_id")
                LogHelper.logInfo("SignId = $signId")
                mPayByCreatePDFParam?.iouId?.let { iouId ->
                    val senderInfo = LenderConfirmInfo()
                    senderInfo.signId = signId
                    senderInfo.signPwd = signPwd
                    senderInfo.loanerEmail = mPayByCreatePDFParam?.lenderEmail
                    senderInfo.loanerAccount = mPayByCreatePDFParam?.lenderAccount
                    senderInfo.loanerRemitWay = mPayByCreatePDFParam?.lenderSendMoneyAccountType ?: 0
                    val userInfo = UserManager.getInstance(this@PayByConfirmPDFActivity).userInfo
                    senderInfo.othersMobile = userInfo.mobile

                    IouCreateNavigator.openCreatePdfV2(
                        mContext,
                        iouId,
                        senderInfo
                    )
                    // RESULT_OK is set before finishing, so whoever started this screen learns
                    // that PDF creation was launched.
                    setResult(Activity.RESULT_OK)
                    finish()
                }

            }
        } else if (101 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                mPresenter.enableSeal()
            }

        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the parameters under the same "iou_info" key that initEventAndData reads back.
        outState?.let {
            BundleHelper.put(it, "iou_info", mPayByCreatePDFParam)
        }
    }

    override fun showPayExtraMoney(msg: String) {
        findViewById<TextView>(R.id.tv_pay_extra_money)!!.text = msg
    }

    /**
     * Starts sign authorization with request code 100, whose result builds the signer info and
     * opens PDF creation.
     */
    override fun openSignAuthorization(iouStatus: Int) {
        IouCreateNavigator.openQianTiaoSignAuthorization(mContext, 100, iouStatus)
    }


    companion object


}
