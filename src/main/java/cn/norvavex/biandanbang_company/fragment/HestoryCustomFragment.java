/*
 * A history page that only inflates a fixed layout, the same layout that HestoryServiceFragment
 * uses, so both pages look alike.
 */
package cn.norvavex.biandanbang_company.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavex.biandanbang_company.R;

/**
 * 历史记录 page of HestoryLogActivity.
 */
public class HestoryCustomFragment extends Fragment {

	/**
	 * No arguments are set, so getArguments returns null for this fragment.
	 */
	public static Fragment newInstance() {
		return new HestoryCustomFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_hestory_service, container, false);
	}
}
