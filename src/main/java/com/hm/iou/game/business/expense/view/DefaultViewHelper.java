/*
 * Builds the expense panel shown inside ExpenseFragment: a vertical list of two fixed goods
 * entries, with taps dispatched by list position. Tapping the first entry checks the cached top
 * data and prices a heal at 500 cash for each health point missing below 100. If the heal is
 * allowed, it shows a confirmation dialog, and confirming hands off to ExpensePresenter.addHealth,
 * which calls the server and updates the cache. The fragment passed in supplies the context and
 * the view used for toasts, and the close icon hides the whole panel.
 */
package com.hm.iou.game.business.expense.view;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.game.GameDataCache;
import com.hm.iou.game.R;
import com.hm.iou.game.R2;
import com.hm.iou.game.dialog.CustomViewDialog;
import com.hm.iou.game.dialog.OnDialogClickListener;
import com.hm.iou.game.goods.GoodsAdapter;
import com.hm.iou.game.goods.GoodsItem;
import com.hm.iou.game.model.HomeTopDataInfo;
import com.hm.iou.game.mvp.BaseCustomView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class DefaultViewHelper extends BaseCustomView<ExpensePresenter, ExpenseFragment> {

    @BindView(R2.id.rv_goods)
    RecyclerView mRvType;

    private GoodsAdapter adapter;
    private List<GoodsItem> items;

    public DefaultViewHelper(ExpenseFragment view) {
        super(view.getContext(), view);
    }

    @Override
    protected int getLayoutId() {
        return 2131493033;
    }

    @Override
    protected void initView() {
        // The list is filled in insertion order, and the click handler relies on that order:
        // adapter position 0 is the first item and position 1 is the second.
        items = new ArrayList<>();

        GoodsItem item1 = new GoodsItem();
        item1.setFirstImageRes(2131624087);
        item1.setSecondImageRes(2131624090);
        item1.setText("珍惜生命、感恩世界");
        items.add(item1);

        GoodsItem item2 = new GoodsItem();
        item2.setFirstImageRes(2131624088);
        item2.setSecondImageRes(2131624091);
        item2.setText("正在建造中 ...");
        items.add(item2);

        adapter = new GoodsAdapter();
        adapter.setNewData(items);
        // Only positions 0 and 1 trigger an action; any other position is ignored.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter _adapter, View view, int position) {
                if(position == 0) {
                    recoverHealth();
                } else if(1 == position) {
                    onSecondTypeSelected();
                }
            }
        });
        mRvType.setLayoutManager(new LinearLayoutManager(context));
        mRvType.setAdapter(adapter);
    }

    private void onSecondTypeSelected() {

    }

    /**
     * Works only from cached top data, without asking the server. A heal is refused with a toast
     * if health is already 100 or more, or if cash cannot cover the cost. Example: health 80 gives
     * costHealth 20 and costCash 10000, so a player holding 9999 cash is refused.
     */
    private void recoverHealth() {
        HomeTopDataInfo topData = GameDataCache.getInstance(context).getTopData();
        int costHealth = 100 - topData.getHealth();
        if(costHealth <= 0) {
            view.toastErrorMessage("健康值已满，无法治疗");
            return;
        }
        long myCash = topData.getCash();
        // each missing health point costs 500 cash
        int costCash = costHealth * 500;
        if(myCash < costCash) {
            view.toastErrorMessage("金币不足，无法治疗");
            return;
        }
        View dialogView = LayoutInflater.from(context).inflate(2131493014, null);
        TextView tvMsg = (TextView) dialogView.findViewById(R.id.tv_msg);
        // The cost is passed to String.format as a String argument over the resource text, so it
        // appears as a plain number.
        String strMsg = String.format(context.getString(2131755213), String.valueOf(costCash));
        tvMsg.setText(strMsg);

        CustomViewDialog.CustomViewDialogBuilder builder = new CustomViewDialog.CustomViewDialogBuilder(context);
        builder.setCustomView(dialogView);
        builder.setCloseListener(new OnDialogClickListener() {
            @Override
            public void onDialogClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        // The dialog is shown before its buttons are wired, and the listeners capture it so each
        // button can dismiss it.
        final CustomViewDialog dialog = builder.show();

        dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the heal request starts; the presenter then shows
                // its own loading view while the request runs.
                dialog.dismiss();
                presenter.addHealth();
            }
        });

        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @OnClick(R2.id.iv_close)
    public void onClick() {
        // INVISIBLE hides the panel but keeps its space in the fragment's frame layout.
        getRootView().setVisibility(View.INVISIBLE);
    }

    @Override
    protected ExpensePresenter createPresenter() {
        return new ExpensePresenter(this, view);
    }
}
