/*
 * Pages through debt notes of one type in a ViewPager, shows the current type on a label and acts
 * on the note on screen: delete, edit or open its screenshot view. The id and type come from
 * intent extras or saved state, and SelectPresenterImpl loads the list for the type, then calls
 * back with showItemList and highlightItem to jump to the requested id. debtBookId follows the
 * page in view, because selectPage updates it on page changes and the buttons read it at click
 * time. A new intent reloads in place and keeps the type while all tabs are shown.
 */
package com.hm.iou.create.business.debtbook.text.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.create.R;
import com.hm.iou.create.R2;
import com.hm.iou.create.business.debtbook.select.SelectView;
import com.hm.iou.create.business.debtbook.select.presenter.SelectPresenterImpl;
import com.hm.iou.create.dict.DebtTabTypeEnum;
import com.hm.iou.create.widget.StretchViewPager;
import com.hm.iou.log.LogHelper;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.uikit.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class DebTextListActivity extends BaseActivity<SelectPresenterImpl> implements SelectView {

    @BindView(R2.id.pager)
    StretchViewPager mViewPager;
    @BindView(R2.id.tv_type)
    TextView mtvType;

    /**
     * Id of the note on the current page; starts as the requested one and is updated by
     * selectPage.
     */
    private String debtBookId;
    /**
     * Type as a string, parsed to an int to choose tabType.
     */
    private String debtBookType;
    private DebtTabTypeEnum tabType;
    /**
     * Starts empty so the bounds check in selectPage holds before the presenter replies.
     */
    private List<DebtTextItem> itemList = new ArrayList<>();
    private Dialog deleteDialog;

    private void selectPage(int position) {
        // Out-of-range positions, including any that arrive before the list, leave the id and
        // label unchanged.
        if (position >= 0 && position < itemList.size()) {
            DebtTextItem debtBook = itemList.get(position);
            debtBookId = debtBook.getAutoId();
            DebtTabTypeEnum type = debtBook.getType();
            mtvType.setText(type.getDesc());
        }
    }

    private void initView() {
        // Both views are inflated without a parent and handed to the pager's setHeaderAndFooter.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_header_nodata, null);
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_footer_nodata, null);
        mViewPager.setHeaderAndFooter(headerView, footerView);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogHelper.logInfo("onPageSelected_____position==" + position);
                // Swiping keeps debtBookId and the type label in step with the visible page.
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        debtBookId = getIntent().getStringExtra("debt_book_id");
        debtBookType = getIntent().getStringExtra("debt_book_type");
        if (savedInstanceState != null) {
            debtBookId = savedInstanceState.getString("debt_book_id");
            debtBookType = savedInstanceState.getString("debt_book_type");
        }
        // A missing or non-numeric type leaves -1, which is passed unchanged to
        // DebtTabTypeEnum.getInstance; for example "3" gives 3, while null makes parseInt throw
        // and so gives -1.
        int type = -1;
        try {
            type = Integer.parseInt(debtBookType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tabType = DebtTabTypeEnum.getInstance(type);
        mPresenter.loadAndLocate(tabType, debtBookId);
        initView();
    }

    @Override
    public void showItemList(List<DebtTextItem> timeline) {
        // Replaces the list and sets a new adapter each time, so the pager is rebuilt from the new
        // data.
        itemList = timeline;
        DebtTextPagerAdapter adapter = new DebtTextPagerAdapter(mContext, itemList);
        mViewPager.setAdapter(adapter);

    }

    @OnClick({R2.id.tv_type, R2.id.iv_back, R2.id.btn_screen_shot, R2.id.btn_edit, R2.id.btn_delete})
    public void onClick(View view) {
        int vid = view.getId();
        // The type label acts as a second back button.
        if (R.id.iv_back == vid || R.id.tv_type == vid) {
            onBackPressed();
        } else if (R.id.btn_delete == vid) {
            // The dialog is built once and shown again later; its listener reads debtBookId when
            // confirmed, so it deletes the page current at that moment, not the one current when
            // the dialog was built.
            if (null == deleteDialog) {
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
                builder.setMessage("是否要删除，删除后内容不可恢复");
                builder.setNegativeButton("取消");
                builder.setPositiveButtonText("删除");
                builder.setOnClickListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void onPosClick() {
                        mPresenter.deleteDebtBook(debtBookId);
                    }

                    @Override
                    public void onNegClick() {

                    }
                });
                deleteDialog = builder.create();
                deleteDialog.show();
            } else {
                deleteDialog.show();
            }
        } else if (R.id.btn_edit == vid) {
            // Both routes pass the current page's id as "debt_book_id", the key the screenshot
            // activity reads.
            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/debt_edit");
            request.putExtra("debt_book_id", debtBookId);
            request.navigate(mContext);
        } else if (R.id.btn_screen_shot == vid) {
            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/debt_detail_screen_shot");
            request.putExtra("debt_book_id", debtBookId);
            request.navigate(mContext);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        debtBookId = intent.getStringExtra("debt_book_id");
        // While all tabs are shown, the current type is kept
        if (!DebtTabTypeEnum.TabAll.equals(tabType)) {
            debtBookType = intent.getStringExtra("debt_book_type");
        }
        // Same parse and lookup as initEventAndData, followed by a reload that moves to the new
        // id.
        int type = -1;
        try {
            type = Integer.parseInt(debtBookType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tabType = DebtTabTypeEnum.getInstance(type);
        mPresenter.loadAndLocate(tabType, debtBookId);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("debt_book_id", debtBookId);
        outState.putString("debt_book_type", debtBookType);
    }

    @Override
    public void highlightItem(int highlightIndex) {
        // selectPage is called directly because setCurrentItem fires no onPageSelected when the
        // index is already current, for example 0 on a fresh adapter; without it the label and id
        // would not change.
        selectPage(highlightIndex);
        mViewPager.setCurrentItem(highlightIndex);
    }

    @Override
    protected SelectPresenterImpl initPresenter() {
        return new SelectPresenterImpl(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deb_list;
    }
}
