/*
 * Shows a fixed about page in a WebView, with a button that closes the activity.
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

public class AboutSiHaiActivity extends BaseActivity implements View.OnClickListener {

	WebView webView;
	Button back;
	String url =null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_about_sihai);
		back=(Button) findViewById(R.id.btn_about_back);
		back.setOnClickListener(this);
		
		WebView wikiviewer = new AQuery(this).id(R.id.web_sihai).getWebView();
		// The helper is constructed with the WebView and not kept, so whatever it sets up happens
		// in its constructor.
		new WebViewLoadHelper(wikiviewer, this);
		url= WsContacts.HTML_ABOUT_SIHAI;
		wikiviewer.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		
		// Compares by reference against the one button this activity registers.
		if (v==back) {
			this.finish();
		}
	}

}
