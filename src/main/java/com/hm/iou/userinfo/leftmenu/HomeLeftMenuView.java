/*
 * Left drawer of the home screen. It shows the current user's avatar, nickname, ID and profile
 * completion percentage, plus two lists of entries into the personal center. Both lists use one
 * adapter that reads a flat array of label/page pairs and sends a click through open. While
 * attached to a window, the view listens on the default EventBus and refreshes from UserManager's
 * cached user info whenever user, income, payment-account or real-name events arrive. It also
 * fetches the personal center info once, stores it in the cached extended info and refreshes
 * again. Attach and detach must stay paired, because both the bus registration and the request
 * subscription are created and torn down there.
 */
package com.hm.iou.userinfo.leftmenu;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.data.KeyHolder;
import com.hm.iou.http.HttpManager;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.model.UserExtendInfo;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.tools.ImageLoader;
import com.hm.iou.user.UserManager;
import com.hm.iou.userinfo.R;
import com.hm.iou.userinfo.event.IncomeEvent;
import com.hm.iou.userinfo.event.UpdateAliPayEvent;
import com.hm.iou.userinfo.event.UserInfoChangedEvent;
import com.hm.iou.userinfo.progress.ProfileCompletionCalculator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.ButterKnife;
import io.reactivex.disposables.Disposable;

/**
 * 首页左侧菜单：当前用户、资料完成度及个人中心各页面入口
 */
public class HomeLeftMenuView extends FrameLayout {

    /**
     * Route prefix for personal center pages; open appends a page key from the menu arrays to it.
     */
    private static final String PERSON = "hmiou://m.54jietiao.com/person/";

    ImageView mIvHeader;
    TextView mTvUserNickName;
    TextView mTvUserId;
    TextView mTvInfoCompleteProgress;
    ImageView mIvHeaderArrow;
    ImageView mIvFlagInfoComplete;
    RecyclerView mRvTopMenu;
    RecyclerView mRvListMenu;

    /**
     * Subscription to the personal center request. It is kept so that detaching can cancel a
     * response that arrives after the view is gone. It is only assigned on attach.
     */
    private Disposable mDisposable;

    public HomeLeftMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.userinfo_layout_home_left_menu, this);
        // Binding must follow inflation, because the views it looks up exist only once the layout
        // has been added to this FrameLayout.
        ButterKnife.bind(this);
        mRvTopMenu.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The arrays alternate label and page key. This one has 8 entries, giving 4 horizontal
        // items. An odd length would leave the last label out, because the item count is length /
        // 2.
        mRvTopMenu.setAdapter(new MenuAdapter(new String[]{"我的收入", "my_income", "优惠券", "coupon_list", "云空间", "cloud_space", "我的次卡", "time_card"}));
        mRvListMenu.setLayoutManager(new LinearLayoutManager(context));
        mRvListMenu.setAdapter(new MenuAdapter(new String[]{"个人资料", "my_profile", "修改密码", "modify_password",
                "更换手机号", "change_mobile", "我的邮箱", "user_email", "谁可以加我为好友", "set_add_friend_type", "银行卡", "bank_card_info"}));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        // The first refresh shows the cached values at once; the network result below refreshes
        // again when it arrives.
        refresh();
        //拉取个人中心信息后重新计算资料完成度
        mDisposable = ShareReporter.getPersonalCenterInfo().compose(RxSchedulers.mainThread()).subscribe(info -> {
            UserManager userManager = UserManager.getInstance(getContext());
            UserExtendInfo extendInfo = userManager.getUserExtendInfo();
            // The fetched info is written back into the cached extended info before the refresh,
            // so anything reading that cache afterwards sees the new values. A failed request is
            // ignored, and the earlier display stays.
            extendInfo.setPersonalCenterInfo(info);
            userManager.updateUserExtendInfo(extendInfo);
            refresh();
        }, t -> {
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // mDisposable is set only in onAttachedToWindow, so this relies on every detach following
        // an attach.
        mDisposable.dispose();
    }

    /**
     * All four subscribers do the same full refresh; which event fired makes no difference to the
     * display.
     */
    @Subscribe
    public void onUserInfoChanged(UserInfoChangedEvent event) {
        refresh();
    }

    @Subscribe
    public void onIncomeChanged(IncomeEvent event) {
        refresh();
    }

    @Subscribe
    public void onAliPayChanged(UpdateAliPayEvent event) {
        refresh();
    }

    @Subscribe
    public void onRealNameSigned(KeyHolder event) {
        refresh();
    }

    private void refresh() {
        UserInfo userInfo = UserManager.getInstance(getContext()).getUserInfo();
        ImageLoader.getInstance(getContext()).loadWithPlaceholder(userInfo.getAvatarUrl(), mIvHeader, R.mipmap.userinfo_ic_default_avatar);
        mTvUserNickName.setText(userInfo.getNickName());
        // The shown ID prefers showId and falls back to userId when showId is null or empty.
        mTvUserId.setText("ID：" + (TextUtils.isEmpty(userInfo.getShowId()) ? userInfo.getUserId() : userInfo.getShowId()));
        int score = ProfileCompletionCalculator.getCompletionScore(getContext());
        mTvInfoCompleteProgress.setText("资料完成度" + score + "%");
        // The completion flag appears only at 100 or above; a score of 99 keeps it hidden.
        mIvFlagInfoComplete.setVisibility(score >= 100 ? VISIBLE : GONE);
    }

    /**
     * Turns a page key into a route. The email entry goes to email binding when no address is
     * cached. The time card entry goes to its own route outside the personal center prefix. Every
     * other key is appended to PERSON; for example, "bank_card_info" becomes PERSON followed by
     * that key.
     */
    private void open(String page) {
        if ("user_email".equals(page) && TextUtils.isEmpty(UserManager.getInstance(getContext()).getUserInfo().getMailAddr())) {
            //未绑定邮箱时去绑定
            Router.getInstance().resolve("hmiou://m.54jietiao.com/login/bindemail").navigate(getContext());
            return;
        }
        if ("time_card".equals(page)) {
            Router.getInstance().resolve("hmiou://m.54jietiao.com/pay/time_card").navigate(getContext());
            return;
        }
        Router.getInstance().resolve(PERSON + page).navigate(getContext());
    }

    void onClick(View v) {
        int id = v.getId();
        // The header and bottom containers call open with fixed keys, so they follow the same
        // routing rules as the menu items.
        if (id == R.id.ll_clickable_container) {
            open("my_profile");
        } else if (id == R.id.ll_bottom_container) {
            open("close_account");
        } else if (id == R.id.tv_switch_account) {
            //切换账号：退出当前账号并打开登录页
            UserManager.getInstance(getContext()).clearUserCache();
            HttpManager.getInstance().setUserAgent("");
            HttpManager.getInstance().setSessionId("");
            Router.getInstance().resolve("hmiou://m.54jietiao.com/login/selecttype").navigate(getContext());
            ((Activity) getContext()).finish();
        }
    }

    /**
     * 菜单项：依次为名称和页面
     */
    private class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Flat label/page array kept by reference from the caller. Pair p is read at indexes 2p
         * and 2p+1.
         */
        private String[] mItems;

        MenuAdapter(String[] items) {
            mItems = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.userinfo_item_left_menu, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(mItems[position * 2]);
            // For position 1, the label is mItems[2] and the page key is mItems[3]; in the top
            // menu that is "优惠券", which opens "coupon_list".
            holder.itemView.setOnClickListener(v -> open(mItems[position * 2 + 1]));
        }

        @Override
        public int getItemCount() {
            // Integer division drops an unpaired trailing label.
            return mItems.length / 2;
        }
    }
}
