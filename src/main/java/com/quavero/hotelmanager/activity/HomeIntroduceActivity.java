/*
 * Shows a home's introduction page in a WebView. The home id is read from settings under
 * TO_WEB_HOMEINDRODUCE, combined with the app type into the HTML_HOME_DATEIL URL, and loaded
 * directly.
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

public class HomeIntroduceActivity extends BaseActivity{

	WebView webView;
	String url = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_homeintroduce);
		AQuery aq = new AQuery(this);
		WebView wikiviewer = aq.id(R.id.web_homeintrduce).getWebView();
		 WebViewLoadHelper helper = new WebViewLoadHelper(wikiviewer, this);
		 // The id comes from shared settings, not from the Intent, so the screen that opens this
		 // one has to store it first.
		 url = WsContacts.HTML_HOME_DATEIL+ "home_id="+ SettingUtils.getSettingPropAsString(this, AppContacts.TO_WEB_HOMEINDRODUCE) +"&App_type="+WsContacts.APP_TYPE_ANDROID;
		 wikiviewer.loadUrl(url);
	}
}
