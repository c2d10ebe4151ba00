/*
 * Screen where the user picks a career type: work or student. The choice goes to the career type
 * presenter, which first loads how photos are to be taken. A help button shows a one-button
 * explanation dialog. Clicks reach onClick through the generated ButterKnife binding, and the work
 * and student choices each log an analytics event before the presenter is told.
 */
package com.hm.iou.facecheck.authen.business.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.facecheck.R;
import com.hm.iou.facecheck.view.CareerTypeView;
import com.hm.iou.facecheck.idcard.presenter.CareerTypePresenterImpl;
import com.hm.iou.facecheck.dict.UserTypeEnum;
import com.hm.iou.uikit.dialog.CommonDialog;

public class CareerTypeSelectActivity extends BaseActivity<CareerTypePresenterImpl> implements CareerTypeView {


    @Override
    public void finish() {
        super.finish();
        // Plays no enter animation and the given exit animation resource id when the screen
        // closes.
        overridePendingTransition(0, 2130772000);
    }

    @Override
    protected int getLayoutId() {
        // Applies the enter animation each time the layout id is requested, alongside returning
        // the career selection layout.
        overridePendingTransition(2130771996,0);
        return R.layout.fc_sensetime_activity_career_select;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
      mPresenter.loadTakePhotosWay();
    }

    /**
     * One handler serves all three buttons and branches on the view id; only the work and student
     * buttons change presenter state.
     */
    @OnClick({R.id.btn_work, R.id.btn_student, R.id.btn_help})
    public void onClick(View v){
        if (v.getId() == R.id.btn_help){
            getActivity2();

        }else if (v.getId() == R.id.btn_work){
            AnalyticsUtils.onEvent(mContext,"realname_work");
            mPresenter.setCareerType(UserTypeEnum.Employee);
        } else if (v.getId() == R.id.btn_student){
            AnalyticsUtils.onEvent(mContext,"realname_student");
            mPresenter.setCareerType(UserTypeEnum.Student);
        }
    }

    /**
     * Builds a new help dialog on every tap rather than caching one. Its title and message come
     * from string resources.
     */
    private void getActivity2(){
        String title = getString(R.string.fc_sensetime_tips);
        String content =getString(R.string.fc_sensetime_text_why_identity_title2);

        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setTitle(title);
        builder.setMessage(content);
        builder.setPositiveButtonText("知道了");
        Dialog dialog = builder.create();
        dialog.show();
    }


    @Override
    protected CareerTypePresenterImpl initPresenter() {
        return new CareerTypePresenterImpl(this,this);
    }

}
