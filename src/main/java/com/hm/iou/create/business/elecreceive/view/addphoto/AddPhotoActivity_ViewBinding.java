/*
 * Binds the activity's top bar and photo RecyclerView by id from a given view tree into its
 * fields. unbind clears those fields and may be called only once.
 */
package com.hm.iou.create.business.elecreceive.view.addphoto;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.create.R;
import com.hm.iou.uikit.HMTopBarView;

public class AddPhotoActivity_ViewBinding implements Unbinder {

    private AddPhotoActivity target;

    public AddPhotoActivity_ViewBinding(AddPhotoActivity target) {
        // Without an explicit source view, lookups search the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AddPhotoActivity_ViewBinding(AddPhotoActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", HMTopBarView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {

        AddPhotoActivity _target = this.target;
        if (_target == null) {
            // A second unbind call throws because the target was already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        _target.mTopBar = null;
        _target.mRecyclerView = null;
    }
}
