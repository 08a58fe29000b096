/* Stand-in for the ShareSDK framework's AbstractAuthorizePage (the real framework can't be had
 * here): show opens the stand-in AuthorizeActivity for this page, which calls the page's onCreate
 * and hands it onActivityResult. Pages such as cn.sharesdk.google.GoogleHelper extend it. */
package cn.sharesdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractAuthorizePage {

	/** Intent extra of AuthorizeActivity: the number of the page it shows. */
	static final String EXTRA_PAGE = "cn.sharesdk.framework.page";

	private static final Map<Integer, AbstractAuthorizePage> PAGES = new HashMap<Integer, AbstractAuthorizePage>();
	private static int lastPage;

	private final Context context;

	public AbstractAuthorizePage(Context context) {
		this.context = context;
	}

	/**
	 * Starts AuthorizeActivity for this page. url and listener are the sign-in page and callbacks
	 * of the real framework's web pages; the pages here report through their own listeners.
	 */
	public void show(String url, AuthorizeListener listener) {
		int id;
		synchronized (PAGES) {
			id = ++lastPage;
			PAGES.put(id, this);
		}
		Intent intent = new Intent(context, AuthorizeActivity.class);
		intent.putExtra(EXTRA_PAGE, id);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	static AbstractAuthorizePage find(int id) {
		synchronized (PAGES) {
			return PAGES.get(id);
		}
	}

	static void forget(int id) {
		synchronized (PAGES) {
			PAGES.remove(id);
		}
	}

	/** The view AuthorizeActivity shows; null for none. */
	protected abstract RegisterView getBodyView(Context context);

	public abstract void onCreate(AuthorizeActivity activity, AuthorizeAdapter adapter);

	public abstract void onActivityResult(AuthorizeActivity activity, int requestCode, int resultCode, Intent intent);

	public abstract void dismiss();
}
