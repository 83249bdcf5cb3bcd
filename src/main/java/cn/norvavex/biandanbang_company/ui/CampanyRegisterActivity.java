/*
 * Company sign-up screen that checks the form, requests an SMS code, then posts the registration,
 * with both network calls on background threads that report back through the handler on the UI
 * thread. A code request stores the phone under "isPhone" in SharedPreferences. Its reply fills
 * sms, and both are later compared against the form before Register may run. verifyData must run
 * before Register because it sets usercity, which the request body uses. onResume fills the city
 * from a "gpsLocation" preference entry and then clears it.
 */
package cn.norvavex.biandanbang_company.ui;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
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

public class CampanyRegisterActivity extends Activity implements View.OnClickListener {
	/**
	 * Message codes for the handler; it also uses -1 for a registration reply, -2 for a failed
	 * registration and -3 for a failed code request.
	 */
	protected static final int RESULT_IS_EXIST = 2;
	protected static final int RESULT_VERIFY_NUMBER = 1;
	boolean isPhone = Utils.isMobileNO("1684565463453");
	boolean isEmail = Utils.isEmail("dthtterge@trytryvv.com");
	boolean isnumber = Utils.isNumeric("564465");
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.iv_passward)
	Button iv_passward;
	@ViewInject(R.id.iv_sure_read)
	CheckBox read;
	//姓名
	@ViewInject(R.id.et_name)
	EditText name;
	@ViewInject(R.id.iv_back)
	ImageView iv_back;
	//手机号
	@ViewInject(R.id.et_phone)
	EditText phone_number;
	//密码
	@ViewInject(R.id.et_psd)
	EditText psd;
	//手机验证码
	@ViewInject(R.id.et_number)
	EditText number;
	@ViewInject(R.id.et_citys)
	TextView city;

	@ViewInject(R.id.iv_city)
	ImageView iv_city;
	//注册按钮
	@ViewInject(R.id.btn_regist)
	Button regist;

	/**
	 * Preferences from SpUtil; this screen reads and writes the "isPhone" and "gpsLocation" keys.
	 */
	private SharedPreferences sp;
	@ViewInject(R.id.iv_time)
	Button iv_time;
	@ViewInject(R.id.tv_time)
	Button tv_time;
	//协议
	@ViewInject(R.id.tv_xieyi)
	TextView tv_xieyi;

	@ViewInject(R.id.et_id_numbers)
	EditText idnumber;

	//提醒框
	private Toast toast;
	/**
	 * Code taken from the SMS reply's RecordRemark; it stays null until a reply parses, and
	 * verifyData then tells the user to request a code first.
	 */
	private String sms;
	/**
	 * City text captured by verifyData and read later by the Register thread.
	 */
	private String usercity;
	/**
	 * Kept so the -3 failure case can cancel the running countdown.
	 */
	private CountDownTimer timer;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campany_register);
		ViewUtils.inject(this);
		tv_title.setText("企业注册");
		sp =SpUtil.getSharedPreferences(this);
		// Input type 2 is InputType.TYPE_CLASS_NUMBER, giving a numeric keyboard for the phone and
		// code fields.
		phone_number.setInputType(2);
		number.setInputType(2);

		// iv_passward is not wired here; its click reaches getpsd through the @OnClick binding
		// applied by ViewUtils.inject.
		initClik();
	}

	public void initClik() {
		regist.setOnClickListener(this);
		iv_time.setOnClickListener(this);
		iv_city.setOnClickListener(this);
		tv_xieyi.setOnClickListener(this);
		iv_back.setOnClickListener(this);

	}


	/**
	 * Formats the fields into a JSON string and stores that string as the value of "obj", so the
	 * body is JSON holding JSON text, e.g.
	 * {"obj":"{\"phone\":\"13800000000\",\"password\":\"<md5>\",...}"}. The password is sent only
	 * as its MD5.
	 */
	private void Register() {

		new Thread(new Runnable() {
			private String phonestr;
			private String psdstra;

			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {

					phonestr = phone_number.getText().toString().trim();
					String namestr = name.getText().toString().trim();
					String psdstr = psd.getText().toString().trim();

					// Only the hash leaves the device.
					psdstra = Md5Util.md5(psdstr);

					String valueRegister = "{\"phone\":\"%s\",\"password\":\"%s\",\"realName\":\"%s\",\"area\":\"%s\"}";
					String value_1 = String.format(valueRegister, phonestr, psdstra, namestr, usercity);
					jsonobject.put("obj", value_1);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(NetConstant.ALL_URL + "Register");
				post.addHeader("Content-Type", "application/json;charset=UTF-8");
				StringEntity entity;
				try {
					entity = new StringEntity(jsonobject.toString(), "UTF-8");

					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					// Only status 200 passes the body on as -1; any other status or any exception
					// becomes -2.
					if (response.getStatusLine().getStatusCode() == 200) {// 成功访问url
						String strResult = EntityUtils.toString(response
								.getEntity());// 得到结果
						handler.obtainMessage(-1, strResult).sendToTarget();
					} else {
						handler.obtainMessage(-2).sendToTarget();
					}
				} catch (Exception e) {
					handler.obtainMessage(-2).sendToTarget();
					e.printStackTrace();
				}

			}
		}).start();
	}



	/**
	 * 验证用户输入的信息是否存在不完善
	 */
	private boolean verifyData() {
		// Stays false unless every check passes; each failed check shows one toast and skips the
		// rest, so the user sees only the first problem.
		boolean isPass=false;
		String phone_numberResult = phone_number.getText().toString().trim();
		String password = psd.getText().toString().trim();
		String username2 = name.getText().toString().trim();
		String numberSms = number.getText().toString().trim();
		String campanyNumber = idnumber.getText().toString().trim();

		String surenumber = number.getText().toString().trim();
		// Side effect: Register later sends this value as the area.
		usercity = city.getText().toString().trim();
		// 判空
		if (TextUtils.isEmpty(phone_numberResult)) {
			Utils.showNiceToast(this, "请填写您的手机号");
		}else if(TextUtils.isEmpty(campanyNumber)){
			Utils.showNiceToast(this, "请填写您的营业执照编号");

		}
		else if(!Utils.isIDCard(campanyNumber)) {
			Utils.showNiceToast(this, "请输入真实的营业执照编号");
		}

		else if (!(Utils.isMobileNO(phone_numberResult)&&phone_numberResult.length()==11)) {
			Utils.showNiceToast(this, "请输入真实的手机号");
		} else if (TextUtils.isEmpty(password)) {
			Utils.showNiceToast(this, "请填写您的密码");

		} else if (!Utils.isPsd(password)) {// 检验密码
			Utils.showNiceToast(this,
					"请输入4-16位字符作为密码");

		} else if (TextUtils.isEmpty(username2)) {
			Utils.showNiceToast(this, "请填写您的中文真实姓名");
		} else if (!(Utils.isUsername(username2))) {
			Utils.showNiceToast(this, "请输入2-6个中文的名字");
		} else if (TextUtils.isEmpty(usercity)) {
			Utils.showNiceToast(this, "请点击按钮 选择城市");
		} else if (TextUtils.isEmpty(surenumber)) {
			Utils.showNiceToast(this, "请输入您的手机验证码");
		} else if (!(Utils.isNumeric(surenumber))) {
			Utils.showNiceToast(this, "请输入4-6位数字验证码");
		} else if (sms != null && !sms.isEmpty()) {
			if (!number.getText().toString().trim().equals(sms))
				Utils.showNiceToast(this, numberSms+ "您的验证码输入有误，请核对后重输");
			else {
				if (!read.isChecked()) {
					Utils.showNiceToast(this, "请阅读扁担帮协议并勾选");
				} else {
					// Final completeness check before the form is accepted.
					if (TextUtils.isEmpty(phone_numberResult) || TextUtils.isEmpty(password)
							|| TextUtils.isEmpty(username2) || TextUtils.isEmpty(usercity)
							|| TextUtils.isEmpty(surenumber) || TextUtils.isEmpty(campanyNumber)
							|| (!read.isChecked())) {
						Utils.showNiceToast(this, "请将信息填写完整");

					} else {

						isPass = true;
					}

				}
			}


		} else if (sms == null || sms.isEmpty()) {
			Utils.showNiceToast(this, "请先获取手机验证码");
		} else {
			if (!read.isChecked()) {
				Utils.showNiceToast(this, "请阅读扁担帮协议并勾选");
			} else {
				if (TextUtils.isEmpty(phone_numberResult) || TextUtils.isEmpty(password)
						|| TextUtils.isEmpty(username2) || TextUtils.isEmpty(usercity)
						|| TextUtils.isEmpty(surenumber) || TextUtils.isEmpty(campanyNumber)
						|| (!read.isChecked())) {
					Utils.showNiceToast(this, "请将信息填写完整");

				} else {

					isPass = true;
				}

			}

		}
		return isPass;
	}

	/**
	 * Starts true, so the first tap on the eye button masks the password.
	 */
	private boolean isHidden = true;;

	/**
	 * Toggles the password between masked and plain text and shows the button only while the text
	 * is plain. Changing the transformation method can move the caret, so the selection is set
	 * back to the end of the text.
	 */
	@OnClick(R.id.iv_passward)
	public void getpsd(View v) {
		if (isHidden) {
			iv_passward.setVisibility(Button.INVISIBLE);

			psd.setTransformationMethod(PasswordTransformationMethod
					.getInstance());

		} else {

			psd.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());

			iv_passward.setVisibility(Button.VISIBLE);
		}
		isHidden = !isHidden;
		psd.postInvalidate();
		CharSequence charSequence = psd.getText();
		if (charSequence instanceof Spannable) {
			Spannable spanText = (Spannable) charSequence;
			Selection.setSelection(spanText, charSequence.length());
		}

	}

	/**
	 * Sends the code request and starts a 60-second countdown with 1-second ticks. For example, a
	 * tick with 45000 ms left shows 45; when it finishes, the send button returns.
	 */
	public void getTime() {
		getPhoneVerifyNumber();
		timer = new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Swaps the send button for the countdown label so no second request can start
				// mid-count.
				iv_time.setVisibility(Button.GONE);
				tv_time.setVisibility(TextView.VISIBLE);
				tv_time.setText(millisUntilFinished / 1000 + "秒后可重发");

			}

			@Override
			public void onFinish() {
				iv_time.setVisibility(Button.VISIBLE);
				tv_time.setVisibility(TextView.GONE);
				iv_time.setEnabled(true);
			}
		}.start();
	}


	@Override
	protected void onResume() {

		// Takes a city stored under "gpsLocation" and then overwrites that entry with null, so a
		// stored city is applied only once.
		String gpsLocation = sp.getString("gpsLocation", "");
		if (!TextUtils.isEmpty(gpsLocation)) {
			city.setText(new StringBuilder().append(gpsLocation));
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

				finish();
				break;

			// The countdown and request start only after isEditNumber accepts the phone.
			case R.id.iv_time:
				// 启动定时器 手机号输入完成就启动 点成已获取
				if (isEditNumber()) {
					getTime();
				}

				break;


			case R.id.iv_city:
				Intent intent = new Intent(CampanyRegisterActivity.this,
						ChoiceCitysAcitivity.class);
				// Opens the city chooser with the "iscity" extra.
				intent.putExtra("iscity", 98);
				startActivity(intent);
				break;

			case R.id.tv_xieyi:
				Utils.startActivity(CampanyRegisterActivity.this,
						WebAgreement.class);

				break;

			// Registration runs only if verifyData passes and the phone still matches the one the
			// code was sent to. If verifyData fails, control falls through to default, which only
			// breaks.
			case R.id.btn_regist:
				// 将用户的数据提交给服务器
				if (verifyData()) {
					if (isPhone()) {
						Register();
					}
					break;
				}

			default:
				break;
		}

	}
	/**
	 * 获取手机验证码
	 */
	private void getPhoneVerifyNumber() {
		// Stores the phone under "isPhone" before sending, so isPhone() can later catch a number
		// changed after the code request. The reply body is forwarded whatever its HTTP status;
		// only exceptions become -3.
		new Thread(new Runnable() {

			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					String phone_numberResult = phone_number.getText()
							.toString().trim();
					sp.edit().putString("isPhone", phone_numberResult).commit();
					String SendMsg = "{\"Phone\": \"%s\"}";
					String value_4 = String.format(SendMsg, phone_numberResult);
					jsonobject.put("obj", value_4);

				} catch (JSONException e1) {
					e1.printStackTrace();

				}
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(NetConstant.SendMsg_URL);
				post.addHeader("Content-Type", "application/json;charset=UTF-8");
				StringEntity entity;
				try {
					entity = new StringEntity(jsonobject.toString(), "UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					String strResult = EntityUtils
							.toString(response.getEntity());// 得到结果

					handler.obtainMessage(RESULT_VERIFY_NUMBER, strResult)
							.sendToTarget();
				} catch (Exception e) {
					handler.obtainMessage(-3).sendToTarget();
					e.printStackTrace();
				}

			}
		}).start();
	}

	/**
	 * 判断获取验证码的手机号和注册的手机号是否一致
	 */
	private boolean isPhone() {

		boolean ismark = true;
		// Defaults to "" when no code was ever requested, so any entered phone then fails the
		// match.
		String savephone = sp.getString("isPhone", "");
		String phone_end = phone_number.getText().toString().trim();

		if (!savephone.equals(phone_end)) {
			Utils.showNiceToast(this, "请保持获取验证码的手机号与您要注册的手机号一致");
			ismark = false;

		}
		return ismark;

	}

	/**
	 * Created while the activity is built on the UI thread, so handleMessage runs there and may
	 * touch views and fields set by the worker threads.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				//获取手机验证码
				case RESULT_VERIFY_NUMBER:
					String result02 = (String) msg.obj;
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(result02);

						// If the reply lacks SendMsgResult or RecordRemark, the exception is only
						// logged and sms keeps its old value; the "code sent" toast is skipped.
						sms = jsonObject.getJSONObject("SendMsgResult").getString("RecordRemark");
						Toast.makeText(CampanyRegisterActivity.this, "验证码已经发送啦~", Toast.LENGTH_SHORT).show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Log.i("qq", "-----" + result02);
					break;
				// 注册结果
				case -1:
					String result = (String) msg.obj;
					try {
						String phone_numberResult = phone_number.getText().toString().trim();
						JSONObject jsonObject1 = new JSONObject(result);
						// RecordStatus "1" opens the login screen and closes this one. Status "0",
						// or a remark matching the already-registered text for this phone, shows
						// the taken-number toast; any other status shows nothing.
						String recordStatus = jsonObject1.getJSONObject("RegisterResult").getString("RecordStatus");
						String registMessage = jsonObject1.getJSONObject("RegisterResult").getString("RecordRemark");

						if (recordStatus.equals("1")) {
							sp = SpUtil.getSharedPreferences(CampanyRegisterActivity.this);
							Toast.makeText(CampanyRegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
							Utils.startActivity(CampanyRegisterActivity.this, LoginActivity.class);
							CampanyRegisterActivity.this.finish();
						} else if (registMessage.equals("手机号码" + phone_numberResult + "已经被注册！") || recordStatus.equals("0")) {
							Toast.makeText(CampanyRegisterActivity.this, "你的号码已被注册咯~~~", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				// 注册请求失败
				case -2:
					Toast.makeText(CampanyRegisterActivity.this, "注册失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
					break;
				// 获取验证码请求失败
				case -3:
					// Stops the countdown and brings the send button back so the user can retry at
					// once.
					if (timer != null) {
						timer.cancel();
					}
					iv_time.setVisibility(Button.VISIBLE);
					tv_time.setVisibility(TextView.GONE);
					Toast.makeText(CampanyRegisterActivity.this, "验证码获取失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

	/**
	 * Applies the same phone rule as verifyData (not empty, isMobileNO, 11 characters), but uses
	 * Utils.showToast for its messages.
	 */
	private boolean isEditNumber() {
		boolean isPword = false;
		String phone_numberResult = phone_number.getText().toString().trim();
		if (TextUtils.isEmpty(phone_numberResult)) {
			Utils.showToast(this, "请输入手机号");
		} else if (Utils.isMobileNO(phone_numberResult)&&phone_numberResult.length()==11) {
			isPword = true;

		} else {
			Utils.showToast(this, "请输入真实的手机号");
		}
		return isPword;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.finish();
	}





}
