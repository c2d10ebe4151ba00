/*
 * Presenter for the face-check intro with no behaviour of its own; its protected constructor
 * passes null context and view.
 */
package com.hm.iou.create.elecreceive2;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.create.elecreceive.FaceCheckBaseView;
import com.hm.iou.create.elecreceive.FaceCheckIntroPresenterContract;

public class FaceCheckIntroPresenter extends BasePresenter<FaceCheckBaseView> implements FaceCheckIntroPresenterContract {

    protected FaceCheckIntroPresenter() {
        super(null, null);
    }
}
