/*
 * Loads the address from the "adUrl" extra with JavaScript, file access and built-in zoom turned
 * on. chromeClient updates the screen as the page loads: the bar title follows the page title, and
 * the progress bar goes away when loading reaches 100. The back arrow and the back key both close
 * the screen.
 */
package cn.norvavex.biandanbang_company.ui.webview;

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

/**
 * Shows the web page whose address comes in the String extra "adUrl".
 */
public class WebviewActivity extends Activity implements View.OnClickListener {

	private WebView webview;
	private ProgressBar pb_wv;
	private TextView title;
	private ImageView back;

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
		ws.setJavaScriptEnabled(true);
		ws.setAllowFileAccess(true);
		ws.setBuiltInZoomControls(true);
		String adUrl = getIntent().getStringExtra("adUrl");
		// chromeClient is an instance field set before onCreate runs, so it is already assigned
		// here even though it is declared below.
		webview.setWebChromeClient(chromeClient);
		webview.loadUrl(adUrl);
		back.setOnClickListener(this);
	}

	private WebChromeClient chromeClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar is hidden only at 100 and is never shown again, so later loads inside the
			// view show no progress.
			if (newProgress == 100) {
				pb_wv.setVisibility(View.GONE);
			}
		};

		@Override
		public void onReceivedTitle(WebView view, String pageTitle) {
			// Replaces the bar title with each title the page reports.
			title.setText(pageTitle);
		};
	};

	@Override
	public void onBackPressed() {
		webview = null;
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		webview = null;
		finish();
	}
}
