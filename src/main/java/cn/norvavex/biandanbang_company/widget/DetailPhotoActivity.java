/*
 * Same pager as CheckBigPhotoActivity, but it reads the URLs from "images" and the start index
 * from "ID".
 */
package cn.norvavex.biandanbang_company.widget;

/**
 * 订单详情图片：extra "ID" 是点击的图片位置，"images" 是整个图片url集合
 */
public class DetailPhotoActivity extends CheckBigPhotoActivity {

	@Override
	protected String[] getImages() {
		return getIntent().getStringArrayExtra("images");
	}

	@Override
	protected int getPos() {
		return getIntent().getIntExtra("ID", 0);
	}
}
