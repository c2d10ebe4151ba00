/*
 * Edits the nickname and sex. init asks the presenter for the current values, which come back
 * through showNickname and showSex. The sex dialog reports its choice through the same showSex,
 * and submit sends the trimmed nickname together with the stored sex.
 */
package com.hm.iou.userinfo.business.view;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.sharedata.model.SexEnum;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.userinfo.R;
import com.hm.iou.userinfo.business.ModifyNicknameAndSexContract;
import com.hm.iou.userinfo.business.presenter.ModifyNicknameAndSexPresenter;

/**
 * 修改昵称和性别
 */
public class ModifyNicknameAndSexActivity extends BaseActivity<ModifyNicknameAndSexPresenter> implements ModifyNicknameAndSexContract.View {

    HMTopBarView mTopBarView;
    EditText mEtNickName;
    TextView mTvSex;
    Button mBtnSubmit;

    /**
     * The sex value to submit. It stays 0 until showSex runs, and showSex sets it even when no
     * SexEnum matches.
     */
    private int mSex;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_modify_nickname_and_sex;
    }

    @Override
    protected ModifyNicknameAndSexPresenter initPresenter() {
        return new ModifyNicknameAndSexPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Passing showSex as the callback means a picked value is both stored and displayed.
        mTvSex.setOnClickListener(v -> SexSelectDialog.create(this, this::showSex).show());
        mBtnSubmit.setOnClickListener(v -> mPresenter.submit(mEtNickName.getText().toString().trim(), mSex));
        mPresenter.init();
    }

    @Override
    public void showNickname(String nickname) {
        mEtNickName.setText(nickname);
    }

    @Override
    public void showSex(int sex) {
        mSex = sex;
        // If nothing matches, the old label stays in place while mSex already holds the new value.
        for (SexEnum sexEnum : SexEnum.values()) {
            if (sexEnum.getValue() == sex) {
                mTvSex.setText(sexEnum.getDesc());
            }
        }
    }
}
