/*
 * Lets the user type a start and an end address and search for a driving or transit route between
 * them, drawing the first returned plan on a map view. onCreate makes sure the application-wide
 * BMapManager exists and is initialised, inflates the layout, binds the inputs and buttons,
 * prepares the map, then creates an MKSearch bound to a listener. onClick starts a search, and the
 * answer arrives later in that listener, which replaces the map's overlays with the new route. The
 * map view and the search object are shared by the click handler, the listener and the lifecycle
 * methods, which forward pause, resume and destroy to them.
 */
package com.quavero.hotelmanager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.map.BaiduMapApplication;

public class TrafficActivity extends BaseActivity implements View.OnClickListener{
	MapView MapView = null;  
	MKSearch mSearch = null;	// 搜索模块，也可去掉地图模块独立使用  
	EditText ed_start_address,ed_end_address;
	Button btn_car;
	Button btn_bus;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The manager is kept on the application object, so it is created at most once per process
		// and reused by later screens; it must exist before mSearch.init receives it below.
		BaiduMapApplication app = (BaiduMapApplication)this.getApplication();  
	    if (app.mBMapManager == null) {  
	        app.mBMapManager = new BMapManager(this);  
	        app.mBMapManager.init("YOUR_BAIDU_MAP_KEY",new BaiduMapApplication.MyGeneralListener());  
	    }
		setContentView(R.layout.traffic);
		initui();
		initMapView();
		/** 搜索 复杂逻辑*/
	    mSearch = new MKSearch(); 
	    mSearch.init(app.mBMapManager, new MKSearchListener(){  
	        @Override  
	        public void onGetPoiResult(MKPoiResult res, int arg1, int arg2) {  
	        }  
	        @Override  
	        public void onGetDrivingRouteResult(MKDrivingRouteResult res,int error) {  
	            // A non-zero error code or a null result only shows a toast, leaving whatever
	            // route is already drawn on the map.
	            if (error != 0 || res == null) {  
	                Toast.makeText(TrafficActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
	                return;  
	            }  
	            // 地图上绘制DrivingRouteOverlay  
	            RouteOverlay routeOverlay = new RouteOverlay(TrafficActivity.this, MapView);  
	            // 此处仅展示一个方案作为示例  
	            routeOverlay.setData(res.getPlan(0).getRoute(0));  
	            // 清除其他图层  
	            MapView.getOverlays().clear();  
	            // 添加路线图层  
	            MapView.getOverlays().add(routeOverlay);  
	            // 执行刷新使生效  
	            MapView.refresh();  
	            // 使用zoomToSpan()绽放地图，使得路线能完全显示在地图上  
	            MapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());  
	            // 移动地图到起点  
	            MapView.getController().animateTo(res.getStart().pt);  
	        }  
	        @Override  
	        public void onGetTransitRouteResult(MKTransitRouteResult res,int error) {  
	            if (error != 0 || res == null) {  
	                Toast.makeText(TrafficActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
	                return;  
	            }  
	            // 地图上绘制TransitOverlay  
	            TransitOverlay routeOverlay = new TransitOverlay(TrafficActivity.this, MapView);  
	            // 此处仅展示一个方案作为示例  
	            routeOverlay.setData(res.getPlan(0));  
	            // 清除其他图层  
	            MapView.getOverlays().clear();  
	            // 添加路线图层  
	            MapView.getOverlays().add(routeOverlay);  
	            // 执行刷新使生效  
	            MapView.refresh();  
	            // 使用zoomToSpan()绽放地图，使得路线能完全显示在地图上  
	            MapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());  
	            // 移动地图到起点  
	            MapView.getController().animateTo(res.getStart().pt);  
	        }  
	        @Override  
	        public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {  
	            if (error != 0 || res == null) {  
	                Toast.makeText(TrafficActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
	                return;  
	            }
	            // 地图上绘制RouteOverlay  
	            RouteOverlay routeOverlay = new RouteOverlay(TrafficActivity.this, MapView);  
	            // 此处仅展示一个方案作为示例  
	            routeOverlay.setData(res.getPlan(0).getRoute(0));  
	            // 清除其他图层  
	            MapView.getOverlays().clear();  
	            // 添加路线图层  
	            MapView.getOverlays().add(routeOverlay);  
	            // 执行刷新使生效  
	            MapView.refresh();  
	            // 使用zoomToSpan()绽放地图，使得路线能完全显示在地图上  
	            MapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());  
	            // 移动地图到起点  
	            MapView.getController().animateTo(res.getStart().pt);  
	        }  
	        @Override  
	        public void onGetAddrResult(MKAddrInfo res, int error) {  
	        }  
	        @Override  
	        public void onGetPoiDetailSearchResult(int type, int error) {  
	        }  
			@Override
			public void onGetBusDetailResult(MKBusLineResult result,int iError) {
			}
			@Override
			public void onGetSuggestionResult(MKSuggestionResult res,int arg1) {
			}
	    });  
	}
	private void initui() {
		ed_start_address=(EditText) findViewById(R.id.ed_traffic_startaddress);
		ed_end_address=(EditText) findViewById(R.id.ed_traffic_endaddress);
		btn_car=(Button) findViewById(R.id.btn_car);
		btn_car.setOnClickListener(this);
		btn_bus=(Button) findViewById(R.id.btn_bus);
		btn_bus.setOnClickListener(this);
	}
	private void initMapView() {
		MapView = (MapView) findViewById(R.id.bmapView_traffic_weizhi);
		MapView.refresh();  
		MapView.removeAllViews();
	    MapView.getController().enableClick(true);  
	    // Zoom level 12 is only the starting scale; a found route later sets its own span.
	    MapView.getController().setZoom(12);
	    MapView.setDoubleClickZooming(true);  
	}
	@Override
	public void onClick(View v) {
		// 对起、终点的检索对象  
	    MKPlanNode stNode = new MKPlanNode();  
	    // Both endpoints are matched by name alone, with no coordinates; an empty field is still
	    // sent to the search.
	    stNode.name=ed_start_address.getText().toString();
	    MKPlanNode enNode = new MKPlanNode();  
	    enNode.name=ed_end_address.getText().toString();
	    /**设置起点和终点进行检索*/
	    if (v==btn_car) {
	    	// Both endpoints are looked up in the fixed city "北京"; transitSearch below takes a
	    	// single city for the whole trip.
	    	mSearch.drivingSearch("北京", stNode, "北京", enNode);
	    }
	    if(v==btn_bus){
			mSearch.transitSearch("北京", stNode, enNode);
	    }
	}
	@Override
	protected void onPause() {  
	    // The map view is paused and resumed together with the activity so its rendering follows
	    // the screen's lifecycle.
	    MapView.onPause();  
	    super.onPause();  
	}  
	@Override
	protected void onResume() {  
	    MapView.onResume();  
	    super.onResume();  
	}  
	@Override
	protected void onDestroy() {
	    // Both the map view and the search object are released before the superclass teardown, as
	    // no further results should reach this activity.
	    MapView.destroy();
	    mSearch.destory();
	    super.onDestroy();
	}
}
