/*
 * Shows the action area under the type pager as five sections, one visible at a time, chosen by
 * the show methods that SelectTypeActivity calls as pages change. Each constructor inflates the
 * content into this frame and binds the fields and click handler, so the sections exist before any
 * show call. onClick sorts clicks by view id into one of several actions: router navigation to
 * creation or edit screens, opening web articles, closing the host activity, or a dialog of backup
 * types. A few branches also report usage events through ShareReporter.
 */
package com.hm.iou.create.business.type;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.base.utils.IntentUtils;
import com.hm.iou.create.R2;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.uikit.dialog.ContentDialog;

/**
 * 创建选择界面下面的布局
 */
public class SelectTypeBottomView extends FrameLayout {

    @BindView(R2.id.ll_debt)
    LinearLayout mLlDebt;

    @BindView(R2.id.ll_back_up_receipt)
    LinearLayout mLlBackUpReceipt;

    @BindView(R2.id.ll_elec_borrow)
    LinearLayout mLlElecBorrow;

    @BindView(R2.id.ll_elec_receive)
    LinearLayout mLlElecReceive;

    @BindView(R2.id.ll_elec_qiantiao)
    LinearLayout mLlElecQiantiao;

    /**
     * Built on first use in showTypeDialog and reused after that. It is null until then.
     */
    ContentDialog dialog;

    public SelectTypeBottomView(Context context) {
        super(context);
        // All three constructors end in initView, so the view works whether it is built in code or
        // inflated from XML.
        initView();
    }

    public SelectTypeBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectTypeBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void showTypeDialog() {
        // The content and listeners are built only once. Later calls just show the same dialog
        // again.
        if (dialog == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(2131493175, null, false);
            contentView.findViewById(2131296402).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each option dismisses the dialog before navigating. The field is already set
                    // when this runs, because the listener can fire only after create and show
                    // below.
                    dialog.dismiss();
                    openFdContract();
                }
            });
            contentView.findViewById(2131296490).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    openZfContract();
                }
            });
            contentView.findViewById(2131296441).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    openPaperBorrow();
                }
            });
            contentView.findViewById(2131296442).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    openPaperReceive();
                }
            });
            contentView.findViewById(2131296447).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    openAgencyReceipt();
                }
            });
            contentView.findViewById(2131296364).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    openCardReceipt();
                }
            });
            ContentDialog.Builder builder = new ContentDialog.Builder(getContext());
            builder.setTitle("所有支持备份的债务类型");
            builder.setContentView2(contentView);
            // Kept in the field so the null check above skips rebuilding on later calls.
            dialog = builder.create();
        }
        dialog.show();
    }

    /**
     * Resolves a fixed route and navigates with this view's context. Most other open methods
     * follow the same resolve-then-navigate pattern.
     */
    private void openAgencyReceipt() {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/agency_create_or_modic_receipt")
                .navigate(getContext());
    }

    private void openCardReceipt() {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/card_create_or_modic_receipt")
                .navigate(getContext());
    }

    private void openElecBorrow() {
        // Routes to the liveness check first and passes the creation route as the url extra
        // instead of opening it directly. The borrow_create event is reported as soon as navigate
        // returns, whatever the check's outcome.
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/checkLiveness");
        request.putExtra("url", "hmiou://m.54jietiao.com/iou_create/elec_borrow_create_prepare");
        request.navigate(getContext());

        //统计埋点
        ShareReporter.report("borrow_create","");
    }

    private void openElecQiantiao() {
        // Uses the same liveness-check route as openElecBorrow, with the qiantiao creation route
        // as the url extra, but reports no event.
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/checkLiveness");
        request.putExtra("url", "hmiou://m.54jietiao.com/iou_create/elec_qiantiao_create");
        request.navigate(getContext());
    }

    private void openElecReceive() {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/elec_receive_create_or_modic_receipt")
                .navigate(getContext());
    }

    private void openFdContract() {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/fdcontract_create_or_modic_receipt").navigate();
    }

    private void openPaperBorrow() {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/paper_borrow_create_or_modic_receipt")
                .navigate(getContext());
    }

    private void openPaperReceive() {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/paper_receive_create_or_modic_receipt")
                .navigate(getContext());
    }

    private void openZfContract() {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/zfcontract_create_or_modic_receipt").navigate();
    }

    /**
     * One handler serves every listed id and branches on the clicked view's id.
     */
    @OnClick({2131427382, 2131427391, 2131427393, 2131427392, 2131427613, 2131427390, 2131427612, 2131427614,
            2131427995, 2131428086, 2131428088, 2131428087, 2131427418, 2131427419, 2131427420, 2131427421,
            2131427422, 2131427579, 2131427580, 2131427581, 2131427583, 2131427584, 2131427582, 2131427577,
            2131427576, 2131427575, 2131427578, 2131428065})
    public void onClick(View view) {
        // Ids that match no branch are ignored. The electronic borrow, receive and qiantiao flows
        // are each reached from two ids, and both ids act the same.
        int viewId = view.getId();
        if (2131296358 == viewId) {
            showTypeDialog();
        } else if (2131296380 == viewId || 2131296949 == viewId) {
            openElecBorrow();
        } else if (2131296382 == viewId || 2131296951 == viewId) {
            openElecReceive();
        } else if (2131296381 == viewId || 2131296950 == viewId) {
            openElecQiantiao();
        } else if (2131296379 == viewId) {
            // Opens the debt editor with no query parameters, unlike the four debt_book_type
            // branches below.
            Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/debt_edit").navigate(getContext());
        } else if (2131296479 == viewId || 2131296480 == viewId || 2131296481 == viewId
                || 2131296482 == viewId || 2131296483 == viewId) {
            // Five ids close the host screen. If the view's context is not an Activity, nothing is
            // closed, but the event below is still reported for its id.
            Context context = getContext();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }

            if (2131296480 == viewId) {
                ShareReporter.report("borrow_exit","");
            }
        } else if (2131296882 == viewId) {
            openFdContract();
        } else if (2131296883 == viewId) {
            openZfContract();
        } else if (2131296884 == viewId) {
            openPaperBorrow();
        } else if (2131296887 == viewId) {
            openPaperReceive();
        } else if (2131296888 == viewId) {
            openAgencyReceipt();
        } else if (2131296885 == viewId) {
            openCardReceipt();
        } else if (2131296880 == viewId) {
            // These four branches open the debt editor with clear_cache=true and debt_book_type 1,
            // 2, 3 or 0, in that order.
            Router.getInstance().resolve(
                    "hmiou://m.54jietiao.com/iou_create/debt_edit?debt_book_type=1&clear_cache=true").navigate(getContext());
        } else if (2131296879 == viewId) {
            Router.getInstance().resolve(
                    "hmiou://m.54jietiao.com/iou_create/debt_edit?debt_book_type=2&clear_cache=true").navigate(getContext());
        } else if (2131296878 == viewId) {
            Router.getInstance().resolve(
                    "hmiou://m.54jietiao.com/iou_create/debt_edit?debt_book_type=3&clear_cache=true").navigate(getContext());
        } else if (2131296881 == viewId) {
            Router.getInstance().resolve(
                    "hmiou://m.54jietiao.com/iou_create/debt_edit?debt_book_type=0&clear_cache=true").navigate(getContext());
        } else if (viewId == 2131298106) {
            // Article pages open through IntentUtils.openUrl. Only the second of these five
            // branches also reports an event.
            IntentUtils.openUrl(getContext(), "https://h5.loanapp.example/appTopic/articleDetail.html?articleId=17");
        } else if (viewId == 2131298294) {
            IntentUtils.openUrl(getContext(), "https://h5.loanapp.example/appTopic/articleDetail.html?articleId=18");
            ShareReporter.report("borrow_law_desc","");
        } else if (viewId == 2131298296) {
            IntentUtils.openUrl(getContext(), "https://h5.loanapp.example/appTopic/articleDetail.html?articleId=19");
        } else if (viewId == 2131298295) {
            IntentUtils.openUrl(getContext(), "https://h5.loanapp.example/appTopic/articleDetail.html?articleId=21");
        } else if (viewId == 2131298239) {
            IntentUtils.openUrl(getContext(), "https://h5.loanapp.example/appTopic/articleDetail.html?articleId=20");
        }
    }

    private void initView() {
        // Inflated against this frame for its layout parameters but not attached. It is then added
        // with full width and wrapped height, which replace the layout root's own size.
        View mContentView = LayoutInflater.from(getContext()).inflate(2131493218, this, false);
        addView(mContentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Binding runs after addView because the bound views are looked up among this frame's
        // children. A required view missing from the layout fails here.
        ButterKnife.bind(this, this);
    }

    /**
     * Each show method makes its own section VISIBLE and the other four INVISIBLE. Unlike GONE,
     * INVISIBLE keeps the hidden sections in layout. This one is page 0 in the activity's loop.
     */
    public void showBackupReceipt() {
        mLlBackUpReceipt.setVisibility(VISIBLE);
        mLlDebt.setVisibility(INVISIBLE);
        mLlElecBorrow.setVisibility(INVISIBLE);
        mLlElecReceive.setVisibility(INVISIBLE);
        mLlElecQiantiao.setVisibility(INVISIBLE);
    }

    /**
     * Page 4 in the activity's loop.
     */
    public void showDebt() {
        mLlBackUpReceipt.setVisibility(INVISIBLE);
        mLlDebt.setVisibility(VISIBLE);
        mLlElecBorrow.setVisibility(INVISIBLE);
        mLlElecReceive.setVisibility(INVISIBLE);
        mLlElecQiantiao.setVisibility(INVISIBLE);
    }

    /**
     * Page 1 in the activity's loop.
     */
    public void showElecBorrow() {
        mLlBackUpReceipt.setVisibility(INVISIBLE);
        mLlDebt.setVisibility(INVISIBLE);
        mLlElecBorrow.setVisibility(VISIBLE);
        mLlElecReceive.setVisibility(INVISIBLE);
        mLlElecQiantiao.setVisibility(INVISIBLE);
    }

    /**
     * Page 3 in the activity's loop.
     */
    public void showElecQiantiao() {
        mLlBackUpReceipt.setVisibility(INVISIBLE);
        mLlDebt.setVisibility(INVISIBLE);
        mLlElecBorrow.setVisibility(INVISIBLE);
        mLlElecReceive.setVisibility(INVISIBLE);
        mLlElecQiantiao.setVisibility(VISIBLE);
    }

    /**
     * Page 2 in the activity's loop.
     */
    public void showElecReceive() {
        mLlBackUpReceipt.setVisibility(INVISIBLE);
        mLlDebt.setVisibility(INVISIBLE);
        mLlElecBorrow.setVisibility(INVISIBLE);
        mLlElecReceive.setVisibility(VISIBLE);
        mLlElecQiantiao.setVisibility(INVISIBLE);
    }
}
