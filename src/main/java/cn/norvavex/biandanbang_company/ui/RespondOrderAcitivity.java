/*
 * Shows the workers who responded to one order and lets the merchant pick a winner. onCreate reads
 * the order number from the intent and the merchant ID from preferences. A background thread then
 * posts the order to the worker-list service and hands the raw reply to the main-thread handler,
 * which parses it into the static listInfos that backs the list adapter. Each row can select the
 * worker after a confirm dialog, open a popup with the worker's first follow-up application, or
 * call the worker. Selecting posts to the select-worker service on another thread, and a status of
 * "1" opens the waiting-confirmation screen and finishes this one.
 */
package cn.norvavex.biandanbang_company.ui;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.ListFollowInfo;
import cn.norvavex.biandanbang_company.bean.MasterResopndListInfo;
import cn.norvavex.biandanbang_company.customview.CircularImage;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.widget.BackDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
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

public class RespondOrderAcitivity extends Activity {

	@ViewInject(R.id.tv_title_new)
	TextView tv_title;
	@ViewInject(R.id.iv_respond)
	ImageView respond;
	@ViewInject(R.id.lv_follow_list)
	ListView respondList;
	@ViewInject(R.id.iv_user_avater)
	CircularImage iv_user_avater;
	
	private RespondOrderAdapter resAdapter;
	static final int ANIMATION_DURATION = 500;
	/**
	 * Static, so it is shared by every instance and outlives the activity. The handler appends to
	 * it on each successful load, so without the clears in goCity, the selection success path and
	 * onDestroy, rows from an earlier visit would remain.
	 */
	private static List<MasterResopndListInfo> listInfos = new ArrayList<MasterResopndListInfo>();
	protected static final int RESULT_STATE = 0;
	protected static final int RESULT_REMIND = 1;
	/**
	 * One of two intent extras that may carry the order number. When both are present,
	 * ordersNumManage wins because the request threads assign it second.
	 */
	private String stringNumber;
	private String orderNumber;
	/**
	 * Set on the main thread when a row's choose button is tapped, and read later by the
	 * goRespondSend thread.
	 */
	private int workerID;
	private int MerchantID;
	/**
	 * Phone of the chosen worker, kept so the success branch of the handler can pass it to the
	 * next screen.
	 */
	private String choicePhone;
	private String ordersNumManage;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_respond_order);
		ViewUtils.inject(this);
		sp = SpUtil.getSharedPreferences(this);
		tv_title.setText("响应订单");
		// The handler can only run after onCreate returns on the main thread, so resAdapter is
		// assigned before any reply is handled even though the request starts first.
		initData();
		initOrderDetailData();
		resAdapter = new RespondOrderAdapter(getApplicationContext(),listInfos);
		respondList.setAdapter(resAdapter);
		resAdapter.notifyDataSetChanged();
	}

	private void initData() {
		sp = SpUtil.getSharedPreferences(this);
		// Defaults to 0 when no merchant ID has been stored; the value is sent unchanged in the
		// select request.
		MerchantID = sp.getInt("MerchantID", 0);
		Intent intent = getIntent();
		stringNumber = intent.getStringExtra("from_RespondFollow");
		ordersNumManage = intent.getStringExtra("ordersNumManage");
	}

	private void initOrderDetailData() {
		 LoadingDialogUtil.show(this, R.string.waitting);
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					JSONObject orderSuccess = new JSONObject();
					// Example: from_RespondFollow "A" and ordersNumManage "B" give orderNumber
					// "B". If both are null the field stays null, and String.valueOf turns it into
					// the text "null".
					if(stringNumber != null){
						orderNumber = stringNumber;
					}
					if(ordersNumManage != null){
						orderNumber = ordersNumManage;
					}
					orderSuccess.put("ordersNum", String.valueOf(orderNumber));
					String value = orderSuccess.toString();
					// The inner object is sent as a string, so the body is double encoded, e.g.
					// {"obj":"{\"ordersNum\":\"B\"}"}.
					jsonobject.put("obj", value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(
						NetConstant.GetWorkerList_URL);
				post.addHeader("Content-Type", "application/json;charset=UTF-8");
				try {
					StringEntity entity = new StringEntity(jsonobject.toString(),
							"UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					/** 检验状态码，如果成功接收数据 **/
					int code = response.getStatusLine().getStatusCode();
					// Only a 200 reply is forwarded, as message -1 carrying the body text. Any
					// other status or any exception falls through to the failure toast below.
					if (code == 200) {
						String rev = EntityUtils.toString(response.getEntity());
						handler.obtainMessage(-1, rev).sendToTarget();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Posting through the handler moves the dialog dismissal and the toast onto the
				// main thread, which these UI calls require.
				handler.post(new Runnable() {
					@Override
					public void run() {
						LoadingDialogUtil.dismiss();
						Toast.makeText(RespondOrderAcitivity.this, "加载师傅列表失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}).start();
	}
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Reply from the worker-list request. Re-setting the adapter before parsing only
			// refreshes the existing rows; new rows appear through notifyDataSetChanged as each
			// worker is added.
			case -1:
				String result = (String) msg.obj;
				Log.e("result", result);
				resAdapter.notifyDataSetChanged();
				respondList.setAdapter(resAdapter);
				try {
					// 最外面的大括合
					JSONObject job1 = new JSONObject(result).optJSONObject("GetWorkerListResult");
					String RecordStatus = job1.getString("RecordStatus");
					String RecordRemark = job1.getString("RecordRemark");
					// RecordStatus "1" marks success; any other value shows RecordRemark to the
					// user. A missing field makes getString throw, and the catch below then just
					// dismisses the loading dialog.
					if(RecordStatus.equals("1")){
						MasterResopndListInfo detailInfo = null;
						JSONArray jsonArray = job1.optJSONArray("RecordDetail");
						for (int i = 0; i < jsonArray.length(); i++) {
							detailInfo = new MasterResopndListInfo();
							JSONObject job2 = (JSONObject) jsonArray.opt(i);
							detailInfo.setRealName(job2.getString("RealName"));
							detailInfo.setBudgetreceive(job2.getInt("Budgetreceive"));
							detailInfo.setIszhongbiao(job2.getInt("Iszhongbiao"));
							detailInfo.setIsabandon(job2.getInt("Isabandon"));
							detailInfo.setLevels(job2.getInt("Levels"));
							detailInfo.setPhone(job2.getString("Phone"));
							detailInfo.setWorkid(job2.getInt("Workid"));
							detailInfo.setImgURL(job2.getString("imgURL"));
							job2.getString("imgURL");
							// Follow-up applications for this worker, copied field by field into
							// ListFollowInfo objects.
							JSONArray jsonArray2 = job2.optJSONArray("ListFollow");
							ArrayList<ListFollowInfo> followInfos = new ArrayList<ListFollowInfo>();
							for (int j = 0; j < jsonArray2.length(); j++) {
								ListFollowInfo listFollowInfo = new ListFollowInfo();
								JSONObject object = jsonArray2.optJSONObject(j);
								listFollowInfo.setBudgetReceive(object.getInt("budgetreceive"));
								listFollowInfo.setFollowBudget(object.getString("followbudget"));
								listFollowInfo.setDescribeIf(object.getInt("describeif"));
								listFollowInfo.setDescriptions(object.getString("descriptions"));
								listFollowInfo.setSurverIf(object.getInt("surverif"));
								listFollowInfo.setRequirDescription(object.getString("requirdescription"));
								// setList runs only inside this loop, so a worker whose ListFollow
								// array is empty never has setList called for it.
								detailInfo.setList(followInfos);
								followInfos.add(listFollowInfo);
							    object.getString("descriptions");
							}
							listInfos.add(detailInfo);
							resAdapter.notifyDataSetChanged();
						}
						LoadingDialogUtil.dismiss();
					}else{
						Toast.makeText(RespondOrderAcitivity.this, RecordRemark,Toast.LENGTH_SHORT).show();
						LoadingDialogUtil.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LoadingDialogUtil.dismiss();
				}
				break;
			// Reply from goRespondSend. On status "1" the order number and the chosen phone go to
			// the confirmation screen, the shared list is emptied so a later visit starts fresh,
			// and this screen finishes. Other statuses give no feedback here.
			case RESULT_REMIND:
				String respondResult = (String) msg.obj;
				// 把json字符串解析为json对象
				try {
					JSONObject job1 = new JSONObject(respondResult)
							.optJSONObject("SelectWorkerResult");
					// 最外面的大括合
					String RecordStatus = job1.getString("RecordStatus");
					if (RecordStatus.equals("1")) {
						Intent intent = new Intent(RespondOrderAcitivity.this,OrderDetailRemindSureAcitivity.class);
						// This is the activity field set by initOrderDetailData's thread, not the
						// same-named field inside goRespondSend's runnable.
						intent.putExtra("to_watting_sure",orderNumber);
						intent.putExtra("master_phone",choicePhone);
						startActivity(intent);
						listInfos.clear();
						resAdapter.notifyDataSetChanged();
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	/**
	 * Reads from the list it is given, which onCreate sets to the shared listInfos, so changes
	 * there show after notifyDataSetChanged.
	 */
	public class RespondOrderAdapter extends BaseAdapter {
		private Context mContext;
		private List<MasterResopndListInfo> list;
		private ViewHolder holder;

		public RespondOrderAdapter(Context context,
				List<MasterResopndListInfo> list) {
			this.mContext = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			// The count is null-safe. getItemId always returns 0, so rows are not told apart by
			// ID.
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list != null ? list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled row reuses the holder stored in its tag. Only a new or untagged view is
			// inflated and has its children looked up.
			holder = new ViewHolder();
			if (convertView != null
					&& (holder = (ViewHolder) convertView.getTag()) != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(mContext,
						R.layout.lv_respond_order_item, null);
				holder.name = (TextView) convertView
						.findViewById(R.id.tv_master_name);
				holder.master_level = (TextView) convertView
						.findViewById(R.id.master_level);
				holder.master_call = (TextView) convertView
						.findViewById(R.id.master_call);
				holder.pass = (ImageView) convertView.findViewById(R.id.iv_pass);
				holder.look = (ImageView) convertView.findViewById(R.id.iv_look);
				holder.choice = (ImageView) convertView.findViewById(R.id.iv_choice);
				holder.call = (ImageView) convertView.findViewById(R.id.iv_call);
				holder.iv_user_avater = (ImageView) convertView.findViewById(R.id.iv_user_avater);
				convertView.setTag(holder);
			}
			holder.name.setText(list.get(position).getRealName());
			String url = list.get(position).getImgURL();
			 ImageLoader.getInstance().displayImage(url, holder.iv_user_avater);
			holder.master_level.setText(list.get(position).getLevels() + "级");
			//每个条目点击事件
			holder.choice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// workerID is set as soon as the button is tapped, before confirming.
					// Confirming then saves the phone under "masterPhone" in preferences and
					// starts the select request.
					workerID = list.get(position).getWorkid();

					final BackDialog dialog = new BackDialog(RespondOrderAcitivity.this);
					dialog.show();
					dialog.setTitle("提示");
					dialog.setMessage("您确定要选择中标吗？");
					dialog.setOnClickListeners(new BackDialog.OnClickListener() {
						@Override
						public void onClick(View v) {
							choicePhone = list.get(position).getPhone();
							sp.edit().putString("masterPhone", choicePhone).commit();
							goRespondSend();
						}
					});
				}
			});
			// 点看看
			holder.look.setOnClickListener(new View.OnClickListener() {
				private ImageView iv_demand;
				private ImageView iv_pop_call;
				private PopupWindow window;
				private TextView tv_demind;
				private TextView tv_aggre_budget;
				private RelativeLayout rl_demind_describe_show,rl_master_should_price;
				private TextView master_should_price;
				private TextView tv_add_demind;
				private TextView tv_order03;
				private TextView detail_describe;
				private RelativeLayout rl_demind_describe;
				private String phone;
				private TextView extra_describe;
				private TextView tv_local_check;

				@Override
				public void onClick(View v) {
					// 没有跟单申请的师傅没有可看的内容
					if (list.get(position).getList() == null) {
						return;
					}
					// The popup is rebuilt on each tap and reads only the worker's first follow-up
					// entry (index 0).
					window = new PopupWindow(RespondOrderAcitivity.this);
					View view = RespondOrderAcitivity.this.getLayoutInflater().inflate(R.layout.look_popupwindows,null);
					 rl_master_should_price = (RelativeLayout) view.findViewById(R.id.rl_master_should_price);
					 master_should_price = (TextView) view.findViewById(R.id.master_should_price_show);
					rl_demind_describe = (RelativeLayout) view.findViewById(R.id.rl_demind_describe);
					extra_describe = (TextView) view.findViewById(R.id.tv_extra_describe);
					 rl_demind_describe_show = (RelativeLayout) view.findViewById(R.id.rl_demind_describe_show);
					 iv_pop_call = (ImageView) view.findViewById(R.id.iv_pop_call);
					 iv_demand = (ImageView) view.findViewById(R.id.iv_demand);
					 tv_order03 = (TextView) view.findViewById(R.id.tv_master_title);
					 tv_aggre_budget = (TextView) view.findViewById(R.id.tv_aggre_budget);
					 tv_demind = (TextView) view.findViewById(R.id.tv_demind);
					 tv_local_check = (TextView) view.findViewById(R.id.tv_local_check);
					 tv_add_demind = (TextView) view.findViewById(R.id.tv_add_demind);
					 detail_describe = (TextView)view.findViewById(R.id.tv_detail_describe);

					tv_order03.setText(list.get(position).getRealName()+"的跟单申请");

					// budgetReceive 1 means the worker accepted the budget, and the price row is
					// hidden. Any other value shows the worker's own price, e.g. followBudget
					// "300" becomes "¥ 300元".
					int budgetReceive = list.get(position).getList().get(0).getBudgetReceive();
					String extraDescribe = list.get(position).getList().get(0).getRequirDescription();
					extra_describe.setText(extraDescribe);
					if (budgetReceive == 1) {
						tv_aggre_budget.setText("同意预算");
						rl_master_should_price.setVisibility(View.GONE);
					}else {
						String followBudget = list.get(position).getList().get(0).getFollowBudget().toString();
						tv_aggre_budget.setText(list.get(position).getRealName()+"不同意预算");
						rl_master_should_price.setVisibility(View.VISIBLE);
						master_should_price.setText("¥ "+followBudget+"元");
					}
					//需求描述是否清楚
					int describeIf = list.get(position).getList().get(0).getDescribeIf();
					// describeIf 1 hides the demand icon and both description rows. Any other
					// value shows them with the worker's extra description.
					if (describeIf == 1) {
						tv_demind.setText("需求清楚");
						iv_demand.setVisibility(View.GONE);
						rl_demind_describe.setVisibility(View.GONE);
						rl_demind_describe_show.setVisibility(View.GONE);
					}else {
						String descriptions = list.get(position).getList().get(0).getDescriptions();
						tv_demind.setText("需求不清楚");
						iv_demand.setVisibility(View.VISIBLE);
						rl_demind_describe.setVisibility(View.VISIBLE);
						rl_demind_describe_show.setVisibility(View.VISIBLE);
						tv_add_demind.setText(list.get(position).getRealName() + "补充您的需求描述");
						detail_describe.setText(descriptions);
					}
					//现场勘查是否清楚
					int surverIf = list.get(position).getList().get(0).getSurverIf();
					// surverIf 1 means the worker applied for an on-site survey; any other value
					// reports that no survey was done.
					if (surverIf == 1) {
						tv_local_check.setText(list.get(position).getRealName() + "申请现场勘查");
					}else {
						tv_local_check.setText(list.get(position).getRealName() + "未进行现场勘查");
					}
					phone = list.get(position).getPhone();
					window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
					window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
					// A background drawable, together with focusable and outside-touchable, lets
					// taps outside the popup and the back key dismiss it.
					window.setBackgroundDrawable(new BitmapDrawable());
					window.setFocusable(true);
					window.setOutsideTouchable(true);
					window.setContentView(view);
					window.showAtLocation(view, Gravity.CENTER, 0, 0);
					window.update();
					// The dialog shows the stored phone, but confirming only applies a transition
					// animation; no call is started from the popup.
					iv_pop_call.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							final BackDialog dialog = new BackDialog(RespondOrderAcitivity.this);
							dialog.show();
							dialog.setTitle("提示");
							dialog.setMessage(phone);
							dialog.setOnClickListeners(new BackDialog.OnClickListener() {
								@Override
								public void onClick(View v) {
									overridePendingTransition(R.anim.fragment_pop_enter,R.anim.fragment_pop_exit);
								}
							});
						}
					});
					// The demand icon gets its click handler only when describeIf was not 1, since
					// only then is it visible.
					if(iv_demand.getVisibility() == View.VISIBLE){
						iv_demand.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(RespondOrderAcitivity.this, OrderActivity.class);
								startActivity(intent);
							}
						});
					}
					}
			});
			// 拨打电话
			holder.call.setOnClickListener(new View.OnClickListener() {
				private String masterPhone;

				@Override
				public void onClick(View v) {
					list.get(position).getLevels();

					// The phone is captured when the button is tapped. Confirming fires
					// ACTION_CALL with a "tel:" URI, which dials directly and needs the CALL_PHONE
					// permission.
					masterPhone = list.get(position).getPhone();
					final BackDialog dialog = new BackDialog(RespondOrderAcitivity.this);
					dialog.show();
					dialog.setTitle(RespondOrderAcitivity.this.getString(R.string.tip_master));
					dialog.setMessage(masterPhone);
					dialog.setOnClickListeners(new BackDialog.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intentNumber01 = new Intent();
							intentNumber01.setAction("android.intent.action.CALL");
							intentNumber01.setData(Uri.parse("tel:"+ masterPhone));
							startActivity(intentNumber01);
							
							overridePendingTransition(R.anim.fragment_pop_enter,R.anim.fragment_pop_exit);
						}
					});
				}
			});
			return convertView;
		}
		/**
		 * Holds the child views of one row so they are looked up once per inflated view.
		 */
		class ViewHolder {
			public TextView name;
			public TextView master_level;
			public TextView master_call;
			public ImageView pass;
			public ImageView look;
			public ImageView choice;
			public ImageView call;
			public ImageView iv_user_avater;
			public TextView extra_describe;
		}
	}
    /**
     * After the collapse animation ends, the item at index is removed from listInfos and the list
     * is refreshed, so index must still point at that item when the animation finishes.
     */
    private void deleteCell(final View v, final int index) {  
        Animation.AnimationListener al = new Animation.AnimationListener() {  
            @Override  
            public void onAnimationEnd(Animation animation) {  
            	
            	listInfos.remove(index);  
                resAdapter.notifyDataSetChanged();  
            }  
  
            @Override  
            public void onAnimationRepeat(Animation animation) {  
            }  
  
            @Override  
            public void onAnimationStart(Animation animation) {  
            }  
        };  
  
       collapse(v, al);  
    }
	/**
	 * Shrinks the view from its measured height to nothing over ANIMATION_DURATION milliseconds,
	 * then calls the optional listener.
	 */
	private void collapse(final View v, Animation.AnimationListener al) {  
        final int initialHeight = v.getMeasuredHeight();  
  
        Animation anim = new Animation() {  
            @Override  
            protected void applyTransformation(float interpolatedTime, Transformation t) {  
                // On the final frame the view is set to GONE rather than left at height 0.
                if (interpolatedTime == 1) {  
                    v.setVisibility(View.GONE);  
                } else {  
                    // Height falls linearly: with initialHeight 200 and interpolatedTime 0.25, the
                    // row is 200 - 50 = 150 pixels tall.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);  
                    v.requestLayout();  
                }  
            }  
  
            @Override  
            public boolean willChangeBounds() {  
                return true;  
            }  
        };  
  
        if (al != null) {  
            anim.setAnimationListener(al);
        }  
        anim.setDuration(ANIMATION_DURATION);  
        v.startAnimation(anim);  
    } 

	/**
	 * Sends the chosen worker for the current order on a background thread. A 200 reply goes to
	 * the handler as RESULT_REMIND; anything else shows a failure toast on the main thread.
	 */
	private void goRespondSend() {
		new Thread(new Runnable() {
			// This field shadows the activity's orderNumber, so the value chosen here is not
			// written back to the activity.
			private String orderNumber;
			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					JSONObject orderSuccess = new JSONObject();
					if(stringNumber != null){
						orderNumber = stringNumber;
					}
					if(ordersNumManage != null){
						orderNumber = ordersNumManage;
					}
					// Body example: {"obj":"{\"orderNum\":\"B\",\"workID\":12,\"MerchantID\":3}"}.
					// The key here is orderNum, while the list request uses ordersNum.
					orderSuccess.put("orderNum", String.valueOf(orderNumber));
					orderSuccess.put("workID", workerID);
					orderSuccess.put("MerchantID", MerchantID);
					String value = orderSuccess.toString();
					jsonobject.put("obj", value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(
						NetConstant.SelectWorker_URL);
				post.addHeader("Content-Type",
						"application/json;charset=UTF-8");
				try {
					StringEntity entity = new StringEntity(jsonobject.toString(), "UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					/** 检验状态码，如果成功接收数据 **/
					int code = response.getStatusLine().getStatusCode();
					if (code == 200) {
						String rev = EntityUtils.toString(response.getEntity());
						handler.obtainMessage(RESULT_REMIND, rev).sendToTarget();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(RespondOrderAcitivity.this, "选择师傅失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				});
			}

		}).start();
	}

	@OnClick(R.id.rl_back_new)
	public void  goCity(View v){
		// The title-bar back button empties the shared list before finishing.
		listInfos.clear();
		finish();
	}
	//点击返回键跳转
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean bool =false;
			// Only the first back event is handled; held-key repeats go to the default handling.
			// The loading dialog is made non-cancelable, the screen finishes, and true is returned
			// to consume the key.
			if(keyCode ==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
				LoadingDialogUtil.setCancelable(false);
				finish();
				bool = true;
			}else{
				bool = super.onKeyDown(keyCode, event);
			}
			return bool;
		}
	
	@Override
	protected void onRestart() {
		// Refreshes the rows when the activity returns to the foreground.
		resAdapter.notifyDataSetChanged();
		super.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		// Clearing here covers exits that do not clear the list themselves, such as the hardware
		// back key, which only finishes.
		listInfos.clear();
		finish();
		super.onDestroy();
	}
}
