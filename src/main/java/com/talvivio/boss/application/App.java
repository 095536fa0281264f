/*
 * Sets up process-wide state when the application starts: crash handling, screen adaptation, MMKV
 * storage, the chat SDK, activity tracking, an RxJava error hook, the greenDAO database and two
 * parsed copies of the province asset. Results land in public static fields (mContext, mSession,
 * mCityData, mCityDataX) that the rest of the app reads directly, so they are valid only after
 * onCreate has run. The two city lists stay null until their background parse finishes. Map and
 * photo-picker setup waits in agreeInit, and getResources pins the font scale to its default.
 */
package com.talvivio.boss.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import com.amap.api.maps.MapsInitializer;
import com.huantansheng.easyphotos.EasyPhotos;
import com.talvivio.boss.bean.JsonBean;
import com.talvivio.boss.handler.AppCrashHandler;
import com.talvivio.boss.handler.chat.ImHelper;
import com.talvivio.boss.handler.chat.PreferenceManager;
import com.talvivio.boss.net.model.ConfigData;
import com.talvivio.boss.net.model.ProvinceData;
import com.talvivio.boss.rx.RxSchedulers;
import com.talvivio.boss.ui.chat.interfaceOrImplement.UserActivityLifecycleCallbacks;
import com.talvivio.boss.utils.FileUtil;
import com.talvivio.boss.utils.GsonUtil;
import com.talvivio.boss.utils.log.Logc;
import com.sjzj.greenDao.db.DaoMaster;
import com.sjzj.greenDao.db.DaoSession;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;

public class App extends Application {

    public static ConfigData mConfigData; //配置接口
    public static List<ProvinceData> mCityData;   //城市地址
    public static List<JsonBean> mCityDataX;
    public static Context mContext;
    public static DaoSession mSession;

    //使用activityLifeCycle跟踪页面
    private static final UserActivityLifecycleCallbacks mLifecycleCallbacks = new UserActivityLifecycleCallbacks();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so the crash handler and the asset loaders below receive a
        // non-null context.
        mContext = this;
          AppCrashHandler.getInstance().init(mContext);
        //屏幕适配
        ScreenAdapter.setup(this);
        ScreenAdapter.register(this, 375.0F, 0, 0);

        MMKV.initialize(this);
        initHx();
        registerActivityLifecycleCallbacks();

        // With a handler installed, RxJava sends errors that have no subscriber to receive them
        // here instead of to its default crash path; only UndeliverableException is logged, and
        // any other type reaching this handler is ignored.
        RxJavaPlugins.setErrorHandler(e -> {
            if (e instanceof UndeliverableException) {
                Logc.e("RxJavaErrorHandler",e.getMessage());
            }
        });

        // Runs synchronously on the main thread, so mSession is ready once onCreate returns.
        initDB();
        // observeOn moves the flatMap onto the io scheduler, so reading and parsing provice.json
        // happens off the main thread; the subscribe callback also runs there, so mCityData is
        // assigned from a background thread and reads before then see null.
        Observable.just(true).observeOn(RxSchedulers.io()).flatMap(new Function<Boolean, ObservableSource<List<ProvinceData>>>() {
            @Override
            public ObservableSource<List<ProvinceData>> apply(Boolean aBoolean) throws Exception {
                return Observable.just(GsonUtil.toList(FileUtil.getAssets("provice.json",mContext),ProvinceData.class));
            }
        }).subscribe(cityData -> {
            App.mCityData = cityData;
        }, Throwable::printStackTrace);

        // The same asset is parsed a second time into JsonBean objects for mCityDataX; the two
        // loads run independently and may finish in either order.
        Observable.just(true).observeOn(RxSchedulers.io()).flatMap(new Function<Boolean, ObservableSource<List<JsonBean>>>() {
            @Override
            public ObservableSource<List<JsonBean>> apply(Boolean aBoolean) throws Exception {
                return Observable.just(GsonUtil.toList(FileUtil.getAssets("provice.json",mContext),JsonBean.class));
            }
        }).subscribe(cityDataX -> {
            App.mCityDataX = cityDataX;
        }, Throwable::printStackTrace);
    }

    /**
     * 初始化环信
     */
    private void initHx() {
        PreferenceManager.init(this);
        ImHelper.getInstance().init(this);
    }

    /**
     * 初始化数据库
     */
    private void initDB() {
        // The writable database stays open for the life of the process and is reached through the
        // static mSession.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "com.sjzj.greenDao.db");
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mSession = daoMaster.newSession();
    }

    /**
     * 隐私保护
     */
    public static void agreeInit() {
        //地图相关
        MapsInitializer.updatePrivacyShow(mContext, true, true);
        // Reads the static mContext, so agreeInit only works after App.onCreate has assigned it.
        MapsInitializer.updatePrivacyAgree(mContext, true);

        //图片选择相关
        EasyPhotos.preLoad(mContext);
    }

    /**
     * 注册ActivityLifeCycle
     */
    private void registerActivityLifecycleCallbacks() {
        // Registers the one static callbacks instance, the same object getLifecycleCallbacks hands
        // out.
        registerActivityLifecycleCallbacks(mLifecycleCallbacks);
    }

    /**
     * 获取ActivityLifeCycle回调
     */
    public static UserActivityLifecycleCallbacks getLifecycleCallbacks() {
        return mLifecycleCallbacks;
    }

    /**
     * 禁止字体大小跟随系统设置
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //禁止app字体大小跟随系统字体大小调节
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            //设置默认值
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

}
