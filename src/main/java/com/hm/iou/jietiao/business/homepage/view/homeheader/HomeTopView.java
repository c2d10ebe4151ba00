package com.hm.iou.jietiao.business.homepage.view.homeheader;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.data.NameValuePair;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.R2;
import com.hm.iou.jietiao.event.ShowTopListMenuEvent;
import com.hm.iou.tools.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

public class HomeTopView extends FrameLayout {

    @BindView(R2.id.view_status_bar)
    View mViewStatusBar;

    @BindView(R2.id.iv_bg)
    ImageView mIvBg;

    @BindView(R2.id.rl_title_content)
    RelativeLayout mRlTitleContent;

    @BindView(R2.id.iv_header)
    ImageView mIvHeader;

    @BindView(R2.id.tv_title)
    TextView mTvTitle;

    @BindView(R2.id.iv_home_add)
    ImageView mIvHomeAdd;

    @BindView(R2.id.tv_num_not_read)
    TextView mTvNumNoRead;

    //第二个可搜索的view控件
    @BindView(R2.id.rl_search_content)
    RelativeLayout mRlSearchContent;

    @BindView(R2.id.iv_header2)
    ImageView mIvHeader2;

    @BindView(R2.id.tv_num_not_read2)
    TextView mTvNumNoRead2;

    @BindView(R2.id.ll_search_input)
    LinearLayout mLlSearchInput;

    @BindView(R2.id.iv_home_scan)
    ImageView mIvHomeScan;

    private View rootView;
    private Context context;


    public HomeTopView(Context context) {
        this(context, null);
    }

    public HomeTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        context = getContext();
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.a_layout_home_fragment_top_view, this, true);
        ButterKnife.bind(this, rootView);

        //重置view_status_bar的高度
        int statusBarHeight = ScreenUtil.getStatusBarHeight(context);
        if (statusBarHeight > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewStatusBar.getLayoutParams();
            params.height = statusBarHeight;
            mViewStatusBar.setLayoutParams(params);
        }

    }

    private float lastAlpha = -1;

    @Override
    public void setAlpha(float alpha) {
        if (lastAlpha == alpha) {
            return;
        }
        if (alpha <= 0.5) {
            mRlTitleContent.setVisibility(View.INVISIBLE);
            mRlSearchContent.setVisibility(View.VISIBLE);
            float searchAlpha = 1 - 2 * alpha;
            mRlSearchContent.setAlpha(searchAlpha);
            mRlTitleContent.setAlpha(0);
            mIvBg.setAlpha(searchAlpha);
            mIvBg.setVisibility(View.VISIBLE);
        } else {
            mRlSearchContent.setVisibility(View.INVISIBLE);
            mRlTitleContent.setVisibility(View.VISIBLE);
            mRlSearchContent.setAlpha(0);
            mRlTitleContent.setAlpha((alpha - 0.5f) * 2);
            mIvBg.setVisibility(View.INVISIBLE);
        }
        lastAlpha = alpha;
    }

    @OnClick({R2.id.ll_search_input, R2.id.iv_home_scan, R2.id.iv_home_msg, R2.id.iv_home_msg2, R2.id.iv_home_add})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_search_input) {
            AnalyticsUtils.onEvent(context, "home_search_click");
            IouNavigator.openSearch(context);
        } else if (id == R.id.iv_home_scan) {
            AnalyticsUtils.onEvent(context, "home_scan_click");
            //首页扫一扫
            IouNavigator.openScanCode(context);
        } else if(id == R.id.iv_home_msg || id == R.id.iv_home_msg2) {
            //消息
            AnalyticsUtils.onEvent(context, "home_msg_click");
            EventBus.getDefault().post(new NameValuePair("iou_show_home_left_menu", "显示首页左侧菜单"));
        } else if(id == R.id.iv_home_add) {//add
            EventBus.getDefault().post(new ShowTopListMenuEvent());
        }
    }


    public void setUnreadCount(String unreadCountDesc) {
        if (!TextUtils.isEmpty(unreadCountDesc) && !"0".equals(unreadCountDesc)) {
            mTvNumNoRead.setVisibility(VISIBLE);
            mTvNumNoRead.setText(unreadCountDesc);

            mTvNumNoRead2.setVisibility(VISIBLE);
            mTvNumNoRead2.setText(unreadCountDesc);
        } else {
            mTvNumNoRead.setVisibility(GONE);
            mTvNumNoRead2.setVisibility(GONE);
        }
    }

    public void applyColors(int backColor, int wordColor) {
        mIvBg.setBackgroundColor(backColor);
        mIvHeader.setColorFilter(wordColor);

        mIvHomeScan.setColorFilter(wordColor);
        if(backColor == Color.WHITE) {
            mLlSearchInput.setBackgroundResource(R.drawable.round_white_2_f2f6fa);
        } else {
            mLlSearchInput.setBackgroundResource(R.drawable.round_white4);
        }
    }
}
