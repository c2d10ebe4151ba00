/*
 * Home screen host. It sets up a drawer menu, a message counter that opens the message center, and
 * three bottom tabs whose fragments are created once and swapped into one container. The presenter
 * starts the version check on creation. On every resume it refreshes the unread count and runs the
 * clipboard check, and results come back through the IndexView methods.
 */
package com.hm.iou.hmreceipt.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.hm.iou.R;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.hmreceipt.main.business.HomePresenterImpl;
import com.hm.iou.hmreceipt.main.business.IndexView;
import com.hm.iou.lawyer.business.index.LawerTabIndexFragment;
import com.hm.iou.news.business.list.view.NewsTabFragment;
import com.hm.iou.jietiao.business.homepage.view.HomeFragment;
import com.hm.iou.msg.business.center.MsgCenterActivity;

/**
 * 首页：左侧抽屉菜单，顶部显示未读消息数
 */
public class IndexActivity extends BaseActivity<HomePresenterImpl> implements IndexView {

    private DrawerLayout mDrawerLayout;
    private TextView mTvMsgCount;

    @Override
    protected int getLayoutId() {
        return R.layout.hmreceipt_activity_index;
    }

    @Override
    protected HomePresenterImpl initPresenter() {
        return new HomePresenterImpl(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mDrawerLayout = findViewById(R.id.hmreceipt_drawer_layout);
        mTvMsgCount = findViewById(R.id.hmreceipt_tv_msg_count);
        mTvMsgCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IndexActivity.this, MsgCenterActivity.class));
            }
        });
        findViewById(R.id.hmreceipt_tv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer();
            }
        });
        // Each tab fragment is built once here and reused on every tap instead of being rebuilt.
        final Fragment newsTab = new NewsTabFragment();
        findViewById(R.id.hmreceipt_tab_news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(newsTab);
            }
        });
        final Fragment lawyerTab = new LawerTabIndexFragment();
        findViewById(R.id.hmreceipt_tab_lawyer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(lawyerTab);
            }
        });
        final Fragment iouTab = new HomeFragment();
        findViewById(R.id.hmreceipt_tab_iou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(iouTab);
            }
        });
        // The IOU tab is shown first; the version check then runs once per creation of the
        // activity.
        showTab(iouTab);
        //检查升级，之后依次检查首页弹窗和剪切板
        mPresenter.checkVersion();
    }

    //底部tab：把该tab的页面换到内容区
    private void showTab(Fragment fragment) {
        // replace removes whatever fragment the container holds, so only one tab is attached at a
        // time. The transaction is committed asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.hmreceipt_fl_content, fragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so the count and the clipboard check stay current
        // after other pages.
        mPresenter.requestNoReadNum();
        mPresenter.checkClipboardIfDialogChecked();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the screen only when the drawer is already
        // closed.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void closeDrawer() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void openDrawer() {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void setMessageCount(String count) {
        // The count string is inserted into a formatted string resource.
        mTvMsgCount.setText(getString(R.string.hmreceipt_msg_count, count));
    }
}
