/*
 * Shows a swipeable gallery of a hotel's sliding pictures, read from the static url list held by
 * HomeDetailsActivity, with a row of dots that marks the selected page. onCreate sets the layout,
 * initui binds the header text, back button and ViewPager and registers this activity as
 * page-change listener, and getDatas then builds one ImageAndUrl and one dot per entry before
 * setting the adapter. The dots list and oldPosition are shared by initDots and onPageSelected, so
 * dot i must match page i.
 */
package com.quavero.hotelmanager.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.adapter.ViewPagerAdapter;
import com.quavero.hotelmanager.beans.HomeDateilInfo;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.viewpager.tools.ImageAndUrl;

import java.util.ArrayList;
import java.util.List;

public class TopPicShowActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	List<ImageAndUrl> imageInfosShow=new ArrayList<ImageAndUrl>();//轮播图的图片信息
	private ViewPager mViewPager;
	private ArrayList<ImageView> images;
	private ViewPagerAdapter adapter;
	private ArrayList<View> dots=new ArrayList<View>();
	LayoutInflater inflater;
	/**
	 * Read once when the activity object is built, so HomeDetailsActivity.urls must be filled
	 * before this activity starts.
	 */
	List<HomeDateilInfo> urls =HomeDetailsActivity.urls;
	private int currentItem;
	/**
	 * Index of the highlighted dot; starts at 0 because initDots highlights the first dot.
	 */
	private int oldPosition=0;
	Button back;
	TextView tv_top_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater=getLayoutInflater();
		setContentView(R.layout.toppic_show);
		// initui must run before getDatas, since getDatas sets the adapter on the mViewPager that
		// initui assigns.
		initui();
		getDatas();
	}
	private void getDatas() {
		for(int i=0;i<urls.size();i++){
			ImageAndUrl item=new ImageAndUrl();
			item.setImageurl(urls.get(i).getPic_sliding());
			// The url is only a label built from the index, e.g. "item-->2" for the third picture.
			item.setUrl("item-->"+i);
			imageInfosShow.add(item);
		}
		images=new ArrayList<ImageView>();
		for(int i=0;i<imageInfosShow.size();i++){
			ImageView item=new ImageView(this);
			images.add(item);
		}
		initDots();
		adapter=new ViewPagerAdapter(this, imageInfosShow);
		mViewPager.setAdapter(adapter);
	}
	/**初始化轮播图点*/
	private void initDots() {
		LinearLayout ll_vp_point=(LinearLayout) findViewById(R.id.linlayout_toppic_show);
		for(int i=0;i<imageInfosShow.size();i++){
			// Dots are appended in page order, so dot index equals page index; an empty url list
			// yields no dots.
			ImageView iv_image=(ImageView) inflater.inflate(R.layout.item_dots, null);
			if(i==0){
				iv_image.setBackgroundResource(R.drawable.ic_gallary_point_current);
			}
			iv_image.setTag(imageInfosShow.get(i));
			ll_vp_point.addView(iv_image);
			dots.add(iv_image);
		}
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	@Override
	public void onPageSelected(int position) {
		// Reset the old dot before lighting the new one; moving from page 0 to page 2 resets dot 0
		// and lights dot 2.
		dots.get(oldPosition).setBackgroundResource(R.drawable.ic_gallary_point);
		dots.get(position).setBackgroundResource(R.drawable.ic_gallary_point_current);
		oldPosition=position;
		currentItem=position;
	}
	private void initui() {
		tv_top_id=(TextView) findViewById(R.id.tv_toppic_id);
		// The header shows the extra stored under AppContacts.HOME_ID, cast to String.
		tv_top_id.setText((String)getExtraParamValue(AppContacts.HOME_ID));
		back=(Button) findViewById(R.id.btn_toppic_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mViewPager=(ViewPager) findViewById(R.id.vp);
		mViewPager.setOnPageChangeListener(this);
	}
	
}
