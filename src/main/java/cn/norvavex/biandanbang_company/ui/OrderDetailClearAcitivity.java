/*
 * Shows the details of one order and lets the user move that order on to the checklist step.
 * onCreate fills the header views from shared preferences and reads the order number and work
 * record ID from the launching Intent. It then wires the click listeners and starts a background
 * POST for the order details. Both network calls run on plain threads and hand their raw response
 * strings to the main-thread handler by message code: -1 for details and RESULT_CLECR for the
 * status change. Failed calls go through showRequestError instead. The handler fills the text
 * views and two grid adapters from the details JSON, and a successful status change opens
 * ClearAcitivity and closes this screen.
 */
package cn.norvavex.biandanbang_company.ui;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import cn.norvavex.biandanbang_company.widget.BackDialog;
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
 * 订单详情清单
 *
 */
public class OrderDetailClearAcitivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {


    @ViewInject(R.id.tv_title)
    TextView tv_title;
    /**
     * Preferences store obtained in onCreate; initData reads masterPhone from it, so it must be
     * assigned before initData runs.
     */
    private SharedPreferences sp;
    @ViewInject(R.id.tv_name_show)
    TextView uesrname;
    /**
     * Order number passed under the to_detailClear extra; it is null when the screen is opened
     * with ordersNumManage instead.
     */
    private String stringExtra;
    @ViewInject(R.id.iv_clear_list)
    ImageView iv_clear_list;
    @ViewInject(R.id.tv_demind_tips)
    TextView tv_demind_tips;
    @ViewInject(R.id.tv_bianhao_show)
    TextView bianhao;
    /**
     * Order number chosen by goClearList on its worker thread. The RESULT_CLECR branch of the
     * handler reads it again to pass to ClearAcitivity, which works because it is written before
     * the response message is sent.
     */
    private String str;
    @ViewInject(R.id.mgv_show)
    GridViewForScrollView mgv_show;
    @ViewInject(R.id.et_danwei)
    TextView employer;
    @ViewInject(R.id.et_weizhi)
    TextView position;
    @ViewInject(R.id.et_dizhi)
    TextView address;
    @ViewInject(R.id.et_name)
    TextView contacts;
    @ViewInject(R.id.et_order_phone)
    TextView contacts_phone;
    @ViewInject(R.id.tv_order_content01)
    TextView order_content01;
    @ViewInject(R.id.tv_order_content02)
    TextView order_content02;
    @ViewInject(R.id.tv_order_content03)
    TextView order_content03;
    @ViewInject(R.id.tv_work_position)
    TextView work_position;
    @ViewInject(R.id.er_gaodu)
    TextView work_height;
    @ViewInject(R.id.et_describe)
    TextView tv_describe;
    @ViewInject(R.id.tv_demind_title)
    TextView tv_demind_title;
    @ViewInject(R.id.et_yusuan)
    TextView budget;
    @ViewInject(R.id.et_start_time)
    TextView start_time;
    @ViewInject(R.id.et_end_time)
    TextView end_time;
    @ViewInject(R.id.rl_voice_show)
    RelativeLayout rl_voice_show;
    @ViewInject(R.id.picture_gridview)
    GridViewForScrollView picture_gridview;
    @ViewInject(R.id.iv_clear_call)
    ImageView clear_call;
    @ViewInject(R.id.tv_order_phone)
    TextView tv_phone_show01;
    @ViewInject(R.id.rbt_photo)
    RadioButton rbt_photo;
    @ViewInject(R.id.rl_all_show)
    RelativeLayout rl_all_show;
    @ViewInject(R.id.rl_demand)
    RelativeLayout rl_demand;
    @ViewInject(R.id.rl_demand_show)
    LinearLayout rl_demand_show;
    /**
     * Static, so one list is shared by every instance of this activity. The handler clears and
     * refills it on each details response, and goCity and onDestroy empty it.
     */
    private static List<OrderDetailInfo> listInfos = new ArrayList<OrderDetailInfo>();
    /**
     * Image entries of the last record parsed from the details response. onItemClick also reads
     * it, and it stays null until a details response has been parsed.
     */
    private ArrayList<OrderImageListInfo> imageListInfos;
    private RightShowPictureAdapter adapter;
    /**
     * Message code for the status-change response; it differs from the -1 used for order details
     * so handleMessage can tell the two apart.
     */
    protected static final int RESULT_CLECR = 0;
    private String ordersNumManage;
    private String phone;
    private String masterPhone;
    /**
     * Work record ID from the Intent, or 0 if the extra is absent; it is only forwarded to
     * ClearAcitivity.
     */
    private int workRecordID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ViewUtils.inject must run before any annotated view field is touched, because those
        // fields stay null until then. sp must also be set before initData reads masterPhone.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail_clear);
        ViewUtils.inject(this);
        tv_title.setText("订单详情");
        sp = SpUtil.getSharedPreferences(this);
        String phoneNumber = sp.getString("phone_numberResult", "");
        tv_phone_show01.setText(phoneNumber);
        String userString = sp.getString("username", "");
        uesrname.setText(userString);
        initData();
        initClick();
        // Started last so that the order number fields set by initData are already in place when
        // the worker thread reads them.
        initOrderDetailData();



    }

    private void initData() {
        masterPhone = sp.getString("masterPhone", "");
        Intent intent = getIntent();
        stringExtra = intent.getStringExtra("to_detailClear");
        workRecordID = intent.getIntExtra("workRecordID", 0);
        ordersNumManage = intent.getStringExtra("ordersNumManage");
        if (stringExtra != null){
            bianhao.setText(stringExtra);
        }
        // Because this check comes second, ordersNumManage wins when both extras are present. For
        // example, with to_detailClear "A" and ordersNumManage "B", the number view shows "B".
        if (ordersNumManage != null){
            bianhao.setText(ordersNumManage);
        }
    }

    private void initClick() {
        iv_clear_list.setOnClickListener(this);
        clear_call.setOnClickListener(this);
        rbt_photo.setOnClickListener(this);
        rl_demand.setOnClickListener(this);
        // Taps on picture_gridview go to this activity's onItemClick, which opens the large photo
        // view.
        picture_gridview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rbt_photo://点击显示出所有的图片
                if (rl_all_show.getVisibility() == View.VISIBLE){

                }
                // Any state other than GONE, including INVISIBLE, is treated as shown and switches
                // to GONE, so repeated clicks flip between GONE and VISIBLE.
                if (View.GONE == rl_all_show.getVisibility()){
                    rl_all_show.setVisibility(View.VISIBLE);}
                else{
                    rl_all_show.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_demand:
                rl_demand.setFocusableInTouchMode(true);
                // visibility_Flag records whether the qualification grid was last made visible. It
                // starts false, so the first click shows mgv_show and the next one hides it.
                if(visibility_Flag){
                    mgv_show.setVisibility(View.GONE);
                    visibility_Flag = false;
                }else {
                    mgv_show.setVisibility(View.VISIBLE);
                    visibility_Flag = true;
                }
                break;
            case R.id.iv_clear_call: // 点击这个拨打电话
                // The dialog only displays the master's number; the call is placed only when the
                // dialog's listener fires.
                final BackDialog dialog = new BackDialog(this);
                dialog.show();
                dialog.setTitle(getString(R.string.tip));
                dialog.setMessage("师傅号码:"+masterPhone);
                dialog.setOnClickListeners(new BackDialog.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intentNumber01 = new Intent();
                        // android.intent.action.CALL dials straight away instead of opening the
                        // dialer, and Android requires the CALL_PHONE permission for it.
                        // masterPhone comes from preferences and is empty if that key was never
                        // stored.
                        intentNumber01
                                .setAction("android.intent.action.CALL");
                        intentNumber01.setData(Uri
                                .parse("tel:"+masterPhone));
                        startActivity(intentNumber01);
                        overridePendingTransition(R.anim.fragment_pop_enter,
                                R.anim.fragment_pop_exit);// 拨打师傅电话并设置切换动画
                    }

                });
                break;
            case R.id.iv_clear_list: //点击清单
                goClearList();

                break;
            default:
                break;
        }
    }

    /**
     * 点击清单,跳到清单页面
     */
    private void goClearList(){
        // Android does not allow network I/O on the main thread, so the request runs on a new
        // thread and reports back through handler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                JSONObject jsonobject = new JSONObject();

                try {

                    // The inner object is serialized to text and stored as the string value of
                    // "obj". The body therefore has the form
                    // {"obj":"{\"ordersNum\":...,\"orderStatus\":\"26\"}"} rather than a nested
                    // object.
                    JSONObject orderSuccess = new JSONObject();
                    if(stringExtra!=null){
                        str = stringExtra;
                    }
                    // Same precedence as initData: ordersNumManage overrides to_detailClear. If
                    // neither extra is set, String.valueOf sends the text "null" as the order
                    // number.
                    if(ordersNumManage!=null){
                        str = ordersNumManage;
                    }
                    // Status code sent with the change request; the handler treats RecordStatus
                    // "1" in the reply as success.
                    String orderStatus = "26";
                    orderSuccess.put("ordersNum", String.valueOf(str));
                    orderSuccess.put("orderStatus", orderStatus);
                    String value = orderSuccess.toString();

                    jsonobject.put("obj", value);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost post = new HttpPost(
                        NetConstant.EditOrderState_URL);
                post.addHeader("Content-Type","application/json;charset=UTF-8");
                StringEntity entity;
                try {
                    entity = new StringEntity(jsonobject.toString(), "UTF-8");
                    post.setEntity(entity);
                    HttpResponse response = httpClient.execute(post);
                    // Only status 200 forwards the body to the handler. Any other status, or any
                    // exception while building, sending or reading the request, ends in the error
                    // toast without dismissing the loading dialog.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(response.getEntity());
                        handler.obtainMessage(RESULT_CLECR, strResult).sendToTarget();
                    } else {
                        showRequestError(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showRequestError(false);
                }
            }
        }).start();
    }

    /**
     * Posts to handler so the toast and the dialog dismissal run on the main thread even when
     * called from a worker thread. dismissLoading is true only for the details request.
     */
    private void showRequestError(final boolean dismissLoading) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (dismissLoading) {
                    LoadingDialogUtil.dismiss();
                }
                Utils.showNiceToast(OrderDetailClearAcitivity.this, "服务器内部错误");
            }
        });
    }

    private void initOrderDetailData() {
        new Thread(new Runnable() {

            // This field shadows the activity's str, so the details request never changes the
            // number that the checklist step later uses.
            String str;
            @Override
            public void run() {
                JSONObject jsonobject = new JSONObject();

                try {

                    JSONObject orderSuccess = new JSONObject();
                    if(stringExtra!=null){
                        str = stringExtra;
                    }
                    if(ordersNumManage!=null){
                        str = ordersNumManage;
                    }

                    // Builds the same {"obj":"<json string>"} shape as goClearList, but with only
                    // ordersNum.
                    orderSuccess.put("ordersNum", String.valueOf(str));
                    String value = orderSuccess.toString();

                    jsonobject.put("obj", value);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost post = new HttpPost(
                        NetConstant.GetOrderDetail_URL);
                post.addHeader("Content-Type", "application/json;charset=UTF-8");
                StringEntity entity;
                try {
                    entity = new StringEntity(jsonobject.toString(), "UTF-8");
                    post.setEntity(entity);
                    HttpResponse response = httpClient.execute(post);
                    if (response.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(response.getEntity());
                        // The -1 code routes this body to the details branch of handleMessage. A
                        // non-200 status or an exception shows the toast and dismisses the loading
                        // dialog.
                        handler.obtainMessage(-1, strResult).sendToTarget();
                    } else {
                        showRequestError(true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showRequestError(true);
                }
            }
        }).start();
    }
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * it is bound to the main looper and handleMessage may update views.
     */
    private Handler handler = new Handler() {

        // Qualification entries of the last parsed record, kept between messages like
        // imageListInfos.
        private ArrayList<OrderQualicationListInfo> qualicationListInfos;
        private RightShowZizhiAdapter zizhiAdapter;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    String result = (String) msg.obj;
                    Log.i("result", result);
                    // Emptied before parsing so that a repeated response does not append to the
                    // earlier entries.
                    listInfos.clear();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject job1 = jsonObject.getJSONObject("GetOrderDetailResult");
                        // The returned values are unused, but getString throws JSONException when
                        // a key is missing. That skips the rest of this branch, including the
                        // adapter setup.
                        job1.getString("RecordRemark");
                        job1.getString("RecordStatus");

                        JSONArray jsonArray = job1.getJSONArray("RecordDetail");
                        // Each record fills an OrderDetailInfo and also writes the text views, so
                        // when RecordDetail holds several records the views show the last one.
                        for(int i=0;i<jsonArray.length();i++){
                            OrderDetailInfo orderDetailInfo = new OrderDetailInfo();
                            JSONObject job2 = (JSONObject) jsonArray.opt(i);
                            orderDetailInfo.setUnitName(job2.getString("unitName"));
                            orderDetailInfo.setPosition(job2.getString("position"));
                            orderDetailInfo.setOrderAddress(job2.getString("orderAddress"));
                            orderDetailInfo.setOrderLocal(job2.getString("orderLocal"));
                            orderDetailInfo.setOrderLocalphone(job2.getString("orderLocalphone"));
                            orderDetailInfo.setServiceType(job2.getString("ServiceType"));
                            orderDetailInfo.setProfession(job2.getString("Profession"));
                            orderDetailInfo.setProfession2(job2.getString("Profession2"));
                            orderDetailInfo.setOrderConstructionPosition(job2.getString("orderConstructionPosition"));
                            orderDetailInfo.setConstructionHeight(job2.getString("ConstructionHeight"));
                            orderDetailInfo.setOrderDescription(job2.getString("orderDescription"));
                            orderDetailInfo.setOrderBudget(job2.getString("orderBudget"));
                            orderDetailInfo.setOrderTime(job2.getString("orderTime"));
                            orderDetailInfo.setOrderWorkTime(job2.getString("orderWorkTime"));
                            employer.setText(job2.getString("unitName"));
                            position.setText(job2.getString("position"));
                            address.setText(job2.getString("orderAddress"));
                            contacts.setText(job2.getString("orderLocal"));
                            contacts_phone.setText(job2.getString("orderLocalphone"));
                            order_content01.setText(job2.getString("ServiceType"));
                            order_content02.setText(job2.getString("Profession"));
                            order_content03.setText(job2.getString("Profession2"));
                            work_position.setText(job2.getString("orderConstructionPosition"));
                            work_height.setText(job2.getString("ConstructionHeight"));
                            tv_describe.setText(job2.getString("orderDescription"));
                            tv_demind_title.setText(job2.getString("orderTitle"));
                            budget.setText(job2.getString("orderBudget"));
                            start_time.setText(job2.getString("orderTime"));
                            end_time.setText(job2.getString("orderWorkTime"));
                            //解析图片数据
                            JSONArray jsonArray2 = job2.optJSONArray("OrderImageList");
                            // A fresh list is made for each record, so after the loop the adapters
                            // receive the last record's lists. If RecordDetail is empty, both
                            // lists keep their previous values, which are null on the first
                            // response.
                            imageListInfos = new ArrayList<OrderImageListInfo>();
                            // optJSONArray returns null for a missing or non-array key, and the
                            // null check in the condition makes the loop run zero times in that
                            // case.
                            for(int j=0;jsonArray2!=null&&j<jsonArray2.length();j++){
                                OrderImageListInfo orderImageListInfo = new OrderImageListInfo();
                                JSONObject jsonObject2 = jsonArray2.optJSONObject(j);
                                // getInt throws when "iamgeid" or "masterid" is absent or not
                                // numeric, which abandons the whole parse at that point.
                                orderImageListInfo.setIamgeID(jsonObject2.getInt("iamgeid"));
                                orderImageListInfo.setModeType(jsonObject2.getString("modetype"));
                                orderImageListInfo.setUrl(jsonObject2.getString("URL"));
                                orderImageListInfo.setMasterID(jsonObject2.getInt("masterid"));
                                // The same OrderDetailInfo goes into listInfos once per image here
                                // and once per qualification below. A record with 2 images and 3
                                // qualifications therefore adds 5 references to one object, and a
                                // record with neither adds none.
                                orderDetailInfo.setOrderImageListInfos(imageListInfos);
                                imageListInfos.add(orderImageListInfo);
                                listInfos.add(orderDetailInfo);
                            }
                            // The tip is set only when the record has no images; nothing resets it
                            // otherwise.
                            if(imageListInfos.size() == 0){
                                tv_demind_tips.setText("您没有上传照片");
                            }
                            // Called inside the loop, so the loading dialog is dismissed here only
                            // when RecordDetail has at least one record.
                            LoadingDialogUtil.dismiss();
                            //解析资质
                            JSONArray jsonArray3 = job2.optJSONArray("OrderQualicationList");
                            qualicationListInfos = new ArrayList<OrderQualicationListInfo>();
                            for(int j=0;jsonArray3!=null&&j<jsonArray3.length();j++){
                                OrderQualicationListInfo orderQualicationListInfo = new OrderQualicationListInfo();
                                JSONObject jsonObject2 = jsonArray3.optJSONObject(j);
                                orderQualicationListInfo.setDiccode(jsonObject2.getString("diccode"));
                                orderQualicationListInfo.setDictcodename(jsonObject2.getString("dictcodename"));
                                orderDetailInfo.setOrderQualicationListInfos(qualicationListInfos);
                                qualicationListInfos.add(orderQualicationListInfo);
                                listInfos.add(orderDetailInfo);
                            }
                            LoadingDialogUtil.dismiss();
                        }
                        // New adapters are built on every details response instead of being
                        // reused.
                        adapter = new RightShowPictureAdapter(getApplicationContext(),imageListInfos);
                        picture_gridview.setAdapter(adapter);
                        zizhiAdapter = new RightShowZizhiAdapter(getApplicationContext(),qualicationListInfos);
                        mgv_show.setAdapter(zizhiAdapter);
                        adapter.notifyDataSetChanged();
                        zizhiAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_CLECR:
                    String sureResult = (String) msg.obj;
                    Log.i("ppp",sureResult);
                    try {
                        JSONObject jsonObject = new JSONObject(sureResult);
                        JSONObject job1 = jsonObject.optJSONObject("EditOrderStateResult");
                        String recordStatus = job1.getString("RecordStatus");
                        // Only "1" counts as success. The order number passed on is the activity
                        // field str that goClearList set.
                        if(recordStatus.equals("1")){
                            Intent intent = new Intent(OrderDetailClearAcitivity.this,ClearAcitivity.class);
                            intent.putExtra("to_clear",str);
                            intent.putExtra("workRecordID", workRecordID);
                            startActivity(intent);
                            // finish removes this screen, so going back from the checklist does
                            // not return here.
                            finish();
                        }else{
                            Utils.showNiceToast(OrderDetailClearAcitivity.this,"服务器内部错误");
                        }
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
     * Starts false; only the rl_demand click changes it.
     */
    boolean visibility_Flag = false;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(this,CheckBigPhotoActivity.class);
        intent.putExtra("pos",position);
        // Utils.setImage receives imageListInfos, which is still null if no details response has
        // been parsed.
        intent.putExtra("ID", Utils.setImage(imageListInfos));
        startActivity(intent);
    }
    /**
     * Bound to the title back button by ViewUtils.inject through the annotation, not through
     * initClick.
     */
    @OnClick(R.id.iv_title_back)
    public void goCity(View v){
        // Clearing the static list here and in onDestroy keeps this order's records out of the
        // shared list once the screen closes.
        listInfos.clear();
        finish();
    }

    @Override
    protected void onDestroy() {
        listInfos.clear();
        super.onDestroy();
    }
}
