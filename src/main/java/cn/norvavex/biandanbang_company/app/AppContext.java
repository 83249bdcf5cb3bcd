package cn.norvavex.biandanbang_company.app;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * The Application. It keeps the open activities so exit() can close them all, and sets up
 * ImageLoader with its disk cache in "GYDCache" (the directory MineFragment measures and clears).
 */
public class AppContext extends Application {
	private static AppContext instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	public static AppContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		initImageLoader();
	}

	private void initImageLoader() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.diskCache(new UnlimitedDiskCache(StorageUtils.getOwnCacheDirectory(this, "GYDCache")))
				.build();
		ImageLoader.getInstance().init(config);
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Finishes every activity added so far.
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
