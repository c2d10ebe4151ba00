/*
 * Shows the result of a failed face check and lets the user quit, retry or correct the name,
 * handing each action to FaceCheckResultPresenterImpl. The remaining-attempt count, name and ID
 * number come from the launching intent and are replaced by saved-instance values when the
 * activity is recreated, so onSaveInstanceState and initEventAndData must use the same three keys.
 * initView picks the layout state from the count. onClick then reads the quit button's text, which
 * initView may have changed, to decide which analytics event to send.
 */
package com.hm.iou.facecheck.authen.business.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.facecheck.R;
import com.hm.iou.facecheck.view.FaceCheckResultView;
import com.hm.iou.facecheck.idcard.presenter.FaceCheckResultPresenterImpl;
import com.hm.iou.facecheck.util.IdNumberFormatter;

/**
 * 人脸识别失败后的页面
 */
public class FaceCheckFailedActivity extends BaseActivity<FaceCheckResultPresenterImpl> implements FaceCheckResultView {

    @BindView(R.id.tv_failed_desc)
    TextView mTvFailedDesc;
    @BindView(R.id.ll_remainder_number)
    LinearLayout mLlRemainderNumber;
    @BindView(R.id.tv_remainder_number)
    TextView mTvRemainderNumber;
    @BindView(R.id.tv_quit)
    TextView mTvQuit;
    @BindView(R.id.tv_retry)
    TextView mTvRetry;
    @BindView(R.id.tv_user_name_and_id)
    TextView mTvUserNameAndId;

    /**
     * Kept as a string and compared literally: only "0", "1" and "2" change the layout, while null
     * or any other value leaves the layout's defaults in place.
     */
    private String remainderNumber;//剩余人脸识别次数
    private String userName;
    private String idNo;


    /**
     * Opens the name dialog prefilled with the current name. An empty entry only shows a toast and
     * never reaches the presenter. A non-empty name goes straight to finishFaceCheckResult, the
     * same call the retry button makes with the stored name.
     */
    private void showNameInputDialog(String oldInputText) {
        InputNameDialog dialog = new InputNameDialog(this);
        dialog.setInputText(oldInputText);
        dialog.setNameInputListener(new InputNameDialog.NameInputListener() {
            @Override
            public void onNameInput(String name) {
                if (TextUtils.isEmpty(name)) {
                    toastMessage("请输入真实姓名");
                } else {
                    mPresenter.finishFaceCheckResult(name);
                }
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void initView() {
        // No attempts left: the quit button takes the OK label, retry is removed from the layout,
        // and the name line is hidden but still keeps its space.
        if ("0".equals(remainderNumber)) {
            mTvQuit.setText(R.string.fc_ok);
            mTvRetry.setVisibility(View.GONE);
            mTvRemainderNumber.setText(remainderNumber);
            mLlRemainderNumber.setVisibility(View.VISIBLE);
            mTvUserNameAndId.setVisibility(View.INVISIBLE);
        } else if ("1".equals(remainderNumber) || "2".equals(remainderNumber)) {
            mTvRemainderNumber.setText(remainderNumber);
            mLlRemainderNumber.setVisibility(View.VISIBLE);
            // The name and ID line shows only when both values are non-empty, with the number
            // passed through IdNumberFormatter; tapping it opens the name dialog.
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(idNo)) {
                mTvUserNameAndId.setVisibility(View.VISIBLE);
                mTvUserNameAndId.setText(userName + " " + IdNumberFormatter.formatIdNumber(idNo));
            } else {
                mTvUserNameAndId.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        remainderNumber = getIntent().getStringExtra("face_check_remainder_number");
        userName = getIntent().getStringExtra("name");
        idNo = getIntent().getStringExtra("id_no");

        // Saved state wins over the intent, so values restored after recreation replace the extras
        // read above.
        if (savedInstanceState != null) {
            remainderNumber = savedInstanceState.getString("face_check_remainder_number");
            userName = savedInstanceState.getString("name");
            idNo = savedInstanceState.getString("id_no");
        }

        initView();
    }

    @OnClick({R.id.tv_quit, R.id.tv_retry, R.id.tv_user_name_and_id})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_quit) {
            // The label set by initView tells the two cases apart: with no attempts left the
            // button reads as OK and logs the tomorrow event, otherwise it logs the exit event.
            // Both cases then call openFaceCheckPage.
            if (getString(R.string.fc_ok).equals(mTvQuit.getText().toString())) {
                AnalyticsUtils.onEvent(mContext, "realname_fail_tomorrow");
            } else {
                AnalyticsUtils.onEvent(mContext, "realname_fail_exit");
            }
            mPresenter.openFaceCheckPage();
        } else if (view.getId() == R.id.tv_retry) {
            AnalyticsUtils.onEvent(mContext, "realname_fail_retry");
            // Retries with the name from the intent or saved state, unchanged.
            mPresenter.finishFaceCheckResult(userName);
        } else if (view.getId() == R.id.tv_user_name_and_id) {
            showNameInputDialog(userName);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("face_check_remainder_number", remainderNumber);
        outState.putString("name", userName);
        outState.putString("id_no", idNo);
    }

    @Override
    protected FaceCheckResultPresenterImpl initPresenter() {
        return new FaceCheckResultPresenterImpl(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fc_activity_speed_up_idcard_update_fail;
    }

    @Override
    public void onBackPressed() {
        //不响应返回键
    }
}
