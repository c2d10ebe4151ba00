/*
 * Keeps an editable list of text tags followed by a "+" cell, capped at maxCount tags. The
 * adapter's own items list holds CustomTagItem entries plus one shared AddTagItem. addText appends
 * a tag and keeps "+" at the end, setItems removes matching tags and restores "+", and getTexts
 * and getDataCount read the list back without the "+". Each change that goes through ends with
 * notifyDataSetChanged so the list redraws.
 */
package com.hm.iou.lawyer.adapter

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Outline
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hm.iou.lawyer.R
import com.hm.iou.tools.DensityUtil

/**
 * Description:类别选择、已选类别
 *
 */
class TagSelectAdapter (private val context: Context, private val maxCount: Int) : BaseMultiItemQuickAdapter<SelectableItem, BaseViewHolder>(null) {

    /**
     * Gives the view a rounded-rectangle outline over its full width and height; the radius is in
     * pixels.
     */
    class RoundOutlineProvider(private val radius: Int) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
        }
    }

    /**
     * View type ids; init pairs each one with its layout, and the item classes return them.
     */
    companion object {
        private const val ITEM_TYPE_ADD = 1
        private const val ITEM_TYPE_CUSTOM = 2
    }

    /**
     * A user-entered tag; its text is what getTexts returns and what the duplicate and removal
     * checks compare.
     */
    class CustomTagItem(private val text: String) : SelectableItem {
        override fun getItemType(): Int {
            return ITEM_TYPE_CUSTOM
        }

        override fun getContent(): String {
            return text
        }
    }

    /**
     * Placeholder for the "+" cell; its null content keeps it out of getTexts and never matches a
     * non-empty text.
     */
    private class AddTagItem : SelectableItem {
        override fun getItemType(): Int {
            return ITEM_TYPE_ADD
        }

        override fun getContent(): String? {
            return null
        }
    }

    private val items = ArrayList<SelectableItem>()

    /**
     * A single instance is reused, so contains and remove find the "+" cell by identity.
     */
    private val addItem = AddTagItem()

    init {
        addItemType(ITEM_TYPE_ADD, R.layout.lawyer_view_item_add_tag)
        addItemType(ITEM_TYPE_CUSTOM, R.layout.lawyer_view_item_custom_tag)

        // Starts with only the "+" cell, so a new adapter reports zero tags.
        items.clear()
        items.add(addItem)
        setNewData(items)
    }

    /**
     * Returns tag texts in list order, skipping the "+" cell and any null or empty content; with
     * only "+" present the array is empty.
     */
    fun getTexts(): Array<String> {
        val list = ArrayList<String>()
        items.forEach {
            val text = it.getContent()
            if (!text.isNullOrEmpty()) {
                list.add(it.getContent()!!)
            }
        }
        return list.toTypedArray()
    }

    fun getDataCount(): Int {
        // Example: tags A and B plus "+" gives 3 - 1 = 2; once "+" has been removed at the cap,
        // the size is returned as is.
        return if (items.contains(addItem)) {
            items.size - 1
        } else {
            items.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val helper = super.onCreateViewHolder(parent, viewType)
        // Only the "+" cell gets rounded corners, and only on API 21 or later, where outline
        // clipping exists.
        if (viewType == ITEM_TYPE_ADD && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyRoundOutline(helper.itemView)
        }
        return helper
    }

    /**
     * Removes every item whose text equals one of texts, then makes sure "+" is present again; a
     * null or empty list changes nothing and does not redraw.
     */
    fun setItems(texts: List<String>?) {
        texts?.let {
            if (it.isEmpty()) {
                return
            }
            texts.forEach {
                if (!it.isNullOrEmpty()) {
                    // An iterator lets items be removed while the list is being walked without a
                    // concurrent modification error.
                    val iterator = items.iterator()
                    while (iterator.hasNext()) {
                        if (it == iterator.next().getContent()) {
                            iterator.remove()
                        }
                    }
                }
            }
            if (!items.contains(addItem)) {
                items.add(addItem)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * 添加新的类型时，将“+”符号移到末尾
     */
    fun addText(text: String?) {
        if (text.isNullOrEmpty()) {
            return
        }
        // Returns before any redraw once maxCount tags exist, for example 3 tags with maxCount 3.
        if (getDataCount() >= maxCount) {
            return
        }
        var exist = false
        // A text already in the list is not added again, but the list is still redrawn.
        items.forEach {
            if (text == it.getContent()) {
                exist = true
            }
        }
        if (!exist) {
            val item: SelectableItem = CustomTagItem(text)
            // Removing "+" first and adding it back afterwards keeps it as the last cell.
            items.remove(addItem)
            items.add(item)
            // "+" comes back only while fewer than maxCount tags exist; at maxCount tags
            // it stays hidden.
            if (getDataCount() < maxCount) {
                items.add(addItem)
            }
        }
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: SelectableItem?) {
        if (helper == null || item == null) {
            return
        }
        // The "+" cell has nothing bound; a custom tag's text is shown in the item's root view,
        // which must be a TextView.
        if (item.itemType == ITEM_TYPE_CUSTOM) {
            (helper.itemView as TextView).text = item.getContent()
        }
    }


    @TargetApi(21)
    private fun applyRoundOutline(view: View) {
        // A 4dp radius converted to pixels for the current screen density.
        val radius: Int = DensityUtil.dp2px(context, 4f)
        view.outlineProvider = RoundOutlineProvider(radius)
        // Clipping makes content drawn outside the rounded outline get cut off.
        view.clipToOutline = true
    }
}
