/*
 * Shows a borrower's confirmation screen for an electronic loan agreement, reading lender details,
 * dates, amount and return mode from preference-backed properties. initEventAndData fills the
 * views, decides whether the latest remittance time has passed, and wires the deadline row and
 * bottom bar to dialogs. Dialog buttons call the presenter to return the contract, agree to sign
 * or remove a blacklist entry. showSignSuccess and showLoading are view callbacks: the first
 * builds a parameter bean and opens the payment confirmation screen, the second asks about the
 * blacklist. The overdue flag, set once during setup, decides whether a tap offers signing or only
 * the overdue notice.
 */
package com.hm.iou.create.business.elecborrow.qjcode

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hm.iou.base.mvp.HMBaseActivity
import com.hm.iou.base.utils.IntentUtils
import com.hm.iou.create.IouCreateNavigator
import com.hm.iou.create.R
import com.hm.iou.create.bean.PayByConfirmElecBorrowPDFParamBean
import com.hm.iou.create.dict.AccountTypeEnum
import com.hm.iou.user.UserManager
import com.hm.iou.sharedata.dict.ReturnWayEnumV2
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.tools.ext.ViewClickHelper
import com.hm.iou.uikit.HMBottomBarView
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.uikit.dialog.ListActionSheetDialog
import java.text.SimpleDateFormat
import java.util.Calendar

class QJCodeBorrowerConfirmActivity : HMBaseActivity<QJCodeBorrowerPresenter>(), QJCodePayByConfirmView {

    /**
     * Set only in initEventAndData and read by the click handlers; it stays false unless today's
     * date string sorts after the formatted deadline.
     */
    private var overdue = false

    /**
     * Each value comes from PreferenceDelegate under the quoted key, with the second argument as
     * its default; nothing in this class writes them.
     */
    private val mLoanerName: String? by PreferenceDelegate("loaner_name", "")
    private val mLoanerMobile: String by PreferenceDelegate("loaner_mobile", "")
    private val mLoanerEmail: String by PreferenceDelegate("loaner_email", "")
    private val mLoanerAccount: String by PreferenceDelegate("loaner_account", "")
    private val mLoanerAccountType: String? by PreferenceDelegate("account_type", "")
    private val mLoanerId: String? by PreferenceDelegate("loaner_id", "")
    private val mTransDeadLine: String by PreferenceDelegate("trans_dead_line", "")
    private val mReturnDate: String by PreferenceDelegate("return_date", "")
    private val mContentId: String? by PreferenceDelegate("content_id", "")
    private val mOldTransDeadLine: String by PreferenceDelegate("old_dead_line", "")
    /**
     * Defaults to "0" and is parsed to a double only in showSignSuccess.
     */
    private val mAmount: String? by PreferenceDelegate("amount", "0")
    private val mReturnMode: String by PreferenceDelegate("return_mode", "")

    override fun initPresenter(): QJCodeBorrowerPresenter {
        return QJCodeBorrowerPresenter(this, this)
    }

    override val layoutId: Int
        get() = R.layout.ic_activity_qjcode_borrower_confirm

    override fun initEventAndData(savedInstanceState: Bundle?) {
        // Every presenter call below needs the content id, so without one the screen closes before
        // any view is touched.
        if (mContentId.isNullOrEmpty()) {
            finish()
            return
        }

        findViewById<TextView>(R.id.tv_lender_name)!!.text = mLoanerName
        findViewById<TextView>(R.id.tv_lender_mobile)!!.text = mLoanerMobile
        findViewById<TextView>(R.id.tv_lender_email)!!.text = mLoanerEmail
        // A missing account type falls back to 0, and so does a non-numeric stored value.
        findViewById<TextView>(R.id.tv_account_send_money)!!.text = "${AccountTypeEnum.getInstance(mLoanerAccountType?.toIntOrNull() ?: 0).getName()}/${mLoanerAccount}"

        // Stored times use "yyyy-MM-dd HH:mm:ss" and are shown as "yyyy.MM.dd"; the fixed
        // ten-character width makes plain string comparison follow date order.
        val dateFormat = SimpleDateFormat("yyyy.MM.dd")
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val cal = Calendar.getInstance()
        cal.timeInMillis = System.currentTimeMillis()
        val currentTime = dateFormat.format(cal.time)

        var transDateStr = ""
        var oldTime = ""
        var returnTime = ""
        // A parse failure is swallowed and leaves the matching string empty.
        try {
            val date = sdf.parse(mTransDeadLine)
            transDateStr = dateFormat.format(date)
        } catch (e: Exception) {
        }

        try {
            val date = sdf.parse(mOldTransDeadLine)
            oldTime = dateFormat.format(date)
        } catch (e: Exception) {
        }

        try {
            val date = sdf.parse(mReturnDate)
            returnTime = dateFormat.format(date)
        } catch (e: Exception) {
        }

        findViewById<TextView>(R.id.tv_last_send_time)!!.text = transDateStr

        //是逾期协议
        if (currentTime > transDateStr) {
            // If the deadline failed to parse, transDateStr is empty and any non-empty current
            // date compares greater, so the agreement is treated as overdue.
            findViewById<ImageView>(R.id.iv_last_send_time)!!.setImageResource(R.drawable.ic_dash_board_triangle_red)
            findViewById<ImageView>(R.id.iv_last_send_time)!!.visibility = View.VISIBLE
            overdue = true
        }

        // The tip appears only when the lender's new deadline differs from the original one; if
        // both failed to parse, both are empty and no tip is shown.
        if (transDateStr != oldTime) {
            findViewById<TextView>(R.id.tv_confirm_tips)!!.visibility = View.VISIBLE
            val userName = UserManager.getInstance(this).userInfo.name ?: ""
            val message = "@${userName} 补充条件：由于原汇款时间已过期，" +
                    "因此最晚汇出时间被“出借人”调整为 $transDateStr，那么到期归还时间也延长到 $returnTime 合计利息不变。"
            val style = SpannableString(message)
            // 下划线标出两个日期（格式 yyyy.MM.dd，长度为 10）
            val index2 = userName.length + 36
            val index3 = index2 + transDateStr.length + 14
            style.setSpan(UnderlineSpan(), index2, index2 + transDateStr.length, 0)
            style.setSpan(UnderlineSpan(), index3, index3 + returnTime.length, 0)
            findViewById<TextView>(R.id.tv_confirm_tips)!!.text = style
        }

        // The deadline row reacts only when overdue; otherwise a tap does nothing.
        ViewClickHelper.onClick(findViewById<LinearLayout>(R.id.ll_last_send_time)) {
            if (overdue) {
                showOverdueDialog()
            }
        }

        // When overdue, signing is not offered; the overdue notice is shown instead of the sign
        // reminder.
        findViewById<HMBottomBarView>(R.id.bottom_bar_confirm)!!.setOnTitleClickListener {
            if (overdue) {
                showOverdueDialog()
            } else {
                showSignReminderDialog()
            }
        }

        findViewById<HMBottomBarView>(R.id.bottom_bar_confirm)!!.setRightText("联系TA", View.OnClickListener {
            showContactDialog()
        })
    }


    /**
     * The negative button asks the presenter to return the contract; the positive button only
     * closes the dialog.
     */
    private fun showOverdueDialog() {
        val builder = CommonDialog.CommonDialogBuilder(this).apply {
            setMessage("已超过最晚汇出时间该协议无法签署，只能让对方修改。")
            setPositiveButtonText("知道了")
            setNegativeButton("合同退回")

            setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onNegClick() {
                    mContentId?.let {
                        mPresenter?.returnContract(it)
                    }
                }

                override fun onPosClick() {

                }
            })
        }
        builder.create().show()

    }

    /**
     * 签署前确认是否继续
     */
    private fun showSignReminderDialog() {
        val builder = CommonDialog.CommonDialogBuilder(this).apply {
            setTitle("管家提醒")
            setMessageRes(R.string.ic_qjcode_sign_dialog_message)
            setPositiveButtonText("继续签署")
            setNegativeButton("联系TA")
            setStyle(2)
            setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onNegClick() {
                    showContactDialog()
                }

                override fun onPosClick() {
                    // Signing uses an empty lender id when none is stored, but it is skipped
                    // entirely without a content id.
                    mContentId?.let {
                        mPresenter?.agreeSign(mLoanerId ?: "", it)
                    }
                }
            })
        }
        builder.create().show()
    }

    /**
     * The two list entries map to fixed indexes: 0 dials the lender's stored mobile, 1 opens an
     * in-app link to the lender's profile by encoded id.
     */
    private fun showContactDialog() {
        val items = mutableListOf<String>()
        items.add("电话联系TA")
        items.add("通过“条管家”联系TA")

        val builder = ListActionSheetDialog.Builder(this).apply {
            setTitle("请与${mLoanerName}核实出借意向")
            setItems(items)
            setOnItemSelectedListener(object : ListActionSheetDialog.OnItemSelectedListener {
                override fun onItemSelected(index: Int, text: String) {
                    if (index == 0) {
                        try {
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse("tel:" + mLoanerMobile)
                            // startActivity throws when no app handles ACTION_DIAL; the exception
                            // is caught and printed, so the screen stays open.
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (index == 1) {
                        IntentUtils.openUrl(mContext,
                                "hmiou://m.loanapp.example/message/firend_detail?userId=" + Uri.encode(mLoanerId))
                    }
                }
            })
        }
        builder.create().show()
    }

    /**
     * Builds the confirmation parameters from the stored values; an unparsable amount leaves
     * borrowMoney at 0.0.
     */
    override fun showSignSuccess() {
        val bean = PayByConfirmElecBorrowPDFParamBean()
        bean.iouId = mContentId
        var borrowMoney = 0.0
        try {
            mAmount?.let {
                borrowMoney = it.toDouble()
            }
        } catch (e: Exception) {
        }
        bean.borrowMoney = borrowMoney
        // Strips the full-width honorific suffixes so only the bare name reaches the next screen.
        bean.lenderName = mLoanerName?.replace("（先生）", "")?.replace("（女士）", "")
        bean.borrowerName = UserManager.getInstance(this).userInfo.name
        bean.returnTypeDesc = ReturnWayEnumV2.getInstance(mReturnMode).getName()
        bean.recentReturnTime = mReturnDate
        IouCreateNavigator.openQJCodePayByConfirm(this, bean)
    }

    override fun showLoading() {
        // This override shows a blacklist prompt, not a progress indicator; confirming asks the
        // presenter to unblock the lender, and only when a lender id is stored.
        val builder = CommonDialog.CommonDialogBuilder(this).apply {
            setMessage("这是你黑名单的用户是否对TA解禁？")
            setPositiveButtonText("解禁黑名单")
            setNegativeButton("取消")
            setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onPosClick() {
                    mLoanerId?.let { mPresenter?.removeBlackName(it) }
                }

                override fun onNegClick() {

                }
            })
        }
        builder.create().show()
    }

    companion object
}
