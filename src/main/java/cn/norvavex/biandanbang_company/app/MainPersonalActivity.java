/*
 * Shows the merchant's personal tab. It reads the saved phone, nickname, avatar URL and merchant
 * ID from shared preferences, shows either the nickname and avatar or a not-logged-in placeholder,
 * and sends each settings row to its own screen. A background POST can fetch profile data by phone
 * and pass the raw JSON to the main-thread handler, which updates the views and stores the values.
 * onResume refreshes the avatar or name when other screens leave flag values in the same
 * preferences, and the back key needs two presses within two seconds to quit.
 */
package cn.norvavex.biandanbang_company.app;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.customview.CircularImage;
import cn.norvavex.biandanbang_company.ui.LoginActivity;
import cn.norvavex.biandanbang_company.ui.personal.AboutActivity;
import cn.norvavex.biandanbang_company.ui.personal.HelpActivity;
import cn.norvavex.biandanbang_company.ui.personal.MyConcernActivity;
import cn.norvavex.biandanbang_company.ui.personal.NeedServiceActivity;
import cn.norvavex.biandanbang_company.ui.personal.NewsCenterActivity;
import cn.norvavex.biandanbang_company.ui.personal.PersonalInfoActivity;
import cn.norvavex.biandanbang_company.ui.personal.ViewFeedBackActivity;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.Utils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPersonalActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.rl_personal_info)
	RelativeLayout personal_info;// 个人信息
	@ViewInject(R.id.rl_news_center)
	RelativeLayout news_center;// 消息中心
	@ViewInject(R.id.rl_my_concer)
	RelativeLayout my_concer;// 我关注的师傅
	@ViewInject(R.id.rl_need_service)
	RelativeLayout rl_need_service;// 需要的服务
	@ViewInject(R.id.rl_help)
	RelativeLayout rl_help;// 帮助
	@ViewInject(R.id.rl_view_feedback)
	RelativeLayout view_feedback;// 查看反馈
	@ViewInject(R.id.rl_clear_cache)
	RelativeLayout clear_cache;// 清除缓存
	@ViewInject(R.id.rl_my_about)
	RelativeLayout rl_my_about;// 关于我们
	@ViewInject(R.id.scrollview)
	ScrollView scrollview;//滚动视图
	@ViewInject(R.id.tv_personal_describe)
	TextView personal_describe;//个人描述
	@ViewInject(R.id.iv_line01)
	CircularImage pic;//图片
	TextView title;
	private SharedPreferences sp;
	private String phoneNumber;
	private String merchanId;
	private String imageurl;
	/**
	 * 0 is the default when no MerchantID is saved, and init treats it as not logged in.
	 */
	private int merchantID;
	private String nickname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_personal);
		// Injection must come after setContentView, because it looks the ids up in the inflated
		// layout, and before init and initClick, which use these fields.
		ViewUtils.inject(this);
		AppContext.getInstance().addActivity(this);
		// The title view has no @ViewInject annotation, so it is looked up by hand before init
		// sets its text.
		title = (TextView) findViewById(R.id.tv_title_01);
		scrollview.isScrollbarFadingEnabled();
		scrollview.isSmoothScrollingEnabled();
		init();
		initClick();
	}

	private void initClick() {
		personal_info.setOnClickListener(this);
		news_center.setOnClickListener(this);
		my_concer.setOnClickListener(this);
		rl_need_service.setOnClickListener(this);
		rl_help.setOnClickListener(this);
		view_feedback.setOnClickListener(this);
		clear_cache.setOnClickListener(this);
		rl_my_about.setOnClickListener(this);
	}

	private void init() {
		title.setText("我的");
		sp = SpUtil.getSharedPreferences(this);
		phoneNumber = sp.getString("phone_numberResult", "");
		imageurl = sp.getString("imageurl", "");
		nickname = sp.getString("nickname", "");
		merchantID = sp.getInt("MerchantID", 0);
		// For example, a missing MerchantID gives 0, which becomes "0".
		merchanId = merchantID + "";
		// merchanId is built from an int, so it is never empty. The "0" comparison is what decides
		// between the login and profile branches.
		if (merchanId.isEmpty() || merchanId == null
				|| TextUtils.isEmpty(merchanId) || merchanId.equals("0")) {
			personal_describe.setText("未登录");
			pic.setBackgroundResource(R.drawable.gyd_img);
			// 未登录跳转登录界面
				pic.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Utils.startActivity(MainPersonalActivity.this,
								LoginActivity.class);
					}
				});

		} else {
			personal_describe.setText(nickname);
			// ImageLoader fetches the URL in the background and sets the bitmap on pic when it
			// arrives.
			ImageLoader.getInstance().displayImage(imageurl, pic);
			pic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Utils.startActivity(MainPersonalActivity.this,PersonalInfoActivity.class);
				}
			});

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.rl_personal_info:
			// 个人信息
			Utils.startActivity(this, PersonalInfoActivity.class);
			break;
		case R.id.rl_news_center:
			// 新闻中心
			Utils.startActivity(this, NewsCenterActivity.class);
			break;
		case R.id.rl_my_concer:
			// 我关注的师傅
			Utils.startActivity(this, MyConcernActivity.class);
			break;
		case R.id.rl_need_service:
			// 需要的服务
			Utils.startActivity(this, NeedServiceActivity.class);
			break;
		case R.id.rl_help:
			// 帮助
			Utils.startActivity(this, HelpActivity.class);
			break;
		case R.id.rl_view_feedback:
			// 查看反馈
			Utils.startActivity(this, ViewFeedBackActivity.class);
			break;
		case R.id.rl_clear_cache:
			// 清除缓存
			Utils.showToast(this, "清除");
			break;
		case R.id.rl_my_about:
			// 关于我们
			Utils.startActivity(this, AboutActivity.class);
			break;

		default:
			break;
		}

	}

	/**
	 * The Handler is created during construction on the UI thread, so handleMessage runs there and
	 * may touch the views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// -1 is the message code posted by initOrderDetailData, and obj holds the response
			// body as a String.
			case -1:
				String result = (String) msg.obj;
				Log.i("result", result);
				try {
					
					// Expects a shape like
					// {"ViewInformationResult":{"RecordStatus":"1","RecordDetail":[{"imageurl":..,"nickname":..}]}}.
					JSONObject job1 = new JSONObject(result)
							.optJSONObject("ViewInformationResult");
					String RecordStatus = job1.getString("RecordStatus");
					JSONArray jsonArray = job1.optJSONArray("RecordDetail");
					if (RecordStatus.equals("1")) {
						// Every record overwrites the same label and avatar, so the last record in
						// the array is what stays on screen.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject job2 = (JSONObject) jsonArray.opt(i);
							String imageurl = job2.getString("imageurl");
							String Realname=job2.getString("nickname");
							personal_describe.setText(Realname);
							ImageLoader.getInstance().displayImage(imageurl, pic);
							// These go under getUrl and getName, not the imageurl and nickname
							// keys that init and onResume read.
							sp.edit().putString("getUrl",imageurl).commit();
							sp.edit().putString("getName",Realname).commit();
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			}
		}
	};

	private void initOrderDetailData() {
		// The request runs on a worker thread because Android rejects network calls on the main
		// thread. The result is handed back through the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					// The phone is wrapped as a JSON string inside the outer object, giving a body
					// like {"obj":"{\"phone\":\"...\"}"}.
					String format = "{\"phone\":\"%s\"}";
					String s = String.format(format, phoneNumber);
					jsonobject.put("obj", s);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(NetConstant.ViewInformation_URL);
				post.addHeader("Content-Type",
						"application/json;charset=UTF-8");
				StringEntity entity;
				try {
					entity = new StringEntity(jsonobject.toString(), "UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					// Only a 200 response posts a message. Other codes and any exception leave the
					// screen unchanged, with the exception only printed.
					if (response.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(response
								.getEntity());
						handler.obtainMessage(-1, strResult).sendToTarget();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	/**
	 * Starting at 0 makes the first back press always fall into the toast branch.
	 */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// For example, a press at t shows the toast and stores t. A second press at t+1500 ms
			// exits, but one at t+2500 ms shows the toast again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				// System.exit ends the whole process, not only this activity.
				System.exit(0);
			}
			// Returning true consumes the back press so the default handling does not also finish
			// the activity.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
		@Override
		protected void onResume() {
			// 改变图片
			sp=SpUtil.getSharedPreferences(this);
			String newName=sp.getString("nickname", "");
			// Both flags default to 0 and are checked against exact values that other screens
			// write.
			int change = sp.getInt("change", 0);
			int isNewName=sp.getInt("isNewName", 0);
			if (change==666) {
				// Resetting the flag to 0 makes the refresh happen once for each time it is set.
				sp.edit().putInt("change", 0).commit();
				String imageurl = sp.getString("imageurl", "");
				ImageLoader.getInstance().displayImage(imageurl, pic);
			}
			if (isNewName==66) {
				personal_describe.setText(newName);
				sp.edit().putInt("isNewName", 0).commit();
			}
			
			super.onResume();
		}

}
