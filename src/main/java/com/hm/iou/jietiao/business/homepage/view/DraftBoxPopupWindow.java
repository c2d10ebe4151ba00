/*
 * A full-screen, transparent popup that shows a draft count and an arrow positioned under the
 * on-screen draft box view. The constructor inflates the layout, sizes the window to the real
 * display and wires two tap targets: a backdrop that only dismisses, and a check-draft button that
 * dismisses and then routes to the draft list. After construction, callers pass the anchor view's
 * position and size to updateArrowPosition, which moves the arrow and the list container beneath
 * it.
 */
package com.hm.iou.jietiao.business.homepage.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hm.iou.R;
import com.hm.iou.router.Router;
import com.hm.iou.tools.DensityUtil;

public class DraftBoxPopupWindow extends PopupWindow {


    private Context context;
    private View contentView;
    private View listContainer;
    private View arrowView;

    public DraftBoxPopupWindow(Context context, int draftCount) {
        super(context);
        this.context = context;

        // 加载布局，设置PopupWindow大小
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_draft_popupwindow, null);
        setContentView(contentView);
        // Clipping is turned off and the size comes from getRealMetrics, which includes system
        // bars, so the popup can cover the whole physical screen rather than only the app's usable
        // area.
        setClippingEnabled(false);
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        setWidth(screenWidth);
        setHeight(screenHeight);
        // A non-null background plus focusable lets the PopupWindow take key input such as the
        // back key; the fully transparent colour keeps the layout's own backdrop visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);

        listContainer = contentView.findViewById(R.id.ll_popup_container);
        arrowView = contentView.findViewById(R.id.view_popup_arrow);
        contentView.findViewById(R.id.view_dismiss_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        contentView.findViewById(R.id.tv_check_draft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/draftlist")
                        .navigate(context);
            }
        });

        // Counts above nine collapse to "N" so the label stays short: 12 gives "N", 3 gives "3".
        String title = String.format("草稿箱(%s)", draftCount > 9 ? "N" : draftCount + "");
        TextView draftText = contentView.findViewById(R.id.tv_draft);
        draftText.setText(title);
    }

    /**
     * 更新箭头和列表位置
     *
     * @param xy   草稿箱view 左上角坐标x y
     * @param size 草稿箱view 原始宽 高
     */
    public void updateArrowPosition(int[] xy, int[] size) {
        int arrowOffset = DensityUtil.dp2px(context, 71);
        int leftMarginOffset = DensityUtil.dp2px(context, 5);
        int topMarginOffset = DensityUtil.dp2px(context, 40);
        int marginTop = DensityUtil.dp2px(context, 1);

        // For example, if dp2px yields 142, 10, 80 and 2, with xy = {500, 100} and size = {200,
        // 80}, the arrow's left margin is 490 + 29 = 519, its top margin is 98, and the list's top
        // margin is 178.
        int arrowLeftMargin = (xy[0] - leftMarginOffset) + (size[0] - arrowOffset) / 2;
        int arrowTopMargin = xy[1] - marginTop;

        LinearLayout.LayoutParams arrowParams = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
        arrowParams.leftMargin = arrowLeftMargin;
        arrowParams.topMargin = arrowTopMargin;
        arrowView.setLayoutParams(arrowParams);

        LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) listContainer.getLayoutParams();
        listParams.topMargin = arrowTopMargin + topMarginOffset;
        listContainer.setLayoutParams(listParams);

    }

}
