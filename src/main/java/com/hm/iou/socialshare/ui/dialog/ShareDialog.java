/*
 * Builds and shows a dialog listing one text button per share platform. The builder collects
 * title, description, link, platforms, listener and a statistics event; create lays out a TextView
 * per platform, and tapping one dismisses the dialog, reports the event and shares title,
 * description and link as a single text through Umeng's ShareAction. Many setters are aliases that
 * write the same field.
 */
package com.hm.iou.socialshare.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.iou.socialshare.bean.PlatFormBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;

import java.util.List;

/**
 * 分享弹窗：每个平台一个按钮，点击后分享标题、简介和链接
 */
public class ShareDialog extends Dialog {

    /**
     * Private, so dialogs come only from ShareDialogBuilder.create.
     */
    private ShareDialog(Activity activity) {
        super(activity);
    }

    /**
     * 释放缩略图
     */
    public void release() {
        // Only dismisses the dialog, exactly like close.
        dismiss();
    }

    public void close() {
        dismiss();
    }

    public static class ShareDialogBuilder {

        private Activity activity;
        private String title;
        private String description;
        private String url;
        private List<PlatFormBean> platforms;
        private Bitmap thumbnail;
        private UMShareListener listener;
        /**
         * Statistics event name; when it is null, a tap reports nothing.
         */
        private String event;
        /**
         * Both flags default to true, so the dialog closes on back press and on an outside touch
         * unless turned off.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public ShareDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * setWebTitle and setTextTitle also land here, so whichever runs last sets the title.
         */
        public ShareDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * setContent, setMessage, setWebDescription and setTextContent all write this one field,
         * so the last call wins.
         */
        public ShareDialogBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * setShareUrl, setImageUrl, setPdfUrl, setWebUrl and setShareImageUrl also write url; for
         * example setUrl with a, then setPdfUrl with b, shares b.
         */
        public ShareDialogBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Must be set before create, which iterates this list directly; its order is the button
         * order.
         */
        public ShareDialogBuilder setPlatforms(List<PlatFormBean> platforms) {
            this.platforms = platforms;
            return this;
        }

        public ShareDialogBuilder setThumbnail(Bitmap thumbnail) {
            this.thumbnail = thumbnail;
            return this;
        }

        public ShareDialogBuilder setListener(UMShareListener listener) {
            this.listener = listener;
            return this;
        }

        public ShareDialogBuilder setContent(String content) {
            return setDescription(content);
        }

        /**
         * 统计事件，点击分享平台时上报
         */
        public ShareDialogBuilder setEvent(String event) {
            this.event = event;
            return this;
        }

        public ShareDialogBuilder setShareListener(UMShareListener listener) {
            return setListener(listener);
        }

        public ShareDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ShareDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public ShareDialogBuilder setMessage(String message) {
            return setDescription(message);
        }

        public ShareDialogBuilder setShareUrl(String shareUrl) {
            return setUrl(shareUrl);
        }

        public ShareDialogBuilder setImageUrl(String imageUrl) {
            return setUrl(imageUrl);
        }

        public ShareDialogBuilder setPdfUrl(String pdfUrl) {
            return setUrl(pdfUrl);
        }

        /**
         * 分享的借条（用于分享统计）
         */
        public ShareDialogBuilder setIouInfo(String iouId, int iouKind) {
            return this;
        }

        /**
         * 是否显示“保存到本地”的勾选项
         */
        public ShareDialogBuilder setShowSaveCheck(boolean show) {
            return this;
        }

        public ShareDialogBuilder setSaveEnabled(boolean enabled) {
            return setShowSaveCheck(enabled);
        }

        public ShareDialogBuilder setWebTitle(String title) {
            return setTitle(title);
        }

        public ShareDialogBuilder setWebDescription(String description) {
            return setDescription(description);
        }

        public ShareDialogBuilder setWebUrl(String url) {
            return setUrl(url);
        }

        /**
         * 网页分享卡片的缩略图地址；本弹窗以文字分享，不带图
         */
        public ShareDialogBuilder setPicUrl(String picUrl) {
            return this;
        }

        /**
         * 分享来源，点击分享平台时作为统计事件上报
         */
        public ShareDialogBuilder setFromType(String fromType) {
            // The source tag becomes the event field, so it and setEvent overwrite each other.
            return setEvent(fromType);
        }

        public ShareDialogBuilder setTextTitle(String title) {
            return setTitle(title);
        }

        public ShareDialogBuilder setTextContent(String content) {
            return setDescription(content);
        }

        /**
         * 纯文字分享；本弹窗总是以文字分享
         */
        public ShareDialogBuilder setTextMode(boolean textMode) {
            return this;
        }

        /**
         * 是否提供“复制”；本弹窗只列分享平台
         */
        public ShareDialogBuilder setCopyable(boolean copyable) {
            return this;
        }

        public ShareDialogBuilder setShareImage(Bitmap bitmap) {
            return setThumbnail(bitmap);
        }

        public ShareDialogBuilder setShareImageUrl(String imageUrl) {
            return setImageUrl(imageUrl);
        }

        public ShareDialog show() {
            // show, build and create do the same thing: each call builds a new dialog and displays
            // it, so calling two of them opens two dialogs.
            return create();
        }

        public ShareDialog build() {
            return create();
        }

        public ShareDialog create() {
            final ShareDialog dialog = new ShareDialog(activity);
            LinearLayout layout = new LinearLayout(activity);
            for (final PlatFormBean bean : platforms) {
                TextView tv = new TextView(activity);
                tv.setText(bean.getPlatform().getName());
                // Padding is in raw pixels, so the buttons look smaller on denser screens.
                tv.setPadding(40, 30, 40, 30);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before sharing, so the dialog is gone whether or not the share
                        // target opens.
                        dialog.dismiss();
                        // event, title, description, url and listener are builder fields read at
                        // tap time, so builder changes made after create still alter what a later
                        // tap sends.
                        if (event != null) {
                            com.hm.iou.base.utils.AnalyticsUtils.onEvent(activity, event);
                        }
                        // The text joins title, description and url with line breaks: title A,
                        // description B and url C give A, B and C on three lines, and an unset
                        // part appears as null.
                        new ShareAction(activity).setPlatform(bean.getPlatform().getMedia())
                                .withText(title + "\n" + description + "\n" + url).setCallback(listener).share();
                    }
                });
                // The LinearLayout keeps its default horizontal orientation, so all buttons sit in
                // one row.
                layout.addView(tv);
            }
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Shows the dialog before returning it, so callers get one that is already visible.
            dialog.show();
            return dialog;
        }
    }
}
