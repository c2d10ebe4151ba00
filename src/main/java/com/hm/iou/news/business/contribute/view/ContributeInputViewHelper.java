/*
 * Builds the contribution entry form, binds its fields and submits them to the presenter.
 * Text-change subscriptions on name, mobile and email keep those three values in fields and decide
 * whether the OK button is enabled. onClick checks lengths and patterns, shows a toast and stops
 * at the first failure. When all checks pass, it fills an AddContributeReqBean and passes it to
 * submitContribute.
 */
package com.hm.iou.news.business.contribute.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.news.R;
import com.hm.iou.news.R2;
import com.hm.iou.news.bean.req.AddContributeReqBean;
import com.hm.iou.news.contribute.ContributePresenter;
import com.hm.iou.tools.StringUtils;
import com.hm.iou.tools.ToastUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Consumer;

public class ContributeInputViewHelper {

    @BindView(R2.id.et_real_name)
    EditText mEtRealName;
    @BindView(R2.id.et_mobile)
    EditText mEtMobile;
    @BindView(R2.id.et_email)
    EditText mEtEmail;
    @BindView(R2.id.et_official_account)
    EditText mEtOfficialAccount;
    @BindView(R2.id.et_we_bo_account)
    EditText mEtWeiBoAccount;
    @BindView(R2.id.et_other)
    EditText mEtOther;
    @BindView(R2.id.btn_ok)
    Button mBtnOk;
    private ContributePresenter listener;
    View rootView;
    /**
     * Latest text of the three required fields, written only by the subscriptions in the
     * constructor.
     */
    String name;
    String mobile;
    String email;

    public ContributeInputViewHelper(ViewGroup root, ContributePresenter presenter) {
        this.listener = presenter;
        // Inflated with attachToRoot false so the caller decides when to add the view;
        // ButterKnife.bind must come after inflation because the subscriptions below use the bound
        // EditTexts.
        rootView = LayoutInflater.from(root.getContext()).inflate(R.layout.news_layout_contribute_edit_item, root, false);
        ButterKnife.bind(this, rootView);
        // RxTextView.textChanges emits the current text on subscribe, so name, mobile and email
        // start as empty strings rather than null, and the button starts disabled.
        RxTextView.textChanges(mEtRealName)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        name = String.valueOf(charSequence);
                        // An empty field disables the button at once; a non-empty one enables it
                        // only when all three are filled.
                        if(TextUtils.isEmpty(name)) {
                            mBtnOk.setEnabled(false);
                        } else {
                            updateSubmitState();
                        }
                    }
                } );
        RxTextView.textChanges(mEtMobile)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        mobile = String.valueOf(charSequence);
                        if(TextUtils.isEmpty(mobile)) {
                            mBtnOk.setEnabled(false);
                        } else {
                            updateSubmitState();
                        }
                    }
                } );
        RxTextView.textChanges(mEtEmail)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        email = String.valueOf(charSequence);
                        if(TextUtils.isEmpty(email)) {
                            mBtnOk.setEnabled(false);
                        } else {
                            updateSubmitState();
                        }
                    }
                } );
    }

    /**
     * Only ever enables the button; disabling is left to the empty branch of each subscription.
     */
    private void updateSubmitState() {
        if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(email)) {
            mBtnOk.setEnabled(true);
        }
    }

    @OnClick(R2.id.btn_ok)
    public void onClick() {
        AnalyticsUtils.onEvent(rootView.getContext(), "news_contribute_submit_click" );
        // Counts chars, so a two-character name such as "Li" passes and "L" shows the toast.
        if(name.length() < 2 ) {
            ToastUtils.show(rootView.getContext(), (CharSequence) "姓名不能少于两个字符");
            return;
        }
        // Requires exactly 11 digits starting with 1: "13800000000" passes, while "1380000000" (10
        // digits) and "23800000000" fail.
        if(!StringUtils.matchesRegex(mobile, "^[1][0-9]{10}$")) {
            ToastUtils.show(rootView.getContext(), (CharSequence) "手机号格式错误");
            return;
        }
        if(!StringUtils.matchesRegex(email, "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]+$")) {
            ToastUtils.show(rootView.getContext(), (CharSequence) "邮箱格式错误");
            return;
        }
        // Optional fields are trimmed and checked only when non-empty. Blank passes; otherwise
        // they need at least 4, 6 and 4 characters respectively, so a weibo of "abcde" is
        // rejected.
        String officialAccount = mEtOfficialAccount.getText().toString().trim();
        if(!TextUtils.isEmpty(officialAccount) && officialAccount.length() < 4 ) {
            ToastUtils.show(rootView.getContext(), (CharSequence) "公众号不能少于4个字符");
            return;
        }
        String weiBoAccount = mEtWeiBoAccount.getText().toString().trim();
        if(!TextUtils.isEmpty(weiBoAccount) && weiBoAccount.length() < 6) {
            ToastUtils.show(rootView.getContext(), (CharSequence) "微博账号不能少于6个字符");
            return;
        }
        String other = mEtOther.getText().toString().trim();
        if(!TextUtils.isEmpty(other) && other.length() < 4) {
            ToastUtils.show(rootView.getContext(), (CharSequence) "其他内容不能少于4个字符");
            return;
        }
        // Name, mobile and email go in untrimmed, while the optional fields go in trimmed and may
        // be empty strings.
        ContributeInfoSetter body = new AddContributeReqBean();
        body.setIRealName(name);
        body.setIMobile(mobile);
        body.setIEmail(email);
        body.setIOfficialAccounts(officialAccount);
        body.setIWeiBoAccount(weiBoAccount);
        body.setIOther(other);
        listener.submitContribute(body);
    }

    public View getView() {
        return rootView;
    }
}
