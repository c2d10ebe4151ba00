/*
 * Hosts the investment screen as a container that swaps three child pages in one frame: a type
 * picker, a stock list and a real estate list. Each show method sets the title image and the close
 * button's visibility, then finds or creates its child by a class-name tag. It passes that child
 * to showFragment, which hides the page held in currentFragment and adds or shows the new one.
 * currentFragment is the state these steps share, so it is updated only after each transaction is
 * built. The close button always leads back to the type picker, where the button is hidden.
 */
package com.hm.iou.game.business.invest.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.hm.iou.base.BaseFragment;
import com.hm.iou.game.R;
import com.hm.iou.game.R2;
import com.hm.iou.game.invest.contract.InvestTypeView;
import com.hm.iou.game.invest.presenter.InvestTypePresenter;
import com.hm.iou.game.mvp.BaseMvpFragment;
import com.hm.iou.game.widget.HMGameImageView;

/**
 * 描述:投资界面
 */
public class InvestFragment extends BaseMvpFragment<InvestTypePresenter> implements InvestTypeView {


    @BindView(R2.id.iv_close)
    HMGameImageView mIvClose;
    @BindView(R2.id.iv_title)
    ImageView mIvTitle;
    private StockFragment stockFragment;
    private RealEstateFragment realEstateFragment;
    private TypeFragment typeFragment;

    /**
     * The page shown last, which showFragment hides on the next switch; it is null until the first
     * page is shown.
     */
    private BaseFragment currentFragment;

    public static InvestFragment newInstance(String param1) {
        InvestFragment fragment = new InvestFragment();
        Bundle args = new Bundle();
        args.putString("label", param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return 2131493030;
    }


    @Override
    public void showStockView() {
        mIvTitle.setImageResource(2131624137);
        mIvClose.setVisibility(View.VISIBLE);
        String tag = StockFragment.class.getSimpleName();
        // The field is null on first use and after the host is recreated, so the tag is looked up
        // first; this reuses a child the manager already restored instead of adding a second one
        // under the same tag.
        if (stockFragment == null) {

            Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                stockFragment = (StockFragment) fragment;
            } else {
                stockFragment = StockFragment.newInstance("");
            }
        }

        showFragment(stockFragment, tag);
        // Assigned after showFragment because showFragment reads the previous value to know which
        // page to hide.
        currentFragment = stockFragment;
    }

    @Override
    public void showHouseView() {
        mIvTitle.setImageResource(2131624136);
        mIvClose.setVisibility(View.VISIBLE);
        String tag = RealEstateFragment.class.getSimpleName();
        if (realEstateFragment == null) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                realEstateFragment = (RealEstateFragment) fragment;
            } else {
                realEstateFragment = RealEstateFragment.newInstance("");
            }
        }
        showFragment(realEstateFragment, tag);
        currentFragment = realEstateFragment;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Close returns to the picker from either detail page.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypeView();
            }
        });

        // A detail page restored after recreation may still be visible, so hide it before the
        // type page is shown.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment restoredStock = getChildFragmentManager().findFragmentByTag(StockFragment.class.getSimpleName());
        if (restoredStock != null) {
            transaction.hide(restoredStock);
        }
        Fragment restoredHouse = getChildFragmentManager().findFragmentByTag(RealEstateFragment.class.getSimpleName());
        if (restoredHouse != null) {
            transaction.hide(restoredHouse);
        }
        // Committed before showTypeView runs because currentFragment is still null here, so
        // showFragment would not hide the restored pages on its own.
        transaction.commit();

        showTypeView();
    }

    public void showTypeView() {
        mIvTitle.setImageResource(2131624135);
        // INVISIBLE rather than GONE, so the button still takes up its space in the layout.
        mIvClose.setVisibility(View.INVISIBLE);
        String tag = TypeFragment.class.getSimpleName();
        if (typeFragment == null) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                typeFragment = (TypeFragment) fragment;
            } else {
                typeFragment = TypeFragment.newInstance("");
            }
        }
        showFragment(typeFragment, tag);
        currentFragment = typeFragment;
    }


    @Override
    protected InvestTypePresenter createPresenter() {
        return new InvestTypePresenter(this.mContext, this);
    }

    /**
     * 显示Fragment页面
     */
    private void showFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The hide is skipped when the target is already current, so that page is not hidden, for
        // example when showTypeView runs while the picker is already showing.
        if (currentFragment != null && currentFragment != fragment) {
            transaction.hide(currentFragment);
        }
        // The first show of a page adds it under its tag, which the later lookups rely on; after
        // that it is only shown again, so its state is kept.
        if (!fragment.isAdded()) {
            transaction.add(R.id.fl_container, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
    }
}
