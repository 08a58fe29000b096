/*
 * Performs a share through an installed client from inside the framework's authorize activity,
 * with no page body of its own. setData stores the text, link and file path. When the host
 * activity calls onCreate, the helper keeps that activity and starts the share intent for a
 * result. onActivityResult closes the activity and reports success or failure to the
 * SSOShareListener. If the client is unavailable, the user sees a toast and the listener gets
 * onFailed instead.
 */
package cn.sharesdk.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.R;
import cn.sharesdk.framework.AbstractAuthorizePage;
import cn.sharesdk.framework.AuthorizeActivity;
import cn.sharesdk.framework.AuthorizeAdapter;
import cn.sharesdk.framework.RegisterView;
import cn.sharesdk.framework.h;

import java.io.File;

public class GoogleHelper extends AbstractAuthorizePage {
    private AuthorizeActivity activity;
    private Context context;
    private SSOShareListener listener;
    /**
     * Read only when onCreate calls share, so setData has to run before the host activity is
     * created.
     */
    private String text, url, filePath;

    public GoogleHelper(Context context, SSOShareListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    public void show(String imageUrl) {
        super.show(imageUrl, null);
    }

    private void share(String text, String url, String filePath) {
        // Only a 0 from getAvailability builds the intent; any other value takes the
        // toast-and-fail branch.
        if (ShareIntentUtils.getAvailability(context) == 0) {
            ShareIntentUtils.Builder b = new ShareIntentUtils.Builder();
            b.setType("text/plain");
            b.setText(text);
            if (!text.contains("http") && !TextUtils.isEmpty(url) && url.startsWith("http")) {
                b.setStream(Uri.parse(url));
            } else if (!TextUtils.isEmpty(filePath)) {
                b.setStream(Uri.fromFile(new File(filePath)));
            }
            if (activity != null) {
                // onActivityResult ignores any request code other than this 3.
                activity.startActivityForResult(b.build(), 3);
            }
        } else {
            String text2;
            try {
                text2 = context.getString(R.string.google_plus_client_inavailable);
            } catch (Throwable e) {
                h.c(e);
                int resId = cn.sharesdk.framework.res.R.getStringRes(context, "google_plus_client_inavailable");
                text2 = context.getString(resId);
            }
            Toast.makeText(context, text2, Toast.LENGTH_LONG).show();
            dismiss();
            listener.onFailed(new Throwable(text2));
        }
    }

    public void setData(String text, String url, String filePath) {
        this.text = text;
        this.url = url;
        this.filePath = filePath;
    }

    protected RegisterView getBodyView(Context context) {
        return null;
    }

    public void dismiss() {
        if (activity != null)
            activity.finish();
    }

    public void onActivityResult(AuthorizeActivity activity, int requestCode, int resultCode, Intent intent) {
        dismiss();
        if (3 != requestCode) {
            return;
        }
        if (Activity.RESULT_OK != resultCode) {
            listener.onFailed(null);
        } else {
            listener.onComplete(null);
        }
    }

    public void onCreate(AuthorizeActivity activity, AuthorizeAdapter adapter) {
        this.activity = activity;
        share(text, url, filePath);
    }

    public interface SSOShareListener {
        void onCancel();

        void onComplete(Bundle values);

        void onFailed(Throwable e);
    }
}
