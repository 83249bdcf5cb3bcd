/*
 * Home screen of the app: it reads the stored merchant ID, loads home-page data in the background,
 * wires every tile to its screen and runs the image banner. In onCreate, a request is posted on a
 * worker thread. A 200 reply goes as message -1 to handler on the main thread, which saves part of
 * it in shared preferences. Clicks pass through one onClick that opens the tile's screen when a
 * non-zero merchant ID is stored, and LoginActivity otherwise. The banner rolls only between
 * onResume and onPause. Pressing back twice within two seconds ends the process.
 */
package cn.norvavex.biandanbang_company.app;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.PicBean;
import cn.norvavex.biandanbang_company.customview.AutoRollLayout;
import cn.norvavex.biandanbang_company.ui.LoginActivity;
import cn.norvavex.biandanbang_company.ui.shops.BuyCustomServiceAcitivity;
import cn.norvavex.biandanbang_company.ui.shops.CustomServiceAcitivity;
import cn.norvavex.biandanbang_company.ui.shops.InstallCategoryAcitivity;
import cn.norvavex.biandanbang_company.ui.shops.ShopListAcitivity;
import cn.norvavex.biandanbang_company.ui.shops.StrengthShopAcitivity;
import cn.norvavex.biandanbang_company.ui.webview.WebAgreement;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.Utils;
import cn.norvavex.biandanbang_company.widget.YelloDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扁担帮首页
 *
 */
public class MainHomeActivity extends Activity implements View.OnClickListener {

	TextView title;
	ViewPager vpGuide;
	/**
	 * Read from shared preferences key "MerchantID", defaulting to 0 when the key is absent.
	 */
	private int merchantID;
	/**
	 * String form of merchantID that every login check in onClick tests; it is set once in
	 * onCreate, so a value saved later is not seen until the activity is created again.
	 */
	private String merchanId;

	private SharedPreferences sp;

	@ViewInject(R.id.iv_typeface)
	ImageView typeface;

	@ViewInject(R.id.iv_billboard)
	ImageView billboard;

	@ViewInject(R.id.iv_pop)
	ImageView pop;

	@ViewInject(R.id.iv_install)
	ImageView install;

	@ViewInject(R.id.iv_repair)
	ImageView repair;

	@ViewInject(R.id.iv_clean)
	ImageView clean;

	@ViewInject(R.id.rl_type01)
	RelativeLayout rl_type01;

	@ViewInject(R.id.rl_type02)
	RelativeLayout rl_type02;

	@ViewInject(R.id.rl_type03)
	RelativeLayout rl_type03;

	@ViewInject(R.id.rl_more_hot_recommend)
	RelativeLayout more_hot_recommend;

	@ViewInject(R.id.rl_more_strength_shop)
	RelativeLayout more_strength_shop;

	/**
	 * Tile that opens BuyCustomServiceAcitivity directly; it is the only case in onClick without
	 * the login check.
	 */
	@ViewInject(R.id.iv_pop01)
	ImageView test;
	
	@ViewInject(R.id.slideshowView)
	AutoRollLayout slideshowView;

	/**
	 * Fills the banner with four fixed image items, shown in insertion order, and makes a tap
	 * anywhere on it open WebAgreement with the int extra 31 under "add_url".
	 */
	private void initAutoRollLayout(){
		
		String url1="http://www.szgoodsign.com/Scripts/JsLib/kindeditor4.1.2/attached/image/20120815/20120815101310_5217.jpg";
		
		String url2="http://img.hb.aicdn.com/870dd3ece7af8bbbfb0f7f48ee2d2c2b03d04c423ea9f0-R7SnKW_fw658";
		
		String url3="http://www.9zbs.com/Upload/zh-cn/%E7%B4%AB%E5%B3%B0%E5%A4%A7%E5%8E%A620131205224311.jpg";
		
		String url4="http://f.hiphotos.baidu.com/zhidao/pic/item/faf2b2119313b07eff854b210fd7912397dd8cda.jpg";	
		
		List<PicBean> items=new ArrayList<PicBean>();
		items.add(new PicBean(url1));
		items.add(new PicBean(url2));
		items.add(new PicBean(url3));
		items.add(new PicBean(url4));
		
		slideshowView.setItems(items);
		
		slideshowView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainHomeActivity.this, WebAgreement.class);
				intent.putExtra("add_url",31);
				startActivity(intent);
			}
		});

	}
	/**
	 * Auto-roll runs only while the activity is in the foreground: it starts here and stops in
	 * onPause, and onDestroy releases the banner's resources after rolling has already stopped.
	 */
	@Override
	protected void onResume() {
		//开启广告栏滚动
		slideshowView.startAutoRoll(true);
		super.onResume();
	}
	@Override
	protected void onPause() {
		//关闭广告栏滚动
		slideshowView.stopAutoRoll();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		//释放广告图片等资源
		slideshowView.destroyRes();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_home);
		// Injection must follow setContentView, since the annotated fields are looked up in the
		// inflated layout; every listener set in init depends on it.
		ViewUtils.inject(this);
        
        AppContext.getInstance().addActivity(this);
		title = (TextView) findViewById(R.id.tv_title_01);
		sp = SpUtil.getSharedPreferences(this);
		// With no stored ID, merchantID is 0 and merchanId becomes "0", which onClick reads as
		// logged out.
		merchantID = sp.getInt("MerchantID", 0);
		merchanId = merchantID + "";
		Log.i("result", merchanId);
		Utils.judgeNetConnected(getApplicationContext());

		// The request runs on its own thread, so onCreate returns before any reply arrives; init
		// and the banner setup do not wait for it.
		initOrderDetailData();
		init();
		// 开始图片轮播
		initAutoRollLayout();
	}

	/**
	 * Posts an empty JSON object "{}" on a new thread, since network calls cannot run on the main
	 * thread, and passes only a 200 reply's body on as message -1. Other status codes and any
	 * exception end the thread with nothing sent, so handler never runs and stored values stay as
	 * they were.
	 */
	private void initOrderDetailData() {
		new Thread(new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				
				HttpClient httpClient = new DefaultHttpClient();
				// 设置要请求的地址
				HttpPost post = new HttpPost(NetConstant.GetHomepageData_URL);
				post.addHeader("Content-Type", "application/json;charset=UTF-8");

				try {
					StringEntity entity = new StringEntity(jsonobject.toString(), "UTF-8");
					// 设置编码，和服务器保持一致
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					if (response.getStatusLine().getStatusCode() == 200) {// 状态码为200表示成功
						String strResult = EntityUtils.toString(response.getEntity()); // 返回的数据读取
						// obtainMessage targets handler, so the parsing below runs on the main
						// thread, where it may touch sp and the loading dialog.
						handler.obtainMessage(-1, strResult).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	@SuppressWarnings("static-access")
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				String result = (String) msg.obj;
				Log.i("result", result);
				try {
					// Expects an object holding a "GetTradeCountResult" object with string fields
					// "RecordStatus" and "RecordRemark"; a missing key or a non-JSON body throws
					// JSONException, which is printed, and the message is dropped.
					JSONObject job = new JSONObject(result);
					JSONObject job1 = job.getJSONObject("GetTradeCountResult");
					String RecordStatus = job1.getString("RecordStatus");
					String RecordRemark = job1.getString("RecordRemark");
					// Only status "1" stores anything. Example:
					// {"GetTradeCountResult":{"RecordStatus":"1","RecordRemark":"x"}} sets
					// "change" to 666, saves "x" as "imageurl" and dismisses the loading dialog.
					// Any other status leaves preferences and the dialog untouched.
					if (RecordStatus.equals("1")) {
						sp.edit().putInt("change", 666).commit();
						sp.edit().putString("imageurl", RecordRemark).commit();
						LoadingDialogUtil.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	/**
	 * Sends clicks from every tile and "more" row to onClick below; it relies on ViewUtils.inject
	 * having filled the fields first.
	 */
	private void init() {
		test.setOnClickListener(this);
		typeface.setOnClickListener(this);
		billboard.setOnClickListener(this);
		pop.setOnClickListener(this);
		install.setOnClickListener(this);
		repair.setOnClickListener(this);
		clean.setOnClickListener(this);

		rl_type01.setOnClickListener(this);
		rl_type02.setOnClickListener(this);
		rl_type03.setOnClickListener(this);
		
		more_hot_recommend.setOnClickListener(this);
		more_strength_shop.setOnClickListener(this);

		title.setText("扁担帮");
	}

	@Override
	public void onClick(View v) {
		// Destinations are shared: the typeface, billboard and pop tiles and all three rl_type
		// rows open CustomServiceAcitivity, install, repair and clean open
		// InstallCategoryAcitivity, and the two "more" rows open ShopListAcitivity and
		// StrengthShopAcitivity.
		switch (v.getId()) {
		case R.id.rl_type01:
			// 判断是否已经登录
			if (!merchanId.isEmpty() && merchanId != null && !TextUtils.isEmpty(merchanId) && !merchanId.equals("0")) {
				Utils.startActivity(this, CustomServiceAcitivity.class);
			} else {
				Utils.startActivity(this, LoginActivity.class);
			}
			break;
		case R.id.iv_repair:
			// 判断是否已经登录
			if (!merchanId.isEmpty() && merchanId != null && !TextUtils.isEmpty(merchanId) && !merchanId.equals("0")) {
				Utils.startActivity(this, InstallCategoryAcitivity.class);
			} else {
				Utils.startActivity(this, LoginActivity.class);
			}
			break;
		case R.id.iv_clean:
			// 判断是否已经登录
			if (!merchanId.isEmpty() && merchanId != null && !TextUtils.isEmpty(merchanId) && !merchanId.equals("0")) {
				Utils.startActivity(this, InstallCategoryAcitivity.class);
			} else {
				Utils.startActivity(this, LoginActivity.class);
			}
			break;
		case R.id.iv_install:
			// 判断是否已经登录
			if (!merchanId.isEmpty() && merchanId != null && !TextUtils.isEmpty(merchanId) && !merchanId.equals("0")) {
				Utils.startActivity(this, InstallCategoryAcitivity.class);
			} else {
				Utils.startActivity(this, LoginActivity.class);
			}
			break;
		case R.id.rl_more_hot_recommend:
			// 判断是否已经登录
			if (!merchanId.isEmpty() && merchanId != null && !TextUtils.isEmpty(merchanId) && !merchanId.equals("0")) {
				Utils.startActivity(this, ShopListAcitivity.class);
			} else {
				Utils.startActivity(this, LoginActivity.class);
			}
			break;
		case R.id.rl_more_strength_shop:
			// 判断是否已经登录
			if (!merchanId.isEmpty() && merchanId != null && !TextUtils.isEmpty(merchanId) && !merchanId.equals("0")) {
				Utils.startActivity(this, StrengthShopAcitivity.class);
			} else {
				Utils.startActivity(this, LoginActivity.class);
			}
			break;
		case R.id.iv_typeface:
			// 判断是否已经登录
			if (!merchanId.isEmpty() && merchanId != null && !TextUtils.isEmpty(merchanId) && !merchanId.equals("0")) {
				Utils.startActivity(this, CustomServiceAcitivity.class);
			} else {
				Utils.startActivity(this, LoginActivity.class);
			}
			break;
		case R.id.iv_billboard:
			// 判断是否已经登录
			if (!merchanId.isEmpty() && merchanId != null && !TextUtils.isEmpty(merchanId) && !merchanId.equals("0")) {
				Utils.startActivity(this, CustomServiceAcitivity.class);
			} else {
				Utils.startActivity(this, LoginActivity.class);
			}
			break;
		case R.id.iv_pop:
			// 判断是否已经登录
			if (!merchanId.isEmpty() && merchanId != null && !TextUtils.isEmpty(merchanId) && !merchanId.equals("0")) {
				Utils.startActivity(this, CustomServiceAcitivity.class);
			} else {
				Utils.startActivity(this, LoginActivity.class);
			}
			break;
		case R.id.iv_pop01:
			Utils.startActivity(this, BuyCustomServiceAcitivity.class);
			break;
		case R.id.rl_type02:
			// 判断是否已经登录
			if (!merchanId.isEmpty() && merchanId != null && !TextUtils.isEmpty(merchanId) && !merchanId.equals("0")) {
				Utils.startActivity(this, CustomServiceAcitivity.class);
			} else {
				Utils.startActivity(this, LoginActivity.class);
			}
			break;
		case R.id.rl_type03:
			// 判断是否已经登录
			if (!merchanId.isEmpty() && merchanId != null && !TextUtils.isEmpty(merchanId) && !merchanId.equals("0")) {
				Utils.startActivity(this, CustomServiceAcitivity.class);
			} else {
				Utils.startActivity(this, LoginActivity.class);
			}
			break;
		}
	}

	/**
	 * Asks for confirmation in a YelloDialog; confirming removes the stored login keys (ID, phone,
	 * password, username, image URL and nickname) and ends the process.
	 */
	private void goExit() {
		final YelloDialog dialog1 = new YelloDialog(this);
		dialog1.show();
		dialog1.setTitle(getString(R.string.tip));
		dialog1.setMessage("您确定要退出当前账号吗");
		dialog1.setOnClickListeners(new YelloDialog.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainHomeActivity.this.overridePendingTransition(R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
				// Each remove is committed on its own; commit writes synchronously, so every
				// removal reaches storage before System.exit ends the process.
				sp.edit().remove("MerchantID").commit();
				sp.edit().remove("phone_numberResult").commit();
				sp.edit().remove("password").commit();
				sp.edit().remove("username").commit();
				sp.edit().remove("imageurl").commit();
				sp.edit().remove("nickname").commit();
				// 结束整个程序
				System.exit(0);
			}
		});
	}
	/**
	 * Time of the last back press that showed the exit hint; its start value of 0 means the first
	 * press always shows the hint.
	 */
	private long exitTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 判断用户是否点击了"返回键"
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a hint at t=10000 sets exitTime to 10000. A press at 11500 (1500 ms later)
			// finishes the activity and ends the process, while a press at 12500 (2500 ms later)
			// shows the hint again and resets exitTime.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			// Consuming the back press keeps the default handling from simply closing this
			// activity on the first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
