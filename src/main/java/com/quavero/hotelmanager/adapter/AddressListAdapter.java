/*
 * Builds each row of a city list from CityInfo items, showing the city's picture from a local copy
 * on external storage when one exists, and otherwise a placeholder while a background task
 * downloads it. Rows are reused, so each ImageView is tagged with the URL it should show. A
 * finished download sets its bitmap only if that tag still matches. The base class supplies the
 * item list and the inflater, and the DownImg helper does the network and file work.
 */
package com.quavero.hotelmanager.adapter;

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
import com.quavero.hotelmanager.beans.CityInfo;
import com.quavero.hotelmanager.utils.DownImg;

import java.io.File;

public class AddressListAdapter extends BaseListAdaper<CityInfo>{
	String SDPath;
	DownLoadImg dLoadImg;
	
	/**
	 * Root folder on external storage; getView reads pictures from its citypic subfolder, the same
	 * folder the download task asks the helper to write to.
	 */
	public final String SD_PATH = Environment.getExternalStorageDirectory() + "/HomeManager/";
	String DownimgPath;
	
	@Override
	public View getView(int pos, View cachedview, ViewGroup parentView) {
		View itemview = null;
		try {
			LayoutInflater inflater = this.getLayoutInflater(parentView);
			if (cachedview == null) {
				itemview = inflater.inflate(R.layout.address_list_item, null);
			} else {
				itemview = cachedview;
			}
			
	    	// getItem returns null on an empty list; the calls below then throw, the catch
	    	// swallows it, and the row is returned unfilled.
	    	CityInfo rowdata = (CityInfo) this.getItem(pos);
        	AQuery helper = new AQuery(itemview);
        	// A download started for this row's earlier city checks this tag before it sets its picture.
        	helper.id(R.id.img_city_pic).getView().setTag(rowdata.getCity_pic());
      
        	if(!rowdata.getCity_pic().equals("")){
	        	DownimgPath = rowdata.getCity_pic();
	        	
	        	// The cache name keeps the URL's last slash and everything after it, e.g. a URL
	        	// ending "/a/b.jpg" maps to SD_PATH + "citypic/b.jpg". A URL with no slash gives
	        	// index -1, and substring throws.
	        	String fileName = SD_PATH + "citypic/" + DownimgPath.substring(DownimgPath.lastIndexOf("/"));  
	    		File allFile = new File(SD_PATH+"citypic");
	    		if(!allFile.exists()){
	    			allFile.mkdirs();
	    		}
	
	    		File file = new File(fileName);
	    		
	    		if(file.exists()){
	    			helper.id(R.id.img_city_pic).image(BitmapFactory.decodeFile(fileName));
	    		}else{
	            	// The placeholder goes in first, so a reused row does not keep the previous
	            	// city's picture while its download runs.
	            	helper.id(R.id.img_city_pic).image(R.drawable.top_pic_noshow);
	            	
	            	// Each uncached row starts its own task; the field only remembers the latest
	            	// one.
	            	dLoadImg = new DownLoadImg(helper.id(R.id.img_city_pic).getImageView());
	    			dLoadImg.execute(DownimgPath);
	    		}
        	} else {
        		helper.id(R.id.img_city_pic).image(R.drawable.top_pic_noshow);
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itemview;
	}
	
	/**
	 * Downloads one URL off the UI thread and sets the result on the view it was created with,
	 * while that view still shows the city it was started for.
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
			// Runs on the worker thread while the helper fetches the file; if the returned path
			// can't be decoded the result is null and onPostExecute leaves the placeholder.
			String TalkPath = fileDownload.DownLoadFile(params[0], "HomeManager/citypic");
			drawable = BitmapFactory.decodeFile(TalkPath);
			
			// Written from the background thread into the adapter's field.
			SDPath = TalkPath;
			
			return drawable;
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Runs on the UI thread; the tag comparison drops results for a row that has since
			// been rebound to another city.
			if (result != null && url.equals(imageView.getTag())) {
				this.imageView.setImageBitmap(drawable);
			}
		}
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
