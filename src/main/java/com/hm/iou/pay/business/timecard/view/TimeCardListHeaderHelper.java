/*
 * Builds the header of the time-card list page. It inflates its own layout, binds the views with
 * ButterKnife, shows the usable and locked sign counts, and routes header clicks to other pages. A
 * caller adds getView() to its list and calls showSignNum when counts arrive. The logout branch
 * finishes the context, so that context must be an Activity.
 */
package com.hm.iou.pay.business.timecard.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hm.iou.base.BaseBizAppLike;
import com.hm.iou.pay.R;
import com.hm.iou.router.Router;
import com.hm.iou.user.UserManager;

import butterknife.ButterKnife;

/**
 * 我的次卡页面头部：可用/锁定的签名次数，使用记录、锁定记录、购买次卡等入口
 */
public class TimeCardListHeaderHelper {

    TextView mTvCanUseNum;
    TextView mTvDisabledNum;

    private Context mContext;
    private View mView;

    public TimeCardListHeaderHelper(Context context) {
        mContext = context;
        // Inflated without a parent, so layout params from the root only take effect once the
        // caller adds the view to a container.
        mView = LayoutInflater.from(context).inflate(R.layout.pay_layout_time_card_list_header, null, false);
        // Binding has to follow inflation because the fields are looked up inside mView.
        ButterKnife.bind(this, mView);
    }

    public View getView() {
        return mView;
    }

    public void showSignNum(int canUseNum, int lockNum) {
        // Counts are shown as plain decimal text, e.g. 12 and 0 become "12" and "0".
        mTvCanUseNum.setText(String.valueOf(canUseNum));
        mTvDisabledNum.setText(String.valueOf(lockNum));
    }

    void onClick(View v) {
        // Ids are compared one by one, and an id not listed here does nothing.
        int id = v.getId();
        if (id == R.id.btn_use_record) {
            Router.getInstance().resolve("hmiou://m.54jietiao.com/pay/history").navigate(mContext);
        } else if (id == R.id.btn_use_record_2) {
            Router.getInstance().resolve("hmiou://m.54jietiao.com/pay/lock_sign_list").navigate(mContext);
        } else if (id == R.id.btn_open_vip) {
            mContext.startActivity(new Intent(mContext, TimeCardRechargeActivity.class));
        } else if (id == R.id.btn_bind_mobile) {
            Router.getInstance().resolve("hmiou://m.54jietiao.com/person/change_mobile").navigate(mContext);
        } else if (id == R.id.btn_timecard_agreement) {
            // The agreement opens in the app's web view, at a URL built from the H5 server address
            // plus a fixed path.
            Router.getInstance().resolve("hmiou://m.54jietiao.com/webview/index")
                    .putExtra("url", BaseBizAppLike.getInstance().getH5Server() + "/apph5/iou-agreement/time-card.html")
                    .navigate(mContext);
        } else if (id == R.id.btn_logout) {
            //退出当前账号并打开登录页
            UserManager.getInstance(mContext).clearUserCache();
            // By this point the user cache has already been cleared, and finishing after
            // navigation needs mContext to be an Activity.
            Router.getInstance().resolve("hmiou://m.54jietiao.com/login/selecttype").navigate(mContext);
            ((Activity) mContext).finish();
        }
    }
}
