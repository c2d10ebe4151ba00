/*
 * Shows four pages of finished records in a ViewPager with a tab indicator, and opens on the page
 * chosen by the "iou_type" intent extra. A NamedHolder event on the EventBus only sets a flag. The
 * tab counts are recomputed on the next onResume, so the titles refresh when the user comes back
 * to the screen, not when the event arrives. The activity registers with the bus in
 * initEventAndData and unregisters in onDestroy.
 */
package com.hm.iou.jietiao.business.finishediou.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.data.NamedHolder;
import com.hm.iou.jietiao.IouStatusCounter;
import com.hm.iou.jietiao.R;
import com.hm.iou.uikit.HMDiynamicPagerIndicator;
import com.hm.iou.uikit.HMTopBarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinishedIouActivity extends BaseActivity {

    @BindView(R.id.hmdpi_tabs)
    HMDiynamicPagerIndicator mPagerSlidingTab;
    @BindView(R.id.vp_finishedIou)
    ViewPager mViewPager;
    @BindView(R.id.top_bar_view)
    HMTopBarView mTopBarView;

    private FinishedIouPagerAdapter pagerAdapter;
    /**
     * Page selector held as a string: "2", "3" and "4" open pages 1, 2 and 3, while "1", null or
     * any other value stays on page 0.
     */
    private String iouType;
    /**
     * Set by onEventDelete and cleared in onResume once the titles are rebuilt.
     */
    private boolean dataChanged;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finished_iou;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        iouType = getIntent().getStringExtra("iou_type");
        // A restored state overrides the intent extra; it holds the value written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            iouType = savedInstanceState.getString("iou_type");
        }
        EventBus.getDefault().register(this);

        pagerAdapter = new FinishedIouPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mPagerSlidingTab.setViewPager(mViewPager);
        mTopBarView.getDividerView().setVisibility(View.GONE);
        mTopBarView.setOnBackClickListener(new HMTopBarView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        // The adapter is attached above first because ViewPager ignores setCurrentItem when it has
        // no pages.
        if ("2".equals(iouType)) {
            mViewPager.setCurrentItem(1);
        } else if ("3".equals(iouType)) {
            mViewPager.setCurrentItem(2);
        } else if ("4".equals(iouType)) {
            mViewPager.setCurrentItem(3);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDelete(NamedHolder namedHolder) {
        dataChanged = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dataChanged) {
            dataChanged = false;
            // Counts above 99 show as "N": 7 gives "借条・7" and 150 gives "借条・N". Tab indices 0 to 3
            // follow the adapter's page order.
            int borrow = IouStatusCounter.INSTANCE.countBorrowFinished();
            mPagerSlidingTab.updateTitle(0, String.format("借条・%s", borrow > 99 ? "N" : "" + borrow));
            int qianTiao = IouStatusCounter.INSTANCE.countQianTiaoFinished();
            mPagerSlidingTab.updateTitle(1, String.format("欠条・%s", qianTiao > 99 ? "N" : "" + qianTiao));
            int receive = IouStatusCounter.INSTANCE.countReceiveFinished();
            mPagerSlidingTab.updateTitle(2, String.format("收条・%s", receive > 99 ? "N" : "" + receive));
            int contract = IouStatusCounter.INSTANCE.countContractFinished();
            mPagerSlidingTab.updateTitle(3, String.format("合同・%s", contract > 99 ? "N" : "" + contract));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated activity reads the same page selector.
        outState.putString("iou_type", iouType);
    }
}
