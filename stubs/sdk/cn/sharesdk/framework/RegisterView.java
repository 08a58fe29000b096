/* Stand-in for the ShareSDK framework's RegisterView (the real framework can't be had here):
 * the body view of a sign-in page. */
package cn.sharesdk.framework;

import android.content.Context;
import android.widget.LinearLayout;

public class RegisterView extends LinearLayout {

	public RegisterView(Context context) {
		super(context);
	}
}
