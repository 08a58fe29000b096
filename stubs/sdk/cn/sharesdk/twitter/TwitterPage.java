/* Stand-in for the ShareSDK Twitter plug-in's TwitterPage (the real framework and its sign-in web
 * page can't be had here): remembers whether its page reported an error and whether it was
 * dismissed. */
package cn.sharesdk.twitter;

public class TwitterPage {

	private boolean error;
	private boolean dismissed;

	/** Called when the sign-in page fails to load (as a WebViewClient reports it). */
	public void onReceivedError(int errorCode, String description) {
		error = true;
	}

	public boolean hasError() {
		return error;
	}

	public void dismiss() {
		dismissed = true;
	}

	public boolean isDismissed() {
		return dismissed;
	}
}
