/*
 * Feeds an expandable list of cities from CityNameManager in two modes. In browse mode each group
 * from getGroupList expands into the cities that getCityList returns for that group's name. A
 * non-empty cityKey switches to search mode: there is one group with a hidden header, and its
 * children are the cities getCityList returns for the key, so matches appear as a flat list.
 * setCityKey is the only switch between modes; it reloads the search list and calls
 * notifyDataSetChanged.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.CityChildInfo;
import cn.norvavex.biandanbang_company.bean.CityGroupInfo;
import cn.norvavex.biandanbang_company.dao.CityNameManager;

import java.util.List;

public class CitysAdapter extends BaseExpandableListAdapter {
	List<CityGroupInfo> groupInfos;  //组位置数据列表
	private List<CityChildInfo> childInfos; //组列表控件每次展开时的子位置数据列表
	private Context context;
	public void setCityKey(String cityKey) {
		// Compares references, not text, so passing an equal but different String still reloads
		// the list and refreshes the view.
		if (this.cityKey != cityKey) {
			this.cityKey = cityKey;
			// A null or empty key clears the search result and returns to browse mode.
			if (this.cityKey == null || this.cityKey.equals(""))
				citylList = null;
			else
				citylList = CityNameManager.getInstance().getCityList(cityKey);
			this.notifyDataSetChanged();
		}
	}

	private String cityKey;
	private List<CityChildInfo> citylList;
	public CitysAdapter(Context context) {
		this.context = context;
		groupInfos = CityNameManager.getInstance().getGroupList();
	}
	
	private Boolean isSearch() {
		if (cityKey != null && !cityKey.equals("") )
			return true;
		return false;
	}

	
	@Override
	public int getGroupCount() {	
		// Search mode still serves group 0 from groupInfos in getGroupView, so that list needs at
		// least one entry even while searching.
		if ( isSearch() )
			return 1;
		return groupInfos == null?0:groupInfos.size();
	}

	@Override
	public int  getChildrenCount(int groupPosition) {
		int count = 0;
		if ( isSearch() )
			count = citylList == null?0:citylList.size();
		else{
			String groupName = groupInfos.get(groupPosition).getName();
			CityNameManager siteManager = CityNameManager.getInstance();
			// Overwrites the shared childInfos field on each count call; getChild fetches the list
			// again instead of reading this field.
			childInfos = siteManager.getCityList(groupName);
			count = childInfos == null ? 0:childInfos.size();
		}
		
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {	
		return groupInfos.get(groupPosition);
	}

	@Override
	public CityChildInfo getChild(int groupPosition, int childPosition) {
		CityChildInfo info = null;
		if ( isSearch() ) 
			info = citylList.get(childPosition);
		else{
			CityGroupInfo gInfo =  (CityGroupInfo)getGroup(groupPosition);
			CityNameManager siteManager = CityNameManager.getInstance();
			
			List<CityChildInfo> childInfos = siteManager.getCityList(gInfo.getName());
			info = childInfos.get(childPosition);
		}
		return info;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are group and child positions, so they stay stable only while the underlying lists
		// keep their order.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		// The group row is inflated fresh on every call; convertView is never reused here.
		View view  = View.inflate(context, R.layout.master_group_item, null);
		TextView grouptextview = (TextView) view.findViewById(R.id.tv_group);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_group);
		CityGroupInfo groupInfo = (CityGroupInfo) getGroup(groupPosition);
		grouptextview.setText(groupInfo.getName());
		// A plain float size is taken in scaled pixels, so group names render at 20sp.
		grouptextview.setTextSize(20);
		if (isExpanded) {			
			iv.setImageResource(R.drawable.listicon_01);
		}else {
			iv.setImageResource(R.drawable.listicon);
		}
		view.setVisibility(View.VISIBLE);
		if (isSearch()){
			// Hiding the single header in search mode leaves only the matching cities visible.
			view.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder =  new ViewHolder();
			convertView = View.inflate(context, R.layout.master_child_item,
					null);
			holder.tv_child_left = (TextView) convertView.findViewById(R.id.tv_child_left);
			holder.tv_child_right = (TextView) convertView.findViewById(R.id.tv_child_right);
			convertView.setTag(holder);
		}else {

			holder  = (ViewHolder) convertView.getTag();
		}
		CityChildInfo childInfo;
		// Search mode reads citylList directly; browse mode goes through getChild, which looks up
		// the group's city list again.
		if ( isSearch()) 
			childInfo = citylList.get(childPosition);
		else
			childInfo = getChild(groupPosition, childPosition);
	
		holder.tv_child_left.setText(childInfo.getZdmc());
		holder.tv_child_right.setText(childInfo.getnewname());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int i, int childPosition) {
		return true;
	}
	private class ViewHolder {
		public TextView  tv_child_left;
		public TextView  tv_child_right;
	}
}
