/*
 * Shows a grid of image URLs, capped at maxCount, followed by one "add" cell. View type 1 is the
 * add cell and type 2 is an image. The items list is given to setNewData, and every mutator edits
 * items and then calls notifyDataSetChanged. addImage keeps the add cell last and drops it once
 * the cap is reached; removeImages and reset bring it back.
 */
package com.hm.iou.create.business.comm;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hm.iou.create.R;
import com.hm.iou.tools.DensityUtil;
import com.hm.iou.tools.ImageLoader;

public class ContractImageAdapter extends BaseMultiItemQuickAdapter<ContractImageAdapter.GridItem, BaseViewHolder> {

    /**
     * getUrl is null for the add cell and the image URL for the others.
     */
    public interface GridItem extends MultiItemEntity {

        String getUrl();
    }

    private Context context;
    private List<GridItem> items = new ArrayList<>();
    /**
     * A single instance; contains and remove find it by reference, since the anonymous class has
     * no equals.
     */
    private GridItem addButtonItem = new GridItem() {

        @Override
        public String getUrl() {
            return null;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    };
    private int maxCount;

    public ContractImageAdapter(Context context, int maxCount) {
        // Starts with no data, then installs items holding only the add cell.
        super(null);
        this.context = context;
        this.maxCount = maxCount;
        addItemType(1, R.layout.cn_item_add_contract_image);
        addItemType(2, R.layout.cn_item_contract_image);
        items.clear();
        items.add(addButtonItem);
        this.setNewData(items);
    }

    /**
     * Every item whose URL equals a listed URL is removed, duplicates included; null or empty
     * entries are skipped. Afterwards the add cell is appended if it is absent. For example, with
     * maxCount 3, [a,b,c] minus "b" becomes [a,c,add].
     */
    public void removeImages(List<String> urlList) {
        if (urlList == null || urlList.isEmpty()) {
            return;
        }
        for (String url : urlList) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            Iterator<GridItem> it = items.iterator();
            while (it.hasNext()) {
                GridItem item = it.next();
                if (url.equals(item.getUrl())) {
                    it.remove();
                }
            }
        }

        if (!items.contains(addButtonItem)) {
            items.add(addButtonItem);
        }
        notifyDataSetChanged();
    }

    /**
     * Takes the first getImageCount entries, which depends on the add cell being last. For
     * example, [a,b,add] gives count 2 and returns {"a","b"}.
     */
    public String[] getImageUrls() {
        String[] urlArray = new String[getImageCount()];
        for (int i = 0; i < urlArray.length; i++) {
            urlArray[i] = items.get(i).getUrl();
        }
        return urlArray;
    }

    /**
     * The add cell does not count as an image: [a,add] gives 1, and [a,b,c] with no add cell gives
     * 3.
     */
    public int getImageCount() {
        if (items.contains(addButtonItem)) {
            return items.size() - 1;
        }
        return items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Only add cells get rounded corners. Outlines need API 21, so older devices keep square
        // corners.
        if (viewType == 1) {
            if (Build.VERSION.SDK_INT >= 21) {
                applyRoundOutline(holder.itemView);
            }
        }
        return holder;
    }

    @TargetApi(21)
    private void applyRoundOutline(View view) {
        // A 4dp radius converted to pixels once; getOutline then uses the view's current size on
        // each call.
        final int radius = DensityUtil.dp2px(context, 4);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    public void reset() {
        items.clear();
        items.add(addButtonItem);
        notifyDataSetChanged();
    }

    /**
     * Ignores empty URLs, any URL once the cap is reached and any URL already present. The add
     * cell is re-appended only while room remains. With maxCount 2: [add] becomes [a,add], then
     * [a,b] with no add cell.
     */
    public void addImage(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (getImageCount() >= maxCount) {
            return;
        }

        boolean flag = false;
        for (GridItem item : items) {
            if (url.equals(item.getUrl())) {
                flag = true;
                break;
            }
        }

        if (!flag) {
            GridItem item = new GridItem() {
                @Override
                public String getUrl() {
                    return url;
                }

                @Override
                public int getItemType() {
                    return 2;
                }
            };
            // Add cell is moved behind the new image, and put back only while fewer than maxCount
            // images exist.
            items.remove(addButtonItem);
            items.add(item);
            if (getImageCount() < maxCount) {
                items.add(addButtonItem);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, GridItem item) {
        // Only image cells load a picture; the add cell shows its layout unchanged.
        if (item.getItemType() == 2) {
            ImageView imageView = helper.getView(R.id.iv_contract);
            ImageLoader.getInstance(context).load(item.getUrl(), imageView);
        }
    }
}
