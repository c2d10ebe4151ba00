/*
 * Drives the home page header: eight module cells are inflated once into two rows of four.
 * bindModules later attaches a ModuleItem to each cell as its view tag and fills in its title and
 * icon. That tag is the state the rest of the class shares. The count updaters and findModuleView
 * find a cell by comparing the tag's module id with a ModuleType value, and a click opens the
 * tag's router URL. Until bindModules has run every tag is null, so updates, lookups and clicks do
 * nothing.
 */
package com.hm.iou.jietiao.business.homepage.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.iou.base.BaseBizAppLike;
import com.hm.iou.base.utils.IntentUtils;
import com.hm.iou.base.utils.ResourceUrlUtils;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.business.homepage.view.homeheader.ModuleItem;
import com.hm.iou.jietiao.business.homepage.view.homeheader.ModuleType;
import com.hm.iou.jietiao.business.home.HomePresenter;
import com.hm.iou.tools.ImageLoader;
import com.hm.iou.tools.StringUtils;

import java.util.List;

/**
 * 首页头部View逻辑处理
 */
public class HomeHeaderView implements View.OnClickListener {

    private Activity activity;
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;
    /**
     * Fixed at eight slots: indices 0-3 hold the left row and 4-7 the right row, in the order
     * bindModules fills them.
     */
    private View[] moduleViews = new View[8];

    public HomeHeaderView(Activity activity, View view, HomePresenter presenter) {
        this.activity = activity;
        leftContainer = (LinearLayout) view.findViewById(R.id.ll_content_left);
        rightContainer = (LinearLayout) view.findViewById(R.id.ll_content_right);

        createModuleViews();
    }

    private void createModuleViews() {
        int count = 0;
        for (int i = 0; i < 4; i++) {
            View moduleView = LayoutInflater.from(activity).inflate(R.layout.homepage_item_header, null);
            // Width 0 with weight 1 makes the four cells of a row share its width equally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            leftContainer.addView(moduleView, params);
            // count keeps running across both loops, so the array order matches the on-screen
            // order: left row, then right row.
            moduleViews[count++] = moduleView;
            moduleView.setOnClickListener(this);
        }
        for (int i = 0; i < 4; i++) {
            View moduleView = LayoutInflater.from(activity).inflate(R.layout.homepage_item_header, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            rightContainer.addView(moduleView, params);
            moduleViews[count++] = moduleView;
            moduleView.setOnClickListener(this);
        }
    }

    /**
     * Counts above 9 show as N, so 3 gives 草稿箱(3) and 12 gives 草稿箱(N). The name is written into
     * the ModuleItem as well as the TextView. The loop stops at the first cell whose module id
     * matches, and with no match nothing changes.
     */
    public void updateDraftCount(int count) {
        String str = count > 9 ? "N" : count + "";
        String draftBoxText = String.format("草稿箱(%s)", str);
        for (View view : moduleViews) {
            ModuleItem module = (ModuleItem) view.getTag();
            if (module != null && ModuleType.DRAFT.getValue().equals(module.getIModuleId())) {
                module.setIModuleName(draftBoxText);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                tvTitle.setText(draftBoxText);
                break;
            }
        }
    }

    /**
     * Same scheme as updateDraftCount, for the 记债本 cell matched by ModuleType.DEBT; the updaters
     * below differ only in their label and ModuleType.
     */
    public void updateDebtCount(int count) {
        String str = count > 9 ? "N" : count + "";
        String draftBoxText = String.format("记债本(%s)", str);
        for (View view : moduleViews) {
            ModuleItem module = (ModuleItem) view.getTag();
            if (module != null && ModuleType.DEBT.getValue().equals(module.getIModuleId())) {
                module.setIModuleName(draftBoxText);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                tvTitle.setText(draftBoxText);
                break;
            }
        }
    }

    public void updateSafeguardCount(int count) {
        String str = count > 9 ? "N" : count + "";
        String draftBoxText = String.format("仲裁维权(%s)", str);
        for (View view : moduleViews) {
            ModuleItem module = (ModuleItem) view.getTag();
            if (module != null && ModuleType.SAFEGUARDING.getValue().equals(module.getIModuleId())) {
                module.setIModuleName(draftBoxText);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                tvTitle.setText(draftBoxText);
                break;
            }
        }
    }

    public void updateQrCodeCount(int count) {
        String str = count > 9 ? "N" : count + "";
        String draftBoxText = String.format("借款码(%s)", str);
        for (View view : moduleViews) {
            ModuleItem module = (ModuleItem) view.getTag();
            if (module != null && ModuleType.IOUQRCODE.getValue().equals(module.getIModuleId())) {
                module.setIModuleName(draftBoxText);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                tvTitle.setText(draftBoxText);
                break;
            }
        }
    }

    public void updateFinishedCount(int count) {
        String str = count > 9 ? "N" : count + "";
        String draftBoxText = String.format("已结清(%s)", str);
        for (View view : moduleViews) {
            ModuleItem module = (ModuleItem) view.getTag();
            if (module != null && ModuleType.HAVE_FINISH_RECEIPT.getValue().equals(module.getIModuleId())) {
                module.setIModuleName(draftBoxText);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                tvTitle.setText(draftBoxText);
                break;
            }
        }
    }

    /**
     * A null list leaves the cells as they were. Cell i takes list item i, so only the first eight
     * items are shown and any extra ones are ignored. With five items, cells 5-7 get a null tag
     * and become INVISIBLE: they keep their space in the row, while clicks and count updates skip
     * them.
     */
    public void bindModules(List<ModuleItem> moduleList) {
        if (moduleList == null) {
            return;
        }
        for (int i = 0; i < moduleViews.length; i++) {
            if (i < moduleList.size()) {
                ModuleItem module = moduleList.get(i);
                moduleViews[i].setTag(module);
                moduleViews[i].setVisibility(View.VISIBLE);
                TextView tvTitle = (TextView) moduleViews[i].findViewById(R.id.tv_title);
                tvTitle.setText(module.getIModuleName());
                ImageView imageView = (ImageView) moduleViews[i].findViewById(R.id.iv_icon);
                // The module image is resolved to a full URL before it is loaded into the icon.
                String url = ResourceUrlUtils.resolveResourceUrl(activity, module.getIModuleImage());
                ImageLoader.getInstance(activity).load(url, imageView);
            } else {
                moduleViews[i].setTag(null);
                moduleViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 获取某个Module的View
     */
    public View findModuleView(ModuleType moduleType) {
        // Returns the first cell whose bound module id equals the type's value. Returns null for a
        // null type, for no match, or before bindModules has run.
        if (moduleType != null) {
            for (View view : moduleViews) {
                ModuleItem module = (ModuleItem) view.getTag();
                if (module != null && moduleType.getValue().equals(module.getIModuleId())) {
                    return view;
                }
            }
        }
        return null;
    }


    @Override
    public void onClick(View v) {
        ModuleItem module = (ModuleItem) v.getTag();
        if (module == null) {
            return;
        }
        // A missing router becomes an empty string, so the later calls always get a non-null
        // value.
        String routerUrl = StringUtils.nullToEmpty(module.getIModuleRouter());
        if (BaseBizAppLike.getInstance().isDebug()) {
            String host = "https://web.lending.example";
            String appSecret = BaseBizAppLike.getInstance().getAppSecret();
            routerUrl = routerUrl.replace(host, appSecret);
            IntentUtils.openUrl(activity, routerUrl);
        } else {
            IntentUtils.openUrl(activity, routerUrl);
        }
    }
}
