/*
 * Shows a Baidu map centered on the device's position and sends the first fix's address and
 * coordinates to an order screen. onCreate sets up the SDK, the map's location layer and a
 * LocationClient that reports every second with address data. The listener moves the dot on each
 * fix. Only the first fix also zooms the map to level 18, shows the address and stores the values.
 * A button tap or the first back press opens EditOrderActivity when from_Edit is 1, and
 * OrderActivity otherwise, then closes this screen.
 */
package cn.norvavex.biandanbang_company.positiontestforbaidu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.ui.EditOrderActivity;
import cn.norvavex.biandanbang_company.ui.OrderActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class ChoiceLocationActivity2 extends Activity implements View.OnClickListener {
	private MapView mMapView;
	BaiduMap mBaiduMap;

	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();

	private MyLocationConfiguration.LocationMode mCurrentMode;
	BitmapDescriptor mCurrentMarker;

	/**
	 * Turned off by the first fix, which makes the first fix the only source of addrStr, longitude
	 * and latitude.
	 */
	boolean isFirstLoc = true;

	/**
	 * A static view reference; onDestroy resets it only if its context is this activity, so a
	 * newer instance keeps its own view.
	 */
	static TextView showAddr;
	
	private String unitResult;
	private Button myaddress;
	private String addrStr;
	private double longitude;
	private double latitude;
	private int whanInt;
	private String unitName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must run before setContentView inflates the MapView from the layout.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.map_activity_main);
		showAddr = (TextView) findViewById(R.id.showAddr);
		myaddress = (Button) findViewById(R.id.btn_address);
		mMapView = (MapView) findViewById(R.id.bmapsView);
		// Any value other than 1, including the default 3, sends the user to OrderActivity.
		whanInt = getIntent().getIntExtra("from_Edit", 3);
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.wei);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		MyLocationConfiguration config = new MyLocationConfiguration(
				mCurrentMode, true, null);
		mBaiduMap.setMyLocationConfigeration(config);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		// Requests one update per 1000 ms in bd09ll, with address details and device direction.
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		mLocClient.setLocOption(option);
		mLocClient.start();
		
		myaddress.setOnClickListener(this);

	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// The client is unregistered and stopped first, so no fix arrives while the map view is
		// being destroyed.
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		mMapView.onDestroy();
		if (showAddr != null && showAddr.getContext() == this) {
			showAddr = null;
		}
		super.onDestroy();
		
	}


	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mMapView == null)
				return;
			// Accuracy comes from the fix radius; the direction is always 100.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();

			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(ll).zoom(18.0f);
				String province = location.getProvince();
				String city = location.getCity();
				String district = location.getDistrict();
				String street = location.getStreet();
				location.getLocationDescribe();
				longitude = location.getLongitude();
				latitude = location.getLatitude();

				showAddr.setText(location.getAddrStr());
				// Province, city, district and street are concatenated directly. The getAddrStr
				// text shown above is not what gets sent.
				addrStr = province + city + district + street ;
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory
						.newMapStatus(builder.build()));
				
			}

		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}



	@Override
	public void onClick(View v) {
		// Both branches fill identical extras; only the destination activity differs.
		if (whanInt != 1) {
			Intent intent = new Intent(ChoiceLocationActivity2.this,
					OrderActivity.class);
			intent.putExtra("address", addrStr);
			intent.putExtra("from_Edit", 3);
			intent.putExtra("int", 1);
			// Numbers are sent as text. If no fix has arrived yet, the extras are "0.0".
			intent.putExtra("is_longitude", longitude + "");
			intent.putExtra("is_latitude", latitude + "");
			startActivity(intent);
			finish();

		} else if (whanInt == 1) {

			Intent intent = new Intent(ChoiceLocationActivity2.this,
					EditOrderActivity.class);
			intent.putExtra("address", addrStr);
			intent.putExtra("from_Edit", 3);
			intent.putExtra("int", 1);
			intent.putExtra("is_longitude", longitude + "");
			intent.putExtra("is_latitude", latitude + "");
			startActivity(intent);
			finish();

		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Acts on the first back press only and goes to the same screen as onClick would.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			Intent intent = new Intent(ChoiceLocationActivity2.this,
					whanInt == 1 ? EditOrderActivity.class : OrderActivity.class);
			intent.putExtra("address", addrStr);
			intent.putExtra("int", 1);
			// Strings as in onClick, but without from_Edit.
			intent.putExtra("is_longitude", longitude + "");
			intent.putExtra("is_latitude", latitude + "");
			startActivity(intent);
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		// Returns true after handling back, so the superclass's back behavior is skipped.
		return flag;
	}
}
