/*
 * Binds four views of the nickname-and-sex screen into the activity's fields and clears them
 * again. The constructor looks up each view by id under a root view and casts it. unbind may run
 * only once, and afterwards the activity's view fields are null.
 */
package com.hm.iou.userinfo.business.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.userinfo.R;

public class ModifyNicknameAndSexActivity_ViewBinding implements Unbinder {
  private ModifyNicknameAndSexActivity target;

  public ModifyNicknameAndSexActivity_ViewBinding(ModifyNicknameAndSexActivity target) {
    // When no root is given, the window's decor view is the root, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyNicknameAndSexActivity_ViewBinding(ModifyNicknameAndSexActivity target,
      View source) {
    this.target = target;

    target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.view_topBar, "field 'mTopBarView'", HMTopBarView.class);
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nickName, "field 'mEtNickName'", EditText.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    ModifyNicknameAndSexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarView = null;
    target.mEtNickName = null;
    target.mTvSex = null;
    target.mBtnSubmit = null;
  }
}
