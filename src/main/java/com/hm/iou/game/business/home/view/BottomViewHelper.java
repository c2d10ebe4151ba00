/*
 * Runs the home screen's bottom tab bar: five tab images whose selected state marks the active
 * section, plus a settings icon. Clicks are passed to the owning HomeActivity. The activity swaps
 * the content fragment and calls back into one of the select methods here. Each select method
 * clears all five tabs first, so exactly one tab is selected after any select call.
 */
package com.hm.iou.game.business.home.view;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.game.GameNavigator;
import com.hm.iou.game.R;
import com.hm.iou.game.R2;
import com.hm.iou.game.mvp.BaseCustomView;
import com.hm.iou.game.mvp.ViewPresenter;
import com.hm.iou.game.widget.HMGameTabImageView;

public class BottomViewHelper extends BaseCustomView<ViewPresenter, HomeActivity> {

    @BindView(R2.id.tab_buy_and_sell)
    HMGameTabImageView mTabBuyAndSell;
    @BindView(R2.id.tab_invest)
    HMGameTabImageView mTabInvest;
    @BindView(R2.id.tab_expense)
    HMGameTabImageView mTabExpense;
    @BindView(R2.id.tab_bank_street)
    HMGameTabImageView mTabBankStreet;
    @BindView(R2.id.tab_appointment)
    HMGameTabImageView mTabAppointment;

    public BottomViewHelper(HomeActivity activity) {
        // The activity fills both constructor roles; onClick reaches it through the inherited
        // context and view fields.
        super(activity, activity);
    }

    /**
     * Resets every tab so the select methods that follow can leave just one highlighted.
     */
    private void clearSelection() {
        mTabBuyAndSell.setSelected(false);
        mTabInvest.setSelected(false);
        mTabExpense.setSelected(false);
        mTabBankStreet.setSelected(false);
        mTabAppointment.setSelected(false);
    }

    @Override
    protected void initView() {
        // Matches HomeActivity, which shows the buy-and-sell page by default.
        mTabBuyAndSell.setSelected(true);
    }

    public void selectAppointment() {
        clearSelection();
        mTabAppointment.setSelected(true);
    }

    public void selectBankStreet() {
        clearSelection();
        mTabBankStreet.setSelected(true);
    }

    public void selectBuyAndSell() {
        clearSelection();
        mTabBuyAndSell.setSelected(true);
    }

    public void selectExpense() {
        clearSelection();
        mTabExpense.setSelected(true);
    }

    public void selectInvest() {
        clearSelection();
        mTabInvest.setSelected(true);
    }

    @Override
    protected ViewPresenter createPresenter() {
        // No presenter is used; the tab logic lives in HomeActivity.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.game_view_bottom_helper;
    }

    /**
     * The settings icon is bound here but is not a tab, so clicking it changes no selection.
     */
    @OnClick({R2.id.tab_buy_and_sell, R2.id.tab_invest, R2.id.tab_expense, R2.id.tab_bank_street, R2.id.tab_appointment, R2.id.iv_setting})
    public void onClick(View v) {
        int vid = v.getId();
        if (R.id.tab_buy_and_sell == vid) {
            // Buy-and-sell goes through onNextDayFinished, which selects this tab and shows its
            // fragment.
            view.onNextDayFinished();
        } else if (R.id.tab_invest == vid) {
            view.showInvest();
        } else if (R.id.tab_expense == vid) {
            view.showExpense();
        } else if (R.id.tab_bank_street == vid) {
            view.showBankStreet();
        } else if (R.id.tab_appointment == vid) {
            view.showAppointment();
        } else if (R.id.iv_setting == vid) {
            GameNavigator.openSettings(context);
        }
    }
}
