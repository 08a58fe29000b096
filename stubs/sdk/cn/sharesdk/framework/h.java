/* Stand-in for the ShareSDK framework's log helper h (the real framework can't be had here):
 * c logs a throwable. */
package cn.sharesdk.framework;

import android.util.Log;

public class h {

	public static void c(Throwable t) {
		Log.w("ShareSDK", t);
	}
}
