/*
 * Supplies ExoPlayer with data sources that read through one shared on-disk SimpleCache and fall
 * back to HTTP. The first createDataSource call builds the cache in a named folder under the app
 * cache directory and registers it on MyApplication; later calls take the cache from there.
 * releaseCache deletes that folder and releases the cache so it can be created again.
 */
package com.teldanix.settings;

import android.content.Context;

import com.teldanix.R;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

public class CacheDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final long maxCacheSize;
    private final long maxFileSize;
    private String folderRoot;

    private final DefaultDataSourceFactory defaultDatasourceFactory;
    private SimpleCache simpleCache;

    public CacheDataSourceFactory(Context context, long maxCacheSize, long maxFileSize, String folderRoot) {
        this.context = context;
        this.maxCacheSize = maxCacheSize;
        this.maxFileSize = maxFileSize;
        this.folderRoot = folderRoot;

        // The user agent combines the app name with device details and is sent with every HTTP
        // request that misses the cache.
        String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        defaultDatasourceFactory = new DefaultDataSourceFactory(this.context,
                bandwidthMeter,
                new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
    }

    @Override
    public DataSource createDataSource() {
        // A new evictor is built on each call, but only the one passed when the cache is first
        // created takes effect. It removes least-recently-used entries once maxCacheSize bytes are
        // exceeded.
        LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(maxCacheSize);

        if(simpleCache==null){
            simpleCache = new SimpleCache(new File(context.getCacheDir(), folderRoot), evictor);
            MyApplication.getInstance().setSimpleCache(simpleCache);
        }
        else{
            // Once created, the cache is read back from the application, so this factory and other
            // users share the instance held there.
            simpleCache=MyApplication.getInstance().getSimpleCache();
        }


        // CacheDataSink splits cached files at maxFileSize bytes. The flags make reads wait for a
        // cache lock, and on a cache error later reads go straight to the upstream source.
        return new CacheDataSource(simpleCache, defaultDatasourceFactory.createDataSource(),
                new FileDataSource(), new CacheDataSink(simpleCache, maxFileSize),
                CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
    }

    // Deletes the cache folder and releases the cache
    public void releaseCache(){
        try {
            File playerCacheDir = new File(context.getCacheDir(), folderRoot);
            // The folder is deleted before the cache is released, and a failure in either step is
            // only logged.
            deleteDir(playerCacheDir);


            if (simpleCache != null){
                simpleCache.release();
                // Clears the application's reference too, so no other user keeps the released
                // cache.
                MyApplication.getInstance().setSimpleCache(null);
                simpleCache = null;
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Function to delete dir
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            // Recurses depth-first and stops at the first child that cannot be deleted, so the
            // folder may be left partly emptied.
            String[] children = dir.list();

            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        }
        else if(dir!= null && dir.isFile()) {
            return dir.delete();
        }
        else {
            // A null or non-existent path returns false.
            return false;
        }
    }
}
