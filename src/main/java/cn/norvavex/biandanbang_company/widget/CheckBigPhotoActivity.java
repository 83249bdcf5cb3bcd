/*
 * Full-screen photo pager. onCreate reads the URL array and the start index from the intent, and
 * attaches an adapter that loads each URL into a new ImageView through the shared ImageLoader. It
 * then jumps to the start page. Subclasses override getImages and getPos to read other extras.
 */
package cn.norvavex.biandanbang_company.widget;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.norvavex.biandanbang_company.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 查看大图：extra "ID" 是整个图片url集合，"pos" 是点击的图片在集合中的位置
 */
public class CheckBigPhotoActivity extends Activity {
	@ViewInject(R.id.vp_big_photo)
	ViewPager vp_big_photo;
	private String[] images;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_big_photo);
		ViewUtils.inject(this);
		// images must be set before the adapter is attached, because getCount reads it.
		images = getImages();
		vp_big_photo.setAdapter(new BigPhotoAdapter());
		// Called after setAdapter so the page exists; with no "pos" extra the pager opens at the
		// first image.
		vp_big_photo.setCurrentItem(getPos());
	}

	protected String[] getImages() {
		return getIntent().getStringArrayExtra("ID");
	}

	protected int getPos() {
		return getIntent().getIntExtra("pos", 0);
	}

	class BigPhotoAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// A missing "ID" extra gives a null array, so the pager shows no pages instead of
			// failing.
			return images != null ? images.length : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(CheckBigPhotoActivity.this);
			ImageLoader.getInstance().displayImage(images[position], imageView);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
