/*
 * Property delegate that reads a page argument on first access, from an Activity's intent extras
 * or a support Fragment's arguments, and caches it. Later reads return the cache, and setValue
 * replaces it without touching the Bundle.
 */
package com.hm.iou.tools.ext

import android.app.Activity
import android.support.v4.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 页面参数委托：未赋值前取所在Activity的intent参数（或Fragment的arguments）中key对应的值，没有则取默认值
 */
class PreferenceDelegate<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {

    private var loaded = false
    private var value: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // Only the first read consults the Bundle, so extras changed afterwards are not seen. Any
        // other owner type gets the default, and a key stored with a null value yields null rather
        // than the default.
        if (!loaded) {
            val args = when (thisRef) {
                is Activity -> thisRef.intent?.extras
                is Fragment -> thisRef.arguments
                else -> null
            }
            // 列表每次读取各得一份，避免两个委托共用同一个对象
            value = if (args != null && args.containsKey(key)) args.get(key).let { if (it is ArrayList<*>) ArrayList(it) else it } as T else default
            loaded = true
        }
        return value as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
        loaded = true
    }
}
