/*
 * Collects a merchant's opinion on a clearing statement and posts it to the server. onCreate
 * injects the views, reads MerchantID from shared preferences and the order number and work record
 * ID from the launching intent, then wires the row clicks and the third checkbox's listener.
 * Tapping a row toggles its checkbox and the shared checked_Flag; checking the third box shows the
 * rate panel, whose radio group sets percent. Tapping iv_finish with at least one box checked
 * calls goFinish, which posts JSON on a worker thread and reports back through handler, and
 * handler closes the screen when RecordStatus is "1".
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.Utils;
import cn.norvavex.biandanbang_company.widget.BackDialog;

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

public class ClearListViewAcitivity extends Activity implements View.OnClickListener {

    // 能退款按钮
    @ViewInject(R.id.rl_view01)
    RelativeLayout rl_choice01;
    // 不退款按钮
    @ViewInject(R.id.rl_view02)
    RelativeLayout rl_choice02;
    // 需退款 部分退款 按钮
    @ViewInject(R.id.rl_view03)
    RelativeLayout rl_choice03;
    // 返回按钮
    @ViewInject(R.id.iv_finish)
    ImageView finish;
    // 头部标题
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    // 拥有选择按钮1
    @ViewInject(R.id.checkbox01)
    CheckBox eCheckBox01;
    // 拥有选择按钮2
    @ViewInject(R.id.checkbox02)
    CheckBox eCheckBox02;
    // 拥有选择按钮3
    @ViewInject(R.id.checkbox03)
    CheckBox eCheckBox03;
    // 客服沟通图标
    @ViewInject(R.id.iv_call_service)
    ImageView iv_call_service;
    // 布局容器
    @ViewInject(R.id.rl_view04)
    RelativeLayout rl_choice04;
    // 掩饰线条
    @ViewInject(R.id.view_line)
    View view_line;

    //用来 记录订单号OrderNum
    private String stringExtra;
    // 更新
    private int workRecordID;
    //单选按钮
    @ViewInject(R.id.rg_percent)
    RadioGroup rg_percent;

    /**
     * First rate option; when checked, the radio group listener stores "%5" in percent.
     */
    @ViewInject(R.id.rbt_01)
    RadioButton rbt_01;
    /**
     * Second rate option; when checked, the radio group listener stores "%10" in percent.
     */
    @ViewInject(R.id.rbt_02)
    RadioButton rbt_02;

    /**
     * Rate text sent as assuranceRate; it stays null until a radio button is picked after the
     * third checkbox was checked.
     */
    private String percent;
    /**
     * Read from preferences in onCreate, defaulting to 0 when no MerchantID is stored, and sent
     * with every submission.
     */
    private int MerchantID;
    private SharedPreferences sp;

    /**
     * Built as the activity is constructed, so its messages are handled on that thread and the UI
     * work here is done off the network thread; what -1 carries is the raw response body and -2
     * carries nothing.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Success path: the body must hold an AdviceWorkerResult object with a
                // RecordStatus field; any other status leaves the screen open and shows nothing.
                case -1:
                    String result = (String) msg.obj;
                    Log.i("xdx", result);
                    try {
                        JSONObject jsonobject = new JSONObject(result);
                        JSONObject adviceWorkerResult = jsonobject.optJSONObject("AdviceWorkerResult");
                        String recordStatus = adviceWorkerResult.getString("RecordStatus");
                        // Only the string "1" counts as accepted; a JSONException from the parse
                        // is printed and the screen stays open.
                        if (recordStatus.equals("1")) {

                            Utils.showNiceToast(ClearListViewAcitivity.this, "意见已经提交成功");
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Sent on a non-200 status or on any exception during the request.
                case -2:
                    Utils.showToast(ClearListViewAcitivity.this, "意见提交失败，请稍后重试");
                    break;
            }
        }

        ;
    };


    /**
     * Views must be injected before tv_title or the listeners are touched, since the annotated
     * fields are null until ViewUtils.inject runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clearlist_view);
        //Injection对象
        ViewUtils.inject(this);
        tv_title.setText("清算单意见");
        sp = SpUtil.getSharedPreferences(this);
        // 0 is used when no MerchantID has been saved.
        MerchantID = sp.getInt("MerchantID", 0);
        // 初始化
        init();
        Intent intent = getIntent();
        // The order number; when absent, goFinish posts an empty JSON object.
        stringExtra = intent.getStringExtra("stringExtra");
        // Defaults to 0 when the extra is missing.
        workRecordID = intent.getIntExtra("workRecordID", 0);
        // 选择监听
        CheckedListener();
    }

    /**
     * Routes the back icon, the service icon and all four rows to onClick.
     */
    private void init() {
        finish.setOnClickListener(this);
        iv_call_service.setOnClickListener(this);
        rl_choice01.setOnClickListener(this);
        rl_choice02.setOnClickListener(this);
        rl_choice03.setOnClickListener(this);
        rl_choice04.setOnClickListener(this);
    }

    /**
     * Row clicks toggle the matching checkbox by hand; checked_Flag is shared by all rows, so it
     * reflects only the last row tapped, not a particular box.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 能退款
            case R.id.rl_view01:
                // Flip the box and record the new state in checked_Flag.
                if (eCheckBox01.isChecked()) {
                    eCheckBox01.setChecked(false);
                    checked_Flag = false;
                } else {
                    eCheckBox01.setChecked(true);
                    checked_Flag = true;
                }
                break;
            // 不退款
            case R.id.rl_view02:
                if (eCheckBox02.isChecked()) {
                    eCheckBox02.setChecked(false);
                    checked_Flag = false;
                } else {
                    eCheckBox02.setChecked(true);
                    checked_Flag = true;
                }
                break;
            // 需退款,部分退款
            case R.id.rl_view03:
                if (eCheckBox03.isChecked()) {
                    eCheckBox03.setChecked(false);
                    // Unchecking the third box also hides the rate panel and its divider line.
                    rl_choice04.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                    checked_Flag = false;
                } else {
                    eCheckBox03.setChecked(true);
                    rl_choice04.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    checked_Flag = true;
                }
                break;
            // 需退款,部分退款
            case R.id.checkbox03:
                // This branch runs the opposite mapping to the row branch: a true flag unchecks
                // the box but shows the panel.
                if (checked_Flag) {
                    eCheckBox03.setChecked(false);
                    rl_choice04.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    checked_Flag = false;
                } else {
                    eCheckBox03.setChecked(true);
                    rl_choice04.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                    checked_Flag = true;
                }
                break;
            // 提交返回
            case R.id.iv_finish:
                // Submits only when at least one opinion box is checked; otherwise a prompt asks
                // the user to pick one.
                if (eCheckBox01.isChecked() || eCheckBox02.isChecked() || eCheckBox03.isChecked()) {
                    goFinish();
                } else {
                    Utils.showToast(ClearListViewAcitivity.this, "请勾选您的意见");
                }
                break;
            // 客服沟通
            case R.id.iv_call_service:
                // The dialog is shown before its title and message are set, and the call starts
                // only when its button listener fires.
                BackDialog dialog = new BackDialog(this);
                dialog.show();
                dialog.setTitle(getString(R.string.tip));
                dialog.setMessage("您确定要客服沟通吗");
                dialog.setOnClickListeners(new BackDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dials this fixed number through ACTION_CALL, which calls directly rather
                        // than opening the dialer.
                        String number01 = "4000000000";
                        Intent intentNumber01 = new Intent();
                        intentNumber01.setAction(Intent.ACTION_CALL);
                        intentNumber01.setData(Uri.parse("tel:" + number01));
                        startActivity(intentNumber01);
                        overridePendingTransition(R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
                    }
                });
                break;
        }
    }

    /**
     * 设置能退款、不退款、部分退款
     */
    boolean checked_Flag = false;

    /**
     * Registers the third checkbox's listener, which also fires when onClick calls setChecked on
     * that box.
     */
    private void CheckedListener() {

        // Checking shows the rate panel and installs the radio group listener; unchecking only
        // hides the panel, so percent keeps its last value.
        eCheckBox03.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Utils.showToast(ClearListViewAcitivity.this, "出来吧");
                    rl_choice04.setVisibility(View.VISIBLE);
                    // A fresh listener replaces the previous one on each check, so only one is
                    // ever active.
                    rg_percent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // Each branch checks the button state rather than checkedId, so the
                            // value follows whichever button is checked after the change.
                            if (rbt_01.isChecked()) {
                                percent = "%5";
                                Utils.showNiceToast(ClearListViewAcitivity.this, "%5");
                            }
                            if (rbt_02.isChecked()) {
                                percent = "%10";
                                Utils.showNiceToast(ClearListViewAcitivity.this, "%10");
                            }
                            // With neither button checked, a prompt asks for a rate and percent is
                            // left unchanged.
                            if (!rbt_01.isChecked() && !rbt_02.isChecked()) {
                                Utils.showToast(ClearListViewAcitivity.this, "请勾选您期望的质保金比例");
                            }

                        }
                    });

                } else {
                    // The divider line is not hidden here; only the row click branches change
                    // view_line.
                    rl_choice04.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 网络 请求更新
     */
    private void goFinish() {

        // Runs the request on a new thread because a blocking HTTP call must not run on the main
        // thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                JSONObject jsonobject = new JSONObject();
                try {
                    // The body is filled only when an order number came in; otherwise "{}" is
                    // posted.
                    if (stringExtra != null) {
                        JSONObject value = new JSONObject();
                        value.put("workReCoreID", workRecordID);
                        // String.valueOf on a null String gives the text "null", so an unchosen
                        // rate is sent as "null".
                        value.put("assuranceRate", String.valueOf(percent));
                        value.put("OrderNum", stringExtra);
                        value.put("MerchantID", MerchantID);
                        JSONArray listAdvice = new JSONArray();
                        // The array index decides DicCode: with boxes one and three checked,
                        // listAdvice gets DicCode "1" and "3", each with that box's label as
                        // CodeType.
                        CheckBox[] boxes = {eCheckBox01, eCheckBox02, eCheckBox03};
                        for (int i = 0; i < boxes.length; i++) {
                            if (boxes[i].isChecked()) {
                                JSONObject advice = new JSONObject();
                                advice.put("DicCode", String.valueOf(i + 1));
                                advice.put("CodeType", boxes[i].getText().toString());
                                listAdvice.put(advice);
                            }
                        }
                        value.put("listAdvice", listAdvice);
                        // The inner object is sent as a JSON string under "obj", not as a nested
                        // object.
                        jsonobject.put("obj", value.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A new client is created for each submission.
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost post = new HttpPost(NetConstant.AdviceWorker_URL);
                // 配置请求的字符集、类型
                post.addHeader("Content-Type", "application/json;charset=UTF-8");
                try {
                    // 设置参数
                    StringEntity entity = new StringEntity(jsonobject.toString(), "UTF-8");
                    post.setEntity(entity);
                    // 执行请求, 获取服务器返回的对象
                    HttpResponse response = httpClient.execute(post);
                    // 判断请求是否成功, 状态码 200 为请求成功
                    if (response.getStatusLine().getStatusCode() == 200) {
                        // 读取内容
                        String strResult = EntityUtils.toString(response.getEntity());
                        // Hands the body to the handler so parsing and the toast run on the
                        // handler's thread.
                        handler.obtainMessage(-1, strResult).sendToTarget();
                    } else {
                        // Any non-200 status is reported as a failed submission.
                        handler.obtainMessage(-2).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Network and I/O errors end in the same failure message as a bad status.
                    handler.obtainMessage(-2).sendToTarget();
                }
            }
        }).start();
    }


    /**
     * Closes the screen without submitting.
     */
    @OnClick(R.id.iv_finish)
    public void goCity(View view) {

        finish();
    }
}
