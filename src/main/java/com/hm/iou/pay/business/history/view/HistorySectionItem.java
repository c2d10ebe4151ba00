/*
 * Describes one history section: a colored title and its list of entries.
 */
package com.hm.iou.pay.business.history.view;

import java.util.List;

public interface HistorySectionItem {

    String getITitle();

    int getITitleTextColor();

    List<HistoryEntryItem> getIChild();

}
