/*
 * Binds news entries into a multi-type list and picks a row layout from each item's type: text
 * only, one image, three images, or a layout that gets no data. Titles and text of items whose id
 * is in a shared id set are drawn in lighter colours. Adding an id through addFavorite redraws the
 * whole list. Images load through Picasso at one fixed size, and removeItemById deletes the first
 * entry whose id matches.
 */
package com.hm.iou.news.business.list.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.log.LogHelper;
import com.hm.iou.news.NewsBizAppLike;
import com.hm.iou.news.R;
import com.hm.iou.tools.DensityUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;
import java.util.Set;

public class NewsListAdapter extends BaseMultiItemQuickAdapter<NewsItem, BaseViewHolder> {

    private int imageWidth;
    private int imageHeight;
    private Context context;

    /**
     * Ids whose rows use the lighter colours. It is the set returned by the app-level instance,
     * and addFavorite changes that set directly.
     */
    private Set<Long> favoriteIds;

    public NewsListAdapter(Context context) {
        super(null);
        this.context = context;
        addItemType(1, R.layout.news_item_list_type_text);
        addItemType(2, R.layout.news_item_list_type_image_one);
        addItemType(3, R.layout.news_item_list_type_image_three);
        addItemType(4, R.layout.news_item_list_no_richman);

        // 114 x 72 dp is converted to pixels once, so every image request is resized to the same
        // bounds.
        imageWidth = DensityUtil.dp2px(this.context, 114.0F);
        imageHeight = DensityUtil.dp2px(this.context, 72.0F);

        favoriteIds = NewsBizAppLike.getInstance().getReadNewsIds();
    }

    public void addFavorite(Long newsId) {
        favoriteIds.add(newsId);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsItem item) {
        // Type 4 rows show a fixed layout, so nothing is bound and the item's getters are never
        // called.
        if (helper.getItemViewType() == 4) {
            return;
        }
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_remark, item.getSummary());
        helper.setVisible(R.id.tv_hp, item.isVisible());
        helper.setText(R.id.tv_time, item.getTime());
        // Marked ids get a grey title (0xff9b9b9b) and the rest get near-black (0xff111111). The
        // content text below steps down in the same way.
        helper.setTextColor(R.id.tv_title, (favoriteIds.contains(item.getId())) ? 0xff9b9b9b : 0xff111111);
        if (helper.getItemViewType() == 1) {
            helper.setText(R.id.tv_content, item.getContent());
            helper.setTextColor(R.id.tv_content, (favoriteIds.contains(item.getId())) ? 0xffcfcfd6 : 0xff9b9b9b);
        } else if (helper.getItemViewType() == 2) {
            helper.setText(R.id.tv_content, item.getContent());
            helper.setTextColor(R.id.tv_content, (favoriteIds.contains(item.getId())) ? 0xffcfcfd6 : 0xff9b9b9b);
            // Type 2 expects at least one image URL and type 3 expects three; a shorter array
            // throws ArrayIndexOutOfBoundsException here.
            loadImage((ImageView) helper.getView(R.id.img1), item.getImages()[0]);
        } else if (helper.getItemViewType() == 3) {
            loadImage((ImageView) helper.getView(R.id.img1), item.getImages()[0]);
            loadImage((ImageView) helper.getView(R.id.img2), item.getImages()[1]);
            loadImage((ImageView) helper.getView(R.id.img3), item.getImages()[2]);
        }
    }

    private void loadImage(ImageView view, String imageUrl) {
        RequestCreator creator = Picasso.with(context).load(imageUrl);
        creator.resize(imageWidth, imageHeight);
        creator.placeholder(R.drawable.common_default_body_bg_loading);
        creator.error(R.drawable.common_default_body_bg);
        // RGB_565 drops alpha and uses 2 bytes per pixel. centerCrop fills the resized bounds and
        // trims whatever overflows.
        creator.config(Bitmap.Config.RGB_565);
        creator.centerCrop();
        creator.into(view);
    }

    /**
     * 根据收藏记录先找到新闻再删除
     */
    public void removeItemById(long newsId) {
        // Linear scan by id. position stays -1 when the list is null or no id matches, and then
        // nothing is removed. For ids [7, 9, 4] and newsId 9, position becomes 1.
        int position = -1;
        List<NewsItem> list = getData();
        if (list != null) {
            int index = -1;
            for (NewsItem item : list) {
                index++;
                if (item.getId() == newsId) {
                    position = index;
                    break;
                }
            }
        }
        if (position != -1) {
            LogHelper.logInfo("delete fav list, pos = %d", position);
            remove(position);
        }
    }
}
