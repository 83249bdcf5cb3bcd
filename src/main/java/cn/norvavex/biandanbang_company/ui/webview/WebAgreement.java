/*
 * Shows one of a fixed set of agreement and help pages in a WebView, chosen by the integer extra
 * add_url. onCreate finds the views and enables JavaScript, file access and zoom. initData then
 * loads the page and sets the title, and only after that is the back listener attached. A shared
 * chrome client hides the progress bar once loading reaches 100. The system back key and the back
 * icon both drop the WebView reference and finish the activity.
 */
package cn.norvavex.biandanbang_company.ui.webview;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;

public class WebAgreement extends Activity implements View.OnClickListener {

	private WebView webview;
	private ProgressBar pb_wv;
	private TextView title;
	private ImageView back;
	private final static String TAG = "WebviewActivity";
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_webview);
		webview = (WebView) findViewById(R.id.webview);
		pb_wv = (ProgressBar) findViewById(R.id.pb_wv);
		title = (TextView) findViewById(R.id.tv_title);
		back = (ImageView) findViewById(R.id.iv_back);
		
		WebSettings ws = webview.getSettings();
		// Settings are applied before initData so the first loadUrl already runs with them.
		ws.setJavaScriptEnabled(true);
		ws.setAllowFileAccess(true);
		ws.setBuiltInZoomControls(true);
		initData();
		back.setOnClickListener(this);
	}

	// Picks the page and title from the "add_url" extra
	private void initData(){
		// A missing extra yields 0, which falls through to the final else branch.
		int intsign = getIntent().getIntExtra("add_url", 0);
		// Values 22 to 30 each select a page under the black/ folder of Web_Urls with its own
		// title.
		if (intsign==22) {
			String adUrl = NetConstant.Web_Urls + "black/ensure_complete.html";
			webview.loadUrl(adUrl);
			webview.setWebChromeClient(chromeClient);
			title.setText("保证完成服务协议");
		}else if (intsign==23) {
			String adUrl = NetConstant.Web_Urls + "black/Store_service.html";
			webview.loadUrl(adUrl);
			webview.setWebChromeClient(chromeClient);
			title.setText("店铺服务发布规范");
		}else if (intsign==24) {
			String adUrl = NetConstant.Web_Urls + "black/avatar.html";
			webview.loadUrl(adUrl);
			webview.setWebChromeClient(chromeClient);
			title.setText("用户头像及昵称的规定");
		}else if (intsign==25) {
			String adUrl = NetConstant.Web_Urls + "black/property.html";
			webview.loadUrl(adUrl);
			webview.setWebChromeClient(chromeClient);
			title.setText("知识产权声明");
		}else if(intsign==26){
			String adUrl = NetConstant.Web_Urls + "black/User_agreement.html";
			webview.loadUrl(adUrl);
			webview.setWebChromeClient(chromeClient);
			title.setText("用户协议");
		}else if (intsign==27) {
			String adUrl = NetConstant.Web_Urls + "black/upgrade.html";
			webview.loadUrl(adUrl);
			webview.setWebChromeClient(chromeClient);
			title.setText("如何升级");
		}else if (intsign==28) {
			String adUrl = NetConstant.Web_Urls + "black/service-provider.html";
			webview.loadUrl(adUrl);
			webview.setWebChromeClient(chromeClient);
			title.setText("服务商");
		}else if (intsign==29) {
			String adUrl = NetConstant.Web_Urls + "black/demand.html";
			webview.loadUrl(adUrl);
			webview.setWebChromeClient(chromeClient);
			title.setText("需求模式");
		}else if (intsign==30) {
			String adUrl = NetConstant.Web_Urls + "black/assign.html";
			webview.loadUrl(adUrl);
			webview.setWebChromeClient(chromeClient);
			title.setText("直派任务");
		}else if (intsign==31) {
			// Value 31 loads the bare Web_Url rather than a page under Web_Urls.
			String adUrl = NetConstant.Web_Url;
			webview.loadUrl(adUrl);
			webview.setWebChromeClient(chromeClient);
			title.setText("示例平台");
		}else {
			// Any other value, such as 0 or 99, loads the same property page as 25 but with a
			// generic title.
			String adUrl = NetConstant.Web_Urls + "black/property.html";
			webview.loadUrl(adUrl);
			webview.setWebChromeClient(chromeClient);
			title.setText("示例平台协议");
		}
		
		
	}
	
 /**
  * Built as a field initializer, so it already exists when onCreate calls initData and hands it to
  * the WebView.
  */
 private WebChromeClient chromeClient = new WebChromeClient(){
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar is only ever hidden here, and nothing in this class makes it visible again.
			if (newProgress == 100) {
				pb_wv.setVisibility(View.GONE);
			}
		};
	};
	
	@Override
	public void onBackPressed() {
		// Clears the field and finishes before passing the key on to the default back handling.
		webview = null;
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// The back icon ends the screen the same way as the back key, without calling the default
		// back handling.
		webview = null;
		finish();
		
	}
	
	
	
	
}
