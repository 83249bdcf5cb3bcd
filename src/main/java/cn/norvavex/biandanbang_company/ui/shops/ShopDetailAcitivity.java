/*
 * Shows one store's details, using the store ID from the launching intent and the merchant ID
 * stored in shared preferences. The activity builds three tab fragments in a ViewPager that is
 * kept in step with a RadioGroup, then fetches the store detail on a background thread. Responses
 * go to a main-thread Handler, which fills the header views, the banner carousel and the follow
 * checkbox. Toggling the checkbox posts a follow or unfollow request whose reply comes back
 * through the same Handler. The call and hire buttons use the phone number and WorkerId from the
 * last parsed detail response.
 */
package cn.norvavex.biandanbang_company.ui.shops;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.CustomServiceAdapter;
import cn.norvavex.biandanbang_company.bean.ListShopBennerInfo;
import cn.norvavex.biandanbang_company.bean.ShopDetailInfo;
import cn.norvavex.biandanbang_company.bean.listShopInfo;
import cn.norvavex.biandanbang_company.customview.AutoRollLayout;
import cn.norvavex.biandanbang_company.customview.CircularImage;
import cn.norvavex.biandanbang_company.fragment.ShopDetailCustomServiceFragment;
import cn.norvavex.biandanbang_company.fragment.ShopDetailShopIntroduceFragment;
import cn.norvavex.biandanbang_company.fragment.ShopDetailShopJudgeFragment;
import cn.norvavex.biandanbang_company.ui.LoginActivity;
import cn.norvavex.biandanbang_company.ui.OrderActivity;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.Utils;
import cn.norvavex.biandanbang_company.widget.YelloDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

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

public class ShopDetailAcitivity extends FragmentActivity implements View.OnClickListener {
    private TextView title;
    private ImageView back;
    @ViewInject(R.id.iv_shop_avatar)
    CircularImage  iv_shop_avatar;          //店铺头像
    @ViewInject(R.id.slideshowView)
    AutoRollLayout slideshowView;//店铺轮播图片
    @ViewInject(R.id.tv_shop_name)
    TextView shop_name;                //店铺名字
    @ViewInject(R.id.tv_shop_userrname)
    TextView shop_userrname;//店铺负责人名字
    @ViewInject(R.id.tv_shop_phone_show)
    TextView shop_phone;//店铺电话
    @ViewInject(R.id.tv_shop_address_show)
    TextView shop_address;//店铺地址
    @ViewInject(R.id.tv_all_judge_show)
    TextView shop_all_judge;//店铺评分
    @ViewInject(R.id.tv_well_judge_show)
    TextView shop_well_judge;//店铺好评率
    @ViewInject(R.id.tv_shop_all_money)
    TextView shop_all_money;//店铺服务的价格
    @ViewInject(R.id.tv_all_money_show)
    TextView tv_all_money_show;
    @ViewInject(R.id.tv_level)
    TextView tv_level;
    @ViewInject(R.id.tv_shop_userrname_position)
    TextView userrname_position;                   //店铺负责人职位
    /**
     * Store ID from the "storeID" intent extra, or 0 if the extra is absent. It is passed to the
     * first two fragments and sent as StoreId in both the detail request and the follow request.
     */
    private int parseInt;
    private RadioGroup rg_service;
    private ViewPager vp_shopdetail;
    private View line_rbtn01;
    private View line_rbtn02;
    private View line_rbtn03;
    /**
     * Handler message code for follow replies. Detail replies use -1, so handleMessage can tell
     * the two apart.
     */
    protected static final int RESULT_FOCUS = 0;
    private List<Fragment> fragments;
    private ImageView iv_employ_service;//点我雇佣服务商
    private ImageView iv_call_service;
    /**
     * Static, so one list is shared by every instance of this activity and outlives each one. The
     * handler only appends to it here.
     */
    private static List<ShopDetailInfo> listInfos = new ArrayList<ShopDetailInfo>();//存放商家详情页的数据
    private String storeID;
    private SharedPreferences sp;
    /**
     * Numeric merchant ID read in initData. It is formatted into both request bodies, and 0 is
     * sent when no merchant is stored.
     */
    private int MerchantID;
    private CheckBox iv_focus;
    /**
     * Set only when a detail response is parsed, so it is null until then. Both the call dialog's
     * message and the dial URI read it.
     */
    private String phone;
    /**
     * String form of the stored MerchantID. A value of "0" comes from the default when nothing is
     * stored, and it is treated as not logged in before following or hiring.
     */
    private String merchanId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopdetail);
        // Must run after setContentView so the @ViewInject fields can be found in the inflated
        // layout.
        ViewUtils.inject(this);
        // 获取 店铺ID
        parseInt = getIntent().getIntExtra("storeID", 0);
        sp = SpUtil.getSharedPreferences(this);
        // MerchantID is read here for the login checks and read again into the int field in
        // initData for the requests.
        int merchantID = sp.getInt("MerchantID", 0);
        merchanId = merchantID+"";
        title = (TextView) findViewById(R.id.tv_title);
        back = (ImageView) findViewById(R.id.iv_back);
        rg_service = (RadioGroup) findViewById(R.id.rg_service);
        vp_shopdetail = (ViewPager) findViewById(R.id.vp_shopdetail);
        line_rbtn01 = findViewById(R.id.line_shop_rbtn01);
        line_rbtn02 = findViewById(R.id.line_shop_rbtn02);
        line_rbtn03 = findViewById(R.id.line_shop_rbtn03);
        iv_employ_service = (ImageView) findViewById(R.id.iv_employ_service);
        iv_call_service = (ImageView) findViewById(R.id.iv_call_service);
        iv_focus = (CheckBox) findViewById(R.id.iv_focus);
        // Order matters. initView needs parseInt to build the fragments, and initShopDetail
        // formats the MerchantID loaded by initData into its request body. The focus listener is
        // attached last and is re-attached by the handler after it sets the checkbox state.
        initView();
        initData();
        initShopDetail();
        initCheckListener();
    }

    /**
     * The checkbox listener turns each user toggle into a follow request, or into a login prompt
     * when no merchant ID is stored.
     */
    private void initCheckListener() {
        iv_focus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Not logged in: the login dialog is shown and the box is unchecked again, so no
                // request is sent.
                if(merchanId.isEmpty()||merchanId==null||TextUtils.isEmpty(merchanId)||merchanId.equals("0")){
                    showDialogs();
                    iv_focus.setChecked(false);
                    return;
                }
                // The checked state is mapped to the isCancle flag sent to the server: checked
                // sends 0 (follow), unchecked sends 1 (cancel).
                if(isChecked){
                    int check = 0;
                    goFocus(check);
                }else{
                    int checks = 1;
                    goFocus(checks);
                }
            }
        });
    }
    private void initData() {
        title.setText("店铺详情");
        sp = SpUtil.getSharedPreferences(this);
        // Fills the int MerchantID that both request threads format into their JSON.
        MerchantID = sp.getInt("MerchantID", 0);
        vp_shopdetail.setFocusable(false);
        vp_shopdetail.setFocusableInTouchMode(true);
        vp_shopdetail.setFocusable(true);

    }

    /**
     * Wires the click listeners and builds the tabs. The fragment order (custom service,
     * introduction, judge) fixes the page indices 0, 1 and 2 used by both listeners below.
     */
    private void initView() {
        back.setOnClickListener(this);
        fragments = new ArrayList<>();
        iv_employ_service.setOnClickListener(this);
        iv_call_service.setOnClickListener(this);
        // onClick has no case for the focus checkbox's id, so a click only toggles it and the
        // change listener does the work.
        iv_focus.setOnClickListener(this);
        fragments.add(ShopDetailCustomServiceFragment.newInstance(parseInt));
        fragments.add(ShopDetailShopIntroduceFragment.newInstance(parseInt));
        fragments.add(ShopDetailShopJudgeFragment.newInstance());
        CustomServiceAdapter adapter = new CustomServiceAdapter(getSupportFragmentManager(), fragments);
        vp_shopdetail.setAdapter(adapter);
        // Radio button to page: selects the matching page and shows only that tab's underline.
        rg_service.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbn_service_custom:
                        vp_shopdetail.setCurrentItem(0);
                        line_rbtn01.setVisibility(View.VISIBLE);
                        line_rbtn02.setVisibility(View.INVISIBLE);
                        line_rbtn03.setVisibility(View.INVISIBLE);


                        break;
                    case R.id.rbn_service_shop_detail:
                        vp_shopdetail.setCurrentItem(1);
                        line_rbtn02.setVisibility(View.VISIBLE);
                        line_rbtn01.setVisibility(View.INVISIBLE);
                        line_rbtn03.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.rbn_service_judge:
                        vp_shopdetail.setCurrentItem(2);
                        line_rbtn03.setVisibility(View.VISIBLE);
                        line_rbtn01.setVisibility(View.INVISIBLE);
                        line_rbtn02.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        });

        // Page to radio button: a swipe calls rg_service.check, which fires the radio listener
        // above, so the underline also follows swipes.
        vp_shopdetail.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        rg_service.check(R.id.rbn_service_custom);
                        break;
                    case 1:
                        rg_service.check(R.id.rbn_service_shop_detail);

                        break;
                    case 2:
                        rg_service.check(R.id.rbn_service_judge);

                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case opens a confirmation dialog whose confirm callback does the action. The back
        // button just finishes the activity.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The dialog shows the stored phone number. Confirming dials it directly with
            // ACTION_CALL and a tel: URI, which Android allows only when the CALL_PHONE permission
            // is granted.
            case R.id.iv_call_service:
                YelloDialog dialog1 = new YelloDialog(this);
                dialog1.show();
                dialog1.setTitle(getString(R.string.tip));
                dialog1.setMessage(phone);
                dialog1.setOnClickListeners(new YelloDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        overridePendingTransition(R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
                        Intent intentNumber01 = new Intent();
                        intentNumber01.setAction(Intent.ACTION_CALL);
                        intentNumber01.setData(Uri.parse("tel:" + phone));
                        startActivity(intentNumber01);
                    }
                });
                break;
            // The login check runs only after the user confirms the hire dialog, not before it is
            // shown.
            case R.id.iv_employ_service://雇佣服务
                YelloDialog dialog = new YelloDialog(this);
                dialog.show();
                dialog.setTitle(getString(R.string.tip));
                dialog.setMessage("您确认要雇佣此服务商吗");
                dialog.setOnClickListeners(new YelloDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        overridePendingTransition(R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
                        if(merchanId.isEmpty()||merchanId==null||TextUtils.isEmpty(merchanId)||merchanId.equals("0")){
                            showDialog();
                            return;
                        }
                        // OrderActivity receives isShop=2 and the WorkerId from the last detail
                        // response. WorkerId is 0 if no response has been parsed yet, and it is
                        // also shown in a toast.
                        Intent intent = new Intent(ShopDetailAcitivity.this, OrderActivity.class);
                        intent.putExtra("isShop",2);
                        intent.putExtra("WorkerId",WorkerId);
                        Utils.showToast(ShopDetailAcitivity.this,WorkerId+"");
                        startActivity(intent);
                    }
                });

                break;
        }
    }

    /**
     * Login prompt used by the hire flow. Confirming opens LoginActivity.
     */
    private void showDialog() {
        YelloDialog dialog1 = new YelloDialog(this);
        dialog1.show();
        dialog1.setTitle(getString(R.string.tip));
        dialog1.setMessage("您要登录才能雇佣服务商哦~");
        dialog1.setOnClickListeners(new YelloDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startActivity(ShopDetailAcitivity.this, LoginActivity.class);
                overridePendingTransition(R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
            }
        });
    }

    /**
     * Same as showDialog except for the message, which is used by the follow checkbox. Confirming
     * opens LoginActivity.
     */
    private void showDialogs() {
        YelloDialog dialog1 = new YelloDialog(this);
        dialog1.show();
        dialog1.setTitle(getString(R.string.tip));
        dialog1.setMessage("您要登录才能关注此店铺哦~");
        dialog1.setOnClickListeners(new YelloDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startActivity(ShopDetailAcitivity.this, LoginActivity.class);
                overridePendingTransition(R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
            }
        });
    }

    /**
     * The loading dialog is shown on the main thread before the request thread starts. It is
     * dismissed either by the failure path below or by the handler.
     */
    private void initShopDetail() {
        LoadingDialogUtil.show(this, R.string.bg_loding);
        new Thread(new Runnable() {
            public void run() {
                JSONObject jsonobject = new JSONObject();
                try {
                    // The inner JSON is built as a string and stored under "obj", so the server
                    // receives a string, not a nested object. For store 12 and merchant 0 the body
                    // is {"obj":"{\"StoreId\":12,\"merchantID\":0}"}.
                    String JsonString = "{\"StoreId\":%d,\"merchantID\":%d}";
                    String value = String.format(JsonString, parseInt, MerchantID);
                    jsonobject.put("obj", value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost post = new HttpPost(NetConstant.StoreDetail_URL);
                post.addHeader("Content-Type", "application/json;charset=UTF-8");
                try {
                    StringEntity entity = new StringEntity(jsonobject.toString(), "UTF-8");
                    post.setEntity(entity);

                    HttpResponse response = httpClient.execute(post);
                    // Only status 200 hands the body to the handler as message -1. The return
                    // keeps the failure runnable from also being posted after a success.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(response.getEntity());
                        handler.obtainMessage(-1, strResult).sendToTarget();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached on a non-200 status or on any exception. Posting to the handler moves
                // the dialog dismissal and the toast onto the main thread, because the handler was
                // created there with the activity.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtil.dismiss();
                        Utils.showNiceToast(ShopDetailAcitivity.this, "加载店铺详情失败，请稍后重试");
                    }
                });
            }
        }).start();
    }

    /**
     * WorkerId of the store's last parsed record. It is sent to OrderActivity when hiring.
     */
    private int WorkerId;
    /**
     * Ends up holding the serviceid of the last entry in listService.
     */
    private int serviceid;
    /**
     * Created while the activity is constructed, so it runs on the main thread and may touch
     * views. It handles two message codes: -1 for detail replies and RESULT_FOCUS for follow
     * replies.
     */
    private Handler handler = new Handler() {
        // Follow state kept between messages: 0 means not followed and 1 means followed. It is set
        // by the detail reply and updated by follow replies.
        private int isAttention;
        private List<ListShopBennerInfo> pic;

        public void handleMessage(Message msg) {
            switch (msg.what) {
                //                 成功获取网络数据
                case -1: {
                    String result = (String) msg.obj;
                    Log.e("result", result);
                    JSONObject job;
                    try {
                        // Only RecordStatus "1" is parsed. getString and getInt throw
                        // JSONException when a key is missing, which lands in the catch below.
                        job = new JSONObject(result).optJSONObject("StoreDetailResult");
                        String RecordStatus = job.getString("RecordStatus");
                        if(RecordStatus.equals("1")){
                            JSONArray jsonArray = job.optJSONArray("RecordDetail");
                            // Every record writes into the same views and fields, so when
                            // RecordDetail has several records the last one is what the screen and
                            // the buttons use.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ShopDetailInfo detailInfo = new ShopDetailInfo();
                                JSONObject job2 = (JSONObject) jsonArray.opt(i);
                                detailInfo.setStoreName(job2.getString("StoreName"));
                                detailInfo.setStoreId(job2.getInt("StoreId"));
                                detailInfo.setStoreDescription(job2.getString("StoreDescription"));
                                detailInfo.setWorkerId(job2.getInt("WorkerId"));
                                detailInfo.setCreateTime(job2.getString("CreateTime"));
                                detailInfo.setRealName(job2.getString("RealName"));
                                detailInfo.setUrl(job2.getString("url"));
                                detailInfo.setLeavels(job2.getInt("leavels"));
                                detailInfo.setPhone(job2.getString("phone"));
                                detailInfo.setIsAttention(job2.getInt("isAttention"));
                                detailInfo.setPingfen(job2.getString("pingfen"));
                                detailInfo.setHaopingl(job2.getString("haopingl"));
                                detailInfo.setAddress(job2.getString("address"));
                                // Kept for the call and hire buttons, which read these fields
                                // after the response.
                                phone = job2.getString("phone");

                                WorkerId = job2.getInt("WorkerId");
                                isAttention = job2.getInt("isAttention");
                                shop_name.setText(job2.getString("StoreName"));
                                shop_address.setText(job2.getString("address"));
                                shop_phone.setText(job2.getString("phone"));
                                shop_userrname.setText(job2.getString("RealName"));
                                shop_all_judge.setText(job2.getString("pingfen"));
                                shop_well_judge.setText(job2.getString("haopingl"));
                                userrname_position.setText(job2.getString("position"));
                                tv_all_money_show.setText(job2.getString("chengjiao"));
                                // The level number gets a suffix, so a value of 3 is shown as
                                // "3级".
                                tv_level.setText(job2.getString("leavels") + "级");
                                // 显示店铺头像
                                ImageLoader.getInstance().displayImage(
                                        job2.getString("url"), iv_shop_avatar);
                                // The listener is removed before the programmatic setChecked so
                                // the restored state does not fire goFocus, then re-attached
                                // afterwards. A value other than 0 or 1 leaves the box as it was.
                                iv_focus.setOnCheckedChangeListener(null);
                                if(isAttention==0){
                                    // 未关注
                                    iv_focus.setChecked(false);
                                }else if(isAttention==1){
                                    iv_focus.setChecked(true);
                                }
                                initCheckListener();
                                JSONArray jsonArray2 = job2.optJSONArray("listService");
                                ArrayList<listShopInfo> followInfos = new ArrayList<>();
                                // For each service, the price label is overwritten, so it ends
                                // showing the last service's price. detailInfo is appended to
                                // listInfos once per service: with three services the same object
                                // is added three times. setListService gets the live list, which
                                // keeps growing as the loop runs.
                                for (int j = 0; j < jsonArray2.length(); j++) {
                                    listShopInfo listShopInfo  = new listShopInfo();
                                    JSONObject object = jsonArray2.optJSONObject(j);
                                    listShopInfo.setListServiceimage(object.getString("listServiceimage"));
                                    listShopInfo.setServiceName(object.getString("servicename"));
                                    listShopInfo.setServiceId(object.getInt("serviceid"));
                                    listShopInfo.setPrice(object.getString("price"));
                                    listShopInfo.setDescriptions(object.getString("descriptions"));
                                    listShopInfo.setStoreId(object.getInt("storeid"));
                                    detailInfo.setListService(followInfos);
                                    shop_all_money.setText("¥ "+object.getString("price")+"元");
                                    serviceid = object.getInt("serviceid");
                                    followInfos.add(listShopInfo);
                                    listInfos.add(detailInfo);
                                }
                                JSONArray jsonArray3 = job2.optJSONArray("listLbt");
                                ArrayList<ListShopBennerInfo> bennerInfos = new ArrayList<>();
                                Log.e("result", bennerInfos.size() + "");
                                // Same pattern for the banners: detailInfo is appended once per
                                // banner. The collected URLs become the carousel items, and
                                // auto-roll is then started.
                                for (int j = 0; j < jsonArray3.length(); j++) {
                                    ListShopBennerInfo listShopBennerInfo = new ListShopBennerInfo();
                                    JSONObject object = jsonArray3.optJSONObject(j);
                                    listShopBennerInfo.setUrl(object.getString("url"));
                                    detailInfo.setListLbt(bennerInfos);
                                    bennerInfos.add(listShopBennerInfo);
                                    listInfos.add(detailInfo);
                                }
                                slideshowView.setItems(bennerInfos);
                                slideshowView.startAutoRoll(true);
                                LoadingDialogUtil.dismiss();
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        LoadingDialogUtil.dismiss();
                    }
                }
                break;
                // The remark text is compared exactly with two fixed server messages. The first
                // sets isAttention to 1 and toasts only if it was not 1 already. The second sets
                // it to 0. Any other text shows a server-error toast and leaves the state
                // unchanged.
                case RESULT_FOCUS://关注或取消关注的结果
                {
                    String focusResult = (String) msg.obj;
                    Log.i("result", focusResult);
                    JSONObject object;
                    try {
                        object = new JSONObject(focusResult)
                                .optJSONObject("StoreAttentionResult");
                        String RecordRemark = object.getString("RecordRemark");
                        if (RecordRemark.equals("关注成功！")) {
                            if(isAttention!=1){
                                Utils.showToast(ShopDetailAcitivity.this, "您已关注成功");
                            }
                            isAttention = 1;
                            iv_focus.setClickable(true);
                        }else if(RecordRemark.equals("取消关注成功！")){
                            Utils.showToast(ShopDetailAcitivity.this, "您已取消关注");
                            isAttention = 0;
                            iv_focus.setClickable(true);
                        }else{
                            Utils.showToast(ShopDetailAcitivity.this, "服务器内部错误，请稍后再关注");
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

                break;
                default:
                    break;
            }
        }

        ;
    };


    /**
     * check is 1 to cancel and 0 to follow. The body uses the keys MerchentID and isCancle. For
     * store 12, merchant 5 and check 1, obj is "{\"StoreId\":12,\"MerchentID\":5,\"isCancle\":1}".
     */
    private void goFocus(final int check) {
        new Thread(new Runnable() {
            public void run() {
                JSONObject jsonobject = new JSONObject();
                try {
                    String JsonString = "{\"StoreId\":%d,\"MerchentID\":%d,\"isCancle\":%d}";
                    String value = String.format(JsonString, parseInt, MerchantID, check);
                    jsonobject.put("obj", value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost post = new HttpPost(NetConstant.StoreAttention_URL);
                post.addHeader("Content-Type", "application/json;charset=UTF-8");
                try {
                    StringEntity entity = new StringEntity(jsonobject.toString(), "UTF-8");
                    post.setEntity(entity);

                    HttpResponse response = httpClient.execute(post);
                    // A non-200 status or an exception posts nothing, so the checkbox keeps the
                    // user's new state and no message is shown.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(response.getEntity());
                        handler.obtainMessage(RESULT_FOCUS, strResult).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 开始轮播(手动控制自动轮播与否，便于资源控制)
     */
    @Override
    public void onResume() {
        // The first resume happens before the detail reply arrives, so auto-roll starts before
        // setItems. The handler starts it again once the banners are set.
        slideshowView.startAutoRoll(true);
        super.onResume();
    }

    /**
     * 暂停轮播(手动控制自动轮播与否，便于资源控制)
     */
    @Override
    public void onPause() {
        slideshowView.stopAutoRoll();
        super.onPause();
    }

    /**
     * 释放资源(手动控制自动轮播与否，便于资源控制)
     */
    @Override
    public void onDestroy() {
        // The carousel's resources are released before the activity is destroyed.
        slideshowView.destroyRes();
        super.onDestroy();
    }
}
