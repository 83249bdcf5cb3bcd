/*
 * Shows a clearing order's number and amount, starts the payment screen, and after a successful
 * payment reports it to the server. initData reads the order number and amount candidates from the
 * intent; tapping the payment row stores the payment details in shared preferences and launches
 * PayDemoActivity. onResume reads pay_if from preferences, and 9000 triggers goSure, which posts
 * the result on a worker thread and hands the reply to handler or syncFailed. A RecordStatus of
 * "1" opens the order detail screen and closes this one.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.alipay.PayDemoActivity;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;

import com.lidroid.xutils.ViewUtils;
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

public class ClearPayAcitivity extends Activity implements View.OnClickListener {
    // 支付宝
    @ViewInject(R.id.rl_alipay)
    RelativeLayout alipay;
    // 订单编号
    @ViewInject(R.id.tv_bianhao)
    TextView order_number;
    // 订单总价
    @ViewInject(R.id.tv_pay_sum)
    TextView tv_pay_sum;
    /**
     * Preferences holding MerchantID and the payment details written before the payment screen
     * opens.
     */
    private SharedPreferences sp;

    // 标记
    private String stringExtra;
    /**
     * Amount candidate from the intent; it is shown in preference to PaySum but paid only when
     * PaySum is null.
     */
    private String YfBudget;
    private int MerchantID;
    /**
     * Amount candidate from the intent; it is paid and reported in preference to YfBudget.
     */
    private String PaySum;
    /**
     * Amount chosen on the payment tap: PaySum if present, else YfBudget.
     */
    private String payAmount;
    private String ordersNumManage;
    /**
     * Order number used for payment and reporting; ordersNumManage wins over to_clearPay when both
     * are present.
     */
    private String ordersNum;

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    /**
     * Views are injected before initData writes to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_pay);
        ViewUtils.inject(this);
        tv_title.setText("清算支付");
        initData();
        initClick();

    }

    /**
     * 获取传递过来的数据
     */
    private void initData() {
        sp = SpUtil.getSharedPreferences(this);
        MerchantID = sp.getInt("MerchantID", 0);
        Intent intent = getIntent();
        // Order number extra under the key to_clearPay.
        stringExtra = intent.getStringExtra("to_clearPay");
        YfBudget = intent.getStringExtra("YfBudget");
        PaySum = intent.getStringExtra("PaySum");

        ordersNumManage = intent.getStringExtra("ordersNumManage");

        // Applied first so that ordersNumManage, checked next, overrides it when both extras
        // exist.
        if (stringExtra != null) {
            ordersNum = stringExtra;
            order_number.setText(stringExtra);
        }
        if (ordersNumManage != null) {
            ordersNum = ordersNumManage;
            order_number.setText(ordersNumManage);
        }
        // The total is set from PaySum, then overwritten by YfBudget if present: PaySum "100" with
        // YfBudget "80" shows "80".
        if (PaySum != null) {
            tv_pay_sum.setText(PaySum);
        }
        if (YfBudget != null) {
            tv_pay_sum.setText(YfBudget);
        }
    }

    private void initClick() {
        alipay.setOnClickListener(this);
    }

    /**
     * Only the payment row is handled; other ids fall through with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_alipay:

                // 传递过来的PaySum
                if (PaySum != null) {
                    payAmount = PaySum;
                }
                // 传递过来的YfBudget
                else if (YfBudget != null) {
                    payAmount = YfBudget;
                }
                // Nothing happens unless both an amount and an order number are known.
                if (payAmount != null && ordersNum != null) {
                    Intent intent = new Intent(this, PayDemoActivity.class);
                    intent.putExtra("clrar_ordersNum", ordersNum);
                    intent.putExtra("clrar_title", "扁担帮*清算支付");
                    intent.putExtra("clrar_price", payAmount);

                    // The value 911 marks this as a clearing payment both in the intent and in the
                    // gyd_pay_verify preference.
                    intent.putExtra("clear", 911);
                    // Each value is committed in its own edit, so the four writes are separate
                    // synchronous commits.
                    sp.edit().putString("gyd_clear_ordersNum", ordersNum).commit();
                    sp.edit().putString("gyd_clear_title", "扁担帮*清算支付").commit();
                    sp.edit().putString("gyd_clear_price", payAmount).commit();
                    sp.edit().putInt("gyd_pay_verify", 911).commit();
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * 支付成功之后 向订单管理同步状态用
     */
    private Handler handler = new Handler() {
        // Runs on the thread that built the activity; RESULT_SURE carries the raw response body.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The loading dialog is dismissed on every path through this case.
                case RESULT_SURE:
                    String result = (String) msg.obj;
                    Log.i("result", result);
                    try {
                        JSONObject jsonobject = new JSONObject(result);
                        JSONObject manageResult = jsonobject.optJSONObject("LiquidatingPaymentResult");
                        String recordStatus = manageResult.getString("RecordStatus");
                        // Only "1" navigates on; any other status just closes the dialog and
                        // leaves this screen open.
                        if (recordStatus.equals("1")) {

                            // The detail screen gets the order number under stringExtra, and this
                            // screen is finished after it is started.
                            Intent intent = new Intent(ClearPayAcitivity.this, OrderDetailJudgeAcitivity.class);
                            intent.putExtra("stringExtra", ordersNum);
                            startActivity(intent);
                            LoadingDialogUtil.dismiss();
                            finish();

                        } else {
                            LoadingDialogUtil.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LoadingDialogUtil.dismiss();
                    }
                    break;
            }

        }

        ;
    };

    /**
     * Message code for a 200 response from the payment report.
     */
    protected static final int RESULT_SURE = 0;

    /**
     * 请求网络,同步支付成功结果到管理
     */
    private void goSure() {
        // Shown before the thread starts and dismissed by either the handler or syncFailed.
        LoadingDialogUtil.show(this, R.string.bg_loding);

        // Runs the request on a new thread because a blocking HTTP call must not run on the main
        // thread.
        new Thread(new Runnable() {
            @Override

            public void run() {
                JSONObject jsonobject = new JSONObject();
                try {
                    // 优先使用PaySum, 否则使用YfBudget
                    String  paysum;
                    if(PaySum != null){
                        paysum = PaySum;
                    }else {
                        paysum=YfBudget;
                    }
                    // When both order numbers exist, the ordersNumManage block below runs second
                    // and overwrites "obj", matching initData's choice.
                    if (stringExtra != null) {
                        ordersNum = stringExtra;
                        int isPayment = 1;
                        String payWay = "LiquidatingPayment";
                        String value = buildPaymentValue(ordersNum, isPayment, paysum, payWay);
                        jsonobject.put("obj", value);
                    }
                    if (ordersNumManage != null) {
                        ordersNum = ordersNumManage;
                        int isPayment = 1;
                        String payWay = "LiquidatingPayment";
                        String value = buildPaymentValue(ordersNum, isPayment, paysum, payWay);
                        jsonobject.put("obj", value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A new client is created for each report and shut down in the finally block.
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost post = new HttpPost(NetConstant.LiquidatingPayment_URL);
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
                        handler.obtainMessage(RESULT_SURE, strResult).sendToTarget();
                    } else {
                        // A non-200 status goes to syncFailed rather than to a handler message.
                        syncFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    syncFailed();
                } finally {
                    // Releases the client's connections whether the request succeeded or failed.
                    httpClient.getConnectionManager().shutdown();
                }

            }
        }).start();

    }

    /**
     * Posts the cleanup to the handler's thread so the dialog and toast are not touched from the
     * worker thread.
     */
    private void syncFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LoadingDialogUtil.dismiss();
                Toast.makeText(ClearPayAcitivity.this, "同步支付结果失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the report body as a JSON string; the same payWay value fills both Code and
     * ZhiFuCard, and a null paysum becomes the text "null".
     */
    private String buildPaymentValue(String orderNum, int isPayment, String paysum, String payWay) throws JSONException {
        JSONObject value = new JSONObject();
        value.put("OrderNum", String.valueOf(orderNum));
        value.put("MerchantID", MerchantID);
        value.put("isPayment", isPayment);
        value.put("TotalBugget", String.valueOf(paysum));
        value.put("Code", payWay);
        value.put("ZhiFuCard", payWay);
        return value.toString();
    }

    /**
     * Runs each time the screen returns, including the first launch, so without a stored 9000 the
     * prompt to finish paying appears.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = SpUtil.getSharedPreferences(this);
        int pay = sp.getInt("pay_if", 0);
        // 9000 in pay_if means success; both flags are reset before reporting so a later resume
        // does not report the same payment again.
        if (pay == 9000) {
            Toast.makeText(ClearPayAcitivity.this, "支付成功", Toast.LENGTH_LONG).show();
            sp.edit().putInt("pay_if", 0).commit();
            sp.edit().putInt("gyd_pay_verify", 0).commit();
            // 支付成功后 通知 订单管理更新状态
            goSure();
        } else {
            Toast.makeText(ClearPayAcitivity.this, "你要完成支付后交易才会成功哦", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the screen without reporting anything.
     */
    @OnClick(R.id.iv_finish)
    public void goCity(View view) {
        finish();
    }
}
