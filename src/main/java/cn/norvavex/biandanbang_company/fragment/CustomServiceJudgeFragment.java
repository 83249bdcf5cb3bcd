/*
 * A fragment that only displays a fixed empty-review layout and makes no request.
 */
package cn.norvavex.biandanbang_company.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavex.biandanbang_company.R;

/**
 * 定制服务的评价信息：服务器没有评价数据，只显示"暂无评价"
 */
public class CustomServiceJudgeFragment extends Fragment {

	/**
	 * An empty bundle is set, so getArguments returns a bundle rather than null.
	 */
	public static Fragment newInstance() {
		Bundle bundle = new Bundle();
		Fragment fragment = new CustomServiceJudgeFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_judge_empty, container, false);
	}
}
