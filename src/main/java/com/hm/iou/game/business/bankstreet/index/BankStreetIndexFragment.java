/*
 * Hosts the bank street pages as child views stacked in one FrameLayout. Each page helper is
 * created on first request and added to the frame once; after that it is only shown or hidden by
 * changing its visibility, so its state is kept between showings. At start the presenter chooses
 * between the first-open page and the bank list. The data setters write to pages that must already
 * exist. onDestroy tears down every helper created so far.
 */
package com.hm.iou.game.business.bankstreet.index;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.hm.iou.game.R;
import com.hm.iou.game.business.bankstreet.backmoney.BackMoneyViewHelper;
import com.hm.iou.game.business.bankstreet.bankdetail.BankDetailViewHelper;
import com.hm.iou.game.business.bankstreet.banklist.BankListViewHelper;
import com.hm.iou.game.business.bankstreet.receiptcreate.ReceiptCreateViewHelper;
import com.hm.iou.game.business.bankstreet.receiptdetail.ReceiptDetailViewHelper;
import com.hm.iou.game.business.bankstreet.receiptlist.ReceiptListViewHelper;
import com.hm.iou.game.business.bankstreet.receiptlist.item.ReceiptInfo;
import com.hm.iou.game.mvp.BaseMvpFragment;

public class BankStreetIndexFragment extends BaseMvpFragment<BankStreetIndexPresenter> implements
        BankStreetIndexView{

    /**
     * Every page view is added to this frame, and views added later sit above earlier ones.
     */
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    //首次开通银行流水页面
    private FirstOpenBankStreetViewHelper firstOpenHelper;
    //银行列表
    private BankListViewHelper bankListHelper;
    //银行详情
    private BankDetailViewHelper bankDetailHelper;
    //流水单列表
    private ReceiptListViewHelper receiptListHelper;
    //还款
    private BackMoneyViewHelper backMoneyHelper;
    //流水单请求
    private ReceiptCreateViewHelper receiptCreateHelper;
    //流水单详情
    private ReceiptDetailViewHelper receiptDetailHelper;


    /**
     * The label is only stored in the arguments; nothing in this class reads it back.
     */
    public static BankStreetIndexFragment newInstance(String label) {
        BankStreetIndexFragment fragment = new BankStreetIndexFragment();
        Bundle args = new Bundle();
        args.putString("label", label);
        fragment.setArguments(args);
        return fragment;
    }
    //显示还款页面
    public void showBackMoney(boolean bool){
        // The first call builds the page and adds it to the frame, even when it is passed false.
        if(backMoneyHelper==null){
            backMoneyHelper=new BackMoneyViewHelper(this);
            mFlContent.addView(backMoneyHelper.getRootView());
        }
        // Hidden pages are set INVISIBLE, so they keep their layout space in the frame.
        backMoneyHelper.getRootView().setVisibility(bool ? View.VISIBLE:View.INVISIBLE);
    }
    //显示银行详情
    public void showBankDetail(boolean bool){
        // Must run before setBankDetail, which writes to the page created here.
        if(bankDetailHelper==null){
            bankDetailHelper=new BankDetailViewHelper(this);
            mFlContent.addView(bankDetailHelper.getRootView());
        }
        bankDetailHelper.getRootView().setVisibility(bool ? View.VISIBLE:View.INVISIBLE);
    }

    //显示请假条界面
    public void showReceiptCreate(boolean bool){
        // Must run before setReceiptCreateData, which uses the page created here.
        if(receiptCreateHelper==null){
            receiptCreateHelper=new ReceiptCreateViewHelper(this);
            mFlContent.addView(receiptCreateHelper.getRootView());
        }
        receiptCreateHelper.getRootView().setVisibility(bool ? View.VISIBLE:View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hmgame_fragment_bank_street_index;
    }

    //流水单详情
    public void showReceiptDetail(boolean bool){
        // Must run before showReceiptPaidState or setReceiptDetail, which use this page directly.
        if(receiptDetailHelper==null){
            receiptDetailHelper=new ReceiptDetailViewHelper(this);
            mFlContent.addView(receiptDetailHelper.getRootView());
        }
        receiptDetailHelper.getRootView().setVisibility(bool ? View.VISIBLE:View.INVISIBLE);
    }
    //显示流水单列表
    public void showReceiptList(boolean bool){
        // Opened from the receipt icon in the bank list helper.
        if(receiptListHelper==null){
            receiptListHelper=new ReceiptListViewHelper(this);
            mFlContent.addView(receiptListHelper.getRootView());
        }
        receiptListHelper.getRootView().setVisibility(bool ? View.VISIBLE:View.INVISIBLE);
    }
    @Override
    public void showFirstOpen(String number) {
        // Always made visible here; in this class only hideOtherPages hides it again.
        if (firstOpenHelper == null) {
            firstOpenHelper=new FirstOpenBankStreetViewHelper(this);
            mFlContent.addView(firstOpenHelper.getRootView());
        }
        firstOpenHelper.getRootView().setVisibility(View.VISIBLE);
        // setNumber ignores an empty or null value, so the text already shown stays.
        firstOpenHelper.setNumber(number);
    }
    @Override
    protected void initView(Bundle bundle) {
        // The first page shown depends on cached user info and, when needed, a server check in the
        // presenter.
        mPresenter.loadBankStreetStatus();
    }
    public void showReceiptPaidState(){
        // Requires showReceiptDetail to have created the page first.
        receiptDetailHelper.showPaidState();
    }
    //关闭借款页面：先收起键盘，页面由借款页自己稍后隐藏
    public void onCloseReceiptCreate() {
        hideSoftKeyboard();
    }

    //流水单请求
    public void setReceiptCreateData(int creditLine,String code){
        // Requires showReceiptCreate to have created the page; both values go to the page
        // unchanged.
        receiptCreateHelper.setBankLimit(creditLine,code);
    }
    @Override
    public void showBankList() {
        // hideOtherPages does not touch the list, so once it is shown it stays visible under the
        // other pages.
        if (bankListHelper == null) {
            bankListHelper = new BankListViewHelper(this);
            mFlContent.addView(bankListHelper.getRootView());
        }
        bankListHelper.getRootView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs before the page helpers are destroyed.
        super.onDestroy();
        // The null checks skip pages that were never opened.
        if (bankListHelper != null) {
            bankListHelper.destroy();
        }
        if (firstOpenHelper != null) {
            firstOpenHelper.destroy();
        }
        if (bankDetailHelper != null) {
            bankDetailHelper.destroy();
        }
        if (receiptListHelper != null) {
            receiptListHelper.destroy();
        }
        if (receiptDetailHelper != null) {
            receiptDetailHelper.destroy();
        }
        if (receiptCreateHelper != null) {
            receiptCreateHelper.destroy();
        }
        if (backMoneyHelper != null) {
            backMoneyHelper.destroy();
        }
    }
    //显示银行详情
    public void setBankDetail(int quota,String name,String code){
        // Requires showBankDetail to have created the page; both callers in this document call it
        // first.
        bankDetailHelper.showBorrowInfo(quota,name,code);
    }
    @Override
    protected BankStreetIndexPresenter createPresenter() {
        // The presenter receives this fragment as its view.
        return new BankStreetIndexPresenter(mContext,this);
    }

    //显示流水账信息
    public void setReceiptDetail(ReceiptInfo receiptInfo){
        //设置流水单信息
        receiptDetailHelper.showReceipt(receiptInfo);
    }
    public void setBackMoneyInfo(int rate,int payMoney,String code){
        // Requires showBackMoney to have created the page first.
        backMoneyHelper.showBackMoneyInfo(rate,payMoney,code);
    }

    /**
     * Hides every created page except the bank list, which callers show next; pages that were
     * never created are skipped.
     */
    public void hideOtherPages() {
        if (firstOpenHelper != null) {
            firstOpenHelper.getRootView().setVisibility(View.INVISIBLE);
        }
        if (bankDetailHelper!=null){
            bankDetailHelper.getRootView().setVisibility(View.INVISIBLE);
        }
        if (receiptListHelper!=null){
            receiptListHelper.getRootView().setVisibility(View.INVISIBLE);
        }
        if (receiptDetailHelper!=null){
            receiptDetailHelper.getRootView().setVisibility(View.INVISIBLE);
        }
        if (receiptCreateHelper!=null){
            receiptCreateHelper.getRootView().setVisibility(View.INVISIBLE);
        }
        if (backMoneyHelper!=null){
            backMoneyHelper.getRootView().setVisibility(View.INVISIBLE);
        }
    }


}
