/*
 * Shows one custom service of a shop and lets the user follow it, buy it or place a call. onCreate
 * takes the service id from the launching Intent and the merchant id from shared preferences, then
 * posts both on a background thread to the service-detail URL. The reply comes back through the
 * Handler set up in the instance initializer, which runs on the main thread and fills the shop
 * header, the follow checkbox and the banner slideshow. A ViewPager holding a detail page and a
 * review page is kept in step with a RadioGroup. Following and buying first check the stored
 * merchant id, and a value of "0" leads to a login dialog.
 */
package cn.norvavex.biandanbang_company.ui.shops;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.CustomServiceAdapter;
import cn.norvavex.biandanbang_company.bean.ListServiceBennerInfo;
import cn.norvavex.biandanbang_company.bean.ShopCustomServiceInfo;
import cn.norvavex.biandanbang_company.customview.AutoRollLayout;
import cn.norvavex.biandanbang_company.customview.CircularImage;
import cn.norvavex.biandanbang_company.fragment.CustomServiceDetailFragment;
import cn.norvavex.biandanbang_company.fragment.CustomServiceJudgeFragment;
import cn.norvavex.biandanbang_company.ui.LoginActivity;
import cn.norvavex.biandanbang_company.ui.OrderActivity;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.Utils;
import cn.norvavex.biandanbang_company.widget.YelloDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomServiceAcitivity extends FragmentActivity implements View.OnClickListener{
	private Handler handler;
	private ViewPager vp_service;
	private RadioGroup rg_service;
	private TextView title;
	private ImageView back;
	
	/**
	 * Index 0 is the service-detail fragment and index 1 the review fragment; the radio ids and
	 * page positions in initView depend on this order.
	 */
	private List<Fragment> fragments;
	private View line_rbtn01;
	private View line_rbtn02;
	private ImageView iv_buy_service;
	private ImageView iv_call_service;
	private CheckBox iv_focus;
	@ViewInject(R.id.tv_old_price_sum)
	TextView had_sum;//已定制笔数数量
	@ViewInject(R.id.iv_shop_avatars)
	CircularImage iv_shop_avatar; //店铺的头像
	@ViewInject(R.id.tv_shop_title)
	TextView shop_title; //商家定制的服务名称
	@ViewInject(R.id.tv_shop_name)
	TextView shop_name;
	@ViewInject(R.id.tv_level)
	TextView shop_level;
	@ViewInject(R.id.tv_service_allmoney)
	TextView shop_allMoney;
	@ViewInject(R.id.tv_all_judge_show)
	TextView shop_all_judge;
	@ViewInject(R.id.tv_well_judge_show)
	TextView shop_well_judge;
	@ViewInject(R.id.tv_price)
	TextView tv_price; //商家定制服务的价格
	/**
	 * Read from the "serviceid" Intent extra and 0 when the extra is absent; it is sent in both
	 * the detail and the follow requests.
	 */
	private int serviceid; //定制服务的id
	/**
	 * Taken from the detail response and passed to OrderActivity; it stays 0 until that response
	 * has been handled.
	 */
	private int WorkerId;
	private int MerchantID;
	/**
	 * String form of the same stored merchant id as MerchantID; "0" (the preference default) is
	 * treated as not logged in.
	 */
	private String merchanId;
	private List<ShopCustomServiceInfo>listinfos= new ArrayList<>();
	@ViewInject(R.id.slideshowView)
	AutoRollLayout slideshowView;
	private SharedPreferences sp;
	/**
	 * 0 means not followed and 1 means followed; set from the detail response and updated after
	 * each follow or unfollow reply.
	 */
	private int isAttention ; //是否关注

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_service);
		sp = SpUtil.getSharedPreferences(this);
		// Runs after setContentView so that the @ViewInject fields can be resolved against the
		// inflated layout.
		ViewUtils.inject(this);
		serviceid = getIntent().getIntExtra("serviceid", 0);
		int merchantID = sp.getInt("MerchantID", 0);
		merchanId=merchantID+"";
		MerchantID = sp.getInt("MerchantID", 0);
		title = (TextView) findViewById(R.id.tv_title);
		back = (ImageView) findViewById(R.id.iv_back);
		rg_service = (RadioGroup) findViewById(R.id.rg_service);
		vp_service = (ViewPager) findViewById(R.id.vp_service);
		line_rbtn01 = findViewById(R.id.line_rbtn01);
		line_rbtn02 = findViewById(R.id.line_rbtn02);
		iv_buy_service = (ImageView) findViewById(R.id.iv_buy_service);
		iv_call_service = (ImageView) findViewById(R.id.iv_call_service);
		iv_focus = (CheckBox) findViewById(R.id.iv_focus);
		// The request thread starts before initView, but its result only reaches the views through
		// the main-thread Handler, which cannot run until onCreate has returned.
		initShopDetail();
		initCheckListener();
		title.setText("定制服务");
		initView();
	}
	/**
	 * 初始化View
	 */
	private void initView() {
		back.setOnClickListener(this);
		iv_buy_service.setOnClickListener(this);
		iv_call_service.setOnClickListener(this);
		iv_focus.setOnClickListener(this);
		fragments = new ArrayList<Fragment>();
		fragments.add(CustomServiceDetailFragment.newInstance(serviceid));//服务信息
		fragments.add(CustomServiceJudgeFragment.newInstance());//评价信息
		CustomServiceAdapter adapter = new CustomServiceAdapter(getSupportFragmentManager(),
				fragments);
		vp_service.setAdapter(adapter);
		// Checking a tab moves the pager and shows that tab's underline. This listener also runs
		// when onPageSelected calls check(), so one path updates the underline for both taps and
		// swipes.
		rg_service.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rbn_service_detail:
					vp_service.setCurrentItem(0);
					line_rbtn01.setVisibility(View.VISIBLE);
					line_rbtn02.setVisibility(View.INVISIBLE);
					break;
				case R.id.rbn_service_judge:
					vp_service.setCurrentItem(1);
					line_rbtn02.setVisibility(View.VISIBLE);
					line_rbtn01.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
				}
			}
		});
		vp_service.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					rg_service.check(R.id.rbn_service_detail);
					break;
				case 1:
					rg_service.check(R.id.rbn_service_judge);
					break;
				default:
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	/**
	 * Follow toggling. A checked box sends isCancle 0 (follow) and an unchecked box sends 1
	 * (unfollow). The handler removes this listener and calls this method again around its own
	 * setChecked calls so that showing the server state sends no request.
	 */
	private void initCheckListener() {
		iv_focus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (merchanId.isEmpty()||merchanId==null||TextUtils.isEmpty(merchanId)||
						merchanId.equals("0")) {
					showDialogs();
					// Turns the box back off so it does not appear followed while the user is not
					// logged in.
					iv_focus.setChecked(false);
				}else {
					//关注
					if (isChecked) {
						int checked=0;
						goFocus(checked);
					}else {
						int checked=1;
						goFocus(checked);
					}
				}
			}
		});
	}
	//获取定制服务详情
	protected static final int RESULT_FOCUS = 0;
	/**
	 * Posts a body whose "obj" field is itself a JSON string. For example, serviceid 12 and
	 * MerchantID 5 give {"obj":"{\"ServiceId\":12,\"merchantID\":5}"}. Status 200 sends the body
	 * text as RESULT_DETAIL; any other status or an exception sends RESULT_DETAIL_FAIL.
	 */
	private void initShopDetail() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();

				try {
					String orderSuccess = "{\"ServiceId\":%d,\"merchantID\":%d}";
					String value = String.format(orderSuccess,serviceid,MerchantID);

					jsonobject.put("obj",value);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpClient httpClient = new DefaultHttpClient();

				HttpPost post = new HttpPost(NetConstant.ServiceDetail_URL);
				post.addHeader("Content-Type", "application/json;charset=UTF-8");
				StringEntity entity;
				try {
					entity = new StringEntity(jsonobject.toString(),"UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					if (response.getStatusLine().getStatusCode()==200) {
						String strResult = EntityUtils.toString(response.getEntity());
						handler.obtainMessage(RESULT_DETAIL, strResult).sendToTarget();
					} else {
						handler.sendEmptyMessage(RESULT_DETAIL_FAIL);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(RESULT_DETAIL_FAIL);
				} finally {
					// Releases the client's connections whether the request succeeded or failed.
					httpClient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}
	private static final int RESULT_DETAIL = -1;
	private static final int RESULT_DETAIL_FAIL = -2;
	 
	{
		// Built in an instance initializer, so it exists before onCreate starts any thread. It is
		// created while the activity is constructed on the main thread, so handleMessage runs
		// there and can update views.
		handler =new Handler(){
			@Override
			public void handleMessage(Message msg) {
				List<ListServiceBennerInfo> bennerInfos;
				switch (msg.what) {
				//商家定制详细信息
				case RESULT_DETAIL:
					final String result = (String) msg.obj;
					Log.e("result", result);
					JSONObject job1;
					try {
						// Expects
						// {"ServiceDetailResult":{"RecordStatus":"1","RecordDetail":[...]}}. Any
						// other status leaves the screen unchanged, and a missing key throws
						// JSONException, which ends parsing at that point.
						job1 = new JSONObject(result).optJSONObject("ServiceDetailResult");
						String RecordStatus = job1.getString("RecordStatus");
						if (RecordStatus.equals("1")) {
							JSONArray jsonArray =job1.optJSONArray("RecordDetail");
							// Each record fills the views in turn, so with several records the
							// last one is what stays on screen.
							for (int i = 0; i < jsonArray.length(); i++) {
								ShopCustomServiceInfo detailInfo= new ShopCustomServiceInfo();
								JSONObject job2 = (JSONObject) jsonArray.opt(i);
								detailInfo.setLevels(
										job2.getInt("Levels"));
								detailInfo.setChengjiao(
										job2.getString("chengjiao"));
								detailInfo.setDescriptions(
										job2.getString("descriptions"));
								detailInfo.setHaoping(
										job2.getString("haoping"));
								detailInfo.setWorkerId(
										job2.getInt("WorkerId"));
								// The bean keeps the price with a "¥ " prefix, while tv_price
								// below shows the raw value; for example "99" is stored as "¥ 99"
								// and displayed as "99".
								detailInfo.setPrice("¥ "+job2.getString("price"));
								detailInfo.setServiceId(
										job2.getInt("serviceId"));
								detailInfo.setServiceName(
										job2.getString("serviceName"));
								detailInfo.setShouchu(
										job2.getString("shouchu"));
								detailInfo.setStoreName(
										job2.getString("storeName"));
								detailInfo.setZonghe(
										job2.getString("zonghe"));
								detailInfo.setUrl(
										job2.getString("url"));
								detailInfo.setIsAttention(
										job2.getInt("isAttention"));
								//是否关注
								WorkerId=job2.getInt("WorkerId");
								isAttention = job2.getInt("isAttention");
								//设置数据
								shop_title.setText(job2.getString("serviceName"));
								tv_price.setText(job2.getString("price"));
								had_sum.setText(job2.getString("shouchu")+" 笔");
								shop_name.setText(job2.getString("storeName"));
								// For example, Levels 3 is shown as "Ⅴ 3级" and chengjiao "200" as
								// "¥200 元".
								shop_level.setText("Ⅴ "+job2.getInt("Levels")+"级");
								shop_allMoney.setText("¥"+job2.getString("chengjiao")+" 元");
								shop_all_judge.setText(job2.getString("zonghe"));
								shop_well_judge.setText(job2.getString("haoping"));
								ImageLoader.getInstance().displayImage(job2.getString("url"), iv_shop_avatar);
								//关注  商家是否已经关注过
								Log.e("result", isAttention+"PPP");
								// Detaching the listener stops this setChecked from calling
								// goFocus and sending a follow request that only echoes what the
								// server just reported.
								iv_focus.setOnCheckedChangeListener(null);
								if (isAttention==0) {
									iv_focus.setChecked(false);
								}else if (isAttention==1) {
									iv_focus.setChecked(true);
								}
								initCheckListener();
								// Each banner entry yields one ListServiceBennerInfo holding its
								// url. The same bennerInfos list is given to the slideshow and
								// attached to the record.
								JSONArray jsonArray3 = job2.optJSONArray("listLbt");
								bennerInfos = new ArrayList<>();
								for (int j = 0; j < jsonArray3.length(); j++) {
									ListServiceBennerInfo listServiceBennerInfo = new ListServiceBennerInfo();
									JSONObject object = jsonArray3.optJSONObject(j);
									listServiceBennerInfo.setUrl(object.getString("url"));
									detailInfo.setListLbt(bennerInfos);
									bennerInfos.add(listServiceBennerInfo);
									listinfos.add(detailInfo);
								}
								slideshowView.setItems(bennerInfos);
								slideshowView.startAutoRoll(true);

							}
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					break;
				case RESULT_DETAIL_FAIL:
					Utils.showToast(CustomServiceAcitivity.this, "加载失败，请稍后再试");
					break;
				// Success is detected only by exact RecordRemark text. A follow success toasts
				// only when isAttention was not already 1, and an unfollow success always toasts.
				// Any other remark shows a server-error toast and leaves isAttention unchanged.
				case RESULT_FOCUS:
					final String focusResult = (String) msg.obj;
					Log.e("result", focusResult);
					JSONObject job;
					try {
						job = new JSONObject(focusResult).optJSONObject("ServiceAttentionResult");
						String RecordRemark = job.getString("RecordRemark");
						if (RecordRemark.equals("关注成功！")) {
							if (isAttention!=1) {
								Utils.showToast(CustomServiceAcitivity.this, "您已关注成功");
							}
							isAttention = 1;
						}else if (RecordRemark.equals("取消关注成功！")) {
							Utils.showToast(CustomServiceAcitivity.this, "您已取消关注");
							isAttention = 0;
						}else {
							Utils.showToast(CustomServiceAcitivity.this, "服务器内部错误，请稍后再关注");
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					break;
				default:
					break;
				}
			}
		};
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// The purchase only proceeds from the dialog's click callback. A merchant id of "0" opens
		// the login prompt; otherwise OrderActivity gets isShop 3 and the WorkerId from the detail
		// reply.
		case R.id.iv_buy_service://马上购买
			YelloDialog dialog = new YelloDialog(this);
			dialog.show();
			dialog.setTitle(getString(R.string.tip));
			dialog.setMessage("您确认购买此定制此服务吗");
			dialog.setOnClickListeners(new YelloDialog.OnClickListener() {
				@Override
				public void onClick(View v) {

					CustomServiceAcitivity.this.overridePendingTransition(
							R.anim.fragment_pop_enter,
							R.anim.fragment_pop_exit);
						if (merchanId.isEmpty()||merchanId==null||TextUtils.isEmpty(merchanId)||
								merchanId.equals("0")) {
							CustomServiceAcitivity.this.showDialog();
						}else {
							Intent intent = new Intent(CustomServiceAcitivity.this, OrderActivity.class);
							intent.putExtra("isShop", 3);
							intent.putExtra("WorkerId", WorkerId);
							startActivity(intent);
						}
				}
			});
			break;
		// The dialog shows one number, and its confirm button dials through ACTION_CALL, which
		// places the call directly and needs the CALL_PHONE permission.
		case R.id.iv_call_service://打电话
			YelloDialog dialog1 = new YelloDialog(this);
			dialog1.show();
			dialog1.setTitle(getString(R.string.tip));
			dialog1.setMessage("13900000000");
			dialog1.setOnClickListeners(new YelloDialog.OnClickListener() {
				@Override
				public void onClick(View v) {

					CustomServiceAcitivity.this.overridePendingTransition(
							R.anim.fragment_pop_enter,
							R.anim.fragment_pop_exit);

					String number01 = "13900000001";

					Intent intentNumber01 = new Intent();
					intentNumber01.setAction(Intent.ACTION_CALL);
					intentNumber01.setData(Uri.parse("tel:" + number01));
					startActivity(intentNumber01);
				}
			});
			break;
		default:
			break;
		}
	}
	/**
	 * Login prompt for buying; its confirm button opens LoginActivity.
	 */
	private void showDialog() {
		YelloDialog dialog = new YelloDialog(this);
		dialog.show();
		dialog.setTitle(getString(R.string.tip));
		dialog.setMessage("您要登录才能购买此服务哦~");
		dialog.setOnClickListeners(new YelloDialog.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.startActivity(CustomServiceAcitivity.this, LoginActivity.class);
				CustomServiceAcitivity.this.overridePendingTransition(
						R.anim.fragment_pop_enter,
						R.anim.fragment_pop_exit);
			}
		});

	}
	/**
	 * Same request shape as initShopDetail, with fields Serviceid, MerchentID and isCancle (0
	 * follow, 1 unfollow). Only a status 200 posts RESULT_FOCUS; any other status or an exception
	 * posts nothing, so the checkbox keeps whatever the user set.
	 */
	private void goFocus(final int check) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();

				try {
					String orderSuccess = "{\"Serviceid\":%d,\"MerchentID\":%d,\"isCancle\":%d}";
					String value = String.format(orderSuccess,serviceid,MerchantID,check);
					jsonobject.put("obj",value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(NetConstant.ServiceAttention_URL);
				post.addHeader("Content-Type", "application/json;charset=UTF-8");
				StringEntity entity;
				try {
					entity = new StringEntity(jsonobject.toString(),"UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					if (response.getStatusLine().getStatusCode()==200) {
						String strResult = EntityUtils.toString(response.getEntity());
						handler.obtainMessage(RESULT_FOCUS, strResult).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}).start();

	}
	/**
	 * Login prompt for following; it differs from showDialog only in its message.
	 */
	private void showDialogs() {
		YelloDialog dialog = new YelloDialog(this);
		dialog.show();
		dialog.setTitle(getString(R.string.tip));
		dialog.setMessage("您要登录才能关注此服务哦~");
		dialog.setOnClickListeners(new YelloDialog.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.startActivity(CustomServiceAcitivity.this, LoginActivity.class);
				CustomServiceAcitivity.this.overridePendingTransition(
						R.anim.fragment_pop_enter,
						R.anim.fragment_pop_exit);
			}
		});

	}

	@Override
	public void onResume() {

		// Restarts rolling each time the screen returns; onPause stops it, and it is started again
		// after the banner items load.
		slideshowView.startAutoRoll(true);
		super.onResume();
	}

	@Override
	public void onPause() {

		slideshowView.stopAutoRoll();
		super.onPause();
	}

	@Override
	public void onDestroy() {

		// Called before super.onDestroy so the slideshow releases its resources while the activity
		// is still intact.
		slideshowView.destroyRes();
		super.onDestroy();
	}
}
