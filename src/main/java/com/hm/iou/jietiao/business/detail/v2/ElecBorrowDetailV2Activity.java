/*
 * Shows one contract's detail screen and lets the user act on it, with ElecBorrowDetailPresenter
 * deciding what to show and calling back through the IouDetailView methods. The contract id and
 * justiceId come from the launch Intent or saved state and are passed to the presenter once the
 * list and adapter exist. Presenter callbacks either swap the bottom status bar between states
 * (countdown, refused, expired, unrelated) or, in the normal state, add header panels to the
 * RecyclerView adapter. Button taps go back to the presenter, and most hide-style confirmations
 * end in mPresenter.deleteIou(). Several dialogs are cached in fields, reused on later calls and
 * released in onDestroy.
 */
package com.hm.iou.jietiao.business.detail.v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hm.iou.R;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.business.comm.IouDisplayUtils;
import com.hm.iou.jietiao.business.comment.CommentAdapter;
import com.hm.iou.jietiao.business.comment.CommentPanel;
import com.hm.iou.jietiao.business.detailv2.base.ChoiceDialog;
import com.hm.iou.jietiao.business.detailv2.base.OptionItem;
import com.hm.iou.jietiao.business.detailv2.base.OptionListDialog;
import com.hm.iou.socialshare.bean.PlatFormBean;
import com.hm.iou.socialshare.dict.PlatformEnum;
import com.hm.iou.socialshare.ui.dialog.ShareDialog;
import com.hm.iou.uikit.EmptyLoadMoreView;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.uikit.dialog.HMButtonActionSheetDialog;
import com.hm.iou.uikit.dialog.ListActionSheetDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class ElecBorrowDetailV2Activity extends BaseActivity<ElecBorrowDetailPresenter> implements IouDetailView {

    @BindView(2131427950)
    TextView mTvStatusLabel;
    @BindView(2131427899)
    TextView mTvCountDown;
    @BindView(2131427608)
    LinearLayout mLlContractBottomStatus;
    @BindView(2131427526)
    ImageView mIvRemind;
    @BindView(2131427728)
    RecyclerView mRvIouDetail;
    @BindView(2131427606)
    LinearLayout mLlComment;
    @BindView(2131427398)
    Button mBtnAction;

    /**
     * Created on the first showIouData call and added as the adapter's first header; later calls
     * only refill it with fresh data.
     */
    private IouDetailHeaderViewHelper headerHelper;

    private CommentAdapter adapter;

    /**
     * Both panels are built lazily in showNormalState, so they stay null in the other bottom-bar
     * states; every use elsewhere checks for null.
     */
    private ContractDetailView topHeader;
    private CommentPanel bottomHeader;

    /**
     * Cached dialogs: each one is built on first use and shown again on later calls, instead of
     * being rebuilt each time.
     */
    private ChoiceDialog pickerDialog;

    private ShareDialog shareDialog;

    private ShareDialog remindShareDialog;

    private CommonDialog confirmDialog;

    private OptionListDialog detailDialog;

    /**
     * The contract id; updateIouId can replace it, and it is written to the saved state and passed
     * on when the user agrees to lend.
     */
    private String iouId;
    private String justiceId;

    @Override
    protected int getLayoutId() {
        return 2131493288;
    }

    @Override
    protected ElecBorrowDetailPresenter initPresenter() {
        return new ElecBorrowDetailPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The "iou_id" extra wins; "iouId" is read only when the first key is missing or empty.
        iouId = getIntent().getStringExtra("iou_id");
        justiceId = getIntent().getStringExtra("justiceId");
        if (TextUtils.isEmpty(iouId)) {
            iouId = getIntent().getStringExtra("iouId");
        }

        // Restored state overrides both extras, including a justiceId that might otherwise have
        // come from the Intent.
        if (savedInstanceState != null) {
            iouId = savedInstanceState.getString("iou_id");
            justiceId = savedInstanceState.getString("justiceId");
        }

        // initViews must run before mPresenter.init, because presenter callbacks such as
        // showIouData add headers to the adapter created there.
        initViews();

        mPresenter.init(iouId, justiceId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("iou_id", iouId);
        outState.putString("justiceId", justiceId);
    }

    /**
     * A LinearLayoutManager is set before binding the adapter, so the list lays out vertically.
     * The bottom bar starts INVISIBLE, which keeps its space until a state method shows it or
     * showNormalState hides it.
     */
    private void initViews() {
        mRvIouDetail.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentAdapter(this);
        adapter.setLoadMoreView(new EmptyLoadMoreView());
        adapter.bindToRecyclerView(mRvIouDetail);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, mRvIouDetail);
        mLlContractBottomStatus.setVisibility(View.INVISIBLE);
    }

    /**
     * Dispatches each click by view id to closing the screen, the presenter's bottom-button,
     * sign-log or remove handlers, the comment-panel add dialog, the more menu, or sharing.
     */
    @OnClick({2131427518, 2131427398, 2131427531, 2131427865, 2131427520, 2131427530, 2131427526})
    void onClick(View v) {
        if (v.getId() == 2131297008) {
            finish();
        } else if (v.getId() == 2131296415) {
            mPresenter.onBottomButtonClick();
        } else if (v.getId() == 2131297022) {
            mPresenter.onViewSignLogs();
        } else if (v.getId() == 2131298400) {
            // bottomHeader exists only after showNormalState, so this tap does nothing in the
            // other states.
            if (bottomHeader != null) {
                bottomHeader.showAddDialog((TextView) v);
            }
        } else if (v.getId() == 2131297011) {
            showMoreMenu();
        } else if (v.getId() == 2131297021) { //分享
            // With no share dialog yet, the presenter is asked for the link; once the dialog
            // exists, later taps reopen it directly without going through the presenter.
            if (shareDialog == null) {
                mPresenter.shareContractLink();
            } else {
                shareDialog.show();
            }
        } else if (v.getId() == 2131297017) {
            mPresenter.onRemoveClick();
        }
    }

    /**
     * Shows a warning with the given text; the positive button hides the contract through
     * deleteIou, and cancel just closes the dialog.
     */
    @Override
    public void showInfoMismatchDialog(String name) {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setTitle("温馨提示");
        builder.setMessage(name);
        builder.setPositiveButtonText("隐藏合同");
        builder.setNegativeButton("取消");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                mPresenter.deleteIou();
            }

            @Override
            public void onNegClick() {

            }
        });
        builder.create().show();
    }

    @Override
    public void updateIouId(String contractNo) {
        iouId = contractNo;
    }

    /**
     * The bottom bar in the expired state, with a "签章" button, for the side that paid the seals.
     */
    @Override
    public void showCreditorTimeoutState() {
        mLlContractBottomStatus.setVisibility(View.VISIBLE);
        mLlComment.setVisibility(View.GONE);
        mTvStatusLabel.setText("已过期的合同");
        mTvCountDown.setVisibility(View.GONE);
        mBtnAction.setText("签章");
        mBtnAction.setTextColor(0xFF575B62);
        mBtnAction.setBackgroundResource(2131231305);
    }

    /**
     * The first call creates the header and inserts it into the adapter, so it becomes header 0;
     * every call then refills it from data.
     */
    @Override
    public void showIouData(IouData data) {
        if (headerHelper == null) {
            headerHelper = new IouDetailHeaderViewHelper(this);
            adapter.addHeaderView(headerHelper.getView());
        }
        headerHelper.fillData(data);
    }

    @Override
    public void showSignLogs(List<OptionItem> list) {
        if (detailDialog == null) {
            detailDialog = new OptionListDialog(this);
        }
        detailDialog.setItems(list);
        detailDialog.show();
    }

    /**
     * The picker is built once with status as its selected index; later calls only move the
     * selection before showing it again. The chosen position goes to mPresenter.onOperate.
     */
    @Override
    public void showRemoveDialog(int status) {
        if (pickerDialog == null) {
            ChoiceDialog.Builder builder = new ChoiceDialog.Builder(this);
            builder.setSelectedIndex(status);
            pickerDialog = builder.build();
            pickerDialog.setOnChoiceListener(new ChoiceDialog.OnChoiceListener() {
                @Override
                public void onItemSelected(int position) {
                    mPresenter.onOperate(position);
                }
            });
            pickerDialog.show();
        } else {
            pickerDialog.setSelectedIndex(status);
            pickerDialog.show();
        }
    }

    @Override
    public void showStamp(int resId) {
        mIvRemind.setImageResource(resId);
    }

    @Override
    public void showCountdown(String time) {
        mTvCountDown.setText(time);
    }

    /**
     * Switches the bottom bar to the refused layout with the countdown hidden. enabled picks the
     * button text, "理由" when true and "隐藏" when false, while the colors and background stay the
     * same.
     */
    @Override
    public void showRefusedState(boolean enabled) {
        mLlContractBottomStatus.setVisibility(View.VISIBLE);
        mLlComment.setVisibility(View.GONE);
        mTvStatusLabel.setText("已拒签的合同");
        mTvCountDown.setVisibility(View.GONE);

        if (enabled) { //显示理由
            mBtnAction.setText("理由");
        } else { //显示隐藏
            mBtnAction.setText("隐藏");
        }
        mBtnAction.setTextColor(0xFF575B62);
        mBtnAction.setBackgroundResource(2131231305);
    }

    /**
     * Builds the dialog once and caches it in confirmDialog, so later calls show the first dialog
     * again and ignore new tip, userName or isPassSignDeadline values.
     */
    @Override
    public void showRefuseReasonDialog(final String tip, final String userName, boolean isPassSignDeadline) {
        if (confirmDialog != null) {
            confirmDialog.show();
            return;
        } else if (isPassSignDeadline) {
            // Past the deadline a custom layout is used, with tip as the title and userName as the
            // message; its three buttons open a chat with the refuser, hide the contract, or just
            // close.
            View rootView = getLayoutInflater().inflate(2131493313, null);
            TextView tvTitle = (TextView) rootView.findViewById(2131298586);
            TextView tvMsg = (TextView) rootView.findViewById(2131298708);
            tvTitle.setText(tip);
            tvMsg.setText(userName);
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
            builder.setCustomView(rootView);
            confirmDialog = builder.create();
            rootView.findViewById(2131296389).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.openRefuserChat();
                    // Each custom button dismisses the dialog itself, because it bypasses
                    // CommonDialog's own button handling.
                    confirmDialog.dismiss();
                }
            });
            rootView.findViewById(2131296390).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.deleteIou();
                    confirmDialog.dismiss();
                }
            });
            rootView.findViewById(2131296913).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
        } else {
            // Before the deadline a plain dialog is used instead; only "立即隐藏" calls deleteIou.
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
            builder.setTitle("隐藏");
            builder.setMessage(userName);
            builder.setMessageGravity(Gravity.CENTER);
            builder.setPositiveButtonText("立即隐藏");
            builder.setNegativeButton("放弃隐藏");
            builder.setOnClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void onPosClick() {
                    mPresenter.deleteIou();
                }

                @Override
                public void onNegClick() {
                }
            });
            confirmDialog = builder.create();
        }
        // Reached after either branch has set confirmDialog; the cached path returns earlier.
        confirmDialog.show();
    }

    /**
     * Shows the same expired bar as showCreditorTimeoutState, but the button reads "隐藏".
     */
    @Override
    public void showTimeoutState() {
        mLlContractBottomStatus.setVisibility(View.VISIBLE);
        mLlComment.setVisibility(View.GONE);
        mTvStatusLabel.setText("已过期的合同");
        mTvCountDown.setVisibility(View.GONE);
        mBtnAction.setText("隐藏");
        mBtnAction.setTextColor(0xFF575B62);
        mBtnAction.setBackgroundResource(2131231305);
    }

    /**
     * Unrelated contracts reuse the highlighted button style of showSignButton, with the countdown
     * hidden.
     */
    @Override
    public void showUnrelatedState() {
        mLlContractBottomStatus.setVisibility(View.VISIBLE);
        mLlComment.setVisibility(View.GONE);
        mTvStatusLabel.setText("不相关合同");
        mTvCountDown.setVisibility(View.GONE);
        mBtnAction.setText("立即确认");
        mBtnAction.setTextColor(0xFF111111);
        mBtnAction.setBackgroundResource(2131231309);
    }

    /**
     * The only two states that show mTvCountDown, which showCountdown then updates with text from
     * the presenter.
     */
    @Override
    public void showSignButton() {
        mLlContractBottomStatus.setVisibility(View.VISIBLE);
        mLlComment.setVisibility(View.GONE);
        mTvStatusLabel.setText("倒计时：");
        mTvCountDown.setVisibility(View.VISIBLE);
        mBtnAction.setText("立即确认");
        mBtnAction.setTextColor(0xFF111111);
        mBtnAction.setBackgroundResource(2131231309);
    }

    @Override
    public void showRemindSignButton() {
        mLlContractBottomStatus.setVisibility(View.VISIBLE);
        mLlComment.setVisibility(View.GONE);
        mTvStatusLabel.setText("倒计时：");
        mTvCountDown.setVisibility(View.VISIBLE);
        mBtnAction.setText("提醒确认");
        // Unlike the other states, the text color comes from a color resource rather than a fixed
        // ARGB value.
        mBtnAction.setTextColor(getResources().getColor(R.color.hg));
        mBtnAction.setBackgroundResource(2131231309);
    }

    /**
     * Header slots are chosen by index: the helper header from showIouData is added first. This
     * panel goes in at index 1 and the comment panel at index 3, so the order of these calls
     * decides where each view lands.
     */
    @Override
    public void showNormalState() {
        // The comment layout takes the place of the bottom status bar here, the reverse of every
        // other state method.
        mLlComment.setVisibility(View.VISIBLE);
        mLlContractBottomStatus.setVisibility(View.GONE);
        if (topHeader == null) {
            topHeader = new ContractDetailView(this, mPresenter);
            adapter.addHeaderView(topHeader.getRootView(), 1);
        }
        // loadDetail(false) runs on every normal-state call, even when the panel already exists.
        topHeader.loadDetail(false);
        if (bottomHeader == null) {
            // The comment panel gets the presenter's current contract data and the adapter, and
            // loads comments only when first created.
            bottomHeader = new CommentPanel(this, mPresenter, mPresenter.getIouData(), adapter);
            adapter.addHeaderView(bottomHeader.getRootView(), 3);
            bottomHeader.loadComments();
        }
    }

    /**
     * When no dialog exists, this builds and caches one for WeChat, QQ, email and SMS with imgUrl
     * as its title; it shows a dialog only when one was already cached.
     */
    @Override
    public void showShareContractDialog(final String imgUrl) {
        if (shareDialog != null) {
            shareDialog.show();
        } else {
            List<PlatFormBean> platforms = new ArrayList<>();
            platforms.add(new PlatFormBean(PlatformEnum.WEIXIN));
            platforms.add(new PlatFormBean(PlatformEnum.QQ));
            platforms.add(new PlatFormBean(PlatformEnum.EMAIL));
            platforms.add(new PlatFormBean(PlatformEnum.SMS));
            // The contract is captured when the dialog is built, so later share reports use that
            // contract's kind code.
            final IouData iou = mPresenter.getIouData();
            ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder(this);
            builder.setTitle(imgUrl);
            builder.setPlatforms(platforms);
            builder.setIouInfo(iou.getIouId(), iou.getIouKind());
            builder.setShareListener(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    // Reported status codes: 1 for a finished share, 2 for a cancel, and 3 for an
                    // error, which also passes the throwable's message.
                    ShareReporter.report(IouDisplayUtils.getKindCode(iou.getIouKind()), share_media, 1, null);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    ShareReporter.report(IouDisplayUtils.getKindCode(iou.getIouKind()), share_media, 3, throwable.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    ShareReporter.report(IouDisplayUtils.getKindCode(iou.getIouKind()), share_media, 2, null);
                }
            });
            shareDialog = builder.build();
        }
    }

    /**
     * Cached like the contract share dialog, but it offers a save option with its checkbox and
     * shares msg with the image at imgUrl.
     */
    @Override
    public void showRemindSignDialog(String msg, String imgUrl) {
        if (remindShareDialog != null) {
            remindShareDialog.show();
        } else {
            List<PlatFormBean> platforms = new ArrayList<>();
            platforms.add(new PlatFormBean(PlatformEnum.WEIXIN));
            platforms.add(new PlatFormBean(PlatformEnum.QQ));
            platforms.add(new PlatFormBean(PlatformEnum.SAVE));
            ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder(this);
            builder.setMessage(msg);
            builder.setPlatforms(platforms);
            builder.setShowSaveCheck(true);
            builder.setImageUrl(imgUrl);
            builder.setShareListener(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA shareMedia) {
                    // Platforms are matched by comparing enum ordinals, and each one reports its
                    // own key when the share starts; any other platform reports nothing.
                    if (shareMedia.ordinal() == SHARE_MEDIA.WEIXIN.ordinal()) {
                        ShareReporter.report("borrow_remind_wx", "");
                    } else if (shareMedia.ordinal() == SHARE_MEDIA.QQ.ordinal()) {
                        ShareReporter.report("borrow_remind_qq", "");
                    } else if (shareMedia.ordinal() == SHARE_MEDIA.EMAIL.ordinal()) {
                        ShareReporter.report("borrow_remind_email", "");
                    } else if (shareMedia.ordinal() == SHARE_MEDIA.SMS.ordinal()) {
                        ShareReporter.report("borrow_remind_sms", "");
                    }
                }

                @Override
                public void onResult(SHARE_MEDIA shareMedia) {
                }

                @Override
                public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                }

                @Override
                public void onCancel(SHARE_MEDIA shareMedia) {
                }
            });
            remindShareDialog = builder.build();
        }
    }

    /**
     * Unlike showRefuseReasonDialog, this builds a new dialog on every call and takes rich text as
     * its message.
     */
    @Override
    public void showHideContractDialog(CharSequence msg) {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setTitle("隐藏");
        builder.setMessage(msg);
        builder.setMessageGravity(Gravity.CENTER);
        builder.setPositiveButtonText("立即隐藏");
        builder.setNegativeButton("放弃隐藏");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                mPresenter.deleteIou();
            }

            @Override
            public void onNegClick() {

            }
        });
        builder.create().show();
    }

    @Override
    public void showTimeoutOptions() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setTitle("超过签署时间");
        builder.setMessage("该合同到期未签署，系统自动关闭签署入口，已过期的合同是否确认要“隐藏”？");
        // Button roles are swapped here: the positive button reads "取消" and does nothing, and the
        // negative "隐藏" button calls deleteIou.
        builder.setPositiveButtonText("取消");
        builder.setNegativeButton("隐藏");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {

            }

            @Override
            public void onNegClick() {
                mPresenter.deleteIou();
            }
        });
        builder.create().show();
    }

    /**
     * Same reversed buttons as showTimeoutOptions: only the negative "隐藏" button calls deleteIou.
     */
    @Override
    public void showCreditorTimeoutOptions() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setTitle("超过签署时间");
        builder.setPositiveButtonText("取消");
        builder.setNegativeButton("隐藏");
        builder.setMessage("该合同已过签署时间，过期作废，如有支付签章，签章自动退回账户，可重新发起新的《云签借条》进行签署。");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
            }

            @Override
            public void onNegClick() {
                mPresenter.deleteIou();
            }
        });
        builder.create().show();
    }

    /**
     * Results go to both header panels first, each if it exists, so photo and detail flows started
     * from them get their data before this screen handles its own.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (topHeader != null) {
            topHeader.onActivityResult(requestCode, resultCode, data);
        }
        if (bottomHeader != null) {
            bottomHeader.handlePicResult(requestCode, resultCode, data);
        }
        // On request code 100 with RESULT_OK, an action sheet offers to agree, refuse or think it
        // over.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            HMButtonActionSheetDialog.Builder builder = new HMButtonActionSheetDialog.Builder(this);
            builder.setButtons(new Pair<>("“同意”出借，完善信息", HMButtonActionSheetDialog.ButtonStyle.Yellow),
                    new Pair<>("“拒绝”出借，退还借条", HMButtonActionSheetDialog.ButtonStyle.BlackBordered),
                    new Pair<>("考虑一下", HMButtonActionSheetDialog.ButtonStyle.BlackBordered));
            builder.setOnClickListener(new HMButtonActionSheetDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(int position) {
                    // Position 0 opens lender-side creation with the stored iouId, and position 1
                    // opens refusal with the presenter's justiceId. Any other position only
                    // reports the "think" event.
                    if (position == 0) {
                        IouNavigator.openElecBorrowPdfCreate(mContext, iouId, mPresenter.getIouData());
                        ShareReporter.report("borrow_app_sign_agree", "");
                    } else if (position == 1) {
                        IouData iouData = mPresenter.getIouData();
                        IouNavigator.openRefuseIou(mContext, iouData.getJusticeId());
                        ShareReporter.report("borrow_app_sign_refuse", "");
                    } else {
                        ShareReporter.report("borrow_app_sign_think", "");
                    }
                }
            });
            builder.build().show();
        }
    }

    @Override
    protected void onDestroy() {
        // Share dialogs are released and cleared so they stop holding this Activity; topHeader is
        // released but keeps its reference.
        super.onDestroy();
        if (remindShareDialog != null) {
            remindShareDialog.release();
            remindShareDialog = null;
        }
        if (topHeader != null) {
            topHeader.release();
        }
        if (shareDialog != null) {
            shareDialog.release();
            shareDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the detail panel reload when coming back from another screen; before
        // showNormalState there is no panel to refresh.
        if (topHeader != null) {
            topHeader.refreshIfNeeded();
        }
    }

    /**
     * The more menu has two entries: index 0 opens receipt creation, and index 1 asks for
     * confirmation before permanently hiding the contract.
     */
    private void showMoreMenu() {
        List<String> items = new ArrayList<>();
        items.add("开具收条");
        items.add("隐藏借条");
        ListActionSheetDialog.Builder builder = new ListActionSheetDialog.Builder(this);
        builder.setItems(items);
        builder.setShowCheckMark(false);
        builder.setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String item) {
                if (position == 0) {
                    IouNavigator.openElecReceiveCreate(ElecBorrowDetailV2Activity.this);
                } else if (position == 1) {
                    showTwoButtonDialog("隐藏借条", getString(2131755488), "取消", "永久隐藏");
                }
            }
        });
        builder.create().show();
    }

    /**
     * negText and posText go to the negative and positive buttons in that order; only the positive
     * button acts, by calling deleteIou.
     */
    protected void showTwoButtonDialog(String title, String msg, String negText, String posText) {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButtonText(posText);
        builder.setNegativeButton(negText);
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onNegClick() {

            }

            @Override
            public void onPosClick() {
                mPresenter.deleteIou();
            }
        });
        builder.create().show();
    }
}
