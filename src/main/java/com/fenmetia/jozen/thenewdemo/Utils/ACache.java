/*
 * File-based object cache: each get makes a new instance over the same directory, put writes a
 * value with Java serialization into a file named by its key, and getAsObject reads it back.
 */
package com.fenmetia.jozen.thenewdemo.Utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 列表缓存：每个 key 一个同名文件，放在应用缓存目录的 ACache 下，内容为序列化的对象。
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // Runs on every get and its result is ignored, so a directory that cannot be made shows up
        // later as a failed put or a null read.
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /**
     * 保存对象，写失败时只打印
     */
    public void put(String key, Serializable value) {
        // FileOutputStream truncates, so a second put for the same key replaces the file; a write
        // that fails partway can leave a file that later reads as null.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取对象，没有或读不出时返回 null
     */
    public Object getAsObject(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
