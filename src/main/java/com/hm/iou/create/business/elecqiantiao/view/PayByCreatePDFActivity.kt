/*
 * Shows the payment summary for an IOU that needs paid signatures and routes every user action to
 * SignRechargePresenter. The presenter calls back through the ElecQianTiaoStepView setters to fill
 * in counts, money and coupon text, enable the pay button, or open dialogs and pages. The IOU data
 * lives in a PreferenceDelegate-backed field that saved state replaces on recreation, and it must
 * be in place before initViews reads it. Payment runs from the package and coupon dialogs to the
 * pay-type page. setLevel opens the signing authorization page, whose sign id and password come
 * back in onActivityResult and go to createQianTiao.
 */
package com.hm.iou.create.business.elecqiantiao.view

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
import com.hm.iou.create.bean.PayByCreateElecQianTiaoPDFParamBean
import com.hm.iou.create.business.comm.PayCouponListAdapter
import com.hm.iou.create.business.comm.PayPackageListAdapter
import com.hm.iou.create.elecqiantiao.view.ElecQianTiaoStepView
import com.hm.iou.create.elecqiantiao.presenter.SignRechargePresenter
import com.hm.iou.log.LogHelper
import com.hm.iou.router.Router
import com.hm.iou.tools.ChineseAmountUtils
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.uikit.dialog.ContentDialog
import java.text.DecimalFormat
import java.text.SimpleDateFormat

/**
 * 为生成签条pdf进行付款
 */
class PayByCreatePDFActivity : BaseActivity<SignRechargePresenter>(), ElecQianTiaoStepView, View.OnClickListener {

    /**
     * Formatted amount with the 元 suffix, set by setCount. The exit dialog puts it into its
     * message, so it stays null until the presenter has called setCount.
     */
    private var mNeedMoney: String? = null

    /**
     * Holds the IOU data for the page under KEY_IOU_INFO, the same key used for the saved-state
     * bundle.
     */
    private var mPayByCreatePDFParam by PreferenceDelegate<PayByCreateElecQianTiaoPDFParamBean?>(KEY_IOU_INFO, null)

    override fun getLayoutId(): Int = R.layout.cf_activity_contract_pay

    private fun initViews() {
        // The exit link builds a confirmation message from the needed money, the debtor name and
        // the debt amount before the user leaves the flow.
        findViewById<TextView>(R.id.tv_sign_free)!!.setOnClickListener { v ->
            val contractMoney = mPayByCreatePDFParam?.debtMoney
            val borrowName = mPayByCreatePDFParam?.debtorName
            val hintMsg = String.format("支付%S可以将您与%S之间产生的¥%S欠款进行合法约定债务关系及具体偿还时间，您确定要退出并终止签署吗？", mNeedMoney, borrowName, contractMoney)
            val builder = CommonDialog.CommonDialogBuilder(mContext).apply {
                setMessageGravity(3)
                setTitle("温馨提醒")
                setMessage(hintMsg)
                setNegativeButton("确定")
                setPositiveButtonText("取消")
                setOnClickListener(object : CommonDialog.DialogClickListener {
                    override fun onPosClick() {
                    }

                    // 确定 (the negative button) goes to the main page and finishes; 取消 only
                    // dismisses the dialog.
                    override fun onNegClick() {
                        Router.getInstance().resolve("hmiou://m.54jietiao.com/main/index").navigate(mContext)
                        finish()
                    }

                })
            }
            builder.create().show()
        }

        findViewById<TextView>(R.id.tv_pay_history)!!.setOnClickListener { v ->
            Router.getInstance()
                    .resolve("hmiou://m.54jietiao.com/pay/history")
                    .navigate(mContext)
        }
        //基本信息
        mPayByCreatePDFParam?.let {
            // Groups thousands with no fraction digits, so 1234567 becomes 1,234,567. If debtMoney
            // can't be formatted, the raw value is shown instead.
            val df = DecimalFormat("###,###")
            val debtMoneyStr = try {
                df.format(it.debtMoney)
            } catch (e: Exception) {
                e.printStackTrace()
                it.debtMoney
            }
            findViewById<TextView>(R.id.tv_debt_money)!!.setText("¥$debtMoneyStr")
            findViewById<TextView>(R.id.tv_creditor_name)!!.setText(it.creditorName)
            findViewById<TextView>(R.id.tv_debtor_name)!!.setText(it.debtorName)
            findViewById<TextView>(R.id.tv_return_type)!!.setText(it.returnType)
            // Shown as yyyy.MM.dd, or as an empty string when the time is missing or can't be
            // parsed.
            val recentTime = formatDate(it.recentReturnTime, "yyyy.MM.dd")
            findViewById<TextView>(R.id.tv_recent_return_time)!!.setText(recentTime)
        }
        //提示符号
        findViewById<ImageView>(R.id.iv_tip_signature)!!.setOnClickListener(this)
        // These views, together with the signature tip above, share this activity as their
        // listener. onClick tells them apart by comparing against findViewById, so a view added
        // here also needs a branch there.
        findViewById<ImageView>(R.id.iv_tip_extra_money)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener(this)
        findViewById<Button>(R.id.btn_not_bind)!!.setOnClickListener(this)
        findViewById<Button>(R.id.btn_pay)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_time_card)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_pay_coupon_info)!!.setOnClickListener(this)
    }

    /**
     * Reformats a server time given as yyyy-MM-dd HH:mm:ss into the target pattern. Null or empty
     * input, a parse failure, or a time at epoch zero all give an empty string.
     */
    private fun formatDate(dateTime: String?, target: String): String {
        if (TextUtils.isEmpty(dateTime)) {
            return ""
        } else {
            try {
                val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime)
                val time = date.time
                if (time == 0L) {
                    return ""
                }
                return SimpleDateFormat(target).format(date)
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }
    }

    /**
     * 显示需要的签章次数
     * @param status
     */
    override fun setStatus(status: Int) {
        // Writes the count as "N 次" into the needed-signatures field.
        findViewById<TextView>(R.id.tv_need_signature_num)!!.setText("$status 次")
    }

    override fun setCount(count: Int) {
        try {
            // Negative counts are clamped to 0. If the formatter then returns "0.00", the text
            // becomes "0元"; otherwise it is the formatted amount plus 元. Any exception leaves both
            // mNeedMoney and the field unchanged.
            val money = if (count < 0) 0 else count
            val moneyStr = ChineseAmountUtils.formatAmount(money.toLong())
            mNeedMoney = (if ("0.00" == moneyStr) {
                "0"
            } else {
                moneyStr
            }) + "元"
            findViewById<TextView>(R.id.tv_need_money)!!.setText(mNeedMoney)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setIndex(index: Int) {
        // The presenter's value is applied directly as the visibility constant of the coupon row.
        findViewById<LinearLayout>(R.id.ll_pay_coupon_info)!!.visibility = index
    }

    /**
     *  显示已有签章次数
     */
    override fun setMode(time: Int) {
        findViewById<TextView>(R.id.tv_have_signature_num)!!.setText("$time 次")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQ_CODE_PAY_PWD answers the authorization page opened by setLevel, and
        // REQ_CODE_CLOSE_AUTO_RECHARGE re-enables auto recharge on OK. Any other request code is
        // ignored.
        when (requestCode) {
            //支付密码
            REQ_CODE_PAY_PWD -> {
                if (Activity.RESULT_OK == resultCode && data != null) {
                    val signPwd = data.getStringExtra("pwd")
                    val signId = data.getStringExtra("sign_id")
                    LogHelper.logInfo("SignPwd =" + mPayByCreatePDFParam?.id)
                    LogHelper.logInfo("SignId = $signId")
                    // Creation goes ahead only when the IOU id is known; the id, sign id and
                    // password then go to the presenter together.
                    mPayByCreatePDFParam?.id?.let { mPresenter.createQianTiao(it, signId, signPwd) }
                }
            }
            REQ_CODE_CLOSE_AUTO_RECHARGE -> {
                if (Activity.RESULT_OK == resultCode) {
                    mPresenter.enableAutoRecharge()
                }
            }
            else -> {
            }
        }
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {

        // Restoring before initViews makes the summary and setIouId use the saved IOU rather than
        // the delegate's current value.
        savedInstanceState?.let {
            mPayByCreatePDFParam = it.get(KEY_IOU_INFO) as? PayByCreateElecQianTiaoPDFParamBean
        }

        initViews()

        // The presenter gets the IOU id before any button can trigger it. The id is null when no
        // IOU data was stored.
        mPresenter.setIouId(mPayByCreatePDFParam?.id)
        //页面加载 默认关闭
        mPresenter.disableAutoRecharge()
    }

    override fun setNote(msg: String) {
        findViewById<TextView>(R.id.tv_pay_coupon_info)!!.text = msg
    }

    override fun setAddress(msg: String) {
        findViewById<TextView>(R.id.tv_pay_extra_money)!!.text = msg
    }

    override fun onClick(v: View?) {
        // Each branch matches by reference against a fresh lookup of its view. A null v, or a view
        // without a branch, falls through to the empty else.
        when (v) {
            findViewById<ImageView>(R.id.iv_tip_signature) -> {
                mPresenter.showSignNumbers()
            }
            findViewById<ImageView>(R.id.iv_tip_extra_money) -> {
                mPresenter.showNotice()
            }
            findViewById<ImageView>(R.id.iv_close) -> {
                finish()
            }
            //关闭自动充值
            findViewById<Button>(R.id.btn_not_bind) -> {
                mPresenter.disableAutoRecharge()
            }
            //立即支付
            findViewById<Button>(R.id.btn_pay) -> {
                mPresenter.submitPayment()
            }
            //选择套餐
            findViewById<LinearLayout>(R.id.ll_time_card) -> {
                mPresenter.showPackageList()
            }
            //显示优惠券
            findViewById<LinearLayout>(R.id.ll_pay_coupon_info) -> {
                mPresenter.showCouponList()
            }

            else -> {

            }
        }
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        // Saves the IOU so that initEventAndData can restore it after the activity is recreated.
        state?.let { BundleHelper.put(it, KEY_IOU_INFO, mPayByCreatePDFParam) }
    }

    override fun setSelection(availableCount: Int, consumeCount: Int) {
        // Builds a one-off dialog that shows the available and consumed signature counts in the
        // tip layout.
        val view = layoutInflater.inflate(R.layout.cf_view_qiantiao_signature_tip, null)
        val tvAvailableCount = view.findViewById<TextView>(R.id.tv_available_count)!!
        val tvOccupyCount = view.findViewById<TextView>(R.id.tv_occupy_count)!!
        tvAvailableCount.text = "" + availableCount
        tvOccupyCount.text = "" + consumeCount
        val builder = CommonDialog.CommonDialogBuilder(mContext).apply {
            setTitle("可用签章次数")
            setCustomView(view)
            setNegativeButton("知道了")
        }
        builder.create().show()
    }

    override fun setFlag(flag: Boolean) {
        // The presenter decides when the pay button can be used.
        findViewById<Button>(R.id.btn_pay)!!.isEnabled = flag
    }

    override fun initPresenter(): SignRechargePresenter {
        return SignRechargePresenter(this, this)
    }

    override fun setLevel(level: Int) {
        // Opens signing authorization for the given level; its result arrives in onActivityResult
        // under REQ_CODE_PAY_PWD.
        IouCreateNavigator.openQianTiaoSignAuthorization(mContext, REQ_CODE_PAY_PWD, level)
    }

    override fun setTitle(title: String?) {
        // A null title shows nothing; otherwise the text is shown in an info dialog.
        title?.run {
            val builder = CommonDialog.CommonDialogBuilder(mContext).apply {
                setTitle("需要消耗次数")
                setMessage(this@run)
                setNegativeButton("知道了")
            }
            val dialog = builder.create()
            dialog.show()
        }
    }

    override fun showSelectItems(list: ArrayList<PayPackageListAdapter.BusinessSelectItemBean>, lastNum: Int, defaultIndex: Int) {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.cf_layout_list_with_tip_view, null)
        val builder = ContentDialog.Builder(mContext).apply {
            setTitle("购买签章费用")
            setContentView2(contentView)
        }
        val contentDialog = builder.create()
        //填充数据
        val tvNeedBuyCount = contentView.findViewById<TextView>(R.id.tv_need_buy_count)!!
        // lastNum is the minimum number of signatures still to buy. At 0 or below, the hint line
        // is hidden.
        if (lastNum > 0) {
            tvNeedBuyCount.text = String.format("签署当前合同，您至少还需要充%d次签章", lastNum)
        } else {
            tvNeedBuyCount.visibility = View.GONE
        }
        val rvList = contentView.findViewById<RecyclerView>(R.id.rv_list)!!
        rvList.layoutManager = LinearLayoutManager(mContext)
        val adapter = PayPackageListAdapter()
        adapter.setNewData(list)
        // Tapping a row's child view marks that row selected, reports its packageId to the
        // presenter (null if the row has no item) and closes the dialog.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val adapter1 = adapter as PayPackageListAdapter
            adapter1.setSelectedPosition(position)
            val item = adapter1.getItem(position)
            mPresenter.onPackageSelected(item?.packageId)
            contentDialog.dismiss()
        }
        rvList.adapter = adapter
        // The default row is selected after the adapter is attached, and this preselection does
        // not call onPackageSelected.
        adapter.setSelectedPosition(defaultIndex)
        contentDialog.show()
    }

    override fun showItemList(list: ArrayList<PayCouponListAdapter.CouponItem?>, defaultIndex: Int) {
        // Follows the same pattern as the package dialog, but the RecyclerView itself is the
        // dialog content and a selection reports couponId.
        val rvList = RecyclerView(mContext).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        val builder = ContentDialog.Builder(mContext).apply {
            setTitle("费用优惠")
            setContentView2(rvList)
        }
        val contentDialog = builder.create()
        rvList.layoutManager = LinearLayoutManager(mContext)
        val adapter = PayCouponListAdapter()
        adapter.setNewData(list)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val adapter1 = adapter as PayCouponListAdapter
            adapter1.setSelectedPosition(position)
            val item = adapter1.getItem(position)
            mPresenter.onCouponSelected(item?.couponId)
            contentDialog.dismiss()
        }
        rvList.adapter = adapter
        adapter.setSelectedPosition(defaultIndex)
        contentDialog.show()
    }

    override fun setPersonalInfo(timeCardName: String?, timeCardPayMoney: String?, timeCardAddNum: String?,
                                 packageId: String?, couponId: String?, couponDesc: String?) {
        // Hands the chosen time card, package and coupon to the pay-type page, which is started
        // for REQ_CODE_PAY_TYPE.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/pay/select_pay_type")
                .apply {
                    putExtra("time_card_name", timeCardName)
                    putExtra("time_card_pay_money", timeCardPayMoney)
                    putExtra("time_card_add_num", timeCardAddNum)
                    putExtra("package_id", packageId)
                    putExtra("coupon_id", couponId)
                    putExtra("coupon_desc", couponDesc)
                }.navigate(mContext, REQ_CODE_PAY_TYPE)
    }

    companion object {
        const val KEY_IOU_INFO = "iou_info"
        /**
         * These request codes tell results apart in onActivityResult, so each must stay distinct.
         */
        const val REQ_CODE_PAY_PWD = 100
        const val REQ_CODE_CLOSE_AUTO_RECHARGE = 101
        const val REQ_CODE_PAY_TYPE = 102
    }
}
