/*
 * Mutable holder for one article's detail. Every field has a plain getter and setter with no
 * checks or derived values, so callers get back exactly what was stored, including null strings
 * and zero ids or counts.
 */
package com.hm.iou.news.bean;

/**
 * 文章内容Bean
 */

public class NewsDetailBean {

    private String adImageUrl;
    private String author;
    private long autoId;
    private String content;
    /**
     * Boolean bean naming drops the is prefix from the property, which gives isCollect/setCollect
     * here and isThumbUp/setThumbUp below.
     */
    private boolean isCollect;
    private String linkUrl;
    private String sharePicUrl;
    /**
     * thumbUPCount is independent of isThumbUp: setting one does not update the other, so a caller
     * toggling a like must change both.
     */
    private int thumbUPCount;
    private boolean isThumbUp;
    private String title;
    /**
     * type and sharePicType are raw ints with no constants or range checks in this class.
     */
    private int type;
    /**
     * A long here but a String in BannerItemBean, so values cannot be copied between the two
     * without conversion.
     */
    private long publishDate;
    private String introduction;
    private int sharePicType;

    public String getAdImageUrl() {
        return adImageUrl;
    }

    public void setAdImageUrl(String adImageUrl) {
        this.adImageUrl = adImageUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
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

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }

    public int getThumbUPCount() {
        return thumbUPCount;
    }

    public void setThumbUPCount(int thumbUPCount) {
        this.thumbUPCount = thumbUPCount;
    }

    public boolean isThumbUp() {
        return isThumbUp;
    }

    public void setThumbUp(boolean thumbUp) {
        isThumbUp = thumbUp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(long publishDate) {
        this.publishDate = publishDate;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getSharePicType() {
        return sharePicType;
    }

    public void setSharePicType(int sharePicType) {
        this.sharePicType = sharePicType;
    }
}
