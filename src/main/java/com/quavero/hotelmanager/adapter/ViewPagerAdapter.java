/*
 * Feeds a ViewPager with one image page per ImageAndUrl item. When the pager asks for a page, this
 * inflates it and fills it from a local copy under viewpagerimages on external storage. If there
 * is no local copy, a background download sets the bitmap once it decodes. The page view itself is
 * the key the pager tracks, and destroyItem removes that view.
 */
package com.quavero.hotelmanager.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.utils.DownImg;
import com.quavero.hotelmanager.viewpager.tools.AsyncImageLoader;
import com.quavero.hotelmanager.viewpager.tools.ImageAndUrl;

import java.io.File;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private Context context;
	AsyncImageLoader asyncImageLoader;
	private List<ImageAndUrl> list;
	private LayoutInflater inflater;
	DownLoadImg dLoadImg;
	Bitmap defaultbmp;
	
	public final String SD_PATH = Environment.getExternalStorageDirectory() + "/HomeManager/";
	
	public ViewPagerAdapter(Context context, List<ImageAndUrl> list) {
		this.list = list;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		// The constructor's list must be non-null; its size is read on every call.
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This holds because instantiateItem returns the page view itself as its key.
		return view.equals(object);
	}
				
	@Override
	public Object instantiateItem(View view, int position) {
		ImageAndUrl item = list.get(position);
				
		View imageLayout = inflater.inflate(R.layout.item_pager_image,null);
		ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
		String imgUrl = item.getImageurl();
		// The tag is set here, but this adapter's download task does not read it.
		imageView.setTag(imgUrl);
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		// A URL ending "/p/1.jpg" maps to SD_PATH + "viewpagerimages/1.jpg"; a URL with no slash
		// makes substring throw.
		String fileName = SD_PATH + "viewpagerimages/" + imgUrl.substring(imgUrl.lastIndexOf("/"));  
		ImageFileUtil iFileUtil = new ImageFileUtil(fileName);  
	      
		if(iFileUtil.isexists()){  
	        imageView.setImageBitmap(BitmapFactory.decodeFile(fileName));   
	    }else{  
	        		// Each page created while its file is still missing starts its own download.
	        		dLoadImg = new DownLoadImg(imageView);
	    			dLoadImg.execute(imgUrl);
	    }
		((ViewPager) view).addView(imageLayout, 0);
		return imageLayout ;
	}

	/**
	 * Casts without checking, so a drawable that is not a BitmapDrawable throws
	 * ClassCastException; null returns null.
	 */
	public Bitmap drawToBmp(Drawable d) {
		if (d != null) {
			BitmapDrawable bd = (BitmapDrawable) d;
			return bd.getBitmap();

		}
		return null;
	}

	
	class DownLoadImg extends AsyncTask<String, Integer, Bitmap> {
		Bitmap drawable;
		ImageView imageView;
		
		DownLoadImg(ImageView img){
			this.imageView = img;
		}
		
		@Override
		protected Bitmap doInBackground(String... params) {
			DownImg fileDownload = new DownImg();  
			String TalkPath = fileDownload.DownLoadFile(params[0], "HomeManager/viewpagerimages");
			drawable = BitmapFactory.decodeFile(TalkPath);
			
			return drawable;
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Sets the bitmap on the view the task was created with, with no tag check; a null
			// decode leaves the view empty.
			if (result != null) {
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
