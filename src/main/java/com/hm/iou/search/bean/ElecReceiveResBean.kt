/*
 * Holds one lookup result: the broker's and the sender's name, mobile and ID card, a text content,
 * an integer result code and a new IOU id. It is Parcelable so it can travel as an intent extra.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order with the
 * same types, because a Parcel is read back by position.
 */
package com.hm.iou.search.bean

import android.os.Parcel
import android.os.Parcelable

class ElecReceiveResBean() : Parcelable {
    var brokerageIDCard: String? = null
    var brokerageMobile: String? = null
    var brokerageName: String? = null
    var content: String? = null
    /**
     * ElecReceiveSearchIndexActivity branches on this value: 0 opens the new IOU detail, 1 opens
     * the restriction screen and 2 opens the refused screen.
     */
    var result: Int = 0
    var senderIDCard: String? = null
    var senderMobile: String? = null
    var senderName: String? = null
    var newIouId: String? = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ElecReceiveResBean> = object : Parcelable.Creator<ElecReceiveResBean> {
            override fun createFromParcel(source: Parcel): ElecReceiveResBean = ElecReceiveResBean(source)
            override fun newArray(size: Int): Array<ElecReceiveResBean?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(brokerageIDCard)
        writeString(brokerageMobile)
        writeString(brokerageName)
        writeString(content)
        // result is written as an Int between the strings, so a reader that skips readInt here
        // would shift every later field.
        writeInt(result)
        writeString(senderIDCard)
        writeString(senderMobile)
        writeString(senderName)
        writeString(newIouId)
    }

    constructor(source: Parcel) : this() {
        brokerageIDCard = source.readString()
        brokerageMobile = source.readString()
        brokerageName = source.readString()
        content = source.readString()
        result = source.readInt()
        senderIDCard = source.readString()
        senderMobile = source.readString()
        senderName = source.readString()
        newIouId = source.readString()
    }

    /**
     * 0 declares that the parcel contents hold no file descriptors.
     */
    override fun describeContents() = 0
}
