/*
 * Lets the user rename one evidence record. The name field can be typed, or filled from three
 * preset radio choices, and the OK button sends the new name with the evidence id to the server.
 * On success it broadcasts the new name and a generic refresh event over EventBus, then closes.
 * The evidence id comes from the launching intent and is kept across recreation through the saved
 * instance state.
 */
package com.hm.iou.jietiao.business.detailv2.elec.evidence.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.create.business.comm.SimpleTextWatcher;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.data.NameValuePair;
import com.hm.iou.data.ResultHolder;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.R2;
import com.hm.iou.jietiao.api.IouRequests;
import com.hm.iou.jietiao.bean.req.ChangeEvidenceNameReqBean;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;

/**
 * Generic over the presenter type only to satisfy BaseActivity. initPresenter returns null, so the
 * rename request is made directly in this class.
 */
public class ChangeEvidenceNameActivity<T extends BasePresenter> extends BaseActivity<T> {

    @BindView(R2.id.et_name)
    EditText mEtName;
    @BindView(R2.id.rb_group)
    RadioGroup mRadioGroup;
    @BindView(R2.id.btn_ok)
    Button mBtnOk;

    /**
     * Id of the evidence being renamed. It is sent as the request's evidence id and saved under
     * the same key it was read from.
     */
    protected String evidenceId;
    /**
     * Holds the latest rename request so that a new click or onDestroy can cancel it.
     */
    private Disposable disposable;


    @Override
    protected int getLayoutId() {
        return R.layout.jietiao_act_evidence_change_name;
    }

    @Override
    protected T initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        evidenceId = getIntent().getStringExtra("evidence_id");
        // A restored instance overrides the intent value with the id written by
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            evidenceId = savedInstanceState.getString("evidence_id");
        }

        mEtName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // OK is enabled only while the field holds at least one character, so clearing the
                // field disables sending.
                if (!TextUtils.isEmpty(s) && s.length() >= 1) {
                    mBtnOk.setEnabled(true);
                } else {
                    mBtnOk.setEnabled(false);
                }
            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (R.id.rb_repay == i) {
                    mEtName.setText(R.string.jietiao_evidence_name_plan_repay_text);
                } else if (R.id.rb_rent == i) {
                    mEtName.setText(R.string.jietiao_evidence_name_plan_rent_text);
                } else if (R.id.rb_loan == i) {
                    mEtName.setText(R.string.jietiao_evidence_name_plan_loan_text);
                }
                // Places the cursor after the preset text so further typing appends to it.
                mEtName.setSelection(mEtName.length());
            }
        });

        mEtName.requestFocus();
        showSoftKeyboard();
    }

    @OnClick(R2.id.btn_ok)
    public void onClick() {

        // Cancels a previous request that is still in flight, so only the latest click's result
        // can finish the page.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        ChangeEvidenceNameReqBean reqBean = new ChangeEvidenceNameReqBean();
        reqBean.setName(mEtName.getText().toString());
        reqBean.setExEvidenceId(evidenceId);
        Flowable observable = IouRequests.renameEvidence(reqBean).compose(RxSchedulers.applySchedulers());
        ProgressObserver<Object> observer = new ProgressObserver<Object>(ChangeEvidenceNameActivity.this) {
            @Override
            public void onError(Throwable e, String errorCode, String errorMsg) {

            }

            // Posts the new name under the key EvidenceImagePresenterImpl listens for, so an open
            // image viewer updates its caption. A ResultHolder then goes out as a general refresh
            // signal before the page closes.
            @Override
            public void onSuccess(Object result) {
                //通知相关界面刷新名称
                EventBus.getDefault().post(new NameValuePair("jietiao_event_change_elec_evidence_name", mEtName.getText().toString()));
                EventBus.getDefault().post(new ResultHolder());
                finish();
            }
        };
        observable.subscribe(observer);
        // The observer is itself the Disposable, so keeping it lets the request be cancelled
        // later.
        disposable = observer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending rename so its callbacks cannot post events or finish a destroyed
        // activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("evidence_id", evidenceId);
    }
}
