/*
 * Looks up each of the activity's view fields by id in a source view and fills them in, throwing
 * if any required view is missing or has the wrong type. It also sends clicks on the clear icon to
 * the activity's onClick. unbind reverses this by nulling the fields, detaching the listener and
 * dropping the target, so it can succeed only once.
 */
package com.hm.iou.cityselect;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.cityselect.citypicker.view.SideLetterBar;

public class CitySelectActivity_ViewBinding<T extends CitySelectActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View clickView;

    public CitySelectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mLvAllCity = Utils.findRequiredViewAsType(source, R.id.lv_all_city, "field 'mLvAllCity'", ListView.class);
        target.mRvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'mRvSearchResult'", ListView.class);
        target.mTvOverlay = Utils.findRequiredViewAsType(source, R.id.tv_overlay, "field 'mTvOverlay'", TextView.class);
        target.mSideLetterBar = Utils.findRequiredViewAsType(source, R.id.sideLetterBar, "field 'mSideLetterBar'", SideLetterBar.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        View view;
        // One lookup serves both the mIvClear field and the click listener, so the same view
        // instance gets both.
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onClick'");
        target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
        clickView = view;
        // The debouncing listener filters out rapid repeat clicks before forwarding them to
        // target.onClick.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mViewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'mViewEmpty'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLvAllCity = null;
        target.mRvSearchResult = null;
        target.mTvOverlay = null;
        target.mSideLetterBar = null;
        target.mEtSearch = null;
        target.mIvClear = null;
        target.mViewEmpty = null;

        // Removing the listener drops its reference to target, so the view no longer holds the
        // activity after unbinding.
        clickView.setOnClickListener(null);
        clickView = null;

        this.target = null;
    }
}
