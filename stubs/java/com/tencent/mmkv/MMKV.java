// Stand-in for Tencent MMKV (native, not loadable on the JVM): a key-value store saved as a properties file under the app's files dir on each change.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class MMKV {

    private static File sRootDir;
    private static MMKV sDefault;

    private final File mFile;
    private final Properties mValues = new Properties();

    private MMKV(File file) {
        mFile = file;
        if (file.exists()) {
            try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                mValues.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public static String initialize(Context context) {
        sRootDir = new File(context.getFilesDir(), "mmkv");
        sRootDir.mkdirs();
        sDefault = null;
        return sRootDir.getAbsolutePath();
    }

    /**
     * If initialize was never called, this opens mmkv.default relative to the working directory,
     * while MMKV itself throws IllegalStateException in that case.
     */
    public static MMKV defaultMMKV() {
        if (sDefault == null) sDefault = new MMKV(new File(sRootDir, "mmkv.default"));
        return sDefault;
    }

    /** value 为 null 时删除该键 */
    public boolean encode(String key, String value) {
        if (value == null) mValues.remove(key);
        else mValues.setProperty(key, value);
        return save();
    }

    public boolean encode(String key, boolean value) {
        mValues.setProperty(key, String.valueOf(value));
        return save();
    }

    public boolean encode(String key, long value) {
        mValues.setProperty(key, String.valueOf(value));
        return save();
    }

    public String decodeString(String key) {
        return mValues.getProperty(key);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String value = mValues.getProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public long decodeLong(String key) {
        String value = mValues.getProperty(key);
        return value == null ? 0 : Long.parseLong(value);
    }

    public boolean containsKey(String key) {
        return mValues.containsKey(key);
    }

    public void removeValueForKey(String key) {
        mValues.remove(key);
        save();
    }

    /**
     * Rewrites the whole properties file on every change, while MMKV appends to a memory-mapped
     * file; a write failure gives false.
     */
    private boolean save() {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(mFile), StandardCharsets.UTF_8)) {
            mValues.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
