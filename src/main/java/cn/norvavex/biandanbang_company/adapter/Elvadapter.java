/*
 * Feeds an expandable list of sites from SiteManager in two modes. In browse mode each group from
 * getGroupList expands into the children that getSiteList returns for that group's name. A
 * non-empty searchKey switches to search mode: one group with a hidden header, whose children are
 * the results of searchChildren. setSearchKey is the only switch between modes and calls
 * notifyDataSetChanged. Groups are fetched from SiteManager on every call rather than cached, so
 * counts and rows follow whatever the manager holds at that moment.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.Group;
import cn.norvavex.biandanbang_company.dao.SiteManager;

import java.util.List;

public class Elvadapter extends BaseExpandableListAdapter {
	private Context context;
	public void setSearchKey(String searchKey) {
		// Compares references, so an equal but different String still runs a new search and
		// refreshes the view.
		if (this.searchKey != searchKey) {
			this.searchKey = searchKey;
			// A null or empty key drops the results and returns to browse mode.
			if (this.searchKey == null || this.searchKey.equals(""))
				searchResult = null;
			else
				searchResult = SiteManager.getInstance().searchChildren(searchKey);
			this.notifyDataSetChanged();
		}
	}

	private String searchKey;
	private List<Group.Child> searchResult;
	public Elvadapter(Context context) {
		this.context = context;
	}
	
	private Boolean isSearch() {
		if (searchKey != null && !searchKey.equals("") )
			return true;
		return false;
	}

	
	@Override
	public int getGroupCount() {	
		if ( isSearch() )
			return 1;
		return SiteManager.getInstance().getGroupList().size();
	}

	@Override
	public int  getChildrenCount(int groupPosition) {
		int count = 0;
		if ( isSearch() )
			count = searchResult.size();
		else{
			List<Group> groups = SiteManager.getInstance().getGroupList();
			String groupName = groups.get(groupPosition).getName();
			SiteManager siteManager = SiteManager.getInstance();
			List<Group.Child> children = siteManager.getSiteList(groupName);
			count = children == null ? 0:children.size();
		}
		
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {	
		List<Group> groups = SiteManager.getInstance().getGroupList();
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Object child = null;
		if ( isSearch() ) 
			child = searchResult.get(childPosition);
		else{
			Group group =  (Group)getGroup(groupPosition);
			SiteManager siteManager = SiteManager.getInstance(); 
			List<Group.Child> children = siteManager.getSiteList(group.getName());
			child = children.get(childPosition);
		}
		return child;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// All group and child ids are 0, which matches hasStableIds returning false.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
	                         ViewGroup parent) {
		
		// The group row is inflated fresh on every call; convertView is not reused.
		View view  = View.inflate(context, R.layout.master_group_item, null);
		TextView grouptextview = (TextView) view.findViewById(R.id.tv_group);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_group);
		grouptextview.setTextSize(20);
		Group group = (Group) getGroup(groupPosition);
		grouptextview.setText(group.getName());
		if (isExpanded) {			
			iv.setImageResource(R.drawable.listicon_01);
		}else {
			iv.setImageResource(R.drawable.listicon);
		}
		view.setVisibility(View.VISIBLE);
		if (isSearch()){
			// In search mode the single header is hidden, so the results show as a flat list.
			view.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
		                     boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.master_child_item,
					null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv_child_left);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv_child_right);
			convertView.setTag(holder);
		}else {
			
			holder = (ViewHolder) convertView.getTag();
		}
		Group.Child child;

		// Search mode reads searchResult directly; browse mode looks up the group's site list
		// again through getChild.
		if ( isSearch()) 
			child = searchResult.get(childPosition);
		else
			child = (Group.Child) getChild(groupPosition, childPosition);
		
		holder.tv1.setText(child.getZdmc());
		holder.tv2.setText(child.getNewname());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int i, int childPosition) {
		return true;
	}
	private static class ViewHolder {
		public TextView tv1;
		public TextView tv2;
	}

	public interface OnAdapterListener {
		void reloadListView();
	}
}
