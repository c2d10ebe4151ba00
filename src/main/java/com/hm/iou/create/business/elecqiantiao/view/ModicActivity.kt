/*
 * Runs the screen that edits an existing electronic IOU draft. On start it reads a stored IOU id
 * and asks the presenter to load that draft. The presenter's view callbacks then fill each row's
 * text together with a matching field. Tapping a row opens an editor screen for a result, and
 * onActivityResult sends the returned extras back through those same callbacks, so the shown text
 * and the stored value stay paired. The bottom button is restyled after every change. Tapping it
 * checks all rows, checks the return date against the transfer date and compares the total
 * interest with two day-rate limits; it then saves the draft, asks the user to accept a higher
 * rate, or shows a warning and records the interest.
 */
package com.hm.iou.create.business.elecqiantiao.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View

import com.hm.iou.R
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.BaseBizAppLike
import com.hm.iou.create.IouCreateNavigator
import com.hm.iou.create.bean.ElecQianTiaoTypeBean
import com.hm.iou.create.bean.ElecQiantiaoAboutEvidenceBean
import com.hm.iou.create.bean.ElecQiantiaoDisputeOriginationBean
import com.hm.iou.create.bean.req.ElecQianTiaoDraftReqBean
import com.hm.iou.create.bean.req.SaveSuperInterestLimitInfoReqBean
import com.hm.iou.create.business.elecqiantiao.view.create.InputCreditorEmailActivity
import com.hm.iou.create.business.elecqiantiao.view.create.InputDisputeOriginationActivity
import com.hm.iou.create.business.elecqiantiao.view.create.InputOverdueInterestActivity
import com.hm.iou.create.business.elecqiantiao.view.create.InputReceiveAccountActivity
import com.hm.iou.create.business.elecqiantiao.view.create.InputReturnTimeActivity
import com.hm.iou.create.business.elecqiantiao.view.create.InputTotalInterestActivity
import com.hm.iou.create.business.elecqiantiao.view.prepare.InputAboutEvidenceActivity
import com.hm.iou.create.business.elecqiantiao.view.prepare.InputDebtMoneyActivity
import com.hm.iou.create.business.elecqiantiao.view.prepare.InputDebtReasonActivity
import com.hm.iou.create.business.elecqiantiao.view.prepare.InputDebtorDataActivity
import com.hm.iou.create.business.elecqiantiao.view.prepare.InputDebtorEmailActivity
import com.hm.iou.create.business.elecqiantiao.view.prepare.InputSubmitMoneyTimeActivity
import com.hm.iou.create.elecqiantiao.presenter.ElecQianTiaoDraftPresenterImpl
import com.hm.iou.create.dict.AccountTypeEnum
import com.hm.iou.log.LogHelper
import com.hm.iou.sharedata.dict.OverdueRateEnum
import com.hm.iou.tools.ChineseAmountUtils
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.create.elecqiantiao.view.ElecQianTiaoFullView
import kotlinx.android.synthetic.main.iou_create_modify.*

import java.text.DecimalFormat
import java.text.SimpleDateFormat

/**
 * Acts as the presenter's full view and as the click listener for every row. onClick tells the
 * rows apart by object identity.
 */
class ModicActivity : BaseActivity<ElecQianTiaoDraftPresenterImpl>(), ElecQianTiaoFullView, View.OnClickListener {

    /**
     * Read through PreferenceDelegate under the key "iou_id" with an empty default.
     * initEventAndData closes the screen when it is null or empty, and the same id is used both to
     * load and to delete the draft.
     */
    private val mIouId: String? by PreferenceDelegate("iou_id", "")

    /**
     * Each field below holds the value behind one row. The view callbacks set the row text and the
     * field together, and submitDraft copies the fields, not the texts, into the request.
     */
    private var loanerName: String? = null           //债权人
    private var loanerEmail: String? = null          //债权人邮箱
    private var loanerAccountType: AccountTypeEnum? = null   //债权人账号类型
    private var borrowerName: String? = null         //债务人
    private var borrowerIdCard: String? = null       //债务人身份证
    private var borrowerMobile: String? = null       //债务人手机号
    private var borrowerEmail: String? = null        //债务人邮箱
    private var oweAmount: String? = null            //债务金额
    private var oweType: ElecQianTiaoTypeBean? = null       //债务类型
    private var aboutEvidence: ElecQiantiaoAboutEvidenceBean? = null  //关于证据
    private var transactionDate: String? = null      //款项交付时间
    private var debtReason: String? = null           //欠款理由
    private var loanerAccount: String? = null        //债权人账号
    private var returnDate: String? = null           //预计返回款项日期
    /**
     * Starts at -1 until a value arrives. setRepayDays shows text only for zero or positive
     * values. The interest checks in verifyAndCalculate read this field, not the row text.
     */
    private var interest: Int? = -1                    //利息
    /**
     * Defaults to OverdueRateEnum.Default, so the overdue editor receives a value even before one
     * is loaded.
     */
    private var overdueRate: OverdueRateEnum?  = OverdueRateEnum.Default        //逾期利息
    /**
     * Dispute handling choice. Its code, name and alert all go into the draft request.
     */
    private var disputeOrigination: ElecQiantiaoDisputeOriginationBean? = null


    /**
     * 判断并且修改字体颜色
     */
    private fun refreshSubmitButtonState() {
        // The form counts as complete when all twelve value rows hold text and the agreement row
        // reads exactly "完全同意". verifyAndCalculate repeats this condition, so the two must be
        // changed together. The creditor name is not part of it.
        if (tv_debtor_name.length() > 0 && tv_debtor_email.length() > 0 && tv_debt_money.length() > 0 && tv_about_evidence.length() > 0 && tv_submit_money_time.length() > 0
            && tv_debt_money_reason.length() > 0 && tv_creditor_email.length() > 0 && tv_receive_money_account.length() > 0 && tv_interest.length() > 0 && tv_return_money_time.length() > 0
            && tv_overdue_interest_rate.length() > 0 && tv_dispute_origination.length() > 0 && tv_append_treaty.text?.toString() == "完全同意"){
            // Only the look of the button changes. Taps reach verifyAndCalculate in either state.
            mBottomInputView.setTitleBackgournd(R.drawable.bg_auth)
            mBottomInputView.setTitleTextColor(R.color.hg)
        } else {
            mBottomInputView.setTitleBackgournd(R.drawable.bg_un_auth)
            mBottomInputView.setTitleTextColor(R.color.hb)
        }
    }


    /**
     * 验证是否填写输入框
     */
    private fun verifyAndCalculate() {
        // Grays the arrow of each empty row so the user sees what is missing. The arrows of filled
        // rows are restored by the view callbacks, not here.
        if (tv_creditor_email.length() == 0) mIvCreditorOut.setImageResource(R.drawable.ic_arrow_right_gray)
        if (tv_receive_money_account.length() == 0) mIvReceiveAccountOut.setImageResource(R.drawable.ic_arrow_right_gray)
        if (tv_debtor_name.length() == 0) mIvDebtorOut.setImageResource(R.drawable.ic_arrow_right_gray)
        if (tv_debtor_email.length() == 0) mIvEmailOut.setImageResource(R.drawable.ic_arrow_right_gray)
        if (tv_debt_money.length() == 0) mIvOweAmountOut.setImageResource(R.drawable.ic_arrow_right_gray)
        if (tv_about_evidence.length() == 0) mIvEvidenceOut.setImageResource(R.drawable.ic_arrow_right_gray)
        if (tv_submit_money_time.length() == 0) mIvTransationTimeOut.setImageResource(R.drawable.ic_arrow_right_gray)
        if (tv_creditor_email.length() == 0) mIvCreditorOut.setImageResource(R.drawable.ic_arrow_right_gray)
        if (tv_debt_money_reason.length() == 0) mIvDebtReasonOut.setImageResource(R.drawable.ic_arrow_right_gray)
        if (tv_interest.length() == 0) mIvTotalInterestOut.setImageResource(R.drawable.ic_arrow_right_gray)
        if (tv_return_money_time.length() == 0) mIvTaxDateOut.setImageResource(R.drawable.ic_arrow_right_gray)
        if (tv_overdue_interest_rate.length() == 0) mIvOverdueOut.setImageResource(R.drawable.ic_arrow_right_gray)
        if (tv_dispute_origination.length() == 0) mIvEventOut.setImageResource(R.drawable.ic_arrow_right_gray)
        // The agreement row counts as filled only when its text is exactly "完全同意".
        if(tv_append_treaty.text?.toString() != "完全同意") mIvAgreeOut.setImageResource(R.drawable.ic_arrow_right_gray)

        // Runs before the completeness check, so a bad date pair blocks even an unfinished form.
        // It applies only once a return date is shown. Because the comparison is strict, a
        // transfer date and a return date on the same day both open the dialog.
        if (tv_return_money_time.length() > 0.toInt() && !isReturnDateAfterTransDate()) {
            mIvTaxDateOut.setImageResource(R.drawable.ic_arrow_right_gray)
            showTimeInvalidDialog()
            return
        }

        // An incomplete form ends here with nothing but the grayed arrows.
        if (tv_debtor_name.length() > 0 && tv_debtor_email.length() > 0 && tv_debt_money.length() > 0 && tv_about_evidence.length() > 0 && tv_submit_money_time.length() > 0
            && tv_debt_money_reason.length() > 0 && tv_creditor_email.length() > 0 && tv_receive_money_account.length() > 0 && tv_interest.length() > 0 && tv_return_money_time.length() > 0
            && tv_overdue_interest_rate.length() > 0 && tv_dispute_origination.length() > 0 && tv_append_treaty.text?.toString() == "完全同意"){
            // Any parse failure is caught here, and the tap then shows nothing and saves nothing.
            // Examples are an amount such as "100.5", which Integer.parseInt rejects, or a date
            // not in yyyy.MM.dd form.
            try {
                val oweAmount = Integer.parseInt(oweAmount) //借款金额
                val sdf = SimpleDateFormat("yyyy.MM.dd")  //日期计算
                val dateStart = sdf.parse(transactionDate)
                val returnTime = sdf.parse(returnDate)
                val tempTotal = returnTime.time - dateStart.time
                // The millisecond difference between the two parsed dates is divided by one day's
                // length and truncated. Adding one counts both end days, so 2019.01.01 to
                // 2019.12.31 differ by 364 days and give 365.
                val isoCode = tempTotal / (24 * 60 * 60 * 1000)
                val totalDays = isoCode.toInt() + 1 //借款总天数
                LogHelper.logInfo("借款总天数：$totalDays")
                // Daily rate for the 24% yearly figure: 0.0006575 × 365 ≈ 0.24.
                val dayRate = 0.0006575f
                //利息
                val currInterest = interest?.toFloat() ?: 0f
                LogHelper.logInfo("总的利息是" + currInterest + "借款金额" + oweAmount + "借款总天数：" + totalDays)
                // Yearly rate in percent: interest over amount, spread per day, times 365 × 100.
                // For example, 3000 on 10000 over 365 days gives 30.
                val yearRate = (currInterest / oweAmount) / totalDays * 36500

                //年化24%对应的利息
                val courtDefaultYearRate = dayRate * (oweAmount.toFloat() * totalDays)
                //法律最大利息
                val LawMaxYearRate = oweAmount.toFloat() * totalDays * 0.0009863f

                // With 10000 over 365 days, the 24% bound is about 2399.9. The upper bound, at
                // 0.0009863 per day or about 36% a year, is about 3600.0. An interest of 3000 lies
                // between them and opens showExcessRateDialog, 4000 opens showUsuryDialog, and
                // 2000 saves directly.
                val currentInterest = interest
                // A null interest ends the flow with no dialog and no save.
                if (currentInterest != null) {
                    if (currentInterest.toFloat() > LawMaxYearRate) { //上限
                        // The 24% figure is truncated with toInt for display, so 2399.875 shows as
                        // 2399.
                        showUsuryDialog(yearRate,courtDefaultYearRate.toInt())
                    } else if (currentInterest.toFloat() > courtDefaultYearRate) { // 24%-36%
                        showExcessRateDialog(yearRate,courtDefaultYearRate.toInt())
                    } else {
                        // An interest exactly equal to a bound counts as within it, since both
                        // checks use strictly greater.
                        submitDraft()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    /**
     * 提交草稿
     */
    private fun submitDraft() {
        // Builds the draft request from the stored fields only. It is reached after the full check
        // in verifyAndCalculate or by accepting the higher-rate dialog. Each date row's text comes
        // from the same value as its field, so the date fields are set when this runs.
        val reqBean = ElecQianTiaoDraftReqBean()
        reqBean.loanerName = loanerName
        reqBean.loanerEmail = loanerEmail
        reqBean.loanerAccount = loanerAccount
        reqBean.loanerRemitWay = loanerAccountType?.type
        reqBean.borrowerName = borrowerName
        reqBean.borrowerIDCardwith = borrowerIdCard
        reqBean.borrowerMobile = borrowerMobile
        reqBean.borrowerEmail = borrowerEmail

        // A failed parse is logged and leaves oweAmount unset on the request, and the save still
        // goes ahead.
        try {
            reqBean.oweAmount = Integer.parseInt(oweAmount)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        reqBean.oweTypeCode = oweType?.code
        reqBean.oweTypeName = oweType?.name

        reqBean.certTypeName = aboutEvidence?.evidenceName
        reqBean.certTypeCode = aboutEvidence?.evidenceType
        reqBean.cutCertFilePath = aboutEvidence?.cropImagePath
        reqBean.cutCertFileId = aboutEvidence?.cropImageId
        reqBean.originCertFileId = aboutEvidence?.imageId
        reqBean.originCertFilePath = aboutEvidence?.imagePath
        // Turns "yyyy.MM.dd" into the request format, so 2019.01.05 becomes "2019-01-05 00:00:00".
        // The return date below is converted the same way.
        reqBean.transDate = transactionDate?.replace(".", "-") + " 00:00:00"
        reqBean.todo = debtReason
        reqBean.interest = interest
        reqBean.scheduleReturnDate = returnDate?.replace(".", "-") + " 00:00:00"
        reqBean.overdueInterestType = overdueRate?.type
        //纠纷发生处理
        reqBean.disputeManageCode = disputeOrigination?.code
        reqBean.disputeManageName = disputeOrigination?.name
        reqBean.disputeManageAlert = disputeOrigination?.alert
        // Hands the finished request to the presenter, which owns the save call.
        mPresenter.saveDraft(reqBean)
    }


    override fun showEvidence(evidenceBean: ElecQiantiaoAboutEvidenceBean?) {
        // A null bean or name clears the row text but still restores the normal arrow. The whole
        // bean is kept so its image ids and paths reach the request.
        tv_about_evidence.text = evidenceBean?.evidenceName ?: ""
        mIvEvidenceOut.setImageResource(R.drawable.ic_arrow_right)
        aboutEvidence = evidenceBean
        refreshSubmitButtonState()
    }

    override fun setDisputeParties(name: String?, id: String?, phone: String?) {
        // %S upper-cases its arguments, so Latin letters in the name or id tail show in capitals,
        // for example x as X. The stored fields keep the original case. A null name clears the row
        // even when an id is given.
        tv_debtor_name.text = if (name != null) String.format("%S/证件尾号%S", name, id) else ""
        mIvDebtorOut.setImageResource(R.drawable.ic_arrow_right)
        borrowerName = name
        borrowerIdCard = id
        borrowerMobile = phone
        refreshSubmitButtonState()
    }

    override fun setDisputeTitle(email: String?) {
        tv_debtor_email.text = email ?: ""
        mIvEmailOut.setImageResource(R.drawable.ic_arrow_right)
        borrowerEmail = email
        refreshSubmitButtonState()
    }

    override fun setDisputeType(money: String?, type: ElecQianTiaoTypeBean?) {
        // An empty amount hides the side label. Otherwise the digits are shown with their Chinese
        // capital form, and the bare text is used if the conversion throws.
        if (money.isNullOrEmpty()) {
            tv_debt_money.text = ""
            tv_debt_money_left.visibility = View.GONE
        } else {
            try {
                tv_debt_money.text = String.format("%s（%s圆整）", money, ChineseAmountUtils.toChineseAmount(money))
            } catch (e: Exception) {
                e.printStackTrace()
                tv_debt_money.text = money
            }

            tv_debt_money_left.visibility = View.VISIBLE
        }
        mIvOweAmountOut.setImageResource(R.drawable.ic_arrow_right)
        //欠款金额
        oweAmount = money
        oweType = type
        refreshSubmitButtonState()
    }

    /**
     * Stores the transfer date in the yyyy.MM.dd form that the day count, the date comparison and
     * the request conversion all expect.
     */
    override fun setEvidenceText(date: String?) {
        tv_submit_money_time.text = date ?: ""
        mIvTransationTimeOut.setImageResource(R.drawable.ic_arrow_right)
        //款项交付时间
        transactionDate = date
        refreshSubmitButtonState()
    }

    override fun setDisputeDate(date: String?) {
        tv_debt_money_reason.text = date ?: ""
        mIvDebtReasonOut.setImageResource(R.drawable.ic_arrow_right)
        //欠款理由
        debtReason = date
        refreshSubmitButtonState()
    }

    /**
     * Shows and stores the creditor email.
     */
    override fun setDate(date: String?) {
        tv_creditor_email.text = date ?: ""
        mIvCreditorOut.setImageResource(R.drawable.ic_arrow_right)
        //债权人邮箱
        loanerEmail = date
        refreshSubmitButtonState()
    }

    override fun setAccountType(account: String?, accountType: AccountTypeEnum?) {
        if (account != null) {
            // Shown as type name / account number, upper-cased by %S.
            val accountText = String.format("%S/%S", accountType?.getName(), account)
            tv_receive_money_account.text = accountText
        } else {
            tv_receive_money_account.text = ""
        }

        mIvReceiveAccountOut.setImageResource(R.drawable.ic_arrow_right)
        //收款账号
        loanerAccount = account
        // A missing type falls back to AliPay, so once this has run the account editor and the
        // request always get a type.
        loanerAccountType = accountType ?: AccountTypeEnum.AliPay
        refreshSubmitButtonState()
    }

    override fun setRepayDays(day: Int?) {

        // Null leaves the row text as it was. Zero shows "免息" and hides the side label. A negative
        // value changes no text but is still stored below, and a conversion failure also keeps the
        // old text.
        if(day != null){
            if (day > 0) {
                try {
                    tv_interest.text = String.format("%d（%s圆整）", day, ChineseAmountUtils.toChineseAmount(day.toString()))
                    tv_interest_left.visibility = View.VISIBLE
                } catch (e: Exception) {

                    e.printStackTrace();
                }
            } else if (day == 0) {
                tv_interest.text = "免息"
                tv_interest_left.visibility = View.GONE
            }
        }
        mIvTotalInterestOut.setImageResource(R.drawable.ic_arrow_right)
        //全部利息
        interest = day
        refreshSubmitButtonState()
    }

    override fun setBorrowerName(name: String?) {

        // Shows and stores the expected return date in yyyy.MM.dd form, which is later compared
        // with the transfer date.
        tv_return_money_time.text = name ?: ""
        mIvTaxDateOut.setImageResource(R.drawable.ic_arrow_right)
        //预计归还日期
        returnDate = name
        refreshSubmitButtonState()
    }

    override fun setOverdueRate(enum: OverdueRateEnum?) {
        // Shows the rate description with a per-day suffix. The enum's type goes into the request.
        tv_overdue_interest_rate.text = enum?.desc + " / 每日"
        mIvOverdueOut.setImageResource(R.drawable.ic_arrow_right)
        //逾期利息
        overdueRate = enum
        refreshSubmitButtonState()
    }

    /**
     * Sets the creditor name without refreshing the button, because the completeness check does
     * not use it. The name also fills the creditor explanation dialog in onClick.
     */
    override fun setLoanPurpose(name: String?) {
        tv_creditor_name.text = name
        loanerName = name
    }


    /**
     * Only the row text is kept. The completeness checks compare it with "完全同意", so there is no
     * separate field for it.
     */
    override fun setRemark(content: String?) {
        tv_append_treaty.text = content ?: ""
        mIvAgreeOut.setImageResource(R.drawable.ic_arrow_right)
        refreshSubmitButtonState()
    }

    /**
     * Null clears the row text. The bean is kept whole for its code, name and alert.
     */
    override fun showDisputeOrigination(eleInfo: ElecQiantiaoDisputeOriginationBean?) {
        tv_dispute_origination.text = eleInfo?.name ?: ""
        mIvEventOut.setImageResource(R.drawable.ic_arrow_right)
        disputeOrigination = eleInfo
        refreshSubmitButtonState()
    }

    override fun getLayoutId(): Int {
        return R.layout.iou_create_modify
    }

    override fun initPresenter(): ElecQianTiaoDraftPresenterImpl {
        // The presenter receives this activity for both constructor arguments.
        return ElecQianTiaoDraftPresenterImpl(this, this)
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        // With no stored id there is no draft to edit, so the screen closes before any listener is
        // set.
        if (mIouId.isNullOrEmpty()) {
            this.finish()
            return
        }
        // Each row's text view and its arrow image share this listener, so tapping either one
        // opens the same editor.
        mAgreeBook.setOnClickListener(this)
        mBringTime.setOnClickListener(this)
        tv_creditor_email.setOnClickListener(this)
        mIvCreditorOut.setOnClickListener(this)
        tv_receive_money_account.setOnClickListener(this)
        mIvReceiveAccountOut.setOnClickListener(this)
        tv_debtor_name.setOnClickListener(this)
        mIvDebtorOut.setOnClickListener(this)
        tv_debtor_email.setOnClickListener(this)
        mIvEmailOut.setOnClickListener(this)
        tv_debt_money.setOnClickListener(this)
        mIvOweAmountOut.setOnClickListener(this)
        tv_about_evidence.setOnClickListener(this)
        mIvEvidenceOut.setOnClickListener(this)
        tv_submit_money_time.setOnClickListener(this)
        mIvTransationTimeOut.setOnClickListener(this)
        tv_debt_money_reason.setOnClickListener(this)
        mIvDebtReasonOut.setOnClickListener(this)
        tv_interest.setOnClickListener(this)
        mIvTotalInterestOut.setOnClickListener(this)
        tv_return_money_time.setOnClickListener(this)
        mIvTaxDateOut.setOnClickListener(this)
        tv_overdue_interest_rate.setOnClickListener(this)
        mIvOverdueOut.setOnClickListener(this)
        tv_dispute_origination.setOnClickListener(this)
        mIvEventOut.setOnClickListener(this)
        tv_append_treaty.setOnClickListener(this)
        mIvAgreeOut.setOnClickListener(this)

        // Delete asks for confirmation first. Only the positive button calls deleteIou with the
        // stored id.
        mBottomInputView.setBackText("删除", object : View.OnClickListener {
            override fun onClick(v: View?) {
                val builder = CommonDialog.CommonDialogBuilder(mContext)
                builder.setMessage("确定删除当前欠条草稿？")
                builder.setMessageGravity(Gravity.CENTER)
                builder.setNegativeButton(getString(R.string.js_cancel))
                builder.setButtonTextRes(R.string.js_ok)
                builder.setOnClickListener(object : CommonDialog.DialogClickListener {
                    override fun onPosClick() {
                        mPresenter.deleteIou(mIouId)
                    }

                    override fun onNegClick() {
                        //do nothing
                    }
                })
                builder.create().show()
            }
        })


        // The title can be tapped whatever its style, so every tap runs the full check.
        mBottomInputView.setOnTitleClickListener { verifyAndCalculate() }
        // Loading starts last, after all listeners are in place.
        mIouId?.let { mPresenter.loadIou(it) }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every branch acts only on RESULT_OK with non-null data, so a cancelled editor leaves the
        // row and its field unchanged. Each request code pairs with the editor that onClick opened
        // for it.
        if (DEBTOR_NAME_REQ_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            data?.let {
                setDisputeParties(
                    data.getStringExtra("debtor_name"),
                    data.getStringExtra("debtor_id_card"),
                    data.getStringExtra("debtor_mobile")
                )
            }

        } else if (DEBTOR_EMAIL_REQ_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            data?.let {
                setDisputeTitle(data.getStringExtra("debtor_email"))
            }

        } else if (DEBTOR_TEL_REQ_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            data?.let {
                val money = data.getStringExtra("debtor_money")
                // The amount and type come back together and are passed to setDisputeType in one
                // call.
                val type = data.getSerializableExtra("debtor_type") as ElecQianTiaoTypeBean
                setDisputeType(money, type)
            }

        } else if (DEBTOR_ACCOUNT_REQ_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            data?.let {
                val evidence = data.getSerializableExtra("about_evidence") as ElecQiantiaoAboutEvidenceBean?
                showEvidence(evidence)
            }

        } else if (DEBTOR_ACCOUNT_REQ_CODE2 == requestCode && Activity.RESULT_OK == resultCode) {
            data?.let {
                setEvidenceText(data.getStringExtra(InputSubmitMoneyTimeActivity.submitTimeKey))
            }

        } else if (DEBTOR_DEBTOR_REQ_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            data?.let {
                setDisputeDate(data.getStringExtra("debt_reason"))
            }

        } else if (CREDITOR_EMAIL_REQ_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            data?.let {
                val email = data.getStringExtra("creditor_email")
                LogHelper.logInfo("债权人邮箱=$email")
                setDate(email)
            }

        } else if (DEBTOR_EXTRA_REQ_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            data?.let {
                val account = data.getStringExtra(InputReceiveAccountActivity.keyForAccountNumber())
                val accountType = data.getSerializableExtra(InputReceiveAccountActivity.keyForAccountType()) as AccountTypeEnum
                LogHelper.logInfo("收款账号=$account" + "账号类型" + accountType)
                setAccountType(account, accountType)
            }

        } else if (DEBTOR_INTEREST_REQ_CODE == requestCode && Activity.RESULT_OK == resultCode) {

            data?.let {
                // A missing extra reads as 0, which setRepayDays shows as "免息".
                val day = data.getIntExtra("total_interest", 0)
                setRepayDays(day)
            }

        } else if (DEBTOR_EXTRA_REQ_CODE == requestCode && Activity.RESULT_OK == resultCode) {

            data?.let {
                val account = data.getStringExtra(InputReceiveAccountActivity.keyForAccountNumber())
                val accountType = data.getSerializableExtra(InputReceiveAccountActivity.keyForAccountType()) as AccountTypeEnum
                setAccountType(account, accountType)
            }

        } else if (DEBTOR_DEBTOR_PARTIES_REQ_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            data?.let {
                // The return-date editor answers under the same "return_time" key it was given.
                setBorrowerName(data.getStringExtra("return_time"))
            }

        } else if (DEBTOR_MOREOVERPARTIES_REQ_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            data?.let {
                val rate = data.getSerializableExtra("type") as OverdueRateEnum
                setOverdueRate(rate)
            }

        } else if (DEBTOR_RECORD_REQ_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            data?.let {
                val eleInfo = data.getSerializableExtra("dispute_origination") as ElecQiantiaoDisputeOriginationBean
                showDisputeOrigination(eleInfo)
            }

        }
    }


    override fun onClick(v: View) {
        // Shown only when the creditor name is known. The name is written three times into the
        // text.
        if (v === mAgreeBook) {
            val name = loanerName
            if (null != name) {
                val sb = StringBuffer()
                sb.append("《安信欠条》按照国家规定，欠条协议必须由“债权人”（")
                sb.append(name)
                sb.append("）本人亲自起草内容：\n\n")
                sb.append("第一步：")
                sb.append(name)
                sb.append("书写真实欠条信息，签名确认；\n第二步：债务人收到欠条，确认欠条事实，签名确认；\n第三步：")
                sb.append(name)
                sb.append("收到《安信欠条》，协议生效！\n\n")
                sb.append("备注：“债权人”在收到《安信欠条》后请上传原始汇款凭证等相关凭证信息。以便发生纠纷时，快速提取相应凭证。 ")
                val text = sb.toString()
                val str = SpannableString(sb.toString())
                // Each anchor is the first text that directly follows a copy of the name, so
                // stepping back name.length from the anchor marks that copy. With a two-character
                // name, for example, a span runs from anchor − 2 up to the anchor.
                val index = text.indexOf("）本人亲自起草内容：")
                val index2 = text.indexOf("书写真实欠条信息")
                val index3 = text.indexOf("收到《安信欠条》")
                val index4 = text.indexOf("备注：")
                val color = Color.parseColor("#2782E2")
                str.setSpan(ForegroundColorSpan(color), index - name.length, index, 0)
                str.setSpan(ForegroundColorSpan(color), index2 - name.length, index2, 0)
                str.setSpan(ForegroundColorSpan(color), index3 - name.length, index3, 0)
                // The note, from "备注：" to the end, is colored as well.
                str.setSpan(ForegroundColorSpan(color), index4, text.length, 0)

                val mBuilder = CommonDialog.CommonDialogBuilder(mContext)
                mBuilder.setTitle("债权人")
                mBuilder.setMessage(str)
                mBuilder.setPositiveButtonText("知道了")
                mBuilder.create().show()
            }

        } else if (v === mBringTime) {
            // Shows a fixed explanation dialog and changes no state.
            val mBuilder = CommonDialog.CommonDialogBuilder(mContext)
            mBuilder.setTitle("公证处")
            mBuilder.setMessage("当债权人与债务人在规定时间内签完《安信欠条》后系统会对协议进行加密，并且同步给“杭州国立公证处”公证，当双方收到最终电子版PDF格式的《安信欠条》时，我们已经完成了相关的公证服务。")
            mBuilder.setPositiveButtonText("知道了")
            mBuilder.create().show()

        } else if (v === tv_creditor_email || v === mIvCreditorOut) {
            // Each editor gets the current value so it can open prefilled. It is started with the
            // request code that onActivityResult maps back to this row.
            val intent = Intent(mContext, InputCreditorEmailActivity::class.java)
            intent.putExtra("creditor_email", loanerEmail)
            startActivityForResult(intent, CREDITOR_EMAIL_REQ_CODE)
        } else if (v === tv_receive_money_account || v === mIvReceiveAccountOut) {
            val intent = Intent(mContext, InputReceiveAccountActivity::class.java)
            // Type and number use key names from InputReceiveAccountActivity, the same keys that
            // are read back in onActivityResult.
            intent.putExtra(InputReceiveAccountActivity.keyForAccountType(), loanerAccountType)
            intent.putExtra(InputReceiveAccountActivity.keyForAccountNumber(), loanerAccount)
            startActivityForResult(intent, DEBTOR_EXTRA_REQ_CODE)
        } else if (v === tv_debtor_name || v === mIvDebtorOut) {
            val intent = Intent(mContext, InputDebtorDataActivity::class.java)
            intent.putExtra("debtor_name", borrowerName)
            intent.putExtra("debtor_id_card", borrowerIdCard)
            intent.putExtra("debtor_mobile", borrowerMobile)
            startActivityForResult(intent, DEBTOR_NAME_REQ_CODE)
        } else if (v === tv_debtor_email || v === mIvEmailOut) {
            val intent = Intent(mContext, InputDebtorEmailActivity::class.java)
            intent.putExtra("debtor_email", borrowerEmail)
            startActivityForResult(intent, DEBTOR_EMAIL_REQ_CODE)
        } else if (v === tv_debt_money || v === mIvOweAmountOut) {
            val intent = Intent(mContext, InputDebtMoneyActivity::class.java)
            intent.putExtra("debtor_money", oweAmount)
            intent.putExtra("debtor_type", oweType)
            startActivityForResult(intent, DEBTOR_TEL_REQ_CODE)
        } else if (v === tv_about_evidence || v === mIvEvidenceOut) {
            val intent = Intent(mContext, InputAboutEvidenceActivity::class.java)
            intent.putExtra("about_evidence", aboutEvidence)
            startActivityForResult(intent, DEBTOR_ACCOUNT_REQ_CODE)
        } else if (v === tv_submit_money_time || v === mIvTransationTimeOut) {
            val intent = Intent(mContext, InputSubmitMoneyTimeActivity::class.java)
            intent.putExtra(InputSubmitMoneyTimeActivity.submitTimeKey, transactionDate)
            startActivityForResult(intent, DEBTOR_ACCOUNT_REQ_CODE2)
        } else if (v === tv_debt_money_reason || v === mIvDebtReasonOut) {
            val intent = Intent(mContext, InputDebtReasonActivity::class.java)
            intent.putExtra("debt_reason", debtReason)
            startActivityForResult(intent, DEBTOR_DEBTOR_REQ_CODE)
        } else if (v === tv_interest || v === mIvTotalInterestOut) {
            val intent = Intent(mContext, InputTotalInterestActivity::class.java)
            intent.putExtra("total_interest", interest)
            startActivityForResult(intent, DEBTOR_INTEREST_REQ_CODE)
        } else if (v === tv_return_money_time || v === mIvTaxDateOut) {
            val intent = Intent(mContext, InputReturnTimeActivity::class.java)
            intent.putExtra("return_time", returnDate)
            // The transfer date is passed only when known, converted to the request format in the
            // same way submitDraft converts it.
            if(transactionDate != null){
                intent.putExtra("submit_time",transactionDate?.replace(".", "-") + " 00:00:00");
            }

            startActivityForResult(intent, DEBTOR_DEBTOR_PARTIES_REQ_CODE)

        } else if (v === tv_overdue_interest_rate || v === mIvOverdueOut) {
            val intent = Intent(mContext, InputOverdueInterestActivity::class.java)
            intent.putExtra("type", overdueRate)
            startActivityForResult(intent, DEBTOR_MOREOVERPARTIES_REQ_CODE)

        } else if (v === tv_dispute_origination || v === mIvEventOut) {
            val intent = Intent(mContext, InputDisputeOriginationActivity::class.java)
            intent.putExtra("dispute_origination", disputeOrigination)
            startActivityForResult(intent, DEBTOR_RECORD_REQ_CODE)

        } else if (v === tv_append_treaty || v === mIvAgreeOut) {
            val baseBaseon = BaseBizAppLike.getInstance()
            // The treaty page address joins a base value from the app instance with a fixed path.
            val url = baseBaseon.appSecret + "/IOU-LVY/moreTreaty-debt.html"
            IouCreateNavigator.openTreatyPage(this, url, "treatyOne")
        }
    }


    /**
     * 归还日期是否晚于款项交付日期
     */
    private fun isReturnDateAfterTransDate(): Boolean {
        // "yyyy.MM.dd" without dots becomes an integer yyyyMMdd, so the numeric order matches date
        // order. For example, 20190131 > 20190101. A null return date counts as not after. With no
        // transfer date there is nothing to compare, so it counts as after. The
        // comparison is strict, so the same day fails.
        return if (returnDate == null) false else if (transactionDate == null) true else Integer.parseInt(returnDate?.replace(".", "")) > Integer.parseInt(transactionDate?.replace(".", ""))
    }

    companion object {
        /**
         * Request codes for the editor screens. Every value is distinct, so onActivityResult can
         * tell the results apart.
         */
        private const val DEBTOR_NAME_REQ_CODE = 100
        private const val DEBTOR_EMAIL_REQ_CODE = 101
        private const val DEBTOR_TEL_REQ_CODE = 102
        private const val DEBTOR_ACCOUNT_REQ_CODE = 103
        private const val DEBTOR_ACCOUNT_REQ_CODE2 = 104
        private const val DEBTOR_DEBTOR_REQ_CODE = 105
        private const val CREDITOR_EMAIL_REQ_CODE = 107
        private const val DEBTOR_EXTRA_REQ_CODE = 108
        private const val DEBTOR_INTEREST_REQ_CODE = 109
        private const val DEBTOR_DEBTOR_PARTIES_REQ_CODE = 110
        private const val DEBTOR_MOREOVERPARTIES_REQ_CODE = 111
        private const val DEBTOR_RECORD_REQ_CODE = 112
    }


    /**
     * 利息提示的弹出框
     */
    private fun showUsuryDialog(yearRate: Float,courtDefaultYearRate: Int) {
        // Used when the interest is above the upper bound. The message's first line is dark, the
        // 24% line is blue, and both are sized at 11dp converted to pixels.
        val df = DecimalFormat("###.##")
        val dialogMsg = StringBuffer()
                .append("目前合计利息=¥").append(interest).append("（年利率为").append(df.format(yearRate.toDouble())).append("%）")
                .append("\n")
                .append("国家标准：建议年化24%=¥").append(courtDefaultYearRate)
                .append("\n\n")
                .append("普法提示：以超过72%的实际年利率实施非法放贷行为，用户可以收集相关信息予以警告或者报警处理。")
                .toString()

        val spannableString = SpannableString(dialogMsg)
        val indexNum1Start = 0
        // Adding 2 takes in the two characters of "%）", so the first span ends right after the
        // rate line's closing bracket.
        val indexNum1End = dialogMsg.indexOf("%）") + 2
        val indexNum2Start = dialogMsg.indexOf("国家标准")
        // The blue span and the size span stop at the blank line, so the legal note keeps the
        // dialog's default style.
        val indexNum2End = dialogMsg.indexOf("\n\n")
        spannableString.setSpan(ForegroundColorSpan(0xFF111111.toInt()), indexNum1Start, indexNum1End, 0)
        spannableString.setSpan(ForegroundColorSpan(0xFF4A90E2.toInt()), indexNum2Start, indexNum2End, 0)

        val sizeNums = 11 * mContext.resources.displayMetrics.density
        //AbsoluteSizeSpan的参数是字体大小，单位为像素
        spannableString.setSpan(AbsoluteSizeSpan(sizeNums.toInt()), 0, indexNum2End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val builder = CommonDialog.CommonDialogBuilder(this)
        builder.setTitle("平台严禁超利贷")
        builder.setMessage(spannableString)
        // The only button leads back to the interest editor. Nothing in this dialog submits the
        // draft.
        builder.setPositiveButtonText("重新修改")
        builder.setOnClickListener(object : CommonDialog.DialogClickListener {
            override fun onPosClick() {
                val intent = Intent(mContext, InputTotalInterestActivity::class.java)
                intent.putExtra("total_interest", interest)
                this@ModicActivity.startActivityForResult(
                    intent,
                    DEBTOR_INTEREST_REQ_CODE
                )
            }

            override fun onNegClick() {
                //do nothing
            }
        })
        builder.create().show()
        // Runs as soon as the dialog is shown, whatever button the user presses later.
        submitInterestLimit()
    }

    /**
     * 利息提示的弹出框
     */
    private fun showExcessRateDialog(yearRate: Float,courtDefaultYearRate: Int) {
        // Same layout as showUsuryDialog with a different note. Here the positive button accepts
        // and saves, and the negative one reopens the interest editor.
        val df = DecimalFormat("###.##")
        val dialogMsg = StringBuffer()
                .append("目前合计利息=¥").append(interest).append("（年利率为").append(df.format(yearRate.toDouble())).append("%）")
                .append("\n")
                .append("国家标准：建议年化24%=¥").append(courtDefaultYearRate)
                .append("\n\n")
                .append("普法提示：年利率在24%~36%的民间借贷属于自然债务，当事人愿意自动履行，法院也不反对，如果产生纠纷，借款人不能要求返还已经支付的利息。")
                .toString()

        val spannableString = SpannableString(dialogMsg)
        val indexNum1Start = 0
        val indexNum1End = dialogMsg.indexOf("%）") + 2
        val indexNum2Start = dialogMsg.indexOf("国家标准")
        val indexNum2End = dialogMsg.indexOf("\n\n")
        spannableString.setSpan(ForegroundColorSpan(0xFF111111.toInt()), indexNum1Start, indexNum1End, 0)
        spannableString.setSpan(ForegroundColorSpan(0xFF4A90E2.toInt()), indexNum2Start, indexNum2End, 0)

        val sizeNums = 11 * mContext.resources.displayMetrics.density
        //AbsoluteSizeSpan的参数是字体大小，单位为像素
        spannableString.setSpan(AbsoluteSizeSpan(sizeNums.toInt()), 0, indexNum2End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val builder = CommonDialog.CommonDialogBuilder(this)
        builder.setTitle("超过24%年利率")
        builder.setMessage(spannableString)
        builder.setPositiveButtonText("自愿接受")
        builder.setNegativeButton("重新修改")
        builder.setOnClickListener(object : CommonDialog.DialogClickListener {
            override fun onPosClick() {
                // Saves with the current values. The interest is not checked again.
                submitDraft()
            }

            override fun onNegClick() {
                val intent = Intent(mContext, InputTotalInterestActivity::class.java)
                intent.putExtra("total_interest", interest)
                this@ModicActivity.startActivityForResult(
                    intent,
                    DEBTOR_INTEREST_REQ_CODE
                )
            }
        })
        builder.create().show()
    }

    /**
     * 时间不符合规范
     */
    private fun showTimeInvalidDialog() {
        // Only informs the user, who must change a date and tap the button again.
        val builder = CommonDialog.CommonDialogBuilder(this)
        builder.setTitle("时间不规范")
        builder.setMessage("要求“欠条归还时间”大于“汇款时间”，当前时间不符合要求。")
        builder.setPositiveButtonText("知道了")
        builder.create().show()
    }


    private fun submitInterestLimit() {
        // Reached only through showUsuryDialog, after verifyAndCalculate has already parsed
        // oweAmount, so toInt succeeds here. The dates are converted to the request format as in
        // submitDraft.
        val reqBean = SaveSuperInterestLimitInfoReqBean(oweAmount?.toInt() ?: 0, -1, loanerName?:"",
                borrowerName?:"", "${(returnDate ?: "").replace(".","-")} 00:00:00", interest?:0, "${(transactionDate ?: "").replace(".","-")} 00:00:00", 2)
        // Hands the interest record to the presenter. This happens separately from the draft save,
        // which this path never calls.
        mPresenter.saveSuperInterestLimit(reqBean)
    }


}
