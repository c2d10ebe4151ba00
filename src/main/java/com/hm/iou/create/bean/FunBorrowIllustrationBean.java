/*
 * Serializable illustration record whose id and URL are exposed through the
 * FunBorrowIllustrationItem interface, so it can be passed to code typed against that interface.
 */
package com.hm.iou.create.bean;

import com.hm.iou.create.business.funborrow.illustration.view.FunBorrowIllustrationItem;

import java.io.Serializable;

public class FunBorrowIllustrationBean implements FunBorrowIllustrationItem, Serializable {

    private int autoId;
    /**
     * Package-private, like the URL below, so classes in this package can set it directly as well
     * as through the setter.
     */
    String illustrationId;
    String illustrationUrl;

    /**
     * The auto id is not part of the interface, so it is reached only through this class.
     */
    public int getAutoId() {
        return autoId;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
    }

    @Override
    public String getIllustrationId() {
        return illustrationId;
    }

    public void setIllustrationId(String illustrationId) {
        this.illustrationId = illustrationId;
    }

    @Override
    public String getIllustrationUrl() {
        return illustrationUrl;
    }

    public void setIllustrationUrl(String illustrationUrl) {
        this.illustrationUrl = illustrationUrl;
    }
}
