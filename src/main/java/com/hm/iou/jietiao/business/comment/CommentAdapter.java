/*
 * Binds comment items to rows of one layout, showing either an image loaded from the comment
 * content or its text, with a time label, a delete control and a divider. Taps on the image and
 * the delete control go out through the base adapter's child-click callback. The image view
 * carries its URL as a tag so the listener can read it. Removal by id and the list of image URLs
 * both work on the adapter's own data, which CommentPanel fills and changes.
 */
package com.hm.iou.jietiao.business.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.hm.iou.jietiao.R;
import com.hm.iou.tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommentAdapter extends BaseQuickAdapter<CommentItem, BaseViewHolder> {

    /**
     * Used only to get the image loader instance while binding rows.
     */
    private Context context;

    public CommentAdapter(Context context) {
        super(R.layout.jietiao_item_iou_comment_new);
        this.context = context;
    }

    /**
     * Scans the data in order and removes only the first item whose id equals the given id; with
     * no match, the list is left unchanged.
     */
    public void removeItemByCommentId(String commentId) {
        List<CommentItem> list = getData();
        int index = -1;
        if (list != null) {
            int i = 0;
            for (CommentItem item : list) {
                if (item.getCommentId().equals(commentId)) {
                    index = i;
                    break;
                }
                i++;
            }
        }
        if (index != -1) {
            remove(index);
        }
    }

    /**
     * Re-declared so CommentPanel can reach the attached list to scroll it.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return super.getRecyclerView();
    }

    /**
     * Collects image URLs in list order and skips text comments, so the panel can find a tapped
     * URL's position in this list; with no data it returns an empty list, not null.
     */
    public List<String> getPicComments() {
        List<String> list = new ArrayList<>();
        if (mData != null) {
            for (CommentItem item : mData) {
                if (item.isPicComment()) {
                    list.add(item.getComment());
                }
            }
        }
        return list;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentItem item) {
        helper.setText(R.id.tv_time, item.getFormattedTime());
        // Both branches set both views because rows are recycled; a row that last showed an image
        // must hide it again for a text comment.
        if (item.isPicComment()) {
            helper.setVisible(R.id.iv_pic, true);
            helper.setGone(R.id.tv_comment, false);
            ImageLoader.getInstance(context).loadWithPlaceholderAndError(item.getComment(), (ImageView) helper.getView(R.id.iv_pic), R.drawable.jietiaobase_img_placeholder_default, R.drawable.jietiaobase_img_placeholder_error);
            helper.addOnClickListener(R.id.iv_pic);
            // The URL is stored on the view so the click listener can read it without looking up
            // the item.
            helper.setTag(R.id.iv_pic, item.getComment());
        } else {
            helper.setGone(R.id.iv_pic, false);
            helper.setVisible(R.id.tv_comment, true);
            helper.setText(R.id.tv_comment, item.getComment());
        }

        helper.addOnClickListener(R.id.ll_del);
        // The delete control shows only when the item has a non-empty id.
        helper.setVisible(R.id.ll_del, !TextUtils.isEmpty(item.getCommentId()));

        // The divider is hidden only under the last item, matched by reference; with three items,
        // only the third row hides it.
        if (mData != null && !mData.isEmpty()) {
            if (mData.get(mData.size() - 1) == item) {
                helper.setVisible(R.id.v_divider, false);
            } else {
                helper.setVisible(R.id.v_divider, true);
            }
        } else {
            helper.setVisible(R.id.v_divider, true);
        }
    }
}
