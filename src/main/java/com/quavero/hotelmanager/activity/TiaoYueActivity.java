/*
 * Shows the page at WsContacts.HTML_TIAOYUE in a WebView found through AQuery, with a back button
 * that closes the screen.
 */
package com.quavero.hotelmanager.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.androidquery.AQuery;
import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.utils.WebViewLoadHelper;
import com.quavero.hotelmanager.utils.WsContacts;

/**
 * 条约
 * 
 */
public class TiaoYueActivity extends BaseActivity {
	WebView webView;
	Button back;
	String url = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_tiaoyue);
		AQuery aq = new AQuery(this);
		WebView wikiviewer = aq.id(R.id.web_tiaoyue).getWebView();
		// WebViewLoadHelper receives the WebView before loadUrl, so anything it sets up applies to
		// this load; the helper instance is not kept.
		new WebViewLoadHelper(wikiviewer, this);
		url = WsContacts.HTML_TIAOYUE;
		wikiviewer.loadUrl(url);

		back = (Button) findViewById(R.id.btn_tiaoyue_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
