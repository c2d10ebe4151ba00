/*
 * Runs the form screen where a borrower fills in the terms of an electronic borrowing note:
 * recipient email, receiving account, purpose, lender, last transfer date, amount, total interest,
 * repayment date, overdue rate, repayment mode and agreement to the terms. Each field is edited in
 * a child screen started with its own request code, and onActivityResult stores the returned
 * value, marks the field's icon and calls refreshSubmitState to recolour the submit bar. Tapping
 * the bar checks every field and the two dates, works out the yearly interest rate, and then shows
 * a warning dialog or calls submitDraft, which hands the built request to the presenter. The
 * presenter reports back through showIouId, showIouData, showDraftRequest and showTreatyResult.
 * The starting mode comes from the intent or the saved state: an iouId loads a stored draft, and a
 * squareApplyId fills the form from the JSON in qiCode and resubmits it through relistSquareItem.
 */
package com.hm.iou.create.business.elecborrow.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hm.iou.R;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.BaseBizAppLike;
import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.create.IouCreateNavigator;
import com.hm.iou.create.bean.PayByCreateElecBorrowPDFParamBean;
import com.hm.iou.create.bean.req.ElecBorrowDraftReqBean;
import com.hm.iou.create.bean.req.SaveSuperInterestLimitInfoReqBean;
import com.hm.iou.create.business.elecborrow.view.input.InputBorrowEmailActivity;
import com.hm.iou.create.business.elecborrow.view.input.InputBorrowMoneyActivity;
import com.hm.iou.create.business.elecborrow.view.input.InputBorrowTimeActivity;
import com.hm.iou.create.business.elecborrow.view.input.InputBorrowTodoActivity;
import com.hm.iou.create.business.elecborrow.view.input.InputLastSendTimeActivity;
import com.hm.iou.create.business.elecborrow.view.input.InputLenderNameActivity;
import com.hm.iou.create.business.elecborrow.view.input.InputOverdueInterestActivity;
import com.hm.iou.create.business.elecborrow.view.input.InputReceiveMoneyAccountActivity;
import com.hm.iou.create.business.elecborrow.view.input.InputTotalInterestActivity;
import com.hm.iou.create.elecborrow.ElecBorrowDraftView;
import com.hm.iou.create.elecborrow.confirm.ElecBorrowDraftPresenterImpl;
import com.hm.iou.create.elecnotice.LoanNoticeDialogs;
import com.hm.iou.create.dict.AccountTypeEnum;
import com.hm.iou.database.table.IouData;
import com.hm.iou.log.LogHelper;
import com.hm.iou.sharedata.dict.OverdueRateEnum;
import com.hm.iou.sharedata.dict.ReturnWayEnumV2;
import com.hm.iou.tools.ChineseAmountUtils;
import com.hm.iou.tools.DensityUtil;
import com.hm.iou.uikit.HMBottomBarView;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.dialog.CommonDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * mPresenter is the ElecBorrowDraftPresenterImpl returned by initPresenter. The view callbacks
 * declared by ElecBorrowDraftView are the only route by which presenter results reach the form
 * fields below.
 */
public class CreateOrModicExActivity extends BaseActivity<ElecBorrowDraftPresenterImpl> implements ElecBorrowDraftView, View.OnClickListener {

    /**
     * Kept across recreation by onSaveInstanceState. When it is non-empty, the delete button is
     * added, onBackPressed returns the id, and the agreement counts as accepted in showIouData.
     */
    private String iouId;//IOU记录ID，如果有值，则代表再次进入编辑模式，之前有把用户填写的基础数据保存到草稿里了
    /**
     * When non-empty, the lender row gets no click listener, the screen titles change, and
     * submitDraft calls relistSquareItem instead of saveDraft.
     */
    private String squareApplyId;//条约广场签发申请
    /**
     * Holds a JSON form of ElecBorrowDraftReqBean. It is parsed into the form only in square mode.
     */
    private String qiCode;

    private String borrowerName;//借款人姓名
    private String borrowerEmail;//借款人邮箱
    private String borrowerAccount;//借款人收款账号
    private AccountTypeEnum accountType;//收款账户类型
    private String todo;//借款用途
    private String loanerName;//借出方姓名
    private String loanerIdCard;//证件信息
    private String loanerMobile;//借出方手机号
    /**
     * Held in dotted "yyyy.MM.dd" form. isDateValid strips the dots and the submit handler parses
     * this same pattern.
     */
    private String lastSendTime;//最晚汇款时间
    /**
     * Zero means not filled. Both refreshSubmitState and the submit handler block on zero, and the
     * submit handler also depends on it to avoid dividing by zero in the rate calculation.
     */
    private int borrowAmount;//借款金额（单位是元）
    /**
     * Every check tests against the -1 sentinel. A value of 0 is a real entry that
     * updateInterestText shows as interest-free.
     */
    private int totalInterest = -1;//总利息（利息有可能为0），-1代表没有填写
    /**
     * Starts at Default, so the null checks below only matter if an enum lookup stores null.
     */
    private OverdueRateEnum overdueRate = OverdueRateEnum.Default;
    /**
     * Uses the same dotted format as lastSendTime. It must come later than lastSendTime for
     * isDateValid to pass.
     */
    private String scheduleReturnDate;//还款时间
    /**
     * Stays null until a mode is chosen. updateReturnWayText writes text only for Full and
     * OneMonth.
     */
    private ReturnWayEnumV2 returnWay;

    /**
     * Set to 1 or 2 by showTreatyResult and to 1 by showIouData. The submit click goes on only
     * when it is exactly 1.
     */
    private int agreeState = 0;//用户是否同意条约 0:未处理 1：同意 2：不同意


    /**
     * Bound in initView. Each value TextView shows the stored field, and the matching ImageView
     * switches between the right and error drawables.
     */
    TextView borrowerNameText;
    TextView borrowerEmailText;
    ImageView borrowerEmailIcon;
    TextView borrowerAccountText;
    ImageView borrowerAccountIcon;
    TextView todoText;
    ImageView todoIcon;
    TextView loanerText;
    ImageView loanerIcon;
    TextView lastSendTimeText;
    ImageView lastSendTimeIcon;
    TextView moneyTipView;
    TextView moneyText;
    ImageView moneyIcon;
    TextView interestTipView;
    TextView interestText;
    ImageView interestIcon;
    TextView borrowTimeText;
    ImageView borrowTimeIcon;
    TextView overdueRateText;
    ImageView overdueRateIcon;
    TextView returnWayText;
    ImageView returnWayIcon;
    TextView agreeText;
    ImageView agreeIcon;
    /**
     * Its title acts as the submit button, and refreshSubmitState recolours it. setupDeleteButton
     * adds a back-side "删除" action.
     */
    HMBottomBarView bottomBar;


    /**
     * 最晚汇款时间不能早于今天，且须早于还款时间
     */
    private boolean isDateValid() {
        // If a date is missing, only that date's icon turns red and the bar is left untouched. The
        // callers decide whether a dialog is shown.
        if (TextUtils.isEmpty(lastSendTime)) {
            lastSendTimeIcon.setImageResource(R.drawable.ic_common_error);
            return false;
        }

        if (TextUtils.isEmpty(scheduleReturnDate)) {
            borrowTimeIcon.setImageResource(R.drawable.ic_common_error);
            return false;
        }

        // Removing the dots turns "yyyy.MM.dd" into an eight-digit number whose numeric order
        // matches calendar order. A value in any other shape throws NumberFormatException, which
        // is not caught here.
        int sendTimeInt = Integer.parseInt(lastSendTime.replaceAll("\\.", ""));
        int returnTimeInt = Integer.parseInt(scheduleReturnDate.replaceAll("\\.", ""));

        //今日时间
        Calendar calendar = Calendar.getInstance();
        // Today is read in the device's default time zone and reduced to the same eight-digit
        // form, so the comparisons work on whole days only.
        int todayInt = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(calendar.getTime()));
        // The last transfer date may equal today, but the return date must be strictly after it,
        // so equal dates fail. The third condition already follows from the first two.
        if (sendTimeInt >= todayInt && returnTimeInt > sendTimeInt && returnTimeInt > todayInt) {
            lastSendTimeIcon.setImageResource(R.drawable.ic_common_right);
            borrowTimeIcon.setImageResource(R.drawable.ic_common_right);
            return true;
        }
        // Both icons are marked red because either date can break the rule. The bar is greyed here
        // too, so a failure greys it even when the caller does not.
        lastSendTimeIcon.setImageResource(R.drawable.ic_common_error);
        borrowTimeIcon.setImageResource(R.drawable.ic_common_error);
        bottomBar.setTitleBackgournd(R.drawable.bottombar_textview_enable_bg);
        bottomBar.setTitleTextColor(R.color.hb);
        return false;
    }


    /**
     * 刷新底部条的状态，判断提交按钮是灰色，还是橙色
     */
    private void refreshSubmitState() {
        // The checks run in a fixed order and the first unfilled field returns early with the grey
        // style. borrowerName is never checked.
        if (TextUtils.isEmpty(borrowerEmail)) {
            bottomBar.setTitleBackgournd(R.drawable.bottombar_textview_enable_bg);
            bottomBar.setTitleTextColor(R.color.hb);
            return;
        }

        if (TextUtils.isEmpty(borrowerAccount)) {
            bottomBar.setTitleBackgournd(R.drawable.bottombar_textview_enable_bg);
            bottomBar.setTitleTextColor(R.color.hb);
            return;
        }

        if (TextUtils.isEmpty(todo)) {
            bottomBar.setTitleBackgournd(R.drawable.bottombar_textview_enable_bg);
            bottomBar.setTitleTextColor(R.color.hb);
            return;
        }

        if (TextUtils.isEmpty(loanerName)) {
            bottomBar.setTitleBackgournd(R.drawable.bottombar_textview_enable_bg);
            bottomBar.setTitleTextColor(R.color.hb);
            return;
        }

        // An amount of zero counts as not entered, because the amount editor's result defaults to
        // 0.
        if (borrowAmount == 0) {
            bottomBar.setTitleBackgournd(R.drawable.bottombar_textview_enable_bg);
            bottomBar.setTitleTextColor(R.color.hb);
            return;
        }

        if (totalInterest == -1) {
            bottomBar.setTitleBackgournd(R.drawable.bottombar_textview_enable_bg);
            bottomBar.setTitleTextColor(R.color.hb);
            return;
        }

        if (overdueRate == null) {
            bottomBar.setTitleBackgournd(R.drawable.bottombar_textview_enable_bg);
            bottomBar.setTitleTextColor(R.color.hb);
            return;
        }

        // isDateValid also repaints both date icons. Because of the early returns above, those
        // icons are refreshed here only once every earlier field is filled.
        if (!isDateValid()) {
            bottomBar.setTitleBackgournd(R.drawable.bottombar_textview_enable_bg);
            bottomBar.setTitleTextColor(R.color.hb);
            return;
        }

        if (returnWay == null) {
            bottomBar.setTitleBackgournd(R.drawable.bottombar_textview_enable_bg);
            bottomBar.setTitleTextColor(R.color.hb);
            return;
        }

        // Only the untouched state 0 greys the bar here. The submit click itself still requires
        // agreeState to be exactly 1.
        if (agreeState == 0) {
            bottomBar.setTitleBackgournd(R.drawable.bottombar_textview_enable_bg);
            bottomBar.setTitleTextColor(R.color.hb);
            return;
        }

        // The orange style only signals readiness. The bar is never disabled, and onTitleClick
        // checks every field again on its own.
        bottomBar.setTitleBackgournd(R.drawable.bottombar_textview_orange_bg);
        bottomBar.setTitleTextColor(R.color.hg);
    }

    /**
     * 创建保存草稿的请求参数
     */
    private ElecBorrowDraftReqBean buildDraftReq() {
        // Copies the current form state into a request. Optional enum and date fields are skipped
        // when unset, so the bean keeps its defaults for them.
        ElecBorrowDraftReqBean draftReqBean = new ElecBorrowDraftReqBean();
        draftReqBean.setAmount(borrowAmount);
        draftReqBean.setBorrowerEmail(borrowerEmail);
        draftReqBean.setBorrowerName(borrowerName);
        //收款账户
        draftReqBean.setBorrowerAccount(borrowerAccount);
        // The receiving method is sent only when an account type is known, since it is the enum's
        // type code.
        if (accountType != null) {
            draftReqBean.setBorrowerRecvWay(accountType.getType());
        }

        //借款用途
        draftReqBean.setTodo(todo);
        //借出方
        draftReqBean.setLoanerName(loanerName);
        draftReqBean.setLoanerIDCardwith(loanerIdCard);
        draftReqBean.setOthersMobile(loanerMobile);
        //最晚汇款时间
        if (!TextUtils.isEmpty(lastSendTime)) {
            // Turns the dotted date into a dashed timestamp at the end of the day, so "yyyy.MM.dd"
            // becomes "yyyy-MM-dd 23:59:59". showIouData reverses this by swapping dashes for dots
            // and keeping the first 10 characters.
            String timeStr = lastSendTime.replaceAll("\\.", "-") + " 23:59:59";
            draftReqBean.setTransDeadLine(timeStr);
        }

        //利息
        draftReqBean.setInterest(totalInterest);
        //逾期利息费
        if (overdueRate != null) {
            draftReqBean.setOverdueInterestType(overdueRate.getType());
        }
        //约定还款时间
        if (!TextUtils.isEmpty(scheduleReturnDate)) {
            String timeStr = scheduleReturnDate.replaceAll("\\.", "-") + " 23:59:59";
            draftReqBean.setScheduleReturnDate(timeStr);
        }
        //还款方式
        if (returnWay != null) {
            draftReqBean.setReturnMode(returnWay.getType());
        }

        // This is null for a new note and the existing record id when editing, so the presenter
        // can tell create from update.
        draftReqBean.setId(iouId);
        return draftReqBean;
    }

    private void saveSuperInterestLimit() {

        // The only caller is showIllegalInterestDialog, which runs after the submit checks, so
        // both date strings are non-empty here. Unlike buildDraftReq, these dates are sent with a
        // midnight time instead of 23:59:59.
        int amount = borrowAmount;
        String customerName = borrowerName;
        String oimCustomerName = loanerName;
        String repaymentDate = scheduleReturnDate.replaceAll("\\.", "-") + " 00:00:00";
        int totalInterest = this.totalInterest;
        String lastSendMoneyTime = lastSendTime.replaceAll("\\.", "-") + " 00:00:00";
        int source = 1;

        SaveSuperInterestLimitInfoReqBean infoReqBean = new SaveSuperInterestLimitInfoReqBean(amount, -1, customerName, oimCustomerName, repaymentDate, totalInterest, lastSendMoneyTime, source);
        mPresenter.saveSuperInterestLimit(infoReqBean);
    }

    /**
     * Any other enum value leaves the previous text in place.
     */
    private void updateReturnWayText() {
        if (returnWay == null) {
            returnWayText.setText("");
        } else if (returnWay == ReturnWayEnumV2.Full) {
            returnWayText.setText("【一次性】归还");
        } else if (returnWay == ReturnWayEnumV2.OneMonth) {
            returnWayText.setText("【按月分期】归还");
        }
    }

    private void updateInterestText() {
        // A positive value shows the number with its Chinese capital form and reveals the tip
        // view. If the conversion throws, the text is left as it was.
        if (totalInterest > 0) {
            try {
                String chineseAmount = ChineseAmountUtils.toChineseAmount(String.valueOf(totalInterest));
                interestText.setText(String.format("%d（%s圆整）", totalInterest, chineseAmount));
                interestTipView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (totalInterest == 0) {
            interestText.setText("免息");
            interestTipView.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // Binding has to finish before any presenter callback writes to these views, which is why
        // initEventAndData calls initView before loading data.
        borrowerNameText = findViewById(R.id.tv_borrower_name_value);
        borrowerEmailText = findViewById(R.id.tv_borrower_email_value);
        borrowerEmailIcon = findViewById(R.id.img_email_status);
        borrowerAccountText = findViewById(R.id.tv_account_value);
        borrowerAccountIcon = findViewById(R.id.img_account_status);
        todoText = findViewById(R.id.tv_borrow_todo_value);
        todoIcon = findViewById(R.id.img_todo_status);
        loanerText = findViewById(R.id.tv_lender_value);
        loanerIcon = findViewById(R.id.img_lender_status);
        lastSendTimeText = findViewById(R.id.tv_last_send_time_value);
        lastSendTimeIcon = findViewById(R.id.img_last_send_time_status);
        moneyTipView = findViewById(R.id.tv_borrow_money_chinese_amount);
        moneyText = findViewById(R.id.tv_borrow_money_value);
        moneyIcon = findViewById(R.id.img_money_status);
        interestTipView = findViewById(R.id.tv_total_interest_chinese_amount);
        interestText = findViewById(R.id.tv_total_interest_value);
        interestIcon = findViewById(R.id.img_interest_status);
        borrowTimeText = findViewById(R.id.tv_borrow_time_value);
        borrowTimeIcon = findViewById(R.id.img_borrow_time_status);
        overdueRateText = findViewById(R.id.tv_overdue_rate_value);
        overdueRateIcon = findViewById(R.id.img_overdue_rate_status);
        returnWayText = findViewById(R.id.tv_return_mode_value);
        returnWayIcon = findViewById(R.id.img_return_mode_status);
        agreeText = findViewById(R.id.tv_agreement);
        agreeIcon = findViewById(R.id.img_agreement_status);
        bottomBar = findViewById(R.id.bottombar);

        // Each field reacts both to its value text and to its status icon, and all of them route
        // to onClick, which tells them apart by view id.
        findViewById(R.id.tv_borrower_name_value).setOnClickListener(this);
        findViewById(R.id.layout_borrower_name).setOnClickListener(this);
        findViewById(R.id.tv_borrower_email_value).setOnClickListener(this);
        findViewById(R.id.img_email_status).setOnClickListener(this);
        findViewById(R.id.tv_account_value).setOnClickListener(this);
        findViewById(R.id.img_account_status).setOnClickListener(this);
        findViewById(R.id.tv_borrow_todo_value).setOnClickListener(this);
        findViewById(R.id.img_todo_status).setOnClickListener(this);

        // This relies on squareApplyId being read from the intent before initView runs. In square
        // mode the lender is fixed, so its row gets no listener.
        if (TextUtils.isEmpty(squareApplyId)) {
            //非条约广场申请时才可修改借出方
            findViewById(R.id.tv_lender_value).setOnClickListener(this);
            findViewById(R.id.img_lender_status).setOnClickListener(this);
        }

        findViewById(R.id.tv_last_send_time_value).setOnClickListener(this);
        findViewById(R.id.img_last_send_time_status).setOnClickListener(this);
        findViewById(R.id.img_last_send_time).setOnClickListener(this);
        findViewById(R.id.tv_notaryMsg).setOnClickListener(this);

        findViewById(R.id.tv_borrow_money_value).setOnClickListener(this);
        findViewById(R.id.img_money_status).setOnClickListener(this);
        findViewById(R.id.tv_total_interest_value).setOnClickListener(this);
        findViewById(R.id.tv_borrow_time_value).setOnClickListener(this);
        findViewById(R.id.img_borrow_time_status).setOnClickListener(this);
        findViewById(R.id.tv_overdue_rate_value).setOnClickListener(this);
        findViewById(R.id.tv_return_mode_value).setOnClickListener(this);
        findViewById(R.id.img_return_mode_status).setOnClickListener(this);
        findViewById(R.id.img_overdue_rate_status).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        findViewById(R.id.img_agreement_status).setOnClickListener(this);

        // The handler validates in two passes. The first pass marks every missing field red, so
        // the user sees all problems at once. The second pass returns on the first missing field,
        // and only a complete form goes on to the interest check.
        bottomBar.setOnTitleClickListener(new HMBottomBarView.OnTitleClickListener() {

            @Override
            public void onTitleClick() {
                //check各项数据，并提交
                if (TextUtils.isEmpty(borrowerEmail)) {
                    borrowerEmailIcon.setImageResource(R.drawable.ic_common_error);
                }

                if (TextUtils.isEmpty(borrowerAccount)) {
                    borrowerAccountIcon.setImageResource(R.drawable.ic_common_error);
                }

                if (TextUtils.isEmpty(todo)) {
                    todoIcon.setImageResource(R.drawable.ic_common_error);
                }

                if (TextUtils.isEmpty(loanerName)) {
                    loanerIcon.setImageResource(R.drawable.ic_common_error);
                }

                if (borrowAmount == 0) {
                    moneyIcon.setImageResource(R.drawable.ic_common_error);
                }

                if (totalInterest == -1) {
                    interestIcon.setImageResource(R.drawable.ic_common_error);
                }

                if (TextUtils.isEmpty(scheduleReturnDate)) {
                    borrowTimeIcon.setImageResource(R.drawable.ic_common_error);
                }

                if (overdueRate == null) {
                    overdueRateIcon.setImageResource(R.drawable.ic_common_error);
                }

                // Unlike refreshSubmitState, this check also rejects state 2, meaning declined.
                if (agreeState != 1) {
                    agreeIcon.setImageResource(R.drawable.ic_common_error);
                }

                if (returnWay == null) {
                    returnWayIcon.setImageResource(R.drawable.ic_common_error);
                }

                // The result is computed once and reused below. The time dialog appears only when
                // both dates exist but are out of order. A missing date is shown only by its red
                // icon.
                boolean dateValid = isDateValid();
                if (!dateValid && !TextUtils.isEmpty(lastSendTime) && !TextUtils.isEmpty(scheduleReturnDate)) {
                    showDateInvalidDialog();
                    return;
                }

                if (TextUtils.isEmpty(borrowerEmail)) {
                    return;
                }

                if (TextUtils.isEmpty(borrowerAccount)) {
                    return;
                }

                if (TextUtils.isEmpty(todo)) {
                    return;
                }

                if (TextUtils.isEmpty(loanerName)) {
                    return;
                }

                if (borrowAmount == 0) {
                    return;
                }

                if (totalInterest == -1) {
                    return;
                }

                if (overdueRate == null) {
                    return;
                }

                if (!dateValid) {
                    return;
                }

                if (agreeState != 1) {
                    return;
                }

                if (returnWay == null) {
                    return;
                }

                try {
                    // Both dates are parsed with the same dotted pattern used to store them. A
                    // parse failure lands in the catch below, and nothing is submitted.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                    Date startDate = format.parse(lastSendTime);
                    Date endDate = format.parse(scheduleReturnDate);

                    long delta = endDate.getTime() - startDate.getTime();
                    // Integer division gives whole days, and the +1 counts both end days. A return
                    // date 29 days after the transfer date gives dayCount 30. Because dateValid
                    // passed, the return date is later, so dayCount is at least 2.
                    int dayCount = (int) (delta / (24 * 60 * 60 * 1000L)) + 1;
                    LogHelper.logInfo("借款总天数："+dayCount);
                    LogHelper.logInfo("总的利息是" + totalInterest + "借款金额" + borrowAmount + "借款总天数：" + dayCount);
                    // This is the yearly rate as a percentage over a 365-day year. For 300 of
                    // interest on 10000 over 30 days: 300 × 36500 / 10000 / 30 = 36.5.
                    float interestRate = totalInterest * 36500f / borrowAmount / dayCount;
                    //根据利率计算合法利息
                    float legalInterest = borrowAmount * dayCount * 0.0006575f;
                    float illegalInterest = borrowAmount * dayCount * 0.0009863f;
                    // In that example 300 is above 295.89, so the illegal-interest dialog opens
                    // with a limit of 197. An interest of 250 would open the over-24% dialog
                    // instead, and 150 would submit straight away.
                    if (totalInterest > illegalInterest) {
                        showIllegalInterestDialog(interestRate, (int) legalInterest);
                    } else if (totalInterest > legalInterest) {
                        showOverInterestDialog(interestRate, (int) legalInterest);
                    } else {
                        submitDraft();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        // Only an existing draft can be deleted, so the delete action is added only when iouId is
        // known at start-up.
        if (!TextUtils.isEmpty(iouId)) {
            setupDeleteButton();
        }
    }

    private void showDateInvalidDialog() {
        // The analytics event is sent only when editing an existing draft.
        if (!TextUtils.isEmpty(iouId)) {
            AnalyticsUtils.onEvent(mContext, "draft_borrow_time_invalid");
        }
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setTitle("时间不规范");
        builder.setMessage("要求“借条还款时间”大于“最晚汇款时间”大于等于“今天北京时间”，当前时间不符合要求。");
        builder.setPositiveButtonText("知道了");
        builder.create().show();
    }

    private void submitDraft() {
        // In square mode the same request is sent with the application id to relist it instead of
        // saving a draft.
        ElecBorrowDraftReqBean reqBean = buildDraftReq();
        if (TextUtils.isEmpty(squareApplyId)) {
            mPresenter.saveDraft(reqBean);
        } else {
            mPresenter.relistSquareItem(squareApplyId,reqBean);
        }

    }

    @Override
    public void showIouId(String iouId) {
        // Storing the id means later saves carry it through buildDraftReq and update the same
        // record, and onBackPressed returns it to the caller.
        this.iouId = iouId;//借条ID
    }

    @Override
    public void showBorrowerName(String borrowerName) {
        // An empty name is ignored and the earlier value stays. This callback is the only place
        // borrowerName is set.
        if (TextUtils.isEmpty(borrowerName)) {
            return;
        }

        this.borrowerName = borrowerName;
        borrowerNameText.setText(borrowerName);
    }

    public void setupDeleteButton() {
        // In the confirmation dialog, the positive button calls mPresenter.deleteDraft. The
        // negative callback does nothing here.
        bottomBar.setBackText("删除", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.onEvent(mContext, "draft_borrow_delete_click");
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
                builder.setTitle(getString(R.string.create_elec_borrow_dialog_content));
                builder.setMessage(getString(R.string.create_elec_borrow_dialog_content_sub));
                builder.setNegativeButton(getString(R.string.create_elec_borrow_dialog_continue_delete));
                builder.setPositiveButtonText(getString(R.string.create_elec_borrow_dialog_leave));
                builder.setOnClickListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void onPosClick() {
                        mPresenter.deleteDraft();
                    }

                    @Override
                    public void onNegClick() {

                    }
                });
                builder.create().show();
            }
        });
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Intent extras give the start mode. Values from savedInstanceState then replace them, so
        // a recreated screen keeps the ids it saved.
        Intent intent = getIntent();
        iouId = intent.getStringExtra("iou_id");
        squareApplyId = intent.getStringExtra("squareApplyId");
        qiCode = intent.getStringExtra("qicode");

        if (savedInstanceState != null) {
            iouId = savedInstanceState.getString("iou_id");
            squareApplyId = savedInstanceState.getString("squareApplyId");
            qiCode = savedInstanceState.getString("qicode");
        }

        // The order matters: views must be bound before mPresenter.init or any draft load can call
        // back into showIouData or showBorrowerName.
        initView();
        mPresenter.init();


        // This picks one of three modes: load a stored draft, edit a square application from
        // qiCode, or, when neither id is set, start an empty form.
        if (!TextUtils.isEmpty(iouId)) {
            mPresenter.loadDraft(iouId);
        } else if (!TextUtils.isEmpty(squareApplyId)) {

            //修改自己做的数据
            HMTopBarView topBarView = findViewById(R.id.topbar);
            topBarView.setTitle("修改申请书");
            bottomBar.updateTitle("保存并重新上架");
            loanerIcon.setImageResource(R.drawable.ic_arrow_right);

            Gson gson = new Gson();
            ElecBorrowDraftReqBean bean = null;
            try {
                // Any failure here, including a null result when qiCode is absent, is caught below
                // and only the placeholder lender is filled in.
                bean = gson.fromJson(qiCode, ElecBorrowDraftReqBean.class);

                //显示数据
                IouData data = new IouData();
                data.setBorrowerEmail(bean.getBorrowerEmail());
                data.setBorrowerAccount(bean.getBorrowerAccount());
                data.setRecvWay(bean.getBorrowerRecvWay());
                data.setTodo(bean.getTodo());
                // Square mode cannot edit the lender, so placeholder values are filled in to let
                // the lender check pass.
                data.setLoanerName("未知");
                data.setLoanerIDCardwith("000000");
                data.setOthersMobile(null);
                data.setAmount(bean.getAmount());
                data.setInterest(bean.getInterest());
                // The overdue type travels as text in fieldThree, which showIouData parses back to
                // an int.
                data.setFieldThree(bean.getOverdueInterestType()+"");
                data.setTransDeadLine(bean.getTransDeadLine());

                data.setScheduleReturnDate(bean.getScheduleReturnDate());
                data.setReturnMode(bean.getReturnMode());
                showIouData(data);
            } catch (Exception e) {
                e.printStackTrace();
                // Even when parsing fails, the same placeholder lender is set and the bar state is
                // refreshed, so the rest of the form can still be completed by hand.
                loanerName = "未知";
                loanerIdCard = "000000";
                loanerText.setText(loanerName + "/证件尾号" + loanerIdCard);
                refreshSubmitState();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code matches the one used in onClick for a single field. A result other
        // than RESULT_OK keeps the previous value.
        if (100 == requestCode) {

            if (RESULT_OK == resultCode) {
                borrowerEmail = data.getStringExtra("borrower_email");
                borrowerEmailText.setText(borrowerEmail);

                borrowerEmailIcon.setImageResource(R.drawable.ic_common_right);

                refreshSubmitState();
            }
        } else if (101 == requestCode) {

            if (RESULT_OK == resultCode) {
                borrowerAccount = data.getStringExtra("account_number");
                accountType = (AccountTypeEnum) data.getSerializableExtra("account_type");

                // The row shows the account type's name, a slash, and the account number.
                String account = accountType.getName() + "/" + borrowerAccount;
                borrowerAccountText.setText(account);
                borrowerAccountIcon.setImageResource(R.drawable.ic_common_right);

                refreshSubmitState();
            }
        } else if (102 == requestCode) {

            if (RESULT_OK == resultCode) {
                todo = data.getStringExtra("borrow_todo");
                todoText.setText(todo);

                todoIcon.setImageResource(R.drawable.ic_common_right);

                refreshSubmitState();
            }
        } else if (103 == requestCode) {

            if (RESULT_OK == resultCode) {
                loanerName = data.getStringExtra("lender_name");
                loanerIdCard = data.getStringExtra("lender_id_card");
                loanerMobile = data.getStringExtra("lender_mobile");

                loanerText.setText(loanerName + "/证件尾号" + loanerIdCard);
                loanerIcon.setImageResource(R.drawable.ic_common_right);

                refreshSubmitState();
            }
        } else if (107 == requestCode) {
            if (RESULT_OK == resultCode) {
                lastSendTime = data.getStringExtra("last_send_time");
                lastSendTimeText.setText(lastSendTime);
                lastSendTimeIcon.setImageResource(R.drawable.ic_common_right);

                // After a date changes, the time-rule dialog is shown only when both dates are
                // present and isDateValid fails.
                if (!isDateValid() && !TextUtils.isEmpty(lastSendTime) && !TextUtils.isEmpty(scheduleReturnDate)) {
                    showDateInvalidDialog();
                }

                refreshSubmitState();
            }
        } else if (108 == requestCode) {

            if (RESULT_OK == resultCode) {
                // If the extra is missing it falls back to 0, which the checks treat as not
                // entered.
                borrowAmount = data.getIntExtra("borrow_money", 0);
                try {
                    String chineseAmount = ChineseAmountUtils.toChineseAmount(String.valueOf(borrowAmount));//转大写
                    moneyText.setText(String.format("%d（%s圆整）", borrowAmount, chineseAmount));
                    moneyTipView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                moneyIcon.setImageResource(R.drawable.ic_common_right);

                refreshSubmitState();
            }
        } else if (109 == requestCode) {

            if (RESULT_OK == resultCode) {
                // Here the fallback 0 means interest-free, not unfilled, so a missing extra still
                // counts as filled.
                totalInterest = data.getIntExtra("total_interest", 0);

                updateInterestText();
                interestIcon.setImageResource(R.drawable.ic_common_right);

                refreshSubmitState();
            }
        } else if (110 == requestCode) {

            if (RESULT_OK == resultCode) {
                scheduleReturnDate = data.getStringExtra("borrow_time");
                borrowTimeText.setText(scheduleReturnDate);
                borrowTimeIcon.setImageResource(R.drawable.ic_common_right);

                if (!isDateValid() && !TextUtils.isEmpty(lastSendTime) && !TextUtils.isEmpty(scheduleReturnDate)) {
                    showDateInvalidDialog();
                }

                refreshSubmitState();
            }
        } else if (111 == requestCode) {
            if (RESULT_OK == resultCode) {
                int type = data.getIntExtra("type", 0);
                // The int type code is mapped back to the enum, and the row shows its description
                // followed by a per-day suffix.
                overdueRate = OverdueRateEnum.getOverdueRateByType(type);
                overdueRateText.setText(overdueRate.getDesc() + " / 每日");
                overdueRateIcon.setImageResource(R.drawable.ic_common_right);

                refreshSubmitState();
            }
        } else if (112 == requestCode) {
            if (RESULT_OK == resultCode) {
                // The icon turns to right only for a non-null choice. updateReturnWayText clears
                // the text when null comes back.
                returnWay = (ReturnWayEnumV2) data.getSerializableExtra("return_type");
                if (returnWay != null) {
                    returnWayIcon.setImageResource(R.drawable.ic_common_right);
                }
                updateReturnWayText();

                refreshSubmitState();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The draft id is handed back to the calling screen only when one exists. Leaving this way
        // does not save anything.
        if (!TextUtils.isEmpty(iouId)) {
            Intent intent = new Intent();
            intent.putExtra("iou_id", iouId);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each field branch opens its editor with the current value so it can be shown for
        // editing. The result returns to onActivityResult under the same request code.
        if (R.id.layout_borrower_name == id || R.id.tv_borrower_name_value == id) {
            //借款人用户姓名
            LoanNoticeDialogs.showBorrowerAgreementNotice(this);

        } else if (R.id.img_last_send_time == v.getId() || R.id.tv_notaryMsg == v.getId()) {
            //点击公证图标
            LoanNoticeDialogs.showNotaryNotice(this);

        } else if (R.id.tv_borrower_email_value == id || R.id.img_email_status == id) {
            //借款人的邮箱
            Intent intent = new Intent(mContext, InputBorrowEmailActivity.class);
            intent.putExtra("borrower_email", borrowerEmail);
            startActivityForResult(intent, 100);
        } else if (R.id.tv_account_value == id || R.id.img_account_status == id) {
            //收款账户
            Intent intent = new Intent(mContext, InputReceiveMoneyAccountActivity.class);
            // The stored account is passed on only when both the number and the type are known.
            // The type goes out as its int code, while the editor returns the enum itself as a
            // Serializable.
            if (!TextUtils.isEmpty(borrowerAccount) && accountType != null) {
                intent.putExtra("account_number", borrowerAccount);
                intent.putExtra("account_type", accountType.getType());
            }
            startActivityForResult(intent, 101);
        } else if (R.id.tv_borrow_todo_value == id || R.id.img_todo_status == id) {
            //借款用途
            Intent intent = new Intent(mContext, InputBorrowTodoActivity.class);
            intent.putExtra("borrow_todo", todo);
            startActivityForResult(intent, 102);
        } else if (R.id.tv_lender_value == id || R.id.img_lender_status == id) {
            //借出方
            Intent intent = new Intent(mContext, InputLenderNameActivity.class);
            intent.putExtra("lender_name", loanerName);
            intent.putExtra("lender_id_card", loanerIdCard);
            intent.putExtra("lender_mobile", loanerMobile);
            startActivityForResult(intent, 103);
        } else if (R.id.tv_last_send_time_value == id || R.id.img_last_send_time_status == id) {
            //最晚汇款时间
            Intent intent = new Intent(mContext, InputLastSendTimeActivity.class);
            intent.putExtra("last_send_time", lastSendTime);
            startActivityForResult(intent, 107);
        } else if (R.id.tv_borrow_money_value == id || R.id.img_money_status == id) {
            //借款金额（RMB）
            Intent intent = new Intent(mContext, InputBorrowMoneyActivity.class);
            intent.putExtra("borrow_money", borrowAmount);
            startActivityForResult(intent, 108);
        } else if (R.id.tv_total_interest_value == id || R.id.img_interest_status == id) {
            //利息（总利息）
            Intent intent = new Intent(mContext, InputTotalInterestActivity.class);
            intent.putExtra("total_interest", totalInterest);
            startActivityForResult(intent, 109);
        } else if (R.id.tv_borrow_time_value == id || R.id.img_borrow_time_status == id) {
            //借款期限
            Intent intent = new Intent(mContext, InputBorrowTimeActivity.class);
            intent.putExtra("borrow_time", scheduleReturnDate);
            startActivityForResult(intent, 110);
        } else if (R.id.tv_return_mode_value == id || R.id.img_return_mode_status == id) {
            //还款方式
            IouCreateNavigator.openInputReturnType(this, returnWay, 112);

        } else if (R.id.tv_overdue_rate_value == id || R.id.img_overdue_rate_status == id) {
            //逾期利息费率（如果过了约定的还款时间后，没有及时的还款时需要支付的费率）
            Intent intent = new Intent(mContext, InputOverdueInterestActivity.class);
            // The current enum is passed as a Serializable extra. The editor answers with an int
            // "type" that onActivityResult maps back to the enum.
            intent.putExtra("type", overdueRate);
            startActivityForResult(intent, 111);

        } else if (R.id.tv_agreement == id || R.id.img_agreement_status == id) {
            //加载电子借条条约的界面
            String appBaseUrl = BaseBizAppLike.getInstance().getAppSecret();
            // The treaty page address is a fixed path appended to the base string taken from
            // BaseBizAppLike.
            String url = appBaseUrl + "/IOU-LVY/moreTreatyAll.html";
            IouCreateNavigator.openTreatyPage(this, url, "treatyOne");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the three mode ids are saved, not the field values. After recreation, the form is
        // refilled only by loadDraft or by parsing qiCode again.
        outState.putString("iou_id", iouId);
        outState.putString("squareApplyId", squareApplyId);
        outState.putString("qicode", qiCode);
    }

    @Override
    public void showIouData(IouData iouData) {

        // This overwrites every form field from the record. It serves both presenter-loaded drafts
        // and the square JSON built in initEventAndData.
        borrowerEmail = iouData.getBorrowerEmail();
        borrowerEmailText.setText(borrowerEmail);

        borrowerAccount = iouData.getBorrowerAccount();
        // The account type is looked up from the receiving method even when the account is empty,
        // but the row text is set only when there is an account.
        accountType = AccountTypeEnum.getInstance(iouData.getRecvWay());

        if (!TextUtils.isEmpty(borrowerAccount)) {
            String account = accountType.getName() + "/" + borrowerAccount;
            borrowerAccountText.setText(account);
        }

        todo = iouData.getTodo();
        todoText.setText(todo);

        loanerName = iouData.getLoanerName();
        loanerIdCard = iouData.getLoanerIDCardwith();
        // The lender row is written only when both the name and the ID tail are present. The
        // fields themselves are still assigned, even if null.
        if (!TextUtils.isEmpty(loanerName) && !TextUtils.isEmpty(loanerIdCard)) {
            loanerText.setText(loanerName + "/证件尾号" + loanerIdCard);
        }
        loanerMobile = iouData.getOthersMobile();

        if (!TextUtils.isEmpty(iouData.getTransDeadLine())) {
            try {
                // This reverses buildDraftReq's format: "yyyy-MM-dd 23:59:59" becomes dotted, and
                // cutting to 10 characters leaves "yyyy.MM.dd".
                lastSendTime = iouData.getTransDeadLine().replaceAll("-", ".");
                if (lastSendTime.length() > 10) {
                    lastSendTime = lastSendTime.substring(0, 10);
                }
                lastSendTimeText.setText(lastSendTime);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (!TextUtils.isEmpty(iouData.getScheduleReturnDate())) {
            try {
                scheduleReturnDate = iouData.getScheduleReturnDate().replaceAll("-", ".");
                if (scheduleReturnDate.length() > 10) {
                    scheduleReturnDate = scheduleReturnDate.substring(0, 10);
                }
                borrowTimeText.setText(scheduleReturnDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The amount is cast to int, which drops any fractional part. A non-positive amount leaves
        // the amount row unchanged.
        borrowAmount = (int) iouData.getAmount();
        if (borrowAmount > 0) {
            try {
                String chineseAmount = ChineseAmountUtils.toChineseAmount(String.valueOf(borrowAmount));//转大写
                moneyText.setText(String.format("%d（%s圆整）", borrowAmount, chineseAmount));
                moneyTipView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A stored 0 is shown as interest-free by updateInterestText.
        totalInterest = (int) iouData.getInterest();
        updateInterestText();

        if (!TextUtils.isEmpty(iouData.getFieldThree())) {
            try {
                int type = Integer.parseInt(iouData.getFieldThree());
                overdueRate = OverdueRateEnum.getOverdueRateByType(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A missing or unparseable type falls back to Default, so after this line overdueRate is
        // non-null.
        if (overdueRate == null) {
            overdueRate = OverdueRateEnum.Default;
        }
        overdueRateText.setText(overdueRate.getDesc() + " / 每日");

        // The repayment mode is replaced only when the record has one. Otherwise the previous
        // choice stays.
        if (!TextUtils.isEmpty(iouData.getReturnMode())) {
            returnWay = ReturnWayEnumV2.getInstance(iouData.getReturnMode());
            updateReturnWayText();
        }

        // The agreement counts as accepted when fieldTwo is "1" or when an existing draft is being
        // edited. The square-mode record never sets fieldTwo and has no iouId, so agreement stays
        // unset there.
        if ("1".equals(iouData.getFieldTwo()) || !TextUtils.isEmpty(iouId)) {
            agreeState = 1;
            agreeIcon.setImageResource(R.drawable.ic_common_right);
            agreeText.setText("完全同意");
        }

        // Recolours the bar to match the loaded values. This also repaints the date icons when
        // every earlier field is filled.
        refreshSubmitState();
    }

    @Override
    protected ElecBorrowDraftPresenterImpl initPresenter() {
        return new ElecBorrowDraftPresenterImpl(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_elec_borrow_confirm_ex;
    }

    private void showOverInterestDialog(float interestRate, int interestLimit) {
        // "###.##" prints at most two decimals and drops trailing zeros, so 36.5 shows as "36.5".
        DecimalFormat df = new DecimalFormat("###.##");

        StringBuffer sb = new StringBuffer();
        sb.append("目前合计利息=¥").append(totalInterest)
                .append("（年利率为")
                .append(df.format(interestRate)).append("%）").append("\n")
                .append("国家标准：建议年化24%=¥").append(interestLimit).append("\n\n")
                .append("普法提示：年利率在24%~36%的民间借贷属于自然债务，当事人愿意自动履行，法院也不反对，如果产生纠纷，借款人不能要求返还已经支付的利息。");

        SpannableString spannableString = new SpannableString(sb.toString());
        // The indices split the message into spans. Dark text runs from the start through "%）",
        // blue text runs from "国家标准" up to the blank line, and the 11dp size covers both lines.
        // The legal notice after the blank line keeps the dialog's default style.
        int endIndex = sb.indexOf("%）") + 2;
        int startIndex = sb.indexOf("国家标准");
        int finalIndex = sb.indexOf("\n\n");
        spannableString.setSpan(new ForegroundColorSpan(0xff111111), 0, endIndex, 0);
        spannableString.setSpan(new ForegroundColorSpan(0xff4a90e2), startIndex, finalIndex, 0);
        int dp11 = DensityUtil.dp2px(mContext, 11f);
        spannableString.setSpan(new AbsoluteSizeSpan(dp11), 0, finalIndex, 0);

        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setTitle("超过24%年利率");
        builder.setMessage(spannableString);
        builder.setPositiveButtonText("自愿接受");
        // The negative button reopens the interest editor under request 109, so the new value
        // flows through onActivityResult. The positive button submits at the current rate.
        builder.setNegativeButton("重新修改");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onNegClick() {
                //修改
                Intent intent = new Intent(mContext, InputTotalInterestActivity.class);
                intent.putExtra("total_interest",totalInterest);
                CreateOrModicExActivity.this.startActivityForResult(intent, 109);
            }

            @Override
            public void onPosClick() {
                //接受
                submitDraft();
            }
        });
        builder.create().show();
    }

    private void showIllegalInterestDialog(float interestRate, int interestLimit) {
        // Unlike the over-24% dialog, this one has only a re-edit button, so an interest above the
        // 36% line can never reach submitDraft.
        DecimalFormat df = new DecimalFormat("###.##");

        StringBuffer sb = new StringBuffer();
        sb.append("目前合计利息=¥").append(totalInterest)
                .append("（年利率为")
                .append(df.format(interestRate)).append("%）").append("\n")
                .append("国家标准：建议年化24%=¥").append(interestLimit).append("\n\n")
                .append("普法提示：以超过36%的实际年利率实施非法放贷行为，用户可以收集相关信息予以警告或者报警处理。");

        SpannableString spannableString = new SpannableString(sb.toString());
        // Same span layout as in showOverInterestDialog: dark first line, blue limit line, and
        // 11dp size for both.
        int endIndex = sb.indexOf("%）") + 2;
        int startIndex = sb.indexOf("国家标准");
        int finalIndex = sb.indexOf("\n\n");
        spannableString.setSpan(new ForegroundColorSpan(0xff111111), 0, endIndex, 0);
        spannableString.setSpan(new ForegroundColorSpan(0xff4a90e2), startIndex, finalIndex, 0);
        int dp11 = DensityUtil.dp2px(mContext, 11f);
        spannableString.setSpan(new AbsoluteSizeSpan(dp11), 0, finalIndex, 0);

        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setTitle("平台严禁超利贷");
        builder.setMessage(spannableString);
        builder.setPositiveButtonText("重新修改");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                //修改
                Intent intent = new Intent(mContext, InputTotalInterestActivity.class);
                intent.putExtra("total_interest",totalInterest);
                CreateOrModicExActivity.this.startActivityForResult(intent, 109);
            }

            @Override
            public void onNegClick() {
            }
        });
        builder.create().show();
        // The super-limit record is sent each time this dialog is shown, right after it opens and
        // whatever the user then taps.
        saveSuperInterestLimit();
    }


    @Override
    public void showDraftRequest(ElecBorrowDraftReqBean reqBean) {
        // Maps the saved request to the parameters of the PDF payment step and opens it. The note
        // id comes from the request the presenter returned.
        PayByCreateElecBorrowPDFParamBean paramBean = new PayByCreateElecBorrowPDFParamBean();
        paramBean.setIouId(reqBean.getId());
        paramBean.setBorrowerName(reqBean.getBorrowerName());
        paramBean.setLoanerName(reqBean.getLoanerName());
        paramBean.setReturnTime(reqBean.getScheduleReturnDate());
        paramBean.setAmount(reqBean.getAmount());
        //添加归还方式
        paramBean.setReturnMode(reqBean.getReturnMode());
        IouCreateNavigator.openPayByCreatePdf(mContext, paramBean, false);
    }

    @Override
    public void showTreatyResult(boolean state, String stateStr) {
        // true sets state 1, meaning agreed, and false sets 2, meaning declined. The caller's text
        // is shown as is and the bar is recoloured.
        if (state) {
            agreeState = 1;
            agreeIcon.setImageResource(R.drawable.ic_common_right);
        } else {
            agreeState = 2;
        }
        agreeText.setText(stateStr);
        refreshSubmitState();
    }
}
