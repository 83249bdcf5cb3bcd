/*
 * Lets the user pick a region for a registration form in three ways: tapping a fixed list of hot
 * cities, tapping a province from MyDatabase and moving on to the cityList screen, or tapping the
 * city reported by the Baidu location SDK. onCreate copies the database, fills the province list,
 * builds the hot-city adapter, starts a 2.5-second timer thread and starts location updates. The
 * location listener stores the first city it receives in locationCity, and the timer's message
 * then shows that value and wires its tap. The "iscity" extra picks the form: 99 means
 * PersonalRegisterActivity, any other value CampanyRegisterActivity, and the chosen city is saved
 * under the "gpsLocation" preference key.
 */
package cn.norvavex.biandanbang_company.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.CityChildInfo;
import cn.norvavex.biandanbang_company.customview.MyDatabase;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.Utils;
import cn.norvavex.biandanbang_company.widget.ScollListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class ChoiceCitysAcitivity extends Activity {
	List<CityChildInfo> cityChildInfos;
	@ViewInject(R.id.lv_hot_city)
	ScollListView lv_hot_city;
	@ViewInject(R.id.lv_all_city)
	ScollListView lv_all_city;
	/** 定位 */
	@ViewInject(R.id.pbLocate)
	ProgressBar pbLocate;
	@ViewInject(R.id.tv_city)
	TextView tv_city;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.listview_hotcity_item)
	TextView listview_hotcity_item;
	@ViewInject(R.id.rl_gps_city)
	RelativeLayout rl_gps_city;
	public LocationClient mLocationClient;
	private Handler mHandler;
	protected BDLocation location;
	private String locationCity;
	private SharedPreferences sp;
	/**
	 * Value of the "iscity" extra, default 0; 99 routes every pick to PersonalRegisterActivity,
	 * any other value to CampanyRegisterActivity, and it is forwarded to cityList unchanged.
	 */
	private int intExtra;
	private ListView hotlistview;
	/**
	 * Labels of the hot-city list in display order; getCount returns this array's length, so row n
	 * shows citys[n].
	 */
	private String[] citys = { "全国", "武汉", "北京", "上海", "广州", "深圳", "成都",
			"重庆", "杭州", "南京", "沈阳", "苏州", "天津", "西安", "长沙", "青岛",
			"合肥", "济南" };//热门城市
	/** 省级名称代码 */
	String[][] provinces;
	/**
	 * Number of rows in provinces, taken from the cursor count; asList walks only this many rows.
	 */
	int provinceCount = 0;
	Context mcontext;

	public MyLocationListener myListener = new MyLocationListener();
	/**
	 * Cleared after the first non-null fix, so later updates, which keep arriving every second,
	 * leave locationCity unchanged.
	 */
	boolean isFirstLoc = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		ViewUtils.inject(this);
		tv_title.setText("选择区域");
		// The database copy must run before initProvinceDate, which reads provinces through
		// MyDatabase on the next line.
		Utils.copyDB(this);
		initProvinceDate();
		sp = SpUtil.getSharedPreferences(this);
		mcontext = this;
		intExtra = getIntent().getIntExtra("iscity", 0);
		hotlistview = (ListView) findViewById(R.id.lv_hot_city);
		lv_hot_city.scrollTo(0, 20);
		hotlistview.setFocusable(false);
		setProgressBarIndeterminateVisibility(true);// 显示定位的进度圈

		// Created in onCreate, so it runs on the main thread and can touch views when the timer
		// thread in start() sends it a message.
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// what 1 is the only message sent, by start() 2.5 s after launch; it shows
				// whatever locationCity holds at that moment, which is still null if no fix has
				// arrived.
				case 1:
					pbLocate.setVisibility(View.GONE);// 延时结束后隐藏进度圈
					tv_city.setText(locationCity);
					tv_city.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Unlike the hot-city taps, this path also puts the city into the
							// intent as "gpsLocation" and does not finish this screen.
							if (intExtra == 99) {
								Intent intent = new Intent(
										ChoiceCitysAcitivity.this,
										PersonalRegisterActivity.class);
								intent.putExtra("gpsLocation", locationCity);
								sp.edit().putString("gpsLocation", locationCity)
										.commit();
								startActivity(intent);
							} else {
								Intent intent = new Intent(
										ChoiceCitysAcitivity.this,
										CampanyRegisterActivity.class);
								intent.putExtra("gpsLocation", locationCity);
								sp.edit().putString("gpsLocation", locationCity)
										.commit();
								startActivity(intent);
							}
						}
					});
					break;

				}
			};
		};
		// Called after mHandler is assigned, because the thread started here posts to it.
		start();
		lv_hot_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The city is read from the tapped row's text rather than from citys[position], so
				// the saved value is exactly what was displayed.
				TextView cityname = (TextView) view
						.findViewById(R.id.listview_hotcity_item);
				String city2 = cityname.getText().toString();
				if (intExtra == 99) {
					Intent intent = new Intent(ChoiceCitysAcitivity.this,
							PersonalRegisterActivity.class);

					// commit writes the preference synchronously before the next screen starts;
					// this intent carries no extra, so the city travels only through the
					// "gpsLocation" preference.
					sp.edit().putString("gpsLocation", city2).commit();
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(ChoiceCitysAcitivity.this,
							CampanyRegisterActivity.class);
					sp.edit().putString("gpsLocation", city2).commit();
					startActivity(intent);
					finish();
				}

			}
		});

		// hotlistview is looked up by the same id as lv_hot_city, so this adapter feeds the list
		// whose click listener was set above.
		hotlistview.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = View.inflate(ChoiceCitysAcitivity.this,
							R.layout.lv_hotcity_item, null);
				}
				TextView view = (TextView) convertView
						.findViewById(R.id.listview_hotcity_item);
				view.setText(citys[position]);
				return convertView;
			}
			@Override
			public long getItemId(int position) {
				// getItemId and getItem return placeholders; the click handler reads the row view
				// instead of asking the adapter.
				return 0;
			}
			@Override
			public Object getItem(int position) {
				return null;
			}
			@Override
			public int getCount() {
				return citys.length;
			}
		});

		mLocationClient = new LocationClient(this); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		// 配置定位SDK各配置参数，比如定位模式、定位时间间隔、坐标系类型等
		initLocation();
		// From here fixes are delivered to myListener at the 1000 ms interval set in initLocation.
		mLocationClient.start();
	}

	/**
	 * 初始化省的ListView
	 */
	private void initProvinceDate() {

		// Loads each province's id and name from the cursor, then shows the names in lv_all_city.
		MyDatabase myDB = new MyDatabase(this);
		Cursor cProvinces = myDB.getProvinces();		
		provinceCount = cProvinces.getCount();

		provinces = new String[provinceCount][2];
		// Row j copies cursor columns 0 and 1; position j in lv_all_city matches provinces[j] only
		// while no name is null, because asList drops rows with null names.
		for (int j = 0; j < provinceCount; j++) {
			provinces[j][0] = cProvinces.getString(0);
			provinces[j][1] = cProvinces.getString(1);
			cProvinces.moveToNext();
		}
		cProvinces.close();
		myDB.close();
		lv_all_city.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_expandable_list_item_1, getData()));
		lv_all_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped position indexes provinces directly to get the id and name handed to
				// cityList.
				Intent i = new Intent(mcontext, cityList.class);
				i.putExtra("provinceid", provinces[position][0]);
				i.putExtra("provincename", provinces[position][1]);
				// Passes the caller's iscity onward so the city goes back to the form that asked.
				i.putExtra("iscity", intExtra);
				startActivity(i);
				// Build.VERSION.SDK is the API level as a string; the slide-in/fade-out transition
				// is applied only at level 5 or above.
				if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
					ChoiceCitysAcitivity.this.overridePendingTransition(
							android.R.anim.slide_in_left,
							android.R.anim.fade_out);
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int resultCode, int requestCode, Intent data) {
		// When no data intent comes back nothing happens; otherwise the returned "cityname" is
		// passed straight back to this screen's own caller.
		if (data != null) {
			String cityname = data.getStringExtra("cityname");
			returnResult(cityname);
		}
	}

	/**
	 * Hands the city name to the activity that started this screen, with RESULT_OK under
	 * "cityname", and closes this screen.
	 */
	void returnResult(String sdata) {
		Intent result = new Intent();
		result.putExtra("cityname", sdata);
		setResult(Activity.RESULT_OK, result);
		finish();
	}

	/**
	 * Province names for lv_all_city, in cursor order, produced by asList.
	 */
	public List<String> getData() {
		List<String> as = new ArrayList<String>();
		as = asList(provinces);
		return as;
	}

	/**
	 * Collects column 1 of the first provinceCount rows and skips null names; with zero provinces
	 * it returns an empty list.
	 */
	public List<String> asList(String[][] provinceArray) {
		List<String> result = new ArrayList<String>();

		for (int i = 0; i < provinceCount; i++) {
			if (provinceArray[i][1] != null) {
				result.add(provinceArray[i][1]);
			}
		}

		return result;
	}

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {

			// Only the first non-null fix is used; the country, address parts and POI names are
			// concatenated only for the log line.
			if (location != null && isFirstLoc) {
				isFirstLoc = false;
				StringBuffer sb = new StringBuffer(256);
				sb.append(location.getCountry());
				sb.append(location.getCityCode());
				sb.append(location.getProvince());
				sb.append(location.getCity());
				sb.append(location.getDistrict());
				sb.append(location.getStreet());
				sb.append(location.getAddrStr());
				sb.append(location.getLocationDescribe());
				for (int i = 0; i < location.getPoiList().size(); i++) {
					Poi poi = (Poi) location.getPoiList().get(i);
					sb.append(poi.getName() + ";");
				}
				logMsg(sb.toString());
				// getCity relies on address results, which initLocation requests with
				// setIsNeedAddress(true).
				locationCity = location.getCity();
			}

		}

	}

	/**
	 * 线程
	 */
	private void start() {
		// Sleeps 2500 ms off the main thread, then sends what=1 so the handler shows the located
		// city; if the sleep throws, the exception is swallowed and no message is sent.
		new Thread() {
			public void run() {
				try {
					Thread.sleep(2500);
					Message msg = new Message();// 实例化消息
					msg.what = 1;// 标识消息
					mHandler.sendMessage(msg);// 发送消息
				} catch (Exception e) {
				}
			};
		}.start();
	}

	/**
	 * Writes the string to the info log under tag "cc".
	 */
	public void logMsg(String str) {
		try {
			Log.i("cc", str);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests high-accuracy fixes in bd09ll coordinates every 1000 ms, with address, location
	 * description and POI list included; the address part is what fills getCity for the listener.
	 */
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		int span = 1000;
		option.setScanSpan(span);// 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setOpenGps(true);// 打开GPS
		option.setLocationNotify(true);// 设置是否当gps有效时按照1S/1次频率输出GPS结果
		option.setIsNeedLocationDescribe(true);// 设置是否需要位置语义化结果，可以在BDLocation
												// .getLocationDescribe里得到
		option.setIsNeedLocationPoiList(true);// 设置是否需要POI结果，可以在BDLocation
												// .getPoiList里得到
		option.setIgnoreKillProcess(false);// 设置定位SDK是否在onDestroy方法中Kill掉
		option.SetIgnoreCacheException(false);// 设置是否收集Crash信息
		option.setEnableSimulateGps(false);// 设置是否需要过滤gps仿真结果
		mLocationClient.setLocOption(option);
	}
	@Override
	protected void onDestroy() {
		// When the screen is destroyed, location updates are stopped and the listener is
		// unregistered.
		mLocationClient.stop();
		super.onDestroy();
		// 退出时销毁定位
		mLocationClient.unRegisterLocationListener(myListener);

	};
	
	/**
	 * When locationCity is empty the GPS row is made unclickable; otherwise tapping it opens
	 * PersonalRegisterActivity with the city under "city_result", whatever the value of iscity.
	 */
	public void clickable(){
		if (locationCity.isEmpty() && !locationCity.endsWith("市") && locationCity.length() == 0){
			rl_gps_city.setClickable(false);
		}else {
			rl_gps_city.setClickable(true);
			rl_gps_city.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {				
					Intent intent = new Intent(ChoiceCitysAcitivity.this,PersonalRegisterActivity.class);
					intent.putExtra("city_result", locationCity);
					startActivity(intent);
				}
			});
			
		}
	}

	/**
	 * The back button closes the screen without setting a result.
	 */
	@OnClick(R.id.reback)
	public void back(View v) {
		finish();
	}

}
