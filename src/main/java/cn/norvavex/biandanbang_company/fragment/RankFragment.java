package cn.norvavex.biandanbang_company.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.adapter.TabAdapter;

/**
 * 排行榜的一页: the page of TabAdapter's category at this position.
 */
public class RankFragment extends Fragment {

	/** For the system, which re-creates the page from its arguments. */
	public RankFragment() {
	}

	public RankFragment(int position) {
		Bundle args = new Bundle();
		args.putInt("position", position);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView text = new TextView(getActivity());
		text.setGravity(Gravity.CENTER);
		text.setText(TabAdapter.title[getArguments().getInt("position")]);
		return text;
	}
}
