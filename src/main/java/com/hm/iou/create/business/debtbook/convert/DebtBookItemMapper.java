/*
 * Converts debt-book beans from the API into two UI item shapes, text-detail items and list-row
 * items, each an anonymous implementation that keeps a reference to its source bean. Both paths
 * parse the bean's rich-content JSON through RichItemJsonHelper and format its time through
 * DebtTimeFormatter. Text items work out every value each time a getter is called. List items pick
 * their title, summary and cover once while the list is built, and read the remaining fields from
 * the bean on demand. Null or empty input yields a new empty list.
 */
package com.hm.iou.create.business.debtbook.convert;

import android.text.TextUtils;

import com.hm.iou.create.bean.DebtBookItemBean;
import com.hm.iou.create.business.debtbook.list.view.DebtBookListItem;
import com.hm.iou.create.business.debtbook.text.view.DebtTextItem;
import com.hm.iou.create.business.debtbook.widget.richedittext.itemview.RichItemData;
import com.hm.iou.create.dict.DebtEditContentTypeEnum;
import com.hm.iou.create.dict.DebtEditImageTypeEnum;
import com.hm.iou.create.dict.DebtEditTextTypeEnum;
import com.hm.iou.create.dict.DebtTabTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class DebtBookItemMapper {

    /**
     * Produces one item per bean in input order, with nothing filtered out.
     */
    public static List<DebtTextItem> buildTextItems(List<DebtBookItemBean> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return new ArrayList<>();
        }
        List<DebtTextItem> list = new ArrayList<>();
        for (DebtBookItemBean item : dataList) {
            list.add(new DebtTextItem() {
                @Override
                public String getTime() {
                    // Full date with weekday; a time string that fails to parse is shown as-is.
                    return DebtTimeFormatter.formatApiDateTimeWithWeekday(item.getDebtTime());
                }

                @Override
                public DebtTabTypeEnum getType() {
                    return DebtTabTypeEnum.getInstance(item.getType());
                }

                @Override
                public String getLocationInfo() {
                    return item.getLocationInfo();
                }

                @Override
                public String getAutoId() {
                    return item.getAutoId();
                }

                @Override
                public List<RichItemData> getRichItems() {
                    // Parses the JSON again on every call, so each call returns a fresh list;
                    // empty or malformed content gives an empty list.
                    String json = item.getContent();
                    return RichItemJsonHelper.parseRichItems(json);
                }

                @Override
                public boolean hasLocation() {
                    String location = item.getLocationInfo();
                    // Null and empty strings both count as no location.
                    return !TextUtils.isEmpty(location);
                }
            });
        }
        return list;
    }

    /**
     * For each bean, one pass over its rich items picks the row's fallback cover image, heading
     * title and summary text.
     */
    public static List<DebtBookListItem> buildListItems(List<DebtBookItemBean> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return new ArrayList<>();
        }
        List<DebtBookListItem> list = new ArrayList<>();
        for (DebtBookItemBean item : dataList) {
            String title = null;
            String content = null;
            String titleImage = "";
            String json = item.getContent();
            List<RichItemData> itemDataList = RichItemJsonHelper.parseRichItems(json);
            if (itemDataList != null) {
                boolean isFirstItem = true;
                for (RichItemData data : itemDataList) {
                    DebtEditContentTypeEnum type = DebtEditContentTypeEnum.getInstance(data.getContentType());
                    DebtEditImageTypeEnum type_image = DebtEditImageTypeEnum.getInstance(data.getImageType());
                    DebtEditTextTypeEnum type_text = DebtEditTextTypeEnum.getInstance(data.getTextType());
                    // A cover-typed image overwrites any image chosen earlier, while other images
                    // only fill the slot while it is still empty, so a cover wins wherever it
                    // appears in the list.
                    if (DebtEditContentTypeEnum.TypeImage.equals(type)) {
                        if (!TextUtils.isEmpty(data.getSrc())) {
                            if (DebtEditImageTypeEnum.TypeCoverImage.equals(type_image)) {
                                //封面
                                titleImage = data.getSrc();
                            } else {
                                //title 列表中的图片  当封面图片为空 或者 不存在时 使用列表中第一张图片
                                if (TextUtils.isEmpty(titleImage)) {
                                    titleImage = data.getSrc();
                                }
                            }
                        }
                    } else {
                        // Non-image entries that carry a src also serve as fallback cover images.
                        if (!TextUtils.isEmpty(data.getSrc())) {//title 列表中的图片  当封面图片为空 或者 不存在时 使用列表中第一张图片
                            if (TextUtils.isEmpty(titleImage)) {
                                titleImage = data.getSrc();
                            }
                        } else if (!TextUtils.isEmpty(data.getText())) {
                            // A heading only becomes the title when it is the first entry; later
                            // headings are dropped, and headings never feed the summary.
                            if (DebtEditTextTypeEnum.TypeH.equals(type_text)) {
                                //只有第一项是标题时才作为title
                                if (isFirstItem) {
                                    title = data.getText();
                                }
                            } else {
                                // Only the first non-empty non-heading text becomes the summary;
                                // later ones are ignored.
                                if (content == null || content.equals("")) {
                                    content = data.getText();
                                }
                            }
                        }
                    }
                    // Cleared after the first entry of any kind, so an image placed ahead of a
                    // heading keeps that heading from becoming the title.
                    isFirstItem = false;
                }
            }
            // The bean's own cover takes priority; the image found in the content is only a
            // fallback.
            String cover = item.getCoverImg();
            if (TextUtils.isEmpty(cover)) {
                cover = titleImage;
            }
            if (content != null) {
                // Strips every newline and space, e.g. "a b\nc" becomes "abc".
                content = content.replace("\n", "").replace(" ", "");
            }

            String subTitle = "";
            if (title != null) {
                title = title.replace(" ", "");//去掉空格
                subTitle = title;
            }
            //使用第一个有效的text作为标题
            String[] titlex = subTitle.split("\n");
            if (titlex != null && titlex.length > 0) {
                for (String t : titlex) {
                    if (!TextUtils.isEmpty(t)) {
                        subTitle = t;
                        break;
                    }
                }
            } else {
                subTitle = "";
            }

            // Final copies let the anonymous class capture the values fixed at build time.
            final String fcontent = content;
            final String fcover = cover;
            final String fsubTitle = subTitle;
            list.add(new DebtBookListItem() {
                @Override
                public String getRemark() {
                    // Short date with a today/yesterday marker, not the weekday form used by text
                    // items.
                    return DebtTimeFormatter.formatApiDateTime(item.getDebtTime());
                }

                @Override
                public String getCoverUrl() {
                    return fcover;
                }

                @Override
                public int getIconResId() {
                    // Default icon id, replaced when the bean's type equals one of four tab
                    // values.
                    int imageRes = 2131231277;
                    if (DebtTabTypeEnum.TabConvenientlyRecord.getValue() == item.getType()) {
                        imageRes = 2131624251;
                    } else if (DebtTabTypeEnum.TabHumanFeel.getValue() == item.getType()) {
                        imageRes = 2131624255;
                    } else if (DebtTabTypeEnum.TabFamily.getValue() == item.getType()) {
                        imageRes = 2131624253;
                    } else if (DebtTabTypeEnum.TabMoney.getValue() == item.getType()) {
                        imageRes = 2131624257;
                    }
                    return imageRes;
                }

                @Override
                public String getTitle() {
                    return fsubTitle;
                }

                @Override
                public String getIContent() {
                    return fcontent;
                }

                @Override
                public boolean isTagVisible() {
                    //省市区街道详细地址
                    String location = item.getLocationInfo();
                    return !TextUtils.isEmpty(location);
                }

                @Override
                public String getId() {
                    return item.getAutoId();
                }

                @Override
                public int getActionIconResId() {
                    // A star flag of exactly 1 selects the first id; any other value selects the
                    // second.
                    if (1 == item.getIfAddStar()) {
                        return 2131624242;
                    }
                    return 2131624258;
                }

            });
        }
        return list;
    }


}
