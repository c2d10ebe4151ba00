/*
 * Shows the name, ID number and expiry line after a successful ID-card update. The OK button
 * clears the face-check cache and then closes. All three values come from the intent, and if any
 * is empty the screen finishes at once without showing anything.
 */
package com.hm.iou.facecheck.authen.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.facecheck.FacecheckCacheHelper;
import com.hm.iou.facecheck.R;
import com.hm.iou.facecheck.idcard.presenter.FaceCheckResultPresenterImpl;

public class IDCardUpdateSuccActivity extends BaseActivity {

  @BindView(R.id.tv_name)
  TextView mTvName;
  @BindView(R.id.tv_id_no)
  TextView mTvIdNo;
  @BindView(R.id.tv_date)
  TextView mTvDate;

  @Override
  protected FaceCheckResultPresenterImpl initPresenter() {
    return null;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fc_activity_idcard_update_succ;
  }

  @Override
  protected void initEventAndData(Bundle savedInstanceState) {
    Intent intent = getIntent();
    String name = intent.getStringExtra("name");
    String idCardNo = intent.getStringExtra("id_no");
    String date = intent.getStringExtra("date");

    // Returning right after finish keeps the setText calls below from running with missing values.
    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCardNo) || TextUtils.isEmpty(date)) {
      finish();
      return;
    }
    mTvName.setText("姓名：" + name);
    mTvIdNo.setText("编号：" + idCardNo);
    // A 17-character value is split by position: for 'aaaaaaaa.YYYYMMDD', characters 9–12 give
    // YYYY, 13–14 give MM and 15–16 give DD. Any other length is shown as received.
    if (date.length() == 17) {
      String year = date.substring(9, 13);
      String month = date.substring(13, 15);
      String day = date.substring(15, 17);
      mTvDate.setText(String.format("期限：%s年%s月%s日过期", year, month, day));
    } else {
      mTvDate.setText("期限：" + date);
    }

    findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The cache is cleared before finish, as on the comparison-failure screen, so nothing
        // cached from this run remains after the update flow ends.
        FacecheckCacheHelper.clearCache();
        finish();
      }
    });
  }
}
