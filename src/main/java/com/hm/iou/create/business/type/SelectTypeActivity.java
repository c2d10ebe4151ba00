/*
 * Lets the user pick which kind of record to create by swiping an endless loop of five image
 * pages, and the bottom view switches to the matching section for each page. The requested type
 * comes from the intent extra, or from saved state after recreation, and sets the starting page
 * before initView wires up the pager. Virtual pager positions map to pages by remainder. A
 * CloseCreatePageEvent posted while the screen is registered closes it.
 */
package com.hm.iou.create.business.type;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.create.R;
import com.hm.iou.create.R2;
import com.hm.iou.create.agency.CloseCreatePageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectTypeActivity extends BaseActivity {

    @BindView(R2.id.vp)
    ViewPager mViewPager;

    @BindView(R2.id.iv_left)
    ImageView mIvLeft;

    @BindView(R2.id.iv_right)
    ImageView mIvRight;

    @BindView(R2.id.view_select_type_bottom)
    SelectTypeBottomView mSelectTypeBottomView;

    ImagePagerAdapter adapter;

    /**
     * One entry per page, in the same order as the branches in onPageSelected and the
     * type-to-index mapping in initEventAndData. Its length, 5, is the modulus for every position
     * mapping.
     */
    private int[] pageImageIds = {
            2131624221,
            2131624226,
            2131624228,
            2131624227,
            2131624225
    };

    /**
     * The page the pager opens on. It stays 0 when the requested type is missing or unrecognised.
     */
    private int initialIndex = 0;

    private String selectType;

    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call builds a new full-size ImageView. toRealPosition folds the huge virtual
            // position onto the five images, so position 7 shows image 2.
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setImageResource(pageImageIds[toRealPosition(position)]);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public int getCount() {
            // practically endless so the pages can be swiped in a loop
            return Integer.MAX_VALUE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View child = (View) object;
            container.removeView(child);
        }
    }

    @Override
    protected int getLayoutId() {
        return 2131493163;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    private void initView() {
        adapter = new ImagePagerAdapter();
        mViewPager.setAdapter(adapter);
        // Keeps up to five pages alive on each side, so neighbouring images are not rebuilt on
        // every swipe.
        mViewPager.setOffscreenPageLimit(pageImageIds.length);

        // The listener is added before the jump at the end of initView, so that page change can
        // reach onPageSelected and show the matching bottom section.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The cases 0 to 4 cover every remainder of a non-negative position divided by 5,
                // so each page selects exactly one section.
                int realPos = toRealPosition(position);
                if (realPos == 0) {
                    mSelectTypeBottomView.showBackupReceipt();
                } else if (1 == realPos) {
                    mSelectTypeBottomView.showElecBorrow();
                } else if (2 == realPos) {
                    mSelectTypeBottomView.showElecReceive();
                } else if (3 == realPos) {
                    mSelectTypeBottomView.showElecQiantiao();
                } else if (4 == realPos) {
                    mSelectTypeBottomView.showDebt();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(toLoopPosition(initialIndex));
    }

    // a position near the middle of the virtual range that maps to the given page
    private int toLoopPosition(int index) {
        // 1073741823 equals Integer.MAX_VALUE / 2. Since 1073741823 % 5 is 3, the base is
        // 1073741820, a multiple of five, and index 1 gives 1073741821, which toRealPosition maps
        // back to 1.
        int total = 1073741823;
        int mod = total % pageImageIds.length;
        return (total - mod) + index;
    }

    private int toRealPosition(int position) {
        return position % pageImageIds.length;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // A saved value wins over the intent extra. A recreated screen therefore reopens on the
        // type first requested, not on the page the user last swiped to.
        selectType = getIntent().getStringExtra("select_type");
        if (savedInstanceState != null) {
            selectType = savedInstanceState.getString("select_type");
        }
        if ("backup_receipt".equals(selectType)) {
            initialIndex = 0;
        } else if ("elec_borrow".equals(selectType)) {
            initialIndex = 1;
            // This is reported each time the screen is set up for this type, including after
            // recreation.
            ShareReporter.report("borrow_start","");
        } else if ("elec_receive".equals(selectType)) {
            initialIndex = 2;
        } else if ("elec_qiantiao".equals(selectType)) {
            initialIndex = 3;
        } else if ("create_debt".equals(selectType)) {
            initialIndex = 4;
        }
        // initialIndex must be set before initView, because initView jumps the pager to it.
        initView();

        EventBus.getDefault().register(this);
    }

    @OnClick({R2.id.iv_left, R2.id.iv_right})
    void onClick(View view) {
        if (view.getId() == R.id.iv_left) {
            // Steps one virtual position with a smooth scroll. Because the range loops, stepping
            // left from page 0 shows page 4.
            int curIndex = mViewPager.getCurrentItem();
            curIndex = curIndex - 1;
            mViewPager.setCurrentItem(curIndex, true);
        } else if (view.getId() == R.id.iv_right) {
            int curIndex = mViewPager.getCurrentItem();
            curIndex = curIndex + 1;
            mViewPager.setCurrentItem(curIndex, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any CloseCreatePageEvent closes this screen, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCloseElecBorrowPage(CloseCreatePageEvent event) {
        closeCurrPage();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("select_type", selectType);
    }
}
