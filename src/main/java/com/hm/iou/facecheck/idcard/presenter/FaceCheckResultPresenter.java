/*
 * Holds a verification flow id and the card fields set through setData, and forwards them to the
 * next screens through FaceCheckNavigator. A FacecheckRetry event on the main thread replaces the
 * stored flow id and restarts the face scan on the view. setData or setFlowId must run before
 * submitFaceCheck or openFacecheck, or those calls pass null fields.
 */
package com.hm.iou.facecheck.idcard.presenter;

import android.content.Context;

import com.hm.iou.data.NameValuePair;
import com.hm.iou.facecheck.FaceCheckNavigator;
import com.hm.iou.facecheck.view.LivenessPresenter;
import com.hm.iou.facecheck.view.LivenessView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaceCheckResultPresenter extends BaseFaceCheckPresenter<LivenessView> implements LivenessPresenter {

    private String flowId;
    private String name;
    private String idNum;
    private String sn;
    private String validity;

    public FaceCheckResultPresenter(Context context, LivenessView mView) {
        super(context, mView);
    }

    public void setData(String flowId, String idNum, String name, String frontSn, String backSn) {
        this.flowId = flowId;
        this.idNum = idNum;
        this.name = name;
        this.sn = frontSn;
        this.validity = backSn;
    }

    public void setFlowId(String mFlowId) {
        this.flowId = mFlowId;
    }

    public void submitFaceCheck(String flowId) {
        // The stored flow id and the argument flowId are passed as two separate values to the sign
        // password screen.
        FaceCheckNavigator.openSetSignPassword(mContext, this.flowId,
                name, idNum, sn, validity, flowId);
        mView.closeCurrPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRetry(NameValuePair eventData) {
        if ("FacecheckRetry".equals(eventData.key)) {
            setFlowId(eventData.value);
            mView.startFaceScan();
        }
    }

    public void openFacecheck(int mode, String bizType, String video, ArrayList<String> photos) {
        FaceCheckNavigator.openUploadFaceCheckData(mContext, mode, bizType, photos, video, flowId, idNum, sn);
    }
}
