/*
 * Shows the game-over screen, with a title, message and total taken from the launching intent or,
 * after recreation, from the saved state. If all three are empty, it sends the player to sex
 * selection and closes. One button posts a fresh InvestCalculator on EventBus and closes, the
 * other reopens sex selection. The back key is swallowed, so the screen can be left only through
 * these buttons.
 */
package com.hm.iou.game.business.gameover;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.game.GameNavigator;
import com.hm.iou.game.R;
import com.hm.iou.game.R2;
import com.hm.iou.game.invest.InvestCalculator;
import com.hm.iou.game.mvp.BaseMvpActivity;
import com.hm.iou.tools.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

public class GameOverActivity extends BaseMvpActivity<GameOverPresenterImpl> implements GameOverView {

    @BindView(R2.id.view_status_bar)
    View mViewStatusBar;

    @BindView(R2.id.tv_title)
    TextView mTvTitle;

    @BindView(R2.id.tv_msg)
    TextView mTvMsg;

    @BindView(R2.id.tv_total_invest)
    TextView mTvTotal;

    private String title;
    private String msg;
    private String total;

    @Override
    protected GameOverPresenterImpl initPresenter() {
        return new GameOverPresenterImpl(this, this);
    }

    @Override
    protected int getLayoutId() {
        return 2131492993;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        msg = intent.getStringExtra("msg");
        total = intent.getStringExtra("total");

        // When there is saved state, it replaces the intent values completely, including with null
        // for any key that was not saved.
        if(savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            msg = savedInstanceState.getString("msg");
            total = savedInstanceState.getString("total");
        }

        // The screen is skipped only when all three values are empty; if even one is present, the
        // screen is shown and the missing ones appear as empty text.
        if(TextUtils.isEmpty(title) && TextUtils.isEmpty(msg) && TextUtils.isEmpty(total)) {
            GameNavigator.openSelectSex(mContext);
            finish();
        } else {
            mTvTitle.setText(title);
            mTvMsg.setText(msg);
            mTvTotal.setText(total);

            // The placeholder view is resized to the real status bar height so the content starts
            // below it.
            ViewGroup.LayoutParams lp = mViewStatusBar.getLayoutParams();
            lp.height = ScreenUtil.getStatusBarHeight(mContext);
            mViewStatusBar.setLayoutParams(lp);
        }
    }

    @OnClick({R2.id.btn_home_again, R2.id.btn_back_again})
    public void onClick(View v) {
        int id = v.getId();
        if(R.id.btn_home_again == id) {
            InvestCalculator calculator = new InvestCalculator();
            EventBus.getDefault().post(calculator);
            finish();
        } else if(R.id.btn_back_again == id) {
            GameNavigator.openSelectSex(mContext);
            finish();
        }
    }

    /**
     * super is not called, so pressing back does nothing.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Saves the three strings so that initEventAndData can restore them when the activity is
     * recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("msg", msg);
        outState.putString("total", total);
    }
}
