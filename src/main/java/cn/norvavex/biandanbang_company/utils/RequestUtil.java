package cn.norvavex.biandanbang_company.utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts one service call: the inner JSON goes as a string under "obj", the same body the
 * HttpPost callers build. The callback runs on the main thread.
 */
public class RequestUtil {

	public void post(String url, String value, RequestCallBack<String> callBack) {
		JSONObject body = new JSONObject();
		try {
			body.put("obj", value);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, body.toString(),
				"application/json;charset=UTF-8", callBack);
	}
}
