/*
 * Stores a value of any supported type in a Bundle by dispatching on its runtime type; putAll
 * applies put to each pair in order, so a repeated key keeps the last value.
 */
package com.hm.iou.tools.ext

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * 往Bundle里按值的类型存放数据
 */
object BundleHelper {

    fun put(bundle: Bundle, key: String, value: Any?) {
        // Branch order matters: String and Parcelable come before Serializable, so a String uses
        // putString and an object that is both goes in as Parcelable; null removes the key.
        when (value) {
            null -> bundle.remove(key)
            is String -> bundle.putString(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Boolean -> bundle.putBoolean(key, value)
            is Double -> bundle.putDouble(key, value)
            is Float -> bundle.putFloat(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is Serializable -> bundle.putSerializable(key, value)
            else -> throw IllegalArgumentException("unsupported bundle value: $key")
        }
    }

    fun putAll(bundle: Bundle, vararg pairs: Pair<String, Any?>) {
        for ((key, value) in pairs) {
            put(bundle, key, value)
        }
    }
}
