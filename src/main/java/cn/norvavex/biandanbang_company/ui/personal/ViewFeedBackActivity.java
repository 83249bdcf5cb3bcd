/*
 * Sends the merchant's feedback text to the server and closes the screen once the server accepts
 * it. The click handler checks the trimmed text. sendFeedback then reads MerchantID from the
 * preferences, shows the shared loading dialog and posts through RequestUtil. Each callback
 * dismisses the dialog before doing anything else.
 */
package cn.norvavex.biandanbang_company.ui.personal;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.RequestUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.ToastUtils;
import cn.norvavex.biandanbang_company.utils.Utils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class ViewFeedBackActivity extends Activity implements View.OnClickListener {
	TextView title;
	private ImageView back;
	private RequestUtil requestUtil;
	@ViewInject(R.id.et_feedback)
	EditText et_feedback;
	@ViewInject(R.id.btn_feedback)
	Button btn_feedback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_feedback);
		ViewUtils.inject(this);
		requestUtil = new RequestUtil();
		title = (TextView) findViewById(R.id.tv_title);
		back = (ImageView) findViewById(R.id.iv_back);
		title.setText("意见反馈");
		back.setOnClickListener(this);
		btn_feedback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_feedback:
			// Trimming makes input of only spaces or line breaks count as empty, so no request
			// goes out.
			String content = et_feedback.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				Utils.showToast(this, "反馈内容不能为空");
			} else {
				sendFeedback(content);
			}
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void sendFeedback(String content) {
		// Read at send time rather than in onCreate. It is 0 when no MerchantID is stored.
		int merchantId = SpUtil.getSharedPreferences(this).getInt("MerchantID", 0);
		LoadingDialogUtil.show(this, R.string.waitting);
		String feedback = "{\"merchantId\":%d,\"content\":%s}";
		// JSONObject.quote supplies the surrounding quotes and escapes quotes and line breaks in
		// the text. Two typed lines a and b, for example, become "a\nb", so the inner JSON stays
		// well formed.
		String value = String.format(feedback, merchantId, JSONObject.quote(content));
		requestUtil.post(NetConstant.FeedbackOpinions_URL, value,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						LoadingDialogUtil.dismiss();
						try {
							JSONObject job = new JSONObject(info.result)
									.optJSONObject("FeedbackOpinionsResult");
							// The screen closes only on RecordStatus "1". On any other status the
							// text stays in the box and RecordRemark is shown, so the user can
							// send again.
							if (job.getString("RecordStatus").equals("1")) {
								Utils.showToast(ViewFeedBackActivity.this, "提交成功，感谢您的反馈");
								finish();
							} else {
								Utils.showToast(ViewFeedBackActivity.this, job.getString("RecordRemark"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LoadingDialogUtil.dismiss();
						// On a network failure the screen stays open with the typed text.
						ToastUtils.showWarnToast(R.string.no_connect);
					}
				});
	}
}
