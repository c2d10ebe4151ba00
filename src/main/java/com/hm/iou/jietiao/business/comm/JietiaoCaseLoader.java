/*
 * Loads sample IOU cases from a JSON asset and caches them in two static lists shared across the
 * process: the raw IouData records and the list items built from them. loadCaseItems fills both on
 * first use, and findCaseById triggers that load when the record cache is empty. loadCases and
 * parseCases do the asset reading and the Gson parsing. buildSampleComments supplies two fixed
 * comments that do not depend on the asset.
 */
package com.hm.iou.jietiao.business.comm;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.business.comment.CommentItem;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JietiaoCaseLoader {


    /**
     * Filled together with cases by loadCaseItems; static and never cleared here, so the data
     * stays for the life of the process.
     */
    public static final List<IouItem> caseItems = new ArrayList<>();

    public static final List<IouData> cases = new ArrayList<>();

    /**
     * Linear search by IOU id; returns null when no case matches or when the asset could not be
     * loaded.
     */
    public static IouData findCaseById(Context context, String id) {
        if (cases.isEmpty()) {
            loadCaseItems(context);
        }
        for (IouData iou : cases) {
            if (iou.getIouId().equals(id)) {
                return iou;
            }
        }
        return null;
    }


    /**
     * Returns null if the asset cannot be opened or parsed, so callers must check the result.
     */
    public static List<IouData> loadCases(Context context, String fileName) {
        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open(fileName);
            return parseCases(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Loads only while caseItems is empty. A failed load therefore returns an empty list and is
     * retried on the next call.
     */
    public static List<IouItem> loadCaseItems(Context context) {
        if (caseItems.isEmpty()) {

            final String filename = "jietiao_case.json";
            // This local list shadows the static field, which is why the addAll below names the
            // class explicitly.
            List<IouData> cases = loadCases(context, filename);

            if (cases != null) {
                //将fileMap转换成json
                for (IouData iou : cases) {
                    // Each record is converted before it is cached or turned into list items, so
                    // both caches hold converted records.
                    iou.convertFileMapToJson();
                }

                //添加到缓存中
                JietiaoCaseLoader.cases.addAll(cases);

                List<IouItem> items = IouDisplayUtils.buildListItems(cases);
                caseItems.addAll(items);
            }
        }
        return caseItems;
    }

    public static List<IouData> parseCases(InputStream is) {
        try {
            // The buffer is sized from available() and filled with one read, then decoded with the
            // platform default charset.
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            is.close();
            String json = new String(buffer);
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type List<IouData>, so Gson
            // builds IouData elements instead of maps.
            Type listType = new TypeToken<List<IouData>>() {
            }.getType();
            return gson.fromJson(json, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns two items with fixed content: the first is a picture comment whose content is a URL,
     * and the second is a text comment. Both return a null comment id.
     */
    public static List<CommentItem> buildSampleComments() {
        List<CommentItem> items = new ArrayList<>();

        {
            CommentItem item = new CommentItem() {
                @Override
                public String getFormattedTime() {
                    return "2018-08-08 10:34:00";
                }

                @Override
                public boolean isPicComment() {
                    return true;
                }

                @Override
                public String getComment() {
                    return "http://cdn.example/contentCollect/20180620154320";
                }

                @Override
                public String getCommentId() {
                    return null;
                }
            };
            items.add(item);
        }

        {
            CommentItem item = new CommentItem() {
                @Override
                public String getFormattedTime() {
                    return "2018-08-29 10:34:00";
                }

                @Override
                public boolean isPicComment() {
                    return false;
                }

                @Override
                public String getComment() {
                    return "资金困难，再借20天，如果没有归还，立即去起诉他。";
                }

                @Override
                public String getCommentId() {
                    return null;
                }
            };
            items.add(item);
        }

        return items;
    }
}
