/*
 * Stores Serializable objects as files named by key in a directory under the app cache. Every
 * getInstance or get call builds a new helper and makes sure its directory exists, so helpers for
 * the same name share files; put writes, read and getAsObject load, and remove deletes.
 */
package com.hm.iou.tools;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件缓存，每个 key 一个文件，放在 context.getCacheDir() 下的目录里，用 Java 序列化保存对象
 */
public class CacheHelper {

    private File dir;

    private CacheHelper(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /**
     * 默认的缓存目录
     */
    public static CacheHelper getInstance(Context context) {
        return get(context, "CacheHelper");
    }

    /**
     * 以 name 命名的缓存目录
     */
    public static CacheHelper get(Context context, String name) {
        return new CacheHelper(new File(context.getCacheDir(), name));
    }

    /**
     * 写入失败时只打印异常
     */
    public void put(String key, Serializable value) {
        // The key is used as the file name as it stands, so each distinct key is one file, and a
        // second put with the same key overwrites it.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取缓存，没有缓存或读取失败时抛出异常
     */
    public Object read(String key) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, key)))) {
            // The result is untyped; callers cast it to the class they stored.
            return in.readObject();
        }
    }

    /**
     * 读取缓存，没有缓存或读取失败时返回 null
     */
    public Object getAsObject(String key) {
        try {
            return read(key);
        } catch (Exception e) {
            return null;
        }
    }

    public void remove(String key) {
        // Ignores whether the delete succeeded, so removing a missing key is silent.
        new File(dir, key).delete();
    }
}
