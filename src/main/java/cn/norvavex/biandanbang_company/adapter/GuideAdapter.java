/*
 * Pages the three guide drawables through a ViewPager, building one full-size ImageView per page
 * when the pager needs it and removing it when the pager drops it.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.norvavex.biandanbang_company.R;

/**
 * 引导页的adapter,每页一张图片
 */
public class GuideAdapter extends PagerAdapter {

	private int[] images = { R.drawable.guide_01, R.drawable.guide_02,
			R.drawable.guide_03 };

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so an identity check
		// matches view to page.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(container.getContext());
		// FIT_XY stretches each picture to fill the page, ignoring its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(images[position]);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
