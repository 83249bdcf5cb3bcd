/*
 * Shows one service's description. The service id given to newInstance and the merchant id from
 * preferences are posted to the service-detail endpoint, and the first record's descriptions text
 * is put into the view. The request starts in onCreateView right after view injection, so the
 * TextView exists when the callback writes to it.
 */
package cn.norvavex.biandanbang_company.fragment;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.utils.RequestUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定制服务的服务信息：按serviceid取ServiceDetail，显示服务描述
 */
public class CustomServiceDetailFragment extends Fragment {
	@ViewInject(R.id.tv_service_describe)
	TextView service_describe;

	/**
	 * The id travels in the arguments bundle so it survives the system re-creating the fragment.
	 */
	public static Fragment newInstance(int serviceid) {
		Bundle bundle = new Bundle();
		bundle.putInt("serviceid", serviceid);
		Fragment fragment = new CustomServiceDetailFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_custom_service_detail, container, false);
		ViewUtils.inject(this, view);
		initServiceDetail();
		return view;
	}

	private void initServiceDetail() {
		int serviceid = getArguments().getInt("serviceid");
		// A merchant with no stored MerchantID is sent as 0.
		int merchantID = SpUtil.getSharedPreferences(getActivity()).getInt("MerchantID", 0);
		String orderSuccess = "{\"ServiceId\":%d,\"merchantID\":%d}";
		// For serviceid 7 and merchant 12 this yields {"ServiceId":7,"merchantID":12}.
		String value = String.format(orderSuccess, serviceid, merchantID);
		new RequestUtil().post(NetConstant.ServiceDetail_URL, value, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject job1 = new JSONObject(responseInfo.result).optJSONObject("ServiceDetailResult");
					// Only status "1" with at least one record changes the text; any other answer
					// leaves the layout's own text in place.
					if (job1.getString("RecordStatus").equals("1")) {
						JSONArray jsonArray = job1.optJSONArray("RecordDetail");
						if (jsonArray.length() > 0) {
							service_describe.setText(jsonArray.optJSONObject(0).getString("descriptions"));
						}
					}
				} catch (JSONException e) {
					// A malformed response is only logged.
					e.printStackTrace();
				}
			}

			// A network failure leaves the view unchanged and shows nothing.
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
}
