/*
 * Lists bidders for an order by real name, with icons to pick a bidder and to view details.
 * Tapping the choice icon asks for confirmation in a BackDialog, and on confirm opens the order
 * detail confirmation screen. Tapping the look icon builds a centered popup with the bidder's
 * name. The popup has a call icon that shows a dialog and a demand icon that opens the order
 * screen. Listeners are re-created on every bind and capture the final position, so a recycled row
 * always acts on the item it currently shows.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.MasterResopndListInfo;
import cn.norvavex.biandanbang_company.ui.OrderActivity;
import cn.norvavex.biandanbang_company.ui.OrderDetailRemindSureAcitivity;
import cn.norvavex.biandanbang_company.widget.BackDialog;

import java.util.List;

public class RespondOrderAdapter  extends BaseAdapter{
	private Context mContext;
	private List<MasterResopndListInfo> list;
	public RespondOrderAdapter(Context context,List<MasterResopndListInfo> list){
		mContext=context;
		this.list=list;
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
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder=new ViewHolder();
		// A recycled row is reused only if it has a holder tag; otherwise a new row is inflated
		// and tagged.
		if(convertView!=null&&convertView.getTag()!=null){
			holder=(ViewHolder) convertView.getTag();
		}else{
			 convertView=View.inflate(mContext, R.layout.lv_respond_order_item, null);
			 holder.name=(TextView) convertView.findViewById(R.id.tv_master_name);
			 holder.pass=(ImageView) convertView.findViewById(R.id.iv_pass);
			 holder.look=(ImageView) convertView.findViewById(R.id.iv_look);
			 holder.choice=(ImageView) convertView.findViewById(R.id.iv_choice);
			 holder.call=(ImageView) convertView.findViewById(R.id.iv_call);
			 convertView.setTag(holder);
		}
		// RealName is read straight from the bean's public field.
		holder.name.setText(list.get(position).RealName);
		holder.choice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				BackDialog dialog=new BackDialog(mContext);
				dialog.show();
				dialog.setTitle("提示");
				dialog.setMessage("您确定要选择中标吗？");
				dialog.setOnClickListeners(new BackDialog.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent();
						intent.setClass(mContext, OrderDetailRemindSureAcitivity.class);
						mContext.startActivity(intent);
					}
				});
			}
		});
		
		holder.look.setOnClickListener(new View.OnClickListener() {
			// These fields belong to one listener instance, so each row's look icon keeps only the
			// last popup it built. Every click creates a new PopupWindow and content view.
			private PopupWindow window;
			private ImageView iv_pop_call;
			private TextView tv_order03;
			private ImageView iv_demand;
			
			@Override
			public void onClick(View v) {
				window=new PopupWindow(mContext);
				View look_view=View.inflate(mContext, R.layout.look_popupwindows, null);
				iv_pop_call=(ImageView) look_view.findViewById(R.id.iv_pop_call);
				iv_demand=(ImageView) look_view.findViewById(R.id.iv_demand);
				tv_order03=(TextView) look_view.findViewById(R.id.tv_master_title);
				tv_order03.setText(list.get(position).RealName);
				// Wrap-content sizing lets the popup take its layout's natural size.
				window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
				window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				// A background drawable is set alongside focusable and outside-touchable, so a
				// touch outside the popup closes it.
				window.setBackgroundDrawable(new BitmapDrawable());
				window.setFocusable(true);
				window.setOutsideTouchable(true);
				window.setContentView(look_view);
				window.showAtLocation(look_view, Gravity.CENTER, 0, 0);
				window.update();
			
				iv_pop_call.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						BackDialog dialog=new BackDialog(mContext);
						dialog.show();
						dialog.setTitle("提示");
						// Shows a fixed phone number string, and the dialog's confirm listener
						// does nothing.
						dialog.setMessage("12345678901");
						dialog.setOnClickListeners(new BackDialog.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									
								}
						});
						
					}
				});
				iv_demand.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Starts OrderActivity with no extras attached.
						Intent intent=new Intent();
						intent.setClass(mContext, OrderActivity.class);
						mContext.startActivity(intent);
					}
				});
			}
		});
		return convertView;
	}

	class ViewHolder{
		public TextView name;
		public ImageView pass;
		public ImageView look;
		public ImageView call;
		public ImageView choice;
		public boolean needInflate;
	
	}
}
