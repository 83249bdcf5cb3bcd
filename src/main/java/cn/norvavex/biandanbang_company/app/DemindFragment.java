/*
 * Inflates the service-choice layout once, binds its injected views, calls loadingData() and sets
 * the title text, then returns that same view each time the fragment's view is requested.
 */
package cn.norvavex.biandanbang_company.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.utils.SpUtil;

import com.lidroid.xutils.ViewUtils;

public class DemindFragment extends BaseFragment {

	private View rootView;
	private SharedPreferences sp;
	protected static final int RESULT_OK = 0x0;
	TextView title;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call inflates; later calls return the cached view, so injection, loading
		// and title setup run once per fragment instance.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_choice_service,
					container, false);
			ViewUtils.inject(this, rootView);
			title = (TextView) rootView.findViewById(R.id.tv_title);
			loadingData();
			init();
		}
		return rootView;
	}

	private void init() {
		title.setText("选择服务");
		sp = SpUtil.getSharedPreferences(getActivity());
		sp.getInt("MerchantID", 0);
	}
}
