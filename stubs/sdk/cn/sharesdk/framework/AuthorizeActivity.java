/* Stand-in for the ShareSDK framework's AuthorizeActivity (the real framework can't be had here):
 * the screen of an AbstractAuthorizePage opened by its show: shows the page's body view if it has
 * one, calls the page's onCreate and hands it every onActivityResult. */
package cn.sharesdk.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AuthorizeActivity extends Activity {

	private int pageId;
	private AbstractAuthorizePage page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageId = getIntent().getIntExtra(AbstractAuthorizePage.EXTRA_PAGE, -1);
		page = AbstractAuthorizePage.find(pageId);
		if (page == null) {
			finish();
			return;
		}
		RegisterView body = page.getBodyView(this);
		if (body != null) {
			setContentView(body);
		}
		page.onCreate(this, new AuthorizeAdapter());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (page != null) {
			page.onActivityResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		AbstractAuthorizePage.forget(pageId);
		super.onDestroy();
	}
}
