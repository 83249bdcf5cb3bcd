package cn.norvavex.biandanbang_company.app;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * The Application. It keeps the open activities so exit() can close them all, and sets up
 * ImageLoader with its disk cache in "GYDCache" (the directory MineFragment measures and clears).
 */
public class AppContext extends Application {
	private static AppContext instance;
	// Weak, so an activity that finishes on its own is not kept alive until exit().
	private List<WeakReference<Activity>> activityList = new LinkedList<WeakReference<Activity>>();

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
		activityList.add(new WeakReference<Activity>(activity));
	}

	/**
	 * Finishes every activity added so far that is still there.
	 */
	public void exit() {
		for (WeakReference<Activity> ref : activityList) {
			Activity activity = ref.get();
			if (activity != null) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}
