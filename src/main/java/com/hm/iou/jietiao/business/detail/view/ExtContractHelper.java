/*
 * Builds and keeps up to date the extension section of a contract detail screen: a root view with
 * one container for contracts and one for evidence, filled from an IOUExtResult. The constructor
 * inflates the layout, registers on EventBus and asks the presenter for the first load. Rendering
 * happens in bindExtResult, which clears both containers and rebuilds one row per item. A
 * ResultHolder event or refreshIfNeeded repeats the load, and onPhotoPicked compresses a chosen
 * photo before opening the evidence image screen. Taps on rows and on the upload button are
 * forwarded to the presenter.
 */
package com.hm.iou.jietiao.business.detail.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.iou.base.photo.PhotoPicker;
import com.hm.iou.data.ResultHolder;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.bean.IOUExtResult;
import com.hm.iou.jietiao.business.detail.ContractDetailPresenter;
import com.hm.iou.log.LogHelper;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 合同详情界面扩展内容
 */
public class ExtContractHelper implements View.OnClickListener {

    /**
     * Inflated with a null parent, so it is attached nowhere until the caller places the view
     * returned by getRootView.
     */
    private View rootView;

    private Context context;
    private String iouId;
    private ContractDetailPresenter presenter;

    private LinearLayout contractContainer;
    private LinearLayout evidenceContainer;

    /**
     * Set when a contract row in status 2 is tapped; the next refreshIfNeeded call reloads once
     * and clears it.
     */
    private boolean needsRefresh;

    public ExtContractHelper(Context context, String iouId, ContractDetailPresenter presenter) {

        // Registers with EventBus; unregisterEvents must
        // be called, or the bus keeps this helper and its context alive.
        EventBus.getDefault().register(this);

        this.context = context;
        this.iouId = iouId;
        this.presenter = presenter;

        needsRefresh = false;

        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_item_ext_content, null);
        contractContainer = rootView.findViewById(R.id.layout_contract_container);
        evidenceContainer = rootView.findViewById(R.id.layout_evidence_container);
        // Only the upload button goes through this helper's own onClick; rows get their own
        // listeners in bindExtResult.
        rootView.findViewById(R.id.tv_upload_evidence).setOnClickListener(this);

        // The first load is requested here, before the caller has the root view; rows appear only
        // once bindExtResult runs.
        presenter.loadExtResult(iouId);


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_upload_evidence) {
            presenter.uploadEvidence();
        }
    }

    /**
     * Delivered on the main thread; any ResultHolder posted on the default bus reloads the
     * extension result, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventContractChanged(ResultHolder resultHolder) {
        presenter.loadExtResult(iouId);
    }

    /**
     * Counterpart of the registration in the constructor; after it, onEventContractChanged no
     * longer fires.
     */
    protected void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The flag is cleared before reloading, so repeated calls trigger at most one load until a
     * status-2 row is tapped again.
     */
    public void refreshIfNeeded() {
        if (needsRefresh) {
            needsRefresh = false;
            presenter.loadExtResult(iouId);
        }
    }

    public View getRootView() {
        return rootView;
    }


    public void onPhotoPicked(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (200 == requestCode && data != null) {
                String photoPath = data.getStringExtra("extra_result_selection_path_first");
                PhotoPicker.compressPic(this.context, photoPath, new PhotoPicker.OnCompressListener() {
                    @Override
                    public void onCompressPicSuccess(File compressFile) {
                        LogHelper.logInfo("图片压缩成功....");
                        IouNavigator.openEvidenceImage(((Activity) context), iouId, "file://" + compressFile.getAbsolutePath(), null, "");
                    }
                });
            }

        }

    }

    /**
     * Rebuilds both lists from scratch on each call; the containers are emptied first so that
     * repeated loads don't duplicate rows. The contract container gets the PDF row first, but only
     * if the URL is non-empty, then each extended contract in list order. A null or empty list
     * adds nothing.
     */
    public void bindExtResult(IOUExtResult extResult) {
        contractContainer.removeAllViews();
        evidenceContainer.removeAllViews();
        final String pdfUrl = extResult.getPdfUrl();
        final String pdfTitle = extResult.getPdfTitle();

        if (!TextUtils.isEmpty(pdfUrl)) {
            ExtItemView itemView = new ExtItemView(context);
            // An icon of 0 hides the status icon, so the PDF row shows only its badge, title and
            // fixed subtitle.
            itemView.bind(0, R.drawable.android_icon_adobe, pdfTitle, "电子合同 支持 Adobe Acrobat 软件校验");
            itemView.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.openContractPdf(iouId, pdfUrl);
                }
            });
            contractContainer.addView(itemView.itemView);
        }

        List<IOUExtResult.ExtContract> contractList = extResult.getExContractList();
        List<IOUExtResult.ExtEvidence> evidenceList = extResult.getExEvidenceList();
        if (contractList != null && !contractList.isEmpty()) {
            for (final IOUExtResult.ExtContract contract : contractList) {
                ExtItemView itemView = new ExtItemView(context);
                int status = contract.getStatus();
                // Maps status to a status icon: 1 gives success, 2 checking and 4 warning. Status
                // 3 and any other value keep 0, which bind turns into an invisible icon. For
                // example, status 3 and status 7 both render with no status icon.
                int statusIcon = 0;
                if (status == 1) {
                    statusIcon = R.drawable.android_icon_success;
                } else if (status == 2) {
                    statusIcon = R.drawable.android_icon_checking;
                } else if (status == 3) {
                    statusIcon = 0;
                } else if (status == 4) {
                    statusIcon = R.drawable.android_icon_warning;
                }
                itemView.bind(statusIcon, R.drawable.android_icon_adobe, contract.getTitle(), contract.getContent());
                itemView.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status is read again at tap time from the same object. A contract still
                        // in status 2 marks the list stale, so refreshIfNeeded reloads it after
                        // viewing.
                        if (contract.getStatus() == 2) {
                            //需要更新状态
                            needsRefresh = true;
                        }
                        presenter.viewExtContract(iouId, contract);
                    }
                });
                contractContainer.addView(itemView.itemView);
            }
        }

        if (evidenceList != null && !evidenceList.isEmpty()) {
            for (final IOUExtResult.ExtEvidence evidence : evidenceList) {
                ExtItemView itemView = new ExtItemView(context);
                int badgeResId;
                String title;
                // Types 1 and 3 share one badge and type 2 has its own. Any other type falls back
                // to the proof badge with a generic title.
                if (evidence.getType() == 1) {
                    //汇款凭证
                    badgeResId = R.drawable.android_icon_huikuan;
                    title = "汇款凭证";
                } else if (evidence.getType() == 2) {
                    badgeResId = R.drawable.android_icon_shoukuan;
                    title = "收款凭证";
                } else if (evidence.getType() == 3) {
                    //支付宝回单
                    badgeResId = R.drawable.android_icon_huikuan;
                    title = "支付宝回单";
                } else {
                    badgeResId = R.drawable.android_icon_proof;
                    title = "其他凭证";
                }
                // A non-empty evidence name overrides the default title chosen by type.
                if (!TextUtils.isEmpty(evidence.getName())) {
                    title = evidence.getName();
                }
                // The arrow icon shows only when checked is 0; any other value leaves the icon
                // invisible.
                itemView.bind(evidence.getChecked() == 0 ? R.drawable.ic_arrow_to_right_selector : 0, badgeResId, title, evidence.getContent());
                itemView.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.viewExtEvidence(iouId, evidence);
                    }
                });
                // Evidence rows are added to the evidence container.
                evidenceContainer.addView(itemView.itemView);
            }
        }

    }

    /**
     * Wraps one freshly inflated row and forwards its click to a listener set later; until
     * setOnItemClickListener runs, taps do nothing. Rows are created anew on every bind and never
     * reused.
     */
    class ExtItemView implements View.OnClickListener {

        View itemView;
        ImageView iconView;
        ImageView badgeView;
        TextView titleView;
        TextView subtitleView;

        View.OnClickListener clickListener;

        public ExtItemView(Context context) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_contract_ext, null);

            iconView = itemView.findViewById(R.id.iv_icon);
            badgeView = itemView.findViewById(R.id.iv_badge);
            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = itemView.findViewById(R.id.tv_subtitle);

            itemView.setOnClickListener(this);
        }

        /**
         * Icon ids of 0 or less hide the icon with INVISIBLE, which keeps its layout space; the
         * badge is set in every case.
         */
        void bind(int iconRes, int badgeRes, CharSequence title, CharSequence subtitle) {
            if (iconRes > 0) {
                iconView.setImageResource(iconRes);
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.INVISIBLE);
            }
            badgeView.setImageResource(badgeRes);
            titleView.setText(title);
            subtitleView.setText(subtitle);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }

        void setOnItemClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
        }
    }

}
