/*
 * Builds the header view shown above the friend-application list from the current user's stored
 * profile. The constructor inflates the layout, binds the annotated fields with ButterKnife and
 * fills them once, so later profile changes show only when a new HeaderHelper is built. The caller
 * takes the finished view through getHeaderView. Taps on the header's buttons arrive at onClick,
 * which opens the search route using the activity kept from construction.
 */
package com.hm.iou.msg.business.apply.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hm.iou.R;
import com.hm.iou.R2;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.model.SexEnum;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.tools.ImageLoader;
import com.hm.iou.uikit.CircleImageView;
import com.hm.iou.user.UserManager;

/**
 * 好友申请列表的头部：当前用户的头像、昵称、ID，以及找借款人的入口
 */
public class HeaderHelper {

    @BindView(R2.id.iv_header)
    CircleImageView mIvHeader;
    @BindView(R2.id.iv_sex)
    ImageView mIvSex;
    @BindView(R2.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R2.id.tv_show_id)
    TextView mTvShowId;
    @BindView(R2.id.iv_qr_code)
    ImageView mIvQrCode;

    private final Activity mActivity;
    private final View mHeaderView;

    public HeaderHelper(Activity activity) {
        mActivity = activity;
        // Inflated with a null parent, so the caller must attach the view itself. ButterKnife.bind
        // must come after inflation because every bound field lives inside this view.
        mHeaderView = activity.getLayoutInflater().inflate(R.layout.msg_layout_apply_friend_header, null);
        ButterKnife.bind(this, mHeaderView);
        UserInfo userInfo = UserManager.getInstance(activity).getUserInfo();
        mTvNickname.setText(userInfo.getNickName());
        // Falls back to the user id when no show id is set. For example, a null showId and userId
        // 123 give "ID：123".
        mTvShowId.setText("ID：" + (userInfo.getShowId() == null ? userInfo.getUserId() : userInfo.getShowId()));
        ImageLoader.getInstance(activity).loadWithPlaceholderAndError(userInfo.getAvatarUrl(), mIvHeader,
                R.drawable.common_default_avatar, R.drawable.common_default_avatar);
        // Female picks the female icon and every other value picks the male icon. The next line
        // hides the icon for the unknown value with INVISIBLE, so its space in the layout is kept.
        mIvSex.setImageResource(userInfo.getSex() == SexEnum.FEMALE.getValue() ? R.drawable.msg_ic_sex_female : R.drawable.msg_ic_sex_male);
        mIvSex.setVisibility(userInfo.getSex() == SexEnum.UNKNOWN.getValue() ? View.INVISIBLE : View.VISIBLE);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @OnClick({R2.id.iv_qr_code, R2.id.tv_view_all_friend, R2.id.tv_invite_friend, R2.id.tv_search_borrower, R2.id.tv_add_new_friend})
    void onClick(View v) {
        // Both buttons open the same search route, with the stored activity as the navigation
        // context.
        if (v.getId() == R.id.tv_search_borrower || v.getId() == R.id.tv_add_new_friend) {
            //按借条或用户ID找人
            Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_search/search").navigate(mActivity);
        }
    }
}
