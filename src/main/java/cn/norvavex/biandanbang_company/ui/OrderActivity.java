/*
 * Runs the publish-order form: it fills fields from shared preferences, intent extras and a
 * one-time location fix, lets the user attach photos from the camera or album, validates every
 * field, and posts the order as JSON from a background thread. Photo paths gather in
 * BimpUtils.drr. updateImageFile and GridAdapter.loading turn them into bitmaps in BimpUtils.bmp,
 * which the grid shows, and into Base64 strings in uploadImageStrings, which MyThread embeds in
 * the request. verifyData has to run before CommitOrder, because it copies the view texts into the
 * fields that MyThread reads. A successful reply reaches handler on the main thread, which opens
 * the order preview and finishes this activity.
 */
package cn.norvavex.biandanbang_company.ui;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.photo.utils.Bimp;
import cn.norvavex.biandanbang_company.photo.utils.PublicWay;
import cn.norvavex.biandanbang_company.photo.utils.Res;
import cn.norvavex.biandanbang_company.positiontestforbaidu.ChoiceLocationActivity;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.Utils;
import cn.norvavex.biandanbang_company.widget.PickDialog;
import cn.norvavex.biandanbang_company.widget.PickDialogListener;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenleria.android.util.FileUtil;
import com.zenleria.android.util.StringUtil;
import com.melvelin.ecity.android.imagepicker.activity.AlbumSelectActivity;
import com.melvelin.ecity.android.imagepicker.activity.CameraActivity;
import com.melvelin.ecity.android.imagepicker.activity.PhotoActivity;
import com.melvelin.ecity.android.imagepicker.utils.BimpUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户发布订单的activity
 */
public class OrderActivity extends Activity implements OnClickListener,
		OnCheckedChangeListener {
	public static final int CROP_PHOTO = 2;
	public static final int TAKE_PHOTO = 1;
	// 调整发布订单的月
	private static final int SHOW_DATAPICK = 0;
	/**
	 * Dialog id that dateandtimeHandler passes to showDialog and that onCreateDialog and
	 * onPrepareDialog match; managed dialog ids are separate from the activity request codes.
	 */
	private static final int DATE_DIALOG_ID = 1;
	/**
	 * Start date chosen by the user; mMonth is zero-based as Calendar returns it, so
	 * updateDateDisplay adds 1 before printing.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	int showYear;

	// 调整发布订单的地址需要
	@ViewInject(R.id.pbLocate)
	ProgressBar pbLocate;

	/**
	 * Base64 text of each processed photo, added in the same order as mImagesSdPaths; onResume
	 * removes entries from both lists by the same index, so the two lists must stay aligned one to
	 * one.
	 */
	private ArrayList<String> uploadImageStrings = new ArrayList<String>();

	/**
	 * Both picker cases in onClick replace list before building their dialog, so each item
	 * listener reads the list of the dialog that was opened last.
	 */
	private PickDialog pickDialog;
	private ArrayList<String> list;
	@ViewInject(R.id.rbt_photo)
	RadioButton rbt_photo;

	@ViewInject(R.id.rl_time_choice)
	RelativeLayout rl_time_choice;
	@ViewInject(R.id.rl_content)
	RelativeLayout content;
	@ViewInject(R.id.rl_content01)
	RelativeLayout content01;
	@ViewInject(R.id.iv_commit)
	Button commit;
	@ViewInject(R.id.rl_all_show)
	RelativeLayout rl_all_show;
	@ViewInject(R.id.iv_baozhuang)
	ImageView iv_baozhuang;
	@ViewInject(R.id.tv_title)
	TextView title;
	/**
	 * First category text, taken either from preferences or from the intent in init, and sent back
	 * when the user reopens the category screen.
	 */
	private String string;
	@ViewInject(R.id.tv_name_show)
	TextView uesrname;
	@ViewInject(R.id.et_order_phone)
	EditText tv_phone_show;
	@ViewInject(R.id.tv_order_content01)
	TextView category01;
	@ViewInject(R.id.tv_order_content02)
	TextView category02;
	@ViewInject(R.id.tv_order_content03)
	TextView category03;
	@ViewInject(R.id.et_detail_address)
	EditText et_dizhi;
	@ViewInject(R.id.tv_baidu_position)
	TextView tv_position;

	@ViewInject(R.id.et_danwei)
	EditText et_danwei;

	@ViewInject(R.id.et_height)
	EditText et_height;
	@ViewInject(R.id.tv_work_position)
	TextView tv_work_position;
	@ViewInject(R.id.et_demind_title)
	EditText demind_title;
	@ViewInject(R.id.et_describe)
	EditText et_describe;
	@ViewInject(R.id.et_yusuan)
	EditText et_yusuan;
	@ViewInject(R.id.rl_position)
	RelativeLayout rl_position;
	@ViewInject(R.id.tv_start_time_choice)
	TextView tv_start_time_choice;

	@ViewInject(R.id.tv_order_phone)
	TextView tv_phone_show01;
	@ViewInject(R.id.rl_demand)
	RelativeLayout rl_demand;
	@ViewInject(R.id.et_name)
	EditText et_name;
	@ViewInject(R.id.rg_percent)
	RadioGroup rg_demind;
	@ViewInject(R.id.rl_demand_show)
	LinearLayout rl_demand_show;
	@ViewInject(R.id.rl_end_time_choice)
	RelativeLayout rl_end_time_choice;

	@ViewInject(R.id.tv_time_choice)
	TextView tv_time_choice;
	@ViewInject(R.id.rl_work_position)
	RelativeLayout rl_work_position;
	@ViewInject(R.id.rl_content_height)
	RelativeLayout rl_content_height;
	@ViewInject(R.id.scrollview)
	ScrollView scrollView;
	@ViewInject(R.id.play)
	ImageView btnPlay;
	@ViewInject(R.id.tv_yuji_time)
	TextView tv_yuji_time;
	/**
	 * Tracks whether rl_demand_show is expanded; each tap on rl_demand flips it together with the
	 * panel's visibility.
	 */
	boolean visibility_Flag = false;

	private PopupWindow pop;
	PopupWindow pw;
	private LinearLayout ll_popup;

	public static Bitmap bimap;

	private SharedPreferences sp;
	private String username;
	private String username01;
	private String phone_show;
	private String phone_show01;
	private String categorys01;
	private String categorys02;
	private String categorys03;
	private String height;
	private String budget;
	private String describe;
	private String deminds_title;
	// 单位名称
	private String danwei;
	private String position;
	private String detailAddress;

	private String work_position;
	private String working_start_time;
	private String expect_time;

	// 定位坐标字符串
	private String locationResult = "";

	// 商户ID
	private int merchantID;
	// 咨询服务类型
	private int WHICH_A = 1;
	/**
	 * Assigned near the end of onCreate, after start() has launched its thread; that thread sleeps
	 * 2500 ms before using this handler.
	 */
	private Handler cityHandler;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);

		// Fills every @ViewInject field and binds @OnClick methods, so it must follow
		// setContentView and come before any injected view is touched.
		ViewUtils.inject(this);
		Res.init(this);
		// 清空图片数据
		BimpUtils.clear();
		setProgressBarIndeterminateVisibility(true);
		// Starts the delayed thread that later hides the locating progress bar through
		// cityHandler.
		start();
		// Restricts both phone and budget input and the height field to digits.
		tv_phone_show.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_yusuan.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_height.setInputType(InputType.TYPE_CLASS_NUMBER);
		// 加入Acitivity管理
		PublicWay.activityList.add(this);
		sp = SpUtil.getSharedPreferences(OrderActivity.this);
		// 获取商户电话、商户登录名、并设置
		String phoneNumber = sp.getString("phone_numberResult", "");
		tv_phone_show01.setText(phoneNumber);
		String userString = sp.getString("username", "");
		String newName = sp.getString("newName", "");
		// A saved newName takes priority over the login name shown in the store-name field.
		if(!newName.isEmpty() && newName != null){
			uesrname.setText(newName);
		} else {
			uesrname.setText(userString);
		}			

		// A missing MerchantID gives 0, which then goes into the request unchanged.
		merchantID = sp.getInt("MerchantID", 0);
		// init reads and writes the category keys in sp, so sp must be assigned first; the
		// position text it sets is overwritten below once address is read from the intent.
		init();
		initPhotoDate();
		initChoiceVisible();
		initDaysViews();

		// 获取定位时的坐标和表示位置的字符串
		Intent intent = getIntent();
		// locationResult is only set when both extras exist, e.g. "116.4" and "39.9" give
		// "(116.4,39.9)".
		String longitude = intent.getStringExtra("is_longitude");
		String latitude = intent.getStringExtra("is_latitude");
		if (longitude != null && latitude != null) {
			locationResult = "(" + longitude + "," + latitude + ")";
		}
		// The address extra, if present, came with the intent that started or last restarted this
		// activity.
		address = intent.getStringExtra("address");
		
		// The unit name saved before opening the location screen is restored only when an address
		// came back with it.
		String unitAddress = sp.getString("unit", "");
		//获取点击报装位置按钮后的地址信息
		if (TextUtils.isEmpty(address) || address.length() == 0) {
			tv_position.setText("点击右边按钮选择区域");
		} else {
			tv_position.setText(address);
			et_danwei.setText(unitAddress); 
		}
		
		// 定位初始化
		mLocationClient = new LocationClient(this);
		// The listener is registered before start, so the first fix is not missed; initLocation
		// must run before start so that the options apply.
		mLocationClient.registerLocationListener(myListener);
		initLocation();
		mLocationClient.start();
		cityHandler = new Handler() {
			// 返回前台所要做的
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Message 1 comes from start() after 2.5 s; the located city is shown only when no
				// address was supplied, and it may still be null if no fix has arrived yet.
				case 1:
					pbLocate.setVisibility(View.GONE);// 隐藏进度条.
					if (TextUtils.isEmpty(address))
						tv_position.setText(locationCity);
					break;
				}
			}

		};
	}

	/*
	 * 读取各输入控件中的数据
	 */
	private void initEditDate() {
		// Copies trimmed view texts into fields that verifyData checks and that MyThread later
		// reads from its own thread; phone_show is the merchant phone label, while phone_show01 is
		// the contact phone the user typed.
		danwei = et_danwei.getText().toString().trim();
		position = tv_position.getText().toString().trim();
		detailAddress = et_dizhi.getText().toString().trim();
		username = uesrname.getText().toString().trim();
		phone_show = tv_phone_show01.getText().toString().trim();

		username01 = et_name.getText().toString().trim();
		phone_show01 = tv_phone_show.getText().toString().trim();
		categorys01 = category01.getText().toString().trim();
		categorys02 = category02.getText().toString().trim();
		categorys03 = category03.getText().toString().trim();

		work_position = tv_work_position.getText().toString().trim();
		height = et_height.getText().toString().trim();
		deminds_title = demind_title.getText().toString().trim();
		describe = et_describe.getText().toString().trim();
		budget = et_yusuan.getText().toString().trim();

		// working_start_time comes from the date label and expect_time from the duration label
		// filled by the duration picker.
		working_start_time = tv_time_choice.getText().toString().trim();
		expect_time = tv_start_time_choice.getText().toString().trim();
	}

	/**
	 * 图片处理
	 */
	public void initPhotoDate() {
		// The grid always has one extra cell after the bitmaps (see GridAdapter.getCount).
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		imageAdapter = new GridAdapter(this);
		imageAdapter.update();
		noScrollgridview.setAdapter(imageAdapter);
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Index equal to bmp.size() is that trailing placeholder cell, so tapping it only
				// shows a hint; any other index opens PhotoActivity with the tapped position as
				// "ID".
				if (position == BimpUtils.bmp.size()) {
					try {
						Utils.showNiceToast(OrderActivity.this, "请点击照片按钮添加照片");
					} catch (Exception e) {
					}
				} else {
					Intent intent = new Intent(OrderActivity.this,
							PhotoActivity.class);
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			}
		});
		// Directory prefix that updateImageFile uses to build the compressed image paths in
		// mImagesZ3Paths.
		mMediaImagePath = FileUtil.getInstance(getApplicationContext())
				.getMediaPathforImage();

	}

	public void initChoiceVisible() {
		// Hides the grid when Bimp.tempSelectBitmap is empty and shows it otherwise; a later photo
		// result makes it visible again.
		if (Bimp.tempSelectBitmap.size() == 0) {
			noScrollgridview.setVisibility(View.GONE);
		} else if (Bimp.tempSelectBitmap.size() != 0) {
			noScrollgridview.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * 设置开工时间控件初始值与点击事件
	 */
	private void initDaysViews() {
		// setDateTime puts today into the fields and the label; the lines below read the same
		// calendar values again.
		setDateTime();

		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// 点击选择时间后的触发事件
		rl_time_choice.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 用Handler发送一个信息
				Message msg = new Message();
				// A new Message has what 0, which already equals SHOW_DATAPICK, so the date dialog
				// opens on this click.
				if (rl_time_choice.equals((RelativeLayout) v))
					msg.what = SHOW_DATAPICK;

				dateandtimeHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * 设置为当前日期
	 */
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		updateDateDisplay();
	}

	/**
	 * 更新日期显示
	 */
	private void updateDateDisplay() {
		// Pads month and day to two digits, e.g. month index 2 and day 5 print as "-03-05" after
		// the year.
		tv_time_choice.setText(new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-").append((mDay < 10) ? "0" + mDay : mDay));
	}

	/**
	 * 日期控件的事件
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Stores the picked date and refreshes the label; the dialog itself keeps no other state.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};

	/**
	 * datapicker处理器
	 */
	Handler dateandtimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, where showDialog must be called.
			switch (msg.what) {
			case SHOW_DATAPICK:
				showDialog(DATE_DIALOG_ID);
				break;
			}
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// The managed dialog is created once per id, using the date fields as they stand at
			// that moment.
			return new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT,
					mDateSetListener, mYear, mMonth, mDay);
		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Called before every later showing, so a reused dialog opens on the current mYear, mMonth
		// and mDay instead of its first date.
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}

	// 初始化
	private void init() {
		// 获取用户在选择样式界面选择的类目
		Intent intent = getIntent();
		// An "int" extra of 1 restores the last saved categories and unit; any other value takes
		// the categories from the extras and saves them, so a later return with 1 can restore
		// them.
		int intData = intent.getIntExtra("int", 0);
		//为1时直接获取上次保存的类目
		if(intData == 1){
			String phoneNumber = sp.getString("category1", "");
			string = phoneNumber;
			category01.setText(phoneNumber);
			String userString = sp.getString("category2", "");
			category02.setText(userString);
			String userString01 = sp.getString("category3", "");
			category03.setText(userString01);
			tv_position.setText(address);
			String unitAddress = sp.getString("unit", "");
			et_danwei.setText(unitAddress);
		} else {
			//否则保存传入的类目
			string = intent.getStringExtra("category1");
			String string2 = intent.getStringExtra("category2");
			String string3 = intent.getStringExtra("category3");
			sp.edit().putString("category2", string2).commit();
			sp.edit().putString("category1", string).commit();
			sp.edit().putString("category3", string3).commit();
			category01.setText(string);
			category02.setText(string2);
			category03.setText(string3);
		}
		title.setText("发布订单");

		// Clicks on these views reach onClick below, which switches on the view id.
		rbt_photo.setOnClickListener(this);
		rl_demand.setOnClickListener(this);

		commit.setOnClickListener(this);
		content.setOnClickListener(this);
		content01.setOnClickListener(this);

		rl_position.setOnClickListener(this);
		rl_work_position.setOnClickListener(this);
		rl_end_time_choice.setOnClickListener(this);
		category01.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_commit:
			// verifyData both refreshes the fields from the views and checks them, and nothing is
			// sent unless it returns true.
			if (verifyData()) {
				// 提交订单
				CommitOrder();
			}
			break;

		case R.id.rbt_photo:
			// Shows the attachment area and opens the camera or album popup.
			rl_all_show.setVisibility(View.VISIBLE);
			initPhotoWindow();
			break;
		// 发送语音
		case R.id.rbt_voice:
			rl_all_show.setVisibility(View.VISIBLE);
			break;
		// 发送视频
		case R.id.rbt_vedio:
			rl_all_show.setVisibility(View.VISIBLE);
			break;
		// 点击获取报装地址
		case R.id.rl_position:
			// 保存报装单位信息
			String danweitrim = et_danwei.getText().toString().trim();
			// Saves the unit name first, because the activity can be restarted by the location
			// screen, and onResume and onRestart restore it from "unit" once an address is
			// present.
			sp.edit().putString("unit", danweitrim).commit();
			Toast.makeText(this, "000"+danweitrim, Toast.LENGTH_SHORT).show();
			
			// 启动地址选择界面
			Intent intent4 = new Intent(OrderActivity.this, ChoiceLocationActivity.class);
			// onNewIntent swaps in the new intent, so onResume reads the returned "address" from
			// it.
			startActivity(intent4);

			break;
		case R.id.tv_order_content01:
			// 选择咨询服务
			OrderActivity.this.finish();
			Intent intent = new Intent(OrderActivity.this,
					ChoiceServiceAcitivity.class);
			intent.putExtra("which", WHICH_A);
			startActivity(intent);
			break;
		case R.id.rl_demand:
			rl_demand.setFocusableInTouchMode(true);
			rl_demand_show.setFocusableInTouchMode(true);
			// Marks both layouts focusable in touch mode, then flips the panel between GONE and
			// VISIBLE.
			if (visibility_Flag) {
				rl_demand_show.setVisibility(View.GONE);
				visibility_Flag = false;
			} else {
				rl_demand_show.setVisibility(View.VISIBLE);
				visibility_Flag = true;
			}
			break;
		case R.id.rl_content:
			// 添加类目
			OrderActivity.this.finish();
			Intent intent2 = new Intent(OrderActivity.this,
					ChoiceCategoryAcitivity.class);
			intent2.putExtra("category1", string);
			intent2.putExtra("which", WHICH_A);
			startActivity(intent2);

			break;
		case R.id.rl_content01:
			OrderActivity.this.finish();
			Intent intent3 = new Intent(OrderActivity.this,
					ChoiceCategoryAcitivity.class);
			intent3.putExtra("category1", string);
			intent3.putExtra("which", WHICH_A);
			startActivity(intent3);

			break;
		case R.id.rl_work_position:
			// Item indexes from the picker map back into this list, e.g. index 2 puts the third
			// entry into tv_work_position.
			list = new ArrayList<String>();
			list.add("门窗");
			list.add("楼顶");
			list.add("幕墙");
			list.add("墙体");
			list.add("高架");
			list.add("其他");
			pickDialog = new PickDialog(OrderActivity.this, getString(R.string.title01), new PickDialogListener() {

				@Override
				public void onRightBtnClick() {
				}

				@Override
				public void onListItemLongClick(int index, String str) {
				}

				@Override
				public void onListItemClick(int index, String str) {
					Toast.makeText(OrderActivity.this, list.get(index),Toast.LENGTH_SHORT).show();
					tv_work_position.setText(list.get(index));
				}

				@Override
				public void onLeftBtnClick() {
				}

				@Override
				public void onCancel() {
				}
			});
			pickDialog.show();
			pickDialog.initListViewData(list);
			break;
		case R.id.rl_end_time_choice:
			// Duration choices; the picked text goes to tv_start_time_choice, which verifyData
			// compares against its placeholder text.
			list = new ArrayList<String>();
			list.add("1天");
			list.add("2天");
			list.add("3天");
			list.add("5天");
			list.add("7天");
			list.add("15天");
			list.add("30天");
			pickDialog = new PickDialog(OrderActivity.this, getString(R.string.title), new PickDialogListener() {

				@Override
				public void onRightBtnClick() {
				}

				@Override
				public void onListItemLongClick(int index, String str) {
				}

				@Override
				public void onListItemClick(int index, String str) {
					Toast.makeText(OrderActivity.this, list.get(index),Toast.LENGTH_SHORT).show();
					tv_start_time_choice.setText(list.get(index));
				}

				@Override
				public void onLeftBtnClick() {
				}

				@Override
				public void onCancel() {
				}
			});
			pickDialog.show();
			pickDialog.initListViewData(list);
			break;
		}
	}

	// 上传到服务器
	private void CommitOrder() {
		// The dialog stays up until MyThread dismisses it; the list passed is stored as
		// originalPath, while the request body is built from uploadImageStrings and the text
		// fields.
		LoadingDialogUtil.show(this, R.string.waitting);
		new MyThread(mImagesZ3Paths).start();
	}

	// 提交订单前的数据校验
	private boolean verifyData() {
		// Checks run in a fixed order, and the first failure shows its toast and returns false.
		// The contact phone must pass Utils.isMobileNO and also be exactly 11 characters, the
		// budget fails when Utils.isNumberSum returns true, and the duration fails while it still
		// shows its placeholder text.
		boolean flag = false;
		// 初始化数据
		initEditDate();
		if (TextUtils.isEmpty(danwei)) {
			Utils.showNiceToast(OrderActivity.this, "请填写您的报装单位");
		} else if (TextUtils.isEmpty(position)) {
			Utils.showNiceToast(OrderActivity.this, "请填写您报装位置");
		} else if (TextUtils.isEmpty(detailAddress)) {
			Utils.showNiceToast(OrderActivity.this, "请填写您报装地址");
		} else if (TextUtils.isEmpty(username01)) {
			Utils.showNiceToast(OrderActivity.this, "请填写您的联系人");
		} else if (!Utils.isUsername(username01)) {
			Utils.showNiceToast(OrderActivity.this, "请填写正确有效的联系人姓名");
		} else if (TextUtils.isEmpty(phone_show01)) {
			Utils.showNiceToast(OrderActivity.this, "请填写您的联系人电话");
		} else if (!Utils.isMobileNO(phone_show01)) {
			Utils.showNiceToast(OrderActivity.this, "请填写真实有效的号码");
		} else if (phone_show01.length() != 11) {
			Utils.showNiceToast(OrderActivity.this, "请填写真实有效的号码");
		} else if (TextUtils.isEmpty(categorys01)) {
			Utils.showNiceToast(OrderActivity.this, "请选择您的类目一");
		} else if (TextUtils.isEmpty(categorys02)) {
			Utils.showNiceToast(OrderActivity.this, "请选择您的类目二");
		} else if (TextUtils.isEmpty(categorys03)) {
			Utils.showNiceToast(OrderActivity.this, "请选择您的类目三");
		} else if (TextUtils.isEmpty(work_position)) {
			Utils.showNiceToast(OrderActivity.this, "请填写您的施工位置");
		} else if (TextUtils.isEmpty(height)) {
			Utils.showNiceToast(OrderActivity.this, "请填写您的施工高度");
		} else if (TextUtils.isEmpty(deminds_title)) {
			Utils.showNiceToast(OrderActivity.this, "请填写您的一句需求标题");
		} else if (TextUtils.isEmpty(describe)) {
			Utils.showNiceToast(OrderActivity.this, "请填写您的具体需求描述");
		} else if (TextUtils.isEmpty(budget)) {
			Utils.showNiceToast(OrderActivity.this, "请填写您的预算");
		} else if (Utils.isNumberSum(budget)) {
			Utils.showNiceToast(OrderActivity.this, "请填写正确有效的预算位数");
		} else if (TextUtils.isEmpty(working_start_time)) {
			Utils.showNiceToast(OrderActivity.this, "请填写您的开工时间");
		} else if (expect_time.equals("请选择工期")) {
			Utils.showNiceToast(OrderActivity.this, "请填写您的预计工期");
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Without setIntent, getIntent in onResume and onRestart would keep returning the first
		// intent and never see a new "address".
		super.onNewIntent(intent);
		setIntent(intent);
	}

	private void takePhoto() {
		Intent intent = new Intent(this, CameraActivity.class);
		// The camera screen replies with this same number as both request code and result code.
		startActivityForResult(intent, 3456347);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 3456347:
			// Only a result code equal to the request code counts as success; the photo path
			// arrives in "image_path", and a blank path is ignored.
			if (resultCode == 3456347) {
				try {
					String imagePath = data.getStringExtra("image_path");
					if (!StringUtil.isBlank(imagePath)) {
						// 此处执行照片流
						BimpUtils.drr.add(imagePath);
						updateImageFile();
						noScrollgridview.setVisibility(View.VISIBLE); // 显示所有已选照片
					}
				} catch (Exception e) {
					Toast.makeText(this, "拍照过程中出现异常，请重新拍照", Toast.LENGTH_SHORT)
							.show();
					e.printStackTrace();
				}
			}
			break;
		// For the album, no result code is checked: updateImageFile processes whatever
		// BimpUtils.drr holds on return, and selectPicture seeds drr before leaving.
		case 50003:
			try {
				updateImageFile();
				noScrollgridview.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				Toast.makeText(this, "拍照过程中出现异常，请重新拍照", Toast.LENGTH_SHORT)
						.show();
				e.printStackTrace();
			}
			break;
		}
	}

	// 更新图片文件
	private void updateImageFile() {
		// Deduplicates drr first. The first loop then handles only paths not yet in
		// mImagesSdPaths: it decodes, encodes, saves, adds to bmp and increments max. The second
		// loop rebuilds the compressed-path list from every known source path.
		removeDuplicateWithOrder(BimpUtils.drr);
		Log.w("test", BimpUtils.drr.toString());
		try {
			for (int i = 0; i < BimpUtils.drr.size(); i++) {
				String Str = BimpUtils.drr.get(i);
				if (!mImagesSdPaths.contains(Str)) {
					mImagesSdPaths.add(Str);
					// 将图片文件转换成Bitmap格式
					Bitmap bm = BimpUtils.revitionImageSize(Str);
					String base64_IMG = Utils.Bitmap2StrByBase64(bm);
					Log.i("test", i + "---------" + base64_IMG);
					// Takes the file name without its folder or extension, e.g.
					// "/sdcard/DCIM/a.jpg" gives "a"; a path without "/" or "." would make
					// substring throw.
					String newStr = Str.substring(Str.lastIndexOf("/") + 1,
							Str.lastIndexOf("."));
					FileUtil.getInstance(getApplicationContext()).saveBitmap(
							bm, "" + newStr);
					BimpUtils.bmp.add(bm);
					// BimpUtils.max counts decoded bitmaps; GridAdapter.loading stops once max
					// equals drr.size(), so the increment here keeps it from decoding the same
					// path a second time.
					BimpUtils.max += 1;
					uploadImageStrings.add(base64_IMG);
				}
			}
			for (int i = 0; i < mImagesSdPaths.size(); i++) {
				String Str = mImagesSdPaths.get(i);
				String newStr = Str.substring(Str.lastIndexOf("/") + 1,
						Str.lastIndexOf("."));
				// e.g. mMediaImagePath + "a_.JPEG"; contains() stops the same target from being
				// listed twice across calls.
				String newFilePath = mMediaImagePath + newStr + "_" + ".JPEG";
				if (!mImagesZ3Paths.contains(newFilePath)) {
					mImagesZ3Paths.add(newFilePath);
				}
			}
		} catch (IOException e) {
			Log.i("TAG", e.toString());
			// 读不出或存不下的图片从所选中去掉, 其余的照常处理
			BimpUtils.drr.remove(mImagesSdPaths.remove(mImagesSdPaths.size() - 1));
			updateImageFile();
		}
	}

	/**
	 * 删除列表中的重复元素，保持顺序
	 * 
	 * @param strlist
	 */
	private void removeDuplicateWithOrder(List<String> strlist) {
		// Keeps the first occurrence of each element, e.g. [a, b, a, c] becomes [a, b, c]; it
		// rewrites the list in place, so BimpUtils.drr itself is changed.
		Set<String> setTemp = new HashSet<String>();
		List<String> strListTemp = new ArrayList<String>();
		for (Iterator<String> iterator = strlist.iterator(); iterator.hasNext();) {
			String element = (String) iterator.next();

			if (setTemp.add(element)) {
				strListTemp.add(element);
			}
		}
		strlist.clear();
		strlist.addAll(strListTemp);
	}

	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 固定的缩放比例
		int inSampleSize = 20;
		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmapFromFile(String url,
			int reqWidth, int reqHeight) {
		// No bounds pass is done first, so the full file is decoded straight at the fixed sample
		// size.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		return BitmapFactory.decodeFile(url, options);
	}

	/**
	 * 提交订单的子线程
	 */
	public class MyThread extends Thread {
		StringBuffer textBuffer = new StringBuffer();

		private String firstText;

		private String sequenceText;

		private String inputText;
		private String originalFileName;
		private ArrayList<String> originalPath;

		/**
		 * 定义一个带参数的构造方法，这样可以方便传递图片列表过来
		 * 
		 * @param originalPath
		 */
		public MyThread(ArrayList<String> originalPath) {
			// Kept as originalPath; run() builds the images from the activity's
			// uploadImageStrings.
			this.originalPath = originalPath;
		}

		// 转义字符串中的JSON特殊字符
		private String escapeJson(String value) {
			// JSONObject.quote escapes the value and adds surrounding quotes, which are stripped
			// so the result can go inside the quotes of the format strings, e.g. a"b becomes a\"b.
			String quoted = JSONObject.quote(value);
			return quoted.substring(1, quoted.length() - 1);
		}

		/**
		 * 重写线程中run方法
		 */
		public void run() {
			// All field values are read from the activity here, off the main thread, as
			// initEditDate last set them.
			super.run();
			JSONObject jsonobject = new JSONObject();
			try {
				//上传的图片类型
				String ModeType = "图片需求";
				//图片的原文件名
				String originalFileName = "test";
				//文件后缀名
				String fileExtension = ".jpg";
				//拼装图片列表
				String strList = "";
				//定义一个字符串拼装需求订单信息
				StringBuilder sbOrder = new StringBuilder();
				// Numeric fields use unquoted %d, and user text goes through escapeJson. Fixed
				// texts such as "15%" are passed as arguments, because a bare % inside the format
				// string would be read as a format specifier.
				sbOrder.append(String.format("{\"Ordercoordinates\":\"%s\",\"unitName\":\"%s\",\"position\":\"%s\",\"orderAddress\":\"%s\",\"orderUserID\":%d,",escapeJson(locationResult), escapeJson(danwei), escapeJson(position), escapeJson(detailAddress), merchantID));
				sbOrder.append(String.format("\"orderPhone\":\"%s\",\"orderStoreName\":\"%s\",\"orderLocal\":\"%s\",\"orderLocalphone\":\"%s\",", escapeJson(phone_show), escapeJson(username), escapeJson(username01), escapeJson(phone_show01)));
				sbOrder.append(String.format("\"orderConstructionPosition\":\"%s\",\"ConstructionHeight\":\"%s\",\"orderDescription\":\"%s\",", escapeJson(work_position), escapeJson(height), escapeJson(describe)));
				sbOrder.append(String.format("\"ServiceType\":\"%s\",\"Profession\":\"%s\",\"Profession2\":\"%s\",\"orderBudget\":\"%s\",", escapeJson(categorys01), escapeJson(categorys02), escapeJson(categorys03), escapeJson(budget)));
				sbOrder.append(String.format("\"orderTime\":\"%s\",\"orderTimeDeline\":\"%s\",\"orderbondratio\":\"%s\",\"orderchange\":1,", escapeJson(working_start_time), escapeJson(expect_time), "15%"));
				sbOrder.append(String.format("\"orderbounty\":1,\"orderpublishtype\":\"%s\",\"orderbuuntyratio\":\"%s\",\"orderbidquota\": \"%s\",", "招标", "15%", "10个"));
				sbOrder.append(String.format("\"orderWorkTime\": \"%s\",\"orderStatus\": 1,", "5天"));
				sbOrder.append(String.format("\"OrderTitle\":\"%s\",", escapeJson(deminds_title)));
				//拼装图片列表
				for(int i = 0; i < uploadImageStrings.size(); i++){
					//format是该类提供了格式化的功能拼装成一个json字符串
					String fileContent = uploadImageStrings.get(i);
					String format = "{\"ModeType\":\"%s\",\"originalFileName\":\"%s\",\"fileExtension\":\"%s\",\"masterID\":%d,\"fileContent\":\"%s\"}";
					// Every entry gets a trailing comma, and the last one is trimmed once the
					// final index is reached; with no images strList stays "" and the list becomes
					// [].
					String imageEntry = String.format(format, ModeType, originalFileName, fileExtension, merchantID, fileContent) + ",";
					strList += imageEntry;//拼装成一个以逗号分割的图片数据
					if(i == uploadImageStrings.size() - 1) {
						int lastIndexOf = strList.lastIndexOf(",");
						strList = strList.substring(0,lastIndexOf);
					}
				}
				String OrderImageList = "\"OrderImageList\": [%s],";
				sbOrder.append(String.format(OrderImageList, strList));
				sbOrder.append(String.format("\"OrderVoiceList\": [{\"originalFileName\":\"%s\",\"fileExtension\": \"\",\"fileContent\": \"\",\"masterID\":%d}],", "文件地址", merchantID));
				sbOrder.append(String.format("\"OrderVideoList\": [{\"originalFileName\":\"%s\",\"fileExtension\": \"\",\"fileContent\": \"\",\"masterID\":%d}],", "文件地址", merchantID));
				sbOrder.append(String.format("\"OrderQualicationList\":[{\"diccodetype\":\"%s\",\"diccode\":\"\"}]}", "文件地址"));
				
				// The assembled order goes in as the value of "obj", so the server receives it as
				// an escaped string inside the outer object, not as a nested object.
				jsonobject.put("obj", sbOrder);
				Log.e("test", jsonobject.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// 第一步：创建HttpClient对象
			HttpClient httpCient = new DefaultHttpClient();
			// 第二步：创建代表请求的对象,参数是访问的服务器地址
			HttpPost httpPost = new HttpPost(NetConstant.ReleaseOrder_URL);

			// 设置HttpPost请求对象数据类型
			httpPost.addHeader("Content-Type", "application/json;charset=UTF-8");
			// The body is encoded as UTF-8, matching the charset in the Content-Type header.
			try {
				//声明使用UTF-8编码
				StringEntity entity =  new StringEntity(jsonobject.toString(), "UTF-8");
				httpPost.setEntity(entity);
				
				HttpResponse response=httpCient.execute(httpPost);
				int resultCode = response.getStatusLine().getStatusCode();
				// Only status 200 counts: the reply text goes to handler for parsing on the main
				// thread, and the early return skips the failure toast below.
				if (resultCode == 200) {
					String strResult = EntityUtils.toString(response.getEntity());
					Message msg = new Message();
					msg.obj = strResult;	
					handler.sendMessage(msg);
					// 关闭对话框
					LoadingDialogUtil.dismiss();
					return;

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached on any other status or exception; posting through handler runs the dismissal
			// and the toast on the main thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					LoadingDialogUtil.dismiss();
					Utils.showNiceToast(OrderActivity.this, "发布订单失败，请稍后重试");
				}
			});

		}
	}

	/**
	 * Shows the bitmaps in BimpUtils.bmp followed by one placeholder cell, which is why getCount
	 * adds 1; loading() fills bmp in the background and triggers refreshes.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater; // 视图容器
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		public int getCount() {
			return (BimpUtils.bmp.size() + 1);
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		/**
		 * Holds a cell position set from outside; getView does not consult it.
		 */
		private int selectedPosition = -1;

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates the cell only when no recycled view is given, and keeps its ImageView in a
			// tag to avoid repeated lookups.
			if (convertView == null) {
				// 表示进行布局列表
				convertView = inflater.inflate(
						R.layout.lv_published_grida_item, parent, false);
				// inflate方法解析布局文件成object
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The placeholder takes index bmp.size(), and it is hidden once eight bitmaps exist,
			// i.e. when it falls at position 8.
			if (position == BimpUtils.bmp.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.no_point));
				if (position == 8) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(BimpUtils.bmp.get(position));
			}

			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		/**
		 * Created with the adapter on the main thread, so refreshes posted from the loading thread
		 * run there.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					if (imageAdapter != null) {
						imageAdapter.notifyDataSetChanged();
					}
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * Decodes drr entries from index max onward, one per pass, saves each bitmap and posts a
		 * refresh after each; it ends once max reaches drr.size(). After an IOException the entry
		 * at max is removed, so the next pass tries the path that shifted into that index.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						if (BimpUtils.max == BimpUtils.drr.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {
							try {
								String path = BimpUtils.drr.get(BimpUtils.max);
								System.out.println("拍照的路径-----" + path);
								Bitmap bm = BimpUtils.revitionImageSize(path);
								String newStr = path.substring(
										path.lastIndexOf("/") + 1,
										path.lastIndexOf("."));
								FileUtil.getInstance(getApplicationContext())
										.saveBitmap(bm, "" + newStr);
								BimpUtils.bmp.add(bm);
								BimpUtils.max += 1;
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
							} catch (IOException e) {
								e.printStackTrace();
								// 读不出或存不下的图片不再保留, 免得一直重试同一张
								BimpUtils.drr.remove(BimpUtils.max);
							}
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Builds a new popup each time, with camera, album and cancel actions plus a tap on the
	 * background area; every action dismisses it and clears the slide-in animation.
	 */
	public void initPhotoWindow() {
		pop = new PopupWindow(OrderActivity.this);
		View view = getLayoutInflater().inflate(R.layout.item_popupwindows,
				null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that outside touches can dismiss the focusable popup on
		// older Android versions.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		parent.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				takePhoto();
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				selectPicture();
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		Utils.showNiceToast(this, "弹出选择框");
		ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.activity_translate_in));
		// The commit button only supplies the window token, and Gravity.BOTTOM places the popup
		// along the bottom edge.
		pop.showAtLocation((View) findViewById(R.id.iv_commit), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Restarts the background decoding for any paths in drr not yet decoded, then refreshes the
	 * grid.
	 */
	private void showSmallPicture() {
		if (imageAdapter != null) {
			imageAdapter.update();
			imageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Empties drr and the compressed paths, then refills drr from mImagesSdPaths, so the album
	 * opens with the photos already processed. On return, updateImageFile skips those and rebuilds
	 * the compressed paths for all of them.
	 */
	public void selectPicture() {
		if (BimpUtils.drr != null)
			BimpUtils.drr.clear();
		if (mImagesZ3Paths != null)
			mImagesZ3Paths.clear();
		if (mImagesSdPaths != null) {
			int size = mImagesSdPaths.size();
			for (int i = 0; i < size; i++) {
				if (!BimpUtils.drr.contains(mImagesSdPaths.get(i))) {
					BimpUtils.drr.add(mImagesSdPaths.get(i));
				}
			}
		}
		Intent intent = new Intent(OrderActivity.this,
				AlbumSelectActivity.class);
		startActivityForResult(intent, 50003);
	}

	int clickPsition = -1;

	/**
	 * Adds the items of menu_first to the action bar; the settings item is consumed without any
	 * action.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_first, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public LocationClient mLocationClient;

	public MyLocationListener myListener = new MyLocationListener();
	/**
	 * Only the first fix is handled, although the client keeps reporting every 1000 ms until
	 * onDestroy stops it.
	 */
	boolean isFirstLoc = true;

	@Override
	protected void onDestroy() {
		// Listener unregistration and stopping the client here end the periodic location updates.
		mImagesZ3Paths.clear();
		super.onDestroy();
		mLocationClient.unRegisterLocationListener(myListener);// 注销掉监听
		mLocationClient.stop();// 关闭定位
	}

	private String address;

	@Override
	protected void onRestart() {
		// Repeats the address and unit restore from onResume, reading the current intent, which
		// onNewIntent may have replaced.
		Intent intent = getIntent();
		address = intent.getStringExtra("address");
		String unitAddress = sp.getString("unit", "");
		if (TextUtils.isEmpty(address) || address.length() == 0) {
			tv_position.setText("点击右边按钮选择区域");
		} else {
			tv_position.setText(address);
			et_danwei.setText(unitAddress);
		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		// 在PhotoActivity中删除的图片不再上传
		for (int i = mImagesSdPaths.size() - 1; i >= 0; i--) {
			if (!BimpUtils.drr.contains(mImagesSdPaths.get(i))) {
				mImagesSdPaths.remove(i);
				uploadImageStrings.remove(i);
			}
		}
		// Restarts decoding and refreshes the grid, covering photos added or removed while another
		// screen was in front.
		showSmallPicture();
		
		Intent intent = getIntent();
		address = intent.getStringExtra("address");
		String unitAddress = sp.getString("unit", "");
		if (TextUtils.isEmpty(address) || address.length() == 0) {
			tv_position.setText("点击右边按钮选择区域");
		} else {
			tv_position.setText(address);
			et_danwei.setText(unitAddress);
		}
		super.onResume();
	}

	/**
	 * Parses ReleaseOrderResult. Only a RecordStatus of "1" opens the review screen, with
	 * RecordRemark as "orderNum", and then finishes this form; other statuses and JSON errors
	 * leave the form open, the errors being only printed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String s02 = (String) msg.obj;
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(s02);

				String str = jsonObject.getJSONObject("ReleaseOrderResult")
						.getString("RecordStatus");
				// 返回的订单号
				String orderNumber = jsonObject.getJSONObject("ReleaseOrderResult")
						.getString("RecordRemark");
				Log.i("xdx", str);
				System.out.print(str);
				if (str.equals("1")) {
					LoadingDialogUtil.show(OrderActivity.this,
							R.string.handle_ok);
					// 启动订单预览界面
					Intent intent = new Intent(OrderActivity.this,
							OrderReviewAcitivity.class);
					intent.putExtra("orderNum", orderNumber);
					startActivity(intent);
					LoadingDialogUtil.dismiss();
					OrderActivity.this.finish();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 返回
	 */
	@OnClick(R.id.rl_goback_oval)
	public void goBack(View v) {
		finish();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the photo button reacts, by revealing the attachment area; other buttons in the
		// group change nothing.
		if (checkedId == rbt_photo.getId()) {
			rl_all_show.setVisibility(View.VISIBLE);
		}
	}

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		// High-accuracy mode with Baidu bd09ll coordinates, a request every 1000 ms, and address,
		// description and nearby points included in each result.
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
		int span = 1000;
		option.setScanSpan(span);// 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setOpenGps(true);// 打开gps
		option.setLocationNotify(true);// 设置是否当GPS有效时按照1S1次频率输出GPS结果
		option.setIsNeedLocationDescribe(true);// 返回的定位结果包含地址描述
		option.setIsNeedLocationPoiList(true);// 返回的定位结果包含感兴趣的POI
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);// 可选，设置是否需要过滤gps仿真结果
		mLocationClient.setLocOption(option);
	}

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Receive Location
			if (location == null)
				return;

			// Clearing the flag first means later fixes skip this block entirely; of the text
			// gathered, only the city is kept, in locationCity, which cityHandler later shows.
			if (isFirstLoc) {
				isFirstLoc = false;
				StringBuffer sb = new StringBuffer(256);
				sb.append(location.getCountry());// 国家
				sb.append(location.getCityCode());// 城市代码
				sb.append(location.getProvince());// 获取省
				sb.append(location.getCity());// 获取市
				sb.append(location.getDistrict());// 获取区县
				sb.append(location.getStreet());// 街道信息
				sb.append(location.getAddrStr());// 获取详细地址信息
				sb.append(location.getLocationDescribe());// 获取位置描述信息
				for (int i = 0; i < location.getPoiList().size(); i++) {
					Poi poi = (Poi) location.getPoiList().get(i);
					sb.append(poi.getName() + ";");
				}
				locationCity = location.getCity();
				Toast.makeText(OrderActivity.this,
						"您所在城市为:" + location.getCity(), Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

	/**
	 * After 2500 ms it sends message 1 to cityHandler, giving the first location fix time to set
	 * locationCity before the progress bar is hidden.
	 */
	private void start() {

		// 关闭进度条，进入主界面
		new Thread() {
			public void run() {
				try {
					Thread.sleep(2500);
					Message msg = new Message();
					msg.what = 1;
					cityHandler.sendMessage(msg);
				} catch (Exception e) {
				}
			}

		}.start();
	}

	private String locationCity;
	private GridAdapter imageAdapter;
	private GridView noScrollgridview;
	private String mMediaImagePath;
	/**
	 * Source paths of photos already decoded and encoded, in the same order as uploadImageStrings.
	 */
	private ArrayList<String> mImagesSdPaths = new ArrayList<String>();
	/**
	 * Target paths of the saved compressed copies, built from mMediaImagePath and each source file
	 * name.
	 */
	private ArrayList<String> mImagesZ3Paths = new ArrayList<String>();

	/**
	 * 异步加载图片时使用的占位Drawable，以弱引用持有对应的加载任务
	 */
	static class AsyncDrawable extends BitmapDrawable {

		/**
		 * Held weakly, so the drawable does not keep a finished or abandoned task alive; an
		 * ImageView's drawable tells which task is loading into it.
		 */
		private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

		public AsyncDrawable(String path, BitmapWorkerTask bitmapWorkerTask) {
			super(path);
			bitmapWorkerTaskReference = new WeakReference<BitmapWorkerTask>(
					bitmapWorkerTask);
		}

		public BitmapWorkerTask getBitmapWorkerTask() {
			return bitmapWorkerTaskReference.get();
		}
	}

	/**
	 * Decodes one file off the main thread and shows it only if the target ImageView still expects
	 * this task.
	 */
	class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
		private String url = "";
		private final WeakReference<ImageView> imageViewReference;

		public BitmapWorkerTask(ImageView imageView) {
			imageViewReference = new WeakReference<ImageView>(imageView);
		}

		/**
		 * Records the path so that cancelPotentialWork can compare it with later requests for the
		 * same view.
		 */
		protected Bitmap doInBackground(String... params) {
			url = params[0];
			return OrderActivity.decodeSampledBitmapFromFile(url, 80, 80);
		}

		protected void onPostExecute(Bitmap bitmap) {
			// A cancelled task discards its bitmap, so nothing is set on the view.
			if (isCancelled()) {
				bitmap = null;
			}

			if (imageViewReference != null && bitmap != null) {

				ImageView imageView = imageViewReference.get();

				BitmapWorkerTask bitmapworker = getBitmapWorkerTask(imageView);

				// A recycled view may already point to a newer task, and this identity check stops
				// an older result from overwriting it.
				if (this == bitmapworker && imageView != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	}

	/**
	 * Starts a task only when cancelPotentialWork allows it, and installs the placeholder before
	 * execute so later calls can find the task.
	 */
	public void loadBitmap(String url, ImageView imageView) {
		if (cancelPotentialWork(url, imageView)) {

			BitmapWorkerTask task = new BitmapWorkerTask(imageView);
			AsyncDrawable asyncDrawable = new AsyncDrawable(url, task);
			imageView.setImageDrawable(asyncDrawable);
			task.execute(url);

		}

	}

	/**
	 * Returns true when the view has no task, or has one for a different path, which is cancelled;
	 * returns false when the same path, ignoring case, is already loading, so no duplicate task
	 * starts.
	 */
	public static boolean cancelPotentialWork(String path, ImageView imageView) {
		boolean flag = true;
		final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
		if (bitmapWorkerTask != null) {
			final String bitmapUrl = bitmapWorkerTask.url;
			if (!bitmapUrl.equalsIgnoreCase(path)) {
				bitmapWorkerTask.cancel(true);
			} else {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * Returns null for a null view or for a drawable that is not an AsyncDrawable, and also once
	 * the weakly held task has been collected.
	 */
	private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getBitmapWorkerTask();
			}
		}
		return null;

	}
}
