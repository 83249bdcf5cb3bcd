/*
 * Runs the password-reset screen: the user types a phone number, asks for an SMS code, then enters
 * the new password twice and the code. getTime saves the phone number in smsPhone, calls
 * getPhoneVerifyNumber on a background thread and starts a 60-second resend countdown; the
 * main-thread handler stores the code from the reply in sms. The confirm button runs verifyData,
 * which checks the form against smsPhone and sms, and only then starts MyThread to post the phone
 * number and the hashed password. The handler reads that reply and, on status "1", opens the login
 * screen and finishes.
 */
package cn.norvavex.biandanbang_company.ui;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;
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

public class SearchPsdActivity extends Activity implements View.OnClickListener{

	/**
	 * Message "what" for the SMS reply; the reset reply uses -1, so the two cases in handleMessage
	 * stay apart.
	 */
	protected static final int RESULT_VERIFY_NUMBER = 0;
	@ViewInject(R.id.et_new_psd)
	EditText psd;
	@ViewInject(R.id.et_sure_psd)
	EditText surepsd;
	@ViewInject(R.id.et_sure_number)
	EditText number;
	@ViewInject(R.id.iv_sure_change)
	ImageView sure_change;
	@ViewInject(R.id.iv_back)
	ImageView iv_back;
	@ViewInject(R.id.iv_passward)
	ImageView iv_passward;
	@ViewInject(R.id.iv_time)
	Button iv_time;
	@ViewInject(R.id.tv_time)
	Button tv_time;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.phone_again)
	EditText phone_number;
	private SharedPreferences sp;
	private Handler handler;
	private String phonestr;
	/**
	 * Code text taken from the SMS reply's RecordRemark; it stays null until a reply parses, and
	 * then verifyData rejects every code.
	 */
	private String sms;
	// 获取验证码时填的手机号
	private String smsPhone;
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_psd);
		ViewUtils.inject(this);
		tv_title.setText("找回密码");
		initClick();
		
		// Built on the main thread in onCreate, so replies posted here from the worker threads can
		// show toasts and start activities; both workers use this field, so it must exist before
		// any button starts them.
		handler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				switch (msg.what)
				{
				
				case RESULT_VERIFY_NUMBER:
					String sendResult = (String) msg.obj;
					try
					{
						JSONObject jsonObject = new JSONObject(sendResult);
						// If parsing fails or a key is missing, sms keeps its old value and no
						// toast appears.
						sms = jsonObject.getJSONObject("SendMsgResult").getString("RecordRemark");
						Toast.makeText(SearchPsdActivity.this, "验证码已经发送啦~", Toast.LENGTH_SHORT).show();
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
					break;
				case -1:
					String result = (String) msg.obj;
					try
					{
						JSONObject jsonObject = new JSONObject(result);
						// Only the status "1" counts as success; any other value shows the failure
						// toast.
						String recordStatus = jsonObject.getJSONObject("ResetPasswordResult").getString("RecordStatus");
						String recordRemark = jsonObject.getJSONObject("ResetPasswordResult").getString("RecordRemark");
						Log.i("xdx", recordStatus);
						if(recordStatus.equals("1"))
						{
							String userPhone = phone_number.getText().toString().trim();
							String psdString = psd.getText().toString().trim();
							sp = SpUtil.getSharedPreferences(SearchPsdActivity.this);
							// The RecordRemark string from the reply, not the typed password, is
							// stored under "password".
							sp.edit().putString("password", recordRemark).commit();
							Toast.makeText(SearchPsdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
							Utils.startActivity(SearchPsdActivity.this, LoginActivity.class);
							finish();
						}
						else {
							Toast.makeText(SearchPsdActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
					break;
				}
			}

		};
	}
	
	private void initClick() {
		sure_change.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		
		case R.id.iv_sure_change:
			if(verifyData())
			{
				SureChange();
			}
			break;
		}
	}
	
	/**
	 * True while the password field is masked, so the first tap shows plain text.
	 */
	private boolean isHidden = true;
	@OnClick(R.id.iv_passward)
	public void getpsd(View view)
	{
		if (isHidden)
		{
			
			psd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else
		{
			
			psd.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		isHidden = !isHidden;
		psd.postInvalidate();
		// Changing the transformation method moves the cursor; setting the selection to the text
		// length puts it back at the end.
		CharSequence charSequence = psd.getText();
		if (charSequence instanceof Spannable)
		{
			Spannable spanText = (Spannable) charSequence;
			Selection.setSelection(spanText, charSequence.length());
		}
	}
	
private void SureChange()
	{
		
		
		new MyThread().start();
	}
private void getPhoneVerifyNumber()
{
	new Thread(new Runnable()
	{
		
		@Override
		public void run()
		{
			JSONObject jsonobject = new JSONObject();
			try
			{
				String phone_numberResult = phone_number.getText().toString().trim();
				
				// The phone number is formatted into JSON text, and that text becomes the value of
				// "obj", so the body looks like {"obj":"{\"Phone\": \"12345678901\"}"}.
				String phoneJsonTemplate = "{\"Phone\": \"%s\"}";
				String phoneJson = String.format(phoneJsonTemplate, phone_numberResult);
				jsonobject.put("obj", phoneJson);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost post = new HttpPost(NetConstant.SendMsg_URL);
			post.addHeader("Content-Type","application/json;charset=UTF-8");  
			try
			{
				StringEntity entity = new StringEntity(jsonobject.toString(), "UTF-8");
				post.setEntity(entity);
				HttpResponse response = httpClient.execute(post);
				int statusCode = response.getStatusLine().getStatusCode();
					String strResult = EntityUtils.toString(response.getEntity());
					
					// The body is passed on whatever the HTTP status is; if the request throws,
					// only a stack trace is printed and the user sees no message.
					handler.obtainMessage(RESULT_VERIFY_NUMBER, strResult).sendToTarget();

			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}).start();
	
}
	// 判断待校验约束是否满足 
	private boolean verifyData()
	{
		
		// Checks run in a fixed order, and only the first failing one shows a toast; with every
		// field empty the user sees just the phone message. The method returns true only after the
		// phone number matches smsPhone and the code equals sms.
		boolean isNum = false;
		String phone_numberResult = phone_number.getText().toString().trim();
		String password = psd.getText().toString().trim();
		String surepassword = surepsd.getText().toString().trim();
		String notifyNumber = number.getText().toString().trim();
				
				if (TextUtils.isEmpty(phone_numberResult))
		{
			Utils.showNiceToast(this, "请填写您的手机号");
		}  else if (!Utils.isMobileNO(phone_numberResult)||phone_numberResult.length()!=11)
		{
			Utils.showNiceToast(this, "请输入真实的手机号");
		} 
		
		 else if (TextUtils.isEmpty(password))
		{
			Utils.showNiceToast(this, "请填写您的密码");
		}
		
		 else if (!Utils.isPsd(password))
		{
				Utils.showNiceToast(this, "请输入4-16位字符作为密码");
		}
				 else if (TextUtils.isEmpty(surepassword))
					{
						Utils.showNiceToast(this, "请填写您的新密码");
					}
					
					 else if (!Utils.isPsd(surepassword))
					{
							Utils.showNiceToast(this, "请输入4-16位字符作为新密码");
					}else if(!password.equals(surepassword)){
						Utils.showNiceToast(this, "两次密码不同，请重新输入");
					}else if(TextUtils.isEmpty(notifyNumber))
				{
					Utils.showNiceToast(this, "请输入您的手机验证码");
				}else if(!Utils.isNumeric(notifyNumber))
					{
						Utils.showNiceToast(this, "请输入4-6位数字验证码");
					} else if (!phone_numberResult.equals(smsPhone))
					{
						// Stops a code requested for one number from resetting the password of
						// another.
						Utils.showNiceToast(this, "请保持获取验证码的手机号与您要修改的手机号一致");
					} else if (sms == null || !notifyNumber.equals(sms))
					{
						Utils.showNiceToast(this, "您的验证码输入有误，请核对后重输");
					} else if (!TextUtils.isEmpty(phone_numberResult) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(surepassword) && !TextUtils.isEmpty(notifyNumber))
						{
							isNum = true;
						}
				
				 else
				{
					Utils.showNiceToast(this, "请将信息填写完整");
				}
				
				return isNum;
		
	}
	
	@OnClick(R.id.iv_time)
	public void getTime(View view)
	{
		// Taken before the request starts so verifyData can later compare the number the code was
		// sent to.
		smsPhone = phone_number.getText().toString().trim();
		getPhoneVerifyNumber();
		// Runs for 60000 ms with 1000 ms ticks; each tick hides the request button and shows the
		// whole seconds left (59999 ms shows 59), and onFinish brings the button back.
		new CountDownTimer(60000, 1000){
			@Override
			public void onTick(long millisUntilFinished)
			{
				iv_time.setVisibility(View.GONE);
				tv_time.setVisibility(View.VISIBLE);
				tv_time.setText(millisUntilFinished/1000+"秒后可重发");
			}

			@Override
			public void onFinish()
			{
				iv_time.setVisibility(View.VISIBLE);
				tv_time.setVisibility(View.GONE);	
				iv_time.setEnabled(true);
			}
		}.start();
	}
	
	@OnClick(R.id.iv_back)
	public void goNextUi(View view)
	{
		finish();
	}
	
	/**
	 * Posts through the handler so the toast runs on the main thread when called from MyThread.
	 */
	private void showResetFailed()
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(SearchPsdActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public class MyThread extends Thread{

		@Override
		public void run()
		{
			super.run();
			JSONObject jsonobject = new JSONObject();
			try
			{
				phonestr = phone_number.getText().toString().trim();
				String psdstr = psd.getText().toString().trim();
				//md5码加密
				
				String md5Psd = Md5Util.md5(psdstr);
				// Uses the same nesting as the SMS request, with the keys phone and passWord; the
				// password is sent as Md5Util's output, not as plain text.
				String resetTemplate = "{\"phone\": \"%s\",\"passWord\": \"%s\"}";
				String resetJson = String.format(resetTemplate, phonestr, md5Psd);
				jsonobject.put("obj", resetJson);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost post = new HttpPost(NetConstant.ResetPassword_URL);
			post.addHeader("Content-Type","application/json;charset=UTF-8");  
			try
			{
				StringEntity entity = new StringEntity(jsonobject.toString(), "UTF-8");
				post.setEntity(entity);
				HttpResponse response = httpClient.execute(post);
				int statusCode = response.getStatusLine().getStatusCode();
				// Only a 200 reply reaches the handler; other statuses and exceptions both end in
				// showResetFailed.
				if (statusCode == 200)
				{
					String strResult = EntityUtils.toString(response.getEntity());
					
					handler.obtainMessage(-1, strResult).sendToTarget();
				}
				else
				{
					showResetFailed();
				}

			} catch (Exception e)
			{
				e.printStackTrace();
				showResetFailed();
			}
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
	
}
