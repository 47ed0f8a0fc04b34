/*
 * Holds process-wide state: the single application instance, a static key-value item store that
 * the helpers read and write, and the shared video cache with its data-source factory. On start it
 * fills default store entries, registers for process lifecycle events, deletes the cache left from
 * the previous run and builds a fresh one. The process lifecycle marks wasInBackground when the
 * app stops.
 */
package com.teldanix.settings;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.qualania.util.Constants;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.util.HashMap;

public class MyApplication extends Application implements LifecycleObserver {
    /**
     * Created in onCreate, so get and set throw if called before the application has started.
     */
    public static HashMap<String, Object> items = null;
    private static MyApplication instance;
    private SimpleCache simpleCache;
    private CacheDataSourceFactory cacheDataSource;

    /*
    * Sets up the shared item store, registers the process lifecycle observer and resets the video cache.
    * */
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the static getInstance works for the code that runs below.
        instance = this;
        items = new HashMap<>();

        set("openedWebView", false);
        set(AppConstants.seasonPosition, 0);
        set(Constants.push_news_id, "");
        set(Constants.push_app_page_index, "");
        set("walletCoins", "");
        set("virtualPoints", "");
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // The first factory exists only to release the previous run's cache. The cache is capped
        // at 140 MiB in total, and each cached file at 20 MiB.
        cacheDataSource = new CacheDataSourceFactory(getApplicationContext(), 140 * 1024 * 1024, 20 * 1024 * 1024, Constants.video_stream_media);


        if(cacheDataSource!=null){
            cacheDataSource.releaseCache();
        }

        cacheDataSource = new CacheDataSourceFactory(getApplicationContext(), 140 * 1024 * 1024, 20 * 1024 * 1024, Constants.video_stream_media);
        // Calling createDataSource once builds the SimpleCache and stores it on this application
        // for later factories to share.
        cacheDataSource.createDataSource();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public Object get(String key) {
        return items.get(key);
    }

    public void set(String key, Object value) {
        items.put(key, value);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public void setInstance(MyApplication instance) {
        MyApplication.instance = instance;
    }

    public SimpleCache getSimpleCache(){
        return simpleCache;
    }

    public void setSimpleCache(SimpleCache simpleCache){
        this.simpleCache = simpleCache;
    }


    /*
     * Set when the app goes to the background (stop state).
     * */
    public static boolean wasInBackground;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // app moved to foreground
    }

    /**
     * Stays true after a single stop until other code resets it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        // app moved to background
        wasInBackground = true;

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void appIsShutingDown() {
        //The application is actually going off

    }

    public CacheDataSourceFactory getCacheDataSource(){
        return cacheDataSource;
    }

    public void setCacheDataSource(CacheDataSourceFactory cacheDataSource){
        this.cacheDataSource = cacheDataSource;
    }
}
