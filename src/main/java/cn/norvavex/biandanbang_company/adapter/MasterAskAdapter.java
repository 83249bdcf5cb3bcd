/*
 * Backs an ExpandableListView with three fixed groups of five child entries each, all built from
 * the hard-coded group and childs string arrays. The constructor turns those arrays into
 * MasterGroupInfo objects holding MasterChildInfo children. Group counts and titles are read from
 * the arrays, but child objects come from groupInfos, so both must keep the same shape. Group rows
 * are inflated fresh on every call, while child rows reuse recycled views through a ViewHolder.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.MasterChildInfo;
import cn.norvavex.biandanbang_company.bean.MasterGroupInfo;

import java.util.ArrayList;
import java.util.List;

public class MasterAskAdapter extends BaseExpandableListAdapter {
	/**
	 * Filled once in the constructor and parallel to the arrays below: index i here matches
	 * group[i] and childs[i].
	 */
	List<MasterGroupInfo>  groupInfos=new ArrayList<MasterGroupInfo>();
	private Context context;
	private String[] group={"刘师傅跟单申请","李师傅跟单申请","张师傅跟单申请"};
	private String[][] childs={{"同意预算","需求未清楚","刘师傅申请现场勘查","刘师傅补充您的描述需求","所有工作均按图纸按时完成"},
			{"同意预算","需求未清楚","刘师傅申请现场勘查","刘师傅补充您的描述需求","所有工作均按图纸按时完成"},
			{"同意预算","需求未清楚","刘师傅申请现场勘查","刘师傅补充您的描述需求","所有工作均按图纸按时完成"}};
	
	public MasterAskAdapter(Context context) {
		this.context=context;
		for (int i = 0; i < group.length; i++) {
			MasterGroupInfo groupInfo = new MasterGroupInfo(group[i]);
			groupInfo.childs = new ArrayList<MasterChildInfo>();
			for (String child : childs[i]) {
				// Each child gets the group title as its first argument and the child text as its
				// last, with the four arguments between them null. Which getter returns the child
				// text depends on MasterChildInfo.
				groupInfo.childs.add(new MasterChildInfo(group[i], null, null, null, null, child));
			}
			groupInfos.add(groupInfo);
		}
	}

	@Override
	public int getGroupCount() {

		return group==null?0:group.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Counts come from the childs array, five for each of the three groups, which matches the
		// lists built in the constructor. Changing one without the other would make getChild throw
		// an index error.
		return childs==null?0:childs[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group[groupPosition];
	}

	@Override
	public MasterChildInfo getChild(int groupPosition, int childPosition) {

		return groupInfos.get(groupPosition).childs.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the positions themselves. hasStableIds can claim they are stable because nothing
		// shown changes the data after construction.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// convertView is ignored here, so a new group row is inflated on every call.
		View view=View.inflate(context, R.layout.master_group_item, null);
		TextView grouptextview=(TextView)view.findViewById(R.id.tv_group);
		ImageView iv=(ImageView)view.findViewById(R.id.iv_group);
		String groupName=(String) getGroup(groupPosition);
		grouptextview.setText(groupName);
		grouptextview.setTextSize(20);
		// The icon shows the down drawable while the group is open and biao_gogo while it is
		// closed.
		if(isExpanded)
		{
			iv.setImageResource(R.drawable.down);
		}else {
			iv.setImageResource(R.drawable.biao_gogo);
		}
		view.setVisibility(View.VISIBLE);
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null)
		{
			holder=new ViewHolder();
			convertView=View.inflate(context, R.layout.master_child_item, null);
			holder.tv_budget=(TextView)convertView.findViewById(R.id.tv_budget);
			holder.tv_demaind=(TextView)convertView.findViewById(R.id.tv_demaind);
			holder.tv_location=(TextView) convertView.findViewById(R.id.tv_location);
			holder.tv_add_demaind=(TextView) convertView.findViewById(R.id.tv_add_demaind);
			holder.tv_describe=(TextView) convertView.findViewById(R.id.tv_describe);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		MasterChildInfo childInfo=getChild(groupPosition, childPosition);
		// Fields passed as null in the constructor reach setText as null.
		holder.tv_budget.setText(childInfo.getBudget());
		holder.tv_demaind.setText(childInfo.getDemaind());
		holder.tv_location.setText(childInfo.getLocation());
		holder.tv_add_demaind.setText(childInfo.getAdd_demaind());
		holder.tv_describe.setText(childInfo.getTv_describe());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	private class ViewHolder {
		public  TextView tv_budget;
		public TextView tv_demaind;
		public TextView tv_location;
		public TextView tv_add_demaind;
		public TextView tv_describe;
	}
}
