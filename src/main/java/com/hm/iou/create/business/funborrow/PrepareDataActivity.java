/*
 * Shows a logo sized from the display height along with two navigation entries. The top bar's text
 * menu opens the paper borrow template. The bottom bar's title logs an analytics event and then
 * opens the fun borrow template. Tapping the question view shows a message dialog with a fixed
 * title and text. The views and the click handler are injected by ButterKnife through R2 ids, and
 * the screen has no presenter.
 */
package com.hm.iou.create.business.funborrow;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.create.IouCreateNavigator;
import com.hm.iou.create.R;
import com.hm.iou.create.R2;
import com.hm.iou.uikit.dialog.MessageDialog;
import com.hm.iou.uikit.HMBottomBarView;
import com.hm.iou.uikit.HMTopBarView;

/**
 * The type parameter only types the presenter; initPresenter returns null.
 */
public class PrepareDataActivity<T extends BasePresenter> extends BaseActivity<T> {

    @BindView(R2.id.mTopBar)
    HMTopBarView mTopBar;
    @BindView(R2.id.logo)
    ImageView logo;
    @BindView(R2.id.mBottomNaviBar)
    HMBottomBarView mBottomNaviBar;

    @Override
    protected int getLayoutId() {
        return R.layout.create_activity_prepare_data;
    }

    @Override
    protected T initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Height is half the screen height, and width keeps a 64:79 ratio with integer division;
        // e.g. a 1920 px screen gives a height of 960 and a width of 960 * 64 / 79 = 777.
        int displayHeight = getResources().getDisplayMetrics().heightPixels / 2;
        int displayWidth = displayHeight * 64 / 79;
        // LinearLayout.LayoutParams matches a LinearLayout parent; another parent type would not
        // read these params as its own.
        logo.setLayoutParams(new LinearLayout.LayoutParams(displayWidth, displayHeight));
        mTopBar.setOnMenuClickListener(new HMTopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                IouCreateNavigator.openPaperBorrowTemplate(mContext);
            }

            @Override
            public void onClickImageMenu() {
            }
        });

        mBottomNaviBar.setOnTitleClickListener(new HMBottomBarView.OnTitleClickListener() {
            @Override
            public void onTitleClick() {
                AnalyticsUtils.onEvent(mContext, "fun_borrow_fun_click");
                IouCreateNavigator.openFunBorrowTemplate(mContext);
            }
        });
    }

    @OnClick(R2.id.question)
    public void onClick(View v) {
        int id = v.getId();
        // Compares against R.id even though the binding annotation uses R2.id, filtering clicks
        // down to the question view.
        if(R.id.question == id) {
            String title = getString(R.string.create_title_dialog_int);
            String content = getString(R.string.create_content_dialog_int);
            MessageDialog.Builder dialog = new MessageDialog.Builder(mContext);
            dialog.setTitle(title);
            dialog.setMessage(content);
            dialog.show();
        }
    }
}
