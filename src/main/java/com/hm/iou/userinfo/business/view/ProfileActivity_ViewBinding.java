/*
 * Binds seven display views of ProfileActivity and sends clicks from ten row views to the
 * activity's single onClick method. The constructor looks up every view by id under a root view.
 * Each lookup fails at once if an id is missing or has the wrong type. The clickable rows are kept
 * in fields here only so that unbind can detach their listeners later. unbind clears both the
 * activity's fields and those listeners, and it can succeed only once per binding.
 */
package com.hm.iou.userinfo.business.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.userinfo.R;

public class ProfileActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bindings. unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private ProfileActivity target;

    /**
     * These row views serve only as click targets and are never stored on the activity. They are
     * held here so unbind can remove their listeners.
     */
    private View viewAvatar;
    private View viewNickname;
    private View viewCity;
    private View viewHouseholdIncome;
    private View viewMobile;
    private View viewWeiChat;
    private View viewMyAlipay;
    private View viewConsume;
    private View viewAlipayInfo;
    private View viewAlipayDown;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set when this runs, or the required lookups fail.
     */
    public ProfileActivity_ViewBinding(ProfileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
        // The quoted text names the field in that error message.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_profile_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_profile_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvProfileMyAliPay = Utils.findRequiredViewAsType(source, R.id.tv_profile_my_alipay, "field 'mTvProfileMyAliPay'", TextView.class);
        target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_profile_mobile, "field 'mTvMobile'", TextView.class);
        target.mTvWeixin = Utils.findRequiredViewAsType(source, R.id.tv_profile_weixin, "field 'mTvWeixin'", TextView.class);
        target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_profile_city, "field 'mTvCity'", TextView.class);
        target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_profile_household_income, "field 'mTvIncome'", TextView.class);
        // The local variable view is reused for each row. Each row is saved to its own field
        // before its debouncing listener is attached.
        view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onClick'");
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All ten rows call the same target.onClick, so the activity must tell them apart
                // by the clicked view's id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_nickname, "method 'onClick'");
        viewNickname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_city, "method 'onClick'");
        viewCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_household_income, "method 'onClick'");
        viewHouseholdIncome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_mobile, "method 'onClick'");
        viewMobile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_wei_chat, "method 'onClick'");
        viewWeiChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_profile_my_alipay, "method 'onClick'");
        viewMyAlipay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The consume and two alipay rows follow the same pattern: bound for clicks only, with no
        // field set on the activity.
        view = Utils.findRequiredView(source, R.id.layout_profile_consume, "method 'onClick'");
        viewConsume = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_profile_alipay_info, "method 'onClick'");
        viewAlipayInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_profile_alipay_down, "method 'onClick'");
        viewAlipayDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local before being nulled, so the rest of this method can still
        // clear the activity's fields while any later call is rejected.
        ProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAvatar = null;
        target.mTvNickname = null;
        target.mTvProfileMyAliPay = null;
        target.mTvMobile = null;
        target.mTvWeixin = null;
        target.mTvCity = null;
        target.mTvIncome = null;

        // Clearing each listener drops the anonymous listener, and with it that listener's
        // captured reference to the activity.
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewNickname.setOnClickListener(null);
        viewNickname = null;
        viewCity.setOnClickListener(null);
        viewCity = null;
        viewHouseholdIncome.setOnClickListener(null);
        viewHouseholdIncome = null;
        viewMobile.setOnClickListener(null);
        viewMobile = null;
        viewWeiChat.setOnClickListener(null);
        viewWeiChat = null;
        viewMyAlipay.setOnClickListener(null);
        viewMyAlipay = null;
        viewConsume.setOnClickListener(null);
        viewConsume = null;
        viewAlipayInfo.setOnClickListener(null);
        viewAlipayInfo = null;
        viewAlipayDown.setOnClickListener(null);
        viewAlipayDown = null;
    }
}
