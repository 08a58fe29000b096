/* Stand-in for the ShareSDK framework's AuthorizeListener (the real framework can't be had here):
 * the sign-in callbacks of a platform page. */
package cn.sharesdk.framework;

import android.os.Bundle;

public interface AuthorizeListener {

	void onComplete(Bundle values);

	void onError(Throwable e);
}
