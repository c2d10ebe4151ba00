/*
 * Runs the collapsible home header. Offset changes from the AppBarLayout fade HomeTopView between
 * its two layouts and switch the status bar text color. When the attached list stops scrolling, a
 * partly collapsed bar is snapped fully open or shut. An ad banner blends its background color
 * while swiping between pages, and a row of module shortcuts is drawn in the current word color.
 * The offset listener writes scrollOffset and lastScrollOffset, which the idle handler reads;
 * applyColorScheme stores textColor and re-renders modules with it; the banner listeners read ads,
 * which setAds replaces.
 */
package com.hm.iou.jietiao.business.homepage.view.homeheader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hm.iou.base.adver.AdBean;
import com.hm.iou.base.BaseBizAppLike;
import com.hm.iou.base.utils.IntentUtils;
import com.hm.iou.base.utils.ResourceUrlUtils;
import com.hm.iou.base.utils.StatusBarUtils;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.R2;
import com.hm.iou.jietiao.business.home.HomePresenter;
import com.hm.iou.tools.DensityUtil;
import com.hm.iou.tools.ImageLoader;
import com.hm.iou.tools.ScreenUtil;
import com.hm.iou.tools.ScreenUtils;
import com.hm.iou.tools.StringUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Used as a RecyclerView scroll listener only to react when scrolling stops; onScrolled adds
 * nothing to the default behavior.
 */
public class HomeHeaderViewHelper extends RecyclerView.OnScrollListener {

    @BindView(R2.id.hometopview)
    HomeTopView mHomeTopView;

    @BindView(R2.id.ll_top_modules)
    LinearLayout mLlTopModules;

    @BindView(R2.id.banner)
    Banner mBanner;

    private Activity activity;
    private AppBarLayout appBarLayout;
    private HomePresenter presenter;

    private float collapseDistance; //app_bar_layout滚动多少距离以后，明显深色文字
    //判断app_bar_layout的闭合状态：true：闭合，false展开
    private boolean collapsed;

    /**
     * Offset reported by the previous offset callback, kept so the idle handler can compare it
     * with the latest one and tell the direction.
     */
    private int lastScrollOffset;
    /**
     * Latest absolute AppBarLayout offset in pixels: 0 when fully expanded, up to the total scroll
     * range when collapsed.
     */
    private int scrollOffset;

    /**
     * Word color from the last applyColorScheme call; updateModules uses it for module text and
     * icon tint.
     */
    private int textColor;
    /**
     * Current ad list, indexed by banner position in the click and page-scroll handlers; null or
     * empty makes both handlers return early.
     */
    private List<AdBean> ads;
    /**
     * Last list passed to updateModules, redrawn on every color change so the shortcuts pick up
     * the new word color.
     */
    private List<ModuleItem> modules;

    public HomeHeaderViewHelper(Activity activity, AppBarLayout appBarLayout, HomePresenter presenter) {
        // Binding must come first because the offset listener and applyColorScheme below use the
        // bound views, which must all be inside appBarLayout.
        ButterKnife.bind(this, appBarLayout);
        this.activity = activity;
        this.appBarLayout = appBarLayout;
        this.presenter = presenter;


        int statusBarHeight = ScreenUtil.getStatusBarHeight(activity);
        if (statusBarHeight > 0) {
            //修正主题栏布局
            LinearLayout llHomeTop = appBarLayout.findViewById(R.id.home_title_content);
            // The cast requires home_title_content to sit in a FrameLayout. Example: a 24px status
            // bar at density 3 gives 24 + 144 = 168px.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llHomeTop.getLayoutParams();
            params.topMargin = statusBarHeight + DensityUtil.dp2px(activity, 48);
            llHomeTop.setLayoutParams(params);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            // A null outline provider gives the bar no outline, so it casts no elevation shadow.
            this.appBarLayout.setOutlineProvider(null);
        }
        // Starts with light status bar text, which also sets collapsed to false.
        setStatusBarDark(false);
        collapseDistance = DensityUtil.dp2px(activity, 80);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is zero or negative as the bar collapses, so the absolute value is
                // used. Example: collapseDistance 240px (80dp at density 3) and an offset of -120
                // give percent 0.5, which switches to dark text.
                i = Math.abs(i);
                float percent = (i / collapseDistance);
                if (percent > 1) {
                    percent = 1;
                }
                if (percent >= 0.5) {
                    // The collapsed flag limits status bar calls to the moments the 0.5 threshold
                    // is crossed, not every callback.
                    if (!collapsed) {
                        setStatusBarDark(true);
                    }
                } else {
                    if (collapsed) {
                        setStatusBarDark(false);
                    }
                }

                // Saves the previous offset before it is overwritten; the net effect is that
                // lastScrollOffset always holds the prior value.
                if (lastScrollOffset != scrollOffset) {
                    lastScrollOffset = scrollOffset;
                }
                scrollOffset = i;

                // HomeTopView overrides setAlpha to cross-fade its search and title layouts rather
                // than fade itself.
                mHomeTopView.setAlpha(percent);
            }
        });

        // The banner gets its loader and listeners before loadBanner is requested. The first color
        // scheme also calls updateModules with no modules yet, which clears the row.
        initBanner();
        presenter.loadBanner();
        applyColorScheme(0xFF292D5A, 0xFFFFFFFF);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int i = this.scrollOffset;
            int h = lastScrollOffset;

            // Acts only when the bar is partly collapsed. Example: range 300, last offset 100,
            // current 150 collapses the bar; a current offset of 50 expands it; 0 always expands.
            if (i < appBarLayout.getTotalScrollRange()) {
                if (i == 0) {
                    //全展开
                    appBarLayout.setExpanded(true, true);
                } else if (i < h) {//0<i<h,上滑
                    //全展开
                    appBarLayout.setExpanded(true, true);
                } else {//i>h,下滑
                    //折叠
                    appBarLayout.setExpanded(false, true);
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    private void initBanner() {
        // The cast requires the Banner to sit in a LinearLayout. Example: a 1080px-wide screen
        // gives a 288px banner.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBanner.getLayoutParams();
        // banner height is a fixed fraction of the screen width
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(activity) / 3.75);
        mBanner.setLayoutParams(layoutParams);

        mBanner.setImageLoader(new ImageLoaderInterface() {
            @Override
            public void displayImage(Context context, Object o, View imageView) {
                // Items are cast to AdBean because the banner hands back the objects given to
                // setImages or update.
                AdBean adBean = (AdBean) o;
                ImageLoader.getInstance(activity).load(adBean.getUrl(), (ImageView) imageView);
            }

            @Override
            public View createImageView(Context context) {
                return null;
            }
        });

        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Positions outside the current ad list are ignored, as are null entries.
                if (ads == null || ads.isEmpty() || position >= ads.size()) {
                    return;
                }
                AdBean adBean = ads.get(position);
                if (adBean == null) {
                    return;
                }
                // A null link becomes an empty string so the rewriting below cannot fail; both
                // branches then open the result from the activity.
                String sUrl = StringUtils.nullToEmpty(adBean.getLinkUrl());
                if (BaseBizAppLike.getInstance().isDebug()) {
                    sUrl = sUrl.replace("https://h5.loan-notes.example",
                            BaseBizAppLike.getInstance().getAppSecret());
                    IntentUtils.openUrl(activity, sUrl);
                } else {
                    IntentUtils.openUrl(activity, sUrl);
                }
            }
        });

        // Starts with an empty list; real ads reach the banner later through setAds.
        mBanner.setImages(new ArrayList())
                .start();

        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Blends the current ad's background color toward the next one's by
                // positionOffset, wrapping from the last ad to the first. Example: reds of 200 and
                // 100 at offset 0.25 give 200 - 100 × 0.25 = 175. Alpha is forced to 255 and the
                // word color stays white.
                if (ads == null || ads.size() < 1) {
                    return;
                }
                AdBean curAdBean = null;
                if (position < ads.size()) {
                    curAdBean = ads.get(position);
                }
                if (curAdBean == null) {
                    return;
                }

                int nextPosition = position + 1;
                AdBean nextAdBean = null;
                if (nextPosition < ads.size()) {
                    nextAdBean = ads.get(nextPosition);
                } else {
                    nextAdBean = ads.get(0);
                }

                int color1 = parseColorOrDefault(curAdBean.getBackColor());
                int color2 = parseColorOrDefault(nextAdBean.getBackColor());
                int r = (int) (Color.red(color1) - (Color.red(color1) - Color.red(color2)) * positionOffset);
                int g = (int) (Color.green(color1) - (Color.green(color1) - Color.green(color2)) * positionOffset);
                int b = (int) (Color.blue(color1) - (Color.blue(color1) - Color.blue(color2)) * positionOffset);
                int backColor = Color.argb(255, r, g, b);

                applyColorScheme(backColor, 0xFFFFFFFF);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Does nothing when mBanner is null; stopBanner follows the same rule.
     */
    public void startBanner() {
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
    }

    public void stopBanner() {
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    /**
     * Falls back to opaque white when parsing throws; setAds uses it for an ad's word color.
     */
    private int parseColor(String color) {
        int iColor = 0xFFFFFFFF;
        try {
            iColor = Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iColor;
    }


    /**
     * Paints the module row, the top view and the banner with backColor. It is called on every
     * banner scroll frame, and each call re-renders the module row.
     */
    public void applyColorScheme(int backColor, int wordColor) {
        textColor = wordColor;
        mLlTopModules.setBackgroundColor(backColor);
        mHomeTopView.applyColors(backColor, wordColor);
        mBanner.setBackgroundColor(backColor);

        updateModules(this.modules);
    }


    /**
     * Reuses existing child views by index and inflates only missing ones. A null or empty list
     * removes every child; a shorter list hides the extras instead. Example: 5 children and 3
     * modules leave children 3 and 4 GONE.
     */
    public void updateModules(List<ModuleItem> moduleList) {
        this.modules = moduleList;

        if (moduleList == null || moduleList.isEmpty()) {
            mLlTopModules.removeAllViews();
            return;
        }

        int index = 0;

        for (ModuleItem itemBean : moduleList) {
            View itemView = mLlTopModules.getChildAt(index);
            if (itemView == null) {
                itemView = LayoutInflater.from(activity).inflate(R.layout.layout_home_top_module_item, mLlTopModules, false);
                mLlTopModules.addView(itemView);
                // The listener is attached once, when the view is inflated, and reads its module
                // from the tag, so rebinding the view changes where it leads.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ModuleItem module = (ModuleItem) v.getTag();
                        String router = module.getIModuleRouter();
                        IntentUtils.openUrl(activity, router);
                    }
                });
            }
            // The tag is reset on every pass so a reused view opens its current module, not the
            // one it first showed.
            itemView.setTag(itemBean);
            itemView.setVisibility(View.VISIBLE);

            TextView tvText = itemView.findViewById(R.id.tv_word);
            tvText.setText(itemBean.getIModuleName());
            tvText.setTextColor(textColor);

            ImageView ivIcon = itemView.findViewById(R.id.iv_icon);
            ivIcon.setColorFilter(textColor);
            String remoteUrl = ResourceUrlUtils.resolveResourceUrl(activity, itemBean.getIModuleImage());
            ImageLoader.getInstance(activity).load(remoteUrl, ivIcon);
            index++;
        }

        for (int i = moduleList.size(); i < mLlTopModules.getChildCount(); i++) {
            View childView = mLlTopModules.getChildAt(i);
            if (childView != null) {
                childView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The list is stored before the empty check, so the click and page handlers see an empty or
     * null list too and return early.
     */
    public void setAds(List<AdBean> ads) {
        this.ads = ads;

        if (ads == null || ads.isEmpty()) {
            mBanner.setVisibility(View.GONE);
            return;
        } else {
            mBanner.setVisibility(View.VISIBLE);
        }

        mBanner.update(ads);
        //当广告栏只有一个广告时，停止自动轮播
        if (ads != null && ads.size() == 1) {
            stopBanner();

            AdBean adBean = ads.get(0);
            int backColor = parseColorOrDefault(adBean.getBackColor());
            int wordColor = parseColor(adBean.getWordColor());
            applyColorScheme(backColor, wordColor);
        } else {
            startBanner();
        }
    }

    public void setUnreadCount(String unreadCountDesc) {
        mHomeTopView.setUnreadCount(unreadCountDesc);
    }

    public HomeTopView getHomeTopView() {
        return mHomeTopView;
    }

    /**
     * The only writer of collapsed, which keeps the flag in step with the status bar text color.
     */
    private void setStatusBarDark(boolean darkWord) {
        collapsed = darkWord;
        //改变状态栏文字颜色(白色背景，深色字体)
        StatusBarUtils.setLightStatusBar(activity, darkWord);
    }

    /**
     * Falls back to the same background color the constructor first applies; used for ad
     * background colors.
     */
    private int parseColorOrDefault(String color) {
        int iColor = 0xFF292D5A;
        try {
            iColor = Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iColor;
    }
}
