/*
 * Builds an electronic loan draft from separate fields (lender, amount, total interest, repayment
 * date, overdue rate, return mode, purpose, latest transfer date and appended terms), most of
 * which are edited in their own input screens opened for result. Results come back through
 * onActivityResult into the show* methods, which set the label, store the value in a field,
 * optionally push it to the presenter and then repaint the submit button. The presenter drives the
 * same show* methods through BorrowDetailView when it refreshes or reloads its cache. The bottom
 * button runs checkFormAndProceed, which marks missing fields, checks the dates, blocks a loan to
 * oneself and compares the interest with day-rate limits before it warns or opens the
 * borrower-info screen. When the persisted flag "create_borrow_apply" is "1", the lender is pinned
 * to a placeholder and cannot be edited.
 */
package com.hm.iou.create.business.elecborrow.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import com.hm.iou.R
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.BaseBizAppLike
import com.hm.iou.base.comm.ShareReporter
import com.hm.iou.create.IouCreateNavigator
import com.hm.iou.create.bean.req.SaveSuperInterestLimitInfoReqBean
import com.hm.iou.create.business.elecborrow.view.input.InputBorrowMoneyActivity
import com.hm.iou.create.business.elecborrow.view.input.InputBorrowTimeActivity
import com.hm.iou.create.business.elecborrow.view.input.InputBorrowTodoActivity
import com.hm.iou.create.business.elecborrow.view.input.InputLastSendTimeActivity
import com.hm.iou.create.business.elecborrow.view.input.InputLenderNameActivity
import com.hm.iou.create.business.elecborrow.view.input.InputOverdueInterestActivity
import com.hm.iou.create.business.elecborrow.view.input.InputTotalInterestActivity
import com.hm.iou.create.elecborrow.BorrowDetailView
import com.hm.iou.create.elecborrow.confirm.ElecBorrowDraftPresenter
import com.hm.iou.user.UserManager
import com.hm.iou.log.LogHelper
import com.hm.iou.sharedata.dict.OverdueRateEnum
import com.hm.iou.sharedata.dict.ReturnWayEnumV2
import com.hm.iou.tools.ChineseAmountUtils
import com.hm.iou.tools.StringUtils
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.HMBottomBarView
import com.hm.iou.uikit.HMTopBarView
import com.hm.iou.uikit.dialog.CommonDialog
import kotlinx.android.synthetic.main.iou_ac_elec_borrow_detail.*
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Serves as the presenter's view and as the single click listener for every editable row;
 * initPresenter passes this activity to the presenter as both arguments.
 */
class CreatePrepareActivity : BaseActivity<ElecBorrowDraftPresenter>(), BorrowDetailView, View.OnClickListener {

    //出借人
    private var lenderName: String? = null
    /**
     * Shown after "证件尾号" in the lender label. In the self-loan check it must be contained in the
     * user's own ID number. It is forced to "000000" when the flag is "1" or the lender name is
     * "未知".
     */
    private var lenderIdCard: String? = null
    /**
     * Only passed on to the lender input screen and the presenter; it is cleared when the lender
     * name is "未知".
     */
    private var lenderMobile: String? = null
    //借款金额
    private var borrowMoney: Int? = null
    /**
     * null and -1 both show an empty label, 0 shows "免息", and a positive value shows the amount
     * with its Chinese uppercase form.
     */
    private var totalInterest: Int? = null
    //借款时间
    private var borrowTime: String? = null
    //超期利息类型
    private var overdueRate: OverdueRateEnum? = null
    //还款方式
    private var returnWay: ReturnWayEnumV2? = null
    //借款用途
    private var borrowTodo: String? = null
    //最晚汇款时间
    private var lastSendTime: String? = null

    /**
     * Backed by PreferenceDelegate under the key "create_borrow_apply" with a null default, and
     * also copied into the saved-instance bundle so a recreated activity gets it back. The value
     * "1" locks the lender row.
     */
    private var mCrateBorrowApplyFlag: String? by PreferenceDelegate("create_borrow_apply", null)

    //---------------------------------View-----------------------------------------
    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.iou_ac_elec_borrow_detail
    }

    /**
     * The flag must be restored before initView, because initView reads it to decide whether the
     * lender row gets click listeners.
     */
    override fun initEventAndData(savedInstanceState: Bundle?) {
        if (null != savedInstanceState) {
            mCrateBorrowApplyFlag = savedInstanceState.getString("create_borrow_apply")
        }
        initView()
        // The presenter fills the form through the show* callbacks. With the flag set,
        // showLenderName returns early, so this refresh cannot overwrite the placeholder lender
        // written below.
        mPresenter.refreshView()

        if ("1" == mCrateBorrowApplyFlag) {
            lenderName = "未知"
            lenderIdCard = "000000"
            // %S upper-cases its arguments, so a letter in the ID suffix is shown as a capital.
            tv_lender_name.text = String.format("%S/证件尾号%S", lenderName, lenderIdCard)
            mPresenter.updateLoanerInfo(lenderName, lenderIdCard, lenderMobile)
            iv_lender_status.setImageResource(2131624219)
            // The lender label is now non-empty, so the button colour has to be recomputed.
            refreshSubmitState()
        }
    }

    /**
     * 初始化视图。
     */
    private fun initView() {
        //借款金额
        tv_borrow_money.setOnClickListener(this)
        iv_borrow_money_status.setOnClickListener(this)
        //总利息
        tv_total_interest.setOnClickListener(this)
        iv_total_interest_status.setOnClickListener(this)
        //借款期限
        tv_borrow_time.setOnClickListener(this)
        iv_borrow_time_status.setOnClickListener(this)
        //超期利息
        tv_overdue_interest_rate.setOnClickListener(this)
        iv_overdue_type_status.setOnClickListener(this)
        //还款方式
        tv_return_type.setOnClickListener(this)
        iv_return_way_status.setOnClickListener(this)
        //借款用途
        tv_borrow_todo.setOnClickListener(this)
        iv_borrow_todo_status.setOnClickListener(this)
        //附加条款
        tv_append_treaty.setOnClickListener(this)
        iv_append_treat_status.setOnClickListener(this)
        //借款人说明
        ll_lender_choose.setOnClickListener(this)
        //公证处
        ll_gvt_choose.setOnClickListener(this)
        //最晚汇款时间
        tv_last_send_time.setOnClickListener(this)
        iv_last_send_time_status.setOnClickListener(this)
        //出借人，借款人变更时不可修改
        if ("1" != mCrateBorrowApplyFlag) {
            tv_lender_name.setOnClickListener(this)
            iv_lender_status.setOnClickListener(this)
        }

        // The text menu clears the form after a confirmation. The button labelled "取消" is wired as
        // positive and does nothing; the negative button "清空数据" does the clearing.
        bar_1.setOnMenuClickListener(object : HMTopBarView.OnMenuClickListener {
            override fun onClickTextMenu() {
                val builder = CommonDialog.CommonDialogBuilder(mContext)
                builder.setTitle("清空数据")
                builder.setMessage("是否要清空当前页已经填完的所有数据？")
                builder.setPositiveButtonText("取消")
                builder.setNegativeButton("清空数据")
                builder.setOnClickListener(object : CommonDialog.DialogClickListener {
                    override fun onPosClick() {

                    }

                    override fun onNegClick() {
                        // Each show* call with null empties its label and field. With the flag
                        // set, showLenderName returns early, so the placeholder lender survives
                        // the clearing.
                        showLenderName(null, null, null)
                        showBorrowMoney(null)
                        showTotalInterest(null)
                        showBorrowTime(null)
                        showOverdueInterest(null)
                        showBorrowTodo(null)
                        showLastSendMoneyTime(null)
                        showReturnType(null)
                        // Emptying the terms label makes the submit button grey, because the
                        // enabled state needs the exact text "完全同意".
                        showAppendTreat(null)
                        mPresenter.reloadFromCache()
                    }
                })
                builder.create().show()
            }

            override fun onClickImageMenu() {

            }
        })
        //下一步
        bbv_button.setOnTitleClickListener(object : HMBottomBarView.OnTitleClickListener {
            override fun onTitleClick() {
                // The click is reported before validation, so it is counted even when the form is
                // rejected.
                ShareReporter.report("borrow_intention_next", "")
                checkFormAndProceed()
            }
        })
    }

    override fun onClick(v: View?) {
        // Request codes pair with the branches in onActivityResult: 100 amount, 101 interest, 102
        // repayment date, 103 overdue type, 104 purpose, 105 latest transfer date, 106 return
        // mode, 107 lender. A code changed here must also be changed there.
        when (v?.id) {
        //出借人
            R.id.tv_lender_name, R.id.iv_lender_status -> {
                val intent = Intent(mContext, InputLenderNameActivity::class.java)
                intent.putExtra("lender_name", lenderName)
                intent.putExtra("lender_id_card", lenderIdCard)
                intent.putExtra("lender_mobile", lenderMobile)
                startActivityForResult(intent, 107)
            }
        //借款金额
            R.id.tv_borrow_money, R.id.iv_borrow_money_status -> {
                val intent = Intent(mContext, InputBorrowMoneyActivity::class.java)
                intent.putExtra("borrow_money", borrowMoney)
                startActivityForResult(intent, 100)
            }
        //总利息
            R.id.tv_total_interest, R.id.iv_total_interest_status -> {
                val intent = Intent(mContext, InputTotalInterestActivity::class.java)
                intent.putExtra("total_interest", totalInterest)
                startActivityForResult(intent, 101)
            }
        //借款期限
            R.id.tv_borrow_time, R.id.iv_borrow_time_status -> {
                val intent = Intent(mContext, InputBorrowTimeActivity::class.java)
                intent.putExtra("borrow_time", borrowTime)
                startActivityForResult(intent, 102)
            }
        //超期利息
            R.id.tv_overdue_interest_rate, R.id.iv_overdue_type_status -> {
                val intent = Intent(mContext, InputOverdueInterestActivity::class.java)
                // The enum goes out under the extra "type", and the result comes back as an Int
                // under the same key.
                intent.putExtra("type", overdueRate)
                startActivityForResult(intent, 103)
            }
        //还款方式
            R.id.tv_return_type, R.id.iv_return_way_status -> {
                // This screen is started through the navigator with request code 106, and
                // onActivityResult reads it back as a serializable "return_type".
                IouCreateNavigator.openInputReturnType(this, returnWay, 106)
            }
        //借款用途
            R.id.tv_borrow_todo, R.id.iv_borrow_todo_status -> {
                val intent = Intent(mContext, InputBorrowTodoActivity::class.java)
                intent.putExtra("borrow_todo", borrowTodo)
                startActivityForResult(intent, 104)
            }
        //最晚汇款时间
            R.id.tv_last_send_time, R.id.iv_last_send_time_status -> {
                val intent = Intent(mContext, InputLastSendTimeActivity::class.java)
                intent.putExtra("last_send_time", lastSendTime)
                startActivityForResult(intent, 105)
            }
        //附加条款
            R.id.tv_append_treaty, R.id.iv_append_treat_status -> {
                val appSecret = BaseBizAppLike.getInstance().appSecret
                // The page address is the appSecret value followed by a fixed path. The page is
                // not opened for result, so the terms label changes only through showAppendTreat.
                val url = "$appSecret/IOU-LVY/moreTreatyAll.html"
                IouCreateNavigator.openTreatyPage(this@CreatePrepareActivity, url, "treatyOne")
            }
        //借款人
            R.id.ll_lender_choose -> {
                // Shows the signing steps with the user's own name coloured at its three places in
                // the text.
                val userm = UserManager.getInstance(this)
                val userInfo = userm.userInfo
                val borrowName = StringUtils.nullToEmpty(userInfo.name)
                val message1 = "《吕约借条》按国家规定，借条协议内容必须由“借款人”（" + borrowName + "）本人亲自起草内容：\n\n"
                val message2 = "第一步：" + borrowName + "起草协议，签名确认；\n" +
                        "第二步：出借人收到协议，签名确认；\n" +
                        "第三步：出借人按协议约定汇出“借款”；\n" +
                        "第四步：" + borrowName + "收到“借款”，协议生效！"
                val view = SpannableString(message1 + message2)
                // "“借款人”" is 5 characters and is followed by the full-width "（", so adding 6 lands
                // on the first character of the name.
                val start = message1.indexOf("“借款人”") + 6
                view.setSpan(ForegroundColorSpan(-0xd87d1e), start, start + borrowName.length, 0)
                // Adding 4 skips "第一步：" at the start of message2, where the name comes first.
                val start2 = message1.length + 4
                view.setSpan(ForegroundColorSpan(-0xd87d1e), start2, start2 + borrowName.length, 0)
                // Finds "第四步：" inside message2, offsets it by message1's length and skips its 4
                // characters to reach the name.
                val start3 = message1.length + message2.indexOf("第四步：") + 4
                view.setSpan(ForegroundColorSpan(-0xd87d1e), start3, start3 + borrowName.length, 0)

                val builder = CommonDialog.CommonDialogBuilder(this)
                builder.setTitle("借款人")
                builder.setMessage(view)
                builder.setPositiveButtonText("知道了")
                builder.create().show()
                ShareReporter.report("borrow_intention_borrower", "")
            }
        //公证处
            R.id.ll_gvt_choose -> {
                val message = "当借款人与出借人在规定时间内签完《吕约借条》系统会对协议进行加密，并且同步给 “杭州国立公证处”公证，当双方收到最终电子版PDF格式的《吕约借条》时，" +
                        "我们已经完成了相关的公证服务。\n\n" +
                        "协议内容包含“公平的免责条件”：\n\n" +
                        ("情况一：出借人没按约定汇款，合同失效；\n" +
                                "情况二：出借人超出约定时间汇款，协议无法确定这笔资金属性为“借贷”关系，有权取消与当前《吕约借条》关联；\n" +
                                "情况三：出借人在约定时间内只有部分汇款，协议认可已汇款的部分金额。\n\n") +
                        "这是国内目前唯一一款对出资人（出借人）提出约束条件的“电子债务合同”，我们尽最大努力保障您（借款人）的利益不受侵害。\n\n" +
                        "安全系数： ★ ★ ★ ★ ★"

                val spannableString = SpannableString(message)
                // The 16 characters cover exactly "协议内容包含“公平的免责条件”：": 6, plus the quotes 2, plus
                // 7, plus the colon 1.
                val start = message.indexOf("协议内容包含")
                spannableString.setSpan(ForegroundColorSpan(-0xd87d1e), start, start + 16, 0)
                val startIndex2 = message.indexOf("这是国内目前")
                val startIndex3 = message.indexOf("安全系数")
                // Colours the closing sentence from its start up to, but not including, "安全系数".
                spannableString.setSpan(ForegroundColorSpan(android.graphics.Color.parseColor("#ff0d0d")), startIndex2, startIndex3, 0)
                spannableString.setSpan(ForegroundColorSpan(android.graphics.Color.parseColor("#0b0b0b")), startIndex3, message.length, 0)
                // Adding 5 skips "安全系数：", so only the space and the stars are drawn at double
                // size.
                spannableString.setSpan(RelativeSizeSpan(2f), startIndex3 + 5, message.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                val builder = CommonDialog.CommonDialogBuilder(this)
                builder.setTitle("公证处")
                builder.setMessage(spannableString)

                // Converts 10 dp to pixels; at density 3.0 this gives 30 px on every side.
                val padding10 = resources.displayMetrics.density.times(10).toInt()
                builder.setMessagePadding(padding10, padding10, padding10, padding10)
                // Passes density × 12, for example 36 at density 3.0.
                builder.setMessageTextSize(resources.displayMetrics.density.times(12).toInt())

                builder.setPositiveButtonText("知道了")
                builder.create().show()
                ShareReporter.report("borrow_intention_agency", "")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the lender-lock flag across recreation; initEventAndData reads it back before
        // building the views.
        outState?.let {
            it.putString("create_borrow_apply", mCrateBorrowApplyFlag)
        }
    }

    override fun showBorrowerTitle(title: String?) {
        tv_borrower_name.text = title ?: ""
    }

    /**
     * 显示出借人
     */
    override fun showLenderName(lenderName: String?, idCardNum: String?, mobile: String?, notify2Presenter: Boolean) {
        // Returning here leaves the label, fields and presenter untouched, so neither presenter
        // refreshes nor clearing can replace the pinned lender.
        if ("1" == mCrateBorrowApplyFlag) {
            //借款人变更的，不能修改出借人
            return
        }

        if (null != lenderName) {
            tv_lender_name.text = String.format("%S/证件尾号%S", lenderName, idCardNum)
        } else {
            tv_lender_name.text = ""
        }
        // Every show* method sets the tick icon even for an empty value; checkFormAndProceed later
        // swaps in the dot icon for fields that are still empty.
        iv_lender_status.setImageResource(R.drawable.ic_shensuyuanggou)
        this.lenderName = lenderName
        this.lenderIdCard = idCardNum
        this.lenderMobile = mobile

        // A lender named "未知" always gets the placeholder ID suffix and no mobile, and the label
        // is rewritten to match.
        if ("未知" == lenderName) {
            lenderIdCard = "000000"
            lenderMobile = null
            tv_lender_name.text = String.format("%S/证件尾号%S", this.lenderName, lenderIdCard)
        }

        // When notify2Presenter is false, the value is only displayed and stored here, and the
        // presenter's copy is not changed.
        if (notify2Presenter) {
            mPresenter.updateLoanerInfo(this.lenderName, this.lenderIdCard, this.lenderMobile)
        }
        refreshSubmitState()
    }

    /**
     * 显示借款金额
     */
    override fun showBorrowMoney(money: Int?, notify2Presenter: Boolean) {
        // Zero is treated like null: the label is emptied and the prefix label hidden, while the
        // field still stores 0. onActivityResult passes 0 when the amount extra is missing.
        if (null != money && money != 0) {
            // For example, 5000 is shown as "5000（" followed by the uppercase Chinese amount from
            // ChineseAmountUtils and "圆整）".
            tv_borrow_money.text = "$money（${ChineseAmountUtils.toChineseAmount(money.toString())}圆整）"
            tv_borrow_money_left.visibility = View.VISIBLE
        } else {
            tv_borrow_money.text = ""
            tv_borrow_money_left.visibility = View.GONE
        }
        iv_borrow_money_status.setImageResource(R.drawable.ic_shensuyuanggou)
        this.borrowMoney = money
        if (notify2Presenter) {
            mPresenter.updateAmount(this.borrowMoney)
        }
        refreshSubmitState()
    }

    /**
     * 显示总利息
     */
    @SuppressLint("SetTextI18n")
    override fun showTotalInterest(interset: Int?, notify2Presenter: Boolean) {
        // Four cases: null and -1 clear the label, 0 shows "免息" with the prefix hidden, and a
        // positive value shows the amount. A negative value other than -1 leaves the label as it
        // was.
        if (null == interset) {
            tv_total_interest.text = ""
            tv_total_interest_left.visibility = View.GONE
        } else if (interset == -1) {
            tv_total_interest.text = ""
            tv_total_interest_left.visibility = View.GONE
        } else if (interset == 0) {
            tv_total_interest.text = "免息"
            tv_total_interest_left.visibility = View.GONE
        } else if (interset > 0) {
            // If the conversion throws, the label keeps its previous text, but the field and the
            // presenter are still updated below.
            try {
                val chineseAmount = ChineseAmountUtils.toChineseAmount(interset.toString())
                val allText = String.format("%d（%s圆整）", interset, chineseAmount)
                tv_total_interest.text = allText
                tv_total_interest_left.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        iv_total_interest_status.setImageResource(R.drawable.ic_shensuyuanggou)
        this.totalInterest = interset
        if (notify2Presenter) {
            mPresenter.updateInterest(this.totalInterest)
        }

        refreshSubmitState()
    }

    /**
     * 显示借款时间
     */
    override fun showBorrowTime(time: String?, notify2Presenter: Boolean) {
        // The date string is shown as received; checkFormAndProceed and validateDates rely on it
        // having the yyyy.MM.dd form.
        tv_borrow_time.text = time ?: ""
        iv_borrow_time_status.setImageResource(R.drawable.ic_shensuyuanggou)
        this.borrowTime = time
        if (notify2Presenter) {
            mPresenter.updateScheduleReturnDate(this.borrowTime)
        }

        refreshSubmitState()
    }

    /**
     * 显示借款用途
     */
    override fun showBorrowTodo(todo: String?, notify2Presenter: Boolean) {
        tv_borrow_todo.text = todo ?: ""
        iv_borrow_todo_status.setImageResource(R.drawable.ic_shensuyuanggou)
        this.borrowTodo = todo
        if (notify2Presenter) {
            mPresenter.updateTodo(this.borrowTodo)
        }
        refreshSubmitState()
    }

    /**
     * 显示超期利息类型
     */
    override fun showOverdueInterest(overdueInterest: Int?, notify2Presenter: Boolean) {
        // Maps the Int type to its enum for display as "<desc> / 每日". The field keeps the enum,
        // but the presenter receives the raw Int.
        val theOverdueRate = if (null != overdueInterest) {
            val rate = OverdueRateEnum.getOverdueRateByType(overdueInterest)
            tv_overdue_interest_rate.text = "${rate.desc} / 每日"
            rate
        } else {
            tv_overdue_interest_rate.text = ""
            null
        }

        iv_overdue_type_status.setImageResource(R.drawable.ic_shensuyuanggou)
        this.overdueRate = theOverdueRate
        if (notify2Presenter) {
            mPresenter.updateOverdueInterestType(overdueInterest)
        }

        refreshSubmitState()
    }

    /**
     * 显示还款方式
     */
    override fun showReturnType(returnType: ReturnWayEnumV2?, notify2Presenter: Boolean) {
        if (null != returnType) {
            // Only Full and OneMonth produce a label. Any other value leaves the label unchanged,
            // while the field still stores it.
            when (returnType) {
                ReturnWayEnumV2.Full -> {
                    tv_return_type.text = "【一次性】归还"
                }
                ReturnWayEnumV2.OneMonth -> {
                    tv_return_type.text = "【按月分期】归还"
                }
                else -> {
                }
            }
        } else {
            tv_return_type.text = ""
        }
        iv_return_way_status.setImageResource(R.drawable.ic_shensuyuanggou)
        this.returnWay = returnType
        if (notify2Presenter) {
            mPresenter.updateReturnMode(this.returnWay)
        }
        refreshSubmitState()
    }

    /**
     * 显示最晚汇款时间
     */
    override fun showLastSendMoneyTime(time: String?, notify2Presenter: Boolean) {
        tv_last_send_time.text = time ?: ""
        iv_last_send_time_status.setImageResource(R.drawable.ic_shensuyuanggou)
        this.lastSendTime = time
        if (notify2Presenter) {
            mPresenter.updateTransDeadLine(this.lastSendTime)
        }
        refreshSubmitState()
    }

    /**
     * 显示附加条款
     */
    override fun showAppendTreat(treat: String?, notify2Presenter: Boolean) {
        // The terms text is not kept in a field. The submit state compares the label itself with
        // "完全同意".
        tv_append_treaty.text = treat ?: ""
        iv_append_treat_status.setImageResource(R.drawable.ic_shensuyuanggou)
        if (notify2Presenter) {
            mPresenter.updateAppendTreaty(treat)
        }
        refreshSubmitState()
    }

    /**
     * 提交超利贷信息
     */
    private fun submitLimitInfo() {
        // Missing numbers become 0 and missing names or dates become empty strings before the
        // request bean is built.
        val amount = borrowMoney ?: 0
        val borrower = UserManager.getInstance(this).userInfo.name
        val lender = lenderName ?: ""
        //借款时间
        val repayTime = (borrowTime ?: "").replace(".", "-") + " 00:00:00"
        val price = totalInterest ?: 0
        val transTime = (lastSendTime ?: "").replace(".", "-") + " 00:00:00"
        val submitData = SaveSuperInterestLimitInfoReqBean(amount, -1, borrower, lender, repayTime, price, transTime, 1)
        (mPresenter as ElecBorrowDraftPresenter).submitInterestLimit(submitData)
    }

    /**
     * 刷新提交按钮状态
     */
    private fun refreshSubmitState() {
        //出借人
        if (tv_lender_name.length() > 0
        //借款金额
                && tv_borrow_money.length() > 0
        //总利息
                && tv_total_interest.length() > 0
        //借款期限
                && tv_borrow_time.length() > 0
        //超期利息类型
                && tv_overdue_interest_rate.length() > 0
        //还款方式
                && tv_return_type.length() > 0
        //借款用途
                && tv_borrow_todo.length() > 0
        //最晚汇款时间
                && tv_last_send_time.length() > 0
                && "完全同意" == tv_append_treaty.text?.toString()
        ) {
            // Blue only when all eight labels are non-empty and the terms read exactly "完全同意".
            // This changes only the appearance; the button still runs checkFormAndProceed when it
            // is grey.
            bbv_button.setTitleBackgournd(R.drawable.iou_bg_round_button_blue)
            bbv_button.setTitleTextColor(R.color.hg)
        } else {
            bbv_button.setTitleBackgournd(R.drawable.iou_bg_round_button_gray)
            bbv_button.setTitleTextColor(R.color.hb)
        }
    }

    /**
     * 表单校验，通过后检查利率并跳转到完善借款人信息页面
     */
    private fun checkFormAndProceed() {
        // These checks only swap icons and never return, so every empty field is marked in one
        // pass.
        if (tv_lender_name.length() == 0) {
            iv_lender_status.setImageResource(R.drawable.ic_shensuyuandian)
        }
        if (tv_borrow_money.length() == 0) {
            iv_borrow_money_status.setImageResource(R.drawable.ic_shensuyuandian)
        }
        if (tv_total_interest.length() == 0) {
            iv_total_interest_status.setImageResource(R.drawable.ic_shensuyuandian)
        }
        if (tv_borrow_time.length() == 0) {
            iv_borrow_time_status.setImageResource(R.drawable.ic_shensuyuandian)
        }
        if (tv_overdue_interest_rate.length() == 0) {
            iv_overdue_type_status.setImageResource(R.drawable.ic_shensuyuandian)
        }
        if (tv_return_type.length() == 0) {
            iv_return_way_status.setImageResource(R.drawable.ic_shensuyuandian)
        }
        if (tv_borrow_todo.length() == 0) {
            iv_borrow_todo_status.setImageResource(R.drawable.ic_shensuyuandian)
        }
        if ("完全同意" != tv_append_treaty.text?.toString()) {
            iv_append_treat_status.setImageResource(R.drawable.ic_shensuyuandian)
        }
        //校验借款时间不能小于当前时间
        val nowCalendar = Calendar.getInstance()
        // Zero-padded yyyy.MM.dd strings compare in calendar order, so a string compare works
        // here. A date equal to today passes this check.
        if (!TextUtils.isEmpty(borrowTime)) {
            val format = SimpleDateFormat("yyyy.MM.dd")
            val nowTimeStr = format.format(nowCalendar.time)
            val isPassCheck = (borrowTime?.compareTo(nowTimeStr) ?: -1) >= 0
            if (!isPassCheck) {
                iv_borrow_time_status.setImageResource(R.drawable.ic_shensuyuandian)
            }
            if (!isPassCheck) {
                val builder = CommonDialog.CommonDialogBuilder(this)
                builder.setTitle("借款期限有误")
                builder.setMessageRes(R.string.iou_borrow_time_should_not_early_today)
                builder.setPositiveButtonText("知道了")
                builder.create().show()
                // A date in the past makes the button grey and stops the flow here.
                bbv_button.setTitleBackgournd(R.drawable.iou_bg_round_button_gray)
                bbv_button.setTitleTextColor(R.color.hb)
                return
            }
        }

        // validateDates also returns false when either date is empty. The dialog appears only when
        // both dates are present; an empty date is just marked with the dot icon.
        val datesValid = validateDates()
        if (!datesValid && !TextUtils.isEmpty(lastSendTime) && !TextUtils.isEmpty(borrowTime)) {
            if (!TextUtils.isEmpty(lastSendTime) && !TextUtils.isEmpty(borrowTime)) {
                val builder = CommonDialog.CommonDialogBuilder(this)
                builder.setTitle("时间不规范")
                builder.setMessage("要求“借条还款时间”大于“最晚汇款时间”大于等于“今天北京时间”，当前时间不符合要求。")
                builder.setPositiveButtonText("知道了")
                builder.create().show()
                return
            }
        }

        // Repeats the submit-state rule and adds the date check. If any part fails, nothing
        // further happens beyond the icons already set.
        if (tv_lender_name.length() > 0
        //借款金额
                && tv_borrow_money.length() > 0
        //总利息
                && tv_total_interest.length() > 0
        //借款期限
                && tv_borrow_time.length() > 0
        //超期利息类型
                && tv_overdue_interest_rate.length() > 0
        //还款方式
                && tv_return_type.length() > 0
        //借款用途
                && tv_borrow_todo.length() > 0
        //最晚汇款时间
                && tv_last_send_time.length() > 0
                && "完全同意" == tv_append_treaty.text?.toString()
                && datesValid
        ) {
            //不能给本人打借条
            val user = UserManager.getInstance(mContext)
            val userInfo = user.userInfo
            val userName = StringUtils.nullToEmpty(userInfo.name)
            val userIdCard = StringUtils.nullToEmpty(userInfo.idCardNum)
            // Treats the lender as the user when the names are equal and the user's ID number
            // contains the lender's ID suffix.
            if (userName == lenderName && userIdCard.contains(lenderIdCard!!)) {

                toastMessage("不能给本人打借条")
                return
            }

            //按借款天数计算年化利率，超过24%或36%时给出提示
            try {
                val format = SimpleDateFormat("yyyy.MM.dd")
                val transDate = format.parse(lastSendTime)
                val borrowDate = format.parse(borrowTime)
                // Counts both end days: two dates 30 days apart give 31 days. Integer division
                // drops any partial day.
                val days = ((borrowDate.time - transDate.time) / (24 * 60 * 60 * 1000)).toInt() + 1

                val quoteFees = totalInterest?.toFloat() ?: 0.0f
                val loan = borrowMoney?.toFloat() ?: 0.0f

                LogHelper.logInfo("总的利息是" + quoteFees + "借款金额" + loan + "借款总天数：" + days)
                // Annual percentage over the counted days. Example: principal 10000, interest 500,
                // 73 days gives 36500 × 500 / 10000 / 73 = 25.
                val fullPackRate = 36500.0f * quoteFees / loan / days

                //年化24%对应的日利率
                val lowLimit: Float = 0.0006575f
                //年化36%对应的日利率
                val highLimit: Float = 0.0009863f

                // Interest limits for the whole period. With 10000 and 73 days, lowFees is about
                // 479.98 and highFees about 720.0, so an interest of 500 takes the 24% warning
                // with the value 479.
                val lowFees: Float = lowLimit * (loan * days)
                val highFees: Float = loan * days * highLimit
                // Only a non-null interest can proceed. Parse errors are caught below, and then
                // the flow stops without a message.
                if (null != totalInterest) {
                    if (quoteFees > highFees) {
                        showOverInterestWarning(fullPackRate, lowFees.toInt())
                        return
                    }
                    if (quoteFees > lowFees) {
                        showOverRateWarning(fullPackRate, lowFees.toInt())
                        return
                    }
                    openCompleteBorrowerInfo()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 校验最晚汇款时间与借款期限
     */
    private fun validateDates(): Boolean {
        // An empty transfer date fails at once with its icon marked, before the repayment date is
        // looked at.
        if (TextUtils.isEmpty(lastSendTime)) {
            iv_last_send_time_status.setImageResource(R.drawable.ic_shensuyuandian)
            return false
        }

        if (TextUtils.isEmpty(borrowTime)) {
            iv_borrow_time_status.setImageResource(R.drawable.ic_shensuyuandian)
            return false
        }

        // Removing the dots turns yyyy.MM.dd into an eight-digit yyyyMMdd number, so the dates
        // compare numerically against today in the same form.
        val transDate = Integer.parseInt(lastSendTime?.replace(".", ""))
        val borrowDate = Integer.parseInt(borrowTime?.replace(".", ""))
        val currentTime = Calendar.getInstance()
        val format = SimpleDateFormat("yyyyMMdd")
        val current = Integer.parseInt(format.format(currentTime.time))

        // The rule: transfer date on or after today, repayment date after today, and repayment
        // date after the transfer date.
        val isLegal = transDate >= current && borrowDate > current && borrowDate > transDate
        if (isLegal) {
            iv_last_send_time_status.setImageResource(R.drawable.ic_shensuyuanggou)
            iv_borrow_time_status.setImageResource(R.drawable.ic_shensuyuanggou)
        } else {
            iv_last_send_time_status.setImageResource(R.drawable.ic_shensuyuandian)
            iv_borrow_time_status.setImageResource(R.drawable.ic_shensuyuandian)

            // A failed check also turns the submit button grey, whatever the other fields hold.
            bbv_button.setTitleBackgournd(R.drawable.iou_bg_round_button_gray)
            bbv_button.setTitleTextColor(R.color.hb)

            return false
        }
        return true
    }

    /**
     * Under the lock flag, the placeholder lender is pushed to the presenter again before the
     * borrower-info screen opens with request code 108.
     */
    private fun openCompleteBorrowerInfo() {
        val intent = Intent(mContext, CompleteBorrowerInfoActivity::class.java)

        if ("1" == mCrateBorrowApplyFlag) {
            lenderName = "未知"
            lenderIdCard = "000000"
            mPresenter.updateLoanerInfo(lenderName, lenderIdCard, lenderMobile)
        }
        startActivityForResult(intent, 108)

    }

    /**
     * Shown above the 36% limit. The single button "重新修改" reopens the interest input with code
     * 101, so the result flows back through onActivityResult.
     */
    @SuppressLint("SetTextI18n")
    private fun showOverInterestWarning(fullPackRate: Float, newLimitCount: Int) {
        val value = DecimalFormat("###.##")
        val msg = StringBuffer()
        msg.append("目前合计利息=¥").append(totalInterest).append("（年利率为").append(value.format(fullPackRate.toDouble())).append("%）").append("\n")
                .append("国家标准：建议年化24%=¥").append(newLimitCount).append("\n\n")
                .append("普法提示：以超过36%的实际年利率实施非法放贷行为，用户可以收集相关信息予以警告或者报警处理。")
        val message = SpannableString(msg.toString())
        //目前合计利息
        var end = msg.indexOf("%）") + 2
        // Adding 2 covers both characters of "%）", so the first line is coloured through its
        // closing bracket.
        message.setSpan(ForegroundColorSpan(0xff111111.toInt()), 0, end, 0)
        //国家标准
        val start2 = msg.indexOf("国家标准")
        // The blue span ends at the first blank line, just before the legal notice; the size span
        // below uses the same point.
        end = msg.indexOf("\n\n")
        message.setSpan(ForegroundColorSpan(0xff4a90e2.toInt()), start2, end, 0)

        //修改字体大小
        message.setSpan(AbsoluteSizeSpan((mContext.resources.displayMetrics.density * 11).toInt()), 0, msg.indexOf("\n\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val builder = CommonDialog.CommonDialogBuilder(this)
        builder.setTitle("平台严禁超利贷")
        builder.setMessage(message)
        builder.setPositiveButtonText("重新修改")
        builder.setOnClickListener(object : CommonDialog.DialogClickListener {
            override fun onNegClick() {

            }

            override fun onPosClick() {
                val intent = Intent(mContext, InputTotalInterestActivity::class.java)
                intent.putExtra("total_interest", totalInterest)
                startActivityForResult(intent, 101)
            }
        })
        // submitLimitInfo runs right after the dialog is shown, not from a button, so the data is
        // sent whichever choice the user makes.
        builder.create().show()
        //设置超利贷信息
        submitLimitInfo()
    }


    /**
     * 超过24%年利率提示
     */
    @SuppressLint("SetTextI18n")
    private fun showOverRateWarning(fullPackRate: Float, newLimitCount: Int) {
        // Shown between the 24% and 36% limits. "自愿接受" continues to the borrower-info screen, and
        // "重新修改" reopens the interest input with code 101. No limit info is submitted on this
        // path.
        val value = DecimalFormat("###.##")
        val msg = StringBuffer()
        //目前合计利息=¥
        msg.append("目前合计利息=¥").append(totalInterest).append("（年利率为").append(value.format(fullPackRate.toDouble())).append("%）").append("\n")
                .append("国家标准：建议年化24%=¥").append(newLimitCount).append("\n\n")
                .append("普法提示：年利率在24%~36%的民间借贷属于自然债务，当事人愿意自动履行，法院也不反对，如果产生纠纷，借款人不能要求返还已经支付的利息。")
        val message = SpannableString(msg.toString())
        //目前合计利息
        var end = msg.indexOf("%）") + 2
        message.setSpan(ForegroundColorSpan(0xff111111.toInt()), 0, end, 0)
        //国家标准
        val start2 = msg.indexOf("国家标准")
        end = msg.indexOf("\n\n")
        message.setSpan(ForegroundColorSpan(0xff4a90e2.toInt()), start2, end, 0)

        //修改字体大小
        message.setSpan(AbsoluteSizeSpan((mContext.resources.displayMetrics.density * 11).toInt()), 0, msg.indexOf("\n\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val builder = CommonDialog.CommonDialogBuilder(this)
        builder.setTitle("超过24%年利率")
        builder.setMessage(message)
        builder.setPositiveButtonText("自愿接受")
        builder.setNegativeButton("重新修改")
        builder.setOnClickListener(object : CommonDialog.DialogClickListener {
            override fun onNegClick() {
                val intent = Intent(mContext, InputTotalInterestActivity::class.java)
                intent.putExtra("total_interest", totalInterest)
                startActivityForResult(intent, 101)
            }

            override fun onPosClick() {
                openCompleteBorrowerInfo()
            }
        })
        builder.create().show()
    }
    //---------------------------------view end-----------------------------------------

    //---------------------------------presenter-----------------------------------------
    override fun initPresenter(): ElecBorrowDraftPresenter {
        // The activity is passed twice, once as the context and once as the BorrowDetailView.
        return ElecBorrowDraftPresenter(this, this)
    }
    //---------------------------------presenter end-----------------------------------------


    //---------------------------------result-----------------------------------------
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every branch except 108 needs RESULT_OK. Missing Int extras default to 0: 0 as an amount
        // clears the field, 0 as interest shows "免息", and 0 is passed on as an overdue type.
        super.onActivityResult(requestCode, resultCode, data)
        if (107 == requestCode && Activity.RESULT_OK == resultCode) {
            //用户输入出借人信息之后，返回
            data?.let {
                showLenderName(it.getStringExtra("lender_name"), it.getStringExtra("lender_id_card"), it.getStringExtra("lender_mobile"))
            }
        } else if (100 == requestCode && Activity.RESULT_OK == resultCode) {
            //用户输入借款金额之后，返回
            data?.let {
                showBorrowMoney(it.getIntExtra("borrow_money", 0))
            }
        } else if (101 == requestCode && Activity.RESULT_OK == resultCode) {
            //用户输入借款利息之后，返回
            data?.let {
                showTotalInterest(it.getIntExtra("total_interest", 0))
            }
        } else if (102 == requestCode && Activity.RESULT_OK == resultCode) {
            //用户输入借款时间之后，返回
            data?.let {
                showBorrowTime(it.getStringExtra("borrow_time"))
            }
        } else if (103 == requestCode && Activity.RESULT_OK == resultCode) {
            //用户输入超期利息之后，返回
            data?.let {
                showOverdueInterest(it.getIntExtra("type", 0))
            }
        } else if (105 == requestCode && Activity.RESULT_OK == resultCode) {
            //用户输入最晚汇款时间之后，返回
            data?.let {
                showLastSendMoneyTime(it.getStringExtra("last_send_time"))
            }
        }
        if (106 == requestCode && Activity.RESULT_OK == resultCode) {
            //用户输入还款方式之后，返回
            data?.let {
                // The extra has to be a ReturnWayEnumV2 for this cast to succeed.
                showReturnType(it.getSerializableExtra("return_type") as ReturnWayEnumV2)
            }
        } else if (104 == requestCode && Activity.RESULT_OK == resultCode) {
            //用户输入借款用途之后，返回
            data?.let {
                showBorrowTodo(it.getStringExtra("borrow_todo"))
            }
        } else if (108 == requestCode) {
            //从完善借款人信息页返回，从缓存恢复表单
            println("restore form cache...")
            // Returning from the borrower-info screen with any result code reloads the form from
            // the presenter's cache.
            mPresenter.updateDataFromCache()


        }
    }
    //---------------------------------result end-----------------------------------------
}
