/*
 * Full-screen popup that lists ModuleItems. Tapping an item opens its router and closes the popup,
 * and taps on the root that no child consumes also close it. The constructor inflates the layout,
 * pads it below the status bar, binds views, sets up the window and attaches the adapter. Showing
 * it through showAtLocation plays a fade-and-scale entrance.
 */
package com.hm.iou.jietiao.business.homepage.view.homeheader;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.hm.iou.base.utils.IntentUtils;
import com.hm.iou.base.utils.ResourceUrlUtils;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.R2;
import com.hm.iou.tools.DensityUtil;
import com.hm.iou.tools.ImageLoader;
import com.hm.iou.tools.ScreenUtil;

import java.util.List;

public class HomeTopListMenuPopWindow extends PopupWindow {


    private Context context;
    @BindView(R2.id.rl_menu_content)
    RelativeLayout mRlMenu;
    @BindView(R2.id.recycle_view)
    RecyclerView mRvMenu;

    public HomeTopListMenuPopWindow(final Context context, List<ModuleItem> list) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_top_plus, null);
        // Top padding equal to the status bar height keeps the content below the status bar, since
        // clipping is disabled and the window may extend under it.
        view.setPadding(0, ScreenUtil.getStatusBarHeight(this.context), 0, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        ButterKnife.bind(this, view);
        setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        setHeight(ActionBar.LayoutParams.MATCH_PARENT);
        // Focusable, together with the non-null background set below, lets the popup take input
        // and be dismissed by outside touches and the back key.
        setFocusable(true);
        setClippingEnabled(false);
        // A color of 0 makes the window background fully transparent.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);


        BaseQuickAdapter adapter = new HomeTopListMenuAdapter(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Null items are ignored, so the popup stays open for them.
                ModuleItem item = (ModuleItem) adapter.getData().get(position);
                if (item == null) {
                    return;
                }
                String router = item.getIModuleRouter();
                IntentUtils.openUrl(context, router);
                dismiss();
            }
        });
        mRvMenu.setLayoutManager(new LinearLayoutManager(context));
        mRvMenu.setAdapter(adapter);
    }

    /**
     * Only showAtLocation plays the entrance animation; other show methods do not.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        playShowAnimation();
    }

    /**
     * Binds each row's name and icon; the icon path is resolved to a full URL before loading.
     */
    public class HomeTopListMenuAdapter extends BaseQuickAdapter<ModuleItem, BaseViewHolder> {

        public HomeTopListMenuAdapter(List<ModuleItem> data) {
            super(R.layout.layout_home_top_menu_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ModuleItem item) {
            TextView tvText = helper.getView(R.id.tv_menu_word);

            tvText.setText(item.getIModuleName());

            ImageView ivIcon = helper.getView(R.id.iv_menu_icon);
            String remoteUrl = ResourceUrlUtils.resolveResourceUrl(mContext, item.getIModuleImage());
            ImageLoader.getInstance(mContext)
                    .load(remoteUrl, ivIcon);
        }
    }


    /**
     * Fades and scales the menu from 0 to 1 over 200ms. pivotX is 90% of 140dp; at density 3 that
     * is 420 × 0.9 = 378px, so the scale grows from near the menu's right side.
     */
    public void playShowAnimation() {
        ObjectAnimator alphaAni = ObjectAnimator.ofFloat(mRlMenu, "alpha",
                0.f, 1.f).setDuration(200);
        alphaAni.start();

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mRlMenu, "scaleX", 0.f, 1.f).setDuration(200);
        alphaAni.start();
        mRlMenu.setPivotX(DensityUtil.dp2px(context, 140) * 0.9f);

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mRlMenu, "scaleY", 0.f, 1.f).setDuration(200);
        alphaAni.start();

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaAni).with(animatorX).with(animatorY);
        animatorSet.start();
    }

}
