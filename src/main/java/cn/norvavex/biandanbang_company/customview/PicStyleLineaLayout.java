/*
 * Turns a list of StyleBean into stacked blocks, each a title chosen from a fixed five-entry table
 * plus a grid of that style's thumbnails. After all blocks, one bottom view shows the description
 * text. Tapping a thumbnail opens CheckBigPhotoActivity with the tapped position and every URL of
 * that style. setData appends views, and a null or empty list adds nothing, not even the
 * description.
 */
package cn.norvavex.biandanbang_company.customview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.constant.GridViewForScrollView;
import cn.norvavex.biandanbang_company.adapter.SinglePicAdapter;
import cn.norvavex.biandanbang_company.bean.checkinfo.ImageUrl;
import cn.norvavex.biandanbang_company.bean.checkinfo.StyleBean;
import cn.norvavex.biandanbang_company.widget.CheckBigPhotoActivity;

import java.util.List;

/** 
 * @ClassName: PicStyleLineaLayout 
 * @Description: 单个Style即5中风格
 */
public class PicStyleLineaLayout extends LinearLayout {

	/**
	 * Indexed by StyleBean.getImagePostion, so that value must be 0 to 4 or the lookup throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String []titles={"全景图片","局部图片","侧面图片","后视图片","夜景图片"};
	private GridViewForScrollView mgv_ips_pic_list;
	/**
	 * Kept from setData because the click listener starts the photo activity with it.
	 */
	private Context context;
	
	
	
	
	public PicStyleLineaLayout(Context context) {
		this(context,null);
	}

	public PicStyleLineaLayout(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public PicStyleLineaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public void setData(Context context,List<StyleBean> list,String describe){
		this.context = context;
		
		if(list!=null&&list.size()>0){
			//每个style包括一个标题tv和一个gridview
			for (StyleBean styleBean : list) {
				View item_pic_style = View.inflate(context, R.layout.item_pic_style, null);
				TextView tv_ips_pic_style_title = (TextView) item_pic_style.findViewById(R.id.tv_ips_pic_style_title);
				tv_ips_pic_style_title.setText(titles[styleBean.getImagePostion()]);//数组角标拿数据
				mgv_ips_pic_list = (GridViewForScrollView) item_pic_style.findViewById(R.id.mgv_ips_pic_list);
				List<ImageUrl> listurl = styleBean.getListurl();
				mgv_ips_pic_list.setAdapter(new SinglePicAdapter(listurl, context));
				// Each grid gets its own listener holding only that style's URLs, so positions are
				// local to the grid.
				mgv_ips_pic_list.setOnItemClickListener(new MyItemClickListener(listurl));
				addView(item_pic_style);
			}
			
			// Added once after all style blocks, so the description appears at the end.
			View bottomView = View.inflate(context, R.layout.bottom, null);
			TextView workinglog_describe = (TextView) bottomView.findViewById(R.id.tv_workinglog_describe);
			workinglog_describe.setText(describe);
			addView(bottomView);
		}
		
	}
	
	/** GridView条目点击事件，放大展示 */
	public class MyItemClickListener implements AdapterView.OnItemClickListener{
		/**
		 * Stays null when the style's URL list is null or empty.
		 */
		String[] images;
		public MyItemClickListener(List<ImageUrl> listurl) {
			if(listurl!=null&&listurl.size()>0){
				images=new String[listurl.size()];
				for (int i = 0; i < listurl.size(); i++) {
					images[i]=listurl.get(i).getUrl();
				}
				
			}
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The grid adapter and this array are both built from the same listurl, so the tapped
			// position indexes the matching URL.
			Intent intent = new Intent(context, CheckBigPhotoActivity.class);
			intent.putExtra("pos", position);
			// The viewer reads the start index from extra "pos" and the URL array from extra "ID".
			intent.putExtra("ID", images);
			Log.i("test-url", images.toString());
			context.startActivity(intent);
		}
		
	}

	
}
