/*
 * A mutable holder for one editor entry. It is shared by the text and image rows, each of which
 * fills only its own fields: text and textType for text, and src, srcCover, imageType, width and
 * height for images. Every field is set only through its setter, with no checks, and int fields
 * default to 0.
 */
package com.hm.iou.create.business.debtbook.widget.richedittext.itemview;

public class RichItemData {
    /**
     * Set by each row's initData to the int code of its content kind, so readers can tell text
     * entries from image entries.
     */
    private int contentType;
    private String text;
    private int textType;
    private String src;
    private String srcCover;
    /**
     * Holds the int from DebtEditImageTypeEnum.getType(), not the enum itself.
     */
    private int imageType;
    private float width;
    private float height;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getSrcCover() {
        return srcCover;
    }

    public void setSrcCover(String srcCover) {
        this.srcCover = srcCover;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
