/*
 * Drop-down panel for picking one of five debt book tabs, showing each tab's cached count and a
 * marker beside the current choice. Clicks on the close icon and on the five name rows reach
 * onClick through the view binding. A name click moves the marker and reports the matching
 * DebtTabTypeEnum to the listener, which the activity uses to dismiss the panel. showAsDropDown
 * resizes the panel on newer platform levels and refreshes the counts on every opening.
 */
package com.hm.iou.create.business.debtbook.list.view;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hm.iou.create.R;
import com.hm.iou.create.R2;
import com.hm.iou.create.cache.DebtBookCache;
import com.hm.iou.create.dict.DebtTabTypeEnum;

public class SelectDebtTypePopWindow extends PopupWindow {

    private View mContentView;

    @BindView(R2.id.tv_all_num)
    TextView mTvAllNum;
    @BindView(R2.id.iv_all)
    ImageView mIvAll;
    @BindView(R2.id.tv_human_feel_num)
    TextView mTvHumanFeelNum;
    @BindView(R2.id.iv_human_feel)
    ImageView mIvHumanFeel;
    @BindView(R2.id.tv_family_num)
    TextView mTvFamilyNum;
    @BindView(R2.id.iv_family)
    ImageView mIvFamily;
    @BindView(R2.id.tv_money_num)
    TextView mTvMoneyNum;
    @BindView(R2.id.iv_money)
    ImageView mIvMoney;
    @BindView(R2.id.tv_convenient_ly_record_num)
    TextView mTvConvenientlyRecordNum;
    @BindView(R2.id.iv_convenient_ly_record)
    ImageView mIvConvenientlyRecord;

    /**
     * Optional; when it is null, a name tap still moves the marker but nothing else happens and
     * the panel stays open.
     */
    OnTypeSelectedListener mListener;

    /**
     * The index order here is what selectTypeIndex relies on: 0 all, 1 human feel, 2 family, 3
     * money, 4 conveniently record, matching the indices used in onClick.
     */
    private ImageView[] mTypeImageViews;

    public SelectDebtTypePopWindow(Context context) {
        super(context);

        mContentView = LayoutInflater.from(context).inflate(R.layout.cl_pop_wd_select_debt_type, null);
        setContentView(mContentView);
        // Binding must come before mTypeImageViews is built, otherwise the array would hold nulls.
        ButterKnife.bind(this, mContentView);

        setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the popup does not take key focus away from the activity.
        setFocusable(false);
        setAnimationStyle(R.style.CLAnimAlpha);
        // A half-transparent black backdrop (alpha 0x80 of 0xFF) fills the space below the rows.
        setBackgroundDrawable(new ColorDrawable(0x80000000));

        mTypeImageViews = new ImageView[] { mIvAll, mIvHumanFeel, mIvFamily, mIvMoney, mIvConvenientlyRecord };

        // Marks the all row first, matching the activity's default TabAll.
        selectTypeIndex(0);
    }

    public void updateCounts() {
        // Each count is read fresh from the cache; three entries, for example, display as （3）.
        long count = DebtBookCache.countByTab(DebtTabTypeEnum.TabAll);
        mTvAllNum.setText(String.format("（%d）", count));
        count = DebtBookCache.countByTab(DebtTabTypeEnum.TabHumanFeel);
        mTvHumanFeelNum.setText(String.format("（%d）", count));
        count = DebtBookCache.countByTab(DebtTabTypeEnum.TabFamily);
        mTvFamilyNum.setText(String.format("（%d）", count));
        count = DebtBookCache.countByTab(DebtTabTypeEnum.TabMoney);
        mTvMoneyNum.setText(String.format("（%d）", count));
        count = DebtBookCache.countByTab(DebtTabTypeEnum.TabConvenientlyRecord);
        mTvConvenientlyRecordNum.setText(String.format("（%d）", count));
    }

    @OnClick({R2.id.iv_close, R2.id.tv_all_name, R2.id.tv_human_feel_name, R2.id.tv_family_name, R2.id.tv_money_name, R2.id.tv_convenient_ly_record_name})
    public void onClick(View view) {
        int id = view.getId();
        // Close only dismisses; the listener is not told, so the current tab stays as it was.
        if (R.id.iv_close == id) {
            dismiss();
        } else if (R.id.tv_all_name == id) {
            selectTypeIndex(0);
            if (null != mListener) {
                mListener.onTypeSelected(this, DebtTabTypeEnum.TabAll);
            }
        } else if (R.id.tv_human_feel_name == id) {
            selectTypeIndex(1);
            if (null != mListener) {
                mListener.onTypeSelected(this, DebtTabTypeEnum.TabHumanFeel);
            }
        } else if (R.id.tv_family_name == id) {
            selectTypeIndex(2);
            if (null != mListener) {
                mListener.onTypeSelected(this, DebtTabTypeEnum.TabFamily);
            }
        } else if (R.id.tv_money_name == id) {
            selectTypeIndex(3);
            if (null != mListener) {
                mListener.onTypeSelected(this, DebtTabTypeEnum.TabMoney);
            }
        } else if (R.id.tv_convenient_ly_record_name == id) {
            selectTypeIndex(4);
            if (null != mListener) {
                mListener.onTypeSelected(this, DebtTabTypeEnum.TabConvenientlyRecord);
            }
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 the height is set to the space below the anchor, e.g. a 1920 px screen with
        // the bar ending at 200 px gives 1720 px; older levels keep the wrap-content height.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
        // Counts are refreshed after showing on every opening, so entries added since the last
        // opening appear.
        updateCounts();
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        mListener = listener;
    }

    private void selectTypeIndex(int index) {
        // Exactly one marker becomes visible and the others become INVISIBLE, so the rows keep
        // their width; an index outside 0 to 4 hides them all.
        for (int i = 0 ; i < mTypeImageViews.length ; i++) {
            mTypeImageViews[i].setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(SelectDebtTypePopWindow popWindow, DebtTabTypeEnum type);
    }
}
