package com.tortetro.joinutil.abroad;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

/**
 * Shows the page of the intent's "url" extra (see SnailAbroadSDKMain.callShowWebView).
 */
public class NoticeWebViewActivity extends Activity {
	private static final Logger LOGGER = LoggerFactory.getLogger(NoticeWebViewActivity.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("url");
		LOGGER.debug("url", url);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open in this view, not in the browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(url);
	}
}
