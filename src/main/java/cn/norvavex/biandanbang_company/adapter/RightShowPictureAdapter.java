/*
 * Shows order images in a grid, with each row an ImageView filled by Universal Image Loader from
 * the item's URL. The constructor builds one set of display options that every row shares. The
 * static initImageLoader sets up the global loader. It must run once before any getView, because
 * ImageLoader.getInstance() refuses to display images until it is initialised. Row views come from
 * CommonViewHolder using the grid item layout.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.OrderImageListInfo;
import cn.norvavex.biandanbang_company.utils.CommonViewHolder;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class RightShowPictureAdapter extends BaseAdapter {

	private Context context;
	private List<OrderImageListInfo> imageListInfos;
	private DisplayImageOptions options;

	public RightShowPictureAdapter(Context context,
			List<OrderImageListInfo> imageListInfos) {
		super();
		this.context = context;
		this.imageListInfos = imageListInfos;
		// 图片显示选项
		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true) // 内存缓存
				.cacheOnDisk(true) // 磁盘缓存
				.displayer(new FadeInBitmapDisplayer(20)) // 渐渐显示
				.imageScaleType(ImageScaleType.EXACTLY).showImageForEmptyUri(
						R.drawable.loding_pic)
				// uri为空时显示的图片
				.showImageOnFail(R.drawable.loding_pic) // 加载失败时显示的图片
				.showImageOnLoading(R.drawable.loding_pic) // 说明：当下载或解读图片时会显示该图像
				.build();
	}

	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		// Thread.NORM_PRIORITY is 5, so loader threads run at priority 3, below the UI thread.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		// Keeps only one decoded size per image URI in the memory cache.
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(52428800); // 缓存磁盘空间50Mb
		// LIFO loads the most recently requested images first, so rows just scrolled into view
		// load before rows already scrolled away.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}

	public void updateGiftInfos(List<OrderImageListInfo> giftInfos) {
		// Appends without notifyDataSetChanged, so the caller must refresh the grid.
		imageListInfos.addAll(giftInfos);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public OrderImageListInfo getItem(int position) {
		return imageListInfos.get(position);
	}

	@Override
	public int getCount() {
		return imageListInfos == null ? 0 : imageListInfos.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderImageListInfo imageListInfo = imageListInfos.get(position);
		CommonViewHolder cvh = CommonViewHolder.getCVH(convertView, context,
				R.layout.lv_published_grida_item);
		ImageView item_grida_image = cvh.getView(R.id.item_grida_image,
				ImageView.class);
		// 显示图片
		ImageLoader.getInstance().displayImage(imageListInfo.getUrl(),
				item_grida_image, options);
		return cvh.convertView;
	}
}
