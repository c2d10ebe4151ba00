package com.hm.iou.create.business.elecborrow.view.input;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hm.iou.R;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.create.business.comm.SimpleTextWatcher;
import com.hm.iou.tools.KeyboardUtils;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.dialog.CommonDialog;

import org.json.JSONObject;

public class InputBorrowTodoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the intent value, possibly null, until the watcher first runs.
     */
    private String todo;
    private Button confirmButton;

    EditText todoEdit;
    private TextView countText;

    private void showPurposeTipDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setTitle("借款用途");
        builder.setMessage("《合同法》第二百零三条规定，借款人如果虚构借款用途或者隐瞒借款用途而骗取借款的，有可能涉嫌诈骗犯罪，需要承担刑事责任。借款人如果借款用于赌博、嫖娼、贩毒、走私等非法活动，出借人应予坚决拒绝。");
        builder.setPositiveButtonText("明确知晓");
        // Only the positive button closes the notice, and it toggles the soft keyboard.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                KeyboardUtils.toggleKeyboard(mContext);
            }

            @Override
            public void onNegClick() {

            }
        });
        builder.create().show();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        todo = getIntent().getStringExtra("borrow_todo");
        HMTopBarView topBar = (HMTopBarView) findViewById(R.id.topBar);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        todoEdit = (EditText) findViewById(R.id.et_todo);
        countText = (TextView) findViewById(R.id.tv_count);
        // Each shortcut appends rather than replaces, and setText triggers the watcher, so the
        // counter and button update. Every phrase has at least two characters, so one tap from
        // empty enables confirm.
        findViewById(R.id.tv_yongtu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                todoEdit.setText(todoEdit.getText().toString() + "还信用卡");
                todoEdit.setSelection(todoEdit.length());
            }
        });

        findViewById(R.id.tv_yongtu2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                todoEdit.setText(todoEdit.getText().toString() + "交房租");
                todoEdit.setSelection(todoEdit.length());
            }
        });

        findViewById(R.id.tv_yongtu3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                todoEdit.setText(todoEdit.getText().toString() + "装修");
                todoEdit.setSelection(todoEdit.length());
            }
        });

        findViewById(R.id.tv_yongtu4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                todoEdit.setText(todoEdit.getText().toString() + "周转");
                todoEdit.setSelection(todoEdit.length());
            }
        });

        topBar.setOnMenuClickListener(new HMTopBarView.OnMenuClickListener() {
            @Override
            public void onClickImageMenu() {

            }

            @Override
            public void onClickTextMenu() {
                showPurposeTipDialog();
            }
        });
        confirmButton.setOnClickListener(this);

        // Added before prefilling so an incoming purpose also sets the counter and button.
        // Example: "装修" has length 2 and enables confirm; a single character disables it.
        todoEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                todo = s.toString();
                countText.setText(String.format("%d/50", s.length()));
                if (todo.length() < 2) {
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }
            }
        });
        if (!TextUtils.isEmpty(todo)) {
            todoEdit.setText(todo);
        }
        todoEdit.requestFocus();
        todoEdit.setSelection(todoEdit.length());
        KeyboardUtils.toggleKeyboard(mContext);

        // The notice appears only when no purpose was passed in.
        if (TextUtils.isEmpty(todo)) {
            showPurposeTipDialog();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.create_activity_input_borrow_todo;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // Reporting errors are only logged, so the result is still delivered.
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("todo", todo);
                ShareReporter.report("borrow_intention_todo_confirm", jsonObj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent data = new Intent();
            data.putExtra("borrow_todo", todo);
            setResult(RESULT_OK, data);
            finish();
        }
    }

}
