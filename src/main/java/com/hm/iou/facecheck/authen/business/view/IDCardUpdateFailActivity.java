/*
 * Shows the failed ID-card update screen. Based on the remaining attempt count, it offers either
 * retry-now and retry-tomorrow buttons or a single button that only closes. The count comes from
 * the intent, is replaced by saved state after recreation, and is saved again in
 * onSaveInstanceState under the same key.
 */
package com.hm.iou.facecheck.authen.business.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.facecheck.FaceCheckNavigator;
import com.hm.iou.facecheck.R;

public class IDCardUpdateFailActivity extends BaseActivity {

  @BindView(R.id.btn_retry_tommorrow)
  Button mBtnRetryTommorrow;
  @BindView(R.id.btn_retry_now)
  Button mBtnRetryNow;
  @BindView(R.id.view_empty_space)
  View mViewEmptySpace;

  /**
   * Defaults to 0 when the extra is missing, which gives the no-attempts layout.
   */
  private int remainCount;

  @Override
  protected BasePresenter initPresenter() {
    return null;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fc_activity_idcard_update_fail;
  }

  @Override
  protected void initEventAndData(Bundle savedInstanceState) {
    remainCount = getIntent().getIntExtra("remain_count", 0);

    if (null != savedInstanceState) {
      remainCount = savedInstanceState.getInt("remain_count");
    }

    // No attempts left: the tomorrow button and its spacer are removed, and the remaining button
    // takes the retry-tomorrow label, so its click only finishes.
    if (remainCount == 0) {
      mBtnRetryTommorrow.setVisibility(View.GONE);
      mViewEmptySpace.setVisibility(View.GONE);
      mBtnRetryNow.setText("明天重试");
    }
  }

  @OnClick({R.id.btn_retry_tommorrow, R.id.btn_retry_now})
  void onClick(View view) {
    if (view.getId() == R.id.btn_retry_tommorrow) {
      finish();
    } else if (view.getId() == R.id.btn_retry_now) {
      if (remainCount == 0) {
        finish();
      } else {
        // Opens the update flow and then finishes, so this screen is not left underneath it.
        FaceCheckNavigator.startIdCardUpdate(this);
        finish();
      }
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("remain_count", remainCount);
  }
}
