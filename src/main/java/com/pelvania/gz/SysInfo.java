/*
 * Runs once per process before any activity, publishing itself and its context through static
 * fields, then initializing process-wide services in order: the Baidu map SDK, a crash handler,
 * location tracking, and finally the shared Universal Image Loader. Other code reads the static
 * imageLoader, options, latLng and currlocation fields, and the loader can display images only
 * after onCreate has called init on it.
 */
package com.pelvania.gz;

import android.app.Application;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.pelvania.gz.location.LBSLocation;
import com.pelvania.gz.utils.CrashHandler;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class SysInfo extends Application {
	/**
	 * Assigned in onCreate, so it is null before the Application is created.
	 */
	public static SysInfo instance;
	public static Context applicationContext;
	public static  String networkType;
	public static final ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	public static  LatLng latLng = null;
    /**
     * Shared options callers pass explicitly: the no_img_tip drawable for an empty URI or a failed
     * load, with memory and disk caching on; the configuration below sets a different default, so
     * these apply only where passed.
     */
    public static final DisplayImageOptions options = new DisplayImageOptions.Builder()
    .showImageForEmptyUri(R.drawable.no_img_tip) 
            .showImageOnFail(R.drawable.no_img_tip) 
            .cacheInMemory(true) 
            .cacheOnDisk(true) 
            .build(); 
    
    
    /**
     * Starts null and stays so until something assigns a location.
     */
    public static BDLocation currlocation = null;//设备当前的地址信息

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		applicationContext = this;
		
		//初始化百度的SDK
		SDKInitializer.initialize(this);
		
		CrashHandler crashHandler = CrashHandler.getInstance();    
        // 注册crashHandler    
		crashHandler.init(getApplicationContext());  
		
		//百度地图的定位
		System.out.println("确定为值：");
		LBSLocation.getInstance(instance, null).startLocation();
				
		
		//初始化imageLoader的配置项
		initImageLoader();
	}

	public static SysInfo getInstance() {
		return instance;
	}

	/**
	 * 初始化ImageLoader
	 */
	@SuppressWarnings("deprecation")
	private void initImageLoader() {
		// The path is relative to the external storage root, matching
		// ConstNumbers.DIR.IMAGE_CACHE_PATH, so disk-cached images land in the same folder.
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "cctvgz/cache");// 获取缓存的目录地址（相对SD卡根目录，即ConstNumbers.DIR.IMAGE_CACHE_PATH）
		// 创建配置ImageLoader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.memoryCacheExtraOptions(480, 800) // max width, max height，即保存的每个缓存文件的最大长宽
				.threadPoolSize(3)//线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // You
																				// can
																				// pass
																				// your
																				// own
																				// memory
																				// cache
																				// implementation你可以通过自己的内存缓存实现
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCacheFileCount(50) // 缓存的文件数量  
	            .diskCache( new UnlimitedDiscCache(cacheDir))//自定义缓存路径  
	            .imageDownloader(new BaseImageDownloader(getApplicationContext(), 5000, 30000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
	            .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
	            .build();
		// Initialize ImageLoader with configuration.
		imageLoader.init(config);
	}
	
}
