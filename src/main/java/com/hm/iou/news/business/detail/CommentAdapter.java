/*
 * Binds CommentItem rows to the comment list layout and edits that list in place. convert fills
 * each row and registers child listeners on the avatar, comment text and like area. removeComment
 * drops a row by comment id. updateLikeCount replaces a row with a copy whose like count is one
 * higher.
 */
package com.hm.iou.news.business.detail;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.news.R;
import com.hm.iou.news.dict.ThumbCommentStatusEnum;
import com.hm.iou.tools.ImageLoader;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentItem, BaseViewHolder> {

    private Context context;

    public CommentAdapter(Context context) {
        super(R.layout.news_item_comment);
        this.context = context;
    }

    /**
     * The like count is hidden when it is zero and capped as 99+ above 99. For example, 99 shows
     * 99 and 100 shows 99+. The avatar uses the default image both while loading and on failure.
     * The two long-click views and the like area are registered as child views, so the adapter's
     * child listeners receive their events.
     */
    @Override
    protected void convert(BaseViewHolder holder, CommentItem item) {
        holder.setText(R.id.tv_name, item.getNickname());
        holder.setText(R.id.tv_time, item.getTime());
        holder.setText(R.id.tv_comment, item.getComment());
        long likeCount = item.getLikeNum();
        holder.setVisible(R.id.tv_like_count, 0 != likeCount);
        if (likeCount > 99) {
            holder.setText(R.id.tv_like_count, "99+");
        } else {
            holder.setText(R.id.tv_like_count, String.valueOf(item.getLikeNum()));
        }
        ImageLoader.getInstance(context).loadWithPlaceholderAndError(item.getAvatar(), (ImageView) holder.getView(R.id.iv_avatar), R.mipmap.general_default_avatar, R.mipmap.general_default_avatar);
        holder.addOnLongClickListener(R.id.iv_avatar);
        holder.addOnLongClickListener(R.id.tv_comment);
        holder.addOnClickListener(R.id.ly_like);
    }

    /**
     * A linear scan by id removes only the first match. An unknown id or null data leaves the list
     * unchanged.
     */
    public void removeComment(long commentId) {
        int index = -1;
        List<CommentItem> list = getData();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                CommentItem commentItem = list.get(i);
                if (commentId == commentItem.getCommentId()) {
                    index = i;
                    break;
                }
            }
        }
        if (index >= 0) {
            remove(index);
        }
    }

    /**
     * Acts only for the LIKE status type; other types change nothing. The matching row is replaced
     * by a wrapper that forwards every getter to the old item and adds one to its like count. A
     * second like wraps the wrapper, so a count of 5 goes to 6 and then to 7.
     */
    public void updateLikeCount(long commenId, int type) {
        if (ThumbCommentStatusEnum.LIKE.getStatusType() == type) {
            List<CommentItem> list = getData();
            for (int i = 0; i < list.size(); i++) {
                CommentItem item = list.get(i);
                if (item.getCommentId() == commenId) {
                    setData(i, new CommentItem() {
                        @Override
                        public long getCommentId() {
                            return item.getCommentId();
                        }

                        @Override
                        public String getComment() {
                            return item.getComment();
                        }

                        @Override
                        public String getAvatar() {
                            return item.getAvatar();
                        }

                        @Override
                        public String getNickname() {
                            return item.getNickname();
                        }

                        @Override
                        public String getTime() {
                            return item.getTime();
                        }

                        @Override
                        public long getLikeNum() {
                            return item.getLikeNum() + 1;
                        }
                    });
                    // Adapter positions include header views, so the data index is shifted by the
                    // header count.
                    notifyItemChanged(i + getHeaderLayoutCount());
                    break;
                }
            }
        }
    }

}
