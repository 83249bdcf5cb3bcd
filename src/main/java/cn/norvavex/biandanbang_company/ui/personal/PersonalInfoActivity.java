/*
 * Lets the merchant view and change the avatar and nickname, and opens the phone-binding screen.
 * init() fills the screen from the shared preferences, including MerchantID, which both update
 * methods send as merchantId. A new avatar comes from the system gallery: onActivityResult turns
 * the chosen image into a Base64 string and hands it to updateImage. Both updates post through
 * RequestUtil and show the shared loading dialog first, and each callback dismisses it. New values
 * are stored only when the reply's RecordStatus is "1".
 */
package cn.norvavex.biandanbang_company.ui.personal;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.customview.CircularImage;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.RequestUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.ToastUtils;
import cn.norvavex.biandanbang_company.utils.Utils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息:头像、昵称和绑定的手机号。修改后写入偏好(change=666 / isNewName=66)供"我的"页刷新
 */
public class PersonalInfoActivity extends Activity implements View.OnClickListener {
	/**
	 * Matched in onActivityResult so that only the result of the gallery pick started in onClick
	 * is handled.
	 */
	protected static final int REQUEST_PICK_IMAGE = 1;
	TextView title;
	private ImageView back;
	private SharedPreferences sp;
	/**
	 * Read once in init(). It stays 0 when no MerchantID is stored, and 0 is then the merchantId
	 * the server receives.
	 */
	private int MerchantID;
	private RequestUtil requestUtil;
	@ViewInject(R.id.rl_avatar)
	RelativeLayout rl_avatar;
	@ViewInject(R.id.iv_avatar)
	CircularImage iv_avatar;
	@ViewInject(R.id.et_nickname)
	EditText et_nickname;
	@ViewInject(R.id.btn_save_nickname)
	Button btn_save_nickname;
	@ViewInject(R.id.rl_phone)
	RelativeLayout rl_phone;
	@ViewInject(R.id.tv_phone)
	TextView tv_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info);
		// Must run after setContentView and before init(), which writes to the injected
		// et_nickname, tv_phone and iv_avatar.
		ViewUtils.inject(this);
		requestUtil = new RequestUtil();
		title = (TextView) findViewById(R.id.tv_title);
		back = (ImageView) findViewById(R.id.iv_back);
		init();
		back.setOnClickListener(this);
		rl_avatar.setOnClickListener(this);
		btn_save_nickname.setOnClickListener(this);
		rl_phone.setOnClickListener(this);
	}

	/** 初始化显示画面 **/
	private void init() {
		title.setText("个人信息");
		sp = SpUtil.getSharedPreferences(this);
		MerchantID = sp.getInt("MerchantID", 0);
		et_nickname.setText(sp.getString("nickname", ""));
		tv_phone.setText(sp.getString("phone_numberResult", ""));
		// The URL is the one updateImage saves after a successful upload, so the screen shows the
		// new picture when it is opened again.
		ImageLoader.getInstance().displayImage(sp.getString("imageurl", ""), iv_avatar);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_avatar:
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, REQUEST_PICK_IMAGE);
			break;
		case R.id.btn_save_nickname:
			// The text is trimmed first, so a name of only spaces counts as empty and is never
			// sent.
			String nickname = et_nickname.getText().toString().trim();
			if (TextUtils.isEmpty(nickname)) {
				Utils.showToast(this, "昵称不能为空");
			} else {
				updateNickName(nickname);
			}
			break;
		case R.id.rl_phone:
			// tv_phone is set only in init(), so a number bound on that screen appears here only
			// after this activity is created again.
			Utils.startActivity(this, BindingPhoneActivity.class);
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick gives a result code other than RESULT_OK, so nothing is uploaded.
		if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			try {
				// Loads the picked picture into memory as a Bitmap before encoding. An IOException
				// stops here with a toast, and updateImage is not called.
				Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
				updateImage(Utils.Bitmap2StrByBase64(bm));
			} catch (IOException e) {
				e.printStackTrace();
				Utils.showToast(this, "图片读取失败");
			}
		}
	}

	private void updateNickName(final String nickname) {
		LoadingDialogUtil.show(this, R.string.waitting);
		// There are no quotes around %s because JSONObject.quote adds them and escapes the text. A
		// nickname like a"b becomes "a\"b", so the inner JSON stays well formed. RequestUtil then
		// wraps this string under "obj".
		String format = "{\"merchantId\":%d,\"nickname\":%s}";
		String value = String.format(format, MerchantID, JSONObject.quote(nickname));
		requestUtil.post(NetConstant.UpdateNickName_URL, value,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						LoadingDialogUtil.dismiss();
						try {
							JSONObject job = new JSONObject(info.result)
									.optJSONObject("UpdateNickNameResult");
							// RecordStatus "1" means success. Any other value shows RecordRemark,
							// the server's message, as a toast.
							if (job.getString("RecordStatus").equals("1")) {
								// Only the stored copy changes here; the edit box already holds
								// the new name.
								sp.edit().putString("nickname", nickname).commit();
								sp.edit().putInt("isNewName", 66).commit();
								Utils.showToast(PersonalInfoActivity.this, "昵称修改成功");
							} else {
								Utils.showToast(PersonalInfoActivity.this, job.getString("RecordRemark"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On a network failure the dialog closes, a warning toast is shown and
						// nothing is stored.
						LoadingDialogUtil.dismiss();
						ToastUtils.showWarnToast(R.string.no_connect);
					}
				});
	}

	private void updateImage(String image) {
		LoadingDialogUtil.show(this, R.string.waitting);
		// Unlike the nickname, the image goes between literal quotes without escaping, so the
		// string passed in must contain no quote or backslash.
		String format = "{\"merchantId\":%d,\"image\":\"%s\"}";
		String value = String.format(format, MerchantID, image);
		requestUtil.post(NetConstant.UpdateImage_URL, value,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						LoadingDialogUtil.dismiss();
						try {
							JSONObject job = new JSONObject(info.result)
									.optJSONObject("UpdateImageResult");
							if (job.getString("RecordStatus").equals("1")) {
								// On success RecordRemark carries the new avatar URL rather than a
								// message. The URL is saved and displayed at once.
								String imageurl = job.getString("RecordRemark");
								sp.edit().putString("imageurl", imageurl).commit();
								sp.edit().putInt("change", 666).commit();
								ImageLoader.getInstance().displayImage(imageurl, iv_avatar);
								Utils.showToast(PersonalInfoActivity.this, "头像修改成功");
							} else {
								Utils.showToast(PersonalInfoActivity.this, job.getString("RecordRemark"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LoadingDialogUtil.dismiss();
						ToastUtils.showWarnToast(R.string.no_connect);
					}
				});
	}
}
