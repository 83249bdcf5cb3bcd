/*
 * Shows news reminders with an optional checkbox per row, and deletes the checked ones through a
 * server call. The canChoose flag decides whether checkboxes are visible. Each bean's checked flag
 * and chooseList together hold the selection, and chooseAll, cancellAll and the row holder's
 * checkbox click all update both. sureDelete joins the chosen message IDs and posts them. On a
 * success status it removes those beans from the shared list, clears the selection and leaves edit
 * mode. The host must pass in its delete TextView through setTv before calling changeTxt or
 * running a delete that empties the list, because both write to it.
 */
package cn.norvavex.biandanbang_company.adapter;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.NewsRemindInfo;
import cn.norvavex.biandanbang_company.bean.NewsRemindRes;
import cn.norvavex.biandanbang_company.bean.costdetailinfo.NewsDetailMsg;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.RequestUtil;
import cn.norvavex.biandanbang_company.utils.ToastUtils;
import cn.norvavex.biandanbang_company.utils.Utils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class NewsRemindsAdapter extends BaseAdapter{
	private Context mContext;
	private List<NewsRemindInfo> list;
	private TextView tv_delete;
	private boolean canChoose;
	/**
	 * One request helper per adapter; only sureDelete uses it.
	 */
	RequestUtil requestUtil=new RequestUtil();
	
	/**
	 * 用来存储  选择删除的  消息
	 */
	private List<NewsRemindInfo> chooseList=new ArrayList<NewsRemindInfo>();
	public NewsRemindsAdapter(Context context,List<NewsRemindInfo> list){
		mContext=context;
		this.list=list;
	}
	/**
	 * 设置TV，用来控制TV的显示
	 * @param tv
	 */
	public void setTv(TextView tv){
		this.tv_delete=tv;
	}
	
	/**
	 * 当前是否显示可以编辑状态
	 */
	public boolean getState(){
		return canChoose;
	}
	/**
	 * 当前是否显示可以编辑状态
	 * @param tag
	 */
	public void setState(boolean tag){
		// Only flips the flag without redrawing rows; canChoose(boolean) also redraws.
		this.canChoose=tag;
	}
	
	/**
	 * 改变删除TV的文字
	 */
	public void changeTxt(){
		tv_delete.setText("编辑");
	}
	
	/**
	 * 选择全部
	 */
	public void chooseAll() {
		if(list!=null&&list.size()>0){
			for(NewsRemindInfo dmsgInfo:list){
				dmsgInfo.setChecked(true);
				if(!chooseList.contains(dmsgInfo)){
					chooseList.add(dmsgInfo);
				}
			}
			notifyDataSetChanged();
		}	
	}
	public void canChoose(boolean tag){
		canChoose=tag;
		// Entering edit mode starts from an empty selection. Leaving it only redraws, so checked
		// flags and chooseList keep their contents until something else clears them.
		if(tag){
			cancellAll();
		}else{
			notifyDataSetChanged();
		}
	}
	/**
	 * 取消选择
	 */
	public void cancellAll() {
		// A null or empty list skips everything, so chooseList is not cleared and rows are not
		// redrawn in that case.
		if(list!=null&&list.size()>0){
			for(NewsRemindInfo dmsgInfo:list){
				dmsgInfo.setChecked(false);
			}
			chooseList.clear();
			notifyDataSetChanged();
		}
		
	}
	/**
	 * 确定删除选择的消息
	 */
	public boolean sureDelete() {
		// IDs are joined with commas and no trailing comma. For example, chosen IDs 12 and 40 give
		// "12,40", which is sent as {"MessageIDS": "12,40"}.
		String messageID="";
		if(chooseList.size()>0){
			for(int i=0;i<chooseList.size();i++){
				if(i==chooseList.size()-1){
					messageID +=chooseList.get(i).getMessageID();
				}else {
					messageID +=chooseList.get(i).getMessageID()+",";
				}
			}
			String format="{\"MessageIDS\": \"%s\"}";
			String zz=String.format(format, messageID);
			Log.i("result", zz);
			  // The post is asynchronous, so the method returns true once the request is sent, not
			  // once the server confirms the delete.
			  requestUtil.post(NetConstant.DeleteMessage_URL, zz, new RequestCallBack<String>() {
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					NewsRemindRes  detailMsgRes=new Gson().fromJson(responseInfo.result, NewsRemindRes.class);
					NewsDetailMsg detailMsg=detailMsgRes.getDeleteMessageResult();
					Log.i("result",responseInfo.result);
					// Only a record status of 1 removes the chosen beans. Any other status leaves
					// the list and selection as they were, though edit mode is still switched off
					// below.
					if(detailMsg.getRecordStatus()==1){
						for(NewsRemindInfo dmsgInfo:chooseList){
							list.remove(dmsgInfo);
						}
						chooseList.clear();
						notifyDataSetChanged();
						//判断是否删除了所有的消息
						if(list.size()==0){
							// With no messages left, the delete control is hidden, which requires
							// tv_delete to have been set.
							tv_delete.setVisibility(View.GONE);
						}
					}
				    canChoose(false);
				}
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					// Closes a loading dialog the caller may have shown and warns that there is no
					// connection. The selection stays intact for another try.
					LoadingDialogUtil.dismiss();
					ToastUtils.showWarnToast(R.string.no_connect);
				}
			});
		}
		else {
			Toast.makeText(mContext, "请选择消息", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	@Override
	public int getCount() {
		
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		
		return list!=null?list.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsRemindInfo report=list.get(position);
		ViewHolder holder=new ViewHolder();
		if(convertView!=null&&convertView.getTag()!=null){
			holder=(ViewHolder) convertView.getTag();
		}else{
			 convertView=View.inflate(mContext, R.layout.lv_news_remind_items, null);
			 holder.cb_d_msg=(CheckBox) convertView.findViewById(R.id.cb_d_msg);
			 holder.news_title=(TextView) convertView.findViewById(R.id.tv_news_title);
			 holder.news_content=(TextView) convertView.findViewById(R.id.tv_news_content);
			 holder.news_time=(TextView) convertView.findViewById(R.id.tv_news_time);
			 holder.detail=(TextView) convertView.findViewById(R.id.tv_detail);
			 convertView.setTag(holder);
		}
		holder.news_title.setText(report.getTitle());
		holder.news_content.setText(report.getContents());
		holder.news_time.setText(report.getSendTime());
		// The holder itself is the click listener for both the detail label and the checkbox.
		// setPos records which item it currently shows, because a reused holder moves between
		// positions.
		holder.detail.setOnClickListener(holder);
		holder.setPos(position);
		//选择效果可用的操作
				if(canChoose){
					holder.cb_d_msg.setVisibility(View.VISIBLE);
				}else {
					holder.cb_d_msg.setVisibility(View.GONE);
				}
				// The checked state comes from the bean, not the recycled view, so scrolling never
				// carries a tick over to another item.
				holder.cb_d_msg.setChecked(report.isChecked()); //设置当前条目的消息是否选择
				holder.cb_d_msg.setOnClickListener(holder);  //设置单选监听事件
				return convertView;
	}
	
	/**
	 * Row view cache that also handles clicks. Its pos is valid only because getView refreshes it
	 * on every bind.
	 */
	class ViewHolder implements View.OnClickListener{
		private int pos;
		public void setPos(int pos) {
			this.pos = pos;
		}
		public TextView news_title;
		public TextView news_content;
		public TextView news_time;
		public TextView detail;
		public CheckBox  cb_d_msg;
		@Override
		public void onClick(View v) {
			NewsRemindInfo d;
			switch (v.getId()) {
			case R.id.tv_detail:
				
				Utils.showToast(mContext, "点了详情");
				
				break;
			case R.id.cb_d_msg:
				d=list.get(pos);
				// The checkbox has already toggled when onClick runs, so its new state is copied
				// to the bean and to chooseList. The contains check keeps a bean from being added
				// twice.
				if(cb_d_msg.isChecked()){
					d.setChecked(true);
					if(!chooseList.contains(d)){
						chooseList.add(d);
					}
				}else {
					d.setChecked(false);		
					chooseList.remove(d);
				}
				
				break;
			}
		}
	}
}
