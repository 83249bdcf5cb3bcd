/*
 * Stacks one collapsible section per picture group that is marked as submitted. First comes an
 * optional "before construction" section from the InitPicBean, then one section per DatePicBean in
 * list order. Each section inflates item_date, fills its PicStyleLineaLayout with that group's
 * styles and description, and wires the header so a click toggles the body and swaps the arrow
 * icon. setDatePics appends to existing children and does not clear them.
 */
package cn.norvavex.biandanbang_company.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.checkinfo.DatePicBean;
import cn.norvavex.biandanbang_company.bean.checkinfo.InitPicBean;

import java.util.List;

/**
 * @ClassName: DateLineaLayout
 * @Description: 按日期分组展示施工图片，每组可展开/收起
 */
public class DateLineaLayout extends LinearLayout {

	private static final String TAG = "DateLineaLayout";
	/**
	 * Set by setDatePics and used by addMyView for inflation, so sections can only be added
	 * through setDatePics.
	 */
	private Context context;
	

	public DateLineaLayout(Context context) {
		this(context,null);
	}
	
	public DateLineaLayout(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public DateLineaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setDatePics(Context context,InitPicBean initPicBean,List<DatePicBean> list2) {
		this.context = context;
		if(initPicBean!=null){//如果存在初始进场以及其他进场图片,不同的标题，使用不同的item
			// Only an initial group whose isSubmit is 1 gets a section.
			if(initPicBean.getIsSubmit()==1){
				addMyView(initPicBean,null);
			}
		}
		if(list2!=null){
			int size= list2.size();
			for (DatePicBean datePicBean : list2) {
				Log.i(TAG, datePicBean.toString());
				// Entries with any other isSubmit value are skipped without a section.
				if(1==datePicBean.getIsSubmit()){//1为上传才展示
					addMyView(null,datePicBean);
				}
			}
			
		}
	}
	//添加视图
	private void addMyView(InitPicBean initPicBean, DatePicBean datePicBean) {
		// Callers pass exactly one non-null bean; the other argument picks the title and image
		// source below.
		View item_date = View.inflate(context, R.layout.item_date, null);
		RelativeLayout rl_date_title = (RelativeLayout) item_date.findViewById(R.id.rl_date_title);//题目
		TextView tv_date= (TextView) item_date.findViewById(R.id.tv_date);
		ImageView iv_go= (ImageView) item_date.findViewById(R.id.iv_go);
		PicStyleLineaLayout psll_date_pic= (PicStyleLineaLayout) item_date.findViewById(R.id.psll_date_pic);
		rl_date_title.setOnClickListener(new MyOncickListener(psll_date_pic,iv_go));
		
		// The initial group uses a fixed title and getListImageW, while dated groups show their
		// date and use getListImage.
		if(initPicBean!=null){
			tv_date.setText("施工前图片");
			psll_date_pic.setData(context,initPicBean.getListImageW(),initPicBean.getWorkDescirption());
		}else{
			tv_date.setText(datePicBean.getDate());
			psll_date_pic.setData(context,datePicBean.getListImage(),datePicBean.getWorkDescirption());
		}
			
		
		addView(item_date);//此item_date是将采用的视图添加到本布局
	}
	
	/**
	 * Bound to one section's picture body and arrow, so each header toggles only its own section.
	 */
	private class MyOncickListener implements OnClickListener{
		PicStyleLineaLayout psll_date_pic;
		ImageView iv_go;
		public MyOncickListener(PicStyleLineaLayout psll_date_pic, ImageView iv_go) {
			this.psll_date_pic=psll_date_pic;
			this.iv_go=iv_go;
		}

		@Override
		public void onClick(View v) {
			int visibility = psll_date_pic.getVisibility();
			// 8 is View.GONE. A collapsed body is shown with the down arrow, and a visible or
			// invisible body is collapsed with the other arrow.
			if (8==visibility) {
				psll_date_pic.setVisibility(VISIBLE);
				iv_go.setBackgroundResource(R.drawable.down);
			} else {
				psll_date_pic.setVisibility(GONE);
				iv_go.setBackgroundResource(R.drawable.biao_gogo);
			}
		}
		
	}
}
