/*
 * Lets a merchant rate the worker on one order and submit that rating. On creation it takes the
 * order number from the intent and the merchant ID from preferences. A background thread then
 * posts the order number to fetch the worker's name, level and work record ID, and on submit a
 * second thread posts the score, the text and those IDs. Both threads pass the response body to
 * one shared handler, keyed by what (-1 for the worker lookup, RESULT_SIGN for the submission), so
 * all view updates run on the main thread.
 */
package cn.norvavex.biandanbang_company.ui;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.customview.ShowScrollView;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交评价的界面
 */
public class JudgeAcitivity extends Activity implements View.OnClickListener,
		RatingBar.OnRatingBarChangeListener {

	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.scrollview)
	ShowScrollView scrollview;
	@ViewInject(R.id.rl_message)
	RelativeLayout rl_message;
	@ViewInject(R.id.rl_start)
	RelativeLayout rl_star;
	@ViewInject(R.id.iv_message_more)
	ImageView message_more;
	@ViewInject(R.id.iv_commit_judge)
	Button commit_judge;
	@ViewInject(R.id.ll_error)
	LinearLayout error;
	@ViewInject(R.id.ratingBar)
	RatingBar ratingBar;
	@ViewInject(R.id.ll_star)
	LinearLayout ll_star;
	@ViewInject(R.id.tv_bianhao_show)
	TextView order_number;
	@ViewInject(R.id.tv_username)
	TextView master_name;
	@ViewInject(R.id.tv_level)
	TextView master_level;
	@ViewInject(R.id.tv_star)
	TextView tv_star;
	@ViewInject(R.id.ll_message)
	LinearLayout ll_message;
	@ViewInject(R.id.et_describe01)
	EditText master_message;

	/**
	 * starSum starts at 5 to match the bar's initial rating, workRecordID stays 0 until the worker
	 * lookup answers, and MerchantID comes from preferences in initData.
	 */
	private int starSum = 5, workRecordID, MerchantID;
	private String message, str, stringExtra, ordersNumManage;
	/**
	 * Message code for a submission response; the worker lookup uses -1 instead.
	 */
	protected static final int RESULT_SIGN = 0;
	private Handler handler = new Handler() {

		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESULT_SIGN:
				String signResult = (String) msg.obj;
				try {
					// Expects an EvaluationWorkerResult object whose RecordStatus is "1" for a
					// saved rating, "2" for an order already rated, and anything else for failure.
					JSONObject job1 = new JSONObject(signResult)
							.getJSONObject("EvaluationWorkerResult");

					String RecordRemark = job1.getString("RecordRemark");
					String RecordStatus = job1.getString("RecordStatus");
					if (RecordStatus.equals("1")) {
						Utils.showNiceToast(JudgeAcitivity.this, "评价师傅成功");

						Intent intent = new Intent(JudgeAcitivity.this,
								OrderDetailFinishAcitivity.class);
						// str holds the order number chosen in initOrderDetailData and is passed
						// on under "to_finish".
						intent.putExtra("to_finish",str);
						startActivity(intent);
						finish();
						LoadingDialogUtil.dismiss();

					} else if (RecordStatus.equals("2")) {
						Utils.showNiceToast(JudgeAcitivity.this, "您已评价过,请勿重复评价");

						Intent intent = new Intent(JudgeAcitivity.this,
								OrderDetailFinishAcitivity.class);
						intent.putExtra("to_finish",str);
						startActivity(intent);
						finish();
						LoadingDialogUtil.dismiss();

					} else {
						LoadingDialogUtil.dismiss();
						Utils.showNiceToast(JudgeAcitivity.this, "评价失败,请稍后重试");
					}
				} catch (JSONException e) {
					// On a malformed body only the loading dialog is closed; no toast is shown.
					e.printStackTrace();
					// 提交失败
					LoadingDialogUtil.dismiss();

				}
				break;
			case -1:
				String result = (String) msg.obj;
				try {
					// Reads GetAdviceWorkerResult.RecordDetail. Each element overwrites the labels
					// and workRecordID, so with several entries the last one wins, and an empty
					// array leaves workRecordID at 0.
					JSONArray jsonArray = new JSONObject(result).getJSONObject(
							"GetAdviceWorkerResult").getJSONArray("RecordDetail");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject job2 = (JSONObject) jsonArray.opt(i);
						master_name.setText(job2.getString("RealName"));
						master_level.setText(job2.getString("Leavels"));
						workRecordID=job2.getInt("WorkRecordID");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			}
		}
	};
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_judge);
		ViewUtils.inject(this);
		tv_title.setText("评价");
		sp = SpUtil.getSharedPreferences(this);
		ratingBar.setNumStars(5);
		ratingBar.setRating(5);

		initData();
		initClick();

		// Runs after initData because the thread reads stringExtra and ordersNumManage, which
		// initData fills.
		initOrderDetailData();

	}

	private void initData() {
		MerchantID= sp.getInt("MerchantID", 0);
		Intent intent = getIntent();
		stringExtra = intent.getStringExtra("to_judge");
		ordersNumManage = intent.getStringExtra("ordersNumManage");
		if (stringExtra != null) {
			order_number.setText(stringExtra);
		}
		// When both extras are set, ordersNumManage wins here and in both requests because it is
		// checked second.
		if (ordersNumManage != null) {
			order_number.setText(ordersNumManage);
		}

	}

	boolean isDown = true;
	boolean visibility_Flag = false;

	private void initClick() {
		rl_message.setOnClickListener(this);
		commit_judge.setOnClickListener(this);
		ll_message.setOnClickListener(this);
		ratingBar.setOnRatingBarChangeListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_message:
			// visibility_Flag tracks whether the message panel is open; each rl_message click
			// flips it and swaps the arrow icon to match.
			if (visibility_Flag) {
				ll_message.setVisibility(View.GONE);
				message_more.setBackgroundResource(R.drawable.biao_gogo);
				visibility_Flag = false;
			} else {
				ll_message.setVisibility(View.VISIBLE);
				message_more.setBackgroundResource(R.drawable.down);
				visibility_Flag = true;
			}
			break;
		case R.id.iv_commit_judge:
			goRemind();
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		float currentRating = ratingBar.getRating();
		// The cast truncates, so a rating of 3.5 becomes 3 stars.
		starSum = (int) currentRating;
		tv_star.setText("(好评度" + String.valueOf(starSum) + "/5) 颗星");
		// A rating of 3 or less opens the error hint and the message panel and scrolls to the
		// bottom. With content 1800 px tall and a 1200 px viewport, scrollY becomes 600, the
		// lowest scroll position.
		if (ratingBar.getRating() <= 3.0) {
			error.setVisibility(View.VISIBLE);
			ll_message.setVisibility(View.VISIBLE);
			View childView = scrollview.getChildAt(0);
			scrollview.setScrollY(childView.getHeight() - scrollview.getHeight());
		} else {
			error.setVisibility(View.GONE);
		}
	}

	private void initOrderDetailData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 创建JSONObject对象
				JSONObject jsonobject = new JSONObject();
				try {
					// 添加obj对象内容
					String orderSuccess = "{\"ordersNum\": \"%s\"}";

					// Sets the shared str field on this worker thread; the submission handler
					// later reads it for the result intent.
					if (stringExtra != null) {
						str = stringExtra;
					}
					if (ordersNumManage != null) {
						str = ordersNumManage;
					}
					String value = String.format(orderSuccess, str);
					jsonobject.put("obj", value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(NetConstant.GetAdviceWorker_URL);
				post.addHeader("Content-Type",
						"application/json;charset=UTF-8");
				try {
					StringEntity entity = new StringEntity(
							jsonobject.toString(), "UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					// Non-200 replies and exceptions send nothing to the handler, so the worker
					// labels keep their layout text and workRecordID stays 0.
					if (response.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(response
								.getEntity());
						handler.obtainMessage(-1, strResult).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}

	private void goRemind() {
		// Shown before the thread starts; the handler closes it on a response, and
		// postCommitFailed closes it on an HTTP error.
		LoadingDialogUtil.show(JudgeAcitivity.this, R.string.bg_loding);
		new Thread(new Runnable() {

			private String text;

			@Override
			public void run() {
				// 创建JSONObject对象
				JSONObject jsonobject = new JSONObject();
				try {
					// 添加obj对象内容
					text = master_message.getText().toString().trim();
					String value3 = new StringBuilder(String.valueOf(text))
							.toString();
					// 转义用户输入,避免破坏JSON结构
					value3 = JSONObject.quote(value3);
					value3 = value3.substring(1, value3.length() - 1);

					// Score, workReCoreID and MerchantID are numbers filled by %d; listreason
					// always carries one entry with empty codes.
					String orderSuccess = "{\"decsription\":\"%s\","
							+ "\"Score\":%d,\"workReCoreID\":%d,\"OrderNum\":\"%s\",\"MerchantID\":%d"
							+ ",\"listreason\":[{\"DicCode\":\"\",\"CodeType\":\"\"}]}";

					// If neither extra is set, obj is never added and the request body is just {}.
					if (stringExtra != null) {
						String value = String.format(orderSuccess, value3,
								starSum,workRecordID, stringExtra,MerchantID);
						jsonobject.put("obj", value);
					}
					if (ordersNumManage != null) {
						String value = String.format(orderSuccess, value3,
								starSum,workRecordID, ordersNumManage,MerchantID);
						jsonobject.put("obj", value);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(NetConstant.EvaluationWorker_URL);
				post.addHeader("Content-Type",
						"application/json;charset=UTF-8");
				try {
					StringEntity entity = new StringEntity(
							jsonobject.toString(), "UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					if (response.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(response
								.getEntity());
						handler.obtainMessage(RESULT_SIGN, strResult)
								.sendToTarget();
					} else {
						// Runs on the worker thread, so the failure handling is posted to the
						// handler instead of touching views directly.
						postCommitFailed();
					}
				} catch (Exception e) {
					e.printStackTrace();
					postCommitFailed();
				} finally {
					httpClient.getConnectionManager().shutdown();
				}

			}
		}).start();
	}

	private void postCommitFailed() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				LoadingDialogUtil.dismiss();
				Utils.showNiceToast(JudgeAcitivity.this, "评价失败,请稍后重试");
			}
		});
	}

	@OnClick(R.id.ibtn_goback_title)
	public void goCity(View view) {
		// The title bar's back button simply closes this screen.
		finish();
	}

}
