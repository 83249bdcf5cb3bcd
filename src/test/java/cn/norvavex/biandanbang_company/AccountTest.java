/*
 * Drives the account screens through Robolectric against the server that StandInServer runs.
 * Helpers type into fields, click, and call settle repeatedly until a new toast appears, then read
 * the Intent that next returns to see which screen was started. Each test covers one flow: log-in,
 * registering, form errors, choosing a city, resetting the password and web pages.
 */
package cn.norvavex.biandanbang_company;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import cn.norvavex.biandanbang_company.app.MainActivity;
import cn.norvavex.biandanbang_company.constant.NetConstant;
import cn.norvavex.biandanbang_company.ui.CampanyRegisterActivity;
import cn.norvavex.biandanbang_company.ui.ChoiceCitysAcitivity;
import cn.norvavex.biandanbang_company.ui.ChoiceRegisterActivity;
import cn.norvavex.biandanbang_company.ui.LoginActivity;
import cn.norvavex.biandanbang_company.ui.PersonalRegisterActivity;
import cn.norvavex.biandanbang_company.ui.SearchPsdActivity;
import cn.norvavex.biandanbang_company.ui.cityList;
import cn.norvavex.biandanbang_company.ui.webview.WebAgreement;
import cn.norvavex.biandanbang_company.ui.webview.WebviewActivity;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account: log in, register, choose a city, reset the password, web pages. */
public class AccountTest extends AppTest {

	/**
	 * Field ids of the personal register form in the order register expects: phone, SMS code,
	 * city.
	 */
	private static final int[] PERSONAL = { R.id.et_tell, R.id.et_verify, R.id.personal_city };
	/**
	 * The company form's ids in the same phone, code, city order.
	 */
	private static final int[] COMPANY = { R.id.et_phone, R.id.et_number, R.id.et_citys };

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Settles once after the click so its direct effects are in place; flows that wait for a
	 * server answer use send instead.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		settle();
	}

	/** Settles until done holds: an answer can take longer (the first request loads the HTTP classes). */
	private static void until(BooleanSupplier done) {
		// At most 20 settle rounds. If done never holds, the loop just ends and the following
		// assertion reports the failure.
		for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
			settle();
		}
	}

	/** Clicks a view whose answer, local or from the server, ends in a toast. */
	private static void send(Activity a, int id) {
		// The toast from before the click is kept so that a repeat of the same text still counts
		// as new: the check compares Toast objects, not their text.
		Toast before = ShadowToast.getLatestToast();
		a.findViewById(id).performClick();
		until(() -> ShadowToast.getLatestToast() != before);
	}

	private static String shown(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static String screen(Intent intent) {
		// A null intent maps to null, which lets failed flows assert null.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** The SMS code the server sent to this phone. */
	private static String sms(String phone) {
		// Reads the code from the server's state JSON under smsCodes, keyed by phone; it must have
		// been requested first.
		return StandInServer.state().getAsJsonObject("smsCodes").get(phone).getAsString();
	}

	/** Logs in on LoginActivity and returns the screen it opened. */
	private static String logIn(String phone, String password) {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.et_account, phone);
		type(login, R.id.et_psd, password);
		send(login, R.id.iv_login);
		// null when the login stayed on its own screen.
		return screen(next(login));
	}

	/** Fills a register form (ids: phone, code, city), asks for the code, and registers (code null: the one sent). */
	private static Intent register(Class<? extends Activity> type, int[] ids, String phone, String password, String code) {
		Activity form = open(type);
		type(form, ids[0], phone);
		// The code is requested before the other fields are filled, so sms(phone) can read it
		// below.
		send(form, R.id.iv_time);
		// Only forms with an ID number field get one; the value has 15 digits, the short form that
		// Utils.isIDCard accepts.
		if (form.findViewById(R.id.et_id_numbers) != null) {
			type(form, R.id.et_id_numbers, "420100000000001");
		}
		type(form, R.id.et_psd, password);
		type(form, R.id.et_name, "李四");
		type(form, ids[2], "武汉市");
		// A given code is typed as is, e.g. "0" to test a wrong code.
		type(form, ids[1], code != null ? code : sms(phone));
		((CheckBox) form.findViewById(R.id.iv_sure_read)).setChecked(true);
		send(form, R.id.btn_regist);
		return next(form);
	}

	@Test
	public void logInSavesTheMerchantAndOpensMain() {
		// Expects the merchant the server already holds for this phone to be stored with
		// MerchantID 1.
		assertEquals(MainActivity.class.getName(), logIn("13800138000", "123456"));
		assertEquals("登录成功", toast());
		SharedPreferences p = prefs();
		assertEquals(1, p.getInt("MerchantID", 0));
		// The six saved fields are joined with spaces so one assertion checks them all; the empty
		// cardNumber leaves the trailing space.
		assertEquals("13800138000 张明 明明 e10adc3949ba59abbe56e057f20f883e " + StandInServer.start() + "/img/avatar1.png ",
				p.getString("phone_numberResult", null) + " " + p.getString("username", null) + " " + p.getString("nickname", null)
						+ " " + p.getString("password", null) + " " + p.getString("imageurl", null) + " " + p.getString("cardNumber", null));
	}

	@Test
	public void registerFromLoginThenLogIn() {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.tv_register);
		assertEquals(ChoiceRegisterActivity.class.getName(), screen(next(login)));
		ChoiceRegisterActivity choice = open(ChoiceRegisterActivity.class);
		click(choice, R.id.rl_personal_register);
		assertEquals(PersonalRegisterActivity.class.getName(), screen(next(choice)));
		// The choice screen is reused; each click starts its own Intent, checked right after it.
		click(choice, R.id.rl_company_register);
		assertEquals(CampanyRegisterActivity.class.getName(), screen(next(choice)));

		PersonalRegisterActivity form = open(PersonalRegisterActivity.class);
		type(form, R.id.et_tell, "13900000001");
		send(form, R.id.iv_time);
		assertEquals("验证码已经发送啦~", toast());
		assertTrue(shown(form, R.id.tv_time).endsWith("秒后可重发"));
		click(form, R.id.iv_city);
		// Tapping the city button on the personal form passes iscity 99.
		assertEquals(99, next(form).getIntExtra("iscity", 0));
		click(form, R.id.tv_xieyi);
		assertEquals(WebAgreement.class.getName(), screen(next(form)));

		// A null code means the SMS code the server sent; a successful registration returns to
		// LoginActivity.
		assertEquals(LoginActivity.class.getName(), screen(register(PersonalRegisterActivity.class, PERSONAL, "13900000001", "abcd1234", null)));
		assertEquals("注册成功", toast());
		assertEquals(MainActivity.class.getName(), logIn("13900000001", "abcd1234"));
		// The new account gets the next MerchantID, 2, after the existing merchant 1.
		assertEquals(2, prefs().getInt("MerchantID", 0));
		assertEquals("李四", prefs().getString("username", null));
	}

	@Test
	public void loginAndRegisterFormsShowTheirMessages() {
		// Each row holds a phone, a password and the expected toast: empty phone, 10-digit phone,
		// empty password, unknown phone and wrong password, in that order.
		String[][] logins = { { "", "123456", "请填写您的账号" }, { "1380013800", "123456", "请填写真实有效的账号" },
				{ "13800138000", "", "请填写您的密码" }, { "13900000009", "123456", "您还未注册哦~" },
				{ "13800138000", "654321", "您的账号或密码错误~" } };
		for (String[] c : logins) {
			assertNull(logIn(c[0], c[1]));
			assertEquals(c[2], toast());
		}
		assertNull(register(PersonalRegisterActivity.class, PERSONAL, "12345", "123456", "1234"));
		assertEquals("请输入真实的手机号", toast());
		assertNull(register(PersonalRegisterActivity.class, PERSONAL, "13900000002", "abc", null));
		assertEquals("请输入4-16位字符作为密码", toast());
		// Both forms get the same two checks: the wrong code "0" and a phone that is already
		// registered.
		for (int[] ids : new int[][] { PERSONAL, COMPANY }) {
			Class<? extends Activity> form = ids == PERSONAL ? PersonalRegisterActivity.class : CampanyRegisterActivity.class;
			assertNull(register(form, ids, "13900000002", "123456", "0"));
			assertTrue(toast().contains("验证码输入有误"));
			assertNull(register(form, ids, "13800138000", "123456", null));
			assertEquals("你的号码已被注册咯~~~", toast());
		}
	}

	@Test
	public void chosenCityGoesBackToTheCompanyForm() {
		// iscity 98 is carried through to the city list and, as checked below, leads back to the
		// company form.
		Intent ask = new Intent(RuntimeEnvironment.getApplication(), ChoiceCitysAcitivity.class).putExtra("iscity", 98);
		ChoiceCitysAcitivity cities = open(ChoiceCitysAcitivity.class, ask);
		// The current city arrives later, so settle until tv_city has text.
		until(() -> shown(cities, R.id.tv_city).length() > 0);
		assertEquals("上海市", shown(cities, R.id.tv_city));
		ListView provinces = (ListView) cities.findViewById(R.id.lv_all_city);
		assertEquals("湖北省", provinces.getAdapter().getItem(0));
		// Clicking the first province, 湖北省, opens the city list with iscity kept.
		provinces.performItemClick(null, 0, 0);
		Intent toCities = next(cities);
		assertEquals(98, toCities.getIntExtra("iscity", 0));

		// Row 1 of that province's list is expected to be 宜昌市, which the company form shows when
		// reopened.
		cityList list = open(cityList.class, toCities);
		((ListView) list.findViewById(R.id.listview_city)).performItemClick(null, 1, 1);
		assertEquals(CampanyRegisterActivity.class.getName(), screen(next(list)));
		assertEquals("宜昌市", shown(open(CampanyRegisterActivity.class), R.id.et_citys));
	}

	@Test
	public void resetPasswordThenLogIn() {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.tv_wjma);
		assertEquals(SearchPsdActivity.class.getName(), screen(next(login)));
		SearchPsdActivity reset = open(SearchPsdActivity.class);
		type(reset, R.id.phone_again, "13800138000");
		send(reset, R.id.iv_time);
		type(reset, R.id.et_new_psd, "654321");
		type(reset, R.id.et_sure_psd, "654321");
		// First a wrong code "1", then a code sent to one phone while another phone is typed, then
		// a matching pair.
		type(reset, R.id.et_sure_number, "1");
		send(reset, R.id.iv_sure_change);
		assertEquals("您的验证码输入有误，请核对后重输", toast());
		type(reset, R.id.phone_again, "13900139000");
		// The code belongs to 13800138000 while 13900139000 is typed, which must be refused.
		type(reset, R.id.et_sure_number, sms("13800138000"));
		send(reset, R.id.iv_sure_change);
		assertEquals("请保持获取验证码的手机号与您要修改的手机号一致", toast());
		type(reset, R.id.phone_again, "13800138000");
		send(reset, R.id.iv_sure_change);
		assertEquals("修改成功", toast());
		assertEquals(LoginActivity.class.getName(), screen(next(reset)));
		assertEquals(MainActivity.class.getName(), logIn("13800138000", "654321"));
	}

	@Test
	public void webPagesLoadFromTheServer() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebAgreement.class).putExtra("add_url", 26);
		WebAgreement agreement = open(WebAgreement.class, intent);
		String url = shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals(StandInServer.start() + "/black/User_agreement.html", url);
		assertEquals("用户协议", shown(agreement, R.id.tv_title));
		// Reads the page body straight from the URL to show that the loaded address serves the
		// agreement text.
		assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("用户协议"));

		// WebviewActivity is expected to load the adUrl extra exactly as given.
		String page = NetConstant.Web_Urls + "black/problem.html";
		intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("adUrl", page);
		WebviewActivity web = open(WebviewActivity.class, intent);
		assertEquals(page, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
