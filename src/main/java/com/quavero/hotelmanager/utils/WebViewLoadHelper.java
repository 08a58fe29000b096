package com.quavero.hotelmanager.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavero.hotelmanager.R;

public class WebViewLoadHelper {

	/**
	 * Only installs a WebViewClient and starts no load itself. The caller must load the page after
	 * constructing this.
	 */
	public WebViewLoadHelper(WebView webview,final Context ctx){
		// reports a load failure if the page has not finished after the wait
		AsyncTask<Void, Void, Void> loadtask = new AsyncTask<Void, Void, Void>(){

			@Override
			protected Void doInBackground(Void... params) {
				try {
					// After 12 seconds, onPostExecute shows the failure alert unless
					// onPageFinished has already set loadgod.
					Thread.sleep(12000);
				} catch (Exception e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (loadgod==false) {
					DialogUtils.alert(ctx, "页面加载失败");
					DialogUtils.safeCloseProgressDialog(loadprocess);
				}
			}
			
		};
		
		
		try{
			WebViewClient client = new WebViewClient() {
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					// A load that starts before the last one finished (a redirect) closes its dialog first.
					DialogUtils.safeCloseProgressDialog(loadprocess);
					loadprocess = new ProgressDialog(ctx);
					loadprocess.show();
					loadprocess.setContentView(R.layout.myprogressdialog);
					// Starts the 12-second timeout when the first page begins loading; a task runs
					// only once, so later loads (a link, a reload) do not start it again.
					if (loadtask.getStatus() == AsyncTask.Status.PENDING)
						loadtask.execute();
				};
				public void onPageFinished(WebView view, String url) {
					DialogUtils.safeCloseProgressDialog(loadprocess);
					loadgod = true;
				};
				// Closes the dialog but leaves loadgod false, so the timeout alert still appears
				// later.
				public void onReceivedError(WebView view,
						int errorCode,
						String description,
						String failingUrl) {
					//有时连接html页面报错
					DialogUtils.safeCloseProgressDialog(loadprocess);
				}
			};
			
			webview.setWebViewClient(client);
		}catch(Exception e){
			e.printStackTrace();
		}	
	}
	
	int MSG_PAGE_TIMEOUT = 20001;
	ProgressDialog loadprocess = null;
	boolean loadgod = false;
}
