/*
 * Hosts the app's four main fragments and swaps them in a container as the buttons of a five-child
 * radio group are checked. One button is not a tab: it opens OrderActivity when a merchant ID is
 * stored and otherwise asks the user to log in. On creation it also posts the app version to an
 * update endpoint; a status of 1 shows a dialog that either starts DownloadService or ends the
 * process. recordStatus, set by that reply, also makes any back press exit at once; otherwise back
 * must be pressed twice within two seconds.
 */
package cn.norvavex.biandanbang_company.app;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.UpdateMsg;
import cn.norvavex.biandanbang_company.bean.UpdateMsgRes;
import cn.norvavex.biandanbang_company.bean.UpdateRecordDetail;
import cn.norvavex.biandanbang_company.service.DownloadService;
import cn.norvavex.biandanbang_company.ui.LoginActivity;
import cn.norvavex.biandanbang_company.ui.OrderActivity;
import cn.norvavex.biandanbang_company.utils.RequestUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.Utils;
import cn.norvavex.biandanbang_company.widget.YelloDialog;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements
		RadioGroup.OnCheckedChangeListener {
	private RadioGroup rg_main;
	private List<Fragment> fragmentList;
	/**
	 * Set from the update reply; onKeyDown exits on any back press while it is 1. Stays 0 if the
	 * request fails.
	 */
	private int recordStatus;
	private SharedPreferences sp;
	/**
	 * String form of merchantID, read once in onCreate, so the login check uses the value stored
	 * at that moment.
	 */
	private String merchanId;
	private int merchantID;

	/**
	 * Kept as a field so the download button's listener can read the URL and version after the
	 * dialog is built.
	 */
	private List<UpdateRecordDetail> recordDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_test);
		AppContext.getInstance().addActivity(this);
		// Must come before checkUpdate, which posts through it.
		requestUtil = new RequestUtil();
		checkUpdate();

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Point outSize = new Point();
		wm.getDefaultDisplay().getSize(outSize);
		int screenWidth = outSize.x;
		sp = SpUtil.getSharedPreferences(this);

		merchantID = sp.getInt("MerchantID", 0);
		merchanId = merchantID + "";
		Log.i("result", merchanId);
		rg_main = (RadioGroup) findViewById(R.id.rg_main);

		RadioButton rb_real_xq = (RadioButton) findViewById(R.id.rb_real_xq);
		// One fifth of the screen width, one share for each of the group's five children.
		rb_real_xq.setWidth(screenWidth / 5);

		rb_real_xq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any of these conditions shows the login dialog; a missing MerchantID is stored
				// as 0, giving "0".
				if (merchanId.isEmpty() || merchanId == null
						|| TextUtils.isEmpty(merchanId)
						|| merchanId.equals("0")) {
					showDialog();
					return;
				}
				startActivity(new Intent(MainActivity.this, OrderActivity.class));
			}
		});

		// The listener must be set before initFragmnets checks the first button, or no fragment
		// would be shown at start.
		rg_main.setOnCheckedChangeListener(this);
		initFragmnets(rg_main);
	}

	private void showDialog() {
		final YelloDialog dialog1 = new YelloDialog(this);
		dialog1.show();
		dialog1.setTitle(getString(R.string.tip));
		dialog1.setMessage("您要登录才能发布需求");
		dialog1.setOnClickListeners(new YelloDialog.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Utils.startActivity(MainActivity.this, LoginActivity.class);
				MainActivity.this.overridePendingTransition(
						R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
			}
		});
	}

	/**
	 * Checking child 0 fires onCheckedChanged, which shows HomeFragment, so fragmentList must be
	 * filled first.
	 */
	private void initFragmnets(RadioGroup rg) {
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new HomeFragment());
		fragmentList.add(new FindFragment());
		fragmentList.add(new OrderFragment());
		fragmentList.add(new MineFragment());
		((RadioButton) rg.getChildAt(0)).setChecked(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Turns the checked button's position into a list index; for example the fifth child,
		// index 4, becomes 3 and shows MineFragment.
		int index = group.indexOfChild(group.findViewById(checkedId));

		// the radio group holds five children but only four fragments
		if (3 == index)
			index = 2;
		else if (4 == index)
			index = 3;

		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.fl_fragment_container, fragmentList.get(index))
				.commit();
	}

	/**
	 * Time of the last back press that showed the exit toast; 0 makes the first press always show
	 * it.
	 */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {

			// With exitTime at 10000 ms, a press at 11500 gives 1500, which is under 2000, so the
			// app exits; a press at 13000 gives 3000, so the toast shows again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {

				finish();
				AppContext.getInstance().exit();
				System.exit(0);

			}
			// Checked after the branch above, so when an update was reported even the first back
			// press exits.
			if (recordStatus == 1) {

				finish();
				AppContext.getInstance().exit();
				System.exit(0);
			}

		} else {
			// Other keys go to the default handling; back presses are always reported as consumed.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private RequestUtil requestUtil;

	/**
	 * Parses the update reply with Gson; recordStatus is stored before the status check, so
	 * onKeyDown sees any value the server sends.
	 */
	private RequestCallBack<String> checkUpdateCallBack = new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			Log.i("result", responseInfo.toString());
			Gson gson = new Gson();
			UpdateMsgRes msgRes = gson.fromJson(responseInfo.result,
					UpdateMsgRes.class);

			UpdateMsg getUpdateBagResult = msgRes.getGetUpdateBagResult();
			System.out.println(msgRes.toString());
			recordStatus = getUpdateBagResult.getRecordStatus();
			if (1 == getUpdateBagResult.getRecordStatus()) {

				// Only the first record detail entry is used, both here and in the dialog.
				UpdateRecordDetail updateRecordDetail = getUpdateBagResult
						.getRecordDetail().get(0);

				Utils.haveUsed("新的app" + updateRecordDetail.getVersionnum());

				showUpdateDialog(getUpdateBagResult);
			}
		}

		// Failures are ignored, so recordStatus keeps its last value and no dialog appears.
		@Override
		public void onFailure(HttpException error, String msg) {

		}
	};

	/**
	 * With version name 1.2, the body is
	 * {"userType":"merchant","SystemType":"android","versionnum":"1.2"}.
	 */
	private void checkUpdate() {
		String url = NetConstant.GetUpdateBag_URL;
		String versionName = Utils.getVerName(this);
		String orderSuccess = "{\"userType\":\"%s\",\"SystemType\":\"%s\",\"versionnum\":\"%s\"}";
		String merchant = "merchant";
		String systemType = "android";
		String value = String
				.format(orderSuccess, merchant, systemType, versionName);

		requestUtil.post(url, value, checkUpdateCallBack);

	}

	private void showUpdateDialog(UpdateMsg updateInfo) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		// Not cancelable, so back or an outside tap cannot close it; one of its two buttons must
		// be used.
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_delete_game);
		TextView tishi = (TextView) window.findViewById(R.id.dialog_tishi_text);
		Button cancel = (Button) window
				.findViewById(R.id.dialog_delete_game_cancel);
		Button sure = (Button) window.findViewById(R.id.dialog_delete_game_sure);

		recordDetail = updateInfo.getRecordDetail();
		int v_status = updateInfo.getRecordStatus();

		tishi.setText("发现一个新版本V" + recordDetail.get(0).getVersionnum()
				+ ",请及时更新!\n" + recordDetail.get(0).getUpdateContent());

		// Button labels depend on the status: 0 gets one pair of labels, any other value gets
		// another.
		if (v_status == 0) {
			cancel.setText("以后再说");
			sure.setText("立即更新");
		} else {
			cancel.setText("取消");
			sure.setText("立即更新");
		}
		// Ends the whole process after dismissing the dialog, so declining the update closes the
		// app.
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				Utils.showToast(MainActivity.this, "走了");
				Utils.showToast(MainActivity.this, "走了");

				AppContext.getInstance().exit();
				System.exit(0);
				MainActivity.this.finish();
			}
		});

		// Starts DownloadService with the update URL and version from record detail entry 0.
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				Intent intent = new Intent(MainActivity.this,
						DownloadService.class);
				intent.putExtra("url", recordDetail.get(0).getUpdateUrl());
				intent.putExtra("version", recordDetail.get(0).getVersionnum());
				startService(intent);
			}
		});

	}

	private void exit() {
	}

}
