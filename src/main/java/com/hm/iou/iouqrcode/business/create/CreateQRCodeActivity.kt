/*
 * Collects the terms of a loan offer on one screen, checks the total interest against annual-rate
 * bands, and sends a share-code creation request once a sign password is entered. Each row opens
 * an input screen through startActivityForResult with request codes 100 to 104 and 106.
 * onActivityResult hands each result to a matching setter, which stores the value in a field,
 * writes the row text, restores the row arrow and calls updateCreateButtonState, which judges
 * completeness from the row texts rather than the fields. Tapping the create bar runs
 * markEmptyFields, which either flags empty rows or opens an interest dialog or the password
 * screen; the password result (code 105) leads to createQRCode and the presenter. Values survive
 * recreation through onSaveInstanceState and initEventAndData under matching bundle keys.
 */
package com.hm.iou.iouqrcode.business.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hm.iou.R
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.BaseBizAppLike
import com.hm.iou.user.UserManager
import com.hm.iou.iouqrcode.helper.QJCodeSquareHelper
import com.hm.iou.iouqrcode.bean.CreateQRCodeParameterBean
import com.hm.iou.iouqrcode.bean.req.CreateQRCodeReqBean
import com.hm.iou.iouqrcode.bean.req.SaveSuperInterestLimitInfoReqBean
import com.hm.iou.iouqrcode.business.create.input.InputBorrowMoneyActivity
import com.hm.iou.iouqrcode.business.create.input.InputBorrowTimeActivity
import com.hm.iou.iouqrcode.business.create.input.InputBorrowerLimitActivity
import com.hm.iou.iouqrcode.business.create.input.InputOverdueInterestActivity
import com.hm.iou.iouqrcode.business.create.input.InputSignaturePayTypeActivity
import com.hm.iou.iouqrcode.business.create.input.InputTotalInterestActivity
import com.hm.iou.iouqrcode.business.create.input.InputTreatyActivity
import com.hm.iou.iouqrcode.dict.SignaturePayTypeEnum
import com.hm.iou.log.LogHelper
import com.hm.iou.router.Router
import com.hm.iou.sharedata.dict.OverdueRateEnum
import com.hm.iou.tools.ChineseAmountUtils
import com.hm.iou.tools.Md5Utils
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.HMBottomBarView
import com.hm.iou.uikit.HMTopBarView
import com.hm.iou.uikit.dialog.CommonDialog
import java.text.DecimalFormat

/**
 * 创建二维码页面
 */
class CreateQRCodeActivity : BaseActivity<CreatePresenterImpl>(), CreateView, View.OnClickListener {

    /**
     * Reads and writes go through PreferenceDelegate under the key "parameter", with null as the
     * default; setParameter and getParameter are the only accessors in this class.
     */
    private var mCreateQRCodeParameter: CreateQRCodeParameterBean? by PreferenceDelegate<CreateQRCodeParameterBean?>("parameter", null)

    override fun getLayoutId(): Int = R.layout.iouqrcode_activity_create_qrcode

    override fun initPresenter(): CreatePresenterImpl = CreatePresenterImpl(this, this)

    /**
     * Order matters here. The saved parameter is stored before the rows are filled. initView must
     * run before any setter, because every setter looks up views and restyles the bottom bar. The
     * saved bundle values are applied last, so they override the parameter's values.
     */
    override fun initEventAndData(savedInstanceState: Bundle?) {
        if (null != savedInstanceState) {
            // get with a safe cast gives null when the key is absent or holds another type, so a
            // missing entry clears the parameter.
            val parameter = savedInstanceState.get("parameter")
            setParameter(parameter as? CreateQRCodeParameterBean)
        }
        initView()

        // The fields are replayed only when a parameter exists. Each setter also refreshes the
        // button state through updateCreateButtonState.
        getParameter()?.also { para ->
            setBorrowLimit(para.mBorrowerLimit, para.mBorrowLimitCodeList)
            setBorrowMoney(para.mBorrowMoney, para.mBorrowNumber)
            setBorrowTime(para.mBorrowTime)
            setSignaturePayType(para.mSignaturePayType)
            setTotalInterest(para.mTotalInterest)
            setOverdueRate(para.mOverDueInterestRate)
            // Setting the treaty row to "完全同意" meets one of the seven conditions checked by
            // updateCreateButtonState.
            showResult("完全同意")
        }

        // Values entered on the previous instance are put back over the replayed parameter.
        savedInstanceState?.also { state ->
            setBorrowLimit(state.getSerializable("borrow_limit") as Boolean?, state.getStringArrayList("borrow_limit_code_list"))
            // A missing key yields null for every value here, and null clears the matching row, so
            // a bundle without these keys blanks the rows the parameter filled.
            setBorrowMoney(state.getString("borrow_money"), state.getSerializable("borrow_number") as Int?)
            setBorrowTime(state.getString("borrow_time"))
            setTotalInterest(state.getSerializable("total_interest") as Int?)
            setOverdueRate(state.getSerializable("overdue_type") as OverdueRateEnum?)
            setSignaturePayType(state.getSerializable("signature_pay_type") as SignaturePayTypeEnum?)
            // When no treaty text was saved, getString returns null and showResult is skipped, so
            // the row keeps what the parameter replay set.
            state.getString("append_treaty")?.also { showResult(it) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each branch pairs a request code with the screen launched for it: 100 borrower limit,
        // 101 money, 102 time, 103 total interest, 104 overdue rate, 106 pay type. Code 105 comes
        // back from the sign password route started in showPasswordInput. A result other than
        // RESULT_OK changes nothing.
        if (100 == requestCode && Activity.RESULT_OK == resultCode) {
            //借款人限制
            data?.also {
                val borrowLimit = it.getBooleanExtra("borrow_limit", false)
                val list = it.getStringArrayListExtra("borrow_limit_code_list")
                setBorrowLimit(borrowLimit, list)
            }
        } else if (101 == requestCode && Activity.RESULT_OK == resultCode) {
            //出借金额
            data?.also {
                val money = it.getStringExtra("borrow_money")
                // A missing count arrives as 0 rather than null.
                val number = it.getIntExtra("borrow_number", 0)
                setBorrowMoney(money, number)
            }
        } else if (102 == requestCode && Activity.RESULT_OK == resultCode) {
            //出借时间
            data?.also {
                val time = it.getStringExtra("borrow_time")
                setBorrowTime(time)
            }
        } else if (103 == requestCode && Activity.RESULT_OK == resultCode) {
            //出借利息
            data?.also {
                // A missing total arrives as 0, which setTotalInterest shows as "免息".
                val interest = it.getIntExtra("total_interest", 0)
                setTotalInterest(interest)
            }
        } else if (104 == requestCode && Activity.RESULT_OK == resultCode) {
            //逾期利率
            data?.also {
                // When the extra is missing the rate is null, and the row is cleared.
                val rate = it.getSerializableExtra("type") as OverdueRateEnum?
                setOverdueRate(rate)
            }
        } else if (106 == requestCode && Activity.RESULT_OK == resultCode) {
            //签名链打款方式
            data?.also {
                val type = it.getSerializableExtra("signature_pay_type") as SignaturePayTypeEnum
                setSignaturePayType(type)
            }
        } else if (105 == requestCode && Activity.RESULT_OK == resultCode) {
            //验证签约密码完成
            data?.also {
                // The password is passed on as received; createQRCode runs it through Md5Utils
                // before it goes into the request.
                var pwd = it.getStringExtra("pwd")
                createQRCode(pwd)
            }
        }
    }

    /**
     * Every view lookup uses !!, so this throws if the layout lacks any of these ids.
     */
    private fun initView(){
        findViewById<HMTopBarView>(R.id.view_top_bar)!!.setOnMenuClickListener(object : HMTopBarView.OnMenuClickListener{
            override fun onClickTextMenu() {
                val builder = CommonDialog.CommonDialogBuilder(mContext)
                builder.setTitle("发布规则")
                // The limits in this text are for display only; apart from the interest bands in
                // markEmptyFields, this class does not test amounts, counts or days against them.
                builder.setMessage("共享码为示例平台旗下方便用户发布及签署债务合同的产品\n" +
                        "1.出借金额：500元-10000元之间 \n" +
                        "2.出借份数：1份-10份 \n" +
                        "3.借款周期：2天-1095天 \n" +
                        "4.借款年利率不得超过年化36% \n" +
                        "5.出借信息发布时效为7天 \n" +
                        "6.一个账户最多发布4条出借信息")
                builder.setPositiveButtonText("知道了")
                builder.create().show()
            }

            override fun onClickImageMenu() {
            }

        })
        //创建共享码
        findViewById<HMBottomBarView>(R.id.btn_create)!!.setOnTitleClickListener(object : HMBottomBarView.OnTitleClickListener {
            override fun onTitleClick() {
                // All validation and the next step happen in markEmptyFields; the bar's look set
                // by updateCreateButtonState does not block the tap.
                markEmptyFields()
                //下一步操作

            }
        })
        //借款人限制
        findViewById<TextView>(R.id.tv_borrower_limit)!!.setOnClickListener(this)
        // The row text and its arrow share the same onClick branch, so either one opens the same
        // screen.
        findViewById<ImageView>(R.id.iv_borrow_right_arrow)!!.setOnClickListener(this)
        //出借金额
        findViewById<TextView>(R.id.tv_borrow_money)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_borrow_money_right_arrow)!!.setOnClickListener(this)
        //出借时长
        findViewById<TextView>(R.id.tv_borrow_time)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_borrow_time_right_arrow)!!.setOnClickListener(this)
        //出借利息总额
        findViewById<TextView>(R.id.tv_total_interest)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_total_interest_right_arrow)!!.setOnClickListener(this)
        //逾期利率
        findViewById<TextView>(R.id.tv_overdue_interest_rate)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_overdue_rate)!!.setOnClickListener(this)
        //到期归还
        findViewById<TextView>(R.id.tv_due_return_money_type)!!.setOnClickListener(this)
        // This row only shows an information dialog and stores no value, so it plays no part in
        // the completeness check.
        findViewById<ImageView>(R.id.iv_due_return_money_type)!!.setOnClickListener(this)
        //签章约定
        findViewById<TextView>(R.id.tv_signature_pay_type)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_signature_pay_type)!!.setOnClickListener(this)
        //补充约定
        findViewById<TextView>(R.id.tv_append_treaty)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_check_treaty)!!.setOnClickListener(this)

    }
    /**
     * Also called with "完全同意" during restore; resetting the arrow clears any finish mark left by
     * markEmptyFields.
     */
    override fun showResult(treatyMsg:String){
        findViewById<TextView>(R.id.tv_append_treaty)!!.setText(treatyMsg)
        findViewById<ImageView>(R.id.iv_check_treaty)!!.setImageResource(R.mipmap.iouqr_ic_right_arrow)
        updateCreateButtonState()
    }
    //点击事件
    override fun onClick(v: View) {

        // Each branch compares the clicked view with fresh lookups of the row text and its arrow.
        // The input screens receive the last stored values so they can open prefilled.
        if (v == findViewById(R.id.tv_borrower_limit) || v == findViewById(R.id.iv_borrow_right_arrow)) {
            //借款人限制
            var limitIntent = Intent(mContext, InputBorrowerLimitActivity::class.java)
            limitIntent.putExtra("borrow_limit", mLastLimit)
            limitIntent.putExtra("borrow_limit_code_list", mLastLimitCodeList)
            startActivityForResult(limitIntent, 100)

        } else if (v == findViewById(R.id.tv_borrow_money) || v == findViewById(R.id.iv_borrow_money_right_arrow)) {
            //出借金额
            var moneyIntent = Intent(mContext, InputBorrowMoneyActivity::class.java)
            moneyIntent.putExtra("borrow_money", mLastBorrowMoneyAmount)
            moneyIntent.putExtra("borrow_number", mLastBorrowNumber)
            startActivityForResult(moneyIntent, 101)

        } else if (v == findViewById(R.id.tv_borrow_time) || v == findViewById(R.id.iv_borrow_time_right_arrow)) {
            //出借时长
            var timeIntent = Intent(mContext, InputBorrowTimeActivity::class.java)
            timeIntent.putExtra("borrow_time", mLastBorrowTime)
            startActivityForResult(timeIntent, 102)

        } else if (v == findViewById(R.id.tv_total_interest) || v == findViewById(R.id.iv_total_interest_right_arrow)) {
            //出借利息总额
            var interestIntent = Intent(mContext, InputTotalInterestActivity::class.java)
            // mTotalInterest starts at -1, so before any entry the input screen receives -1 rather
            // than null.
            interestIntent.putExtra("total_interest", mTotalInterest)
            startActivityForResult(interestIntent, 103)

        } else if (v == findViewById(R.id.tv_overdue_interest_rate) || v == findViewById(R.id.iv_overdue_rate)) {
            //逾期利率
            var rateIntent = Intent(mContext, InputOverdueInterestActivity::class.java)
            rateIntent.putExtra("type", mOverdueType)
            startActivityForResult(rateIntent, 104)

        } else if (v == findViewById(R.id.tv_due_return_money_type) || v == findViewById(R.id.iv_due_return_money_type)) {
            //到期归还
            var builder = CommonDialog.CommonDialogBuilder(mContext)
            builder.setTitle("到期归还")
            builder.setMessage("在预定的还款期限内，需要偿还本金及约定的利息。如逾期还款，视为违约行为，出借人有权走法律途径处理。")
            builder.setPositiveButtonText("知道了")
            builder.create().show()

        } else if (v == findViewById(R.id.tv_signature_pay_type) || v == findViewById(R.id.iv_signature_pay_type)) {
            //签名链打款方式
            var typeIntent = Intent(mContext, InputSignaturePayTypeActivity::class.java)
            typeIntent.putExtra("signature_pay_type",mSignaturePayType)
            startActivityForResult(typeIntent, 106)
        } else if (v == findViewById(R.id.tv_append_treaty) || v == findViewById(R.id.iv_check_treaty)) {
            //查看补充约定
            var baseUrl = BaseBizAppLike.getInstance().baseUrl
            // The treaty address is the app's base URL joined to the helper's path; no separator
            // is added here.
            baseUrl = baseUrl+ QJCodeSquareHelper.getTreatyUrlPath()
            val intent = Intent(mContext, InputTreatyActivity::class.java)
            intent.putExtra("url", baseUrl)
            intent.putExtra(InputTreatyActivity.treatyKey, QJCodeSquareHelper.getTreatyExtraValue())
            // The treaty screen is started without a result, so viewing it does not change the
            // row; only showResult sets the row text.
            startActivity(intent)
        }
    }

    /**
     * The keys written here must match the ones read back in initEventAndData. Boolean, Int and
     * enum values are stored as Serializable, so a null value survives the round trip.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (null != outState) {
            // This saves the preference-backed parameter and the values entered on this screen.
            BundleHelper.put(outState, "parameter", getParameter())
            outState.putSerializable("borrow_limit", mLastLimit)
            outState.putStringArrayList("borrow_limit_code_list", mLastLimitCodeList)
            outState.putString("borrow_money", mLastBorrowMoneyAmount)
            outState.putSerializable("borrow_number", mLastBorrowNumber)
            outState.putString("borrow_time", mLastBorrowTime)
            outState.putSerializable("total_interest", mTotalInterest)
            outState.putSerializable("overdue_type", mOverdueType)
            outState.putSerializable("signature_pay_type", mSignaturePayType)
            // The treaty row is saved as its displayed text, because no field holds it.
            outState.putString("append_treaty", findViewById<TextView>(R.id.tv_append_treaty)!!.text?.toString())
        }
    }

    /**
     * 设置唯一参数
     */
    private fun setParameter(parameter: CreateQRCodeParameterBean?) {
        mCreateQRCodeParameter = parameter
    }

    /**
     * 获取缓存的参数
     */
    private fun getParameter(): CreateQRCodeParameterBean? {
        return mCreateQRCodeParameter
    }


    /**
     * 借款方限制
     */
    private var mLastLimit: Boolean? = null//借款方限制
    /**
     * Passed as-is to the limit screen and to the create request; null when no limit has been
     * chosen.
     */
    private var mLastLimitCodeList: ArrayList<String>? = null//借款方限制条件列表

    /**
     * The values are stored as given, even when the row text is cleared, so the limit screen and
     * createQRCode always see the last values passed in.
     */
    private fun setBorrowLimit(
        borrowLimit: Boolean?,
        borrowLimitCodeList: ArrayList<String>?
    ) {

        // true, false and null map to three row texts; the empty text for null keeps the create
        // bar disabled.
        if (borrowLimit == true) {
            //有要求
            findViewById<TextView>(R.id.tv_borrower_limit)!!.text = "有要求"

        } else if (borrowLimit == false) {
            //无要求
            findViewById<TextView>(R.id.tv_borrower_limit)!!.text = "无要求"
        } else {
            //未选择
            findViewById<TextView>(R.id.tv_borrower_limit)!!.text = ""
        }
        mLastLimit = borrowLimit
        mLastLimitCodeList = borrowLimitCodeList
        // Restores the normal arrow in case markEmptyFields swapped in the finish icon.
        findViewById<ImageView>(R.id.iv_borrow_right_arrow)!!.setImageResource(R.mipmap.iouqr_ic_right_arrow)
        updateCreateButtonState()
    }


    /**
     * 借款金额和份数
     */
    private var mLastBorrowMoneyAmount: String? = null
    /**
     * The number of shares entered with the amount; it is sent unchanged in the create request.
     */
    private var mLastBorrowNumber: Int? = null
    private fun setBorrowMoney(moneyAmount: String?, number: Int?) {
        // An empty amount clears the row and hides the left label, so the row counts as unfilled.
        if(moneyAmount == null || moneyAmount.isEmpty()){
            findViewById<TextView>(R.id.tv_borrow_money)!!.text = ""
            findViewById<TextView>(R.id.tv_borrow_money_left)!!.visibility = View.GONE
        }else{
            try {
                val format = "%s（%s圆整）"
                // For "5000" the row reads "5000（", then ChineseAmountUtils' rendering of the same
                // amount, then "圆整）".
                findViewById<TextView>(R.id.tv_borrow_money)!!.text = String.format(format, moneyAmount, ChineseAmountUtils.toChineseAmount(moneyAmount))
            }catch (error:Exception){
                error.printStackTrace()
                // If the conversion throws, the raw amount is shown, so the row still counts as
                // filled.
                findViewById<TextView>(R.id.tv_borrow_money)!!.text = moneyAmount
            }
            findViewById<TextView>(R.id.tv_borrow_money_left)!!.visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.iv_borrow_money_right_arrow)!!.setImageResource(R.mipmap.iouqr_ic_right_arrow)
        // The raw string is stored, not the formatted text; markEmptyFields,
        // saveSuperInterestLimitInfo and createQRCode parse it.
        mLastBorrowMoneyAmount = moneyAmount
        mLastBorrowNumber = number
        updateCreateButtonState()
    }

    /**
     * 借款时间
     */
    private var mLastBorrowTime: String? = null
    /**
     * The number of days is kept as text; markEmptyFields, saveSuperInterestLimitInfo and
     * createQRCode each parse it with toInt.
     */
    private fun setBorrowTime(time: String?) {
        if(time == null || time.isEmpty()){
            findViewById<TextView>(R.id.tv_borrow_time)!!.text = ""
        }else{
            // For "30" this gives "30天"; %S upper-cases its argument, which leaves digits
            // unchanged.
            findViewById<TextView>(R.id.tv_borrow_time)!!.text = String.format("%S天",time)
        }
        findViewById<ImageView>(R.id.iv_borrow_time_right_arrow)!!.setImageResource(R.mipmap.iouqr_ic_right_arrow)
        mLastBorrowTime = time
        updateCreateButtonState()
    }

    /**
     * 利息总额
     */
    private var mTotalInterest: Int? = -1
    /**
     * There are three display cases: null clears the row, 0 shows "免息", and a positive value shows
     * the amount with its Chinese form. A negative value leaves the row text as it was but is
     * still stored.
     */
    private fun setTotalInterest(interest: Int?) {
        if (interest == null) {
            findViewById<TextView>(R.id.tv_total_interest)!!.text = ""
            findViewById<TextView>(R.id.tv_total_interest_left)!!.visibility = View.GONE
        } else if (interest == 0) {
            findViewById<TextView>(R.id.tv_total_interest)!!.text = "免息"
            findViewById<TextView>(R.id.tv_total_interest_left)!!.visibility = View.GONE
        } else if (interest > 0) {
            try {
                var moneyStr = interest.toString()
                var bigMoney = ChineseAmountUtils.toChineseAmount(moneyStr)
                // For 1200 this gives "1200（", then the converted amount, then "圆整）".
                var format = "%d（%s圆整）"
                findViewById<TextView>(R.id.tv_total_interest)!!.text = String.format(format, interest, bigMoney)
                findViewById<TextView>(R.id.tv_total_interest_left)!!.visibility = View.VISIBLE
            }catch (error:Exception){
                // If the conversion fails, the row text and label stay as they were, while the
                // value below is still stored.
                error.printStackTrace()
            }

        }
        findViewById<ImageView>(R.id.iv_total_interest_right_arrow)!!.setImageResource(R.mipmap.iouqr_ic_right_arrow)
        // mTotalInterest holds -1 until the first call here; the later null checks treat -1 as a
        // real value.
        mTotalInterest = interest
        updateCreateButtonState()
    }


    /**
     * 逾期利率
     */
    private var mOverdueType: OverdueRateEnum? = null
    private fun setOverdueRate(rate: OverdueRateEnum?) {
        // A chosen rate shows its desc with " / 每日" appended; null clears the row.
        var rateText = if (rate == null) "" else rate.desc + " / 每日"
        findViewById<TextView>(R.id.tv_overdue_interest_rate)!!.text = rateText
        findViewById<ImageView>(R.id.iv_overdue_rate)!!.setImageResource(R.mipmap.iouqr_ic_right_arrow)
        mOverdueType = rate
        updateCreateButtonState()
    }

    /**
     * 签名链打款方式
     */
    private var mSignaturePayType : SignaturePayTypeEnum? = null
    private fun setSignaturePayType(type:SignaturePayTypeEnum?){
        // A null type clears the row, which then counts as unfilled.
        findViewById<TextView>(R.id.tv_signature_pay_type)!!.text = type?.des ?: ""
        findViewById<ImageView>(R.id.iv_signature_pay_type)!!.setImageResource(R.mipmap.iouqr_ic_right_arrow)
        mSignaturePayType = type
        updateCreateButtonState()
    }

    /**
     * 判断是否全部都已完成发布
     */
    private fun updateCreateButtonState():Boolean {
        // Returns true only when all six value rows hold text and the treaty row reads exactly
        // "完全同意". It also restyles the bottom bar, which is why every setter calls it: the bar
        // stays in step with the rows.
        if (findViewById<TextView>(R.id.tv_borrower_limit)!!.length() > 0
            && findViewById<TextView>(R.id.tv_borrow_money)!!.length() > 0
            && findViewById<TextView>(R.id.tv_borrow_time)!!.length() > 0
            && findViewById<TextView>(R.id.tv_total_interest)!!.length() > 0
            && findViewById<TextView>(R.id.tv_overdue_interest_rate)!!.length() > 0
            && findViewById<TextView>(R.id.tv_signature_pay_type)!!.length() > 0
            && "完全同意" == findViewById<TextView>(R.id.tv_append_treaty)!!.text?.toString()) {

            findViewById<HMBottomBarView>(R.id.btn_create)!!.setTitleBackgournd(R.drawable.iouqr_bg_btn_enable)
            findViewById<HMBottomBarView>(R.id.btn_create)!!.setTitleTextColor(R.color.hg)

            return true
        } else {
            findViewById<HMBottomBarView>(R.id.btn_create)!!.setTitleBackgournd(R.drawable.iouqr_bg_btn_disable)
            findViewById<HMBottomBarView>(R.id.btn_create)!!.setTitleTextColor(R.color.hb)

        }
        return false
    }
    /**
     * Swaps the arrow of each unfilled row for the finish icon. When every row is complete, it
     * then compares the total interest with the amounts that 24%, 36% and 72% a year would give.
     */
    private fun markEmptyFields() {

        if (findViewById<TextView>(R.id.tv_borrower_limit)!!.length() == 0) {
            findViewById<ImageView>(R.id.iv_borrow_right_arrow)!!.setImageResource(R.mipmap.iouqr_ic_finish)
        }
        if (findViewById<TextView>(R.id.tv_borrow_money)!!.length() == 0)
            findViewById<ImageView>(R.id.iv_borrow_money_right_arrow)!!.setImageResource(R.mipmap.iouqr_ic_finish)
        if (findViewById<TextView>(R.id.tv_borrow_time)!!.length() == 0)
            findViewById<ImageView>(R.id.iv_borrow_time_right_arrow)!!.setImageResource(R.mipmap.iouqr_ic_finish)
        if (findViewById<TextView>(R.id.tv_total_interest)!!.length() == 0)
            findViewById<ImageView>(R.id.iv_total_interest_right_arrow)!!.setImageResource(R.mipmap.iouqr_ic_finish)
        if (findViewById<TextView>(R.id.tv_overdue_interest_rate)!!.length() == 0)
            findViewById<ImageView>(R.id.iv_overdue_rate)!!.setImageResource(R.mipmap.iouqr_ic_finish)
        if (findViewById<TextView>(R.id.tv_signature_pay_type)!!.length() == 0)
            findViewById<ImageView>(R.id.iv_signature_pay_type)!!.setImageResource(R.mipmap.iouqr_ic_finish)
        if ("完全同意" != findViewById<TextView>(R.id.tv_append_treaty)!!.text?.toString())
            findViewById<ImageView>(R.id.iv_check_treaty)!!.setImageResource(R.mipmap.iouqr_ic_finish)


        // The dialogs and the password step are reached only when updateCreateButtonState confirms every
        // field has text and the treaty reads "完全同意".
        if(updateCreateButtonState()){
            //判断利息
            try {
                // toInt throws on text that is not an integer, such as "500.5"; the catch below
                // then ends the check with no dialog and no password step.
                val borrowMoney = mLastBorrowMoneyAmount?.toInt() ?: 0
                val interest = mTotalInterest?.toFloat() ?: 0F
                var borrowDay = mLastBorrowTime?.toInt() ?: 0
                LogHelper.logInfo("借款总天数：" + borrowDay)
                LogHelper.logInfo("总的利息是" + interest + "借款金额" + borrowMoney + "借款总天数：" + borrowDay)
                // The annual rate in percent is total / amount / days × 36500. For 1000 yuan, 365
                // days and 300 interest: 300 / 1000 / 365 × 36500 = 30. Because interest is a
                // Float, a zero amount or zero days gives infinity or NaN here rather than an
                // exception.
                var yearIntest = interest / borrowMoney/borrowDay*36500
                // year is amount × days; each factor below is that band's rate divided by 36500,
                // for example 24 / 36500 ≈ 0.0006575.
                var year = borrowMoney.toFloat() * borrowDay
                //年化24%、36%、72%对应的利息
                var parencent24 = year * 0.0006575F
                // For 1000 yuan over 365 days, year is 365000, which gives about 240, 360 and 720
                // for the three bands.
                var parencent36 = year * 0.0009863F
                var parencent72 = year * 0.0019726F

                if(mTotalInterest != null){
                    // The bands are tested from the highest down, so only one dialog opens. In the
                    // example, 300 is compared with 239.99, 359.99 and 720 and lands in the 24%
                    // dialog, which receives 30 and 239, since toInt truncates.
                    var totalInterest = mTotalInterest !!.toFloat()

                    if (totalInterest > parencent72) {
                        // Above the 72% band the user can only go back and edit; this dialog also
                        // records the entry through saveSuperInterestLimitInfo.
                        showPlatformForbidsDialog(yearIntest,parencent24.toInt())
                    } else if (totalInterest > parencent36) {
                        // Between the 36% and 72% bands the user can only edit.
                        showIllegalHighInterestDialog(yearIntest,parencent24.toInt())
                    } else if (totalInterest > parencent24) {
                        // Between the 24% and 36% bands the user may accept and go on to the
                        // password step.
                        showOverRate24Dialog(yearIntest,parencent24.toInt())
                    } else {
                        //进入到输入密码
                        showPasswordInput()
                    }
                }


            }catch (error:Exception){
                // Any parsing failure above ends up here and leaves the screen unchanged.
                error.printStackTrace()
            }
        }
    }

    /**
     * 年利率超过24%小于36%---<br></br>
     * 利息总额超过年利率24%即为超过年利息
     */

    private fun showOverRate24Dialog(yearInterest:Float,year24: Int) {
        // Formats the rate with at most two decimals; for example, 30.456 becomes "30.46".
        val df = DecimalFormat("###.##")

        var dialogContent = StringBuffer()
        // The spans below depend on this layout: the first "%" ends the rate line, and the first
        // "）" closes the reference line.
        dialogContent.append("目前合计利息=¥")
            .append(mTotalInterest).append("\n")
            .append("折合年利率 ≈ ").append(df.format(yearInterest)).append("%\n")
            .append("（参考年化24%利息=¥").append(year24).append("）\n\n")
            .append("普法提示：年利率在24%~36%的民间借贷属于自然债务，当事人愿意自动履行，法院也不反对，如果产生纠纷，借款人不能要求返还已经支付的利息。")

        var dialogContentStr = dialogContent.toString()
        var sp = SpannableString(dialogContentStr)
        //查找哪里是合计利息
        var percentIndex = dialogContentStr.indexOf("%")
        // The reference line starts at this marker and ends at the first closing full-width
        // bracket; the legal note after it contains none, so the second span covers only that
        // line.
        var dialogContentIndex1 = dialogContentStr.indexOf("（参考年化24%利息=¥")

        var dialogContentIndex2 = dialogContentStr.indexOf("）")
        // With flags 0, the first span colors everything from the start through the first "%",
        // that is, the interest line and the rate line.
        sp.setSpan(ForegroundColorSpan(-0xb56f1e), 0, percentIndex + 1, 0)
        sp.setSpan(ForegroundColorSpan(-0x1000000), dialogContentIndex1, dialogContentIndex2 + 1, 0)

        val builder = CommonDialog.CommonDialogBuilder(this)
        builder.setTitle("超过24%年利率")
        builder.setMessage(sp)
        builder.setPositiveButtonText("自愿接受")
        // Editing reopens the total interest screen with code 103, so the new value returns
        // through onActivityResult; the user must tap create again to rerun the check.
        builder.setNegativeButton("重新修改")
        builder.setOnClickListener(object : CommonDialog.DialogClickListener {
            // Accepting skips any further check and goes straight to the sign password screen.
            override fun onPosClick() {
                //进入输入密码
                showPasswordInput()
            }

            override fun onNegClick() {
                //进入总利息页面
                var interestIntent = Intent(mContext, InputTotalInterestActivity::class.java)
                interestIntent.putExtra("total_interest", mTotalInterest)
                startActivityForResult(interestIntent, 103)
            }
        })
        builder.create().show()
    }

    /**
     * 平台严禁超利贷---<br></br>
     * 利息总额超过年利率72%即为超过年利息
     */
    private fun showPlatformForbidsDialog(yearInterest:Float,year24: Int) {
        val df = DecimalFormat("###.##")

        var dialogContent = StringBuffer()
        dialogContent.append("目前合计利息=¥")
            .append(mTotalInterest).append("\n")
            .append("折合年利率 ≈ ").append(df.format(yearInterest)).append("%\n")
            .append("（参考年化24%利息=¥").append(year24).append("）\n\n")
            .append("普法提示：以超过72%的实际年利率实施非法放贷行为，用户可以收集相关信息予以警告或者报警处理。")

        var dialogContentStr = dialogContent.toString()
        var sp = SpannableString(dialogContentStr)
        //查找哪里是合计利息
        var percentIndex = dialogContentStr.indexOf("%")
        var dialogContentIndex1 = dialogContentStr.indexOf("（参考年化24%利息=¥")

        var dialogContentIndex2 = dialogContentStr.indexOf("）")
        sp.setSpan(ForegroundColorSpan(-0x28f4f5), 0, percentIndex + 1, 0)
        sp.setSpan(ForegroundColorSpan(-0x1000000), dialogContentIndex1, dialogContentIndex2 + 1, 0)

        val builder = CommonDialog.CommonDialogBuilder(this)
        builder.setTitle("平台严禁超利贷")
        builder.setMessage(sp)
        // Only one button is set, so onNegClick below has nothing to do.
        builder.setPositiveButtonText("重新修改")
        builder.setOnClickListener(object : CommonDialog.DialogClickListener {
            override fun onPosClick() {
                //进入总利息页面
                var interestIntent = Intent(mContext, InputTotalInterestActivity::class.java)
                interestIntent.putExtra("total_interest", mTotalInterest)
                startActivityForResult(interestIntent, 103)
            }

            override fun onNegClick() {

            }
        })
        // The record is sent as soon as the dialog is shown, whatever the user then taps.
        builder.create().show()

        //保存超额利息
        saveSuperInterestLimitInfo()
    }

    /**
     * 违法高利贷---<br></br>
     * 利息总额超过年利率36%即为超过年利息
     */
    private fun showIllegalHighInterestDialog(yearInterest:Float,year24: Int) {
        // Uses the same message layout and spans as the 72% dialog, with its own title and legal
        // note, and does not record the entry.
        val df = DecimalFormat("###.##")

        var dialogContent = StringBuffer()
        dialogContent.append("目前合计利息=¥")
            .append(mTotalInterest).append("\n")
            .append("折合年利率 ≈ ").append(df.format(yearInterest)).append("%\n")
            .append("（参考年化24%利息=¥").append(year24).append("）\n\n")
            .append("普法提示：借贷双方约定的利率超过年利率36%，超过部分的利息约定无效。借款人请求出借人返还已支付的超过年利率36%部分的利息的，人民法院应予支持。")

        var dialogContentStr = dialogContent.toString()
        var sp = SpannableString(dialogContentStr)
        //查找哪里是合计利息
        var percentIndex = dialogContentStr.indexOf("%")
        var dialogContentIndex1 = dialogContentStr.indexOf("（参考年化24%利息=¥")

        var dialogContentIndex2 = dialogContentStr.indexOf("）")
        sp.setSpan(ForegroundColorSpan(-0x28f4f5), 0, percentIndex + 1, 0)
        sp.setSpan(ForegroundColorSpan(-0x1000000), dialogContentIndex1, dialogContentIndex2 + 1, 0)

        val builder = CommonDialog.CommonDialogBuilder(this)
        builder.setTitle("非法高利贷")
        builder.setMessage(sp)
        builder.setPositiveButtonText("重新修改")
        builder.setOnClickListener(object : CommonDialog.DialogClickListener {
            override fun onPosClick() {
                //进入总利息页面
                var interestIntent = Intent(mContext, InputTotalInterestActivity::class.java)
                interestIntent.putExtra("total_interest", mTotalInterest)
                startActivityForResult(interestIntent, 103)
            }

            override fun onNegClick() {

            }
        })
        builder.create().show()
    }



    /**
     * 保存超额利息
     */
    private fun saveSuperInterestLimitInfo(){
        try {
            // A parse failure, or an exception from the user lookup or the presenter call, is
            // caught and only printed, so the dialog still shows.
            val borrowMoney = mLastBorrowMoneyAmount?.toInt() ?: 0
            //借款天数
            val borrowDay = mLastBorrowTime?.toInt() ?: 0
            var userInfo = UserManager.getInstance(mContext).userInfo
            var name = userInfo.name
            // Falls back to 0 when no total is set.
            var interest = mTotalInterest ?: 0

            // Builds the request from the amount, the days, the current user's name and the total,
            // plus fixed values; the empty strings and the trailing 3 are passed as given.
            var body = SaveSuperInterestLimitInfoReqBean(borrowMoney,borrowDay,name,"","",interest,"",3)

            // The presenter makes the call; nothing here waits for its result.
            mPresenter.saveSuperInterestLimit(body)
        }catch (error:Exception){
            error.printStackTrace()
        }

    }

    /**
     * 输入签约密码
     */
    private fun showPasswordInput() {
        val desc = "输入签约密码，安全校验通过后发布信息"

        // Resolves the router route for the sign password check shown from the bottom; desc is the
        // prompt displayed on it.
        val navHelper = Router.getInstance().resolve("hmiou://m.54jietiao.com/signature/check_sign_psd_from_bottom")
        navHelper.putExtra("desc", desc)
        // Request code 105 ties the returned password to the branch in onActivityResult that calls
        // createQRCode.
        navHelper.navigate(mContext, 105)


    }

    /**
     * 生成共享码
     */
    private fun createQRCode(pwd: String?) {
        // Fills the request from the stored fields: the amount as text, the days parsed to Int (0
        // when unset), the limit flag and list, the share count, the overdue rate's type, and the
        // pay type's type (0 when unset). The password goes in only after Md5Utils.md5.
        val body = CreateQRCodeReqBean(mLastBorrowMoneyAmount,
            mLastBorrowTime?.toInt() ?: 0,
            mTotalInterest,
            1,
            mLastLimitCodeList,
            mLastBorrowNumber,
            mLastLimit,
            mOverdueType?.getType(),
            1,
            Md5Utils.md5(pwd),
            mSignaturePayType?.type ?: 0
            )
        // Sending the request and any follow-up are handled by the presenter.
        mPresenter.createQRCode(body)
    }


}
