/*
 * Collects the creditor-side fields of an electronic IOU draft, shows each one in a row, and sends
 * each change to ElecQianTiaoPreviewPresenter. Tapping a row or its icon opens an input activity
 * with a request code from 100 to 105. onActivityResult routes each result to the matching
 * view-interface setter. Each setter updates the row text, resets the icon, stores the field,
 * forwards the value to the presenter and restyles the bottom button. The bottom button runs
 * checkRules, which flags empty rows, rejects a return date that is not after the draft's transfer
 * date, and compares the total interest with 24% and 36% simple-interest amounts before asking the
 * presenter to submit.
 */
package com.hm.iou.create.business.elecqiantiao.view.create

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.hm.iou.R
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.BaseBizAppLike
import com.hm.iou.create.IouCreateNavigator
import com.hm.iou.create.bean.ElecQiantiaoDisputeOriginationBean
import com.hm.iou.create.bean.req.SaveSuperInterestLimitInfoReqBean
import com.hm.iou.create.dict.AccountTypeEnum
import com.hm.iou.create.elecqiantiao.view.ElecQianTiaoOriginationView
import com.hm.iou.create.elecqiantiao.presenter.ElecQianTiaoPreviewPresenter
import com.hm.iou.create.cache.DraftCache
import com.hm.iou.log.LogHelper
import com.hm.iou.sharedata.dict.OverdueRateEnum
import com.hm.iou.tools.ChineseAmountUtils
import com.hm.iou.uikit.HMBottomBarView
import com.hm.iou.uikit.HMTopBarView
import com.hm.iou.uikit.dialog.CommonDialog

import java.text.DecimalFormat
import java.text.SimpleDateFormat

/**
 * Implements ElecQianTiaoOriginationView, so the presenter can fill rows through the setters
 * below. It is also the click listener for every row and icon registered in initView.
 */
class CreateActivity : BaseActivity<ElecQianTiaoPreviewPresenter>() ,View.OnClickListener,ElecQianTiaoOriginationView {
    /**
     * Filled only by setLoanPurpose. While it is null the notice dialog shows nothing, and
     * submitInterestLimit sends an empty string instead.
     */
    private var creditorName: String ?= null  //债权人姓名
    private var creditorEmail: String?=null//债权人邮箱
    /**
     * Never null after setAccountType has run, because that method falls back to
     * AccountTypeEnum.AliPay.
     */
    private var receiveAccountType: AccountTypeEnum?=null//收款账号类型
    private var receiveAccount: String?=null //收款账号
    /**
     * Loan principal read from the draft's oweAmount. checkRules and submitInterestLimit treat
     * null as 0.
     */
    private var totalAmount: Int?=null //总额金额
    /**
     * Draft transfer time in yyyy-MM-dd HH:mm:ss form, as checkRules parses it. It is also passed
     * to the return-time input screen.
     */
    private var submitTime: String?=null//提交时间
    /**
     * Stored in yyyy.MM.dd form: checkRules parses it with that pattern, and
     * isReturnTimeAfterTransDate strips the dots.
     */
    private var returnTime: String?=null //还款日期
    private var overdueRate: OverdueRateEnum?=null //逾期费率
    private var disputeOrigination: ElecQiantiaoDisputeOriginationBean?=null  //争议解决方式
    /**
     * Total interest amount, not a rate. It starts at -1 and then holds whatever setRepayDays
     * receives, including null after the form is cleared; 0 means interest-free.
     */
    private var totalInterest: Int ?= -1  //还款利息
    //还款日期是否晚于汇款日期
    private fun isReturnTimeAfterTransDate(): Boolean {
        // Compares both days as eight-digit yyyyMMdd integers, which sort in calendar order
        // because every part has fixed width. A same-day return date gives false. A null draft
        // date (the !! below throws), a non-numeric part or any other exception also gives false,
        // so checkRules then shows the invalid-time dialog.
        val returnDate=returnTime?:return false
        try {
            val dateString = DraftCache.getQianTiaoDraft(mContext).transDate
            val returnDay=returnDate.replace(".","").toInt()
            val transDateParts=  dateString?.split(" ")!!
            // Only the token before the space is kept, so the time of day is ignored.
            val transDay= transDateParts[0].replace("-","")!!
            if(returnDay>transDay.toInt()){
               return   true
            }

        }catch (e:Exception){
            e.printStackTrace()
        }
        return false
    }
    //根据填写情况切换底部按钮样式
    private fun updateBottomBarState(){
        // Reads the displayed texts rather than the fields, so a row counts as filled whenever its
        // TextView is non-empty. The appended-treaty row must read exactly 完全同意. Every setter
        // below calls this method last.
        if (findViewById<TextView>(R.id.tv_creditor_email)!!.length() > 0
            && findViewById<TextView>(R.id.tv_receive_money_account)!!.length() >0
            && findViewById<TextView>(R.id.tv_interest)!!.length() > 0
            && findViewById<TextView>(R.id.tv_return_money_time)!!.length() > 0
            && findViewById<TextView>(R.id.tv_overdue_interest_rate)!!.length() > 0
            && findViewById<TextView>(R.id.tv_dispute_origination)!!.length() > 0
            && "完全同意" == findViewById<TextView>(R.id.tv_append_treaty)!!.text?.toString()) {
            // A blue background with hg text marks the form as complete; red with hb marks it
            // incomplete. The button stays clickable in both states, and checkRules repeats the
            // same test.
            findViewById<HMBottomBarView>(R.id.bottom_bar)!!.setTitleBackgournd(R.drawable.btn_bg_blue_shape)
            findViewById<HMBottomBarView>(R.id.bottom_bar)!!.setTitleTextColor(R.color.hg)
        }else{
            findViewById<HMBottomBarView>(R.id.bottom_bar)!!.setTitleBackgournd(R.drawable.btn_bg_red_shape)
            findViewById<HMBottomBarView>(R.id.bottom_bar)!!.setTitleTextColor(R.color.hb)
        }
    }
    /**
     * Runs on each bottom-button tap, in this order: mark each empty row with the error icon, stop
     * with a dialog if the return date is not after the transfer date, and only when every row is
     * filled compare the interest with the 24% and 36% amounts. An error icon goes back to
     * ic_complete only when the matching setter runs again.
     */
    private fun checkRules() {
        if (findViewById<TextView>(R.id.tv_creditor_email)!!.length() == 0) {
            findViewById<ImageView>(R.id.iv_creditor_email)!!.setImageResource(R.drawable.ic_error)
        }
        if (findViewById<TextView>(R.id.tv_receive_money_account)!!.length() == 0) {
            findViewById<ImageView>(R.id.iv_receive_account)!!.setImageResource(R.drawable.ic_error)
        }
        if (findViewById<TextView>(R.id.tv_interest)!!.length() == 0) {
            findViewById<ImageView>(R.id.iv_total_interest)!!.setImageResource(R.drawable.ic_error)
        }
        if (findViewById<TextView>(R.id.tv_creditor_email)!!.length() == 0) {
            findViewById<ImageView>(R.id.iv_creditor_email)!!.setImageResource(R.drawable.ic_error)
        }
        if (findViewById<TextView>(R.id.tv_return_money_time)!!.length() == 0) {
            findViewById<ImageView>(R.id.iv_return_time)!!.setImageResource(R.drawable.ic_error)
        }
        if (findViewById<TextView>(R.id.tv_overdue_interest_rate)!!.length() == 0) {
            findViewById<ImageView>(R.id.iv_overdue_rate)!!.setImageResource(R.drawable.ic_error)
        }
        if (findViewById<TextView>(R.id.tv_dispute_origination)!!.length() == 0) {
            findViewById<ImageView>(R.id.iv_dispute)!!.setImageResource(R.drawable.ic_error)
        }
        // The treaty row counts as agreed only on an exact text match with 完全同意.
        if ("完全同意" != findViewById<TextView>(R.id.tv_append_treaty)!!.text?.toString()) {
            findViewById<ImageView>(R.id.iv_agreement2)!!.setImageResource(R.drawable.ic_error)
        }


        // Checked before the completeness test, so a bad date is reported even while other rows
        // are empty. The return skips the interest check.
        if (findViewById<TextView>(R.id.tv_return_money_time)!!.length() > 0 && !isReturnTimeAfterTransDate()) {
            findViewById<ImageView>(R.id.iv_return_time)!!.setImageResource(R.drawable.ic_error)
            showInvalidTimeDialog()
            return
        }


        // Same completeness rule that updateBottomBarState uses to style the button. If any field is
        // missing, only the error icons set above are shown.
        if ( findViewById<TextView>(R.id.tv_creditor_email)!!.length() > 0
            && findViewById<TextView>(R.id.tv_receive_money_account)!!.length() > 0
            && findViewById<TextView>(R.id.tv_interest)!!.length() > 0
            && findViewById<TextView>(R.id.tv_return_money_time)!!.length() > 0
            && findViewById<TextView>(R.id.tv_overdue_interest_rate)!!.length() > 0
            && findViewById<TextView>(R.id.tv_dispute_origination)!!.length() > 0
            && "完全同意" == findViewById<TextView>(R.id.tv_append_treaty)!!.text?.toString()
        ) {
           val creditAmount = totalAmount ?: 0 //借款金额
            try {
                //提交时间
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                // Throws if submitTime is null or not in this pattern. The catch below then ends
                // the check with no dialog and no submit.
                val delay = format.parse(submitTime)
                val format2 = SimpleDateFormat("yyyy.MM.dd")
                //还款时间
                val dateString = format2.parse(returnTime)
                // Whole days from the submit time to midnight of the return date, counting both
                // ends. Example: submitted at 10:00, with a return date 30 calendar days later,
                // the gap is 29 days 14 hours, truncated to 29, plus 1 = 30. The division runs on
                // Long milliseconds.
                val totalDay = (((dateString.time - delay.time) / (1000 * 86400)) + 1).toInt()
                LogHelper.logInfo("借款总天数：" + totalDay)
                //总的利息金额
                val totalInterest = totalInterest?.toFloat() ?: 0f
                LogHelper.logInfo("总的利息是" + totalInterest + "借款金额" + creditAmount + "借款总天数：" + totalDay)
                // Annual rate in percent, computed as interest ÷ principal ÷ days × 36500. For 300
                // on 10000 over 30 days: 300 / 10000 / 30 × 36500 = 36.5.
                var yearRate = totalInterest.div(creditAmount).div(totalDay).times((365*100)) //年利率
                // Interest that 24% a year gives over totalDay days: 10000 × 30 × 0.0006575 =
                // 197.25. The 36% line below gives 10000 × 30 × 0.0009863 ≈ 295.89.
                var simpleInterestFor24 = creditAmount.toFloat().times(totalDay).times(0.0006575f) //单利为24%的年利率
                var simpleInterestFor36 = creditAmount.toFloat().times(totalDay).times(0.0009863f) //单利为36%的年利率
                // Inside apply, this is the Int field, and each return leaves checkRules itself.
                // With the numbers above, 300 > 295.89 shows the ban dialog, 250 shows the
                // high-rate dialog, and 197 or less goes straight to saveDraft. If the field is
                // null the block is skipped and nothing is submitted.
                this.totalInterest?.apply {
                    if(this > simpleInterestFor36){
                        // Passes the rate first and the 24% amount, truncated to Int, second.
                        // showBanDialog prints them in that order under its own parameter names.
                        showBanDialog(yearRate, simpleInterestFor24.toInt())
                        return

                    }else if (this > simpleInterestFor24) {
                        showHighRateDialog(yearRate, simpleInterestFor24.toInt())
                        return
                    }
                    saveDraft()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Builds the over-limit record for the presenter from these values: principal, creditor name,
     * the borrower name from the draft, the return date turned from yyyy.MM.dd into yyyy-MM-dd
     * 00:00:00, the interest amount as contractRate, and the submit time. Missing values become 0
     * or empty strings. Only showBanDialog calls this method.
     */
    private fun submitInterestLimit(){
        val creditAmount = totalAmount?:0 //借款金额
        val loaner = creditorName?:""
        val borrower = DraftCache.getQianTiaoDraft(mContext).borrowerName?:""
        val contractTime= (returnTime?:"").replace(".","-")+" 00:00:00" //还款时间
        val contractRate = totalInterest?:0
        val sendTime= submitTime?:""//提交时间
        val reqBean= SaveSuperInterestLimitInfoReqBean(creditAmount,-1,loaner,
            borrower,contractTime,contractRate,sendTime,2)
        mPresenter.saveInterestLimitInfo(reqBean)
    }
    private fun showInvalidTimeDialog() {
        val builder = CommonDialog.CommonDialogBuilder(this)
        builder.setTitle("时间不规范")
        builder.setMessage("要求“欠条归还时间”大于“汇款时间”，当前时间不符合要求。")
        builder.setPositiveButtonText("知道了")
        builder.create().show()
    }
    /**
     * Every submit path passes through here: checkRules when the interest is at or below the 24%
     * amount, and the accept button of the high-rate dialog.
     */
    private fun saveDraft() {
        mPresenter.submitContract()
    }
    /**
     * Blocking dialog for interest above the 36% amount. simpleInterest is printed as the
     * annual-rate percentage and yearInterest as the 24% amount. Its only button reopens the
     * interest input with request code 102, so nothing can be submitted from this dialog.
     */
    private fun showBanDialog(simpleInterest: Float, yearInterest: Int) {
        val sb = StringBuffer()
        // ###.## keeps at most two decimals and drops trailing zeros, so 36.5 prints as 36.5, 36.0
        // as 36 and 36.126 as 36.13.
        val df = DecimalFormat("###.##")
        val text = sb.append("目前合计利息=¥").append(totalInterest)
            .append("（年利率为").append(df.format(simpleInterest)).append("%）").append("\n")
            .append("国家标准：建议年化24%=¥").append(yearInterest).append("\n\n")
            .append("普法提示：以超过36%的实际年利率实施非法放贷行为，用户可以收集相关信息予以警告或者报警处理。")
            .toString()
        val spannable: SpannableString = SpannableString(text)
        // Span bounds come from indexOf on the built text. The first line through %） is dark, and
        // the 国家标准 line up to the blank line is blue. Both get the size below, while the note
        // after \n\n keeps the dialog's default style.
        val endIndex1: Int = text.indexOf("%）")+2
        val startIndex2: Int = text.indexOf("国家标准")
        val endIndex2: Int= text.indexOf("\n\n")
        spannable.setSpan(ForegroundColorSpan(0xFF111111.toInt()), 0, endIndex1, 0)
        spannable.setSpan(ForegroundColorSpan(0xFF4A90E2.toInt()), startIndex2, endIndex2, 0)
        // Size in pixels, 11 × screen density; a density of 3.0 gives 33 px.
        val back = ((mContext.resources.displayMetrics.density*11).toInt())
        spannable.setSpan(AbsoluteSizeSpan(back), 0, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val builder = CommonDialog.CommonDialogBuilder(this)
        builder.setTitle("平台严禁超利贷")
        builder.setMessage(spannable)
        builder.setPositiveButtonText("重新修改")
        builder.setOnClickListener(object : CommonDialog.DialogClickListener {
            override fun onPosClick() {
                val intent = Intent(mContext, InputTotalInterestActivity::class.java)
                intent.putExtra("total_interest", totalInterest)
                startActivityForResult(intent, 102)
            }

            override fun onNegClick() {
            }
        })
        builder.create().show()
        // Runs right after show() returns, not from a button, so the over-limit record is sent
        // every time this dialog appears.
        submitInterestLimit()
    }
    /**
     * Warning for interest above the 24% amount but not above the 36% amount. Unlike showBanDialog
     * it sends no record. The positive button 自愿接受 submits through saveDraft, and the negative one
     * reopens the interest input.
     */
    private fun showHighRateDialog(simpleInterest: Float, yearInterest: Int) {
        val sb = StringBuffer()
        val df = DecimalFormat("###.##")
        val text = sb.append("目前合计利息=¥").append(totalInterest)
            .append("（年利率为").append(df.format(simpleInterest)).append("%）").append("\n")
            .append("国家标准：建议年化24%=¥").append(yearInterest).append("\n\n")
            .append("普法提示：年利率在24%~36%的民间借贷属于自然债务，当事人愿意自动履行，法院也不反对，如果产生纠纷，借款人不能要求返还已经支付的利息。")
            .toString()
        val spannable: SpannableString = SpannableString(text)
        val endIndex1: Int = text.indexOf("%）")+2
        val startIndex2: Int = text.indexOf("国家标准")
        val endIndex2: Int= text.indexOf("\n\n")
        spannable.setSpan(ForegroundColorSpan(0xFF111111.toInt()), 0, endIndex1, 0)
        spannable.setSpan(ForegroundColorSpan(0xFF4A90E2.toInt()), startIndex2, endIndex2, 0)
        val back = ((mContext.resources.displayMetrics.density*11).toInt())
        spannable.setSpan(AbsoluteSizeSpan(back), 0, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val builder = CommonDialog.CommonDialogBuilder(this)
        builder.setTitle("超过24%年利率")
        builder.setMessage(spannable)
        builder.setPositiveButtonText("自愿接受")
        builder.setNegativeButton("重新修改")
        builder.setOnClickListener(object : CommonDialog.DialogClickListener {
            override fun onNegClick() {
                val intent = Intent(mContext, InputTotalInterestActivity::class.java)
                intent.putExtra("total_interest", totalInterest)
                startActivityForResult(intent, 102)
            }

            override fun onPosClick() {
                saveDraft()
            }
        })

        builder.create().show()
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        // The draft's transDate and oweAmount are read first, so checkRules and the return-time
        // input screen have them.
        submitTime = DraftCache.getQianTiaoDraft(mContext).transDate
        totalAmount = DraftCache.getQianTiaoDraft(mContext).oweAmount
        initView()
        mPresenter.refreshView()
    }
    private fun initView() {
        // Each row's text and its icon share this activity as listener, so onClick routes both to
        // the same input screen.
        findViewById<LinearLayout>(R.id.ll_notice)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_creditor_email)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_creditor_email)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_receive_money_account)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_receive_account)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_interest)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_total_interest)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_return_money_time)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_return_time)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_overdue_interest_rate)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_overdue_rate)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_dispute_origination)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_dispute)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_append_treaty)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_agreement2)!!.setOnClickListener(this)
        // The text menu clears the form. The dialog's positive button is labelled 取消 and does
        // nothing; clearing happens on the negative button 清空数据.
        findViewById<HMTopBarView>(R.id.top_bar)!!.setOnMenuClickListener(object : HMTopBarView.OnMenuClickListener {
            override fun onClickTextMenu() {
                val builder = CommonDialog.CommonDialogBuilder(mContext)
                builder.setTitle("清空数据")
                builder.setMessage("是否要清空当前页已经填完的所有数据？")
                builder.setPositiveButtonText("取消")
                builder.setNegativeButton("清空数据")
                builder.setOnClickListener(object :CommonDialog.DialogClickListener{
                    override fun onNegClick() {
                        // Clears through the same setters a result would use, so each one also
                        // sends null to the presenter and restyles the bottom button. The creditor
                        // name row is not touched, and setAccountType(null, null) leaves the
                        // account type at AliPay.
                        setDate(null)
                        setAccountType(null,null)
                        setRepayDays(null)
                        setBorrowerName(null)
                        setOverdueRate(null)
                        showDisputeOrigination(null)
                        setRemark(null)
                    }

                    override fun onPosClick() {
                    }


                })
                builder.create().show()
            }

            override fun onClickImageMenu() {

            }
        })
        findViewById<HMBottomBarView>(R.id.bottom_bar)!!.setOnTitleClickListener(object :HMBottomBarView.OnTitleClickListener{
            override fun onTitleClick() {
                // Runs whatever the button's current colour is.
                checkRules()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.create_a_activity_create
    }

    override fun initPresenter(): ElecQianTiaoPreviewPresenter {
        return ElecQianTiaoPreviewPresenter(this,this)
    }

    override fun onClick(view: View) {
        // when compares the clicked view with fresh findViewById results, so each branch matches
        // both the row text and its icon.
        when (view) {
            findViewById<LinearLayout>(R.id.ll_notice) -> {
                // The notice appears only after setLoanPurpose has supplied a name; otherwise the
                // tap does nothing.
                val primary = creditorName
                primary?.let {
                    val sb = StringBuffer()
                    sb.append("《吕约欠条》按照国家规定，欠条协议必须由“债权人”（").append(primary).append("）本人亲自起草内容：\n\n")
                        .append("第一步：").append(primary).append("书写真实欠条信息，签名确认；\n")
                        .append("第二步：债务人收到欠条，确认欠条事实，签名确认；\n")
                        .append("第三步：").append(primary).append("收到《吕约欠条》，协议生效！\n\n")
                        .append("备注：“债权人”在收到《吕约欠条》后请上传原始汇款凭证等相关凭证信息。以便发生纠纷时，快速提取相应凭证。 ")
                    val str = sb.toString()

                    val stringBuffer = SpannableString(sb.toString())
                    //获取对应字符位置


                    val endIndex1: Int = str.indexOf("）本人亲自起草内容：")
                    val startIndex2: Int = str.indexOf("书写真实欠条信息")
                    val startIndex3: Int = str.indexOf("收到《吕约欠条》")
                    val startIndex4: Int= str.indexOf("备注：")

                    val color = Color.parseColor("#2782E2")


                    stringBuffer.setSpan(ForegroundColorSpan(color), endIndex1-primary.length, endIndex1, 0)
                    stringBuffer.setSpan(ForegroundColorSpan(color), startIndex2-primary.length, startIndex2, 0)
                    stringBuffer.setSpan(ForegroundColorSpan(color), startIndex3-primary.length, startIndex3, 0)
                    stringBuffer.setSpan(ForegroundColorSpan(color), startIndex4, str.length, 0)

                    val builder = CommonDialog.CommonDialogBuilder(mContext)
                    builder.setTitle("债权人")
                    builder.setMessage(stringBuffer)
                    builder.setPositiveButtonText("知道了")
                    builder.create().show()
                }
            }
            // The request codes below are matched in onActivityResult, and each input screen
            // receives the current value to edit.
            findViewById<TextView>(R.id.tv_creditor_email) , findViewById<ImageView>(R.id.iv_creditor_email) -> {
                val intent = Intent(mContext, InputCreditorEmailActivity::class.java)
                intent.putExtra("creditor_email", creditorEmail)
                startActivityForResult(intent, 100)
            }

            findViewById<TextView>(R.id.tv_receive_money_account) , findViewById<ImageView>(R.id.iv_receive_account) -> {
                val intent = Intent(mContext, InputReceiveAccountActivity::class.java)
                intent.putExtra(InputReceiveAccountActivity.keyForAccountType(), receiveAccountType)
                intent.putExtra(InputReceiveAccountActivity.keyForAccountNumber(), receiveAccount)
                startActivityForResult(intent, 101)
            }
            findViewById<TextView>(R.id.tv_interest), findViewById<ImageView>(R.id.iv_total_interest) -> {
                val intent = Intent(mContext, InputTotalInterestActivity::class.java)
                intent.putExtra("total_interest", totalInterest)
                startActivityForResult(intent, 102)
            }
            findViewById<TextView>(R.id.tv_return_money_time) , findViewById<ImageView>(R.id.iv_return_time) -> {
                val intent = Intent(mContext, InputReturnTimeActivity::class.java)
                intent.putExtra("return_time", returnTime)
                intent.putExtra("submit_time", submitTime)
                startActivityForResult(intent, 103)
            }
            findViewById<TextView>(R.id.tv_overdue_interest_rate), findViewById<ImageView>(R.id.iv_overdue_rate) -> {
                val intent = Intent(mContext, InputOverdueInterestActivity::class.java)
                intent.putExtra("type", overdueRate)
                startActivityForResult(intent, 104)
            }

            findViewById<TextView>(R.id.tv_dispute_origination) , findViewById<ImageView>(R.id.iv_dispute)->{
                val intent = Intent(mContext, InputDisputeOriginationActivity::class.java)
                intent.putExtra("dispute_origination", disputeOrigination)
                startActivityForResult(intent, 105)
            }

            findViewById<TextView>(R.id.tv_append_treaty) , findViewById<ImageView>(R.id.iv_agreement2) ->{
                val appLike: BaseBizAppLike= BaseBizAppLike.getInstance()
                // Opens the appended-treaty page, whose address is this path added to the base
                // string returned by BaseBizAppLike.
                IouCreateNavigator. openTreatyPage(this,appLike.getAppSecret()+"/IOU-LVY/moreTreaty-debt.html","treatyOne")

            }
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are used, so a cancelled input leaves its row unchanged.
        if (100 == requestCode && Activity.RESULT_OK == resultCode) {
            data?.run {
                val creditorEmail = getStringExtra("creditor_email")
                LogHelper.logInfo("债权人邮箱=" + creditorEmail)
                // setDate fills the email row.
                setDate(creditorEmail)
            }
        } else if (101 == requestCode && Activity.RESULT_OK == resultCode) {
            data?.run {
                val receiveAccount = getStringExtra(InputReceiveAccountActivity.keyForAccountNumber())
                // Non-null casts: the result must carry the account type, just as the 104 and 105
                // results must carry their Serializable extras.
                val receiveAccountType = getSerializableExtra(InputReceiveAccountActivity.keyForAccountType()) as AccountTypeEnum
                LogHelper.logInfo("收款账号=" + receiveAccount + "账号类型" + receiveAccountType)
                setAccountType(receiveAccount, receiveAccountType)
            }
        } else if (102 == requestCode && Activity.RESULT_OK == resultCode) {
            data?.run {
                // A missing extra reads as 0, which setRepayDays shows as interest-free.
                val totalInterest = getIntExtra("total_interest",0)
                setRepayDays(totalInterest)
            }
        } else if (103 == requestCode && Activity.RESULT_OK == resultCode) {
            data?.run {
                val returnTime = getStringExtra("return_time")
                // setBorrowerName fills the return-time row with this value.
                setBorrowerName(returnTime)
            }
        } else if (104 == requestCode && Activity.RESULT_OK == resultCode) {
            data?.run {
                val overdueRate = getSerializableExtra("type") as OverdueRateEnum
                setOverdueRate(overdueRate)
            }
        } else if (105 == requestCode && Activity.RESULT_OK == resultCode) {
            data?.run {
                val disputeBean = getSerializableExtra("dispute_origination") as ElecQiantiaoDisputeOriginationBean
                showDisputeOrigination(disputeBean)

            }
        }
    }

    override fun setLoanPurpose(name: String?) {
        // Fills the creditor name row and creditorName, which the notice dialog and
        // submitInterestLimit read. The name is not sent to the presenter and is not part of the
        // completeness check.
        findViewById<TextView>(R.id.tv_creditor_name)!!.text = name?:""
        creditorName = name
    }

    override fun setDate(date: String?) {
        // Stores the email. Like every setter below, it sets the row icon to ic_complete even for
        // null, which clears any error icon from checkRules.
        findViewById<TextView>(R.id.tv_creditor_email)!!.text = date?:""
        findViewById<ImageView>(R.id.iv_creditor_email)!!.setImageResource(R.drawable.ic_complete)
        creditorEmail = date
        mPresenter.updateLoanerEmail(creditorEmail)
        updateBottomBarState()
    }

    override fun setAccountType(receiveAccount: String?, receiveAccountType: AccountTypeEnum?) {
       receiveAccount?.let {
           // %S upper-cases both parts, so letters in the account appear in capitals and a null
           // type prints as NULL. A null account empties the row.
           findViewById<TextView>(R.id.tv_receive_money_account)!!.text = String.format("%S/%S",receiveAccountType?.getName(),receiveAccount)
       }  ?: kotlin.run {
           findViewById<TextView>(R.id.tv_receive_money_account)!!.text = ""
       }
        findViewById<ImageView>(R.id.iv_receive_account)!!.setImageResource(R.drawable.ic_complete)
        this.receiveAccount = receiveAccount
        // A null type falls back to AliPay before it is sent to the presenter.
        this.receiveAccountType = receiveAccountType ?: AccountTypeEnum.AliPay
        mPresenter.updateLoanerAccount(this.receiveAccount,this.receiveAccountType)
        updateBottomBarState()
    }

    override fun setBorrowerName(borrowerName: String?) {
        findViewById<TextView>(R.id.tv_return_money_time)!!.text = borrowerName?:""
        findViewById<ImageView>(R.id.iv_return_time)!!.setImageResource(R.drawable.ic_complete)
        returnTime = borrowerName
      mPresenter.updateReturnDate(returnTime)
        updateBottomBarState()
    }
    override fun setRepayDays(days: Int?) {
        // Receives the total interest amount. 0 shows 免息 and hides the left label. A positive
        // amount shows the number with its ChineseAmountUtils form and 圆整. Null empties the row. A
        // negative amount or a conversion failure leaves the old text but still stores the value.
        days?.let {
            if (0 == it) {
                findViewById<TextView>(R.id.tv_interest)!!.text = "免息"
                findViewById<TextView>(R.id.tv_interest_left)!!.visibility = View.GONE
            } else if (it > 0) {
                try {
                    val chineseDays = ChineseAmountUtils.toChineseAmount(it.toString())
                    val text = String.format("%d（%s圆整）", it, chineseDays)
                    findViewById<TextView>(R.id.tv_interest)!!.text = text
                    findViewById<TextView>(R.id.tv_interest_left)!!.visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } ?: kotlin.run {
            findViewById<TextView>(R.id.tv_interest)!!.text = ""
            findViewById<TextView>(R.id.tv_interest_left)!!.visibility = View.GONE
        }
        findViewById<ImageView>(R.id.iv_total_interest)!!.setImageResource(R.drawable.ic_complete)
        totalInterest = days
        mPresenter.updateInterest(totalInterest)
        updateBottomBarState()
    }
    override fun setOverdueRate(overdueRate: OverdueRateEnum?) {
        // Shows the rate's desc followed by / 每日, or an empty row for null.
        findViewById<TextView>(R.id.tv_overdue_interest_rate)!!.text = overdueRate?.run {
            String.format("%s / 每日", desc)
        } ?: ""
        findViewById<ImageView>(R.id.iv_overdue_rate)!!.setImageResource(R.drawable.ic_complete)
        this.overdueRate = overdueRate
        mPresenter.updateOverdueRate(overdueRate)
        updateBottomBarState()
    }
    override fun showDisputeOrigination(disputeOrigination: ElecQiantiaoDisputeOriginationBean?) {
        findViewById<TextView>(R.id.tv_dispute_origination)!!.text = disputeOrigination?.name?:""
        findViewById<ImageView>(R.id.iv_dispute)!!.setImageResource(R.drawable.ic_complete)
        this.disputeOrigination = disputeOrigination
        mPresenter.updateDispute(disputeOrigination)
        updateBottomBarState()
    }
    override fun setRemark(remark: String?) {
        // Only the shown text is kept; checkRules and updateBottomBarState read it back from the
        // view.
        findViewById<TextView>(R.id.tv_append_treaty)!!.text = remark?:""
        findViewById<ImageView>(R.id.iv_agreement2)!!.setImageResource(R.drawable.ic_complete)
        mPresenter.updateAppendTreaty(remark)
        updateBottomBarState()
    }
}
