/*
 * Shows the repayment panel for one receipt. showBackMoneyInfo stores the receipt id, shows
 * principal, interest and total, and grays the repay button when the cached cash is below the
 * total. A tap on the button passes the stored id to the presenter's submitBackMoney, which later
 * calls back into refreshGrayStatus and the credit dialog methods. Each dialog starts the
 * background music and schedules a pause through delayRun, whose single shared timer is also
 * disposed in destroy.
 */
package com.hm.iou.game.business.bankstreet.backmoney;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.game.GameDataCache;
import com.hm.iou.game.R;
import com.hm.iou.game.R2;
import com.hm.iou.game.business.bankstreet.index.BankStreetIndexFragment;
import com.hm.iou.game.dialog.ImageTextDialog;
import com.hm.iou.game.dialog.OnDialogClickListener;
import com.hm.iou.game.model.HomeTopDataInfo;
import com.hm.iou.game.mvp.BaseCustomView;
import com.hm.iou.game.util.SoundManager;
import com.hm.iou.game.widget.HMGameImageView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

/**
 * 游戏中的还款详情
 */
public class BackMoneyViewHelper extends BaseCustomView<BackMoneyPresenter, BankStreetIndexFragment> implements IBackMoneyView{

    @BindView(R2.id.tv_no_back_money)
    TextView mTvNoBackMoney;

    @BindView(R2.id.tv_interest)
    TextView mTvInterest;

    @BindView(R2.id.tv_total)
    TextView mTvTotal;

    @BindView(R2.id.iv_backMoney)
    HMGameImageView mIvBackMoney;

    /**
     * Set by showBackMoneyInfo; while it is empty or null, taps on the repay button send nothing.
     */
    private String receiptId;

    /**
     * Principal in full units plus interest, as computed in showBackMoneyInfo; it stays 0 until
     * that method runs.
     */
    private int totalAmount;

    private Disposable disposable;

    /**
     * Groups digits by thousands with no decimals, so 31500 becomes "31,500".
     */
    NumberFormat amountFormat = new DecimalFormat("#,###");

    public BackMoneyViewHelper(BankStreetIndexFragment bankStreetIndexFragment) {
        super(bankStreetIndexFragment.getContext(), bankStreetIndexFragment);
    }

    @Override
    protected BackMoneyPresenter createPresenter() {
        return new BackMoneyPresenter(this, view);
    }


    @Override
    protected void initView() {
        String str = context.getString(R.string.manual_back);
        // Gives the button its normal and gray background images along with the manual_back text.
        mIvBackMoney.setStateResources(R.mipmap.bs_btn_back_bg,R.mipmap.bs_btn_back_bg_gray,str);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.game_custom_view_back_money;
    }


    @Override
    public void destroy() {
        super.destroy();
        if(disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }

    /**
     * Called when the quota drops. The music plays for one second before the pause fires, and this
     * dialog is shown without its animation, unlike the two add dialogs.
     */
    public void showSubtractCreditDialog() {
        SoundManager.startMusic(context);
        delayRun(1000);
        SoundManager.getInstance(context).playSound("game_credit_and_money_limit_sub");
        String showMsg = context.getString(R.string.subtract_credit_data);
        ImageTextDialog.ImageTextDialogBuilder builder = new ImageTextDialog.ImageTextDialogBuilder(context);
        builder.setIconResource(R.mipmap.icon_subtract_credit_data);
        builder.setMessage(showMsg);
        builder.setShowAnimation(false);
        builder.show();
    }

    /**
     * Repeats the affordability check from showBackMoneyInfo with the stored total after the
     * cached cash changes. Before any info is shown the total is 0, so the button is gray only if
     * cash is negative.
     */
    public void refreshGrayStatus() {
        HomeTopDataInfo dataInfo = GameDataCache.getInstance(context).getTopData();
        long cash = dataInfo.getCash();
        if(totalAmount > cash){
            mIvBackMoney.setGrayStatus(true);
        }else{
            mIvBackMoney.setGrayStatus(false);
        }

    }

    /**
     * Both the repay button and the close button route here, and the view id decides the action;
     * closing hides the panel through the fragment.
     */
    @OnClick({R2.id.iv_backMoney,R2.id.iv_close})
    public void onClick(View v){
        int id  = v.getId();
        if(R.id.iv_backMoney == id){
            requestBackMoney();
        }else if(R.id.iv_close == id){
            view.showBackMoney(false);
        }
    }



    /**
     * amount is taken in units of ten thousand, and interest as a plain sum. For amount 3 and
     * interest 1500, the principal shows "30,000", the interest "1,500" and the total "31,500".
     * With 20,000 cash the button grays, because 31,500 > 20,000. The total is computed in int
     * arithmetic before it is compared with the long cash.
     */
    public void showBackMoneyInfo(int amount,int interest,String receiptId){
        this.receiptId = receiptId;
        totalAmount = 10000*amount+interest;
        mTvNoBackMoney.setText(amountFormat.format(10000*amount));
        mTvInterest.setText(amountFormat.format(interest));
        mTvTotal.setText(amountFormat.format(totalAmount));
        HomeTopDataInfo dataInfo = GameDataCache.getInstance(context).getTopData();
        long cash = dataInfo.getCash();
        if(totalAmount > cash){
            mIvBackMoney.setGrayStatus(true);
        }else{
            mIvBackMoney.setGrayStatus(false);
        }
    }

    private void requestBackMoney(){
        if(TextUtils.isEmpty(receiptId)){
            return;
        }
        presenter.submitBackMoney(receiptId);
    }

    /**
     * Second step of the upgrade chain, reached only from the confirm listener in
     * showAddCreditResultDialog.
     */
    private void showAddCreditDialog() {
        SoundManager.startMusic(context);
        delayRun(2000);
        SoundManager.getInstance(context).playSound("game_credit_and_money_limit_add");
        String showMsg = context.getString(R.string.add_credit_data);
        ImageTextDialog.ImageTextDialogBuilder builder = new ImageTextDialog.ImageTextDialogBuilder(context);
        builder.setIconResource(R.mipmap.icon_add_credit_data);
        builder.setMessage(showMsg);
        builder.show();
    }

    // 延时暂停音乐
    private void delayRun(int delayTime) {
        // Disposing the previous timer means only the latest dialog's delay counts. A chained
        // dialog therefore restarts the countdown instead of being cut short by the earlier pause.
        if(disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
        }
        // Emits a single value after delayTime milliseconds and then pauses the music; the stored
        // Disposable is what a later call or destroy cancels.
        disposable = Flowable.just(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .delay(delayTime, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        SoundManager.pauseMusic(context);
                    }
                });
    }


    /**
     * isUpgrade decides whether confirming this dialog opens the quota increase dialog. The second
     * dialog is built only after the first has been dismissed, so the two are never on screen
     * together.
     */
    public void showAddCreditResultDialog(final boolean isUpgrade) {
        SoundManager.startMusic(context);
        delayRun(2000);
        SoundManager.getInstance(context).playSound("game_credit_and_money_limit_add");
        String showMsg = context.getString(R.string.add_credit_rating);
        ImageTextDialog.ImageTextDialogBuilder builder = new ImageTextDialog.ImageTextDialogBuilder(context);
        builder.setIconResource(R.mipmap.icon_add_credit_data);
        builder.setMessage(showMsg);
        builder.setOnConfirmListener(new OnDialogClickListener() {
            @Override
            public void onDialogClick(DialogInterface dialog) {
                dialog.dismiss();
                //当还款额度也升级的时候，必须两个弹窗都显示
                if(isUpgrade){
                    showAddCreditDialog();
                }
            }
        });
        builder.show();
    }
}
