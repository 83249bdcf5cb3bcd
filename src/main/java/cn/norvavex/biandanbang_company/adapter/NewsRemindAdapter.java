/*
 * Binds a list of news reminder beans to rows that show the title, content and send time, plus a
 * detail label and an arrow icon. getView reuses a row when it already carries a ViewHolder tag.
 * Otherwise it inflates the row layout and caches the child views in a new holder. Either way, the
 * holder's views are then refilled from the item at that position. Both the label and the icon get
 * new click listeners on every bind, and each one only shows a toast.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.NewsRemindInfo;
import cn.norvavex.biandanbang_company.utils.Utils;

import java.util.List;

public class NewsRemindAdapter extends BaseAdapter {
	private Context mContext;
	private List<NewsRemindInfo> list;
	public NewsRemindAdapter(Context context,List<NewsRemindInfo> list){
		mContext=context;
		this.list=list;
	}
	

	@Override
	public int getCount() {
		// A null list reads as empty, so the list view shows no rows instead of failing.
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return list!=null?list.get(position):null;
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so nothing here can rely on distinct ids.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder=new ViewHolder();
		// A recycled row is reused only if it carries a holder tag; an untagged view falls through
		// to a fresh inflate.
		if(convertView!=null&&convertView.getTag()!=null){
			holder=(ViewHolder) convertView.getTag();
		}else{
			 convertView=View.inflate(mContext, R.layout.lv_news_remind_item, null);
			 holder.news_title=(TextView) convertView.findViewById(R.id.tv_news_title);
			 holder.news_content=(TextView) convertView.findViewById(R.id.tv_news_content);
			 holder.news_time=(TextView) convertView.findViewById(R.id.tv_news_time);
			 holder.detail=(TextView) convertView.findViewById(R.id.tv_detail);
			 holder.detail_go=(ImageView) convertView.findViewById(R.id.iv_detail_go);
			 convertView.setTag(holder);
		}
		// Text is set on every bind, including reused rows, so a recycled row never keeps the
		// previous item's text.
		holder.news_title.setText(list.get(position).getTitle());
		holder.news_content.setText(list.get(position).getContents());
		holder.news_time.setText(list.get(position).getSendTime());
		holder.detail.setText(R.string.look_detail);
		holder.detail_go.setImageResource(R.drawable.biao_gogo);
		
		holder.detail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Utils.showToast(mContext, "点了详情");
			}
		});
		holder.detail_go.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Utils.showToast(mContext, "点了箭头");
			}
		});
		return convertView;
	}
	
	/**
	 * Caches the row's child views so findViewById runs only once per inflated row.
	 */
	class ViewHolder{
		public TextView news_title;
		public TextView news_content;
		public TextView news_time;
		public TextView detail;
		public ImageView detail_go;
	}

}
