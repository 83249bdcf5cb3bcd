/*
 * Shows one order's details to the company user and lets them either close the order or respond to
 * it. onCreate binds the views, fills the user's phone and name from shared preferences, picks the
 * order number from the launching intent, and starts a background POST for the details. Each
 * network call runs on its own thread and sends its JSON reply to the main-thread handler under a
 * message code: -1 for details, RESULT_STATE for the status check, RESULT_RESPOND for the status
 * change. Responding is a two-step chain: the status query's reply decides whether goRespond runs,
 * and that reply opens RespondOrderAcitivity. The str field and the static listInfos are shared
 * between the worker threads, the handler and every instance of this screen.
 */
package cn.norvavex.biandanbang_company.ui;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.RightShowPictureAdapter;
import cn.norvavex.biandanbang_company.adapter.RightShowZizhiAdapter;
import cn.norvavex.biandanbang_company.bean.OrderDetailInfo;
import cn.norvavex.biandanbang_company.bean.OrderImageListInfo;
import cn.norvavex.biandanbang_company.bean.OrderQualicationListInfo;
import cn.norvavex.biandanbang_company.constant.GridViewForScrollView;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.Utils;
import cn.norvavex.biandanbang_company.widget.CheckBigPhotoActivity;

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
 * 订单详情（响应跟单）界面：点击关闭跳到关闭页面，点击响应跳到确认响应页面
 */
public class OrderDetailRespondFollowAcitivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.iv_respond) ImageView respond;
    @ViewInject(R.id.tv_bianhao_show)TextView bianhao;
    @ViewInject(R.id.tv_name_show)TextView resond_name;
    @ViewInject(R.id.iv_bottom_close)ImageView iv_bottom_close;
    @ViewInject(R.id.rl_voice_show)RelativeLayout rl_voice_show;
    @ViewInject(R.id.rbt_photo)RadioButton rbt_photo;
    @ViewInject(R.id.rl_all_show)RelativeLayout rl_all_show;
    @ViewInject(R.id.rl_demand)RelativeLayout rl_demand;
    @ViewInject(R.id.rl_demand_show)LinearLayout rl_demand_show;
    @ViewInject(R.id.et_danwei)TextView employer;
    @ViewInject(R.id.et_weizhi)TextView position;
    @ViewInject(R.id.et_dizhi)TextView detailAddress;
    @ViewInject(R.id.et_name)TextView contacts;
    /**
     * This field and contacts are both bound to et_name, so both name the same view; the same
     * holds for contacts_phone and tv_phone_show with et_order_phone.
     */
    @ViewInject(R.id.et_name)TextView uesrname;
    @ViewInject(R.id.et_order_phone)TextView contacts_phone;
    @ViewInject(R.id.et_order_phone)TextView tv_phone_show;
    @ViewInject(R.id.tv_order_phone)TextView tv_phone_show01;
    @ViewInject(R.id.tv_order_content01)TextView order_content01;
    @ViewInject(R.id.tv_order_content02)TextView order_content02;
    @ViewInject(R.id.tv_order_content03)TextView order_content03;
    @ViewInject(R.id.tv_work_position)TextView work_position;
    @ViewInject(R.id.er_gaodu)TextView work_height;
    @ViewInject(R.id.et_describe)TextView tv_describe;
    @ViewInject(R.id.et_yusuan)TextView budget;
    @ViewInject(R.id.et_start_time)TextView start_time;
    @ViewInject(R.id.et_end_time)TextView end_time;
    @ViewInject(R.id.tv_title)TextView tv_title;
    @ViewInject(R.id.picture_gridview)GridViewForScrollView picture_gridview;
    @ViewInject(R.id.mgv_show)GridViewForScrollView mgv_show;
    @ViewInject(R.id.tv_demind_title)TextView tv_demind_title;
    @ViewInject(R.id.tv_demind_tips)TextView tv_demind_tips;

    /**
     * Handler message codes; the detail reply uses -1, so none of the three cases collide.
     */
    protected static final int RESULT_STATE = 0;
    protected static final int RESULT_RESPOND = 1;
    /**
     * Tracks whether the qualification grid mgv_show is shown; onClick reads this flag instead of
     * the view's real visibility.
     */
    boolean visibility_Flag = false;
    private SharedPreferences sp;
    private String str;
    String strto;
    /**
     * Static, so the list outlives this activity and is shared by every instance; it is emptied
     * before each parse and again on back and destroy.
     */
    private static List<OrderDetailInfo> listInfos = new ArrayList<OrderDetailInfo>();
    private ArrayList<OrderImageListInfo> imageListInfos;
    /**
     * Three possible sources of the order number; any of them may be null depending on which
     * screen launched this one.
     */
    private String stringExtra;
    private String stringExtra01;
    private String ordersNumManage;
    private RightShowPictureAdapter adapter;
    private String number="13800000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail_respond);
        // Fills the annotated fields and binds goCity to the back button, so it must run after
        // setContentView has inflated the layout.
        ViewUtils.inject(this);

        /** 加载标题 */
        tv_title.setText("订单详情");
        // Both reads default to an empty string, so a missing phone number or user name leaves the
        // view blank instead of failing.
        sp = SpUtil.getSharedPreferences(this);
        String phoneNumber = sp.getString("phone_numberResult", "");
        tv_phone_show01.setText(phoneNumber);

        String userString = sp.getString("username", "");
        resond_name.setText(userString);

        // initData must run before initOrderDetailData, because the request thread reads the
        // extras that initData stores.
        initClick();
        initData();

        initOrderDetailData();
    }

    /**
     * Priority is ordersNumManage, then to_RespondFollow01, then to_RespondFollow: with all three
     * extras set, ordersNumManage is shown; with only the two to_RespondFollow extras, the 01 one
     * wins because it overwrites the first. If every extra is null, bianhao keeps its layout text.
     */
    private void initData() {
        Intent intent = getIntent();
        stringExtra = intent.getStringExtra("to_RespondFollow");
        stringExtra01 = intent.getStringExtra("to_RespondFollow01");
        ordersNumManage = intent.getStringExtra("ordersNumManage");
        if (stringExtra != null) {
            bianhao.setText(stringExtra);
        }
        if (ordersNumManage != null) {
            bianhao.setText(ordersNumManage);
        }else if (stringExtra01 != null) {
            bianhao.setText(stringExtra01);
        }
    }

    /**
     * The respond, close, photo toggle and demand rows share onClick; taps on the photo grid go to
     * onItemClick.
     */
    private void initClick() {
        respond.setOnClickListener(this);
        iv_bottom_close.setOnClickListener(this);
        rbt_photo.setOnClickListener(this);
        rl_demand.setOnClickListener(this);

        picture_gridview.setOnItemClickListener(this);
    }

    // 订单详情的接口
    private void initOrderDetailData() {
        /** 加载提示框 */
        LoadingDialogUtil.show(this, R.string.bg_loding);
        // Runs off the main thread because a blocking HTTP call cannot run on the UI thread;
        // results come back only through handler.
        new Thread(new Runnable() {
            public void run() {
                JSONObject jsonobject = new JSONObject();
                try {
                    // Same priority as initData. If all extras are null, str stays null and
                    // String.valueOf sends the text "null" as the order number.
                    if (stringExtra !=null) {
                        str = stringExtra;
                    }
                    if (ordersNumManage !=null) {
                        str = ordersNumManage;
                    }else if (stringExtra01 !=null) {
                        str = stringExtra01;
                    }
                    JSONObject value = new JSONObject();
                    value.put("ordersNum", String.valueOf(str));
                    // The inner object is stored as a string, so the body looks like
                    // {"obj":"{\"ordersNum\":\"123\"}"}, with JSON nested as escaped text.
                    jsonobject.put("obj", value.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A new client is built for every request; the URL comes from NetConstant.
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost post = new HttpPost(NetConstant.GetOrderDetail_URL);
                post.addHeader("Content-Type", "application/json;charset=UTF-8");
                StringEntity entity;
                try {
                    entity = new StringEntity(jsonobject.toString(), "UTF-8");
                    post.setEntity(entity);
                    HttpResponse response = httpClient.execute(post);
                    // Only a 200 reply reaches the handler, and the return skips the dismiss below
                    // because case -1 closes the dialog itself.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(response.getEntity());
                        handler.obtainMessage(-1, strResult).sendToTarget();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached on a non-200 status or any exception; the dismiss is posted to handler
                // so the dialog is closed on the main thread.
                handler.post(new Runnable() {
                    public void run() {
                        LoadingDialogUtil.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * All four branches act on local UI state or start another call; none of them changes the
     * order data already loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Toggles rl_all_show: GONE becomes VISIBLE, and any other state, INVISIBLE included,
            // becomes GONE.
            case R.id.rbt_photo:
                if(rl_all_show.getVisibility() == View.VISIBLE){
                }
                if(View.GONE == rl_all_show.getVisibility()){
                    rl_all_show.setVisibility(View.VISIBLE);
                }else{
                    rl_all_show.setVisibility(View.GONE);
                }
                break;
            // The flag starts false, so the first tap makes mgv_show VISIBLE whatever the layout
            // set, and each later tap flips it.
            case R.id.rl_demand:
                rl_demand.setFocusableInTouchMode(true);
                if(visibility_Flag){
                    mgv_show.setVisibility(View.GONE);
                    visibility_Flag=false;
                }else{
                    mgv_show.setVisibility(View.VISIBLE);
                    visibility_Flag=true;
                }
                break;
            case R.id.iv_bottom_close:
                // 跳到关闭需求页面
                if (stringExtra!=null) {
                    strto = stringExtra;
                }
                // Resolves the number with the same priority as initData and passes it as
                // to_close; this screen stays open beneath CloseDemandAcitivity.
                if (ordersNumManage!=null) {
                    strto = ordersNumManage;
                }else if (stringExtra01!=null) {
                    strto = stringExtra01;
                }
                Intent intent = new Intent(OrderDetailRespondFollowAcitivity.this,CloseDemandAcitivity.class);
                intent.putExtra("to_close", strto);
                startActivity(intent);

                break;
            // Responding first asks the server for the current status; only the RESULT_STATE reply
            // can lead on to goRespond.
            case R.id.iv_respond:
                // 查询订单状态，可响应时再提交响应
                initState();

                break;
            default:
                break;
        }

    }

    // 查询订单状态
    private void initState() {

        // Builds the same ordersNum body as the detail request, but shows no loading dialog.
        new Thread(new Runnable() {
            public void run() {
                JSONObject jsonobject = new JSONObject();
                try {
                    if (stringExtra !=null) {
                        str = stringExtra;
                    }
                    if (ordersNumManage !=null) {
                        str = ordersNumManage;
                    }else if (stringExtra01 !=null) {
                        str = stringExtra01;
                    }
                    JSONObject value = new JSONObject();
                    value.put("ordersNum", String.valueOf(str));
                    jsonobject.put("obj", value.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost post = new HttpPost(NetConstant.GetOrderState_URL);
                post.addHeader("Content-Type", "application/json;charset=UTF-8");
                StringEntity entity;
                try {
                    entity = new StringEntity(jsonobject.toString(), "UTF-8");
                    post.setEntity(entity);
                    HttpResponse response = httpClient.execute(post);
                    // On a non-200 status or an exception nothing is sent to the handler, so the
                    // tap has no visible result.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(response.getEntity());
                        handler.obtainMessage(RESULT_STATE, strResult).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sends the status change; it is called only from the RESULT_STATE branch of handler, after
     * the status check allows it.
     */
    private void goRespond() {
        /** 加载提示框 */
        LoadingDialogUtil.show(this, R.string.bg_loding);
        // 修改订单状态的接口
        new Thread(new Runnable() {
            public void run() {
                JSONObject jsonobject = new JSONObject();
                try {

                    if (stringExtra !=null) {
                        str = stringExtra;
                    }
                    if (ordersNumManage !=null) {
                        str = ordersNumManage;
                    }else if (stringExtra01 !=null) {
                        str = stringExtra01;
                    }
                    // The new status value is sent as the string "10", not as a number.
                    String string = "10";
                    JSONObject value = new JSONObject();
                    value.put("ordersNum", String.valueOf(str));
                    value.put("orderStatus", string);
                    // Again nested as a string:
                    // {"obj":"{\"ordersNum\":\"…\",\"orderStatus\":\"10\"}"}.
                    jsonobject.put("obj", value.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost post = new HttpPost(NetConstant.EditOrderState_URL);
                post.addHeader("Content-Type", "application/json;charset=UTF-8");
                StringEntity entity;
                try {
                    entity = new StringEntity(jsonobject.toString(), "UTF-8");
                    post.setEntity(entity);
                    HttpResponse response = httpClient.execute(post);
                    // Success returns early because RESULT_RESPOND closes the dialog; the failure
                    // path below closes it through handler.post.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(response.getEntity());
                        handler.obtainMessage(RESULT_RESPOND, strResult).sendToTarget();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    public void run() {
                        LoadingDialogUtil.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * Created while the activity is built on the main thread, so it binds to the main looper and
     * handleMessage may update views directly.
     */
    private Handler handler = new Handler() {
        private ArrayList<OrderQualicationListInfo> qualicationListInfos;
        private RightShowZizhiAdapter zizhiAdapter;

        // msg.obj always carries the raw response body as a String; msg.what selects which reply
        // format to parse.
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case RESULT_STATE:
                    String stateEResult = (String) msg.obj;
                    Log.i("ppp",stateEResult);
                    try {
                        JSONObject job1 = new JSONObject(stateEResult);
                        JSONObject optJSONObject = job1.optJSONObject("GetOrderStateResult");
                        // A RecordRemark of "9" or "11" goes on to goRespond, "8" shows a toast
                        // asking to wait for the worker's follow-up record, and any other value
                        // shows a toast asking to wait for the worker to respond.
                        String recordRemark = optJSONObject.getString("RecordRemark");
                        // 根据订单状态决定是否响应
                        if (recordRemark.equals("9") || recordRemark.equals("11")) {
                            goRespond();
                        }else if (recordRemark.equals("8")) {
                            Utils.showNiceToast(OrderDetailRespondFollowAcitivity.this, "请等待师傅填写跟单记录");
                        }else{
                            Utils.showNiceToast(OrderDetailRespondFollowAcitivity.this, "请等待师傅响应");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // This case closes the loading dialog opened by goRespond before parsing, so it
                // also closes when the reply is not valid JSON.
                case RESULT_RESPOND:
                    String respondEResult = (String) msg.obj;
                    LoadingDialogUtil.dismiss();
                    Log.i("ppp",respondEResult);
                    try {
                        JSONObject job1 = new JSONObject(respondEResult);
                        JSONObject optJSONObject = job1.optJSONObject("EditOrderStateResult");
                        String RecordStatus = optJSONObject.getString("RecordStatus");
                        // Only RecordStatus "1" counts as success; any other value shows a
                        // server-error toast and keeps this screen open.
                        if (RecordStatus.equals("1")) {
                            LoadingDialogUtil.dismiss();
                            Intent intent = new Intent(OrderDetailRespondFollowAcitivity.this,RespondOrderAcitivity.class);
                            // str is the number that goRespond's thread last resolved; finish
                            // keeps this screen out of the back stack after a successful response.
                            intent.putExtra("from_RespondFollow", str);
                            startActivity(intent);
                            finish();
                        }else{
                            Utils.showNiceToast(OrderDetailRespondFollowAcitivity.this, "服务器内部错误");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Detail reply: fills the text views, the photo grid and the qualification grid
                // from GetOrderDetailResult.RecordDetail.
                case -1:
                    String result = (String) msg.obj;
                    Log.i("result",result);
                    // Clearing first stops entries from an earlier load, which stay in the static
                    // list, from piling up.
                    listInfos.clear();
                    imageListInfos = new ArrayList<OrderImageListInfo>();
                    qualicationListInfos = new ArrayList<OrderQualicationListInfo>();
                    try {
                        JSONObject job1 = new JSONObject(result);
                        JSONObject optobj1 = job1.optJSONObject("GetOrderDetailResult");
                        JSONArray jsonArray = optobj1.optJSONArray("RecordDetail");
                        // Every element writes the same views, so with two records the second
                        // one's values end up on screen; both are still appended to listInfos.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            OrderDetailInfo detailInfo = new OrderDetailInfo();
                            JSONObject orderObject = (JSONObject) jsonArray.opt(i);
                            detailInfo.setUnitName(orderObject.getString("unitName"));
                            detailInfo.setPosition(orderObject.getString("position"));
                            detailInfo.setOrderAddress(orderObject.getString("orderAddress"));
                            detailInfo.setOrderLocal(orderObject.getString("orderLocal"));
                            detailInfo.setOrderLocalphone(orderObject.getString("orderLocalphone"));
                            detailInfo.setServiceType(orderObject.getString("ServiceType"));
                            detailInfo.setProfession(orderObject.getString("Profession"));
                            detailInfo.setProfession2(orderObject.getString("Profession2"));
                            detailInfo.setOrderConstructionPosition(orderObject.getString("orderConstructionPosition"));
                            detailInfo.setConstructionHeight(orderObject.getString("ConstructionHeight"));
                            detailInfo.setOrderDescription(orderObject.getString("orderDescription"));
                            detailInfo.setOrderBudget(orderObject.getString("orderBudget"));
                            detailInfo.setOrderTime(orderObject.getString("orderTime"));
                            detailInfo.setOrderWorkTime(orderObject.getString("orderWorkTime"));
                            listInfos.add(detailInfo);

                            // getString throws JSONException when a key is missing, and the catch
                            // then skips the views and adapters not yet set.
                            employer.setText(orderObject.getString("unitName"));
                            position.setText(orderObject.getString("position"));
                            detailAddress.setText(orderObject.getString("orderAddress"));
                            contacts.setText(orderObject.getString("orderLocal"));
                            contacts_phone.setText(orderObject.getString("orderLocalphone"));
                            order_content01.setText(orderObject.getString("ServiceType"));
                            order_content02.setText(orderObject.getString("Profession"));
                            order_content03.setText(orderObject.getString("Profession2"));
                            work_position.setText(orderObject.getString("orderConstructionPosition"));
                            work_height.setText(orderObject.getString("ConstructionHeight"));
                            tv_describe.setText(orderObject.getString("orderDescription"));
                            // orderTitle is shown but is not stored in detailInfo.
                            tv_demind_title.setText(orderObject.getString("orderTitle"));
                            budget.setText(orderObject.getString("orderBudget"));
                            start_time.setText(orderObject.getString("orderTime"));
                            end_time.setText(orderObject.getString("orderWorkTime"));

                            //要求图片
                            JSONArray jsonArray2 = orderObject.optJSONArray("OrderImageList");
                            // The image list is rebuilt for each record, so after the loop it
                            // holds only the last record's images, and that list feeds the grid
                            // and onItemClick.
                            imageListInfos = new ArrayList<OrderImageListInfo>();
                            for (int j = 0; jsonArray2 != null && j < jsonArray2.length(); j++) {
                                OrderImageListInfo orderImageListInfo = new OrderImageListInfo();
                                JSONObject imageObject = (JSONObject) jsonArray2.optJSONObject(j);
                                orderImageListInfo.setIamgeID(imageObject.getInt("iamgeid"));
                                orderImageListInfo.setModeType(imageObject.getString("modetype"));
                                orderImageListInfo.setUrl(imageObject.getString("URL"));
                                orderImageListInfo.setMasterID(imageObject.getInt("masterid"));

                                // The setter gets the list reference before the add, so detailInfo
                                // still ends up with all images; with an empty array the setter is
                                // never called.
                                detailInfo.setOrderImageListInfos(imageListInfos);
                                imageListInfos.add(orderImageListInfo);
                            }
                            // Zero images, from an empty or absent OrderImageList, shows the
                            // no-photo text instead of an empty grid alone.
                            if (imageListInfos.size() == 0) {
                                tv_demind_tips.setText("您没有上传照片");
                            }
                            /** 取消 加载提示框 */
                            LoadingDialogUtil.dismiss();

                            //要求资质
                            JSONArray jsonArray3 = orderObject.optJSONArray("OrderQualicationList");
                            qualicationListInfos = new ArrayList<OrderQualicationListInfo>();
                            for (int j = 0; jsonArray3 != null && j < jsonArray3.length(); j++) {
                                OrderQualicationListInfo orderQualicationListInfo = new OrderQualicationListInfo();
                                JSONObject imageObject = (JSONObject) jsonArray3.optJSONObject(j);
                                orderQualicationListInfo.setDiccode(imageObject.getString("diccode"));
                                orderQualicationListInfo.setDictcodename(imageObject.getString("dictcodename"));

                                detailInfo.setOrderQualicationListInfos(qualicationListInfos);
                                qualicationListInfos.add(orderQualicationListInfo);
                            }
                            /** 取消 加载提示框 */
                            LoadingDialogUtil.dismiss();
                        }
                        LoadingDialogUtil.dismiss();
                        Log.e("test",qualicationListInfos.toString());
                        Log.w("test",imageListInfos.toString());
                        // If RecordDetail is empty the loop never runs, and both adapters get the
                        // empty lists created before the try.
                        adapter = new RightShowPictureAdapter(getApplicationContext(), imageListInfos);
                        picture_gridview.setAdapter(adapter);

                        zizhiAdapter = new RightShowZizhiAdapter(getApplicationContext(), qualicationListInfos);
                        mgv_show.setAdapter(zizhiAdapter);

                        /** adapters change */
                        adapter.notifyDataSetChanged();
                        zizhiAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * position indexes imageListInfos; the whole list goes along under ID, converted by
     * Utils.setImage, so the viewer can start at the tapped photo.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(OrderDetailRespondFollowAcitivity.this,CheckBigPhotoActivity.class);
        intent.putExtra("pos",position);
        intent.putExtra("ID", Utils.setImage(imageListInfos));
        startActivity(intent);
    }

    /**
     * Bound to the title back button by ViewUtils.inject; it clears the shared static list before
     * closing.
     */
    @OnClick(R.id.iv_title_back)
    public void goCity(View v){
        listInfos.clear();
        finish();
    }

    /**
     * Clears the static list so stale order details are not kept after the screen is destroyed.
     */
    protected void onDestroy() {
        listInfos.clear();
        finish();
        super.onDestroy();
    }

    /**
     * The preferences are read again on every return to this screen, so another screen can ask it
     * to close.
     */
    protected void onResume() {
        sp = SpUtil.getSharedPreferences(this);
        int areClose = sp.getInt("areClose", 0);
        // The value 444 under areClose makes this screen finish when it comes back to the
        // foreground.
        if (areClose==444) {
            finish();
            // Resetting the flag to 0 keeps later instances from closing on their first resume;
            // commit writes it synchronously.
            sp.edit().putInt("areClose", 0).commit();
        }
        super.onResume();
    }
}
