/*
 * Runs the screen where the fee for signing a borrow contract is paid before confirmation. It
 * fills a contract summary from payParam, hands the contract id to its presenter and asks it for
 * payment information. The presenter then answers through the LenderConfirmView callbacks: seal
 * counts, amount due, warnings, and the package and coupon picker dialogs. User actions go the
 * other way through onClick, which maps each registered view to one presenter call; a pick in a
 * dialog sends the chosen id back to the presenter. Two screens return results: sign
 * authorization, whose password and sign id go on to PDF creation, and pay-type selection, after
 * which the presenter refreshes.
 */
package com.hm.iou.create.business.elecborrow.qjcode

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
import com.hm.iou.base.mvp.HMBaseActivity
import com.hm.iou.create.IouCreateNavigator
import com.hm.iou.create.R
import com.hm.iou.create.bean.PayByConfirmElecBorrowPDFParamBean
import com.hm.iou.create.business.comm.MoneyFormatter
import com.hm.iou.create.business.comm.PayCouponListAdapter
import com.hm.iou.create.business.comm.PayPackageListAdapter
import com.hm.iou.log.LogHelper
import com.hm.iou.router.Router
import com.hm.iou.tools.ChineseAmountUtils
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.uikit.dialog.ContentDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import java.text.SimpleDateFormat
import java.util.ArrayList

class QJCodePayByConfirmActivity : HMBaseActivity<QJCodePayByConfirmPresenter>(), LenderConfirmView, View.OnClickListener {

    /**
     * Contract data shown in the summary and passed on to PDF creation. It is backed by
     * PreferenceDelegate under "iou_info", the same key used to save and restore it through the
     * instance state bundle.
     */
    private var payParam: PayByConfirmElecBorrowPDFParamBean? by PreferenceDelegate("iou_info", null)

    /**
     * Last amount text written to tv_need_money by showStatusCode, for example "0元" when the
     * amount is zero.
     */
    private var needMoneyText: String? = null

    override fun initEventAndData(savedInstanceState: Bundle?) {

        // On recreation, the bean stored by onSaveInstanceState is read back; a missing value or
        // one of another type becomes null through the safe cast.
        if (savedInstanceState != null) {
            val temp = savedInstanceState["iou_info"]
            payParam = temp as? PayByConfirmElecBorrowPDFParamBean
        }

        // Views are bound before the presenter is started, because its callbacks write into these
        // widgets. The id, possibly null, is handed over before the first refresh is requested.
        initViews()

        mPresenter!!.setBorrowId(payParam?.iouId)
        mPresenter!!.refreshPayInfo()

    }

    override val layoutId: Int get() = R.layout.create_elec_borrow_activity_qjcode_pay_by_confirm_v2

    override fun initPresenter(): QJCodePayByConfirmPresenter {
        return QJCodePayByConfirmPresenter(this, this)
    }


    private fun initViews() {
        // Back asks for confirmation. The positive button, labelled cancel, only closes the
        // dialog. The negative button, labelled confirm, routes to the main index page and
        // finishes this screen, abandoning the signing.
        findViewById<TextView>(R.id.tv_back)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val dialog = CommonDialog.CommonDialogBuilder(mContext).apply {
                    setMessageGravity(3)
                    setTitle("温馨提醒")
                    setMessage("支付签章，将生成合法有效的《示例借据》，您是否放弃并终止签署？")
                    setPositiveButtonText("取消")
                    setNegativeButton("确定")
                    setOnClickListener(object : CommonDialog.DialogClickListener {
                        override fun onPosClick() {}

                        override fun onNegClick() {
                            Router.getInstance().resolve("hmiou://m.app.example/main/index").navigate(mContext)
                            this@QJCodePayByConfirmActivity.finish()
                        }
                    })
                }.create()

                dialog.show()
            }

        })

        findViewById<TextView>(R.id.tv_pay_history)!!.setOnClickListener {
            Router.getInstance().resolve("hmiou://m.app.example/pay/history").navigate(mContext)
        }

        // The summary is filled only when payParam is present; otherwise the layout's default
        // texts remain.
        payParam?.let {

            findViewById<TextView>(R.id.tv_borrow_money)!!.text = MoneyFormatter.formatMoney(it.borrowMoney)
            findViewById<TextView>(R.id.tv_lender_name)!!.text = it.lenderName
            findViewById<TextView>(R.id.tv_borrower_name)!!.text = it.borrowerName
            findViewById<TextView>(R.id.tv_return_type)!!.text = it.returnTypeDesc
            // recentReturnTime is expected as "yyyy-MM-dd HH:mm:ss" and is shown in dotted
            // year.month.day form, or blank if it cannot be parsed.
            findViewById<TextView>(R.id.tv_recent_return_time)!!.text = formatDate(it.recentReturnTime, "yyyy.MM.dd")

        }

        // All seven views share this class's single onClick dispatcher.
        findViewById<ImageView>(R.id.iv_help)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_buy_help)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener(this)
        findViewById<Button>(R.id.btn_refresh)!!.setOnClickListener(this)
        findViewById<Button>(R.id.btn_pay)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_select_package)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_pay_coupon_info)!!.setOnClickListener(this)

    }

    /**
     * Parses the input with the pattern yyyy-MM-dd HH:mm:ss and reformats it with dateFormat.
     * Empty input, a parse failure, or a parsed time of zero milliseconds all give an empty string
     * instead of an exception.
     */
    private fun formatDate(datetime: String?, dateFormat: String): String {
        if (TextUtils.isEmpty(datetime)) {
            return ""
        }
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = sdf.parse(datetime)
            if (date.time == 0L) {
                return ""
            }
            return SimpleDateFormat(dateFormat).format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }


    /**
     * Writes the count with the suffix 次, so 3 becomes "3 次".
     */
    override fun showStepIndex(signIdx: Int) {
        findViewById<TextView>(R.id.tv_need_signature_num)!!.text = "$signIdx 次"
    }

    /**
     * Opens a package picker dialog. The warning line shows needCount when it is above zero and is
     * hidden otherwise. Tapping a row marks it selected, sends its packageId (null if the row has
     * no item) to the presenter and closes the dialog.
     */
    override fun showPayList(dataList: ArrayList<PayPackageListAdapter.BusinessSelectItemBean>, needCount: Int, selectPos: Int) {
        val dialogView = LayoutInflater.from(mContext).inflate(R.layout.create_elec_borrow_dialog_select_package, null)
        val builder = ContentDialog.Builder(mContext).apply {
            setTitle("购买签章费用")
            setContentView2(dialogView)
        }

        val mDialog = builder.create()
        val tvWarn = dialogView.findViewById<TextView>(R.id.tv_warn)!!

        if (needCount > 0) {
            tvWarn.text = String.format("签署当前合同，您至少还需要充%d次签章", needCount)
        } else {
            tvWarn.visibility = View.GONE
        }

        val rvList = dialogView.findViewById<RecyclerView>(R.id.rv_list)!!

        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(mContext)
        rvList.setLayoutManager(layoutManager)

        val adapter = PayPackageListAdapter().apply {
            setNewData(dataList)
            // Only child-view clicks inside a row are handled here; the position comes from the
            // adapter passed into the callback.
            onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, _, position ->
                val listAdapter = adapter as PayPackageListAdapter
                listAdapter.setSelectedPosition(position)
                val bean = listAdapter.getItem(position)
                mPresenter!!.selectPackage(bean?.packageId)
                mDialog.dismiss()
            }
        }

        rvList.setAdapter(adapter)
        // The initial highlight is applied after the adapter is attached, so the row the presenter
        // last chose shows as selected.
        adapter.setSelectedPosition(selectPos)
        mDialog.show()


    }

    /**
     * Treats the code as an amount. Negative values are clamped to 0, and a "0.00" result is
     * shortened to "0" before 元 is appended, so -5 becomes "0元". Any exception is printed and the
     * shown text stays as it was.
     */
    override fun showStatusCode(statusCode: Int) {
        try {
            val amtTotal = if (statusCode < 0) 0L else statusCode.toLong()
            var static_money = ChineseAmountUtils.formatAmount(amtTotal)
            if ("0.00" == static_money) {
                static_money = "0"
            }
            static_money += "元"
            needMoneyText = static_money

            findViewById<TextView>(R.id.tv_need_money)!!.text = needMoneyText

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * A null text shows nothing; otherwise an information dialog with a single acknowledge button
     * is opened.
     */
    override fun showStatusText(statusStr: String?) {
        if (statusStr != null) {
            val dialog = CommonDialog.CommonDialogBuilder(mContext).apply {
                setTitle("需要消耗次数")
                setMessage(statusStr)
                setPositiveButtonText("知道了")
            }.create()

            dialog.show()
        }
    }

    /**
     * Shows moneyLimit in the available-count field and sealCountLimit in the maximum-sign field
     * of a custom dialog view.
     */
    override fun showSealLimit(moneyLimit: Int, sealCountLimit: Int) {

        val dialogView = layoutInflater.inflate(R.layout.create_elec_borrow_dialog_seal_limit, null).apply {
            (findViewById<View>(R.id.tv_seal_available_count) as TextView).text = "$moneyLimit"
            (findViewById<View>(R.id.tv_seal_max_sign) as TextView).text = "$sealCountLimit"
        }

        val dialog: CommonDialog = CommonDialog.CommonDialogBuilder(mContext).apply {
            setTitle("可用签章次数")
            setCustomView(dialogView)
            setPositiveButtonText("知道了")

        }.create()

        dialog.show()


    }

    /**
     * The value is passed straight to setVisibility of the coupon row, so callers must pass
     * View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    override fun showCountdown(countdown: Int) {
        findViewById<LinearLayout>(R.id.ll_pay_coupon_info)!!.visibility = countdown
    }

    override fun showAmountText(amountText: String) {
        findViewById<TextView>(R.id.tv_pay_extra_money)!!.text = amountText
    }


    /**
     * Coupon picker built the same way as the package picker, but on a RecyclerView created in
     * code with overscroll turned off. A tap reports the couponId to the presenter and closes the
     * dialog.
     */
    override fun showSealList(dataList: ArrayList<PayCouponListAdapter.CouponItem>, selectPos: Int) {
        val dialogView = RecyclerView(mContext).apply {

            overScrollMode = View.OVER_SCROLL_NEVER
        }

        val builder = ContentDialog.Builder(mContext).apply {
            setTitle("费用优惠")
            setContentView2(dialogView)
        }

        val mDialog = builder.create()
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(mContext)
        dialogView.layoutManager = layoutManager

        val adapter = PayCouponListAdapter().apply {
            setNewData(dataList)
            onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, _, position ->
                val listAdapter = adapter as PayCouponListAdapter
                listAdapter.setSelectedPosition(position)
                val bean = listAdapter.getItem(position)
                mPresenter!!.selectCoupon(bean?.couponId)
                mDialog.dismiss()
            }

        }

        dialogView.adapter = adapter
        adapter.setSelectedPosition(selectPos)
        mDialog.show()

    }

    /**
     * Forwards the six values as extras and starts the pay-type screen for a result under
     * REQ_CODE_CREATE_ORDER. On success, onActivityResult calls refreshAfterPay.
     */
    override fun toSelectPayType(timeCardName: String?, timeCardPayMoney: String?, timeCardAddNum: String?,
                                 packageId: String?, couponId: String?, couponDesc: String?) {
        val request = Router.getInstance().resolve("hmiou://m.app.example/pay/select_pay_type")
        request.putExtra("time_card_name", timeCardName)
        request.putExtra("time_card_pay_money", timeCardPayMoney)
        request.putExtra("time_card_add_num", timeCardAddNum)
        request.putExtra("package_id", packageId)
        request.putExtra("coupon_id", couponId)
        request.putExtra("coupon_desc", couponDesc)
        request.navigate(this, REQ_CODE_CREATE_ORDER)
    }

    override fun showRetryCount(resetCount: Int) {
        findViewById<TextView>(R.id.tv_have_signature_num)!!.text = "$resetCount 次"
    }

    override fun setSealEnabled(isEnabled: Boolean) {
        findViewById<Button>(R.id.btn_pay)!!.isEnabled = isEnabled
    }

    override fun showErrorText(msg: String) {
        findViewById<TextView>(R.id.tv_pay_coupon_info)!!.text = msg
    }

    /**
     * Opens sign authorization under REQ_CODE_SIGN with the number of signs exceeded; its password
     * and sign id come back in onActivityResult.
     */
    override fun showSignCountNotEnough(exceedSignCount: Int) {
        IouCreateNavigator.openQianTiaoSignAuthorization(mContext,
                REQ_CODE_SIGN, exceedSignCount)
    }

    /**
     * Compares the clicked view with a fresh findViewById lookup in each branch. The first match
     * wins, and an unmatched view does nothing.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<ImageView>(R.id.iv_help)) {
            mPresenter!!.showSignCounts()
        } else if (v == findViewById<ImageView>(R.id.iv_buy_help)) {
            mPresenter!!.showSignNotice()
        } else if (v == findViewById<ImageView>(R.id.iv_close)) {
            finish()
        } else if (v == findViewById<Button>(R.id.btn_refresh)) {

            mPresenter!!.refreshPayInfo()

        } else if (v == findViewById<Button>(R.id.btn_pay)) {
            mPresenter!!.showPayInfo()
        } else if (v == findViewById<LinearLayout>(R.id.ll_select_package)) { //选择支付的包月
            mPresenter!!.showPackageList()
        } else if (v == findViewById<LinearLayout>(R.id.ll_pay_coupon_info)) { //选择签章优惠券
            mPresenter!!.showCouponList()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The sign result is used only with RESULT_OK and non-null data. The password and sign id,
        // either of which may be null, go with iouId to openQJCodeCreatePdf, and only while
        // payParam is present.
        if (requestCode == REQ_CODE_SIGN) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    val signPwd = data.getStringExtra("pwd")
                    val signId = data.getStringExtra("sign_id")
                    // Only a mask is logged, so the password never reaches the log.
                    LogHelper.logInfo("SignPwd = ******")
                    LogHelper.logInfo("SignId = $signId")
                    payParam?.let {
                        IouCreateNavigator.openQJCodeCreatePdf(this@QJCodePayByConfirmActivity, it.iouId, signId, signPwd)
                    }


                }
            }
        } else if (requestCode == REQ_CODE_CREATE_ORDER) {
            //选择支付方式完毕后
            if (resultCode == Activity.RESULT_OK) {
                mPresenter!!.refreshAfterPay()
            }
        }

    }

    /**
     * Saves payParam under "iou_info", the key that initEventAndData reads back on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (outState != null) {

            BundleHelper.put(outState, "iou_info", payParam)
        }
    }

    /**
     * Request codes that let onActivityResult tell the sign authorization result from the pay-type
     * result.
     */
    companion object {

        private val REQ_CODE_SIGN = 100
        private val REQ_CODE_CREATE_ORDER = 101
    }

}
