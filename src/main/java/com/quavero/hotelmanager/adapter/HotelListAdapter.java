/*
 * Builds hotel rows from HotelInfo items: name, area, beds, room counts, a discount badge, price,
 * availability text and a picture. Pictures come from a local imagecache folder on external
 * storage when present. Otherwise a background download fetches the picture and sets its bitmap
 * only if the ImageView's tag still holds the same URL. Three icons send their clicks, by method
 * name, to a ShowInstroduce handler on this adapter.
 */
package com.quavero.hotelmanager.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.beans.HotelInfo;
import com.quavero.hotelmanager.utils.DownImg;

import java.io.File;

public class HotelListAdapter extends BaseListAdaper<HotelInfo>{
	String SDPath;
	Context context = null;
	DownLoadImg dLoadImg;
		
	/**
	 * Static, so it is computed once when the class loads.
	 */
	public static String SD_PATH = Environment.getExternalStorageDirectory() + "/HomeManager/";
	String DownimgPath;
	
	Dialog dialog;
	
	@Override
	public View getView(int pos, View cachedview, ViewGroup parentView) {
		View itemview = null;
		try {
			LayoutInflater inflater = this.getLayoutInflater(parentView);
			if (cachedview == null) {
				itemview = inflater.inflate(R.layout.hotel_list_item, null);
			} else {
				itemview = cachedview;
			}
						
			HotelInfo rowdata = (HotelInfo) this.getItem(pos);
        	AQuery helper = new AQuery(itemview);
        	// A download started for this row's earlier hotel checks this tag before it sets its picture.
        	helper.id(R.id.img_hotel_pic).getView().setTag(rowdata.getHome_pic());
        	helper.id(R.id.tv_hotel_name).text(rowdata.getHome_name());
        	helper.id(R.id.tv_area).text(rowdata.getHome_area());
        	helper.id(R.id.tv_bed).text(rowdata.getHome_bed());
        	
        	// recycled rows may have these views hidden by an earlier item
        	if(rowdata.getHome_shi().equals("0")){
        			helper.id(R.id.tv_shi).gone();
        			helper.id(R.id.tv_shi_item).gone();
        	}else{
        			helper.id(R.id.tv_shi).text(rowdata.getHome_shi()).visible();
        			helper.id(R.id.tv_shi_item).visible();
        	}
        	
        	if(rowdata.getHome_ting().equals("0")){
        		helper.id(R.id.tv_ting).gone();
        		helper.id(R.id.tv_ting_item).gone();
	        }else{
	        	helper.id(R.id.tv_ting).text(rowdata.getHome_ting()).visible();
	        	helper.id(R.id.tv_ting_item).visible();
	        }
        	
        	if(rowdata.getHome_wei().equals("0")){
        		helper.id(R.id.tv_wei).gone();
            	helper.id(R.id.tv_wei_item).gone();
	        }else{
	        	helper.id(R.id.tv_wei).text(rowdata.getHome_wei()).visible();
	        	helper.id(R.id.tv_wei_item).visible();
	        }
        	
        	if(rowdata.getHome_yang().equals("0")){
	        	helper.id(R.id.tv_yang).gone();
	        	helper.id(R.id.tv_yang_item).gone();
	        }else{
	        	helper.id(R.id.tv_yang).text(rowdata.getHome_yang()).visible();
	        	helper.id(R.id.tv_yang_item).visible();
	        }
        	
        	// The badge shows only for "1"; any other value hides it.
        	if(rowdata.getIs_preferential().equals("1")){
        			helper.id(R.id.img_hui).visible();
        	}else{
        			helper.id(R.id.img_hui).gone();
        	}
        	
        	// AQuery looks the named handler up by reflection on this adapter when the icon is
        	// tapped, so renaming that method breaks the click without a compile error.
        	helper.id(R.id.img_shi).clicked(this,"ShowInstroduce"); 
            helper.id(R.id.img_cheng).clicked(this,"ShowInstroduce"); 
            helper.id(R.id.img_24).clicked(this,"ShowInstroduce"); 
        	
        	helper.id(R.id.tv_money).text(rowdata.getHome_money());
        	        	
        	// Shows "有房" only for "1"; any other value shows "无房".
        	if(rowdata.getIs_dute().equals("1")){
        		helper.id(R.id.tv_has_home).text("有房");
        	}else{
        		helper.id(R.id.tv_has_home).text("无房");
        	}
        	
        	
        	// An empty URL, and the download path, both leave the view's current bitmap in place
        	// until a download finishes.
        	if(!rowdata.getHome_pic().equals("")){
	        	DownimgPath = rowdata.getHome_pic();
	        	// Same naming rule as the cache: a URL ending "/x/h1.png" maps to SD_PATH +
	        	// "imagecache/h1.png", and a URL with no slash makes substring throw.
	        	String fileName = SD_PATH + "imagecache/" + DownimgPath.substring(DownimgPath.lastIndexOf("/"));  
	        	File file = new File(fileName);
	    		if(file.exists()){
	    			helper.id(R.id.img_hotel_pic).image(BitmapFactory.decodeFile(fileName));
	    		}else{
	            	dLoadImg = new DownLoadImg(helper.id(R.id.img_hotel_pic).getImageView());
	            	dLoadImg.execute(DownimgPath);
	    		}
        	}     	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return itemview;
	}
	
	/**
	 * Each task holds the view it was started for and sets the bitmap there only when decoding
	 * succeeds and the view still shows the hotel it was started for.
	 */
	class DownLoadImg extends AsyncTask<String, Integer, Bitmap> {
		Bitmap drawable;
		ImageView imageView;
		String url;
		
		DownLoadImg(ImageView img){
			this.imageView = img;
		}
		
		@Override
		protected Bitmap doInBackground(String... params) {
			
			DownImg fileDownload = new DownImg(); 
			url = params[0];
			// Writes under HomeManager/imagecache, the folder that getView reads from.
			String TalkPath = fileDownload.DownLoadFile(params[0], "HomeManager/imagecache");
			drawable = BitmapFactory.decodeFile(TalkPath);
			
			SDPath = TalkPath;
			
			return drawable;
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Runs on the UI thread; a null decode or a view rebound to another hotel leaves the
			// view as it is.
			if (result != null && url.equals(imageView.getTag())) {
				this.imageView.setImageBitmap(drawable);
			}
		}
	}
	/**
	 * True only for MEDIA_MOUNTED; a read-only mount counts as absent.
	 */
	public static boolean iShasSdcard(){
		boolean sdCardExist = Environment.getExternalStorageState() 
		           .equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在 
		return sdCardExist;
	}
	
	/**
	 * Wraps a path only to test whether that file exists.
	 */
	public class ImageFileUtil{  
	    File f;  
	      
	    public ImageFileUtil(String fileutil){  
	        f = new File(fileutil);  
	    }  
	      
	    public boolean isexists(){  
	        return f.exists();  
	    }
	}
}
