/*
 * Lets a merchant close a demand by choosing one or more of five reasons: tapping a row toggles
 * its checkbox, and the fifth reason reveals a text field that must be filled. On confirm,
 * goSureClose builds a JSON body on a background thread from the intent's to_close extra, the
 * stored MerchantID and the checked boxes, then posts it. The outcome returns to the UI thread
 * through handler as message -1 or -2. A RecordStatus of "1" records a flag in shared preferences
 * and closes the screen, while a failure shows a toast. onCreate must inject the views before any
 * setup touches them.
 */
package cn.norvavex.biandanbang_company.ui;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.Utils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关闭需求页面
 */
public class CloseDemandAcitivity extends Activity implements View.OnClickListener {

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.et_other_describe)
    EditText tv_other_describe;

    @ViewInject(R.id.iv_sure_close)
    ImageView sure_close;


    @ViewInject(R.id.close_checkbox01)
    CheckBox eCheckBox01;
    @ViewInject(R.id.close_checkbox02)
    CheckBox eCheckBox02;
    @ViewInject(R.id.close_checkbox03)
    CheckBox eCheckBox03;
    @ViewInject(R.id.close_checkbox04)
    CheckBox eCheckBox04;
    @ViewInject(R.id.close_checkbox05)
    CheckBox eCheckBox05;

    @ViewInject(R.id.rl_choice01)
    RelativeLayout rl_choice01;
    @ViewInject(R.id.rl_choice02)
    RelativeLayout rl_choice02;
    @ViewInject(R.id.rl_choice03)
    RelativeLayout rl_choice03;
    @ViewInject(R.id.rl_choice04)
    RelativeLayout rl_choice04;
    @ViewInject(R.id.rl_choice05)
    RelativeLayout rl_choice05;
    @ViewInject(R.id.rl_close_reason)
    RelativeLayout rl_close_reason;

    private SharedPreferences sp;
    private String stringExtra;
    /**
     * Row taps add keys 1 to 5 here and never remove them; the request is built from the
     * checkboxes instead.
     */
    private HashMap<Integer, String> code = new HashMap<>();
    private int merchantID;
    /**
     * Set to 1 when the matching box is checked and to 2 when it is unchecked, by the listeners in
     * Checked.
     */
    private int checkBox1;
    private int checkBox2;
    private int checkBox3;
    private int checkBox4;
    private int checkBox5;
    /**
     * Created on the main thread with the activity, so its messages run on the UI thread, where
     * finish and toasts are allowed. Message -1 carries the response text; -2 carries nothing.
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
                        // getJSONObject and getString throw if CloseOrderResult or RecordStatus is
                        // missing. That lands in the catch below, which leaves the screen open
                        // with no toast.
                        JSONObject optJSONObject = jsonObject.getJSONObject("CloseOrderResult");
                        String recordStatus = optJSONObject.getString("RecordStatus");
                        // Any RecordStatus other than "1" also leaves the screen open silently.
                        if (recordStatus.equals("1")) {
                            sp = SpUtil.getSharedPreferences(CloseDemandAcitivity.this);
                            // commit writes synchronously, so the value is stored before finish
                            // runs.
                            sp.edit().putInt("areClose", 444).commit();
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case -2:
                    Utils.showToast(CloseDemandAcitivity.this, "关闭需求失败，请稍后重试");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_demand);
        // Binds the annotated views and the @OnClick handler; every later step dereferences those
        // fields.
        ViewUtils.inject(this);
        initDate();
        initClick();

        // Checked must run before CheckedListener. Both set a listener on box 5, and the later
        // call replaces the earlier one, so box 5 keeps the listener that shows the toast.
        Checked();

        CheckedListener();
    }

    private void initDate() {
        sp = SpUtil.getSharedPreferences(this);
        tv_title.setText("关闭需求");
        Intent intent = getIntent();
        // Falls back to 0 when no MerchantID is stored.
        merchantID = sp.getInt("MerchantID", 0);
        // Null when the starting intent lacks the to_close extra; goSureClose then posts an empty
        // object.
        stringExtra = intent.getStringExtra("to_close");
    }

    private void initClick() {
        sure_close.setOnClickListener(this);
        rl_choice01.setOnClickListener(this);
        rl_choice02.setOnClickListener(this);
        rl_choice03.setOnClickListener(this);
        rl_choice04.setOnClickListener(this);
        rl_choice05.setOnClickListener(this);
    }

    /**
     * Set by the last row tap; whether a tap checks or unchecks a box depends on that box's own
     * state.
     */
    boolean checked_Flag = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each row tap flips its checkbox, and setChecked also fires that box's change
            // listener.
            case R.id.rl_choice01:
                if (eCheckBox01.isChecked()) {
                    eCheckBox01.setChecked(false);
                    checked_Flag = false;
                } else {
                    eCheckBox01.setChecked(true);
                    code.put(01, "");
                    checked_Flag = true;
                }
                break;
            case R.id.rl_choice02:
                if (eCheckBox02.isChecked()) {
                    eCheckBox02.setChecked(false);
                    checked_Flag = false;
                } else {
                    eCheckBox02.setChecked(true);
                    code.put(02, "");
                    checked_Flag = true;
                }
                break;
            case R.id.rl_choice03:
                if (eCheckBox03.isChecked()) {
                    eCheckBox03.setChecked(false);
                    checked_Flag = false;
                } else {
                    eCheckBox03.setChecked(true);
                    code.put(03, "");
                    checked_Flag = true;
                }
                break;
            case R.id.rl_choice04:
                if (eCheckBox04.isChecked()) {
                    eCheckBox04.setChecked(false);
                    checked_Flag = false;
                } else {
                    eCheckBox04.setChecked(true);
                    code.put(04, "");
                    checked_Flag = true;
                }
                break;
            case R.id.rl_choice05:
                if (eCheckBox05.isChecked()) {
                    eCheckBox05.setChecked(false);
                    rl_close_reason.setVisibility(View.GONE);
                    checked_Flag = false;
                } else {
                    // The field is shown here and again by the change listener. That listener also
                    // toasts while the field is still empty.
                    rl_close_reason.setVisibility(View.VISIBLE);
                    eCheckBox05.setChecked(true);
                    code.put(05, "");
                    checked_Flag = true;
                }
                break;
            case R.id.iv_sure_close:
                // Submission needs at least one reason, and reason 5 also needs non-blank text;
                // only then is the request started.
                if (
                        !eCheckBox01.isChecked() &&
                        !eCheckBox02.isChecked() &&
                        !eCheckBox03.isChecked() &&
                        !eCheckBox04.isChecked() &&
                        !eCheckBox05.isChecked()
                ) {
                    Utils.showToast(this, "请勾选您关闭需求的理由");
                } else if (eCheckBox05.isChecked() && TextUtils.isEmpty(tv_other_describe.getText().toString().trim())) {
                    Utils.showToast(this, "请填写您的其他原因");
                } else {
                    goSureClose();
                }
                break;
        }
    }

    private void goSureClose() {
        // Runs the network call off the UI thread, though it still reads the views' current text
        // and check states from this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonobject = new JSONObject();

                try {
                    String s = tv_other_describe.getText().toString().trim();
                    // Opens the body and the reason array; the closing "]}" is appended after the
                    // loop.
                    String srt = "{\"ordersNum\":\"%s\",\"Orderuserid\":%d,\"listReason\":[";


                    StringBuilder sb = new StringBuilder();

                    if (stringExtra != null) {
                        // For example, stringExtra "A1", merchantID 7 and box 1 checked give
                        // {"ordersNum":"A1","Orderuserid":7,"listReason":[{"DicCode":"1","CodeType":"报价太低"}]};
                        // box 5 sends the other-reason text.
                        sb.append(String.format(srt, stringExtra, merchantID));
                        String str = "{\"DicCode\":\"%s\",\"CodeType\":\"%s\"}";
                        // the typed text goes inside a JSON string, escaped as JudgeAcitivity does
                        String other = JSONObject.quote(s);
                        // quote wraps its result in quotes and escapes characters such as " and \.
                        // Stripping the first and last character leaves text that fits inside the
                        // format's own quotes; for example, He said "no" becomes He said \"no\".
                        other = other.substring(1, other.length() - 1);
                        // Index i maps to DicCode i + 1, so this order must match reasons 1 to 5.
                        // Boxes 1 to 4 send their label text, and box 5 sends the typed text.
                        CheckBox[] boxes = {eCheckBox01, eCheckBox02, eCheckBox03, eCheckBox04, eCheckBox05};
                        for (int i = 0; i < boxes.length; i++) {
                            if (boxes[i].isChecked()) {
                                // A comma goes in only when the builder ends with '}', which means
                                // a reason object was already written. After the header it ends
                                // with '[', so the first item gets none. With boxes 2 and 5
                                // checked, the array becomes
                                // [{"DicCode":"2",...},{"DicCode":"5",...}].
                                sb.append(sb.charAt(sb.length() - 1) == '}' ? "," : "");
                                sb.append(String.format(str, i + 1, i == 4 ? other : boxes[i].getText()));
                            }
                        }
                        sb.append("]}");

                        // The whole built text becomes the value of the single key obj.
                        jsonobject.put("obj", sb);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A new client is made for each request; the finally block shuts its connection
                // manager down on every path.
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost post = new HttpPost(NetConstant.CloseOrder_URL);
                post.addHeader("Content-Type", "application/json;charset=UTF-8");

                try {

                    // When stringExtra is null, nothing was put, so this posts {}.
                    StringEntity entity = new StringEntity(jsonobject.toString(), "UTF-8");
                    post.setEntity(entity);
                    HttpResponse response = httpClient.execute(post);
                    int code = response.getStatusLine().getStatusCode();
                    // A 200 reply reaches the handler as what -1; other statuses and exceptions
                    // send what -2 so the user is told the close failed.
                    if (code == 200) {
                        // 请求和响应都成功了
                        HttpEntity entity1 = response.getEntity();
                        // EntityUtils.toString reads the whole body. An exception while reading
                        // also goes to the catch and sends -2.
                        String result = EntityUtils.toString(entity1); // 返回json格式
                        handler.obtainMessage(-1, result).sendToTarget();
                    } else {
                        handler.obtainMessage(-2).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.obtainMessage(-2).sendToTarget();
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }

            }
        }).start();

    }

    /**
     * This listener supersedes the one Checked put on box 5. Checking box 5 shows the reason field
     * and toasts if the field is empty; unchecking hides it.
     */
    private void CheckedListener() {
        eCheckBox05.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rl_close_reason.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(tv_other_describe.getText().toString().trim())) {
                        Utils.showToast(CloseDemandAcitivity.this, "请填写您的其他原因");
                    }
                } else {
                    rl_close_reason.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Bound by ViewUtils.inject through the annotation rather than by initClick; the back icon
     * finishes without sending anything.
     */
    @OnClick(R.id.iv_back)
    public void goCity(View view) {
        finish();
    }

    /**
     * Records each box's state as 1 when checked or 2 when unchecked, in the matching int field.
     */
    private void Checked() {
        eCheckBox01.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBox1 = 1;
                } else {
                    checkBox1 = 2;

                }
            }
        });
        eCheckBox02.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBox2 = 1;
                } else {
                    checkBox2 = 2;

                }
            }
        });
        eCheckBox03.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBox3 = 1;
                } else {
                    checkBox3 = 2;

                }
            }
        });
        eCheckBox04.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBox4 = 1;
                } else {
                    checkBox4 = 2;

                }
            }
        });

        // Replaced when CheckedListener runs next in onCreate, so this listener does not stay
        // attached.
        eCheckBox05.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rl_close_reason.setVisibility(View.VISIBLE);
                    checkBox5 = 1;
                } else {
                    rl_close_reason.setVisibility(View.GONE);
                    checkBox5 = 2;
                }
            }
        });

    }
}
