/*
 * Saves bitmaps as JPEG files under a fixed "/jozen/pic" folder and finds or decodes them again by
 * name. The folder sits on external storage when it is mounted and under the app's internal files
 * directory otherwise. saveBitmap and getImagePath build the path the same way, so a name saved by
 * one can be looked up by the other while the storage state stays the same.
 */
package com.fenmetia.jozen.thenewdemo.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    // 图片的缓存路径
    private static final String IN_PATH ="/jozen/pic";

    //将bitmap存储为图片 通过文件流
    public static String saveBitmap(Context context, Bitmap bitmap, String mediaPath) {
        // 首先保存图片
        String state = Environment.getExternalStorageState();
        File desDir = null;
        File file = null;
        // 如果有存储卡就存储到存储卡
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            desDir = new File(Environment.getExternalStorageDirectory().getPath() + IN_PATH);
        } else {
            // 没有存储卡就存在内部空间
            desDir = new File(context.getFilesDir().getAbsolutePath() + IN_PATH);
        }
        try {
            file = new File(desDir.getAbsolutePath() + mediaPath + ".jpg");
            // Creates any missing parent folders and an empty file before the stream is opened. An
            // existing file with the same name is overwritten.
            if (!file.exists()) {
                File file2 = file.getParentFile();
                file2.mkdirs(); // 创建父文件夹
                file.createNewFile();
            }
            // 把图片写入本地
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG setting; the finally block closes the stream
                // even if compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
    //获取图片的存储路径
    public static String getImagePath(Context context, String photoPath) {
        String state = Environment.getExternalStorageState();
        File desDir = null;
        File file = null;
        // 如果有存储卡就存储到存储卡
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            desDir = new File(Environment.getExternalStorageDirectory().getPath() + IN_PATH);
        } else {
            // 没有存储卡就存在内部空间
            desDir = new File(context.getFilesDir().getAbsolutePath() + IN_PATH);
        }
        file = new File(desDir.getAbsolutePath() + photoPath + ".jpg");
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            return null;
        }
    }

    //设置压缩比例 返回 Bitmap
    public static Bitmap readBitmapFromFileDescriptor(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // A sample size of 4 decodes a quarter of the width and height, for example a 4000x3000
        // file becomes 1000x750, which is one sixteenth of the pixels.
        options.inSampleSize = 4;
        String mediaImagePath = BitmapUtil.getImagePath(context, path);
        // A missing file gives null here without calling the decoder. decodeFile itself can also
        // return null for data it cannot decode.
        if (mediaImagePath == null) {
            return null;
        }
        return BitmapFactory.decodeFile(mediaImagePath,options);
    }
}
