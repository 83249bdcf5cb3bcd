package cn.norvavex.biandanbang_company.ui.personal;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.NewsRemindInfo;
import cn.norvavex.biandanbang_company.utils.SpUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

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
 * Message center. It fetches one page of messages on a worker thread and shows how many arrived as
 * a badge.
 */
public class NewsCenterActivity extends Activity implements View.OnClickListener{

	TextView title;
	@ViewInject(R.id.rl_news_remind)
	RelativeLayout rl_news_remind;
	@ViewInject(R.id.iv_back)
	ImageView back;
	@ViewInject(R.id.rl_news_num)
	RelativeLayout rl_news_num;
	@ViewInject(R.id.tv_news_num)
	TextView news_num;
	private SharedPreferences sp;
	 
	//商家ID
	private int MerchantID;
	private ArrayList<NewsRemindInfo> remindInfos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_center);
		ViewUtils.inject(this);
		title = (TextView)findViewById(R.id.tv_title);
		init();
		initClick();
	}

	private void initClick() {
		rl_news_remind.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	private void init() {
		title.setText("消息中心");
		sp = SpUtil.getSharedPreferences(NewsCenterActivity.this);
		MerchantID = sp.getInt("MerchantID", 0);
		remindInfos = new ArrayList<NewsRemindInfo>();
		initNewsRemindData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			remindInfos.clear();
			finish();
			break;
		case R.id.rl_news_remind:
			// The badge is hidden locally before the list opens; nothing here refetches the count.
			rl_news_num.setVisibility(View.GONE);
			Intent intent = new Intent(this,NewsRemindAcitivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * 获取消息提醒 
	 */
	private void initNewsRemindData() {
		// The network call runs off the main thread. The result goes back through handler because
		// views may only be changed on the main thread.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				JSONObject requestJson = new JSONObject();
				try {
					//json语句
					String orderSuccess= "{\"PageIndex\":%d,\"PageSize\":%d,\"orderby\": \"%s\"}";
					int PageIndex = 1;
					// Only the first page of up to 20 is asked for, so the badge counts that page,
					// not every message.
					int PageSize = 20;
					String orderby = "SendTime";
					
					String value = String.format(orderSuccess, PageIndex,PageSize,orderby);
					requestJson.put("obj", value);
				} catch (JSONException e) {

					e.printStackTrace();
				}
				// 使用httpclent传递
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(
						NetConstant.GetMessageList_URL);
				post.addHeader("Content-Type",
						"application/json;charset=UTF-8");
				try {
					StringEntity entity = new StringEntity(
							requestJson.toString(), "UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					// Only status 200 reaches the handler. Any other status or exception sends
					// nothing, and the badge keeps its layout state.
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
	 * Created with the activity on the main thread, so handleMessage runs there.
	 */
	private Handler handler = new Handler() {
		
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// -1 is the only code posted by initNewsRemindData.
			case -1:
				String result = (String)msg.obj;
				// Cleared first so a response replaces the list instead of appending to it.
				remindInfos.clear();
				try {
					JSONObject jsonO = new JSONObject(result);
					JSONObject o = jsonO.optJSONObject("GetMessageListResult");
					// The value is not kept. If the key is missing, getString throws and the rest
					// of the parse is skipped.
					o.getString("RecordRemark");
					 String RS =  o.getString("RecordStatus");
					 // Any status other than "1" leaves the list empty, which hides the badge
					 // below.
					 if (RS.equals("1")) {
						JSONArray jsonArray = o.optJSONArray("RecordDetail");
						JSONObject json = null;
						for (int i = 0; i < jsonArray.length(); i++) {
							NewsRemindInfo info = new NewsRemindInfo();
							json = (JSONObject)jsonArray.opt(i);
							info.setTitle(json.getString("Title"));
							info.setContents(json.getString("Contents"));
							info.setSendTime(json.getString("SendTime"));
							remindInfos.add(info);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				 
				// The badge shows only when at least one entry was parsed; for 3 entries it reads
				// "3".
				if (remindInfos.size()>=1) {
					rl_news_num.setVisibility(View.VISIBLE);
					news_num.setText(remindInfos.size()+"");
				}else {
					rl_news_num.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		remindInfos.clear();
		finish();
		super.onDestroy();
	}
}
