/*
 * Constructor accepts a Context but keeps no state from it.
 */
package com.hm.iou.userinfo.business.view;

import android.content.Context;

public class ContextHolder {

    public ContextHolder(Context context) {
    }
}
