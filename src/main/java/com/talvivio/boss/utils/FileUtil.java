/*
 * File helpers: read a text file from the app's assets, and return the cache subfolder that holds
 * cropped images, creating it when needed.
 */
package com.talvivio.boss.utils;

import android.content.Context;

import com.talvivio.boss.application.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * 读取 assets 中的文本文件，读取失败返回 null
     */
    public static String getAssets(String fileName, Context context) {
        // try-with-resources closes the asset stream on both success and failure.
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            // Writes only the bytes actually read, so a final partial chunk adds no leftover
            // buffer content.
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            // The collected bytes are decoded once, as UTF-8, so multi-byte characters split
            // across 8 KB chunks stay intact.
            return outputStream.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 头像、营业执照裁剪后的保存目录（不存在则创建）
     */
    public static String AVATAR_PATH() {
        File directory = new File(App.mContext.getCacheDir(), "avatar");
        // The result of mkdirs is ignored: for a folder that already exists it returns false, and
        // the path is still returned.
        directory.mkdirs();
        return directory.getAbsolutePath();
    }
}
