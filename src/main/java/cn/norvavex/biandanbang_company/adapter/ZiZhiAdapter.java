/*
 * Offers six qualification toggles, one CheckBox per drawable in arr, and collects the codes of
 * the checked ones in choose, which getChooseZiZhi hands out. Each row's holder is also its click
 * listener and records the row's position. A click maps that position to a code and adds the code
 * or removes it.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.norvavex.biandanbang_company.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 资质选择适配器
 *
 */
public class ZiZhiAdapter extends BaseAdapter {
	private Context context;
	private List<String> choose = new ArrayList<String>();
	private int[] arr = new int[]{
			R.drawable.s_b_order_all,R.drawable.s_b_order_donghuo,R.drawable.s_b_order_gaokong,
			R.drawable.s_b_order_hangong,R.drawable.s_b_order_qiye,R.drawable.s_b_order_shiming
	};
	
	public List<String> getChooseZiZhi(){
		return choose;
	}
	
	public ZiZhiAdapter(Context context) {
		this.context = context;
	}
	@Override
	public int getCount() {
		return arr.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView =  View.inflate(context, R.layout.item_zi_zhi, null);
			holder.cb_izz  = (CheckBox) convertView.findViewById(R.id.cb_izz);
			
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		// Resetting the position on every bind keeps a recycled row's listener tied to the row it
		// now shows.
		holder.setPos(position);
		
		holder.cb_izz.setButtonDrawable(arr[position]);
		holder.cb_izz.setOnClickListener(holder);
		
		return convertView;
	}
	
	private class ViewHolder implements OnClickListener {
		CheckBox cb_izz;
		
		int pos;
		public void setPos(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			String code = null;
			// After the first position, codes run in reverse order. For example, position 2, the
			// gaokong icon, gives "05", which ShowZizhiAdapter shows as gaokong1x.
			switch (pos) {
			case 0:
				code = "01";
				break;
			case 1:
				code = "06";
				break;
			case 2:
				code = "05";
				break;
			case 3:
				code = "04";
				break;
			case 4:
				code = "03";
				break;
			case 5:
				code = "02";
				break;
			}
			
			if(cb_izz.isChecked()){
				
				//未选过的资质才加入
				if(!choose.contains(code)){
					choose.add(code);
				}
				
			}else{
				choose.remove(code);
			}
		}
	}

}
