/*
 * Carries per-comment vote and report state as int flags and counts and exposes it through
 * CommentInfo. Each isXxx method maps one flag to a boolean, and getUpCount and getDownCount
 * return topCount and underCount.
 */
package com.hm.iou.news.bean;

import com.hm.iou.news.business.detail.CommentInfo;

/**
 * 评论点赞、踩的结果信息
 */

public class CommentThumbResultBean implements CommentInfo {

    /**
     * Each ifXxx field is a flag that reads as true only when it equals 1; values such as 0, 2 or
     * -1 all read as false.
     */
    private int ifUnder;
    private int ifReport;
    private int reportCount;
    private int topCount;
    private int underCount;
    private int ifTop;
    private int ifMyContent;
    private int ifWhiteList;

    public int getIfUnder() {
        return ifUnder;
    }

    public void setIfUnder(int ifUnder) {
        this.ifUnder = ifUnder;
    }

    public int getIfReport() {
        return ifReport;
    }

    public void setIfReport(int ifReport) {
        this.ifReport = ifReport;
    }

    /**
     * reportCount has no CommentInfo counterpart and is reachable only through this getter.
     */
    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public int getTopCount() {
        return topCount;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    public int getUnderCount() {
        return underCount;
    }

    public void setUnderCount(int underCount) {
        this.underCount = underCount;
    }

    public int getIfTop() {
        return ifTop;
    }

    public void setIfTop(int ifTop) {
        this.ifTop = ifTop;
    }

    public int getIfMyContent() {
        return ifMyContent;
    }

    public void setIfMyContent(int ifMyContent) {
        this.ifMyContent = ifMyContent;
    }

    public int getIfWhiteList() {
        return ifWhiteList;
    }

    public void setIfWhiteList(int ifWhiteList) {
        this.ifWhiteList = ifWhiteList;
    }

    /**
     * Uses strict equality with 1, so ifTop = 1 gives true and ifTop = 2 gives false.
     */
    @Override
    public boolean isUp() {
        return ifTop == 1;
    }

    @Override
    public boolean isDown() {
        return ifUnder == 1;
    }

    @Override
    public boolean isMyself() {
        return ifMyContent == 1;
    }

    @Override
    public boolean isReport() {
        return ifReport == 1;
    }

    @Override
    public boolean isWhiteNameUser() {
        return ifWhiteList == 1;
    }

    /**
     * Maps topCount, so "up" means top and "down" means under throughout this class.
     */
    @Override
    public int getUpCount() {
        return topCount;
    }

    @Override
    public int getDownCount() {
        return underCount;
    }
}
