/*
 * Handles a company's sign-up screen: it requests an SMS code for the typed phone number, checks
 * the form, and posts the registration to the server. Tapping the code button validates the
 * number, starts a 60-second countdown and sends the code request on a worker thread. That thread
 * stores the number under "isPhone" in shared preferences, and the handler keeps the server's
 * RecordRemark in sms. Tapping register runs verifyData, which compares the typed code with sms,
 * and then isPhone, which compares the current number with the stored one; only then does Register
 * post the form. The handler reads the register reply and, on status "1", opens the login screen
 * and closes this one.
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
import android.text.InputType;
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

/**
 * 企业->注册
 *
 */
public class CompanyRegisterActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.iv_back)
	ImageView iv_back;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.et_phone)
	EditText phone_number; // 手机号码
	@ViewInject(R.id.et_number)
	EditText number;// 验证码
	@ViewInject(R.id.et_psd)
	EditText psd;// 设置密码
	@ViewInject(R.id.et_id_numbers)
	EditText idnumber;// 营业执照
	@ViewInject(R.id.et_name)
	EditText name;
	@ViewInject(R.id.et_citys)
	TextView city;// 城市
	@ViewInject(R.id.iv_city)
	ImageView iv_city;// 城市
	@ViewInject(R.id.btn_regist)
	Button regist;// 注册提交按钮
	@ViewInject(R.id.iv_time)
	Button iv_time;// 验证码
	@ViewInject(R.id.iv_sure_read)
	CheckBox read;// 勾选
	@ViewInject(R.id.tv_xieyi)
	TextView tv_xieyi;// 协议
	@ViewInject(R.id.iv_passward)
	Button iv_passward;
	@ViewInject(R.id.tv_time)
	Button tv_time;
	private String sms;

	protected static final int RESULT_VERIFY_NUMBER = 1; // 电话验证码
	protected static final int RESULT_IS_EXIST = 2;
	
	private Toast toast;
	private String usercity;

	boolean isPhone = Utils.isMobileNO("1684565463453");
	boolean isEmail = Utils.isEmail("dthtterge@trytryvv.com");

	boolean isnumber = Utils.isNumeric("564465");

	private SharedPreferences sp;

	/**
	 * Created while the activity is constructed, so the no-argument Handler binds to the UI
	 * thread's looper. The worker threads hand their response strings to it, and views can then be
	 * touched safely.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESULT_VERIFY_NUMBER: // 发送验证码接口返回结果
				String result02 = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(result02);
					//提示是否发送成功
					JSONObject RegisterResult = jsonObject.getJSONObject("SendMsgResult");
					// Keeps the server's RecordRemark as the expected code, and verifyData
					// compares the typed code against it. Until a reply arrives, sms stays null
					// and registration is refused.
					sms = RegisterResult.getString("RecordRemark");
					Toast.makeText(CompanyRegisterActivity.this, "验证码已经发送啦~", 0).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("qq", "-----");
				break;
			// The Register thread posts its reply with what = -1, which is why this case is
			// separate from RESULT_VERIFY_NUMBER.
			case -1: // 注册接口返回的数据
				String result = (String) msg.obj;
				try {
					
					String phone_numberResult = phone_number.getText().toString().trim();
					JSONObject jsonObject = new JSONObject(result);
					JSONObject RegisterResult = jsonObject.getJSONObject("RegisterResult");
					String recordStatus = RegisterResult.getString("RecordStatus");
					String registMessage = RegisterResult.getString("RecordRemark");
					// Status "1" means success. The branch below shows the "already registered"
					// toast when the remark matches that exact text for this number or when status
					// is "0". Any other status shows nothing.
					if(recordStatus.equals("1")){
						sp = SpUtil.getSharedPreferences(CompanyRegisterActivity.this);
						Toast.makeText(CompanyRegisterActivity.this, "注册成功", 0).show();
						
						
						
						Utils.startActivity(CompanyRegisterActivity.this, LoginActivity.class);
						CompanyRegisterActivity.this.finish();
					}else if(registMessage.equals("手机号码"+phone_numberResult+"已经被注册！") || recordStatus.equals("0")){
						Toast.makeText(CompanyRegisterActivity.this, "你的号码已被注册咯~~~", 0).show();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campany_register);
		// Must run before any injected field is used, because tv_title and the other @ViewInject
		// fields stay null until then. It also wires getpsd through its @OnClick annotation, which
		// is why iv_passward is not in initClik.
		ViewUtils.inject(this);
		tv_title.setText("企业注册");
		sp = SpUtil.getSharedPreferences(this);
		phone_number.setInputType(InputType.TYPE_CLASS_NUMBER);
		number.setInputType(InputType.TYPE_CLASS_NUMBER);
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
	 * 注册接口
	 */
	private void Register() {
		// Networking runs off the main thread, because Android rejects network calls on the UI
		// thread. The result comes back through handler.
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
					 // Only the Md5Util.md5 digest of the trimmed password is sent, never the
					 // typed text.
					 psdstra = Md5Util.md5(psdstr);
					String valueRegister = "{\"phone\":\"%s\",\"password\":\"%s\",\"realName\":\"%s\",\"area\":\"%s\"}";
					String value_1 = String.format(valueRegister, phonestr, psdstra, namestr, usercity);
					// The inner JSON goes in as a string under "obj", so the body is
					// double-encoded, for example {"obj":"{\"phone\":\"13800000000\",...}"}.
					jsonobject.put("obj", value_1);

				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(NetConstant.ALL_URL + "Register");
				post.addHeader("Content-Type", "application/json;charset=UTF-8");
				try {
					StringEntity entity = new StringEntity(jsonobject.toString(), "UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					// Only an HTTP 200 reply is passed to the handler. Any other status, or an
					// exception, posts no message, so the screen does not change.
					if (response.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(response.getEntity());
						handler.obtainMessage(-1, strResult).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Checks run in a fixed order, and the first failing one shows its toast and returns false.
	 * The order is phone filled, licence filled, licence passes Utils.isIDCard, phone passes
	 * Utils.isMobileNO with exactly 11 characters, then password, name, city, code format, code
	 * match and agreement box.
	 */
	private boolean verifyData() {
		String phone_numberResult = phone_number.getText().toString().trim();
		String password = psd.getText().toString().trim();
		String username2 = name.getText().toString().trim();
		String numberSms = number.getText().toString().trim();// 验证码
		String campanyNumber = (idnumber.getText().toString().trim());// 企业编号
		String surenumber = number.getText().toString().trim();// 号码验证
		// This local shadows the usercity field, so filling in the city here does not change the
		// field that Register sends.
		String usercity = city.getText().toString().trim();// 确定城市
		if (TextUtils.isEmpty(phone_numberResult)) {
			Utils.showNiceToast(this, "请填写您的手机号");

		} else if (TextUtils.isEmpty(campanyNumber)) {
			Utils.showNiceToast(this, "请填写您的营业执照编号");

		} else if (!Utils.isIDCard(campanyNumber)) {
			Utils.showNiceToast(this, "请输入真实的营业执照编号");

		} else if (!Utils.isMobileNO(phone_numberResult) || phone_numberResult.length() != 11) {
			Utils.showNiceToast(this, "请输入真实的手机号");
		} else if (TextUtils.isEmpty(password)) {
			Utils.showNiceToast(this, "请填写您的密码");

		} else if (!Utils.isPsd(password)) {
			Utils.showNiceToast(this, "请输入4-16位字符作为密码");

		} else if (TextUtils.isEmpty(username2)) {
			Utils.showNiceToast(this, "请填写您的中文真实姓名");

		} else if (!Utils.isUsername(username2)) {
			Utils.showNiceToast(this, "请输入2-6个中文的名字");

		} else if (TextUtils.isEmpty(usercity)) {
			Utils.showNiceToast(this, "请点击按钮 选择城市");

		} else if (TextUtils.isEmpty(surenumber)) {
			Utils.showNiceToast(this, "请输入您的手机验证码");

		} else if (!Utils.isNumeric(surenumber)) {
			Utils.showNiceToast(this, "请输入4-6位数字验证码");

		} else if (sms == null || !numberSms.equals(sms)) {
			Utils.showNiceToast(this, numberSms + "您的验证码输入有误，请核对后重输");

		} else if (!read.isChecked()) {
			Utils.showNiceToast(this, "请阅读扁担帮协议并勾选");

		} else if (TextUtils.isEmpty(phone_numberResult) || TextUtils.isEmpty(password)
				|| TextUtils.isEmpty(username2) || TextUtils.isEmpty(usercity) || TextUtils.isEmpty(surenumber)
				|| TextUtils.isEmpty(campanyNumber) || !read.isChecked()) {
			Utils.showNiceToast(this, "请将信息填写完整");

		} else {
			return true;
		}
		return false;
	}

	private boolean isHidden = true;

	@OnClick(R.id.iv_passward)
	// 密码显示
	public void getpsd(View v) {
		// isHidden starts true, so the first tap applies password masking, hides this button and
		// flips the flag to false. The next call takes the other branch and shows the plain text.
		if (isHidden) {
			iv_passward.setVisibility(View.INVISIBLE);
			psd.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		else {
			psd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			iv_passward.setVisibility(View.VISIBLE);
		}
		isHidden = !isHidden;
		psd.postInvalidate();
		// 切换后将EditText光标置于末尾  
	    CharSequence charSequence = psd.getText();  
	    if(charSequence instanceof Spannable){  
	        Spannable spanText = (Spannable)charSequence;  
	        Selection.setSelection(spanText, charSequence.length());  
         }
	}

	// 60s倒计时
	public void getTime() {
		// 发送手机验证码
		getPhoneVerifyNumber();

		// Runs for 60000 ms and ticks every 1000 ms. At 45000 ms left, for example, the label
		// reads 45 followed by the resend text. onFinish swaps the label back for the button.
		new CountDownTimer(60000, 1000) {
			public void onTick(long millisUntilFinished) {
				iv_time.setVisibility(View.GONE);
				tv_time.setVisibility(View.VISIBLE);
				tv_time.setText(millisUntilFinished / 1000 + "秒后可重发");
			}

			public void onFinish() {
				iv_time.setVisibility(View.VISIBLE);
				tv_time.setVisibility(View.GONE);
				iv_time.setEnabled(true);
			}
		}.start();
	}
	@Override
	protected void onResume() {
		// Gives the city field its only value source on this screen: a non-empty "gpsLocation"
		// preference is copied in on each resume.
		String welcome = sp.getString("gpsLocation", "");// 关键字段1
		if (!TextUtils.isEmpty(welcome)){ 
			city.setText(welcome + "");
			// The key is cleared after copying, so the same value is applied only once rather than
			// on every later resume.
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
		case R.id.iv_time:

			// An empty or badly formed number shows a toast and does not start the timer or the
			// code request.
			boolean editNumber = isEditNumber();

			if (editNumber) {
				getTime();// 启动计时器
			}

			break;
		case R.id.iv_city:
			Intent intent = new Intent(CompanyRegisterActivity.this, ChoiceCitysAcitivity.class);
			// Started with startActivity rather than for a result. A city comes back only through
			// the "gpsLocation" preference that onResume reads.
			intent.putExtra("iscity", 98);
			startActivity(intent);
			break;
		case R.id.tv_xieyi:
			Utils.startActivity(CompanyRegisterActivity.this, WebAgreement.class);
			break;
		case R.id.btn_regist:
			// The && short-circuits, so isPhone runs only after every form check passes, and the
			// user sees at most one error toast.
			if (verifyData() && isPhone()) {
				Register();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 获取验证码的method
	 */
	private void getPhoneVerifyNumber() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					String phone_numberResult = phone_number.getText().toString().trim();
					// The number is saved before the request goes out. Later, isPhone can then
					// tell whether the number being registered is the one the code was sent to.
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
				try {
					StringEntity entity = new StringEntity(jsonobject.toString(), "UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					// Unlike Register, this path does not check the HTTP status. Any body reaches
					// the handler, which only reacts if it parses as JSON containing
					// SendMsgResult.
					String strResult = EntityUtils.toString(response.getEntity());
					handler.obtainMessage(RESULT_VERIFY_NUMBER, strResult).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 判断一下获取验证码的手机号与当前的输入的手机号是否一致
	 * 
	 * @return
	 */
	private boolean isPhone() {

		boolean isPhone = false;
		// Defaults to "" when no code was ever requested. verifyData has already required a
		// non-empty phone by this point, so that case always fails the match.
		String id = sp.getString("isPhone", "");
		String phone_end = phone_number.getText().toString().trim();
		if (id.equals(phone_end)) {
			isPhone = true;
		} else {
			Utils.showNiceToast(this, "请保持获取验证码的手机号与您要注册的手机号一致");
		}
		return isPhone;
	}

	private boolean isEditNumber() {

		boolean isNumber = false;
		String number = phone_number.getText().toString().trim();
		if (TextUtils.isEmpty(number)) {
			Utils.showToast(this, "请输入手机号");

		} else if (!Utils.isMobileNO(number) || number.length() != 11) {
			Utils.showToast(this, "请输入真实的手机号");

		} else {
			isNumber = true;
		}
		return isNumber;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

}
