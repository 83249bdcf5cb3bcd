/*
 * Collects a personal user's phone number, password, real name, city and SMS code, checks them on
 * the device, then posts a registration request on a background thread. Tapping the code button
 * validates the phone in isEditNumber, then getTime calls getPhoneVerifyNumber, which saves the
 * phone under "isPhone" and posts it to SendMsg_URL. The handler stores the reply's RecordRemark
 * in sms. Tapping register runs verifyData, which compares the typed code with sms, then isPhone,
 * which compares the current phone with the saved one, and only then Register. Worker threads send
 * their replies back to the main thread as handler messages tagged -1, 1 or RESULT_VERIFY_NUMBER.
 */
package cn.norvavex.biandanbang_company.ui;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.ui.webview.WebAgreement;
import cn.norvavex.biandanbang_company.utils.Md5Util;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.Utils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalRegisterActivity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.et_tell)
	EditText phone_number;
	@ViewInject(R.id.iv_time)
	Button iv_time;
	@ViewInject(R.id.et_psd)
	EditText psd;
	@ViewInject(R.id.et_name)
	EditText name;
	@ViewInject(R.id.et_verify)
	EditText number;
	@ViewInject(R.id.iv_sure_read)
	CheckBox read;
	private String phonestr;
	private SharedPreferences sp;
	/**
	 * Holds the MD5 hash of the trimmed password, written by the Register worker thread just
	 * before the request body is built.
	 */
	private String psdstr;
	/**
	 * These are message codes for handler. The value 2 tags the SMS-send reply, and the value 1
	 * equals the literal that VerifyPhoneNumber sends.
	 */
	protected static final int RESULT_OK_OTHER = 0;
	protected static final int RESULT_IS_EXIST = 1;
	protected static final int RESULT_VERIFY_NUMBER = 2;
	@ViewInject(R.id.iv_back)
	ImageView iv_back;
	@ViewInject(R.id.iv_passward)
	Button iv_passward;
	@ViewInject(R.id.tv_time)
	Button tv_time;
	@ViewInject(R.id.btn_regist)
	Button regist;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.tv_xieyi)
	TextView tv_xieyi;
	private Editable ss;
	boolean isPhone = Utils.isMobileNO("1684565463453");
	boolean isEmail = Utils.isEmail("someone@mail.example");
	boolean isnumber = Utils.isNumeric("564465");

	@ViewInject(R.id.personal_city)
	TextView city;
	@ViewInject(R.id.iv_city)
	ImageView iv_city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// sp must be set here because onResume reads it right after onCreate returns.
		sp = SpUtil.getSharedPreferences(this);
		setContentView(R.layout.activity_personal_register_test);
		// Injection must follow setContentView and come before any field use, otherwise every
		// @ViewInject field is still null.
		ViewUtils.inject(this);
		tv_title.setText("个人用户注册");
		initClik();
		// 手机键盘的输入类型
		phone_number.setInputType(InputType.TYPE_CLASS_NUMBER);
		number.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	// 点击事件
	public void initClik() {
		// 点击注册
		regist.setOnClickListener(this);
		// 点击获取验证码
		iv_time.setOnClickListener(this);
		// 点击阅读协议
		tv_xieyi.setOnClickListener(this);
		// 点击返回
		iv_back.setOnClickListener(this);
	}

	/**
	 * 向服务器发送注册的信息
	 */
	// 发送网络请求
	private void Register() {
		// The three input fields are read on the worker thread at send time, so the values sent
		// are whatever the fields hold at that moment.
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					String phonestrs = phone_number.getText().toString()
							.trim();
					String psdstrs = psd.getText().toString()
							.trim();
					String namestr = name.getText().toString().trim();
					// Only the MD5 hash of the password leaves the device. Because it is stored in
					// psdstr, the field changes each time a registration is sent.
					psdstr = Md5Util.md5(psdstrs);
					// 通过json 字符串发送数据
					String valueRegister = "{\"phone\":\"%s\",\"password\":\"%s\",\"realName\":\"%s\",\"area\":\"%s\"}";
					String registJson = String.format(valueRegister, phonestrs,
							psdstr, namestr, usercitys);
					jsonobject.put("obj", registJson);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(NetConstant.ALL_URL + "Register");
				post.addHeader("Content-Type", "application/json;charset=UTF-8");
				try {
					StringEntity entity = new StringEntity(jsonobject
							.toString(), "UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					// Only a 200 reply reaches the handler. Any other status, or an exception,
					// sends no message, so the screen shows nothing.
					if (response.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(response
								.getEntity());
						handler.obtainMessage(-1, strResult)
								.sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 验证数据
	 */
	private String usercitys;

	/**
	 * Runs the checks in a fixed order and shows a toast for the first one that fails. It returns
	 * true only when every check passes. As a side effect it stores the chosen city in usercitys,
	 * which Register later sends.
	 */
	private boolean verifyData() {
		boolean flag = false;
		// 手机号
		String phone_numberResult = phone_number.getText().toString().trim();
		// 密码
		String password = psd.getText().toString().trim();
		// 姓名
		String username = name.getText().toString().trim();
		// 验证码
		String numberSms = number.getText().toString().trim();
		// 所在城市
		usercitys = city.getText().toString().trim();
		// 点击验证码保存的手机号
		sp = SpUtil.getSharedPreferences(PersonalRegisterActivity.this);
		if (TextUtils.isEmpty(phone_numberResult)) {
			Utils.showNiceToast(PersonalRegisterActivity.this, "请填写您的手机号");
		} else if (Utils.isMobileNO(phone_numberResult)) {
			// The phone must both pass Utils.isMobileNO and be exactly 11 characters long after
			// trimming.
			if (phone_numberResult.length() == 11) {
				if (TextUtils.isEmpty(password)) {
					Utils.showNiceToast(PersonalRegisterActivity.this, "请填写您的密码");
				} else if (!Utils.isPsd(password)) {
					Utils.showNiceToast(PersonalRegisterActivity.this, "请输入4-16位字符作为密码");
				} else if (TextUtils.isEmpty(username)) {
					Utils.showNiceToast(PersonalRegisterActivity.this,
							"请填写您的中文真实姓名");
				} else if (!Utils.isUsername(username)) {
					Utils.showNiceToast(PersonalRegisterActivity.this,
							"请输入2-6个中文的名字");
				} else if (TextUtils.isEmpty(usercitys)) {
					Utils.showNiceToast(PersonalRegisterActivity.this,
							"请点击按钮 选择城市");
				} else if (TextUtils.isEmpty(numberSms)) {
					Utils.showNiceToast(PersonalRegisterActivity.this,
							"请输入您的手机验证码");
				} else if (!Utils.isNumeric(numberSms)) {
					Utils.showNiceToast(PersonalRegisterActivity.this,
							"请输入4-6位数字验证码");
				} else if (!(sms == null) && (numberSms.equals(sms))) {
					if (!read.isChecked()) {
						Utils.showNiceToast(PersonalRegisterActivity.this,
								"请阅读扁担帮协议并勾选");
					} else if (TextUtils.isEmpty(phone_numberResult)
							|| TextUtils.isEmpty(password)
							|| TextUtils.isEmpty(username)
							|| TextUtils.isEmpty(usercitys)
							|| TextUtils.isEmpty(numberSms) || !read.isChecked()) {
						Utils.showNiceToast(PersonalRegisterActivity.this,
								"请将信息填写完整");
					} else {
						flag = true;
					}
				} else {
					// The typed code is put in front of the message, so entering 1234 shows
					// "1234您的验证码输入有误，请核对后重输".
					Utils.showNiceToast(PersonalRegisterActivity.this, numberSms
							+ "您的验证码输入有误，请核对后重输");
				}
			} else {
				Utils.showNiceToast(PersonalRegisterActivity.this, "请输入真实的手机号");
			}

		} else {
			Utils.showNiceToast(PersonalRegisterActivity.this, "请输入真实的手机号");
		}
		return flag;
	}

	/**
	 * Compares the field with the phone saved when the code was last requested. The default is "",
	 * so if no code was ever requested, any non-empty phone fails. If a code is requested for one
	 * number and the field is then changed, registration stops here.
	 */
	private boolean isPhone() {
		String savedPhone = sp.getString("isPhone", "");
		String phone_end = phone_number.getText().toString().trim();
		boolean flag = false;
		if (!savedPhone.equals(phone_end)) {
			Utils.showNiceToast(PersonalRegisterActivity.this, "请保持获取验证码的手机号与您要注册的手机号一致");
		} else {
			flag = true;
		}
		return flag;
	}

	// 加密密码明文显示
	@OnClick(R.id.iv_passward)
	public void getpsd(View v) {
		// isHidden starts as true, so the first tap masks the password and hides iv_passward. The
		// second tap shows the plain text and makes iv_passward visible again, and the taps keep
		// alternating after that.
		if (isHidden) {
			iv_passward.setVisibility(View.INVISIBLE);
			psd.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		} else {
			psd.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
			iv_passward.setVisibility(View.VISIBLE);
		}

		isHidden = !isHidden;
		psd.postInvalidate();
		// 切换后将EditText光标置于末尾
		CharSequence charSequence = psd.getText();
		if (charSequence instanceof Spannable) {
			Spannable spanText = (Spannable) charSequence;
			Selection.setSelection(spanText, charSequence.length());
		}
	}

	@OnClick(R.id.iv_city)
	public void goCity(View v) {
		// The city picker is started without asking for a result. This screen instead picks up a
		// chosen location from preferences in onResume.
		Intent intent = new Intent(this, ChoiceCitysAcitivity.class);
		intent.putExtra("iscity", 99);
		startActivity(intent);

	}

	@OnClick(R.id.iv_sure_read)
	@SuppressLint("ShowToast")
	public void sureRead(View view) {
		Toast.makeText(PersonalRegisterActivity.this, "", Toast.LENGTH_SHORT);
	}

	/**
	 * Set only by the SMS-send reply in the handler. It stays null until such a reply has been
	 * parsed.
	 */
	private String sms;

	/**
	 * Posts to the same Register endpoint as Register, but fills in only the phone, leaving
	 * password, name and area empty. The reply is delivered to handler case 1.
	 */
	private void VerifyPhoneNumber(final Editable s) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					String phone_numberResult = phone_number.getText()
							.toString().trim();
					// 通过json 字符串发送数据
					String psdstr = "";
					String namestr = "";
					String usercity = "";
					String valueRegister = "{\"phone\":\"%s\",\"password\":\"%s\",\"realName\":\"%s\",\"area\":\"%s\"}";
					String value = String.format(valueRegister,
							phone_numberResult, psdstr, namestr, usercity);
					jsonobject.put("obj", value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(NetConstant.ALL_URL + "Register");
				post.addHeader("Content-Type", "application/json;charset=UTF-8");
				try {
					StringEntity entity = new StringEntity(jsonobject
							.toString(), "UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					String strResult = EntityUtils
							.toString(response.getEntity());
					handler.obtainMessage(1, strResult).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 获取手机短信验证码
	 */
	private void getPhoneVerifyNumber() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					String phone_numberResult = phone_number.getText()
							.toString().trim();
					// The phone is saved before the request is sent, so isPhone can later compare
					// against the number the code was requested for. commit writes synchronously,
					// which is acceptable here because this runs off the main thread.
					sp.edit().putString("isPhone", phone_numberResult)
							.commit();
					// 通过json 字符串发送数据
					String SendMsg = "{\"Phone\": \"%s\"}";
					String sendMsgJson = String.format(SendMsg,
							phone_numberResult);
					jsonobject.put("obj", sendMsgJson);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(NetConstant.SendMsg_URL);
				post.addHeader("Content-Type", "application/json;charset=UTF-8");
				try {
					StringEntity entity = new StringEntity(jsonobject
							.toString(), "UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					String strResult = EntityUtils
							.toString(response.getEntity());
					// Unlike Register, this forwards the reply body whatever the HTTP status is.
					handler.obtainMessage(RESULT_VERIFY_NUMBER, strResult)
							.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Created during activity construction on the main thread, so handleMessage runs on the UI
	 * thread and can touch views and show toasts.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String result01 = (String) msg.obj;
				String registMessage;
				try {

					// Reads SendMsgResult.RecordRemark. A reply without these keys throws
					// JSONException, which is printed and ignored.
					JSONObject jsonObject = new JSONObject(result01);
					JSONObject record = jsonObject
							.getJSONObject("SendMsgResult");
					registMessage = record.getString("RecordRemark");
					if (registMessage.equals("手机号码" + phonestr + "已经被注册！")) {
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("qq", "-----" + result01);
				break;
			case RESULT_VERIFY_NUMBER:
				String result02 = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(result02);
					JSONObject json = jsonObject.getJSONObject("SendMsgResult");
					String jsons = json.getString("RecordRemark");
					// The stored text becomes the value that verifyData requires the typed code to
					// match.
					sms = jsons;
					Toast.makeText(PersonalRegisterActivity.this, "验证码已经发送啦~",
							Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 响应中含验证码，不写入日志
				Log.i("qq", "-----");
				break;
			case -1:
				String result = (String) msg.obj;
				String isRegister;
				try {
					// The phone is read when the reply is handled, not when the request was sent,
					// so editing the field in between changes this comparison.
					String phone_numberResult = phone_number.getText()
							.toString().trim();
					JSONObject jsonObject = new JSONObject(result);
					JSONObject object = jsonObject
							.getJSONObject("RegisterResult");
					String string = object.getString("RecordStatus");
					isRegister = object.getString("RecordRemark");
					// RecordStatus "1" means success: go to LoginActivity and close this screen. A
					// remark of "手机号码<phone>已经被注册！" or a status of "0" shows the
					// already-registered toast. Any other reply shows nothing.
					if (string.equals("1")) {
						sp = SpUtil.getSharedPreferences(PersonalRegisterActivity.this);
						Toast.makeText(PersonalRegisterActivity.this, "注册成功", Toast.LENGTH_SHORT)
								.show(); // 注册成功返回登陆界面
						Utils.startActivity(PersonalRegisterActivity.this, LoginActivity.class);
						PersonalRegisterActivity.this.finish();
					} else if (isRegister.equals("手机号码" + phone_numberResult
							+ "已经被注册！")) {
						Toast.makeText(PersonalRegisterActivity.this,
								"你的号码已被注册咯~~~", Toast.LENGTH_SHORT).show();
					} else if (string.equals("0")) {
						Toast.makeText(PersonalRegisterActivity.this,
								"你的号码已被注册咯~~~", Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			// case -1 has no break and falls into default, which only breaks, so the fall-through
			// changes nothing.
			default:
				break;
			}
		}
	};

	private Toast toast;

	/**
	 * true means the next tap of iv_passward will mask the password.
	 */
	private boolean isHidden = true;

	// 输入满11位手机号后向服务器校验
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Fires only when the length is exactly 11, so typing a twelfth digit does nothing,
			// and deleting back to 11 digits fires another check.
			if (s.length() == 11) {
				ss = s;
				VerifyPhoneNumber(s);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.finish();
	};

	@Override
	protected void onResume() {
		// A null saved value means no location is waiting. Writing null with putString removes the
		// key, so each saved location fills the city field only once.
		String savedLocation = sp.getString("gpsLocation", null);
		if (savedLocation != null) {
			city.setText(new StringBuilder().append(savedLocation).toString());
			sp.edit().putString("gpsLocation", null).commit();
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			if (toast != null) {
				toast.cancel();
			}
			PersonalRegisterActivity.this.finish();
			break;
		case R.id.iv_time:
			// A code is requested only for a phone that passes the same format and length rules as
			// verifyData.
			if (isEditNumber()) {
				getTime();
			}
			break;
		case R.id.tv_xieyi:
			Utils.startActivity(PersonalRegisterActivity.this,
					WebAgreement.class);
			break;
		case R.id.btn_regist:
			// verifyData must run first, because it fills usercitys, which Register sends.
			if (verifyData()) {
				if (isPhone()) {
					Register();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码 验证输入的电话是否正确
	 */
	private boolean isEditNumber() {
		// Uses the same empty, format and 11-character rules as verifyData, but reports problems
		// through Utils.showToast.
		boolean flag = false;
		String phone_numberResult = phone_number.getText().toString().trim();
		if (TextUtils.isEmpty(phone_numberResult)) {
			Utils.showToast(this, "请输入手机号");
		} else if (Utils.isMobileNO(phone_numberResult)) {
			if (phone_numberResult.length() == 11) {
				flag = true;
			} else {
				Utils.showToast(this, "请输入真实的手机号");
			}
		} else {
			Utils.showToast(this, "请输入真实的手机号");
		}
		return flag;
	}

	/**
	 * 点击获取验证码后调用的定时器方法
	 */
	public void getTime() {
		getPhoneVerifyNumber(); // 去网络请求获取验证码方法
		// Runs for 60000 ms and ticks every 1000 ms. For example, with 42950 ms left the label
		// reads "42秒后可重发". iv_time stays hidden while the countdown runs, which blocks a second
		// request until onFinish shows it again.
		new CountDownTimer(60000, 1000) {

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

}
