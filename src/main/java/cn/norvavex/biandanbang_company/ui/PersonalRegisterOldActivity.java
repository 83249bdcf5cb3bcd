/*
 * Runs the personal-user registration screen: a form for phone number, real name, password, city
 * and an SMS verification code. Typing an 11-character phone number asks the server whether it
 * already exists, and the code button requests a code over HTTP and starts a 60-second countdown.
 * An SMS receiver pulls a four-digit code out of incoming messages and hands it to a Handler,
 * which fills the code field. Tapping register copies the field values into member fields, then
 * runs one validation chain that either shows the first failing message or opens MainActivity. The
 * city comes back from ChoiceCitysAcitivity through onActivityResult.
 */
package cn.norvavex.biandanbang_company.ui;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.app.MainActivity;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.Utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalRegisterOldActivity extends Activity {
    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.iv_time)
    Button iv_time;
    @ViewInject(R.id.tv_time)
    Button tv_time;
    @ViewInject(R.id.iv_city)
    ImageView iv_city;
    @ViewInject(R.id.iv_zc)
    ImageView regist;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.iv_sure_read)
    CheckBox read;
    @ViewInject(R.id.personal_city)
    TextView city;
    @ViewInject(R.id.et_phone)
    EditText phone_number;
    @ViewInject(R.id.et_name)
    EditText name;
    @ViewInject(R.id.et_number)
    EditText sure_number;
    @ViewInject(R.id.et_psd)
    EditText psd;
    @ViewInject(R.id.iv_passward)
    Button iv_passward;

    /**
     * One HttpUtils instance serves both the phone-exists check and the verification-code request.
     */
    private HttpUtils http;
    private Intent intent;

    /**
     * Written by getRegister and getTime; getPhoneSureNuber builds its URL from this field, so
     * getTime must assign it before that call.
     */
    private String phone_numberResult;
    private String username2;
    /**
     * Matches a run of exactly four digits with no digit on either side. In "12345 and 6789" the
     * five-digit run gives no match, because each four-digit window touches a fifth digit, so
     * "6789" is found.
     */
    private String patternCoder = "(?<!\\d)\\d{4}(?!\\d)";
    /**
     * password, usercity and surenumber are copied from the views by the register click listener
     * just before getRegister reads them.
     */
    private String password;
    private String usercity;
    private String surenumber;
    private String surenumberjson;
    /**
     * The SMS receiver writes the extracted code here, and the Handler copies it into the code
     * field.
     */
    private String strContent;

    private int requestCode;
    private String username;
    private String type;

    private Handler handler;
    private IntentFilter filter2;

    private BroadcastReceiver smsReceiver;
    private Toast toast;

    // 验证手机号
    boolean isPhone = Utils.isMobileNO("1684565463453");
    // 验证邮箱
    boolean isEmail = Utils.isEmail("user@mail.example");
    //验证数字
    boolean isnumber = Utils.isNumeric("564465");
    // 隐藏密码
    private boolean isHidden = true;
    private String imei = "6024343545454";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ViewUtils.inject so that the injected ids exist in the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_register);
        ViewUtils.inject(this);
        //设置标题
        tv_title.setText("\u4e2a\u4eba\u7528\u6237\u6ce8\u518c");
        //http网络连接
        http = new HttpUtils();
        //监听输入电话号码的变化
        phone_number.addTextChangedListener(watcher);
        // Must run after inject, because it attaches a listener to the injected regist view.
        initClik();
        //设置手机号码的输入规则
        phone_number.setInputType(InputType.TYPE_CLASS_NUMBER);
        //设置验证码的输入规则
        sure_number.setInputType(InputType.TYPE_CLASS_NUMBER);
        //读取用户是否看过协议
        boolean isRead = SpUtil.readBoolean(this, "is_read", true);
        if (isRead) {
            read.setChecked(true);
        }
        // 把短信中的验证码填入输入框
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                sure_number.setText(strContent);
            }
        };
        //设置短信接收监听
        filter2 = new IntentFilter();
        filter2.addAction("android.provider.Telephony.SMS_RECEIVED");
        // 如果不设置优先级常常是0~~~~
        filter2.setPriority(Integer.MAX_VALUE);
        // 从收到的短信中提取验证码
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each element of "pdus" is the raw bytes of one SMS segment, so the loop decodes
                // them one at a time.
                Object[] objs = (Object[]) intent.getExtras().get("pdus");

                for (Object obj : objs) {
                    byte[] pdu = (byte[]) obj;
                    SmsMessage sms = SmsMessage.createFromPdu(pdu);
                    String message = sms.getMessageBody();
                    Log.d("logo", "message received");

                    // 发件人手机号
                    String from = sms.getOriginatingAddress();
                    Log.d("logo", "from     " + from);

                    // Only messages with a sender address are scanned. If several segments contain
                    // a code, the last one wins, because strContent is overwritten each time.
                    if (!TextUtils.isEmpty(from)) {
                        String code = patternCode(message);
                        if (!TextUtils.isEmpty(code)) {
                            strContent = code;
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        };
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(smsReceiver, filter2);

    }

    // 注册按钮点击方法

public void initClik(){
    // Captures password, city and code into fields; getRegister reads the phone number and name
    // from the views itself.
    regist.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            password = psd.getText().toString().trim();
            usercity = city.getText().toString().trim();
            surenumber = sure_number.getText().toString().trim();
            getRegister();
        }
    });
}

    /**
     * Checks fields in a fixed order, and the first failure shows its toast and stops: phone
     * empty, phone format or length, password empty, Utils.isPsd, name empty, Utils.isUsername,
     * city, code empty, Utils.isNumeric, agreement box. When every check passes, it shows a toast,
     * opens MainActivity and finishes without any network call.
     */
    private void getRegister() {
        phone_numberResult = phone_number.getText().toString().trim();
        username2 = name.getText().toString().trim();
        Toast.makeText(this, phone_numberResult, 0).show();
        SharedPreferences sp = SpUtil.getSharedPreferences(this);
        // The phone number and name are saved on every tap, before any check runs. Each value uses
        // its own editor and a synchronous commit.
        sp.edit().putString("phone_numberResult", phone_numberResult).commit();
        sp.edit().putString("username", username2).commit();
        if (TextUtils.isEmpty(phone_numberResult)) {
            Utils.showNiceToast(this, "\u8bf7\u586b\u5199\u60a8\u7684\u624b\u673a\u53f7");
        } else {
            // Fails when Utils.isMobileNO rejects the number or its length is not 11. For example,
            // a 10-digit entry fails here even if isMobileNO would accept it.
            if (!Utils.isMobileNO(phone_numberResult) || phone_numberResult.length() != 11) {
                Utils.showNiceToast(this, "\u8bf7\u8f93\u5165\u771f\u5b9e\u7684\u624b\u673a\u53f7");
            } else {
                if (TextUtils.isEmpty(password)) {
                    Utils.showNiceToast(this, "\u8bf7\u586b\u5199\u60a8\u7684\u5bc6\u7801");
                } else {
                    if (!Utils.isPsd(password)) {
                        Utils.showNiceToast(this, "\u8bf7\u8f93\u51654-16\u4f4d\u5b57\u7b26\u4f5c\u4e3a\u5bc6\u7801");
                    } else {
                        if (TextUtils.isEmpty(username2)) {
                            Utils.showNiceToast(this, "\u8bf7\u586b\u5199\u60a8\u7684\u4e2d\u6587\u771f\u5b9e\u59d3\u540d");
                        } else {
                            if (!Utils.isUsername(username2)){
                                Utils.showNiceToast(this, "\u8bf7\u8f93\u51652-6\u4e2a\u4e2d\u6587\u7684\u540d\u5b57");
                            }else {
                                if (TextUtils.isEmpty(usercity)) {
                                    Utils.showNiceToast(this, "\u8bf7\u70b9\u51fb\u6309\u94ae \u9009\u62e9\u57ce\u5e02");
                                } else {
                                    if (TextUtils.isEmpty(surenumber)) {
                                        Utils.showNiceToast(this, "\u8bf7\u8f93\u5165\u60a8\u7684\u624b\u673a\u9a8c\u8bc1\u7801");
                                    } else {
                                        if (! Utils.isNumeric(surenumber)){
                                            Utils.showNiceToast(this, "\u8bf7\u8f93\u51654-6\u4f4d\u6570\u5b57\u9a8c\u8bc1\u7801");
                                        }else {
                                            if (!read.isChecked()) {
                                                Utils.showNiceToast(this, "\u8bf7\u9605\u8bfb\u6241\u62c5\u5e2e\u534f\u8bae\u5e76\u52fe\u9009");
                                            } else {
                                                // Re-checks all fields together; it is reached only
                                                // after each single check above has passed.
                                                if (TextUtils.isEmpty(phone_numberResult)
                                                        || TextUtils.isEmpty(password)
                                                        || TextUtils.isEmpty(username2)
                                                        || TextUtils.isEmpty(usercity)
                                                        || TextUtils.isEmpty(surenumber)
                                                        || !read.isChecked()) {
                                                    Utils.showNiceToast(this, "\u8bf7\u5c06\u4fe1\u606f\u586b\u5199\u5b8c\u6574");
                                                } else {
                                                    Utils.showNiceToast(this, "\u4f60\u5df2\u6ce8\u518c\u6210\u529f");
                                                    // finish after starting MainActivity removes this
                                                    // screen, so Back from MainActivity does not return
                                                    // here.
                                                    Intent intent = new Intent(PersonalRegisterOldActivity.this, MainActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 从短信内容中提取验证码
     */
    private String patternCode(String patternContent) {
        String code = null;
        if (!TextUtils.isEmpty(patternContent)) {
            Pattern pattern = Pattern.compile(patternCoder);
            Matcher matcher = pattern.matcher(patternContent);
            if (matcher.find()) {
                code = matcher.group();
            }
        }
        return code;
    }

    @OnClick(R.id.iv_back)
    public void goNextUi(View v) {
        // Cancels the toast held in the field, if any, before closing the screen.
        if (toast != null) toast.cancel();
        finish();
    }

    @OnClick(R.id.iv_passward)
    public void getpsd(View v) {
        // When isHidden is true this tap masks the text and hides the toggle button. Otherwise it
        // unmasks the text and shows the button, and the flag flips after either branch.
        if (isHidden) {
            iv_passward.setVisibility(View.INVISIBLE);
            psd.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        } else {
            psd.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            iv_passward.setVisibility(View.VISIBLE);
        }
        isHidden = !isHidden;
        psd.postInvalidate();
        // 切换后将EditText光标置于末尾
        CharSequence charSequence = psd.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    // 获取验证码倒计时点击事件
    @OnClick(R.id.iv_time)
    public void getTime(View v) {
        // The phone number is sent as typed, with no format check in this method.
        phone_numberResult = phone_number.getText().toString().trim();
        getPhoneSureNuber();
        // 设置数字变化
        CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                iv_time.setVisibility(View.GONE);
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(millisUntilFinished / 1000 + "\u79d2\u540e\u53ef\u91cd\u53d1");
            }

            @Override
            public void onFinish() {
                iv_time.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.GONE);
                // Restores the request button when the countdown ends.
                iv_time.setEnabled(true);
            }
        };
        timer.start();
    }

    @OnClick(R.id.personal_city)
    public void goCity(View v) {
        // onActivityResult does not check this code, so any returned result is treated as the city
        // choice.
        requestCode = 0;
        intent = new Intent(PersonalRegisterOldActivity.this,
                ChoiceCitysAcitivity.class);
        startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.read_pD_xieyi)
    public void read(View v) {
        // Opens the agreement screen through the Utils helper.
        Utils.startActivity(PersonalRegisterOldActivity.this,
                UserReadAcitivity.class);
    }

    @SuppressLint("ShowToast")
    @OnClick(R.id.iv_sure_read)
    public void sureRead(View view) {
        Toast.makeText(PersonalRegisterOldActivity.this, "", 0);
    }

    /**
     * ----------------------------------手机验证码接口--------------------------------------------
     */
    RequestCallBack<String> sureNumbercallback = new RequestCallBack<String>() {

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            // Keeps the raw response in surenumberjson; a JSON parse error is only printed.
            surenumberjson = responseInfo.result;
            try {
                JSONObject jsonObject = new JSONObject(surenumberjson);
                String info = jsonObject.getString("");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
        }
    };

    private void getPhoneSureNuber() {
        // The phone number is appended directly to the base URL as the last part of the GET
        // request.
        http.send(HttpRequest.HttpMethod.GET,
                NetConstant.PHONE_NUBER_SURE_URL + phone_numberResult,
                sureNumbercallback);
    }


    /**
     * Only afterTextChanged does any work. It fires when the phone field holds exactly 11
     * characters, so deleting and retyping the last digit sends the check again.
     */
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 11) {
                http.send(HttpRequest.HttpMethod.GET,
                        NetConstant.PHONE_NUMBER_URL
                                + s.toString(), callBack);
            }
        }

    };

    /**
     * Expects a body shaped like {"info":{"Msg":...}}. It removes every "$" from Msg and compares
     * the result with "existence", so "$existence$" produces the already-registered toast. Any
     * other Msg value shows nothing.
     */
    private RequestCallBack<String> callBack = new RequestCallBack<String>() {
        private String json;
        private String sting;

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            json = responseInfo.result;
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject.getJSONObject("info");
                String Msg = jsonObject2.getString("Msg");
    sting = Msg.replace("$", "");
                if (sting.equals("existence")) {
                    Toast.makeText(PersonalRegisterOldActivity.this, "\u60a8\u7684\u53f7\u7801\u5df2\u7ecf\u5b58\u5728\uff0c\u8bf7\u6838\u5bf9\u540e\u91cd\u65b0\u586b\u5199", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A body that does not match that shape lands here and shows an error toast.
                e.printStackTrace();
                Toast.makeText(PersonalRegisterOldActivity.this, "\u8d70\u7684\u5f02\u5e38---", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // Network or server failures show a toast that includes the library's message.
            Toast.makeText(PersonalRegisterOldActivity.this, "\u53f7\u7801\u9a8c\u8bc1\u4e2d\u554a\u5582~" + msg, Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the picker finishes without setting a result intent, for example on
        // Back; the previously shown city then stays. The "city1" extra supplies the chosen city
        // name.
        if (data != null) {
            city.setText(data.getStringExtra("city1"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(smsReceiver);
    }
}
