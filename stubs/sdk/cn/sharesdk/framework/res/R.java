/* Stand-in for the ShareSDK framework's resource finder res.R (the real framework can't be had
 * here): getStringRes looks an app string up by name (0 when there is none). */
package cn.sharesdk.framework.res;

import android.content.Context;

public class R {

	public static int getStringRes(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
