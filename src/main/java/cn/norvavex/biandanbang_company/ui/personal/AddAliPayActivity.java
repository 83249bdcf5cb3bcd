/*
 * Binds an Alipay account for the merchant. The commit button runs isAccount, which checks the
 * entered text; only if that passes does goRespond post a formatted JSON body to AddPayMent_URL. A
 * response with RecordStatus 1 stores the account in shared preferences under "cardNumber" and
 * closes the screen. Any other status, or a network failure, dismisses the loading dialog and
 * shows a failure toast.
 */
package cn.norvavex.biandanbang_company.ui.personal;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.aliinfo.AddAliPayMsgRes;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.RequestUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.ToastUtils;
import cn.norvavex.biandanbang_company.utils.Utils;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AddAliPayActivity extends Activity implements
		View.OnClickListener {
	TextView title;
	private ImageView back;
	private RequestUtil requestUtil;
	@ViewInject(R.id.et_commit)
	EditText alipay;
	@ViewInject(R.id.iv_commit)
	Button commit;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_alipay);
		ViewUtils.inject(this);
		requestUtil = new RequestUtil();
		title = (TextView) findViewById(R.id.tv_title);
		back = (ImageView) findViewById(R.id.iv_back);
		init();
		initClick();
	}

	private void initClick() {
		back.setOnClickListener(this);
		commit.setOnClickListener(this);

	}

	/** 初始化显示画面 **/
	private void init() {
		title.setText("添加支付宝账号");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_commit:
			// The trimmed text captured here is the value saved as "cardNumber" on success, while
			// goRespond reads the field again for the request body.
			String et_account=alipay.getText().toString().trim();
			if(isAccount()){
				goRespond(et_account);
				
			}
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}

	}
	
	/**
	 * Runs the checks in order and shows a toast only for the first one that fails: empty text,
	 * equal to the stored "cardNumber" (the account already bound), or neither an email nor a
	 * mobile number by Utils. Returns true only when every check passes.
	 */
	private boolean isAccount() {
		boolean result = false ;
		String cardNumber=SpUtil.getSharedPreferences(this).getString("cardNumber", "");
		String et_account=alipay.getText().toString().trim();
		if (TextUtils.isEmpty(et_account)) {
			Utils.showToast(this, "账号不能为空");
		} else if(et_account.equals(cardNumber)){
			Utils.showToast(this, "此账号已经绑定啦");
		} else if(!Utils.isEmail(et_account)&&!Utils.isMobileNO(et_account)){
			Utils.showNiceToast(this, "请填写真实有效的账号");
		} else {
			result = true;
		} 
		return result;
	}
	
	private void goRespond(final String account) {
		String et_account=alipay.getText().toString().trim();
		sp = SpUtil.getSharedPreferences(this);
		// Defaults to 0 when no MerchantID was ever stored; the value is sent as the WorkerID
		// field.
		final int MerchantID = sp.getInt("MerchantID",0);
		LoadingDialogUtil.show(AddAliPayActivity.this,
				R.string.bg_loding);
		final String code="M";
		String ways="支付宝";
		String orderSuccess = "{\"WorkerID\":%d,\"Ways\":\"%s\",\"CardNumber\":\"%s\",\"Code\":\"%s\"}";
		String value = String.format(orderSuccess,MerchantID,ways,et_account,code);
		String loadUrl=NetConstant.AddPayMent_URL;
		 
		requestUtil.post(loadUrl, value,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						Log.e("result", info.result);
						AddAliPayMsgRes addAliPayMsgRes = new Gson().fromJson(info.result, 
								AddAliPayMsgRes.class);
						 
						// Only RecordStatus 1 counts as success. Saving the account under
						// "cardNumber" makes a later isAccount call reject that same account as
						// already bound.
						if (1==addAliPayMsgRes.getAddPayMentResult().getRecordStatus()) {
							sp.edit().putString("cardNumber", account).commit();
							Utils.showToast(AddAliPayActivity.this, "添加成功");
							finish();
						} else {
							LoadingDialogUtil.dismiss();
							Utils.showToast(AddAliPayActivity.this, "添加失败");
						}
					}
					@Override
					public void onFailure(HttpException error, String message) {
						// A transport failure shows two toasts: the no-connection warning and then
						// the generic failure message.
						LoadingDialogUtil.dismiss();
						ToastUtils.showWarnToast(R.string.no_connect);
						Utils.showToast(AddAliPayActivity.this, "添加失败");
					}
				});
	}

	
	@Override
	protected void onDestroy() {
		finish();
		super.onDestroy();
	}
}
