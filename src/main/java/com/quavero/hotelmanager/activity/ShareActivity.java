/*
 * Lets the user post either the app itself or a single listing to Sina Weibo, with the static
 * AppContacts.SHARE_TYPE choosing the mode: 4 uses a bundled image and preset text, and 3 uses a
 * picture URL and a listing name passed as extras. onCreate first makes sure a local copy of the
 * bundled image exists, then initui fills the preview and the editable text. The send button posts
 * through StatusesAPI using the token held statically by HomeDetailsActivity. Results come back
 * through the RequestListener methods, which show a toast and, on success, close the screen.
 */
package com.quavero.hotelmanager.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.utils.AppContacts;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 新浪微博分享
 * 
 */

public class ShareActivity extends BaseActivity implements View.OnClickListener,
		RequestListener {

	ImageView img_share;
	EditText ed_share;
	Button btn_share_send, btn_back;
	/**
	 * Prefix text; in mode 3 the listing name from the extras is appended to it.
	 */
	String shString = "我在示例家园上发现了一套超赞的公寓：";
	/**
	 * Holds the remote picture URL in mode 3; in mode 4 onClick overwrites it with the local file
	 * path just before uploading.
	 */
	String imgurl;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		initui();
		// The copy runs only when the file is missing, so the asset is written once and reused on
		// later visits.
		File file = new File(AppContacts.SD_PATH + "share.jpg");
		if (!file.exists()) {
			CopyAssets("about_share.jpg", AppContacts.SD_PATH);
		}
	}

	private void initui() {
		// Any SHARE_TYPE other than 3 or 4 leaves both the preview and the text as the layout
		// defines them.
		if (AppContacts.SHARE_TYPE == 4) { // 关于我们分享
			img_share = (ImageView) findViewById(R.id.img_share);
			img_share.setBackgroundResource(R.drawable.about_share);
		} else if (AppContacts.SHARE_TYPE == 3) {

			// The URL is kept in imgurl so that the address previewed here is the same one sent by
			// onClick.
			imgurl = getExtraParamValue(AppContacts.SHARE_HOME_PIC).toString();
			new ImgGetWs((ImageView) findViewById(R.id.img_share))
					.execute(imgurl);
		}
		ed_share = (EditText) findViewById(R.id.ed_share_zi);
		if (AppContacts.SHARE_TYPE == 4) { // 关于我们分享
			ed_share.setText(R.string.share_app);
		} else if (AppContacts.SHARE_TYPE == 3) {// 房屋详细页
			ed_share.setText(shString
					+ getExtraParamValue(AppContacts.SHARE_HOME_NAME));
		}
		btn_share_send = (Button) findViewById(R.id.btn_share_send);
		btn_share_send.setOnClickListener(this);
		btn_back = (Button) findViewById(R.id.btn_share_back);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_share_send) {
			// A new StatusesAPI is built on each tap from the static token, and this activity is
			// passed as its RequestListener.
			StatusesAPI api = new StatusesAPI(HomeDetailsActivity.accessToken);
			if (AppContacts.SHARE_TYPE == 4) {
				imgurl = AppContacts.SD_PATH + "share.jpg";
				// Mode 4 uploads the local copy made in onCreate; every other mode sends imgurl as
				// a link through uploadUrlText.
				api.upload(ed_share.getText().toString(), imgurl, "90.0",
						"90.0", this);
			} else {
				api.uploadUrlText(ed_share.getText().toString(), imgurl,
						"90.0", "90.0", this);
			}
			// This toast appears at once, before any result callback arrives.
			Toast.makeText(this, "分享中...", Toast.LENGTH_LONG).show();
		}
		if (v == btn_back)
			finish();
	}

	/**
	 * Downloads the preview off the UI thread in doInBackground and sets it in onPostExecute on
	 * the UI thread; if the download or decode fails, a null bitmap is set.
	 */
	private class ImgGetWs extends AsyncTask<String, Void, Bitmap> {
		ImageView imageView = null;

		public ImgGetWs(ImageView iView) {
			imageView = iView;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			String splay = params[0];
			Bitmap bitmap = null;
			try {
				InputStream iStream = new URL(splay).openStream();
				bitmap = BitmapFactory.decodeStream(iStream);
				iStream.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			imageView.setImageBitmap(result);
		}
	}

	/**
	 * Copies the named asset in 1024-byte chunks to a file always called share.jpg inside dir,
	 * creating the directory if needed. An IOException is only printed, so the copy can stop
	 * partway through.
	 */
	private void CopyAssets(String assetDir, String dir) {
		File mWorkingPath = new File(dir);
		// if this directory does not exists, make one.
		if (!mWorkingPath.exists()) {
			mWorkingPath.mkdirs();
		}
		try {
			InputStream iStream = getAssets().open(assetDir);
			FileOutputStream fos = new FileOutputStream(new File(dir
					+ "/share.jpg"));

			byte[] buffer = new byte[1024];

			int count = 0;
			// The loop actually ends at the break when read returns -1; count only feeds the loop
			// condition.
			while ((++count) > 0) {
				int len = iStream.read(buffer);
				if (len == -1)
					break;
				fos.write(buffer, 0, len);
			}
			iStream.close();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onComplete(String response) {
		// Posting the toast through runOnUiThread lets it show whatever thread delivers the
		// callback; finish() is called straight after the post.
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(ShareActivity.this, "分享成功！", Toast.LENGTH_LONG)
						.show();
			}
		});
		finish();

	}

	@Override
	public void onError(WeiboException e) {
		// On failure the screen stays open so the user can tap send again.
		System.out.println(e);
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(ShareActivity.this, "分享失败！", Toast.LENGTH_LONG)
						.show();
			}
		});
	}

	/**
	 * An IOException from the request gives no feedback, and the screen stays open.
	 */
	@Override
	public void onIOException(IOException e) {

	}

}
