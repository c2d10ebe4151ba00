/*
 * Game home screen. On start it puts the top, travel and bottom helper views into their frame
 * containers, shows the buy-and-sell page and then starts HomePresenter. Tab clicks from
 * BottomViewHelper call the show methods. Each show method selects its tab, takes its fragment
 * from a cached field, the fragment manager (by tag) or a new instance, and passes it to
 * switchFragment. switchFragment hides the current page and adds or shows the new one in
 * fl_content. The presenter drives the screen through HomeView callbacks: top data, round text,
 * and the slide animations between the travel panel and the main content.
 */
package com.hm.iou.game.business.home.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseFragment;
import com.hm.iou.game.GameDataCache;
import com.hm.iou.game.GameNavigator;
import com.hm.iou.game.R;
import com.hm.iou.game.R2;
import com.hm.iou.game.business.appoinment.view.AppointmentFragment;
import com.hm.iou.game.business.bankstreet.index.BankStreetIndexFragment;
import com.hm.iou.game.business.buysell.view.BuyAndSellFragment;
import com.hm.iou.game.business.expense.view.ExpenseFragment;
import com.hm.iou.game.business.invest.view.InvestFragment;
import com.hm.iou.game.home.HomePresenter;
import com.hm.iou.game.home.HomeView;
import com.hm.iou.game.dialog.TitleDialog;
import com.hm.iou.game.mvp.BaseMvpActivity;
import com.hm.iou.game.model.GameUserInfo;
import com.hm.iou.game.model.HomeTopDataInfo;
import com.hm.iou.game.widget.HMGameImageView;
import com.hm.iou.tools.ClickUtils;

import java.util.List;

public class HomeActivity extends BaseMvpActivity<HomePresenter> implements HomeView {

    //游戏顶部信息栏
    @BindView(R2.id.fl_top)
    FrameLayout mFlTop;
    //游戏进度信息栏
    @BindView(R2.id.fl_travel)
    FrameLayout mFlTravel;
    //内容切换的FrameLayout，显示BuyAndSellFragment, AppointmentFragment, BankStreetFragment, ExpenseFragment, InvestFragment 五种中的一个
    @BindView(R2.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R2.id.fl_bottom)
    FrameLayout mFlBottom;
    @BindView(R2.id.fl_teach)
    FrameLayout mFlTeach;

    @BindView(R2.id.iv_next)
    HMGameImageView mIvNext;

    private TopViewHelper topViewHelper;
    private BottomViewHelper bottomViewHelper;
    private TravelViewHelper travelViewHelper;

    private TeachViewHelper teachViewHelper;

    //BuyAndSellFragment buyAndSellFragment 买卖界面
    //AppointmentFragment appointmentFragment 赴约界面
    //BankStreetIndexFragment bankStreetFragment 银街界面
    //ExpenseFragment expenseFragment 支出界面
    //InvestFragment investFragment 投资界面
    private BuyAndSellFragment buyAndSellFragment;
    private AppointmentFragment appointmentFragment;
    private BankStreetIndexFragment bankStreetFragment;
    private ExpenseFragment expenseFragment;
    private InvestFragment investFragment;

    //游戏底部按钮控制的主页面
    private BaseFragment currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.game_activity_home;
    }

    /**
     * Not calling super makes the back key do nothing, so back never finishes the game screen.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }

    @Override
    protected HomePresenter initPresenter() {
        return new HomePresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        //游戏顶部信息
        topViewHelper = new TopViewHelper(this);
        mFlTop.addView(topViewHelper.getRootView());

        //游戏进度信息栏
        travelViewHelper = new TravelViewHelper(this);
        mFlTravel.addView(travelViewHelper.getRootView());

        //游戏底部按钮：买卖、投资、支出、银行街、赴约
        bottomViewHelper = new BottomViewHelper(this);
        // Must exist before the next step, because onNextDayFinished calls
        // bottomViewHelper.selectBuyAndSell.
        mFlBottom.addView(bottomViewHelper.getRootView());

        //默认显示“买卖”主界面
        onNextDayFinished();

        // The presenter starts last, so any callback it makes finds the helpers already built.
        mPresenter.init();
    }

    @OnClick(R2.id.iv_next)
    public void onClick() {
        // Skips nextDay when ClickUtils reports a rapid repeat on mIvNext.
        if (ClickUtils.isFastClick(mIvNext)) {
            return;
        }
        mPresenter.nextDay();
    }

    @Override
    public void showTopData(HomeTopDataInfo data) {
        topViewHelper.updateTopInfo(data);
    }

    @Override
    public void showRoundText(List<String> data) {
        travelViewHelper.showTravelInfo(data);
    }

    public Activity getActivity() {
        return this;
    }

    public void showMessageDialog(List<String> msg) {
        // A null or empty list shows nothing; otherwise only the first message is shown.
        if (msg != null && msg.size() > 0) {
            TitleDialog.TitleDialogBuilder builder = new TitleDialog.TitleDialogBuilder(mContext);
            builder.setMessage(msg.get(0));
            builder.show();
        }
    }

    @Override
    public void resetRoundState() {
        // The screen width in pixels is the slide distance. With width 1080, the travel panel
        // moves from 1080 to 0 (entering from the right). Content, bottom bar and next button move
        // from 0 to -1080 (leaving to the left).
        int width = getResources().getDisplayMetrics().widthPixels;
        ObjectAnimator travelAnim = ObjectAnimator.ofFloat(mFlTravel, "translationX", width, 0);
        ObjectAnimator contentAnim = ObjectAnimator.ofFloat(mFlContent, "translationX", 0, -width);

        ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(mFlBottom, "translationX", 0, -width);
        ObjectAnimator nextAnim = ObjectAnimator.ofFloat(mIvNext, "translationX", 0, -width);

        AnimatorSet animatorSet = new AnimatorSet();
        // Chaining with() makes all four animations start together, and they share the 400 ms
        // duration.
        animatorSet.play(bottomAnim).with(nextAnim).with(travelAnim).with(contentAnim);
        animatorSet.setDuration(400);
        animatorSet.start();
    }

    public void showTeach() {
        // Each call builds a fresh helper and adds its view to mFlTeach.
        teachViewHelper = new TeachViewHelper(this);
        mFlTeach.addView(teachViewHelper.getRootView());
        //标记已打开过首页
        GameUserInfo userInfo = GameDataCache.getInstance(mContext).getUserInfo();
        // The flag is written back through GameDataCache so it is kept after this call.
        userInfo.setHaveOpenHome(true);
        GameDataCache.getInstance(mContext).saveUserInfo(userInfo);
    }

    @Override
    public void onNextDayFinished() {
        bottomViewHelper.selectBuyAndSell();
        String tag = BuyAndSellFragment.class.getSimpleName();
        // Lookup order: the cached field, then a fragment the manager already holds under the same
        // tag (for example after recreation), then a new instance. The tag is the class's simple
        // name, which switchFragment also uses when adding, so the lookup can find it.
        if (buyAndSellFragment == null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                buyAndSellFragment = (BuyAndSellFragment) fragment;
            } else {
                buyAndSellFragment = BuyAndSellFragment.newInstance("");
            }
        }

        switchFragment(buyAndSellFragment, tag);
        // Updated only after the switch, because switchFragment reads the previous value to decide
        // what to hide.
        currentFragment = buyAndSellFragment;
    }

    public void hideTravelView() {
        int width = getResources().getDisplayMetrics().widthPixels;
        // Reverses resetRoundState. The travel panel slides out to the right, while content, teach
        // layer, bottom bar and next button slide from -width back to 0 over 400 ms.
        ObjectAnimator travelAnim = ObjectAnimator.ofFloat(mFlTravel, "translationX", 0, width);
        ObjectAnimator contentAnim = ObjectAnimator.ofFloat(mFlContent, "translationX", -width, 0);
        ObjectAnimator teachAnim = ObjectAnimator.ofFloat(mFlTeach, "translationX", -width, 0);

        ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(mFlBottom, "translationX", -width, 0);
        ObjectAnimator nextAnim = ObjectAnimator.ofFloat(mIvNext, "translationX", -width, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(contentAnim).with(nextAnim).with(teachAnim).with(travelAnim).with(bottomAnim);
        animatorSet.setDuration(400);
        animatorSet.start();
    }

    public void showAppointment() {
        bottomViewHelper.selectAppointment();
        String tag = AppointmentFragment.class.getSimpleName();
        if (appointmentFragment == null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                appointmentFragment = (AppointmentFragment) fragment;
            } else {
                appointmentFragment = AppointmentFragment.newInstance("");
            }
        }

        switchFragment(appointmentFragment, tag);
        currentFragment = appointmentFragment;
    }

    public void showBankStreet() {
        bottomViewHelper.selectBankStreet();
        String tag = BankStreetIndexFragment.class.getSimpleName();
        if (bankStreetFragment == null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                bankStreetFragment = (BankStreetIndexFragment) fragment;
            } else {
                bankStreetFragment = BankStreetIndexFragment.newInstance("");
            }
        }

        switchFragment(bankStreetFragment, tag);
        currentFragment = bankStreetFragment;
    }

    public void showExpense() {
        bottomViewHelper.selectExpense();
        String tag = ExpenseFragment.class.getSimpleName();
        if (expenseFragment == null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                expenseFragment = (ExpenseFragment) fragment;
            } else {
                expenseFragment = ExpenseFragment.newInstance("");
            }
        }

        switchFragment(expenseFragment, tag);
        currentFragment = expenseFragment;
    }

    public void showInvest() {
        bottomViewHelper.selectInvest();
        String tag = InvestFragment.class.getSimpleName();
        if (investFragment == null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                investFragment = (InvestFragment) fragment;
            } else {
                investFragment = InvestFragment.newInstance("");
            }
        }

        switchFragment(investFragment, tag);
        currentFragment = investFragment;
    }

    /**
     * 去应用市场评价
     */
    public void openJudgement() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            toastErrorMessage("没有找到应用市场");
        }
    }

    public void openShareForResult() {
        // Request code 100 must match the check in onActivityResult.
        GameNavigator.openShareGame(mContext, 100);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the travel helper after the base class's own teardown.
        travelViewHelper.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the share request is handled. RESULT_OK refreshes the top data; any other result
        // code shows the cancel toast.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                //分享成功
                mPresenter.refreshTopData();
            } else {
                //分享失败
                toastErrorMessage("用户取消分享操作");
            }
        }
    }

    private void switchFragment(Fragment fragment, String tag) {
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        // Choosing the page already shown skips the hide, so the same fragment is not hidden and
        // shown again in one transaction.
        if (currentFragment != null && currentFragment != fragment) {
            fm.hide(currentFragment);
        }

        // Adding a fragment that is already added throws, so isAdded decides between the first add
        // and showing a hidden page.
        if (!fragment.isAdded()) {
            //首次添加Fragment，调用add方法
            fm.add(R.id.fl_content, fragment, tag);
        } else {
            //第二次添加，如果该Fragment原来被hide了，则还原
            fm.show(fragment);
        }
        // commit schedules the transaction rather than running it at once.
        fm.commit();
    }
}
