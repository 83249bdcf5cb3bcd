/*
 * Fetches the merchant's message reminders and shows them in a list. The list can be switched into
 * a mode where items can be chosen and deleted. onCreate starts a background thread that POSTs a
 * paging request (page 1, 10 items) to the message-list URL. On a 200 reply the thread passes the
 * raw body to the main-thread handler as a message with what -1. The handler empties remindInfos,
 * fills it from RecordDetail when RecordStatus is "1", and refreshes the adapter. The title-bar
 * text view switches the adapter's choose mode on and off and opens or closes a DeleteDialog bound
 * to the same adapter.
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
import cn.norvavex.biandanbang_company.adapter.NewsRemindsAdapter;
import cn.norvavex.biandanbang_company.bean.NewsRemindInfo;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.widget.DeleteDialog;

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
 * 类名：NewsRemindAcitivity
 * 功能：消息提醒
 */
public class NewsRemindAcitivity extends Activity implements View.OnClickListener{
    /**
     * Filled by ViewUtils.inject in onCreate and null before that call.
     */
    @ViewInject(R.id.lv_news_remind)
    ListView lv_news_remind;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_save)
    TextView tv_save;
    /**
     * Handed to the adapter's constructor; the handler clears and refills this same object, then
     * calls notifyDataSetChanged.
     */
    private List<NewsRemindInfo> remindInfos;
    private NewsRemindsAdapter adapter;
    private SharedPreferences sp;
    private int MerchantID;
    /**
     * Built on the first switch into choose mode and reused on later switches.
     */
    private DeleteDialog deleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_remind);
        // Must follow setContentView so the annotated ids resolve, and precede init, which uses
        // the views.
        ViewUtils.inject(this);
        init();
    }

    /**
     * 功能：控件初始化和数据初始化
     */
    private void init() {
        // The request starts before remindInfos and adapter exist. The reply is still handled
        // after them, because the handler runs on the main thread's queue and so only after
        // onCreate returns.
        initOrderDetailData();
        sp = SpUtil.getSharedPreferences(this);
        MerchantID = sp.getInt("MerchantID", 0);
        remindInfos = new ArrayList<>();
        adapter = new NewsRemindsAdapter(getApplicationContext(), remindInfos);
        adapter.setTv(tv_save);
        lv_news_remind.setAdapter(adapter);
        tv_title.setText("消息提醒");
        tv_save.setOnClickListener(this);
    }
    /**
     * 功能：获取消息提醒数据
     */
    private void initOrderDetailData() {
        // All network work stays off the main thread; the only way back is the handler message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //json字符串
                String json = null;
                JSONObject jsonobject = new JSONObject();
                try {
                    // Yields {"PageIndex":1,"PageSize":10,"orderby":"SendTime"}. The format has
                    // two placeholders, so String.format ignores the extra orderby argument, and
                    // the order field comes from the literal.
                    String orderSuccess = "{\"PageIndex\":%d,\"PageSize\":%d,\"orderby\":\"SendTime\"}";
                    int PageIndex=1;
                    int PageSize=10;
                    String orderby="SendTime";
                    json = String.format(orderSuccess,PageIndex,PageSize,orderby);
                    // The inner JSON goes in as a string value, so the body sent is
                    // {"obj":"{\"PageIndex\":1,...}"}, with the inner quotes escaped.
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
                    // Other status codes and any exception send no message, so the list keeps
                    // whatever it showed before.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(response.getEntity());
                        handler.obtainMessage(-1, strResult).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Each request builds its own client, so its connections are released here
                    // whether the call succeeded or not.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }).start();
    }

    /**
     * Created without a Looper, so it binds to the thread constructing the activity, the main
     * thread, which lets handleMessage touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    String result = (String) msg.obj;
                    Log.i("xxx", result);
                    // Emptied before parsing. A reply that fails to parse or has a RecordStatus
                    // other than "1" leaves an empty list.
                    remindInfos.clear();
                    adapter.notifyDataSetChanged();
                    lv_news_remind.setAdapter(adapter);
                    JSONObject job1;
                    try {
                        // Expected shape:
                        // {"GetMessageListResult":{"RecordStatus":"1","RecordDetail":[{"Title":..,"Contents":..,"SendTime":..,"MessageID":7}]}}.
                        job1 = new JSONObject(result).getJSONObject("GetMessageListResult");
                        if (job1.getString("RecordStatus").equals("1")) {
                            JSONArray jsonArray = job1.getJSONArray("RecordDetail");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                NewsRemindInfo newsRemindInfo = new NewsRemindInfo();
                                // A missing key, or a MessageID that is not a number, throws
                                // JSONException. That ends the loop, and the entries added before
                                // it are kept.
                                JSONObject job2 = (JSONObject) jsonArray.opt(i);
                                newsRemindInfo.setTitle(job2.getString("Title"));
                                newsRemindInfo.setContents(job2.getString("Contents"));
                                newsRemindInfo.setSendTime(job2.getString("SendTime"));
                                newsRemindInfo.setMessageID(job2.getInt("MessageID"));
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
        // Empties the list before leaving; onDestroy clears it again.
        remindInfos.clear();
        finish();
    }

    @Override
    protected void onDestroy() {
        remindInfos.clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_save:
                // false means choose mode is off. The first click turns it on and shows the
                // dialog; the next click turns it off and dismisses it.
                boolean state=adapter.getState();
                if (!state){//能编辑时
                    tv_save.setText("完成");
                    adapter.canChoose(true);
                    if(deleteDialog==null){
                        deleteDialog=new DeleteDialog(this);
                    }
                    // Called on every show, so the dialog always works against this activity's
                    // adapter.
                    deleteDialog.setData(adapter);
                    deleteDialog.show();
                }else{//不能编辑时
                    tv_save.setText("编辑");
                    adapter.canChoose(false);
                    if(deleteDialog!=null)
                        deleteDialog.dismiss();
                }
                break;

            default:
                break;
        }
    }
}
