/*
 * Shows the stores' deal list on the discovery tab. On first creation it inflates the layout,
 * injects lv_find_order through xUtils, sets the title, attaches an empty MainFindOrderAdapter and
 * posts one request for the first page. The JSON answer is parsed with Gson into FindOrderMsgRes,
 * and only when its record status is 1 are the records handed to the adapter and the list redrawn.
 * A failed request shows the no-connection toast and leaves the list as it was.
 */
package cn.norvavex.biandanbang_company.app;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.MainFindOrderAdapter;
import cn.norvavex.biandanbang_company.bean.findinfo.FindOrderMsg;
import cn.norvavex.biandanbang_company.bean.findinfo.FindOrderMsgRes;
import cn.norvavex.biandanbang_company.bean.findinfo.FindRecordDetailInfo;
import cn.norvavex.biandanbang_company.utils.RequestUtil;
import cn.norvavex.biandanbang_company.utils.ToastUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 发现页:商家成交列表(MainFindActivity的fragment形式)
 */
public class FindFragment extends BaseFragment {

	/**
	 * Set by ViewUtils.inject in onCreateView; null before that call.
	 */
	@ViewInject(R.id.lv_find_order)
	ListView lv_find_order;
	TextView title;

	private MainFindOrderAdapter adapter;
	private RequestUtil requestUtil;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is kept across onCreateView calls, so the layout is inflated and the
		// request sent once per fragment instance rather than each time the view is recreated.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_main_find, container,
					false);
			ViewUtils.inject(this, rootView);
			title = (TextView) rootView.findViewById(R.id.tv_title_01);
			title.setText("发现");
			requestUtil = new RequestUtil();
			adapter = new MainFindOrderAdapter(getActivity(),
					new ArrayList<FindRecordDetailInfo>());
			lv_find_order.setAdapter(adapter);
			initOrderDetailData();
		}
		return rootView;
	}

	/**
	 * 获取商家列表数据
	 */
	private void initOrderDetailData() {
		// String.format fills the template; with the values below the body is
		// {"PageIndex":1,"PageSize":20,"orderby":"SendTime"}, asking for the first 20 records
		// ordered by SendTime.
		String jsonT = "{\"PageIndex\":%d,\"PageSize\":%d,\"orderby\":\"%s\"}";
		int PageIndex = 1;
		int PageSize = 20;
		String orderby = "SendTime";
		String value = String.format(jsonT, PageIndex, PageSize, orderby);
		requestUtil.post(NetConstant.FindStoreList_URL, value,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						FindOrderMsgRes msgRes = new Gson().fromJson(
								responseInfo.result, FindOrderMsgRes.class);
						FindOrderMsg findOrderMsg = msgRes.getFindStoreListResult();
						// Any other status leaves the adapter with the data it already had.
						if (1 == findOrderMsg.getRecordStatus()) {
							adapter.setData(findOrderMsg.getRecordDetail());
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtils.showWarnToast(R.string.no_connect);
					}
				});
	}
}
