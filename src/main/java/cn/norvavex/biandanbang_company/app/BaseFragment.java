package cn.norvavex.biandanbang_company.app;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.ui.LoginActivity;
import cn.norvavex.biandanbang_company.utils.Utils;

/**
 * Base of the tab and order fragments. Besides the host activity it can put two overlays over its
 * screen: "load failed" (a tap calls loadingData()) and "not logged in" (a tap calls goLogin()).
 */
public class BaseFragment extends Fragment {
	protected Activity activity;
	private View loadingAgainView;
	private View loadingLoginView;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = getActivity();
	}

	/**
	 * 重新加载数据--加载中界面
	 */
	protected void loadingData() {
	}

	/**
	 * 重新跳转登录界面
	 */
	protected void goLogin() {
		Utils.startActivity(activity, LoginActivity.class);
	}

	/**
	 * Adds the hidden "load failed" overlay to the fragment's root view.
	 */
	protected void forLoadindAgain(View view) {
		loadingAgainView = View.inflate(activity, R.layout.layout_loading_again, null);
		((ViewGroup) view).addView(loadingAgainView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		loadingAgainView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingData();
			}
		});
	}

	/**
	 * Adds the hidden "not logged in" overlay to the fragment's root view.
	 */
	protected void forLoadingLogin(View view) {
		loadingLoginView = View.inflate(activity, R.layout.layout_loading_login, null);
		((ViewGroup) view).addView(loadingLoginView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		loadingLoginView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goLogin();
			}
		});
	}

	protected void showLoginBackground() {
		loadingLoginView.setVisibility(View.VISIBLE);
	}

	protected void closeLoginBackground() {
		loadingLoginView.setVisibility(View.GONE);
	}

	protected void showLoadingBackground() {
		loadingAgainView.setVisibility(View.VISIBLE);
	}

	protected void closeLoadingBackground() {
		loadingAgainView.setVisibility(View.GONE);
	}
}
