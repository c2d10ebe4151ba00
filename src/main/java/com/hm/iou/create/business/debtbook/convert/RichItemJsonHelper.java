/*
 * Converts between rich-editor item lists and their JSON text with Gson.
 */
package com.hm.iou.create.business.debtbook.convert;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hm.iou.create.business.debtbook.widget.richedittext.itemview.RichItemData;

import java.util.ArrayList;
import java.util.List;

public class RichItemJsonHelper {

    /**
     * Returns a new mutable list. Null, empty or malformed JSON all give an empty list, since
     * Gson's syntax errors extend JsonParseException.
     */
    public static List<RichItemData> parseRichItems(String json) {
        List<RichItemData> itemDataList = new ArrayList<>();
        try {
            Gson gson = new Gson();
            TypeToken<List<RichItemData>> token = new TypeToken<List<RichItemData>>() {
            };
            List<RichItemData> list = gson.fromJson(json, token.getType());
            //空内容时解析结果为null
            if (list != null) {
                itemDataList.addAll(list);
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return itemDataList;
    }

    /**
     * A null list serializes as the JSON literal null.
     */
    public static String toJson(List<RichItemData> itemDataList) {
        Gson gson = new Gson();
        return gson.toJson(itemDataList);
    }

}
