/*
 * Loads a home's introduction page into a WebView with JavaScript and wide viewport enabled and
 * network images blocked. The URL is a fixed base plus the home id saved in settings and the
 * Android app type.
 */
package com.quavero.hotelmanager.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.androidquery.AQuery;
import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.SettingUtils;
import com.quavero.hotelmanager.utils.WebViewLoadHelper;
import com.quavero.hotelmanager.utils.WsContacts;

/*
 * 平台商家介绍
 */
public class XiaoQuIntroduceActivity extends BaseActivity {

	WebView webView;
	String url = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_homexiaoqu);
		WebView wikiviewer = new AQuery(this).id(R.id.web_homexiaoqu)
				.getWebView();
		wikiviewer.getSettings().setJavaScriptEnabled(true);
		wikiviewer.getSettings().setUseWideViewPort(true);
		wikiviewer.getSettings().setBlockNetworkImage(true);
		new WebViewLoadHelper(wikiviewer, this);
		// For a saved id of 12 this gives base + "home_id=12&App_type=" + the type constant.
		url = WsContacts.HTML_HOME_PEITAO
				+ "home_id="
				+ SettingUtils.getSettingPropAsString(this,
						AppContacts.TO_WEB_HOMEINDRODUCE) + "&App_type="
				+ WsContacts.APP_TYPE_ANDROID;
		wikiviewer.loadUrl(url);
	}

}
