/*
 * Lets the user tick one or more reasons for rejecting a system quote and submit the rejection for
 * an order, whose number comes in the "to_Disagree" extra. Tapping a reason row toggles its
 * checkbox. Checked-change listeners show or hide the extra inputs tied to two of the boxes: an
 * intended price field and a percentage choice. Commit checks that at least one reason is ticked
 * and that any revealed input is filled, then posts order status "3". On a status of 1 it opens
 * the pay-detail screen with the same order number and closes. A second path posts through a
 * background HttpClient thread and hands the reply to a main-thread Handler.
 */
package cn.norvavex.biandanbang_company.ui;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.stateinfo.EditStateMsgRes;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.RequestUtil;
import cn.norvavex.biandanbang_company.utils.ToastUtils;
import cn.norvavex.biandanbang_company.utils.Utils;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：不同意系统报价
 */
public class DisAgreeOrderAcitivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.rl_choice01)
    RelativeLayout rl_choice01;
    @ViewInject(R.id.rl_choice02)
    RelativeLayout rl_choice02;
    @ViewInject(R.id.rl_choice03)
    RelativeLayout rl_choice03;
    @ViewInject(R.id.rl_choice04)
    RelativeLayout rl_choice04;
    @ViewInject(R.id.rl_choice06)
    RelativeLayout rl_choice06;
    @ViewInject(R.id.rl_price_percent)
    RelativeLayout rl_price_percent;
    @ViewInject(R.id.rl_again_price)
    RelativeLayout rl_again_price;
    @ViewInject(R.id.checkbox01)
    CheckBox checkBox01;
    @ViewInject(R.id.checkbox02)
    CheckBox checkBox02;
    @ViewInject(R.id.checkbox03)
    CheckBox checkBox03;
    @ViewInject(R.id.checkbox06)
    CheckBox checkBox06;
    @ViewInject(R.id.checkbox04)
    CheckBox checkBox04;
    @ViewInject(R.id.iv_noagree_commit)
    Button commit;
    @ViewInject(R.id.view_line)
    View view_line;
    @ViewInject(R.id.et_danwei)
    EditText et_danwei;
    @ViewInject(R.id.rg_percent)
    RadioGroup rg_percent;
    @ViewInject(R.id.rbtn_percent01)
    RadioButton rbtn_percent01;
    @ViewInject(R.id.rbtn_percent02)
    RadioButton rbtn_percent02;
    private RequestUtil requestUtil;
    /**
     * Order number from the launching intent; stays null if the extra is absent.
     */
    private String stringExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_disagree);
        ViewUtils.inject(this);
        tv_title.setText("不同意系统报价");
        requestUtil = new RequestUtil();
        // Limits the intended price field to the numeric input type.
        et_danwei.setInputType(InputType.TYPE_CLASS_NUMBER);
        Intent intent = getIntent();
        // The order number used by every request this screen sends.
        stringExtra = intent.getStringExtra("to_Disagree");
        init();
        // Listeners on the two boxes with dependent inputs are set after the row clicks. From then
        // on, every checked change of those boxes, from a row tap or a direct tap, updates the
        // panels.
        CheckedListener();
    }

    private void init() {
        commit.setOnClickListener(this);
        rl_choice01.setOnClickListener(this);
        rl_choice02.setOnClickListener(this);
        rl_choice03.setOnClickListener(this);
        rl_choice04.setOnClickListener(this);
        // Rows 01 to 04 and 06 share this activity as click listener; onClick tells them apart by
        // view id.
        rl_choice06.setOnClickListener(this);
    }

    @OnClick(R.id.tv_back)
    public void goCity(View v){
        finish();
    }
    @Override
    public void onClick(View v) {
        // Each reason row flips its own checkbox, so the whole row acts as the box's touch area;
        // checked_Flag only records the last flip.
        switch (v.getId()) {
            case R.id.rl_choice01:
                if (checkBox01.isChecked()) {
                    checkBox01.setChecked(false);
                    checked_Flag = false;
                } else {
                    checkBox01.setChecked(true);
                    checked_Flag = true;
                }
                break;
            case R.id.rl_choice02:
                if (checkBox02.isChecked()) {
                    checkBox02.setChecked(false);
                    checked_Flag = false;
                } else {
                    checkBox02.setChecked(true);
                    checked_Flag = true;
                }
                break;
            case R.id.rl_choice03:
                if (checkBox03.isChecked()) {
                    checkBox03.setChecked(false);
                    checked_Flag = false;
                } else {
                    checkBox03.setChecked(true);
                    checked_Flag = true;
                }
                break;
            case R.id.rl_choice04:
                if (checkBox04.isChecked()) {
                    checkBox04.setChecked(false);
                    // Setting the box also fires its change listener from CheckedListener, so
                    // these visibility changes are applied twice with the same result.
                    rl_again_price.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                    checked_Flag = false;
                } else {
                    checkBox04.setChecked(true);
                    rl_again_price.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    checked_Flag = true;
                }
                break;
            case R.id.rl_choice06:
                if (checkBox06.isChecked()) {
                    checkBox06.setChecked(false);
                    rl_price_percent.setVisibility(View.GONE);
                    checked_Flag = false;
                } else {
                    rl_price_percent.setVisibility(View.VISIBLE);
                    checkBox06.setChecked(true);
                    checked_Flag = true;
                }

                break;
            case R.id.iv_noagree_commit:
                // Checks run in order and stop at the first failure: at least one reason, then a
                // percentage when box 06 is ticked, then a non-empty price when box 04 is ticked.
                if (!(checkBox01.isChecked() || checkBox02.isChecked() || checkBox03.isChecked()
                        || checkBox06.isChecked() || checkBox04.isChecked())){
                    Utils.showToast(this,"请勾选您不同意系统报价的理由");
                    return;
                }
                if (checkBox06.isChecked()){
                    // RadioGroup reports -1 when no button in it is checked.
                    int i = rg_percent.getCheckedRadioButtonId();
                    if (-1 == i){
                        Utils.showToast(this,"请选择您的意向比例");
                        return;
                    }
                }
                // The price field is visible only while box 04 is checked, so it is validated only
                // then.
                if (checkBox04.isChecked()){
                    String trim = et_danwei.getText().toString().trim();
                    if (TextUtils.isEmpty(trim)){
                        Utils.showToast(this,"请填写您的意向价格");
                        return;
                    }
                }
                // Only reached when every check above passes; the request it sends carries the
                // order number and status, not the ticked reasons.
                EditState();
                break;
            default:
                break;
        }
    }

    private void CheckedListener() {
        checkBox06.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Box 06 shows the percentage panel while checked and hides it when cleared.
                if (isChecked) {
                    Utils.showToast(DisAgreeOrderAcitivity.this, "质保金比例出来吧");
                    rl_price_percent.setVisibility(View.VISIBLE);
                } else {
                    rl_price_percent.setVisibility(View.GONE);
                }
            }
        });
        checkBox04.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Utils.showToast(DisAgreeOrderAcitivity.this, "意向价格出来吧");
                    rl_again_price.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    // The percentage group's listener is installed only once box 04 becomes
                    // checked, and each new check of box 04 replaces it with a fresh one.
                    rg_percent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // A checked id matching neither button, such as -1 when the group is
                            // cleared, prompts the user to pick a ratio.
                            if (checkedId == rbtn_percent01.getId()||checkedId==rbtn_percent02.getId()){

                            }else {
                                Utils.showToast(DisAgreeOrderAcitivity.this,"请选择您的意向比例");
                            }
                        }
                    });
                } else {
                    rl_again_price.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * One flag shared by every reason row in onClick. Each row click sets it; rows toggle by their own box.
     */
    boolean checked_Flag = false;

    /**
     * Runs the request on a new thread because Android rejects network calls on the main thread,
     * and passes the reply back through the handler as message -1.
     */
    private void CommitDisAgree() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonobject = new JSONObject();
                int i = 1;
                try {
                    String s = et_danwei.getText().toString().trim();
                    String parm = "{\"OrderNum\":\"%s\",\"Orderuserid\":%d,\"OtherReason\":\"%s\"}";
                    // With no order number, an empty JSON object is posted.
                    if (stringExtra != null) {
                        parm = String.format(parm, stringExtra, i);
                        jsonobject.put("obj", parm);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(NetConstant.DisAgreedValuation_URL);
                // The body is the JSON object's text, sent as UTF-8 with a matching content type.
                post.addHeader("Content-Type", "application/json;charset=UTF-8");
                try {
                    StringEntity entity = new StringEntity(jsonobject.toString(), "UTF-8");
                    post.setEntity(entity);
                    HttpResponse response = client.execute(post);
                    // Only a 200 reply reaches the handler; other status codes and any caught
                    // exception end the thread with no message.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(response.getEntity());
                        handler.obtainMessage(-1, strResult).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Created on the main thread as a field of the activity, so handleMessage runs there and may
     * show toasts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    String string = (String) msg.obj;
                    Log.i("xdx", string);
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        // The success toast appears only when DisAgreedValuation.RecordStatus is
                        // the string "1". Other values are silent, and a body that is not JSON is
                        // only printed.
                        JSONObject disagree = jsonObject.optJSONObject("DisAgreedValuation");
                        String recordStatus = disagree.getString("RecordStatus");
                        if (recordStatus.equals("1")) {
                            Utils.showNiceToast(DisAgreeOrderAcitivity.this, "已成功提交您的意见");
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
    private void EditState() {
        LoadingDialogUtil.show(this, R.string.bg_loding);
        String parm = "{\"ordersNum\":\"%s\",\"orderStatus\":\"%s\"}";
        // Status "3" is sent as a JSON string, not a number, alongside the order number.
        String status = "3";
        parm = String.format(parm, stringExtra, status);
        requestUtil.post(NetConstant.EditOrderState_URL, parm, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("result", responseInfo.result);
                EditStateMsgRes stateMsgRes = new Gson().fromJson(responseInfo.result, EditStateMsgRes.class);
                // On a RecordStatus of 1 the pay-detail screen opens with the same order number
                // and this screen finishes, so back does not return here. Any other status only
                // closes the loading dialog.
                if (1 == stateMsgRes.getEditOrderStateResult().getRecordStatus()) {
                    Intent intent = new Intent(DisAgreeOrderAcitivity.this, OrderDetailPayAcitivity.class);
                    intent.putExtra("to_DetailPay", stringExtra);
                    startActivity(intent);
                    LoadingDialogUtil.dismiss();

                    finish();
                } else {
                    LoadingDialogUtil.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure shows a no-connection warning and leaves the user on this
                // screen to try again.
                LoadingDialogUtil.dismiss();
                ToastUtils.showWarnToast(R.string.no_connect);
                LoadingDialogUtil.dismiss();
            }
        });
    }
}
