/*
 * Lets the user post either the app itself or a single listing to Tencent Weibo. The static
 * AppContacts.SHARE_TYPE chooses the mode: 2 sends a bundled drawable with preset text, and 1
 * sends a picture URL and a listing name taken from the extras. onCreate fills the UI, then builds
 * the WeiboAPI from a token read from shared persistent storage under "ACCESS_TOKEN". The send
 * button posts through that API, and mCallBack reports the result with a toast. Two static helpers
 * download a bitmap, or a half-size drawable, from a URL.
 */
package com.quavero.hotelmanager.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.utils.AppContacts;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 腾讯微博分享
 * 
 */
public class TencentShareActivity extends BaseActivity implements
		View.OnClickListener {
	ImageView img_share;
	EditText ed_share;
	Button btn_share_send, btn_back;
	String shString = "我在示例家园上发现了一套超赞的公寓：";
	/**
	 * Starts empty and is set only in mode 1, so in every other mode it stays "".
	 */
	String imgurl = "";

	private String accessToken; // 授权接口
	private WeiboAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tencent_share);
		// initui runs before api exists; that order works because api is first used only when the
		// send button is tapped.
		initui();
		// 授权接口
		accessToken = Util.getSharePersistent(getApplicationContext(),
				"ACCESS_TOKEN");
		AccountModel account = new AccountModel(accessToken);
		api = new WeiboAPI(account);
	}

	private void initui() {
		if (AppContacts.SHARE_TYPE == 2) { // 关于我们分享
			img_share = (ImageView) findViewById(R.id.img_tencent_share);
			img_share.setBackgroundResource(R.drawable.about_share);
		} else if (AppContacts.SHARE_TYPE == 1) {
			// The URL is kept so that reAddWeibo sends the same address that is previewed.
			imgurl = getExtraParamValue(AppContacts.SHARE_HOME_PIC).toString();
			new ImgGetWs((ImageView) findViewById(R.id.img_tencent_share))
					.execute(imgurl);
		}
		ed_share = (EditText) findViewById(R.id.ed_tencent_share_zi);
		if (AppContacts.SHARE_TYPE == 2) { // 关于我们分享
			ed_share.setText(R.string.share_app);
		} else if (AppContacts.SHARE_TYPE == 1) {// 房屋详细页
			ed_share.setText(shString
					+ getExtraParamValue(AppContacts.SHARE_HOME_NAME));
		}
		btn_share_send = (Button) findViewById(R.id.btn_tencent_share_send);
		btn_share_send.setOnClickListener(this);
		btn_back = (Button) findViewById(R.id.btn_tencent_share_back);
		btn_back.setOnClickListener(this);
	}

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

	@Override
	public void onClick(View v) {
		if (v == btn_share_send) {
			// Mode 2 decodes the drawable again on each tap and uploads it as a picture; mode 1
			// sends the URL through reAddWeibo; any other mode sends nothing.
			if (AppContacts.SHARE_TYPE == 2) {
				Resources res = getResources();
				Bitmap bmp = BitmapFactory.decodeResource(res,
						R.drawable.about_share);
				api.addPic(getApplicationContext(), ed_share.getText()
						.toString(), "", 0.0, 0.0, bmp, 0, 0, mCallBack, null,
						4);
			} else if (AppContacts.SHARE_TYPE == 1) {
				api.reAddWeibo(getApplicationContext(), ed_share.getText()
						.toString(), imgurl, "", "", "", "", mCallBack, null, 4);
			}
		}
		if (v == btn_back)
			finish();
	}

	/**
	 * An expired token shows the error message and keeps the screen open; otherwise the result is
	 * toasted and the screen closes, whether or not the post succeeded.
	 */
	private HttpCallback mCallBack = new HttpCallback() {
		@Override
		public void onResult(Object object) {
			ModelResult model = (ModelResult) object;
			if (model.isExpires()) {
				Toast.makeText(TencentShareActivity.this,
						model.getError_message(), Toast.LENGTH_SHORT).show();
			} else {
				if (model.isSuccess()) {
					Toast.makeText(TencentShareActivity.this, "分享成功",
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(TencentShareActivity.this,
							model.getError_message(), Toast.LENGTH_SHORT)
							.show();
					finish();
				}

			}
		}
	};

	/**
	 * Opens an HTTP connection with a 6000 ms connect timeout and caching off, then decodes the
	 * body; any exception is printed and null is returned.
	 */
	public static Bitmap getHttpBitmap(String url) {
		Bitmap bitmap = null;
		try {
			URL myFileURL = new URL(url);
			// 获得连接
			HttpURLConnection conn = (HttpURLConnection) myFileURL
					.openConnection();
			conn.setConnectTimeout(6000);// 设置超时时间为6秒
			conn.setDoInput(true);
			conn.setUseCaches(false);// 不缓存
			InputStream is = conn.getInputStream();// 获得图片的数据流
			bitmap = BitmapFactory.decodeStream(is);
			is.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Decodes at half size in each dimension, so an 800×600 image becomes 400×300 and uses a
	 * quarter of the memory. Any exception is silently swallowed and null is returned.
	 */
	public static Drawable loadImageFromUrl(String imageUrl) {
		BitmapDrawable drawable = null;
		try {
			URL u = new URL(imageUrl);
			URLConnection conn = u.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds false, the pixels are decoded and not just the size.
			options.inJustDecodeBounds = false;
			options.inSampleSize = 2;
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
			drawable = new BitmapDrawable(bitmap);
		} catch (Exception e) {

		}
		return drawable;
	}
}
