/*
 * Logs a merchant in by phone number and password. A click validates the fields, MD5-hashes the
 * password and starts MyThread, which posts the phone and hash to the Login endpoint. MyThread
 * hands the body to the handler built in onCreate, or sends a message with a null obj on any
 * failure. On success the handler saves the returned profile under preference keys such as
 * MerchantID and opens MainActivity; the known failure codes each show a toast.
 */
package cn.norvavex.biandanbang_company.ui;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.app.AppContext;
import cn.norvavex.biandanbang_company.app.MainActivity;
import cn.norvavex.biandanbang_company.utils.Md5Util;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.Utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面
 */
@SuppressLint("ResourceAsColor")
public class LoginActivity extends FragmentActivity {

	@ViewInject(R.id.et_account)
	EditText et_account;
	@ViewInject(R.id.et_psd)
	EditText et_psd;

	// 登录
	@ViewInject(R.id.iv_login)
	ImageView login;

	/** 程序运行的imei */
	private String imei = "012345678998765";
	/**
	 * verifyData fills phoneEdit and passwordEdit and Login fills md5Password, both before
	 * MyThread reads them.
	 */
	private String phoneEdit, passwordEdit, phonerSave, passwordSave,
			md5Password;
	private HttpUtils http;
	private SharedPreferences sp;
	// 处理返回的登录
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_new);

		AppContext.getInstance().addActivity(this);
		ViewUtils.inject(this);
		http = new HttpUtils();
		sp = SpUtil.getSharedPreferences(this);

		initClik();

		// 登陆响应得到数据
		handler = new Handler() {
			// These fields live as long as the handler, so they keep the values from the last
			// response that filled them.
			private int merchantID;
			private String phone;
			private String realName;
			private String password;
			private String imageurl;
			private String nickname;
			private String cardNumber;

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = (String) msg.obj;
				// Non-200 replies and exceptions in MyThread both send what 0 with no obj, which
				// ends up here as a network failure.
				if (result == null) {
					Toast.makeText(LoginActivity.this, "登录失败，请检查网络",
							Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					// Expects LoginResult with a RecordRemark text, a RecordStatus ("1" success,
					// "-1" unregistered, "-2" wrong password) and a RecordDetail array.
					JSONObject job1 = new JSONObject(result)
							.optJSONObject("LoginResult");
					String str = job1.getString("RecordRemark");
					String recordStatus = job1.getString("RecordStatus");
					JSONArray jsonArray = job1.optJSONArray("RecordDetail");
					if (recordStatus.equals("1")) {
						// Each element overwrites the fields, so the last profile in the array is
						// the one that gets saved.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject job2 = (JSONObject) jsonArray.opt(i);
							merchantID = job2.getInt("merchantid");
							phone = job2.getString("Phone");
							realName = job2.getString("Realname");
							password = job2.getString("Password");
							imageurl = job2.getString("imageurl");
							nickname = job2.getString("nickname");
							cardNumber = job2.getString("cardNumber");
						}
					}
					Log.i("xdx", str);
					System.out.print(str);
					// Success is accepted on either the remark text or the status code; the three
					// checks are separate ifs rather than else-ifs.
					if (str.equals("登录成功！") || recordStatus.equals("1")) {
						sp.edit().putInt("MerchantID", merchantID).commit();
						sp.edit().putString("phone_numberResult", phone)
								.commit();
						sp.edit().putString("username", realName).commit();
						sp.edit().putString("nickname", nickname).commit();
						// Each key is committed in its own edit, and the password stored is the
						// one the server returned, not the typed one.
						sp.edit().putString("password", password).commit();
						sp.edit().putString("imageurl", imageurl).commit();
						sp.edit().putString("cardNumber", cardNumber).commit();
						Toast.makeText(LoginActivity.this, "登录成功",
								Toast.LENGTH_SHORT).show();
						Utils.startActivity(LoginActivity.this,
								MainActivity.class);
						finish();
					}
					if (str.equals("手机号码未注册") || recordStatus.equals("-1")) {
						Toast.makeText(LoginActivity.this, "您还未注册哦~",
								Toast.LENGTH_SHORT).show();
					}
					if (str.equals("密码错误") || recordStatus.equals("-2")) {
						Toast.makeText(LoginActivity.this, "您的账号或密码错误~",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(LoginActivity.this, "登录失败",
							Toast.LENGTH_SHORT).show();
				}

			}

		};
	}

	/**
	 * 初始化点击事件的监听
	 */
	public void initClik() {
		// 登录的点击事件
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (verifyData()) {
					// The hash goes to the server instead of the typed text; verifyData set
					// passwordEdit just above.
					String passwordEdits = Md5Util.md5(passwordEdit);

					Login(passwordEdits);
				}
			}
		});

	}

	private void Login(String md5Password) {
		this.md5Password = md5Password;
		new MyThread().start();
	}

	/**
	 * 服务器登陆的结果所开启的线程
	 */
	public  class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			JSONObject jsonobject = new JSONObject();
			try {
				// obj is a JSON text held in a string, so the body nests JSON inside a string
				// value.
				String valueLogin = "{\"phone\":\"%s\"," + "\"passWord\":\"%s\"}";
				String value = String.format(valueLogin, phoneEdit,
						md5Password);
				jsonobject.put("obj", value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpClient httpClient = new DefaultHttpClient();
			// The endpoint name is appended to the shared base URL.
			HttpPost post = new HttpPost(NetConstant.ALL_URL + "Login");
			post.addHeader("Content-Type", "application/json;charset=UTF-8");
			try {
				StringEntity entity = new StringEntity(jsonobject.toString(),
						"UTF-8");
				post.setEntity(entity);
				HttpResponse response = httpClient.execute(post);
				if (response.getStatusLine().getStatusCode() == 200) {
					String strResult = EntityUtils.toString(response
							.getEntity());
					// A successful reply also has what 0; only a non-null obj tells it apart from
					// a failure.
					Message msg = new Message();
					msg.obj = strResult;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * 验证数据
	 * 
	 * @return true 验证成功 false 失败
	 */
	private boolean verifyData() {
		boolean valid = false;
		phoneEdit = et_account.getText().toString().trim();
		passwordEdit = et_psd.getText().toString().trim();

		if (TextUtils.isEmpty(phoneEdit)) {
			Utils.showNiceToast(this, "请填写您的账号");
		} else if ((!Utils.isMobileNO(phoneEdit)) || (phoneEdit.length() != 11)) {
			Utils.showNiceToast(this, "请填写真实有效的账号");
		} else if (TextUtils.isEmpty(passwordEdit)) {
			Utils.showNiceToast(this, "请填写您的密码");
		} else if (TextUtils.isEmpty(phoneEdit) || TextUtils.isEmpty(passwordEdit)) {
			Utils.showNiceToast(this, "请将信息填写完整");
		} else {
			valid = true;
		}
		return valid;
	}

	@OnClick(R.id.tv_wjma)
	public void wjma(View view) {
		// Both links close this screen, so going back from them does not return here.
		Utils.startActivity(this, SearchPsdActivity.class);
		finish();
	}

	@OnClick(R.id.tv_register)
	public void register(View view) {
		Utils.startActivity(this, ChoiceRegisterActivity.class);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
}
