/*
 * Shows the current user's avatar and nickname, lets the nickname be edited in a dialog, lists the
 * selectable tags as rows that toggle on click, and sends all three to the presenter on submit. On
 * start it reads the stored user, sets up the list and asks the presenter for tags. The presenter
 * answers through showTags, which refills mTags and redraws. mTags and mSelectedIds are shared
 * between the activity and the inner adapter: the adapter draws rows from mTags and toggles ids in
 * mSelectedIds, and the submit click sends mSelectedIds exactly as it stands.
 */
package com.hm.iou.loginmodule.business.tags;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.loginmodule.R;
import com.hm.iou.loginmodule.R2;
import com.hm.iou.loginmodule.bean.CheckUserTagResp;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置头像、昵称，选择用户标签
 */
public class AddTagActivity extends BaseActivity<AddTagPresenterImpl> implements AddTagView {

    @BindView(R2.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R2.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R2.id.rv_tag_list)
    RecyclerView mRvTagList;
    @BindView(R2.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Read from the stored user on start and sent back unchanged on submit; it stays null when no
     * user is stored.
     */
    private String mAvatarUrl;
    private List<CheckUserTagResp.TagBean> mTags = new ArrayList<>();
    /**
     * Label ids the user has switched on, in the order they were picked. An id appears at most
     * once, because a click first tries to remove it and adds it only when that fails.
     */
    private List<Integer> mSelectedIds = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.loginmodule_activity_add_tag;
    }

    @Override
    protected AddTagPresenterImpl initPresenter() {
        return new AddTagPresenterImpl(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // When no user is stored, the nickname view keeps its layout text and mAvatarUrl stays
        // null.
        UserInfo user = UserManager.getInstance(this).getUserInfo();
        if (user != null) {
            mAvatarUrl = user.getAvatarUrl();
            mTvNickname.setText(user.getNickName());
        }
        mRvTagList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter has to be attached before getTags, because showTags calls getAdapter() with
        // no null check.
        mRvTagList.setAdapter(new TagAdapter());
        mPresenter.getTags();
    }

    @OnClick({R2.id.iv_avatar, R2.id.tv_nickname, R2.id.btn_submit})
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_nickname) {
            final EditText et = new EditText(this);
            // The dialog field starts with the current nickname. Only OK writes back the trimmed
            // text; dismissing the dialog leaves the nickname as it was.
            et.setText(mTvNickname.getText());
            new AlertDialog.Builder(this).setTitle(R.string.loginmodule_nickname).setView(et)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mTvNickname.setText(et.getText().toString().trim());
                        }
                    }).show();
        } else if (id == R.id.btn_submit) {
            // Sends the nickname as currently displayed, the live selection list and the avatar
            // url read at start.
            mPresenter.setTag(mAvatarUrl, mTvNickname.getText().toString(), mSelectedIds);
        }
        //头像：本页不提供选图，沿用当前头像
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String msg) {
        toastMessage(msg);
    }

    @Override
    public void showError(String error) {
        toastErrorMessage(error);
    }

    @Override
    public void showTags(List<CheckUserTagResp.TagBean> tags) {
        // Clearing and refilling keeps the same list object that the adapter reads; a null
        // argument just empties it. mSelectedIds is not touched, so earlier picks stay selected.
        mTags.clear();
        if (tags != null) {
            mTags.addAll(tags);
        }
        mRvTagList.getAdapter().notifyDataSetChanged();
    }

    /**
     * 标签列表，点击选中/取消
     */
    private class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            // setPadding takes raw pixels, so this spacing does not scale with screen density.
            tv.setPadding(30, 30, 30, 30);
            return new RecyclerView.ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CheckUserTagResp.TagBean tag = mTags.get(position);
            TextView tv = (TextView) holder.itemView;
            tv.setText(tag.getLabelName());
            // Selection is matched by label id, not by row position, so a row keeps its highlight
            // if the tag list is reloaded in another order.
            boolean selected = mSelectedIds.contains(tag.getLabelId());
            tv.setBackgroundColor(selected ? Color.parseColor("#FF2B7BD0") : Color.TRANSPARENT);
            tv.setTextColor(selected ? Color.WHITE : Color.parseColor("#FF333333"));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Boxing the id makes this call List.remove(Object). With a plain int it would
                    // be remove(int) by index, so a label id of 3 would drop the fourth selected
                    // entry instead. remove returns false when the id was absent, and the id is
                    // then added.
                    if (!mSelectedIds.remove(Integer.valueOf(tag.getLabelId()))) {
                        mSelectedIds.add(tag.getLabelId());
                    }
                    // Redraws every row so the changed highlight shows.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mTags.size();
        }
    }
}
