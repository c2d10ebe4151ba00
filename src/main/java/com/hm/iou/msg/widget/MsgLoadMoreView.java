package com.hm.iou.msg.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 消息列表的加载更多尾部
 */
public class MsgLoadMoreView extends LoadMoreView {
}
