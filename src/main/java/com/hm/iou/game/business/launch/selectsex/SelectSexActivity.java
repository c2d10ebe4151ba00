/*
 * Lets a new player pick a sex and submit it for registration. The two flag images mark the
 * current choice and selectedSex tracks it. Submitting passes the choice to
 * SelectSexPresenterImpl.register. The views and clicks are wired by the generated binding class.
 */
package com.hm.iou.game.business.launch.selectsex;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.game.GameNavigator;
import com.hm.iou.game.R;
import com.hm.iou.game.R2;
import com.hm.iou.game.dict.SexType;
import com.hm.iou.game.invest.InvestHelper;
import com.hm.iou.game.mvp.BaseMvpActivity;
import com.hm.iou.game.util.SoundManager;

import org.greenrobot.eventbus.EventBus;

public class SelectSexActivity extends BaseMvpActivity<SelectSexPresenterImpl> implements SelectSexView {

    @BindView(R2.id.iv_man_select_flag)
    ImageView mIvSelectManFlag;
    @BindView(R2.id.iv_woman_select_flag)
    ImageView mIvSelectWoManFlag;

    /**
     * Defaults to MAN, so submitting without tapping either option registers as MAN.
     */
    private SexType selectedSex = SexType.MAN;

    @Override
    protected int getLayoutId() {
        return R.layout.game_activity_select_sex;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        EventBus.getDefault().post(new InvestHelper());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Backing out opens the settings page and releases the SoundManager that the launch
        // presenter filled with sounds.
        GameNavigator.openSettings(mContext);
        SoundManager.getInstance(mContext).release();
    }

    @OnClick({R2.id.ll_man, R2.id.ll_woman, R2.id.btn_submit})
    public void onClick(View view) {
        int id = view.getId();
        // Ids are compared as R.id values while the annotations use R2.id; each option tap shows
        // its own flag and hides the other.
        if (id == R.id.ll_man) {
            mIvSelectManFlag.setVisibility(View.VISIBLE);
            mIvSelectWoManFlag.setVisibility(View.INVISIBLE);
            selectedSex = SexType.MAN;
        } else if (id == R.id.ll_woman) {
            mIvSelectWoManFlag.setVisibility(View.VISIBLE);
            mIvSelectManFlag.setVisibility(View.INVISIBLE);
            selectedSex = SexType.WOMAN;
        } else if (id == R.id.btn_submit) {
            mPresenter.register(selectedSex);
        }
    }

    @Override
    protected SelectSexPresenterImpl initPresenter() {
        return new SelectSexPresenterImpl(this, this);
    }
}
