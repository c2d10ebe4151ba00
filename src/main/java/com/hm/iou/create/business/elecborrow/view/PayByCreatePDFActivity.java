/*
 * Shows the cost of signing an electronic borrowing contract and lets the user pay, choose a
 * signature package or coupon, and confirm with a password. Startup reads the IOU data, gives its
 * id to the presenter, fills the summary rows and then asks the presenter to load. The presenter
 * answers through the ElecBorrowListView callbacks, which update text fields and open package,
 * coupon and notice dialogs. Picks made in those dialogs, and results from screens started for a
 * result, go back to the presenter as calls.
 */
package com.hm.iou.create.business.elecborrow.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.create.R;
import com.hm.iou.create.R2;
import com.hm.iou.create.bean.PayByCreateElecBorrowPDFParamBean;
import com.hm.iou.create.business.comm.PayCouponListAdapter;
import com.hm.iou.create.business.comm.MoneyFormatter;
import com.hm.iou.create.business.comm.PayPackageListAdapter;
import com.hm.iou.create.elecborrow.ElecBorrowListView;
import com.hm.iou.create.elecborrow.confirm.ElecBorrowConfirmPresenter;
import com.hm.iou.log.LogHelper;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.dict.ReturnWayEnumV2;
import com.hm.iou.tools.ChineseAmountUtils;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.uikit.dialog.ContentDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PayByCreatePDFActivity extends BaseActivity<ElecBorrowConfirmPresenter> implements ElecBorrowListView {

    @BindView(R2.id.v_top_bar)
    HMTopBarView mTopBar;

    @BindView(R2.id.iv_iou)
    ImageView mIvIOU;

    @BindView(R2.id.tv_borrow_money)
    TextView mTvBorrowMoney;

    @BindView(R2.id.tv_lender_name)
    TextView mTvLenderName;

    @BindView(R2.id.tv_borrower_name)
    TextView mTvBorrowerName;

    @BindView(R2.id.tv_return_time)
    TextView mTvReturnTime;

    @BindView(R2.id.tv_return_type)
    TextView mTvReturnType;

    @BindView(R2.id.tv_need_signature_num)
    TextView mTvNeedSignatureNum;

    @BindView(R2.id.tv_have_signature_num)
    TextView mTvHaveSignatureNum;

    @BindView(R2.id.tv_need_money)
    TextView mTvNeedMoney;

    @BindView(R2.id.btn_refresh)
    Button btnRefresh;

    @BindView(R2.id.btn_pay_by_other)
    Button btnPayByOther;

    @BindView(R2.id.btn_pay)
    Button mBtnPay;

    @BindView(R2.id.ll_pay_extra_money)
    LinearLayout mLlPayExtraMoney;

    @BindView(R2.id.ll_coupon_info)
    LinearLayout mLlCouponInfo;

    @BindView(R2.id.tv_extra_money)
    TextView mTvExtraMoney;

    @BindView(R2.id.tv_coupon_info)
    TextView mTvCouponInfo;

    /**
     * Parcelable IOU data from the intent or from saved state; initEventAndData finishes the
     * screen when it is null, so later code reads it without null checks.
     */
    private PayByCreateElecBorrowPDFParamBean iouInfo;
    /**
     * Only passed on to confirmBorrow; it is saved and restored together with iouInfo.
     */
    private boolean createdByBorrowCode = false;
    /**
     * Last formatted payable amount from setCount, reused in the exit dialog text; it is null
     * until setCount has succeeded once.
     */
    private String payMoneyText;

    @Override
    protected int getLayoutId() {
        return R.layout.cc_activity_pay_by_create_pdf;
    }

    private void initViews() {
        mTopBar.setOnMenuClickListener(new HMTopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                ShareReporter.report("borrow_pay_history", "");
                Router.getInstance().resolve("hmiou://m.54jietiao.com/pay/history").navigate(mContext);
            }

            @Override
            public void onClickImageMenu() {

            }
        });

        mTopBar.setOnBackClickListener(new HMTopBarView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                ShareReporter.report("borrow_pay_exit", "");

                // The exit dialog quotes the payable amount, the lender name and the loan amount.
                // Its positive button only closes the dialog. Its negative button navigates to the
                // main index route and finishes this screen.
                String lenderName = iouInfo.getLoanerName();
                String money = iouInfo.getAmount() + "";
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
                builder.setMessageGravity(3);
                builder.setMessage(String.format("支付%S就能向 【%S】借￥%S，有借条借款更容易，您确定要退出并终止签署吗？", payMoneyText, lenderName, money));
                builder.setPositiveButtonText("取消");
                builder.setNegativeButton("确定");
                builder.setOnClickListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void onPosClick() {

                    }

                    @Override
                    public void onNegClick() {
                        Router.getInstance().resolve("hmiou://m.54jietiao.com/main/index").navigate(mContext);
                        finish();
                    }
                });
                builder.create().show();
            }
        });

        mTvBorrowMoney.setText(MoneyFormatter.formatMoney(iouInfo.getAmount()));
        mTvLenderName.setText(iouInfo.getLoanerName());
        mTvBorrowerName.setText(iouInfo.getBorrowerName());
        mTvReturnTime.setText("最近归还     " + formatDate(iouInfo.getReturnTime(), "yyyy.MM.dd"));
        // Only these two return modes set the text; any other mode leaves whatever text the layout
        // already holds.
        if (ReturnWayEnumV2.Full.getType().equals(iouInfo.getReturnMode())) {
            mTvReturnType.setText("归还方式     到期归还");
        } else if (ReturnWayEnumV2.OneMonth.getType().equals(iouInfo.getReturnMode())) {
            mTvReturnType.setText("归还方式     分期归还");
        }
    }

    /**
     * Parses dateTime with the fixed pattern year-month-day hour:minute:second and reprints it in
     * newPattern. Empty input, a time at the epoch (getTime of zero) and any parse failure all
     * give an empty string, so the row then shows only its label. With "yyyy.MM.dd" the time part
     * is dropped and the dashes become dots.
     */
    private String formatDate(String dateTime, String newPattern) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = sdf.parse(dateTime);
            if (d.getTime() == 0) {
                return "";
            }
            return new SimpleDateFormat(newPattern).format(d);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void setPosition(int position) {
        // The int goes straight to setVisibility, so callers must pass a View visibility constant
        // such as View.VISIBLE or View.GONE.
        mLlCouponInfo.setVisibility(position);
    }

    @Override
    public void showTotal(int usableCount) {
        mTvHaveSignatureNum.setText(usableCount + "次");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Intent extras are read first and are then replaced by saved state when the activity is
        // recreated.
        iouInfo = getIntent().getParcelableExtra("iou_info");
        createdByBorrowCode = getIntent().getBooleanExtra("is_created_by_borrow_code", false);

        if (savedInstanceState != null) {
            iouInfo = savedInstanceState.getParcelable("iou_info");
            createdByBorrowCode = savedInstanceState.getBoolean("is_created_by_borrow_code", false);
        }

        // It must stop here, because initViews dereferences iouInfo throughout.
        if (iouInfo == null) {
            finish();
            return;
        }

        // The id has to reach the presenter before the first load call below.
        mPresenter.setIouId(iouInfo.iouId);

        initViews();

        // The first load skips the seal check; the variant with the seal check runs only when
        // request code 100 returns RESULT_OK.
        mPresenter.loadWithoutSealCheck();
    }

    @Override
    public void showPhone(String couponInfo) {
        // Despite the callback name, the string goes into the coupon info label; showName below
        // likewise fills the extra-money label.
        mTvCouponInfo.setText(couponInfo);
    }

    @Override
    public void showName(String name) {
        mTvExtraMoney.setText(name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 reloads with the seal check only on RESULT_OK; a canceled result changes
        // nothing.
        if (100 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                mPresenter.loadWithSealCheck();
            }
        } else if (101 == requestCode) {
            //密码签署并且验证成功
            if (Activity.RESULT_OK == resultCode && data != null) {
                String pwd = data.getStringExtra("pwd");
                String signId = data.getStringExtra("sign_id");
                LogHelper.logInfo("SignId = " + signId);
                // The password and sign id are forwarded as read, together with the IOU id and
                // createdByBorrowCode, to confirm the borrowing.
                mPresenter.confirmBorrow(iouInfo.getIouId(), signId, pwd, createdByBorrowCode);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The report runs after super, so it is still sent when the back press finishes the
        // activity.
        ShareReporter.report("borrow_pay_exit", "");
    }

    /**
     * The annotation uses R2 ids, while the body compares against R.id, the runtime ids of the
     * same views. All eight listed views are routed here.
     */
    @OnClick({R2.id.iv_signature_have_tip, R2.id.iv_signature_need_tip, R2.id.ll_back, R2.id.btn_refresh,
            R2.id.btn_pay_by_other, R2.id.btn_pay, R2.id.ll_pay_extra_money, R2.id.ll_coupon_info})
    public void onClick(View v) {

        int viewId = v.getId();

        if (R.id.iv_signature_have_tip == viewId) {
            ShareReporter.report("borrow_pay_use_count", "");
            //显示签章使用次数
            mPresenter.showSignCount();
        } else if (R.id.iv_signature_need_tip == viewId) {
            ShareReporter.report("borrow_pay_consume_count", "");
            //展示需要签章的次数
            mPresenter.showNotice();
        } else if (R.id.ll_back == viewId) {
            // ll_back goes through onBackPressed, so it closes with a single exit report and no
            // dialog, unlike the top bar back button, which asks for confirmation first.
            onBackPressed();
        } else if (R.id.btn_refresh == viewId) {
            //刷新按钮
            ShareReporter.report("borrow_pay_refresh", "");
            mPresenter.loadWithoutSealCheck();
        } else if (R.id.btn_pay_by_other == viewId) {
            //无操作
        } else if (R.id.btn_pay == viewId) {
            ShareReporter.report("borrow_pay_sign", "");
            mPresenter.goPay();
        } else if (R.id.ll_pay_extra_money == viewId) {        //其他支付套餐费用按钮
            ShareReporter.report("borrow_pay_package", "");
            mPresenter.showSignPackages();
        } else if (R.id.ll_coupon_info == viewId) {        //优惠金额信息按钮，点击展开优惠券列表
            ShareReporter.report("borrow_pay_coupon", "");
            mPresenter.showCouponList();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are read back in initEventAndData under the same keys.
        outState.putParcelable("iou_info", iouInfo);
        outState.putBoolean("is_created_by_borrow_code", createdByBorrowCode);
    }

    @Override
    protected ElecBorrowConfirmPresenter initPresenter() {
        // The activity is passed for both constructor parameters.
        return new ElecBorrowConfirmPresenter(this, this);
    }

    @Override
    public void showRange(int remainAmount, int needMinAmount) {
        // Inflated without a parent, because the dialog supplies its own container. The two counts
        // are shown as plain numbers.
        View contentView = getLayoutInflater().inflate(R.layout.cc_view_signature_range_notice, null);
        TextView tvUsable = (TextView) contentView.findViewById(R.id.tv_usable_num);
        TextView tvFree = (TextView) contentView.findViewById(R.id.tv_free_num);
        tvUsable.setText(remainAmount + "");
        tvFree.setText(needMinAmount + "");

        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setTitle("可用签章次数");
        builder.setCustomView(contentView);
        builder.setPositiveButtonText("知道了");
        builder.create().show();
    }

    @Override
    public void setSelectedIndex(int index) {
        // The index is shown as the count of signatures needed, followed by the "次" suffix.
        mTvNeedSignatureNum.setText(index + "次");
    }

    @Override
    public void setCount(int money) {
        // A negative amount is clamped to zero before formatting, so for example -30 is shown the
        // same as 0.
        long m = money > 0 ? money : 0;
        String convertMoneyText;
        try {
            convertMoneyText = ChineseAmountUtils.formatAmount(m);
            // A formatted zero is replaced by "0", so an amount of zero reads "0元" and not
            // "0.00元".
            if ("0.00".equals(convertMoneyText)) {
                convertMoneyText = "0";
            }
            payMoneyText = convertMoneyText + "元";
            mTvNeedMoney.setText(payMoneyText);
        } catch (Exception e) {
            // If formatting throws, both payMoneyText and the label keep their previous values.
            e.printStackTrace();
        }
    }

    @Override
    public void setEnabledState(boolean isEnablePay) {
        mBtnPay.setEnabled(isEnablePay);
    }

    @Override
    public void showTip(String tip) {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setTitle("需要消耗次数");
        builder.setMessage(tip);
        builder.setPositiveButtonText("知道了");
        builder.create().show();
    }

    @Override
    public void showItemList(List<PayPackageListAdapter.BusinessSelectItemBean> list, int suffiCount, int checkPosition) {

        // The dialog is created before the listener, so the anonymous listener can capture it as
        // final and dismiss it after a pick.
        View contentView = LayoutInflater.from(this).inflate(R.layout.cc_package_dialog, null);

        ContentDialog.Builder builder = new ContentDialog.Builder(this);
        builder.setTitle("购买签章费用");
        builder.setContentView2(contentView);
        final Dialog dialog = builder.create();

        TextView signSumText = (TextView) contentView.findViewById(R.id.tv_sign_sum);
        // The shortfall hint appears only when suffiCount is positive; zero or a negative value
        // hides it.
        if (suffiCount > 0) {
            signSumText.setText(String.format("签署当前合同，您至少还需要充%d次签章", suffiCount));
        } else {
            signSumText.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_package);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        PayPackageListAdapter adapter = new PayPackageListAdapter();
        adapter.setNewData(list);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                PayPackageListAdapter adapter = ((PayPackageListAdapter) baseQuickAdapter);
                // A tap on an item child marks that row selected, sends its package id to the
                // presenter and closes the dialog.
                adapter.setSelectedPosition(i);
                PayPackageListAdapter.BusinessSelectItemBean selectItemBean = adapter.getItem(i);
                mPresenter.selectPackage(selectItemBean.getPackageId());
                dialog.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        // The initial selection is applied after the adapter is attached; checkPosition indexes
        // into list.
        adapter.setSelectedPosition(checkPosition);

        dialog.show();
    }

    @Override
    public void showCardList(List<PayCouponListAdapter.CouponItem> list, int checkPosition) {

        // Same pattern as the package dialog, but the RecyclerView itself is the content view,
        // with no header, and its over-scroll effect is turned off.
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        ContentDialog.Builder builder = new ContentDialog.Builder(this);
        builder.setTitle("费用优惠");
        builder.setContentView2(recyclerView);
        final Dialog dialog = builder.create();

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        PayCouponListAdapter adapter = new PayCouponListAdapter();
        adapter.setNewData(list);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                PayCouponListAdapter adapter1 = ((PayCouponListAdapter) baseQuickAdapter);
                adapter1.setSelectedPosition(i);
                PayCouponListAdapter.CouponItem selectItem = adapter1.getItem(i);
                // The coupon id of the tapped row goes to the presenter before the dialog closes.
                mPresenter.selectCoupon(selectItem.getCouponId());
                dialog.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setSelectedPosition(checkPosition);

        dialog.show();
    }

}
