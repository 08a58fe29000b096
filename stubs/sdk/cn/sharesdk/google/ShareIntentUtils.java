/* Stand-in for the ShareSDK Google+ plug-in's ShareIntentUtils (the real framework can't be had
 * here): getAvailability tells whether the Google+ app is installed (0 yes, 1 no), Builder makes
 * the ACTION_SEND intent for it. */
package cn.sharesdk.google;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class ShareIntentUtils {

	public static final String PLUS_PACKAGE = "com.google.android.apps.plus";

	/** 0 when the Google+ app is installed, else 1 (missing). */
	public static int getAvailability(Context context) {
		try {
			context.getPackageManager().getPackageInfo(PLUS_PACKAGE, 0);
			return 0;
		} catch (PackageManager.NameNotFoundException e) {
			return 1;
		}
	}

	public static class Builder {
		private String type;
		private CharSequence text;
		private Uri stream;

		public Builder setType(String type) {
			this.type = type;
			return this;
		}

		public Builder setText(CharSequence text) {
			this.text = text;
			return this;
		}

		public Builder setStream(Uri stream) {
			this.stream = stream;
			return this;
		}

		public Intent build() {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setPackage(PLUS_PACKAGE);
			intent.setType(type);
			if (text != null) {
				intent.putExtra(Intent.EXTRA_TEXT, text);
			}
			if (stream != null) {
				intent.putExtra(Intent.EXTRA_STREAM, stream);
			}
			return intent;
		}
	}
}
