/*
 * Mutable holder for one banner entry: each field has a plain getter and setter with no checks, so
 * null strings and a zero autoId pass through unchanged. Implementing Serializable makes every
 * field part of its serialized form, so renaming or retyping a field changes that form.
 */
package com.hm.iou.news.bean;

import java.io.Serializable;

public class BannerItemBean implements Serializable {

    private String adImageUrl;
    private String url;
    private long autoId;
    private String author;
    /**
     * Kept as a String, unlike the long publishDate of NewsDetailBean, so no date parsing happens
     * in this class.
     */
    private String publishDate;
    private String title;
    private String linkUrl;
    private boolean isAdvert;

    public String getAdImageUrl() {
        return adImageUrl;
    }

    public void setAdImageUrl(String adImageUrl) {
        this.adImageUrl = adImageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getAutoId() {
        return autoId;
    }

    public void setAutoId(long autoId) {
        this.autoId = autoId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public boolean isAdvert() {
        return isAdvert;
    }

    /**
     * The boolean bean property is named advert, so the accessors are isAdvert and setAdvert
     * rather than setIsAdvert.
     */
    public void setAdvert(boolean advert) {
        isAdvert = advert;
    }
}
