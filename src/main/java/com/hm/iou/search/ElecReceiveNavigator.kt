/*
 * Opens the two result screens for an electronic receipt lookup. One screen gets a text reason
 * under the key "desc", and the other gets the whole parcelable result under "receive_info". Each
 * method packs its single pair into a Bundle with BundleHelper, builds an explicit intent, and
 * starts it from the given context.
 */
package com.hm.iou.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.hm.iou.search.bean.ElecReceiveResBean
import com.hm.iou.search.business.receivev2.ElecReceiveRefusedActivity
import com.hm.iou.search.business.receivev2.ElecReceiveRestrictActivity
import com.hm.iou.tools.ext.BundleHelper

object ElecReceiveNavigator {

    /**
     * 导航至受限说明页面
     */
    fun navigateToRestrict(context: Context, reason: String) {
        // The key "desc" is the same key that ElecReceiveRestrictActivity declares its
        // PreferenceDelegate property with.
        val pairs = arrayOf(
            "desc" to reason
        )
        val bundle = Bundle()
        BundleHelper.putAll(bundle, *pairs)
        val intent = Intent(context, ElecReceiveRestrictActivity::class.java)
        // Starting an activity from a non-Activity context (such as the application) needs
        // FLAG_ACTIVITY_NEW_TASK, because there is no current task to join. Android throws without
        // it.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * 导航至被驳回页面
     */
    fun navigateToRefused(context: Context, data: ElecReceiveResBean) {
        // The key "receive_info" is the same key ElecReceiveRefusedActivity reads from its bundle
        // and writes back when saving state.
        val pairs = arrayOf(
            "receive_info" to data
        )
        val bundle = Bundle()
        BundleHelper.putAll(bundle, *pairs)
        val intent = Intent(context, ElecReceiveRefusedActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        intent.putExtras(bundle)
        context.startActivity(intent)
    }
}
