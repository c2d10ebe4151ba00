/*
 * Carries a URI, its table entry, launch flags, animations and an extras bundle, and comes from
 * resolve or empty(). putExtra calls chain together. Each navigate overload fills in defaults
 * (null context, requestCode -1, no callback) and hands off to the router singleton, which must
 * already be initialised.
 */
package com.hm.iou.router.model;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.hm.iou.router.RouteCallback;
import com.hm.iou.router.Router;

import java.io.Serializable;

/**
 * 页面跳转的路由参数
 */
public class RouteRequest {
    private RouteEntry entry;
    private Uri uri;
    /**
     * -1 means no flags are set on the intent.
     */
    private int flags = -1;
    /**
     * Zero, the default, skips the custom transition in navigate.
     */
    private int enterAnim;
    private int exitAnim;
    /**
     * Created with each request so putExtra always has a bundle; copied into the intent before
     * query parameters.
     */
    private Bundle extras = new Bundle();

    /**
     * URI and entry are both null, so navigate reports failure and opens the not-found page.
     */
    public static RouteRequest empty() {
        return new RouteRequest();
    }

    private RouteRequest() {

    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    public RouteEntry getEntry() {
        return entry;
    }

    public Uri getUri() {
        return uri;
    }

    public void navigate() {
        navigate(null);
    }


    public RouteRequest putExtra(String name, String value) {
        extras.putString(name, value);
        return this;
    }

    public RouteRequest putExtra(String name, int value) {
        extras.putInt(name, value);
        return this;
    }

    /**
     * An http URI may have a null entry, but any other URI needs an entry for navigate to load its
     * class.
     */
    public RouteRequest(Uri uri, RouteEntry entry) {
        this.uri = uri;
        this.entry = entry;
    }

    public RouteRequest putExtra(String name, double value) {
        extras.putDouble(name, value);
        return this;
    }


    public RouteRequest putExtra(String name, Parcelable value) {
        extras.putParcelable(name, value);
        return this;
    }

    public RouteRequest putExtra(String name, Serializable value) {
        extras.putSerializable(name, value);
        return this;
    }

    /**
     * A null context makes the router use the application context and add NEW_TASK.
     */
    public void navigate(Context context) {
        navigate(context, -1);
    }

    public void navigate(Context context, int requestCode) {
        navigate(context, requestCode, null);
    }

    public void navigate(Context context, int requestCode, RouteCallback callback) {
        Router.getInstance().navigate(context, this, requestCode, callback);
    }
}
