/*
 * Adapts one comment's fields to the CommentItem interface. getCommentId, getAvatar, getNickname,
 * getComment and getLikeNum return autoId, userHeadUrl, userNickname, content and topCount.
 * getTime turns createTime into friendly text through DateUtil and caches the result for up to a
 * minute.
 */
package com.hm.iou.news.bean;

import android.text.TextUtils;

import com.hm.iou.news.business.detail.CommentItem;
import com.hm.iou.news.util.DateUtil;

/**
 * 评论具体内容
 */

public class CommentListItemBean implements CommentItem {

    private String content;
    private String createTime;
    private String userHeadUrl;
    private String userNickname;
    private String userId;
    private long topCount;
    private long autoId;

    private String formatTime;//格式化时间
    private long lastCalcTime;//上次计算formatTime的时间点

    @Override
    public long getCommentId() {
        return autoId;
    }

    @Override
    public String getAvatar() {
        return userHeadUrl;
    }

    @Override
    public String getNickname() {
        return userNickname;
    }

    /**
     * Reuses formatTime while it is non-empty and less than 60 000 ms old; otherwise it recomputes
     * from createTime and restamps lastCalcTime. Example: text computed at t is returned as is at
     * t+30 s and recalculated at t+61 s, so relative labels are at most a minute stale.
     */
    @Override
    public String getTime() {
        if(!TextUtils.isEmpty(formatTime) && System.currentTimeMillis() - lastCalcTime < 60 * 1000) {
            return formatTime;
        }
        // If friendlyTime returns an empty string, the cache check above fails on every later
        // call, so the conversion reruns each time.
        formatTime = DateUtil.friendlyTime(createTime);
        lastCalcTime = System.currentTimeMillis();
        return formatTime;
    }

    @Override
    public String getComment() {
        return content;
    }

    @Override
    public long getLikeNum() {
        return topCount;
    }


    public long getAutoId() {
        return autoId;
    }

    public void setAutoId(long autoId) {
        this.autoId = autoId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }
}
