/*
 * Builds the contract-and-evidence section of an IOU detail screen. It inflates its own root
 * layout, owns a ContractDetailPresenter that fetches the data, and renders each result into two
 * item lists plus an optional process action panel. Permission checks live in the presenter, which
 * calls back into the DetailView methods here for dialogs and rendering. Opening an item marked as
 * new sets needsRefresh, and refreshIfNeeded then reloads once; loadDetail clears the flag as
 * well. The add-proof bottom dialog is built on first use and then reused, and release() must run
 * to unregister the presenter from the EventBus.
 */
package com.hm.iou.jietiao.business.detail.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.BaseBizAppLike;
import com.hm.iou.base.photo.PhotoPicker;
import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.bean.IOUExtResult;
import com.hm.iou.log.LogHelper;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.tools.StringUtils;
import com.hm.iou.tools.ToastUtils;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.user.UserManager;

import java.io.File;
import java.util.List;

public class ContractDetailView implements View.OnClickListener, DetailView {

    private ContractDetailPresenter presenter;

    private BaseActivity activity;

    private LinearLayout rootView;

    private LinearLayout contractContainer;

    private LinearLayout evidenceContainer;

    private Button actionButton;

    /**
     * Set to true after the user opens an item tagged as newly collected, so that the next
     * refreshIfNeeded call fetches the list again.
     */
    private boolean needsRefresh = false;

    /**
     * Built lazily by showProofDialog and then cached. Its title, message and email are fixed when
     * it is first created.
     */
    private BottomOptionDialog proofDialog;

    /**
     * Created on the first result with mainPermission 2 and afterwards only shown or hidden, so at
     * most one panel is ever added to rootView.
     */
    private ProcessActionView processView;

    private ElecBorrowDetailPresenter host;


    public ContractDetailView(BaseActivity activity, ElecBorrowDetailPresenter host) {
        this.activity = activity;
        this.host = host;
        rootView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.jietiao_contract_detail_view, null);
        contractContainer = rootView.findViewById(R.id.ll_contract_container);
        evidenceContainer = rootView.findViewById(R.id.ll_evidence_container);
        rootView.findViewById(R.id.mine_detail_debt_contract_lay).setOnClickListener(this);
        rootView.findViewById(R.id.btn_request_later).setOnClickListener(this);
        actionButton = rootView.findViewById(R.id.btn_request_now);
        actionButton.setOnClickListener(this);
        // host is passed as the BasePresenter whose lifecycle provider bounds the presenter's
        // requests.
        presenter = new ContractDetailPresenter(activity, this, host);
    }

    public void refreshIfNeeded() {
        if (needsRefresh) {
            // The flag is cleared before the request, so a second call made before the response
            // arrives does not start another load.
            needsRefresh = false;
            presenter.loadContractInfo(host.getIouId(), false);
        }
    }

    @Override
    public void showNoPermissionDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activity);
        builder.setTitle("无权查看");
        builder.setMessage(activity.getString(R.string.jietiao_has_no_permission_to_see));
        builder.setPositiveButtonText("立即删除");
        builder.setNegativeButton("继续退出");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                // The positive button hands deletion of the IOU to the host, and the negative
                // button only closes the dialog. Back press and outside taps are disabled, so the
                // user must choose one of the two buttons.
                host.deleteIou();
            }

            @Override
            public void onNegClick() {

            }
        });
        builder.setMessageGravity(Gravity.LEFT);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mine_detail_debt_contract_lay) {
            //先做权限检查，再弹出添加凭证的选项
            presenter.onActionClick();
        } else if (v.getId() == R.id.btn_request_now) {
            // The retry button is hidden and the list reloads without the no-new toast. The
            // presenter shows the button again only if the load fails while no result has ever
            // been loaded.
            setButtonVisibility(View.GONE);
            loadDetail(false);
        } else if (v.getId() == R.id.btn_request_later) {
            // A manual refresh asks for the toast, so the user gets feedback even when nothing new
            // arrived.
            loadDetail(true);
        }
    }

    @Override
    public void showRealNameDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activity);
        builder.setTitle("实名认证");
        builder.setMessage(activity.getString(R.string.jietiao_not_certified_by_real_name));
        builder.setPositiveButtonText("立即实名");
        builder.setNegativeButton("放弃实名");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                //跳转到实名认证页面
                Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/authentication").navigate(activity);
            }

            @Override
            public void onNegClick() {

            }
        });
        builder.setMessageGravity(Gravity.LEFT);
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(false);
        builder.create().show();
    }

    public View getRootView() {
        return rootView;
    }

    public void release() {
        presenter.unregister();
    }

    public void loadDetail(boolean show) {
        // Clears needsRefresh because this load already brings in the newest state. show controls
        // the toast when no new evidence is found.
        needsRefresh = false;
        presenter.loadContractInfo(host.getIouId(), show);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the single-picture selection that ContractDetailPresenter.pickImage starts
        // with request code 200. Any other result is ignored.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {
            String imgUrl = data.getStringExtra("extra_result_selection_path_first");
            PhotoPicker.compressPic(activity, imgUrl, new PhotoPicker.OnCompressListener() {
                @Override
                public void onCompressPicSuccess(File file) {
                    LogHelper.logInfo("图片压缩成功....");
                    IouNavigator.openEvidenceImage(activity, host.getIouId(), "file://" + file.getAbsolutePath(), null, "");
                }
            });
        }
    }

    @Override
    public void renderResult(IOUExtResult iouExtResult, boolean showNoNewToast) {
        // Both containers are emptied first, so repeated renders replace the items instead of
        // appending duplicates.
        contractContainer.removeAllViews();
        evidenceContainer.removeAllViews();
        String pdfUrl = iouExtResult.getPdfUrl();
        String pdfTitle = iouExtResult.getPdfTitle();
        String content = iouExtResult.getPdfContent();
        // The main PDF row appears only when pdfUrl is non-empty, and it is always placed first in
        // the contract list.
        if (!TextUtils.isEmpty(pdfUrl)) {
            //添加PDF文档
            ContractItemView item = new ContractItemView(activity);
            item.bind(R.mipmap.ic_jt_pdf, pdfTitle, content);
            item.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.openDocument(host.getIouId(), pdfUrl);
                }
            });
            contractContainer.addView(item.rootView);
        }
        //将合同和证据分层渲染
        List<IOUExtResult.ExtContract> contractList = iouExtResult.getExContractList();
        List<IOUExtResult.ExtEvidence> evidenceList = iouExtResult.getExEvidenceList();
        int newEvidenceCount = 0;

        if (contractList != null && !contractList.isEmpty()) {
            for (final IOUExtResult.ExtContract contract : contractList) {
                ContractItemView item = new ContractItemView(activity);
                String statusText = contract.getContent();
                // The default tag is grey text with no background and shows the contract's own
                // content. Statuses 1, 2 and 4 override the style and text, while 3 and unknown
                // statuses keep the default.
                item.setTagStyle(Color.TRANSPARENT, 0xFF9B9B9B);
                if (contract.getStatus() == 1) {
                    //限时签约
                    item.setTagStyle(R.drawable.jietiao_bg_red_solid, 0xFFFFFFFF);
                    statusText = "限时签约";
                } else if (contract.getStatus() == 2) {
                    //有新收录证据
                    item.setTagStyle(R.drawable.jietiao_bg_blue_solid, 0xFF111111);
                    statusText = "最新收录";
                } else if (contract.getStatus() == 3) {
                    //状态3保持默认标签
                } else if (contract.getStatus() == 4) {
                    //过期未签约
                    item.setTagStyle(Color.TRANSPARENT, 0xFFEF5350);
                    statusText = "过期未签";
                }
                item.bind(R.mipmap.ic_jt_pdf, contract.getTitle(), statusText);
                item.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //查看最新收录的合同后需要刷新列表
                        if(contract.getStatus() == 2) {
                            needsRefresh = true;
                        }
                        presenter.openContract(host.getIouId(), contract);
                    }
                });
                contractContainer.addView(item.rootView);
            }
        }
        if (evidenceList != null && !evidenceList.isEmpty()) {
            for (final IOUExtResult.ExtEvidence evidence : evidenceList) {
                ContractItemView item = new ContractItemView(activity);
                String defaultTitle = "其他凭证";
                // Fallback title by type: 1, 2 and 3 have fixed labels, and any other type uses
                // the generic one. A non-empty name replaces the fallback in every case.
                if (evidence.getType() == 1) {
                    defaultTitle = "汇款凭证";
                } else if (evidence.getType() == 2) {
                    defaultTitle = "收款凭证";
                } else if (evidence.getType() == 3) {
                    defaultTitle = "支付宝回单";
                }
                if (!TextUtils.isEmpty(evidence.getName())) {
                    defaultTitle = evidence.getName();
                }
                // fileType 2 gets the PDF icon and every other type gets the image icon. An
                // unchecked item (checked 0) shows the new label instead of its content.
                item.bind(evidence.getFileType() == 2 ? R.mipmap.ic_jt_pdf : R.mipmap.ic_jt_img, defaultTitle, evidence.getChecked() == 0 ? "最新收录" : evidence.getContent());
                if (evidence.getChecked() == 0) {
                    item.setTagStyle(R.drawable.jietiao_bg_blue_solid, 0xFF111111);

                } else {
                    item.setTagStyle(Color.TRANSPARENT, 0xFF9B9B9B);
                }
                item.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //查看最新收录的凭证后需要刷新列表
                        if(evidence.getChecked() == 0) {
                            needsRefresh = true;
                        }
                        presenter.openEvidence(host.getIouId(), host.getIouData().getJusticeId(), evidence);
                    }
                });
                evidenceContainer.addView(item.rootView);
                // Counts unchecked evidence for the toast. For example, three items with checked
                // values 0, 1 and 0 give newEvidenceCount 2 and a toast naming 2 new items.
                if (evidence.getChecked() == 0) {
                    newEvidenceCount++;
                }
            }
        }
        // The no-new toast appears only when nothing is new and the caller asked for it, so
        // reloads from events and from refreshIfNeeded stay silent.
        if (newEvidenceCount > 0) {
            ToastUtils.show(activity, String.format("有%d份最新收录的凭证", newEvidenceCount));
        } else {
            if (showNoNewToast) {
                ToastUtils.show(activity, "没有新凭证");
            }
        }
        //mainPermission为2时才显示操作按钮的View
        if (iouExtResult.getMainPermission() == 2) {
            // Built lazily and appended at the bottom of rootView at full width; later results
            // only toggle its visibility.
            if (processView == null) {
                processView = new ProcessActionView(activity, host);
                rootView.addView(processView.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            processView.setVisibility(View.VISIBLE);
        } else {
            if (processView != null) {
                processView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setButtonVisibility(int state) {
        actionButton.setVisibility(state);
    }


    @Override
    public void showProofDialog() {
        // The role is decided once. With no IOU data, or when the signed-in user's mobile (null
        // treated as empty) matches the borrower mobile, the user counts as the borrower and the
        // borrower email is used. Otherwise the loaner email and the lender wording are used.
        if (proofDialog == null) {
            //是否是借款人
            String mobile = UserManager.getInstance(activity).getUserInfo().getMobile();
            IouData iouData = host.getIouData();
            String email = iouData != null ? iouData.getBorrowerEmail() : "";
            String title;
            String message;
            if (iouData == null || StringUtils.nullToEmpty(mobile).equals(iouData.getBorrowerMobile())) {
                title = "管家提醒：“电子合同”加“还款凭证”，遇到分歧时就能快速举证，建议及时上传。";
                message = "我是“借款人”";
            } else {
                email = iouData.getLoanerEmail();
                title = "管家提醒：“电子合同”加“汇款凭证”，遇到分歧时就能快速举证，建议及时上传。";
                message = "我是“出借人”";
            }
            BottomOptionDialog.OptionDialogBuilder builder = new BottomOptionDialog.OptionDialogBuilder(activity);
            builder.setMessage(message);
            builder.setTitle(title);
            proofDialog = builder.build();
            // Captured for the listener. Because the dialog is cached, this stays the email
            // computed at first build.
            final String finalEmail = email;
            proofDialog.setListener(new BottomOptionDialog.OptionListener() {
                @Override
                public void onOptionSelected(int type) {
                    // Type 0 returns early if host or its IOU data is missing. Otherwise it builds
                    // the receipt page URL from the base returned by getAppSecret, the captured
                    // email and the IOU's justice id.
                    if (type == 0) {
                        if (host == null)
                            return;
                        IouData iouData = host.getIouData();
                        if (iouData == null)
                            return;
                        //添加支付宝回单
                        StringBuffer sb = new StringBuffer();
                        sb.append(BaseBizAppLike.getInstance().getAppSecret())
                                .append("/apph5/iou-case/alipay-receipt.html")
                                .append("?email=").append(finalEmail)
                                .append("&contractId=").append(iouData.getJusticeId());
                        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/webview/index");
                        request.putExtra("url", sb.toString());
                        request.navigate(activity);
                    } else if (type == 1) {
                        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/webview/index");
                        request.putExtra("url", BaseBizAppLike.getInstance().getAppSecret() + "/apph5/iou-econtract/app-elc-proof.html");
                        request.navigate(activity);
                    } else if (type == 2) {
                        //选择图片来作为凭证
                        presenter.pickImage();
                    } else if (type == 3) {
                        //暂不添加
                        LogHelper.logInfo("暂时无法提供凭证");
                    }
                }
            });
        }
        proofDialog.show();
    }

    /**
     * A non-static inner class, so setTagStyle can read the outer activity's display density. Each
     * instance wraps one inflated item row.
     */
    class ContractItemView implements View.OnClickListener {

        ImageView iconView;

        TextView titleView;

        TextView statusView;

        View rootView;

        View.OnClickListener clickListener;

        public ContractItemView(Context context) {
            rootView = LayoutInflater.from(context).inflate(R.layout.jietiao_contract_detail_item, null);
            iconView = rootView.findViewById(R.id.iv_icon_file);
            titleView = rootView.findViewById(R.id.tv_detail_contract_title);
            statusView = rootView.findViewById(R.id.tv_detail_status);
            rootView.setOnClickListener(this);
        }

        void bind(int iconResId, CharSequence title, CharSequence status) {
            iconView.setImageResource(iconResId);
            titleView.setText(title);
            statusView.setText(status);
        }

        @Override
        public void onClick(View v) {
            // Clicks are forwarded only when a listener was set, so an unbound row ignores taps.
            if (clickListener != null)
                clickListener.onClick(v);
        }

        /**
         * Callers pass either a drawable resource id or Color.TRANSPARENT, which equals 0.
         * setBackgroundResource(0) removes the background, giving the plain tag with zero padding.
         * A real drawable gets 5dp of horizontal padding, for example 15 px at density 3.0.
         */
        void setTagStyle(int bgColor, int textColor) {
            statusView.setBackgroundResource(bgColor);
            statusView.setTextColor(textColor);
            if (bgColor == Color.TRANSPARENT) {
                statusView.setPadding(0, 0, 0, 0);
            } else {
                int padding = (int) (5 * activity.getResources().getDisplayMetrics().density);
                statusView.setPadding(padding, 0, padding, 0);
            }
        }

        void setClickListener(View.OnClickListener listener) {
            clickListener = listener;
        }
    }
}
