/*
 * Inflates a panel of four legal-process actions for the IOU shown by the host and routes each tap
 * to a page. Two of the actions need the host's IouData for its IOU id and justice id, and they
 * silently do nothing when the host or that data is null. The other two open fixed destinations.
 * ContractDetailView creates the panel, adds it to its layout and toggles its visibility.
 */
package com.hm.iou.jietiao.business.detail.v2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.hm.iou.base.BaseBizAppLike;
import com.hm.iou.base.utils.IntentUtils;
import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.R;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;

public class ProcessActionView implements View.OnClickListener {

    private Context context;

    private View rootView;

    private ElecBorrowDetailPresenter host;

    public ProcessActionView(Context context, ElecBorrowDetailPresenter host) {
        this.context = context;
        this.host = host;
        rootView = LayoutInflater.from(context).inflate(R.layout.jietiao_borrow_process_action, null);
        rootView.findViewById(R.id.ll_action_recourse).setOnClickListener(this);
        rootView.findViewById(R.id.ll_action_trial).setOnClickListener(this);
        rootView.findViewById(R.id.ll_action_court_record).setOnClickListener(this);
        rootView.findViewById(R.id.ll_action_execute).setOnClickListener(this);
    }

    public View getView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_action_recourse) {
            // Calls IntentUtils.startWithTrack with two fixed labels and reads no IOU data.
            IntentUtils.startWithTrack(context, "Iou_Borrow", "About_Iou_Borrow");
        } else if (v.getId() == R.id.ll_action_trial) {
            // host is copied into a local and null-checked before IouData is fetched. If either is
            // null, the click ends without navigating.
            ElecBorrowDetailPresenter presenter = host;
            if (presenter == null) {
                return;
            }
            IouData iouData = presenter.getIouData();
            if (iouData == null) {
                return;
            }
            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/arbitrament/index");
            request.putExtra("iou_id", iouData.getIouId());
            request.putExtra("just_id", iouData.getJusticeId());
            request.navigate(context);
        } else if (v.getId() == R.id.ll_action_court_record) {
            ElecBorrowDetailPresenter presenter = host;
            if (presenter == null) {
                return;
            }
            IouData iouData = presenter.getIouData();
            if (iouData == null) {
                return;
            }
            // Uses the same ids as the trial branch, but sends them as query parameters in a URL
            // opened through IntentUtils.openUrl rather than as route extras.
            IntentUtils.openUrl(context, "hmiou://m.54jietiao.com/arbitrament/evidence_index?iou_id=" + iouData.getIouId() + "&just_id=" + iouData.getJusticeId());
        } else if (v.getId() == R.id.ll_action_execute) {
            // Appends a fixed page path to the base returned by getAppSecret.
            IntentUtils.openUrl(context, BaseBizAppLike.getInstance().getAppSecret() + "/execution/index.html");
        }
    }

    /**
     * Affects only the inflated root; adding that root to a parent layout is the caller's job.
     */
    public void setVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }
}
