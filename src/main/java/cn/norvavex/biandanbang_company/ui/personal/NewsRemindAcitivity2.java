/*
 * Fetches and shows the merchant's message reminders as a read-only list, with no choose or delete
 * mode. onCreate starts a background thread that POSTs a paging request (page 1, 20 items) to the
 * message-list URL. On a 200 reply the thread hands the raw body to the main-thread handler with
 * what -1. The handler empties remindInfos and rebuilds it from RecordDetail when RecordStatus is
 * "1". The list is also cleared on back and on destroy.
 */
package cn.norvavex.biandanbang_company.ui.personal;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.NewsRemindAdapter;
import cn.norvavex.biandanbang_company.bean.NewsRemindInfo;
import cn.norvavex.biandanbang_company.utils.SpUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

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
 * 类名：NewsRemindAcitivity2
 * 功能：消息提醒
 */
public class NewsRemindAcitivity2 extends Activity {
    @ViewInject(R.id.lv_news_remind)
    ListView lv_news_remind;
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    private List<NewsRemindInfo> remindInfos;
    private NewsRemindAdapter adapter;
    private SharedPreferences sp;
    private int MerchantID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_remind);
        ViewUtils.inject(this);
        init();
    }

    /**
     * 功能：控件初始化和数据初始化
     */
    private void init() {
        // Runs before the list and adapter are created. The handler still sees them, because it
        // handles the reply on the main thread only after onCreate returns.
        initOrderDetailData();
        sp = SpUtil.getSharedPreferences(this);
        MerchantID = sp.getInt("MerchantID", 0);
        remindInfos = new ArrayList<>();
        adapter = new NewsRemindAdapter(getApplicationContext(), remindInfos);
        lv_news_remind.setAdapter(adapter);
        tv_title.setText("消息提醒");
    }
    /**
     * 功能：获取消息提醒数据
     */
    private void initOrderDetailData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //json字符串
                String json = null;
                JSONObject jsonobject = new JSONObject();
                try {
                    // Formats to {"PageIndex":1,"PageSize":20,"orderby":"SendTime"}. The third
                    // argument has no placeholder and is ignored. The result is then wrapped as
                    // the string value of "obj".
                    String orderSuccess = "{\"PageIndex\":%d,\"PageSize\":%d,\"orderby\":\"SendTime\"}";
                    int PageIndex=1;
                    int PageSize=20;
                    String orderby="SendTime";
                    json = String.format(orderSuccess,PageIndex,PageSize,orderby);
                    jsonobject.put("obj",json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String urlPath = NetConstant.GetMessageList_URL;
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost post = new HttpPost(urlPath);
                post.addHeader("Content-Type", "application/json;charset=UTF-8");
                try {
                    StringEntity entity = new StringEntity(jsonobject.toString(), "UTF-8");
                    post.setEntity(entity);
                    HttpResponse response = httpClient.execute(post);
                    // Anything other than 200, and any exception, is dropped after the stack
                    // trace, so no message reaches the handler.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(response.getEntity());
                        handler.obtainMessage(-1, strResult).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The per-request client is shut down on every path, success or failure.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }).start();
    }

    /**
     * Bound to the main thread's looper because the activity is constructed there, so the view
     * updates below run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    String result = (String) msg.obj;
                    Log.i("xxx", result);
                    // Cleared first, so a failed parse or a non-"1" status ends with an empty
                    // list.
                    remindInfos.clear();
                    adapter.notifyDataSetChanged();
                    lv_news_remind.setAdapter(adapter);
                    JSONObject job1;
                    try {
                        job1 = new JSONObject(result).getJSONObject("GetMessageListResult");
                        // The value is discarded, but getString throws JSONException when
                        // RecordRemark is absent, so such a reply produces an empty list.
                        job1.getString("RecordRemark");
                        if (job1.getString("RecordStatus").equals("1")) {
                            JSONArray jsonArray = job1.getJSONArray("RecordDetail");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                NewsRemindInfo newsRemindInfo = new NewsRemindInfo();
                                // Each element is cast to JSONObject; every one needs Title,
                                // Contents and SendTime.
                                JSONObject job2 = (JSONObject) jsonArray.opt(i);
                                newsRemindInfo.setTitle(job2.getString("Title"));
                                newsRemindInfo.setContents(job2.getString("Contents"));
                                newsRemindInfo.setSendTime(job2.getString("SendTime"));
                                // MessageID is not stored, yet it must be present and numeric.
                                // Otherwise the loop stops and keeps only the earlier entries.
                                job2.getInt("MessageID");
                                remindInfos.add(newsRemindInfo);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @OnClick(R.id.btn_back)
    public void goCity(View v) {
        // Emptied before finishing; onDestroy clears it once more.
        remindInfos.clear();
        finish();
    }

    @Override
    protected void onDestroy() {
        remindInfos.clear();
        super.onDestroy();
    }
}
