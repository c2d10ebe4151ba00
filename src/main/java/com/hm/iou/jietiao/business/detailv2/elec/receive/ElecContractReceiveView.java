/*
 * Shows the contract and evidence section of an electronic IOU receive screen and turns taps on it
 * into presenter calls. The constructor inflates the layout, wires the sign, reload and upload
 * buttons, and creates an ElecReceivePresenter2. That presenter loads the extension data and calls
 * back into showExtResult, onStatusChanged and the three dialog methods. showExtResult rebuilds
 * both lists from that data on each load. Item clicks share the needRefresh flag with
 * refreshIfNeeded and reloadContracts. A picture picked through openPicSelector comes back with
 * request code 200 to onPicResult.
 */
package com.hm.iou.jietiao.business.detailv2.elec.receive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.iou.base.BaseBizAppLike;
import com.hm.iou.base.photo.PhotoPicker;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.bean.IOUExtResult;
import com.hm.iou.log.LogHelper;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.tools.ToastUtils;
import com.hm.iou.uikit.dialog.CommonDialog;

import java.io.File;
import java.util.List;

public class ElecContractReceiveView implements View.OnClickListener, ElecReceiveFlowView {

    /**
     * The detail presenter supplies the IOU id, the IOU data and deleteIou. mPresenter does the
     * loading and the permission checks.
     */
    private ElecReceivePresenter mDetailPresenter;
    private ElecReceiveDetailActivity mActivity;
    private ElecReceivePresenter2 mPresenter;

    private LinearLayout mRootView;
    private LinearLayout mContractListView, mEvidenceListView;
    private Button mUploadBtn;
    /**
     * Built on the first onSubmitSuccess call and reused on later calls.
     */
    private ElecReceiveOptionDialog optionDialog;

    public ElecContractReceiveView(ElecReceiveDetailActivity context, ElecReceivePresenter detailPresenter) {
        mActivity = context;
        mDetailPresenter = detailPresenter;

        // Inflated without a parent; callers get it through getView() and attach it themselves.
        mRootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.jietiao_detail_ext_ec_layout_rec_flow, null);

        mContractListView = mRootView.findViewById(R.id.ll_contract_list);
        mEvidenceListView = mRootView.findViewById(R.id.ll_ev_checking_list);

        View btn = mRootView.findViewById(R.id.tv_sign);
        btn.setOnClickListener(this);
        mRootView.findViewById(R.id.tv_reload).setOnClickListener(this);

        mUploadBtn = mRootView.findViewById(R.id.tv_upload_evidence);
        mUploadBtn.setOnClickListener(this);

        // Created last. Its constructor registers it with EventBus, so onDestroy must run to
        // unregister it.
        mPresenter = new ElecReceivePresenter2(context, this, detailPresenter);
    }

    /**
     * Set when the user opens a contract or evidence row marked as newly recorded, so the list
     * reloads once through refreshIfNeeded. Both refreshIfNeeded and reloadContracts clear it.
     */
    private boolean needRefresh = false;

    /**
     * Reloads without the "no new evidence" toast, and only once for each time the flag is set.
     */
    public void refreshIfNeeded() {
        if (needRefresh) {
            needRefresh = false;
            mPresenter.loadExtResult(mDetailPresenter.getIouId(), false);
        }
    }

    @Override
    public void onRetry() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mActivity);
        builder.setTitle("无权查看");
        builder.setMessage(mActivity.getString(R.string.jietiao_no_permission_to_view2));
        builder.setPositiveButtonText("立即删除");
        builder.setNegativeButton("继续退出");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                mDetailPresenter.deleteIou();
            }

            @Override
            public void onNegClick() {

            }
        });
        builder.setMessageGravity(3);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        CommonDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Sign goes through the presenter's permission check. Upload hides itself and reloads
        // silently. Reload shows a toast if no new evidence turns up.
        if (v.getId() == R.id.tv_sign) {
            mPresenter.onSignClick();
        } else if (v.getId() == R.id.tv_upload_evidence) {
            this.onStatusChanged(View.GONE);
            this.reloadContracts(false);
        } else if (v.getId() == R.id.tv_reload) {
            this.reloadContracts(true);
        }
    }

    @Override
    public void onFinish() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mActivity);
        builder.setTitle("实名认证");
        builder.setMessage(mActivity.getString(R.string.jietiao_realname_tip3));
        builder.setPositiveButtonText("立即实名");
        builder.setNegativeButton("放弃实名");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/authentication").navigate(mActivity);
            }

            @Override
            public void onNegClick() {

            }
        });
        builder.setMessageGravity(3);
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(false);
        CommonDialog dialog = builder.create();
        dialog.show();
    }

    public View getView() {
        return mRootView;
    }

    /**
     * Must be called when the screen is destroyed, or the presenter stays registered with
     * EventBus.
     */
    public void onDestroy() {
        mPresenter.unregisterEvents();
    }

    /**
     * 重新刷新，拉取合同列表
     */
    public void reloadContracts(boolean showTip) {
        // A full reload makes any pending refresh redundant, so the flag is cleared before the
        // request starts.
        needRefresh = false;
        mPresenter.loadExtResult(mDetailPresenter.getIouId(), showTip);
    }

    public void onPicResult(int requestCode, int resultCode, Intent data) {
        // Request code 200 matches the code openPicSelector passes to the picture selector. Any
        // other code, a cancel or a null intent is ignored.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {

            String path = data.getStringExtra("extra_result_selection_path_first");
            PhotoPicker.compressPic(mActivity, path, new PhotoPicker.OnCompressListener() {
                @Override
                public void onCompressPicSuccess(File file) {
                    LogHelper.logInfo("图片压缩成功....");
                    IouNavigator.openEvidenceImage(mActivity, mDetailPresenter.getIouId(), "file://" + file.getAbsolutePath(), null, "");
                }
            });
        }
    }

    @Override
    public void showExtResult(IOUExtResult ioUExtResult, boolean showTip) {
        // Both lists are emptied first, so each load replaces the rows instead of appending to
        // them.
        mContractListView.removeAllViews();
        mEvidenceListView.removeAllViews();

        final String mainContractUrl = ioUExtResult.getPdfUrl();
        final String mainContractTitle = ioUExtResult.getPdfTitle();
        String showTitle = ioUExtResult.getPdfContent();

        // The main contract row appears only when a PDF URL exists. Its click passes the URL,
        // loaner name and creation time to the presenter.
        if (!TextUtils.isEmpty(mainContractUrl)) {
            ElecContractItemView pdfView = new ElecContractItemView(mActivity);
            pdfView.bindItem(R.mipmap.jietiao_ic_contract_pdf, mainContractTitle, showTitle);
            pdfView.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String iouId = mDetailPresenter.getIouId();
                    String loanerName = mDetailPresenter.getIouData().getLoanerName();
                    String createDate = mDetailPresenter.getIouData().getCreateTime();
                    mPresenter.openIouDetail(iouId, mainContractUrl, loanerName, createDate);
                }
            });
            mContractListView.addView(pdfView.itemView);
        }

        List<IOUExtResult.ExtContract> contractList = ioUExtResult.getExContractList();
        List<IOUExtResult.ExtEvidence> evidenceList = ioUExtResult.getExEvidenceList();

        if (contractList != null && !contractList.isEmpty()) {
            for (final IOUExtResult.ExtContract contract : contractList) {
                ElecContractItemView itemView = new ElecContractItemView(mActivity);
                String status = contract.getContent();
                // Every row starts with the plain gray style and the server's content text.
                // Statuses 1, 2 and 4 replace both; status 3 and any other value keep them.
                itemView.setStatusStyle(0, 0xff9b9b9b);
                if (contract.getStatus() == 1) {

                    itemView.setStatusStyle(R.drawable.jietiao_shape_flow_rec_not_sign, 0xffffffff);
                    status = "限时签约";

                } else if (contract.getStatus() == 2) {

                    itemView.setStatusStyle(R.drawable.jietiao_shape_flow_rec_misgin, 0xff111111);
                    status = "最新收录";

                } else if (contract.getStatus() == 3) {

                } else if (contract.getStatus() == 4) {
                    itemView.setStatusStyle(0, 0xffef5350);
                    status = "过期未签";

                }
                itemView.bindItem(R.mipmap.jietiao_ic_contract_pdf, contract.getTitle(), status);
                itemView.setItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening a newly recorded contract (status 2) marks the list for one
                        // reload by refreshIfNeeded.
                        if (contract.getStatus() == 2) {
                            needRefresh = true;
                        }
                        mPresenter.openExtContract(mDetailPresenter.getIouId(), contract);
                    }
                });
                mContractListView.addView(itemView.itemView);
            }
        }

        // Counts evidence rows that are not yet checked, for the toast at the end.
        int cnt = 0;

        if (evidenceList != null && !evidenceList.isEmpty()) {
            for (final IOUExtResult.ExtEvidence evidence : evidenceList) {
                ElecContractItemView itemView = new ElecContractItemView(mActivity);

                String mainTitle;
                // The type picks a default title; a non-empty name from the server overrides it.
                if (evidence.getType() == 1) {
                    mainTitle = "汇款凭证";
                } else if (evidence.getType() == 2) {
                    mainTitle = "收款凭证";
                } else if (evidence.getType() == 3) {
                    mainTitle = "支付宝回单";
                } else {
                    mainTitle = "其他凭证";
                }
                if (!TextUtils.isEmpty(evidence.getName())) {
                    mainTitle = evidence.getName();
                }
                // Unchecked evidence (checked 0) shows the newly recorded label instead of its
                // content. File type 2 gets the PDF icon; any other value gets the image icon.
                String subTitle = evidence.getChecked() == 0 ? "最新收录" : evidence.getContent();
                itemView.bindItem(evidence.getFileType() == 2 ? R.mipmap.jietiao_ic_contract_pdf : R.mipmap.jietiao_ic_contract_img,
                        mainTitle,
                        subTitle);

                // Unchecked rows get the highlighted style and count toward the toast; checked
                // rows stay plain gray.
                if (evidence.getChecked() == 0) {
                    itemView.setStatusStyle(R.drawable.jietiao_shape_flow_rec_misgin, 0xff111111);
                    cnt++;
                } else {
                    itemView.setStatusStyle(0, 0xff9b9b9b);
                }

                itemView.setItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening unchecked evidence marks the list for one reload by
                        // refreshIfNeeded.
                        if (evidence.getChecked() == 0) {
                            needRefresh = true;
                        }
                        mPresenter.openEvidence(mDetailPresenter.getIouId(), mDetailPresenter.getIouData().getJusticeId(), evidence);
                    }
                });
                mEvidenceListView.addView(itemView.itemView);
            }
        }

        // Example: two unchecked evidence rows give a toast with the count 2. With none, the "no
        // new evidence" toast appears only when showTip is true, as it is for the reload button.
        if (cnt > 0) {
            ToastUtils.show(mActivity, String.format("有%d份最新收录的凭证", cnt));
        } else if (showTip) {
            ToastUtils.show(mActivity, "没有新凭证");
        }
    }

    @Override
    public void onStatusChanged(int status) {
        // status goes straight to setVisibility, so callers pass View.VISIBLE or View.GONE.
        mUploadBtn.setVisibility(status);
    }

    @Override
    public void onSubmitSuccess() {
        // The option dialog is built and given its listener once, then shown again on later calls.
        if (optionDialog == null) {
            ElecReceiveOptionDialog.ElecReceiveOptionDialogBuilder builder = new ElecReceiveOptionDialog.ElecReceiveOptionDialogBuilder(mActivity);
            builder.setTitle("上传凭证");
            builder.setMessage("管家提醒：“电子合同”加“凭证”，遇到分歧时就能快速举证，建议及时上传。");
            optionDialog = builder.build();
            optionDialog.setListener(new ElecReceiveOptionDialog.ElecReceiveOptionListener() {
                @Override
                public void onOptionSelected(int index) {
                    // Index 0 opens a web page about evidence, 1 opens the picture selector after
                    // the presenter's permission check, and 2 only writes a log line.
                    if (index == 0) {
                        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/webview/index");
                        request.putExtra("url", BaseBizAppLike.getInstance().getAppSecret() + "/apph5/iou-econtract/app-elc-proof.html");
                        request.navigate(mActivity);

                    } else if (index == 1) {
                        mPresenter.openPicSelector();

                    } else if (index == 2) {
                        LogHelper.logInfo("暂时无法提供凭证");
                    }
                }
            });
        }
        optionDialog.show();
    }

    /**
     * Wraps one inflated row. It listens to its own root view and forwards clicks to the listener
     * set last, so a row with no listener ignores taps.
     */
    class ElecContractItemView implements View.OnClickListener {
        View itemView;
        ImageView iconView;
        TextView titleView;
        TextView contentView;
        View.OnClickListener clickListener;

        public ElecContractItemView(Context context) {
            itemView = LayoutInflater.from(context).inflate(R.layout.jietiao_detail_ext_ec_item_rec_flow, null);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            itemView.setOnClickListener(this);
        }

        void bindItem(int iconId, CharSequence title, CharSequence content) {
            iconView.setImageResource(iconId);
            titleView.setText(title);
            contentView.setText(content);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }

        /**
         * A background of 0 clears the background and removes the padding. Otherwise the
         * horizontal padding is 5 dp in pixels, e.g. 10 px at density 2.0.
         */
        void setStatusStyle(int background, int color) {
            contentView.setBackgroundResource(background);
            contentView.setTextColor(color);
            if (background == 0) {
                contentView.setPadding(0, 0, 0, 0);
            } else {
                int dst = (int) (5 * mActivity.getResources().getDisplayMetrics().density);
                contentView.setPadding(dst, 0, dst, 0);
            }
        }

        void setItemClickListener(View.OnClickListener _clickListener) {
            clickListener = _clickListener;
        }
    }

}
