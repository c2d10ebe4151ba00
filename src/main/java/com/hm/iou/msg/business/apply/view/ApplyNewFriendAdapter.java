/*
 * Shows a list of friend requests: each row gets an avatar, a sex icon, a name, a message, and
 * either a status label or an action button. The two removal helpers drop the first row whose
 * request code or extra matches. The close, head and action views are registered as child click
 * targets, so the screen that owns the adapter handles those taps.
 */
package com.hm.iou.msg.business.apply.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.hm.iou.msg.R;
import com.hm.iou.msg.dict.ApplyNewFriendStatus;
import com.hm.iou.sharedata.model.SexEnum;
import com.hm.iou.tools.ImageLoader;

public class ApplyNewFriendAdapter extends BaseQuickAdapter<ApplyFriendInfo, BaseViewHolder> {

    /**
     * The context is stored in the inherited mContext, which convert passes to ImageLoader for
     * every row.
     */
    public ApplyNewFriendAdapter(Context context){
        super(R.layout.msg_item_apply_new_friend);
        this.mContext = context;
    }

    /**
     * 根据请求编号删除对应的好友
     */
    public void removeItemByCode(String reqCode){
        // If reqCode is null, the equals call below throws as soon as the list holds at least one
        // item.
        if(null != mData){
            // An index of -1 means nothing matched, so the list is left as it is.
            int index = -1;
            for(int i=0; i<mData.size(); i++){
                ApplyFriendInfo info = mData.get(i);
                if(reqCode.equals(info.getReqCode())){
                    index = i;
                    break;
                }
            }
            if(index != -1) {
                // Removing through the adapter, not from mData directly, also lets the list view
                // refresh that row.
                remove(index);
            }
        }
    }

    /**
     * Same as removeItemByCode but matches on getExtra. Only the first match is removed, and a
     * null extra throws.
     */
    public void removeItemByExtra(String extra){
        if(null != mData){
            int index = -1;
            for(int i=0; i<mData.size(); i++){
                ApplyFriendInfo info = mData.get(i);
                if(extra.equals(info.getExtra())){
                    index = i;
                    break;
                }
            }
            if(index != -1) {
                remove(index);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyFriendInfo friend) {
        ImageView ivHead = helper.getView(R.id.iv_head);
        String imgUrl = friend.getAvatarUrl();
        // The default avatar is used both while loading and on error, so a row never shows an
        // empty image.
        ImageLoader.getInstance(mContext).loadWithPlaceholderAndError(imgUrl, ivHead, R.drawable.common_default_avatar, R.drawable.common_default_avatar);
        int sex = friend.getSex();
        ImageView ivSex = helper.getView(R.id.iv_sex);
        if (sex == SexEnum.FEMALE.getValue()) {//女性
            ivSex.setVisibility(View.VISIBLE);
            ImageLoader.getInstance(mContext).loadResource(R.drawable.msg_ic_sex_female, ivSex);
        } else if (sex == SexEnum.MALE.getValue()) {//男性
            ivSex.setVisibility(View.VISIBLE);
            ImageLoader.getInstance(mContext).loadResource(R.drawable.msg_ic_sex_male, ivSex);
        } else {//无性别
            // INVISIBLE rather than GONE keeps the icon's space, so the name stays in the same
            // place on every row.
            ivSex.setVisibility(View.INVISIBLE);
        }

        helper.setText(R.id.tv_name, friend.getNickName());
        helper.setText(R.id.tv_content, friend.getIContent());
        int status = friend.getIStatus();
        // Only agreed or over requests show their status text. Any other status value, unknown
        // ones included, shows the action button instead.
        if(ApplyNewFriendStatus.HAVE_AGREE.getValue() == status || ApplyNewFriendStatus.HAVE_OVER.getValue() == status){
            helper.setVisible(R.id.tv_operator, false);
            helper.setVisible(R.id.tv_status, true);
            helper.setText(R.id.tv_status, ApplyNewFriendStatus.getDescByValue(status));
        }else{
            helper.setVisible(R.id.tv_operator, true);
            helper.setVisible(R.id.tv_status, false);
            helper.addOnClickListener(R.id.tv_operator);
        }
        helper.addOnClickListener(R.id.iv_close);
        helper.addOnClickListener(R.id.rl_head);
        helper.addOnClickListener(R.id.tv_operator);
    }
}
