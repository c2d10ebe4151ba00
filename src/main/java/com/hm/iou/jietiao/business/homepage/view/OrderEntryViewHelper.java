/*
 * Manages the home-screen entry row, which is in one of two modes. In the "more" mode a link shows
 * the total number of draft and finished records and opens a menu of drafts, finished lists and
 * demo cases. In the expanded mode a view inflated from a stub opens a create menu.
 * showExpandedView and showMoreText switch between the modes, and the two action sheets map list
 * positions to routes.
 */
package com.hm.iou.jietiao.business.homepage.view;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.hm.iou.R;
import com.hm.iou.base.BaseBizAppLike;
import com.hm.iou.base.utils.IntentUtils;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.IouStatusCounter;
import com.hm.iou.jietiao.business.home.HomePresenter;
import com.hm.iou.sharedata.dict.IOUStatusEnum;
import com.hm.iou.tools.DensityUtil;
import com.hm.iou.uikit.dialog.ListActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderEntryViewHelper implements View.OnClickListener {

    private Activity activity;
    private View rootView;
    private View expandedView;
    private TextView moreText;

    public OrderEntryViewHelper(Activity activity, View rootView, HomePresenter presenter) {
        this.activity = activity;
        this.rootView = rootView;
        // Only the more-text view is looked up at construction. The expanded view does not exist
        // until the stub is first inflated.
        this.moreText = (TextView) rootView.findViewById(R.id.tv_more);
    }

    private void showCreateDialog() {
        List<String> items = new ArrayList<>();
        items.add("新建【借条】");
        items.add("新建【欠条】");
        items.add("新建【收条】");
        items.add("新建【债本】");
        items.add("新建【合同】");
        items.add("演示【案例】");
        ListActionSheetDialog.Builder builder = new ListActionSheetDialog.Builder(activity);
        builder.setShowCheckMark(false);
        builder.setItems(items);
        // A divider is placed at index 3 of the six-item create list.
        builder.setDividerPosition(3);
        builder.setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String text) {
                // Positions follow the order of the items list above, so reordering the items
                // requires reordering these branches too.
                if (position == 0) {
                    IntentUtils.openUrl(activity, "hmiou://m.54jietiao.com/iou_create/select_type?select_type=elec_borrow");
                } else if (position == 1) {
                    IntentUtils.openUrl(activity, "hmiou://m.54jietiao.com/iou_create/select_type?select_type=elec_qiantiao");
                } else if (position == 2) {
                    IntentUtils.openUrl(activity, "hmiou://m.54jietiao.com/iou_create/select_type?select_type=elec_receive");
                } else if (position == 3) {
                    IntentUtils.openUrl(activity, "hmiou://m.54jietiao.com/iou_create/debt_list");
                } else if (position == 4) {
                    IntentUtils.openUrl(activity, "hmiou://m.54jietiao.com/iou_create/select_type?select_type=backup_receipt");
                } else if (position == 5) {
                    // The demo-case page address is built from the value returned by
                    // BaseBizAppLike followed by a fixed path. The same address is used by the
                    // last entry of the "more" menu.
                    IntentUtils.openUrl(activity, BaseBizAppLike.getInstance().getAppSecret() + "/apph5/iou-case/index.html");
                }
            }
        });
        builder.create().show();

    }

    @Override
    public void onClick(View v) {
        // Only the more-text view registers this listener, so any other view reaching this method
        // is ignored.
        if (v == moreText) {
            List<String> items = new ArrayList<>();
            int drafts = IouStatusCounter.INSTANCE.countDraftRecords();
            // Each count above 99 shows as "N": 150 drafts gives "N", 42 gives "42".
            items.add(String.format("所有的“草稿” （%s）", drafts > 99 ? "N" : drafts + ""));
            int borrow = IouStatusCounter.INSTANCE.countBorrowFinished();
            items.add(String.format("已结清“借条” （%s）", borrow > 99 ? "N" : borrow + ""));
            int qiantiao = IouStatusCounter.INSTANCE.countQianTiaoFinished();
            items.add(String.format("已结清“欠条” （%s）", qiantiao > 99 ? "N" : qiantiao + ""));
            int receive = IouStatusCounter.INSTANCE.countReceiveFinished();
            items.add(String.format("已结清“收条” （%s）", receive > 99 ? "N" : receive + ""));
            int contract = IouStatusCounter.INSTANCE.countContractFinished();
            items.add(String.format("已结清“合同” （%s）", contract > 99 ? "N" : contract + ""));
            items.add("查看全部演示案例  ");
            ListActionSheetDialog.Builder builder = new ListActionSheetDialog.Builder(activity);
            builder.setItems(items);
            // The height cap keeps the six-item sheet at a bounded size, whatever the screen
            // height.
            builder.setMaxHeight(DensityUtil.dp2px(activity, 350));
            builder.setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position, String text) {
                    if (position == 0) {
                        IntentUtils.openUrl(activity, "hmiou://m.54jietiao.com/iou/draftlist");
                    } else if (position == 1) {
                        IouNavigator.openFinishedList(activity, 1);
                    } else if (position == 2) {
                        IouNavigator.openFinishedList(activity, 2);
                    } else if (position == 3) {
                        IouNavigator.openFinishedList(activity, 3);
                    } else if (position == 4) {
                        IouNavigator.openFinishedList(activity, 4);
                    } else if (position == 5) {
                        IntentUtils.openUrl(activity, BaseBizAppLike.getInstance().getAppSecret() + "/apph5/iou-case/index.html");
                    }
                }
            });
            builder.create().show();
        }
    }

    /**
     * 显示拓展的view
     */
    public void showExpandedView() {
        // The stub can only be inflated once, so the inflated view is cached, and later calls just
        // toggle visibility.
        if (expandedView == null) {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.vs_create_new);
            expandedView = viewStub.inflate();
            expandedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCreateDialog();
                }
            });
        }
        // INVISIBLE rather than GONE keeps the link's space in the layout while the expanded view
        // is shown.
        moreText.setVisibility(View.INVISIBLE);
        expandedView.setVisibility(View.VISIBLE);
    }

    public void showMoreText() {
        if (expandedView != null) {
            expandedView.setVisibility(View.GONE);
        }
        // The listener is set here, not in the constructor, so the link only responds once this
        // mode has been entered.
        moreText.setVisibility(View.VISIBLE);
        moreText.setOnClickListener(this);
        // The total covers draft and finished records together, for example 3 drafts and 5
        // finished give "更多(8)".
        List<Integer> statusList = new ArrayList<>();
        statusList.add(IOUStatusEnum.Draft.getValue());
        statusList.add(IOUStatusEnum.Finish.getValue());
        long totalCount = IouDataLoader.countIous(statusList);
        SpannableString spanString = new SpannableString("点此查看 更多(" + totalCount + ")");
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // Characters 5 and 6, the word right after the space, get the underline; the count in
        // brackets is left plain.
        spanString.setSpan(underlineSpan, 5, 7, 0);
        moreText.setText(spanString);

    }


}
