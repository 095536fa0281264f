/*
 * Installs one handler as the process default on init and remembers the previous default. Each
 * uncaught exception is logged with the package, thread name and stack trace, then handed to that
 * previous handler. init must run before a crash, since the log line reads mContext.
 */
package com.talvivio.boss.handler;

import android.content.Context;
import android.util.Log;

import com.talvivio.boss.utils.log.Logc;

/**
 * 全局异常捕获：记录崩溃日志后交给系统默认处理
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final AppCrashHandler mInstance = new AppCrashHandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static AppCrashHandler getInstance() {
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
        //重复初始化时不能把自己当作默认处理器，否则会递归调用
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Logging comes first because the previous handler may end the process.
        Logc.e("AppCrashHandler", mContext.getPackageName() + " crash in " + thread.getName() + "\n" + Log.getStackTraceString(throwable));
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }
}
