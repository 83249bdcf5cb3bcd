/*
 * Shows the images of a list of orders as one flat sequence, and each row loads one picture URL
 * with shared display options. getCount sums the image lists of all orders, and getItem walks the
 * same lists in the same order to turn a flat position into one image, so the two must stay in
 * step. updateGiftInfos appends further orders from paging. initImageLoader sets up the global
 * ImageLoader with a disk cache and queue settings.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.OrderDetailInfo;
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

/**
 * 图片适配器
 * 
 * 
 */
public class ShowPictureAdapter extends BaseAdapter {
	private Context context;
	private List<OrderDetailInfo>	imageListInfos;
	private DisplayImageOptions options;
	private String[] images;
	public ShowPictureAdapter(Context context, List<OrderDetailInfo> imageListInfos) {
		this.context = context;
		this.imageListInfos = imageListInfos;
		 // Built once per adapter. It uses RGB_565 bitmaps, memory and disk caching, a 20 ms
		 // fade-in and exact scaling. The same placeholder drawable shows while loading, on
		 // failure and for an empty URL.
		 options = new DisplayImageOptions.Builder()    
		 .bitmapConfig(Bitmap.Config.RGB_565)  
		 .cacheInMemory(true)  
		 .cacheOnDisk(true)  
		 .displayer(new FadeInBitmapDisplayer(20))  
		 .imageScaleType(ImageScaleType.EXACTLY)
		 .showImageForEmptyUri(R.drawable.loding_pic)
		 .showImageOnFail(R.drawable.loding_pic)
		 .showImageOnLoading(R.drawable.loding_pic)
		 .build(); 
	}
	public static void initImageLoader(Context context)
	{
		ImageLoaderConfiguration.Builder config=new ImageLoaderConfiguration.Builder(context);
		// NORM_PRIORITY is 5, so the load threads run at priority 3.
		config.threadPriority(Thread.NORM_PRIORITY-2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// 50 * 1024 * 1024 gives 52,428,800 bytes of disk cache.
		config.diskCacheSize(50*1024*1024);
		// LIFO starts the most recently queued request first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();
		
		ImageLoader.getInstance().init(config.build());
		
	}
	
	/**
	 * 追加分页请求之后的数据
	 * @param list
	 */
	public void updateGiftInfos(List<OrderDetailInfo> list){
		imageListInfos.addAll(list);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public OrderImageListInfo getItem(int position) {
		// Subtracts each order's image count until the position falls inside one list. For
		// example, with orders holding 2 and 3 images, position 3 skips the first order (3 - 2 =
		// 1) and returns image 1 of the second. A null image list counts as empty, and a position
		// past the total throws.
		for (OrderDetailInfo info : imageListInfos) {
			List<OrderImageListInfo> list = info.getOrderImageListInfos();
			int size = list == null ? 0 : list.size();
			if (position < size) {
				return list.get(position);
			}
			position -= size;
		}
		throw new IndexOutOfBoundsException();
	}

	@Override
	public int getCount() {
		// Rows are counted by images across all OrderDetailInfo entries.
		if (imageListInfos == null) {
			return 0;
		}
		int count = 0;
		for (OrderDetailInfo info : imageListInfos) {
			List<OrderImageListInfo> list = info.getOrderImageListInfos();
			count += list == null ? 0 : list.size();
		}
		return count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Runs before every row is bound and initialises the global ImageLoader with the default
		// configuration built from the context.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		// Each row shows one image, taken from the orders' image lists in sequence.
		OrderImageListInfo image = getItem(position);
		
		CommonViewHolder cvh = CommonViewHolder.getCVH(convertView, context,
				R.layout.lv_published_grida_item);
		ImageView view = cvh.getView(R.id.item_grida_image, ImageView.class);
		ImageLoader.getInstance().displayImage(image.getUrl(), view,options);
		return cvh.convertView;
	}
	

}
