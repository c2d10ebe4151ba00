/*
 * Collects the two details a borrower must still supply, an email address and a receiving account,
 * before the presenter's next step can run. Each detail is edited in a child activity started for
 * a result. The reply comes back through onActivityResult and on into the same show methods the
 * presenter calls. Those methods store the values in this activity's fields, which
 * updateNextButtonStyle and the footer click handler later read. initEventAndData wires the click
 * handlers first and only then asks the presenter for user info. This order means the views are
 * ready before any presenter callback updates them.
 */
package com.hm.iou.create.business.elecborrow.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import com.hm.iou.R
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.comm.ShareReporter
import com.hm.iou.create.elecborrow.ElecBorrowCreateView
import com.hm.iou.create.elecborrow.confirm.ElecBorrowCreateDraftPresenter
import com.hm.iou.create.business.elecborrow.view.input.InputBorrowEmailActivity
import com.hm.iou.create.business.elecborrow.view.input.InputReceiveMoneyAccountActivity
import com.hm.iou.create.dict.AccountTypeEnum
import com.hm.iou.router.Router
import com.hm.iou.tools.StringUtils
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.tools.ext.ViewClickHelper
import com.hm.iou.uikit.HMBottomBarView
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.user.UserManager
import kotlinx.android.synthetic.main.cc_activity_elec_borrow_complete_bookkeeping.*

class CompleteBorrowerInfoActivity : BaseActivity<ElecBorrowCreateDraftPresenter>(), ElecBorrowCreateView {

    // Null or empty means the detail is still missing; the next-button style and the footer
    // validation both test these fields with isNullOrEmpty.
    private var borrowerEmail: String? = null
    private var accountNumber: String? = null
    // Only set through showReceiveAccount, which never stores null here.
    private var accountType: AccountTypeEnum? = null

    override fun initPresenter(): ElecBorrowCreateDraftPresenter {
        return ElecBorrowCreateDraftPresenter(this, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.cc_activity_elec_borrow_complete_bookkeeping
    }

    // The footer looks active only when both email and account number are non-empty; otherwise it
    // keeps the gray style, although clicks still reach the validation in the footer listener.
    private fun updateNextButtonStyle() {
        if (borrowerEmail.isNullOrEmpty() || accountNumber.isNullOrEmpty()) {
            ll_container_footer.setTitleBackgournd(R.drawable.hm_ll_gray_bg_no_radius)
            ll_container_footer.setTitleTextColor(R.color.hb)
        } else {
            ll_container_footer.setTitleBackgournd(R.drawable.lib_comm_selector_next_btn_blue_bg_no_radius)
            ll_container_footer.setTitleTextColor(R.color.hg)
        }
    }

    private fun showMobileTipDialog() {
        val builder = CommonDialog.CommonDialogBuilder(this)
        builder.setTitle("本人手机")
        builder.setMessage("该手机号将作为仲裁有效送达联系方式，如需更改手机号，请在签署合同之前，从【个人中心】-【修改手机号】进行变更")
        builder.setPositiveButtonText("知道了")
        builder.create().show()
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {

        initViews()

        mPresenter.loadUserInfo()
    }

    // Four rows open an explanation dialog, a mobile notice, the email editor and the account
    // editor; each tap is also reported with a distinct event key.
    private fun initViews() {
        ViewClickHelper.onClick(ll_container1) {
            val userManager = UserManager.getInstance(this)
            val userInfo = userManager.userInfo
            val userName = StringUtils.nullToEmpty(userInfo.name)
            val borrowText1 = "《示例借据》按国家规定，借条协议内容必须由“借款人”（" + userName + "）本人亲自起草内容：\n\n"
            val borrowText2 = "第一步：" + userName + "起草协议，签名确认；\n" +
                    "第二步：出借人收到协议，签名确认；\n" +
                    "第三步：出借人按协议约定汇出“借款”；\n" +
                    "第四步：" + userName + "收到“借款”，协议生效！"

            // Highlight each occurrence of the user's name; offsets skip the preceding label text
            val textSpan = SpannableString(borrowText1 + borrowText2)
            // The marker is five characters and the opening parenthesis after it is one more, so
            // adding 6 lands on the first character of the name.
            val borrowerIndex1 = borrowText1.indexOf("“借款人”") + 6
            // An empty name gives a zero-length span, so nothing is coloured but the text still
            // shows.
            val userNameEndIndex1 = borrowerIndex1 + userName.length
            textSpan.setSpan(
                    ForegroundColorSpan(-14187806),
                    borrowerIndex1,
                    userNameEndIndex1,
                    0
            )

            // The second name comes right after borrowText1 and the four-character step-one label,
            // so its start is borrowText1.length + 4.
            val borrowerIndex2 = borrowText1.length + 4
            val userNameEndIndex2 = borrowerIndex2 + userName.length
            textSpan.setSpan(
                    ForegroundColorSpan(-14187806),
                    borrowerIndex2,
                    userNameEndIndex2,
                    0
            )

            // Offsets inside borrowText2 are shifted by borrowText1.length because the spannable
            // holds both strings joined.
            val borrowerIndex3 = borrowText1.length + borrowText2.indexOf("第四步：") + 4
            val userNameEndIndex3 = borrowerIndex3 + userName.length
            textSpan.setSpan(
                    ForegroundColorSpan(-14187806),
                    borrowerIndex3,
                    userNameEndIndex3,
                    0
            )

            val builder = CommonDialog.CommonDialogBuilder(this)
            builder.setTitle("借款人")
            builder.setMessage(textSpan)
            builder.setPositiveButtonText("知道了")
            builder.create().show()

            ShareReporter.report("borrow_complete_info_borrower", "")
        }

        ViewClickHelper.onClick(ll_container2) {
            showMobileTipDialog()

            ShareReporter.report("borrow_complete_info_phone", "")
        }

        ViewClickHelper.onClick(ll_container3) {
            val bundle = Bundle()
            // A null email is passed along too, so the editor can open empty the first time.
            BundleHelper.putAll(bundle, *arrayOf(
                    "borrower_email" to borrowerEmail
            ))

            Intent(this, InputBorrowEmailActivity::class.java)
                    .apply {
                        putExtras(bundle)
                    }
                    .run {
                        // Request code 100 is matched in onActivityResult to route the returned
                        // email.
                        startActivityForResult(this, 100)
                    }
        }

        ViewClickHelper.onClick(ll_container4) {
            val bundle = Bundle()
            // accountType?.type stays null until an account has been chosen.
            BundleHelper.putAll(bundle, *arrayOf(
                    "account_number" to accountNumber,
                    "account_type" to accountType?.type
            ))

            Intent(this, InputReceiveMoneyAccountActivity::class.java)
                    .apply {
                        putExtras(bundle)
                    }
                    .run {
                        // Request code 101 is matched in onActivityResult to route the returned
                        // account.
                        startActivityForResult(this, 101)
                    }
        }

        ll_container_footer.setOnTitleClickListener(object : HMBottomBarView.OnTitleClickListener {
            override fun onTitleClick() {
                ShareReporter.report("borrow_complete_info_next", "")

                // Both checks run before returning, so a missing email and a missing account are
                // flagged together in one tap rather than one per tap.
                var validate = true
                if (borrowerEmail.isNullOrEmpty()) {
                    iv_icon_email.setImageResource(R.drawable.hm_mine_btn_more)
                    validate = false
                }

                if (accountNumber.isNullOrEmpty()) {
                    iv_icon_account.setImageResource(R.drawable.hm_mine_btn_more)
                    validate = false
                }

                if (!validate) {
                    return
                }

                // Reached only when both the email and the account number are non-empty.
                mPresenter.onNextClick()
            }

        })
    }

    override fun showReceiveAccount(accountNumber: String?, accountType: AccountTypeEnum?, saveToServer: Boolean) {
        if (accountNumber != null) {
            // %S upper-cases both the type name and the number in the "type/number" text.
            tv_account_receive_money.text = String.format("%S/%S", accountType?.getName(), accountNumber)
        } else {
            tv_account_receive_money.text = ""
        }
        // Any accepted value, even null, resets the icon that the footer validation may have
        // switched.
        iv_icon_account.setImageResource(R.drawable.hm_right_btn_unchecked)

        this.accountNumber = accountNumber
        // When no type is given, the stored type falls back to AliPay, while the text above still
        // uses the type that was passed in.
        this.accountType = accountType ?: AccountTypeEnum.AliPay

        // Values loaded from the presenter can pass false so that they are not saved back to the
        // server, whereas user edits are saved.
        if (saveToServer) {
            mPresenter.saveBorrowerAccount(this.accountNumber, this.accountType)
        }
        updateNextButtonStyle()
    }

    override fun showBorrowerEmail(borrowerEmail: String?, saveToServer: Boolean) {
        tv_borrower_email.text = borrowerEmail ?: ""
        iv_icon_email.setImageResource(R.drawable.hm_right_btn_unchecked)
        this.borrowerEmail = borrowerEmail

        if (saveToServer) {
            mPresenter.saveBorrowerEmail(this.borrowerEmail)
        }
        updateNextButtonStyle()
    }

    // Results are handled only with RESULT_OK and non-null data; a cancelled editor leaves the
    // current values unchanged.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && Activity.RESULT_OK == resultCode) {
            if (data != null) {
                val borrowerEmail = data.getStringExtra("borrower_email")
                showBorrowerEmail(borrowerEmail)
            }
        } else if (requestCode == 101 && Activity.RESULT_OK == resultCode) {
            if (data != null) {
                val accountNumber = data.getStringExtra("account_number")
                // The safe cast turns a missing or unexpected extra into null, which
                // showReceiveAccount then replaces with AliPay.
                val accountType = data.getSerializableExtra("account_type") as? AccountTypeEnum
                showReceiveAccount(accountNumber, accountType)
            }
        }
    }

    override fun onBackPressed() {
        // Back always reports RESULT_OK to the caller and finishes directly without calling super.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showNoAvatarDialog() {
        val view = LayoutInflater.from(mContext).inflate(R.layout.cc_dialog_upload_photo, null, false)


        val builder = CommonDialog.CommonDialogBuilder(mContext)
        builder.setCustomView(view)
        val dialog = builder.create()

        // Dismissing before navigating keeps the dialog from staying attached after the avatar
        // page opens.
        view.findViewById<Button>(R.id.btn_set_head_img)!!.setOnClickListener {
            dialog.dismiss()
            Router.getInstance().resolve("hmiou://m.54jietiao.com/person/user_avatar").navigate(mContext)
        }

        view.findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            dialog.dismiss()
            // Closing the dialog without setting an avatar still continues through the presenter's
            // submitQJCodeShare.
            mPresenter.submitQJCodeShare()
        }

        dialog.show()
    }

    override fun showUserName(userName: String) {
        this.tv_borrower_name.text = userName
    }

    override fun showUserMobile(mobile: String) {
        tv_borrower_mobile.text = mobile
    }
}
