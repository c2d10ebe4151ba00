/*
 * Gathers the details of an electronic IOU draft on one screen and then hands off to
 * CreateActivity. Tapping a row starts an input activity with request code 100–105, prefilled from
 * this activity's cached fields. onActivityResult sends each result to a view setter. Each setter
 * writes the row text, sets the edit icon, caches the value, forwards it to
 * ElecQianTiaoDraftPresenter and refreshes the confirm button. The setters override
 * ElecQianTiaoDisputeView, so the presenter can drive them as well. The clear-all dialog calls
 * them with null. Confirm opens CreateActivity only when all six rows have text, and returning
 * from it reloads the draft.
 */
package com.hm.iou.create.business.elecqiantiao.view.prepare

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import com.hm.iou.R
import com.hm.iou.base.BaseActivity
import com.hm.iou.create.bean.ElecQianTiaoTypeBean
import com.hm.iou.create.bean.ElecQiantiaoAboutEvidenceBean
import com.hm.iou.create.business.elecqiantiao.view.create.CreateActivity
import com.hm.iou.create.elecqiantiao.presenter.ElecQianTiaoDraftPresenter
import com.hm.iou.create.elecqiantiao.view.ElecQianTiaoDisputeView
import com.hm.iou.log.LogHelper
import com.hm.iou.tools.ChineseAmountUtils
import com.hm.iou.uikit.HMBottomBarView
import com.hm.iou.uikit.HMTopBarView
import com.hm.iou.uikit.dialog.CommonDialog
import kotlinx.android.synthetic.main.ac_create_prepare.*

class CreatePrepareActivity : BaseActivity<ElecQianTiaoDraftPresenter>(), ElecQianTiaoDisputeView, View.OnClickListener {

    companion object

    // Set only by setDisputeReason. While it is null, tapping the creditor row does nothing.
    private var creditorName: String? = null       //债主名字
    // The debtor fields cache the last values shown. onClick passes them as extras to prefill the
    // input screens, and the setters pass them to the presenter.
    private var debtorName: String? = null
    private var debtorIdCard: String? = null
    private var debtorMobile: String? = null
    private var debtorEmail: String? = null
    private var debtMoney: String? = null
    private var debtType: ElecQianTiaoTypeBean? = null
    private var aboutEvidence: ElecQiantiaoAboutEvidenceBean? = null
    private var submitMoneyTime: String? = null     //借款提交时间
    private var debtReason: String? = null          //借款理由

    override fun getLayoutId(): Int {
        return R.layout.ac_create_prepare
    }

    override fun initPresenter(): ElecQianTiaoDraftPresenter {
        return ElecQianTiaoDraftPresenter(this, this)
    }

    // The text view and the icon of each row share one handler in onClick. Both open the same
    // input screen.
    override fun initEventAndData(savedInstanceState: Bundle?) {

        sllCreditor.setOnClickListener(this)
        sllFromPublic.setOnClickListener(this)
        tv_debtor_name.setOnClickListener(this)
        ivDebtorInfoEdit.setOnClickListener(this)
        tv_debtor_email.setOnClickListener(this)
        ivDebtorEmail.setOnClickListener(this)
        tv_debt_money.setOnClickListener(this)
        ivDebtMoney.setOnClickListener(this)
        tv_about_evidence.setOnClickListener(this)
        ivDetailReason.setOnClickListener(this)
        tv_submit_money_time.setOnClickListener(this)
        ivSubmitMoneyTime.setOnClickListener(this)
        tv_debt_money_reason.setOnClickListener(this)
        ivDebtReason.setOnClickListener(this)

        // The image menu does nothing. The text menu asks before clearing everything.
        mTopBarView.setOnMenuClickListener(object : HMTopBarView.OnMenuClickListener {
            override fun onClickImageMenu() {

            }

            override fun onClickTextMenu() {
                CommonDialog.CommonDialogBuilder(mContext).apply {
                    setTitle("清空数据")
                    setMessage("是否要清空当前页已经填完的所有数据？")
                    setNegativeButton("清空数据")
                    setPositiveButtonText("取消")
                    setOnClickListener(object : CommonDialog.DialogClickListener{
                        // The negative button is the one labelled to clear, so the clearing
                        // happens here. Each setter with null blanks its row and pushes null to
                        // the presenter, and only then is the stored draft cleared.
                        override fun onNegClick() {
                            setDisputeParties(null, null, null)
                            setDisputeTitle(null)
                            setDisputeType(null, null)
                            showEvidence(null)
                            setEvidenceText(null)
                            setDisputeDate(null)
                            mPresenter.clearDraft()
                        }

                        override fun onPosClick() {
                        }

                    })
                }.create().show()
            }

        })
        mBottomBarView.setOnTitleClickListener(object: HMBottomBarView.OnTitleClickListener{
            override fun onTitleClick() {
                checkFieldsAndCreate()
            }

        })
        // Runs last, after every listener is attached, so the presenter starts from a fully wired
        // screen.
        mPresenter.restoreDraftToView()
    }

    // Red title when all six fields have text, grey otherwise. The conditions must match the final
    // check in checkFieldsAndCreate.
    private fun refreshConfirmButton() {
        if (tv_debtor_name.length() > 0
                && tv_debtor_email.length() > 0
                && tv_debt_money.length() > 0
                && tv_about_evidence.length() > 0
                && tv_submit_money_time.length() > 0
                && tv_debt_money_reason.length() > 0) {
            mBottomBarView.setTitleBackgournd(R.drawable.uikit_selector_bg_radius_red)
            mBottomBarView.setTitleTextColor(R.color.hg)
        } else {
            mBottomBarView.setTitleBackgournd(R.drawable.uikit_selector_bg_radius_grey)
            mBottomBarView.setTitleTextColor(R.color.hb)
        }
    }

    // Marks each empty row with the "add" icon and leaves filled rows alone. Because the setters
    // always set the "edit" icon, the "add" icon only appears after confirm is pressed with gaps.
    private fun checkFieldsAndCreate(){
        if (tv_debtor_name.length() == 0) {
            ivDebtorInfoEdit.setImageResource(R.drawable.uikit_iv_put_in_add)
        }

        if (tv_debtor_email.length() == 0) {
            ivDebtorEmail.setImageResource(R.drawable.uikit_iv_put_in_add)
        }

        if (tv_debt_money.length() == 0) {
            ivDebtMoney.setImageResource(R.drawable.uikit_iv_put_in_add)
        }

        if (tv_about_evidence.length() == 0) {
            ivDetailReason.setImageResource(R.drawable.uikit_iv_put_in_add)
        }

        if (tv_submit_money_time.length() == 0) {
            ivSubmitMoneyTime.setImageResource(R.drawable.uikit_iv_put_in_add)
        }

        if (tv_debt_money_reason.length() == 0) {
            ivDebtReason.setImageResource(R.drawable.uikit_iv_put_in_add)
        }

        // Same six conditions as refreshConfirmButton. CreateActivity starts only when every row
        // has text.
        if (tv_debtor_name.length() > 0
                && tv_debtor_email.length() > 0
                && tv_debt_money.length() > 0
                && tv_about_evidence.length() > 0
                && tv_submit_money_time.length() > 0
                && tv_debt_money_reason.length() > 0) {
            startCreateActivity()
        }
    }

    // Request code 106 matches the branch in onActivityResult that reloads the draft.
    private fun startCreateActivity() {
        val intent = Intent(mContext, CreateActivity::class.java)
        startActivityForResult(intent, 106)
    }

    // Codes 100–105 apply only with RESULT_OK and non-null data, so a cancelled input screen
    // leaves its row unchanged. Extra keys match the ones onClick sends.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (100 == requestCode && Activity.RESULT_OK == resultCode) {
            data?.apply {
                val name = getStringExtra("debtor_name")
                val id = getStringExtra("debtor_id_card")
                val mobile = getStringExtra("debtor_mobile")
                setDisputeParties(name, id, mobile)
            }
        } else if (101 == requestCode && Activity.RESULT_OK == resultCode) {
            data?.apply {
                val email = getStringExtra("debtor_email")
                setDisputeTitle(email)
            }
        } else if (102 == requestCode && Activity.RESULT_OK == resultCode) {
            data?.apply {
                val money = getStringExtra("debtor_money")
                // The type arrives as a Serializable extra and is cast back to
                // ElecQianTiaoTypeBean.
                val type = getSerializableExtra("debtor_type") as ElecQianTiaoTypeBean
                setDisputeType(money, type)
            }
        } else if (103 == requestCode && Activity.RESULT_OK == resultCode) {
            data?.apply {
                val aboutEvidence = getSerializableExtra("about_evidence") as ElecQiantiaoAboutEvidenceBean?
                LogHelper.logInfo("凭证对象内容" + aboutEvidence)
                showEvidence(aboutEvidence)
            }
        } else if (104 == requestCode && Activity.RESULT_OK == resultCode) {
            data?.apply {
                // The key constant from InputSubmitMoneyTimeActivity is used both to send and to
                // read the time.
                val submitTime = getStringExtra(InputSubmitMoneyTimeActivity.submitTimeKey)
                setEvidenceText(submitTime)
            }
        } else if (105 == requestCode && Activity.RESULT_OK == resultCode) {
            data?.apply {
                var debtReason = getStringExtra("debt_reason")
                setDisputeDate(debtReason)
            }
        }else if (106 == requestCode ){
            mPresenter.reloadDraft()
        }
    }

    // Compares the clicked view by identity. Each input row opens its own activity with a fixed
    // request code, from 100 for the debtor to 105 for the reason.
    override fun onClick(view: View?) {
        if (view == sllCreditor) {
            val name = creditorName
            if (name != null) {
                // Inserts the creditor name three times: in the opening sentence and in steps one
                // and three.
                val stringBuffer = StringBuffer().apply {
                    append("《示例欠条》按照国家规定，欠条协议必须由“债权人”（")
                    append(name)
                    append("）本人亲自起草内容：\n\n")
                    append("第一步：")
                    append(name)
                    append("书写真实欠条信息，签名确认；\n第二步：债务人收到欠条，确认欠条事实，签名确认；\n第三步：")
                    append(name)
                    append("收到《示例欠条》，协议生效！\n\n")
                    append("备注：“债权人”在收到《示例欠条》后请上传原始汇款凭证等相关凭证信息。以便发生纠纷时，快速提取相应凭证。 ")
                }
                val content = stringBuffer.toString()

                val ssbStr = SpannableString(stringBuffer.toString())
                // Each index marks the text just after a name, so the span start is found by
                // subtracting the name length. For a two-character name at offset 30, index1 is 32
                // and characters 30–31 are coloured.
                val index1 = content.indexOf("）本人亲自起草内容：")
                val index2 = content.indexOf("书写真实欠条信息")
                // The first match is in step three. The later "在收到《示例欠条》" in the note comes after
                // it, so indexOf never reaches it.
                val index3 = content.indexOf("收到《示例欠条》")
                val index4 = content.indexOf("备注：")
                val greenColor = Color.parseColor("#2782E2")

                ssbStr.setSpan(ForegroundColorSpan(greenColor), index1 - name.length, index1, 0)
                ssbStr.setSpan(ForegroundColorSpan(greenColor), index2 - name.length, index2, 0)
                ssbStr.setSpan(ForegroundColorSpan(greenColor), index3 - name.length, index3, 0)
                // Colours the whole note, from "备注：" to the end of the text.
                ssbStr.setSpan(ForegroundColorSpan(greenColor), index4, content.length, 0)

                CommonDialog.CommonDialogBuilder(mContext).apply {
                    setTitle("债权人")
                    setMessage(ssbStr)
                    setNegativeButton("知道了")
                }.create().show()
            }
        } else if (view == sllFromPublic) {
            CommonDialog.CommonDialogBuilder(mContext).apply {
                setTitle("公证处")
                setMessage("当债权人与债务人在规定时间内签完《示例欠条》后系统会对协议进行加密，并且同步给“杭州国立公证处”公证，当双方收到最终电子版PDF格式的《示例欠条》时，我们已经完成了相关的公证服务。")
                setNegativeButton("知道了")
            }.create().show()
        } else if (view == tv_debtor_name || view == ivDebtorInfoEdit) {
            // Prefills the screen with the cached debtor values under the same keys that come back
            // in the result.
            val intent = Intent(mContext, InputDebtorDataActivity::class.java)
            intent.putExtra("debtor_name", debtorName)
            intent.putExtra("debtor_id_card", debtorIdCard)
            intent.putExtra("debtor_mobile", debtorMobile)
            startActivityForResult(intent, 100)
        } else if (view == tv_debtor_email || view == ivDebtorEmail) {
            var intent = Intent(mContext, InputDebtorEmailActivity::class.java)
            intent.putExtra("debtor_email", debtorEmail)
            startActivityForResult(intent, 101)
        } else if (view == tv_debt_money || view == ivDebtMoney) {
            var intent = Intent(mContext, InputDebtMoneyActivity::class.java)
            intent.putExtra("debtor_money", debtMoney)
            // Sends the type as a Serializable extra together with the amount.
            intent.putExtra("debtor_type", debtType)
            startActivityForResult(intent, 102)
        } else if (view == tv_about_evidence || view == ivDetailReason) {
            var intent = Intent(mContext, InputAboutEvidenceActivity::class.java)
            intent.putExtra("about_evidence", aboutEvidence)
            startActivityForResult(intent, 103)
        } else if (view == tv_submit_money_time || view == ivSubmitMoneyTime) {
            var intent = Intent(mContext, InputSubmitMoneyTimeActivity::class.java)
            intent.putExtra(InputSubmitMoneyTimeActivity.submitTimeKey, submitMoneyTime)
            startActivityForResult(intent, 104)
        } else if (view == tv_debt_money_reason || view == ivDebtReason) {
            var intent = Intent(mContext, InputDebtReasonActivity::class.java)
            intent.putExtra("debt_reason", debtReason)
            startActivityForResult(intent, 105)
        }
    }

    // A null name clears the row text even if idCard is set. All three values still go to the
    // presenter.
    override fun setDisputeParties(name: String?, idCard: String?, mobile: String?) {
        if (name != null) {
            // Shows the name and ID fragment as "name/证件尾号idCard".
            tv_debtor_name.text = String.format("%S/证件尾号%S", name, idCard)
        } else {
            tv_debtor_name.text = ""
        }
        // Shows the "edit" icon even when the value was cleared. checkFieldsAndCreate restores the "add"
        // icon for empty fields.
        ivDebtorInfoEdit.setImageResource(R.drawable.uikit_iv_put_in_edit)
        debtorName = name
        debtorIdCard = idCard
        debtorMobile = mobile

        //更新借款人信息
        mPresenter.setBorrowerInfo(debtorName, debtorIdCard, debtorMobile)

        // Each setter ends with this so the button style follows the current row texts.
        refreshConfirmButton()
    }

    override fun setDisputeTitle(email: String?) {
        tv_debtor_email.text = email ?: ""
        ivDebtorEmail.setImageResource(R.drawable.uikit_iv_put_in_edit)
        debtorEmail = email

        //更新借款人邮箱
        mPresenter.updateBorrowerEmail(debtorEmail)

        refreshConfirmButton()
    }

    override fun setDisputeType(money: String?, type: ElecQianTiaoTypeBean?) {
        // A null or empty amount blanks the row and hides tv_debt_money_left.
        if (money == null || money.isEmpty()) {
            tv_debt_money.text = ""
            tv_debt_money_left.visibility = View.GONE
        } else {
            try {
                // Shows the amount followed by its Chinese form and "圆整" in full-width brackets.
                // If the conversion throws, the raw amount is shown instead.
                tv_debt_money.text = String.format("%s（%s圆整）", money, ChineseAmountUtils.toChineseAmount(money))
            } catch (e: Exception) {
                e.printStackTrace()
                tv_debt_money.text = money
            }
            tv_debt_money_left.visibility = View.VISIBLE
        }
        ivDebtMoney.setImageResource(R.drawable.uikit_iv_put_in_edit)
        debtMoney = money
        debtType = type

        //更新借款金额跟类型
        mPresenter.updateOweAmount(debtMoney, debtType)

        refreshConfirmButton()
    }

    // Shows only evidenceName. The whole bean is cached and later passed back to the evidence
    // screen.
    override fun showEvidence(data: ElecQiantiaoAboutEvidenceBean?) {
        tv_about_evidence.text = data?.evidenceName ?: ""
        ivDetailReason.setImageResource(R.drawable.uikit_iv_put_in_edit)
        aboutEvidence = data
        //更新凭证对象
        mPresenter.updateEvidence(aboutEvidence)

        refreshConfirmButton()
    }

    override fun setEvidenceText(submitMoneyTime: String?) {
        // Despite the method name, this sets the submit-money time row and passes it to
        // updateTransDate.
        tv_submit_money_time.setText(submitMoneyTime ?: "")
        ivSubmitMoneyTime.setImageResource(R.drawable.uikit_iv_put_in_edit)
        this.submitMoneyTime = submitMoneyTime

        //更新转账时间
        mPresenter.updateTransDate(submitMoneyTime)

        refreshConfirmButton()
    }

    // Despite the method name, this sets the debt reason row and passes it to setTodoText.
    override fun setDisputeDate(reason: String?) {
        tv_debt_money_reason.text = reason ?: ""
        ivDebtReason.setImageResource(R.drawable.uikit_iv_put_in_edit)
        this.debtReason = reason

        //更新借款理由
        mPresenter.setTodoText(debtReason)

        refreshConfirmButton()
    }

    // Sets the creditor name shown on screen. It does not change the confirm button, and the value
    // is used for the creditor dialog text.
    override fun setDisputeReason(data: String?) {
        tv_creditor_name.text = data
        creditorName = data
    }
}
