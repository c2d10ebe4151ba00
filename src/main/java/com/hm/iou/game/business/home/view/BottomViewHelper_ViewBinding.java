/*
 * Binds BottomViewHelper's views. The constructor looks up each view by id in the source layout
 * and casts the five tab views into the helper's fields. It then gives all six clickable views a
 * debouncing listener that calls target.onClick(v). unbind reverses this: it nulls the fields,
 * detaches every listener and drops the target, so a second unbind throws.
 */
package com.hm.iou.game.business.home.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.game.R;
import com.hm.iou.game.widget.HMGameTabImageView;

public class BottomViewHelper_ViewBinding<T extends BottomViewHelper> implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as cleared.
     */
    protected T target;

    /**
     * Kept apart from the target's fields because unbind nulls those first and still needs each
     * view to detach its listener.
     */
    private View viewTabBuyAndSell;

    private View viewTabInvest;

    private View viewTabExpense;

    private View viewTabBankStreet;

    private View viewTabAppointment;

    /**
     * The settings icon has a click binding but no field on the target, so this is the only
     * reference unbind has to it.
     */
    private View viewSetting;

    public BottomViewHelper_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout; the description string
        // names the binding in that error.
        view = Utils.findRequiredView(source, R.id.tab_buy_and_sell, "field 'mTabBuyAndSell' and method 'onClick'");
        // castView checks that the view really is an HMGameTabImageView and fails with the same
        // kind of message if not.
        target.mTabBuyAndSell = Utils.castView(view, R.id.tab_buy_and_sell, "field 'mTabBuyAndSell'", HMGameTabImageView.class);
        viewTabBuyAndSell = view;
        // Butter Knife's debouncing listener drops rapid repeat clicks across its bound views, so
        // one tap does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five tabs share one handler, which tells them apart by view id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_invest, "field 'mTabInvest' and method 'onClick'");
        target.mTabInvest = Utils.castView(view, R.id.tab_invest, "field 'mTabInvest'", HMGameTabImageView.class);
        viewTabInvest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_expense, "field 'mTabExpense' and method 'onClick'");
        target.mTabExpense = Utils.castView(view, R.id.tab_expense, "field 'mTabExpense'", HMGameTabImageView.class);
        viewTabExpense = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_bank_street, "field 'mTabBankStreet' and method 'onClick'");
        target.mTabBankStreet = Utils.castView(view, R.id.tab_bank_street, "field 'mTabBankStreet'", HMGameTabImageView.class);
        viewTabBankStreet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_appointment, "field 'mTabAppointment' and method 'onClick'");
        target.mTabAppointment = Utils.castView(view, R.id.tab_appointment, "field 'mTabAppointment'", HMGameTabImageView.class);
        viewTabAppointment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // No castView here because the settings icon has no field to fill.
        view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind; by then the listeners are already gone and the fields
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabBuyAndSell = null;
        target.mTabInvest = null;
        target.mTabExpense = null;
        target.mTabBankStreet = null;
        target.mTabAppointment = null;

        // Removing each listener also drops the anonymous listener's reference to the target.
        viewTabBuyAndSell.setOnClickListener(null);
        viewTabBuyAndSell = null;
        viewTabInvest.setOnClickListener(null);
        viewTabInvest = null;
        viewTabExpense.setOnClickListener(null);
        viewTabExpense = null;
        viewTabBankStreet.setOnClickListener(null);
        viewTabBankStreet = null;
        viewTabAppointment.setOnClickListener(null);
        viewTabAppointment = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;

        this.target = null;
    }
}
