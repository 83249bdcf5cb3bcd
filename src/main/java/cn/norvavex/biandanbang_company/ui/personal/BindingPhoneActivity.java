/*
 * Changes the merchant's bound phone number using two SMS codes. getTime sends a code to either
 * the stored number ("phone_numberResult") or a validated new number, posting from a worker
 * thread. The main-thread handler then keeps the returned code in sms, and also in smsOld when the
 * target was the bound number. Saving checks both typed codes against these kept values before
 * goBind posts the new number to UpdatePhone_URL. The handler's -1 branch stores the new number in
 * preferences when RecordStatus is "1". Because sms holds only the latest code, the new-number
 * code must be requested after the old one.
 */
package cn.norvavex.biandanbang_company.ui.personal;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.customview.ClearEditText;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.Utils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BindingPhoneActivity extends Activity implements View.OnClickListener {
	TextView title;
	private ImageView back;
	private SharedPreferences sp;
	private int MerchantID;
	private String bindedPhone;
	private TextView binded_phone_show;
	private ClearEditText nick_name;
	@ViewInject(R.id.again_bind)
	EditText new_phone;
	@ViewInject(R.id.et_verify_new)
	EditText et_verify_new;
	private EditText et_verify_old;
	// 确定
	@ViewInject(R.id.iv_save)
	ImageView save;
	@ViewInject(R.id.iv_cancel)
	ImageView cancel;
	/**
	 * The handler's what code for SMS-send responses; goBind's update result uses -1 instead.
	 */
	protected static final int RESULT_VERIFY_NUMBER = 0;
	private String sms;
	// 原手机号的验证码(sms 存的是最近一次发送的)
	private String smsOld;
	private String verify_number_old;
	private String verify_number_new;
	private String new_number;
	@ViewInject(R.id.iv_time)
	Button iv_time;
	@ViewInject(R.id.tv_time)
	Button tv_time;
	@ViewInject(R.id.iv_time01)
	Button iv_time01;
	@ViewInject(R.id.tv_time01)
	Button tv_time01;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_phone);
		ViewUtils.inject(this);
		title = (TextView) findViewById(R.id.tv_title);
		back = (ImageView) findViewById(R.id.iv_back);
		binded_phone_show = (TextView) findViewById(R.id.binded_phone_show_);
		et_verify_old = (EditText) findViewById(R.id.et_verify_old);

		init();
		initClick();
	}

	private void initClick() {
		back.setOnClickListener(this);
		iv_time.setOnClickListener(this);
		iv_time01.setOnClickListener(this);
		save.setOnClickListener(this);
		cancel.setOnClickListener(this);

	}

	/** 初始化显示画面 **/
	private void init() {
		title.setText("绑定手机号");
		sp = SpUtil.getSharedPreferences(this);
		MerchantID = sp.getInt("MerchantID", 0);
		// Empty when no number was stored; this string is both shown and used as the old number
		// for the first code.
		bindedPhone = sp.getString("phone_numberResult", "");
		binded_phone_show.setText(bindedPhone);
		// Moves the cursor to the end of any text already in the two code fields.
		CharSequence charSequence = et_verify_old.getText();
		CharSequence charSequence01 = et_verify_new.getText();
		if (charSequence instanceof Spannable) {
			Spannable spanText = (Spannable) charSequence;
			Selection.setSelection(spanText, charSequence.length());
		}
		if (charSequence01 instanceof Spannable) {
			Spannable spanText01 = (Spannable) charSequence01;
			Selection.setSelection(spanText01, charSequence01.length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_time:
			getTime(bindedPhone);
			break;
		case R.id.iv_time01:
			// isNewNumber also stores the trimmed input in new_number, which getTime then sends
			// the code to.
			if (isNewNumber()) {
				getTime(new_number);
			}
			break;
		case R.id.iv_save:
			if (isEditNumber()) {
				goBind();
			}
			break;
		case R.id.iv_cancel:
			finish();
			break;
		}
	}

	public void getTime(String number) {
		getPhoneVerifyNumber(number);
		// Counts down 60000 ms in 1000 ms ticks. Integer division gives the label, so 58999 ms
		// left shows "58秒后可重发".
		new CountDownTimer(1 * 60 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				iv_time.setVisibility(View.GONE);
				tv_time.setVisibility(View.VISIBLE);
				tv_time.setText(millisUntilFinished / 1000 + "秒后可重发");
			}

			@Override
			public void onFinish() {
				iv_time.setVisibility(View.VISIBLE);
				tv_time.setVisibility(View.GONE);
				iv_time.setEnabled(true);

			}
		}.start();
	}

	// 获取验证码
	private void getPhoneVerifyNumber(final String number) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					// The phone JSON is placed as a string under "obj", so the body is an outer
					// object whose "obj" value is the escaped inner JSON.
					String SendMsg = "{\"Phone\": \"%s\"}";
					String value = String.format(SendMsg, number);
					jsonobject.put("obj", value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(
						NetConstant.SendMsg_URL);
				post.addHeader("Content-Type", "application/json;charset=UTF-8");
				try {
					StringEntity entity = new StringEntity(jsonobject
							.toString(), "UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					if (response.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(response
								.getEntity());
						// arg1 is 1 when the number is the bound one, so the handler knows to copy
						// the code into smsOld. A non-200 status or an exception sends nothing,
						// which leaves sms unchanged and shows no toast.
						handler.obtainMessage(RESULT_VERIFY_NUMBER, number.equals(bindedPhone) ? 1 : 0, 0, strResult)
								.sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private boolean isNewNumber() {
		boolean result = false;
		new_number = new_phone.getText().toString().trim();
		if (TextUtils.isEmpty(new_number)) {
			Utils.showToast(this, "请输入手机号");
		} else if (!Utils.isMobileNO(new_number) || new_number.length() != 11) {
			Utils.showToast(this, "请输入真实的手机号");
		} else if (new_number.equals(bindedPhone)) {
			Utils.showToast(this, "请确保新的手机号与原手机号不同");
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * The old code is compared with smsOld and the new code with sms. If a code was never
	 * received, the kept value is null, equals returns false, and the mismatch toast appears. The
	 * first failing check decides the toast.
	 */
	private boolean isEditNumber() {
		boolean result = false;
		new_number = new_phone.getText().toString().trim();
		verify_number_old = et_verify_old.getText().toString().trim();
		verify_number_new = et_verify_new.getText().toString().trim();
		if (TextUtils.isEmpty(verify_number_old)) {
			Utils.showToast(this, "请输入手机验证码");
		} else if (!verify_number_old.equals(smsOld)) {
			Utils.showNiceToast(this, verify_number_old + "您的验证码输入有误，请核对后重输");
		} else if (TextUtils.isEmpty(new_number)) {
			Utils.showToast(this, "请输入手机号");
		} else if (TextUtils.isEmpty(verify_number_new)) {
			Utils.showToast(this, "请输入手机验证码");
		} else if (!Utils.isMobileNO(new_number) || new_number.length() != 11) {
			Utils.showToast(this, "请输入真实的手机号");
		} else if (new_number.equals(bindedPhone)) {
			Utils.showToast(this, "请确保新的手机号与原手机号不同");
		} else if (!verify_number_new.equals(sms)) {
			Utils.showNiceToast(this, verify_number_new + "您的验证码输入有误，请核对后重输");
		} else if (verify_number_old.isEmpty() || new_number.isEmpty()
				|| verify_number_new.isEmpty()) {
			Utils.showToast(this, "请将信息填写完整");
		} else {
			result = true;
		}
		return result;
	}

	private void goBind() {
		LoadingDialogUtil.show(this, R.string.waitting);
		// Keeps the waiting dialog from closing on an outside touch while the update request runs.
		LoadingDialogUtil.setCanceledOnTouchOutside(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					String orderSuccess = "{\"merchantId\":%d,\"phone\":\"%s\"}";
					String value = String.format(orderSuccess, MerchantID,
							new_number);
					jsonobject.put("obj", value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(
						NetConstant.UpdatePhone_URL);
				post.addHeader("Content-Type", "application/json;charset=UTF-8");
				try {
					StringEntity entity = new StringEntity(jsonobject
							.toString(), "UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					if (response.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(response
								.getEntity());
						// On HTTP 200 the body goes to the handler as what -1, and the return
						// skips the failure toast. Any other status or an exception falls through
						// to it.
						handler.obtainMessage(-1, strResult).sendToTarget();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Posting through the handler runs the dismiss and toast on the main thread, since
				// they cannot run on this worker thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						LoadingDialogUtil.dismiss();
						Utils.showNiceToast(BindingPhoneActivity.this, "绑定手机号失败，请稍后重试");
					}
				});
			}
		}).start();
	}

	/**
	 * Applies the same three checks as isNewNumber and likewise stores new_number.
	 */
	private boolean EditNumber() {
		boolean result = false;
		new_number = new_phone.getText().toString().trim();
		if (TextUtils.isEmpty(new_number)) {
			Utils.showToast(this, "请输入手机号");
		} else if (!Utils.isMobileNO(new_number) || new_number.length() != 11) {
			Utils.showToast(this, "请输入真实的手机号");
		} else if (new_number.equals(bindedPhone)) {
			Utils.showToast(this, "请确保新的手机号与原手机号不同");
		} else {
			result = true;
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		finish();
		super.onDestroy();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESULT_VERIFY_NUMBER:
				String result02 = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(result02);
					// The code is read from SendMsgResult.RecordRemark. If parsing fails, sms
					// keeps its previous value and no toast is shown, but the raw response is
					// still logged.
					sms = jsonObject.getJSONObject("SendMsgResult").getString(
							"RecordRemark");
					if (msg.arg1 == 1) {
						smsOld = sms;
					}
					Toast.makeText(BindingPhoneActivity.this, "验证码已经发送啦~",
							Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("xdx", "-----" + result02);
				break;
			case -1:
				String result = (String) msg.obj;
				Log.i("xxx", result);
				JSONObject job;
				try {
					job = new JSONObject(result)
							.optJSONObject("UpdatePhoneResult");
					job.getString("RecordRemark");
					// RecordStatus is compared as the string "1". On success the new number
					// replaces "phone_numberResult" in preferences, so the next visit shows it; on
					// failure the server's RecordRemark is shown.
					if (job.getString("RecordStatus").equals("1")) {
						LoadingDialogUtil.show(BindingPhoneActivity.this,
								R.string.handle_ok);
						LoadingDialogUtil.dismiss();
						sp.edit().putString("phone_numberResult",new_number).commit();
					} else {
						LoadingDialogUtil.dismiss();
						Utils.showNiceToast(BindingPhoneActivity.this, job.getString("RecordRemark"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}

	};
}
