/*
 * Shares text to WeChat. onCreate creates the IWXAPI for WX_APP_ID, and the edit box starts with
 * the SHARE_HOME_NAME extra. On share, the edited text becomes both the text object and the
 * message description. The checkbox picks the timeline when checked or a chat session when not,
 * which is the default.
 */
package com.quavero.hotelmanager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.utils.AppContacts;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

public class SendToWxActivity extends BaseActivity implements View.OnClickListener{
	Button btn_back,btn_share;
	ImageView img_wxshare;
	EditText ed_weizi;
	CheckBox cb_share;
	private  IWXAPI api;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  api = WXAPIFactory.createWXAPI(this,AppContacts.WX_APP_ID);
		  
		setContentView(R.layout.wxshare);
		initui();
	}
	private void initui() {
		btn_back = (Button) findViewById(R.id.btn_wxshare_back);
		btn_back.setOnClickListener(this);
		img_wxshare = (ImageView) findViewById(R.id.img_wxshare);
		ed_weizi =(EditText) findViewById(R.id.ed_wxshare_zi);
		ed_weizi.setText((String) getExtraParamValue(AppContacts.SHARE_HOME_NAME));
		btn_share = (Button) findViewById(R.id.btn_wxshare_send);
		btn_share.setOnClickListener(this);
		 cb_share = (CheckBox) findViewById(R.id.cb_wx);
		// Starts unchecked, so a share goes to a chat session unless the user ticks the box.
		cb_share.setChecked(false);
		
	}

	@Override
	public void onClick(View v) {
		
		if(v==btn_back)
		{
			finish();
		}

		if(v==btn_share)
		{
			String strSend=ed_weizi.getText().toString();
			WXTextObject textObj = new WXTextObject();
			textObj.text =strSend;
			
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;

			msg.description = strSend;

			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
			req.message = msg;
			req.scene =cb_share.isChecked() ? SendMessageToWX.Req.WXSceneTimeline: SendMessageToWX.Req.WXSceneSession;
			// 调用api接口发送数据到微信
			api.sendReq(req);
		
		}
		
	}
	
	
	/**
	 * Joins the type with the current milliseconds, so "text" gives "text" followed by a number
	 * such as 123456. A null type gives the milliseconds alone.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type+ System.currentTimeMillis();
	}
	

}
