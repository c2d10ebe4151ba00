/*
 * Display texts for one package row: amount, title and description.
 */
package com.hm.iou.iouqrcode.business.qj.create

interface QJCodeItem {
    fun getIMoney(): String
    fun getITitle(): String
    fun getIContent(): String
}
