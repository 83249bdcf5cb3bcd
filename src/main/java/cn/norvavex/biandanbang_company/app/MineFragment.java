/*
 * Builds the personal tab. It inflates its layout once, injects the annotated views and, from
 * values in shared preferences, shows either the saved nickname and avatar or a "未登录" label. Every
 * menu row goes through one onClick switch that starts another activity; the payment row sends
 * logged-out users to the login screen instead. The clear-cache row opens a bottom popup whose
 * confirm button empties the image loader's disk cache and resets the size label. onResume rereads
 * preferences and applies avatar and nickname changes that other screens flagged, then resets
 * those flags.
 */
package cn.norvavex.biandanbang_company.app;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.customview.CircularImage;
import cn.norvavex.biandanbang_company.ui.LoginActivity;
import cn.norvavex.biandanbang_company.ui.personal.AboutActivity;
import cn.norvavex.biandanbang_company.ui.personal.AddPayActivity;
import cn.norvavex.biandanbang_company.ui.personal.HelpActivity;
import cn.norvavex.biandanbang_company.ui.personal.MyConcernActivity;
import cn.norvavex.biandanbang_company.ui.personal.NeedServiceActivity;
import cn.norvavex.biandanbang_company.ui.personal.NewsCenterActivity;
import cn.norvavex.biandanbang_company.ui.personal.PersonalInfoActivity;
import cn.norvavex.biandanbang_company.ui.personal.ViewFeedBackActivity;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.Utils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class MineFragment extends BaseFragment implements OnClickListener{
	private String phoneNumber;
	private String imageurl;
	private SharedPreferences sp;
	private String nickname;
	/**
	 * Merchant id read from preferences, with 0 as the default; a value of 0 is treated as logged
	 * out everywhere in this class.
	 */
	private int merchantID;
	/**
	 * String form of merchantID, used alongside it in the login tests of init and onClick.
	 */
	private String merchanId;
	/**
	 * Set to true by the popup's confirm button; onCreateView computes and shows the cache size
	 * only while this is false.
	 */
	private boolean isClearCache;
	protected static final int RESULT_OK = 0;
	private LinearLayout ll_popup;
	private View rootView;
	private PopupWindow pop;
	@ViewInject(R.id.rl_personal_info)
	RelativeLayout personal_info;
	@ViewInject(R.id.rl_news_center)
	RelativeLayout news_center;
	@ViewInject(R.id.rl_my_concer)
	RelativeLayout my_concer;
	@ViewInject(R.id.rl_help)
	RelativeLayout rl_help;
	@ViewInject(R.id.rl_view_feedback)
	RelativeLayout view_feedback;
	@ViewInject(R.id.rl_need_service)
	RelativeLayout rl_need_service;
	@ViewInject(R.id.rl_clear_cache)
	RelativeLayout clear_cache;
	@ViewInject(R.id.clear_cache_tip)
	TextView clear_cache_tip;
	@ViewInject(R.id.rl_my_about)
	RelativeLayout rl_my_about;
	@ViewInject(R.id.rl_pay)
	RelativeLayout rl_pay;
	TextView title;
	private TextView bt1;

	@ViewInject(R.id.iv_line01)
	CircularImage pic;
	@ViewInject(R.id.tv_personal_describe)
	TextView personal_describe;
	@ViewInject(R.id.scrollview)
	ScrollView scrollview;
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and set up only once per fragment instance and then reused. The
		// login state is read here and again in onResume through init(), so logins and logouts
		// made on other screens reach this one when it returns.
		if (rootView==null) {
			rootView = inflater.inflate(R.layout.activity_main_personal , container, false);
			ViewUtils.inject(this, rootView);
			title=(TextView)rootView.findViewById(R.id.tv_title_01);
			loadingData();
			init();
			initClick();
			if (!isClearCache) {
				// Cache size is the total size of the "GYDCache" directory resolved by
				// StorageUtils, formatted for display; for example 1572864 bytes shows as about
				// 1.5 MB.
				Long cacheLong = Utils.getDirSize(StorageUtils.getOwnCacheDirectory(getActivity(), "GYDCache"));
				String cacheSize = Formatter.formatFileSize(getActivity(), cacheLong);
				clear_cache_tip.setText(cacheSize);
			}
		}
		
		return rootView;
	}

	/**
	 * Reads phone number, avatar URL, nickname and merchant id from the preferences returned by
	 * SpUtil, then sets the label, the avatar image and the avatar's click target. It runs on
	 * first creation and on every resume, so each call replaces the avatar listener with one
	 * matching the current login state.
	 */
	private void init() {
		title.setText("我的");
		sp = SpUtil.getSharedPreferences(getActivity());
		phoneNumber = sp.getString("phone_numberResult", "");
		imageurl = sp.getString("imageurl", "");
		nickname = sp.getString("nickname", "");
		merchantID = sp.getInt("MerchantID", 0);
		merchanId = merchantID+"";
		// merchanId is built from an int, so it is never null or empty; the whole test comes down
		// to merchantID != 0. For example, a stored 0 gives "0" and takes the logged-out branch.
		if (merchantID != 0 && !merchanId.isEmpty() && merchanId != null && !TextUtils.isEmpty(merchanId) && !merchanId.equals("0")) {//已登录状态
			// An avatar URL that is empty or ends in "null" counts as no avatar. The default image
			// is shown; the nickname is shown in both branches.
			if (!imageurl.isEmpty() && imageurl != null && !imageurl.endsWith("null")) {
				personal_describe.setText(nickname);
				ImageLoader.getInstance().displayImage(imageurl, pic);
				pic.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Utils.startActivity(getActivity(), PersonalInfoActivity.class);
					}
				});
			}else{
				personal_describe.setText(nickname);
				pic.setBackgroundResource(R.drawable.gyd_img);
				pic.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Utils.startActivity(getActivity(), PersonalInfoActivity.class);
					}
				});
			}
		}else{//未登录状态
			personal_describe.setText("未登录");
			pic.setBackgroundResource(R.drawable.gyd_img);
			pic.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Utils.startActivity(getActivity(), LoginActivity.class);
				}
			});
		}
	}

	/**
	 * Registers this fragment as the single listener for the nine menu rows; onClick tells them
	 * apart by view id.
	 */
	private void initClick() {
		personal_info.setOnClickListener(this);
		news_center.setOnClickListener(this);
		my_concer.setOnClickListener(this);
		rl_need_service.setOnClickListener(this);
		rl_help.setOnClickListener(this);
		view_feedback.setOnClickListener(this);
		clear_cache.setOnClickListener(this);
		rl_my_about.setOnClickListener(this);
		rl_pay.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_pay://支付密码
			// Same login test as in init, inverted. It uses the fields from the last init call, so
			// the state is the one read at creation or at the last resume.
			if ((merchantID==0 || merchanId.isEmpty() || merchanId==null || TextUtils.isEmpty(merchanId) || merchanId.equals("0"))) {
				Utils.startActivity(getActivity(), LoginActivity.class);
			}else{
				Utils.startActivity(getActivity(), AddPayActivity.class);
			}
			break;
		case R.id.rl_personal_info://完善信息
			Utils.startActivity(getActivity(), PersonalInfoActivity.class);
			break;
		case R.id.rl_news_center://消息中心
			Utils.startActivity(getActivity(), NewsCenterActivity.class);
			break;
		case R.id.rl_my_concer:
			Utils.startActivity(getActivity(), MyConcernActivity.class);
			break;
		case R.id.rl_need_service:
			Utils.startActivity(getActivity(), NeedServiceActivity.class);
			break;
		case R.id.rl_help:
			Utils.startActivity(getActivity(), HelpActivity.class);
			break;
		case R.id.rl_view_feedback:
			Utils.startActivity(getActivity(), ViewFeedBackActivity.class);
			break;
		case R.id.rl_clear_cache:
			initPhotoWindow();
			break;
		case R.id.rl_my_about:
			Utils.startActivity(getActivity(), AboutActivity.class);
			break;
		default:
			break;
		}
	}
	/**
	 * Builds a new popup on each click of the clear-cache row and shows it at the bottom of the
	 * view with id fg_mine in the host activity.
	 */
	public void initPhotoWindow(){
		pop = new PopupWindow(getActivity());
		View view = View.inflate(activity, R.layout.item_popupwindows2, null);
		 ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		//给PopupWindow指定宽高
		pop.setWidth(LayoutParams.MATCH_PARENT); 
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		//给PopupWindow指定一个背景，background,防止点击外部以及返回键不起作用
		pop.setBackgroundDrawable(new BitmapDrawable());
		//获得焦点
		pop.setFocusable(true);
		//允许点击外部
		pop.setOutsideTouchable(true);
		//为PopupWindow指定视图
		pop.setContentView(view);
		// Tapping the popup's outer layout dismisses it and stops the slide-in animation, the same
		// as cancel.
		RelativeLayout parent=(RelativeLayout) view.findViewById(R.id.parent);
		final Button bt2=(Button) view.findViewById(R.id.item_sure);
		final Button bt3=(Button) view.findViewById(R.id.item_cancel); 
		
		//popupWindows外部点击的监听
		parent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		
		//   确定按钮的响应
		bt2.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Only the image loader's disk cache is cleared. The label is set to the literal
				// "0M" instead of being measured again.
				ImageLoader.getInstance().clearDiskCache();
				Utils.showToast(getActivity(), "缓存已清除!");
				clear_cache_tip.setText("0M");
				isClearCache = true;
				pop.dismiss();
		        ll_popup.clearAnimation();
			}
		});
		
		//取消按钮的响应
		bt3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();				
			}
		});

		
		//设置弹出后的动画效果
		ll_popup.startAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.activity_translate_in));
		//设置PopupWindow显示的位置
		pop.showAtLocation((View) getActivity().findViewById(R.id.fg_mine), Gravity.BOTTOM, 0, 0);
	}
	/**
	 * init runs first, so the stored nickname and avatar are already applied. The flag values 666
	 * and 66 mark an avatar change and a nickname change. Each flag is reset to 0 with a
	 * synchronous commit after it is read, so each change is applied on one resume only.
	 */
	@Override
	public void onResume() {
		init();
		sp = SpUtil.getSharedPreferences(getActivity());
		String newName = sp.getString("nickname", "");//取得新的昵称
		int changeFlag = sp.getInt("change", 0);
		int newNameFlag = sp.getInt("isNewName", 0);
		// The flag is cleared before the image loads, so a failed load is not retried on the next
		// resume.
		if (changeFlag==666) {//换头像了
			sp.edit().putInt("change", 0).commit();
			String imageurl = sp.getString("imageurl", "");
			ImageLoader.getInstance().displayImage(imageurl, pic);
		}
		if (newNameFlag==66) {//换昵称了
			personal_describe.setText(newName);
			sp.edit().putInt("isNewName", 0).commit();
		}
		
		super.onResume();
	}
}
