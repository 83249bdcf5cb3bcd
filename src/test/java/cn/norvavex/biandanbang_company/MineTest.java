/*
 * Drives the Mine tab of MainActivity and each screen its rows lead to under Robolectric, checking
 * both what the screens show and what StandInServer's JSON state holds after they call it. A test
 * that needs a merchant first writes the login prefs through loggedIn, then opens a screen and
 * clicks views, with settle letting requests and their main-thread callbacks finish. It then reads
 * views, toasts, dialogs, the next started intent, or the server's state. The inherited @Before
 * calls StandInServer.reset, so a test's edits to that state do not carry into the next one.
 */
package cn.norvavex.biandanbang_company;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import cn.norvavex.biandanbang_company.app.MainActivity;
import cn.norvavex.biandanbang_company.pulllistview.PullToRefreshListView;
import cn.norvavex.biandanbang_company.ui.LoginActivity;
import cn.norvavex.biandanbang_company.ui.personal.*;
import cn.norvavex.biandanbang_company.ui.shops.CustomServiceAcitivity;
import cn.norvavex.biandanbang_company.ui.shops.ShopDetailAcitivity;
import cn.norvavex.biandanbang_company.ui.webview.WebAgreement;
import cn.norvavex.biandanbang_company.ui.webview.WebviewActivity;
import cn.norvavex.biandanbang_company.utils.Utils;
import standin.StandInServer;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Mine: the Mine tab and the screens its rows open. */
public class MineTest extends AppTest {

	/**
	 * Returns the first merchants entry itself, not a copy, so a read after a click sees what the
	 * app's request changed there.
	 */
	static JsonObject merchant() {
		return StandInServer.state().getAsJsonArray("merchants").get(0).getAsJsonObject();
	}

	static String text(Activity a, int id) {
		// Throws ClassCastException if the view is not a TextView, and NullPointerException if the
		// id is not in the activity's views.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Settling after the click lets the request it started, and the callback that updates the
		// screen, run before the caller asserts.
		settle();
	}

	/** MainActivity with the Mine tab shown. */
	static ActivityController<MainActivity> mine() {
		// Written before the activity is built, so the value is already in the server's state when
		// MainActivity's start-up requests reach it.
		StandInServer.state().getAsJsonObject("update").addProperty("versionnum", "1.0");
		// setup runs create, start and resume; the controller is returned rather than the activity
		// so tests can later pause and resume it.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		// The first settle lets start-up loads finish; the click then selects child 4, the fifth
		// button of rg_main, and the second settle lets that tab's loads finish.
		settle();
		((RadioGroup) c.get().findViewById(R.id.rg_main)).getChildAt(4).performClick();
		settle();
		return c;
	}

	/** The text of view id in row pos of a list adapter. */
	static String row(Adapter adapter, int pos, int id) {
		// A null convertView makes the adapter build a fresh row; the throwaway ListView only
		// serves as the parent the row is inflated against.
		View v = adapter.getView(pos, null, new ListView(RuntimeEnvironment.getApplication()));
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void minePageShowsLoginAndRowsAndClearsCache() throws Exception {
		loggedIn();
		// The loader is destroyed so the application's onCreate, run again on the next line, can
		// set it up anew for this test.
		ImageLoader.getInstance().destroy();
		RuntimeEnvironment.getApplication().onCreate();
		// Writing 4096 bytes into the app's GYDCache directory makes the cache non-empty, so the
		// tip is not "0M" before clearing.
		File cache = StorageUtils.getOwnCacheDirectory(RuntimeEnvironment.getApplication(), "GYDCache");
		FileOutputStream out = new FileOutputStream(new File(cache, "pic"));
		out.write(new byte[4096]);
		out.close();
		MainActivity a = mine().get();
		// no avatar in the prefs: the nickname shows all the same
		assertEquals("明明", text(a, R.id.tv_personal_describe));
		assertNotEquals("0M", text(a, R.id.clear_cache_tip));
		int[] rows = {R.id.rl_personal_info, R.id.rl_news_center, R.id.rl_my_concer, R.id.rl_need_service, R.id.rl_help,
				R.id.rl_view_feedback, R.id.rl_my_about, R.id.iv_line01};
		Class<?>[] screens = {PersonalInfoActivity.class, NewsCenterActivity.class, MyConcernActivity.class,
				NeedServiceActivity.class, HelpActivity.class, ViewFeedBackActivity.class, AboutActivity.class, PersonalInfoActivity.class};
		// Each row click starts one intent; next skips intents without a component, and the last
		// pair shows the avatar line also opens PersonalInfoActivity when logged in.
		for (int i = 0; i < rows.length; i++) {
			a.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), next(a).getComponent().getClassName());
		}
		click(a, R.id.rl_clear_cache);
		// Clearing asks for confirmation in a popup window; item_sure confirms, and then both the
		// shown tip and the directory's size drop to zero.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_sure).performClick();
		assertEquals("0M", text(a, R.id.clear_cache_tip));
		assertEquals(0, Utils.getDirSize(cache));
	}

	@Test
	public void loggedOutAsksLogin() {
		// No loggedIn call here, so the prefs hold no login and the page shows the logged-out
		// text.
		ActivityController<MainActivity> main = mine();
		MainActivity a = main.get();
		assertEquals("未登录", text(a, R.id.tv_personal_describe));
		a.findViewById(R.id.iv_line01).performClick();
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
		a.findViewById(R.id.rl_pay).performClick();
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
		// a login on another screen shows when the page returns
		loggedIn();
		// pause then resume runs the page's onResume again, which is where it picks up the prefs
		// written just before.
		main.pause().resume();
		assertEquals("明明", text(a, R.id.tv_personal_describe));
		a.findViewById(R.id.iv_line01).performClick();
		assertEquals(PersonalInfoActivity.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void personalInfoChangesNicknameAndAvatarAndMineShowsThem() throws Exception {
		loggedIn();
		ActivityController<MainActivity> main = mine();
		// main stays alive in the background, so resuming it later shows what this screen changed.
		PersonalInfoActivity p = open(PersonalInfoActivity.class);
		((TextView) p.findViewById(R.id.et_nickname)).setText("小明");
		click(p, R.id.btn_save_nickname);
		assertEquals("小明", merchant().get("nickname").getAsString());
		// A saved nickname lands both on the server's merchant and in the local prefs.
		assertEquals("小明", prefs().getString("nickname", ""));

		Uri uri = Uri.parse("content://media/external/images/media/7");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// The content resolver now serves the PNG bytes of an 8x8 bitmap for this uri, acting as
		// the picked image.
		shadowOf(p.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		click(p, R.id.rl_avatar);
		// The avatar row starts a picker; receiveResult answers it with RESULT_OK and the uri as
		// data, as if the user had chosen that image.
		shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
		settle();
		String url = merchant().get("imageurl").getAsString();
		// start() is used for its return value, the server's base URL, which the uploaded avatar's
		// URL must begin with.
		assertTrue(url.startsWith(StandInServer.start() + "/img/avatar1_"));
		assertEquals(url, prefs().getString("imageurl", ""));
		// 666 is the flag the upload leaves in the prefs; Mine's resume below brings both it and
		// isNewName back to 0.
		assertEquals(666, prefs().getInt("change", 0));

		main.pause().resume();
		assertEquals("小明", text(main.get(), R.id.tv_personal_describe));
		assertEquals(0, prefs().getInt("isNewName", -1));
		assertEquals(0, prefs().getInt("change", -1));

		((TextView) p.findViewById(R.id.et_nickname)).setText(" ");
		// A nickname of one space is refused, so blank input is checked after trimming.
		click(p, R.id.btn_save_nickname);
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bindingPhoneChangesTheLoginPhone() {
		loggedIn();
		PersonalInfoActivity p = open(PersonalInfoActivity.class);
		p.findViewById(R.id.rl_phone).performClick();
		assertEquals(BindingPhoneActivity.class.getName(), next(p).getComponent().getClassName());
		BindingPhoneActivity b = open(BindingPhoneActivity.class);
		// The live smsCodes object, so codes the server issues after this line can still be read
		// from it.
		JsonObject codes = StandInServer.state().getAsJsonObject("smsCodes");
		// iv_time asks for a code to the current phone; iv_time01 below asks for one to the new
		// number typed into again_bind.
		click(b, R.id.iv_time);
		((TextView) b.findViewById(R.id.et_verify_old)).setText(codes.get("13800138000").getAsString());
		((TextView) b.findViewById(R.id.again_bind)).setText("13900139000");
		click(b, R.id.iv_time01);
		// a second code for the new number leaves the old number's code valid
		click(b, R.id.iv_time01);
		((TextView) b.findViewById(R.id.et_verify_new)).setText("0");
		click(b, R.id.iv_save);
		// The toast begins with the wrong code "0" as entered, and the merchant's phone stays
		// unchanged.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("0您的验证码输入有误"));
		assertEquals("13800138000", merchant().get("Phone").getAsString());
		((TextView) b.findViewById(R.id.et_verify_new)).setText(codes.get("13900139000").getAsString());
		// With the merchants array removed the bind fails on the server; the app shows its failure
		// toast and closes the progress dialog.
		com.google.gson.JsonElement merchants = StandInServer.state().remove("merchants");
		click(b, R.id.iv_save);
		assertEquals("绑定手机号失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		StandInServer.state().add("merchants", merchants);
		JsonObject other = new JsonObject();
		other.addProperty("Phone", "13900139000");
		// Another merchant already holding the new number makes the bind refused as already
		// registered.
		StandInServer.state().getAsJsonArray("merchants").add(other);
		click(b, R.id.iv_save);
		assertEquals("手机号码13900139000已经被注册！", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		StandInServer.state().getAsJsonArray("merchants").remove(other);
		// With the other merchant removed, the same codes now bind, and a reopened
		// PersonalInfoActivity shows the new phone.
		click(b, R.id.iv_save);
		assertEquals("13900139000", merchant().get("Phone").getAsString());
		assertEquals("13900139000", text(open(PersonalInfoActivity.class), R.id.tv_phone));
	}

	@Test
	public void messagesCountListAndDelete() {
		loggedIn();
		NewsCenterActivity c = open(NewsCenterActivity.class);
		// The count and the list both show five messages from the server's data.
		assertEquals("5", text(c, R.id.tv_news_num));
		c.findViewById(R.id.rl_news_remind).performClick();
		assertEquals(NewsRemindAcitivity.class.getName(), next(c).getComponent().getClassName());

		NewsRemindAcitivity r = open(NewsRemindAcitivity.class);
		ListView list = (ListView) r.findViewById(R.id.lv_news_remind);
		assertEquals(5, list.getAdapter().getCount());
		// tv_save opens the edit dialog whose buttons choose all, cancel the choice, or delete.
		click(r, R.id.tv_save);
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.widget_tv_delete).performClick();
		assertEquals("请选择消息", ShadowToast.getTextOfLatestToast());
		// Choosing all and then cancelling leaves nothing chosen, so only the row ticked below is
		// deleted.
		d.findViewById(R.id.widget_tv_choose_all).performClick();
		d.findViewById(R.id.widget_tv_cancel_choose).performClick();
		// A fresh row built for position 1; ticking its checkbox marks that message through state
		// the adapter shares with its rows.
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.cb_d_msg).performClick();
		d.findViewById(R.id.widget_tv_delete).performClick();
		settle();
		assertEquals(4, StandInServer.state().getAsJsonArray("messages").size());
		assertEquals(4, list.getAdapter().getCount());
		assertFalse(d.isShowing());
		// After a delete the dialog closes and the button reads "编辑" again.
		assertEquals("编辑", text(r, R.id.tv_save));

		click(r, R.id.tv_save);
		ShadowDialog.getLatestDialog().findViewById(R.id.widget_tv_choose_all).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.widget_tv_delete).performClick();
		settle();
		assertEquals(0, StandInServer.state().getAsJsonArray("messages").size());
		// Once no messages are left the edit button is hidden, and a reopened screen lists none.
		assertEquals(View.GONE, r.findViewById(R.id.tv_save).getVisibility());
		assertEquals(0, ((ListView) open(NewsRemindAcitivity.class).findViewById(R.id.lv_news_remind)).getAdapter().getCount());
	}

	/** The list of page i of MyConcernActivity. */
	static ListView list(FragmentActivity a, int i) {
		// Fragments are taken in the fragment manager's order; index 0 is the services page and 1
		// the stores page in the test below.
		Fragment f = a.getSupportFragmentManager().getFragments().get(i);
		return ((PullToRefreshListView) f.getView().findViewById(R.id.lv_guanzhu)).getRefreshableView();
	}

	/** The list adapter of page i of MyConcernActivity. */
	static Adapter page(FragmentActivity a, int i) {
		// The pull-to-refresh list wraps its adapter with header rows, so unwrapping gives counts
		// and indexes of data rows only.
		return ((HeaderViewListAdapter) list(a, i).getAdapter()).getWrappedAdapter();
	}

	@Test
	public void followsShowServicesAndStoresFollowedInDetail() {
		loggedIn();
		ShopDetailAcitivity shop = open(ShopDetailAcitivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShopDetailAcitivity.class).putExtra("storeID", 3));
		// Following store 3 here and service 4 on the next line makes both show up on the follows
		// pages.
		click(shop, R.id.iv_focus);
		click(open(CustomServiceAcitivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CustomServiceAcitivity.class).putExtra("serviceid", 4)), R.id.iv_focus);
		MyConcernActivity a = open(MyConcernActivity.class);
		Adapter services = page(a, 0);
		assertEquals(2, services.getCount());
		assertEquals("开荒保洁", row(services, 0, R.id.tv_shopname));
		assertEquals("监控安装", row(services, 1, R.id.tv_shopname));
		// performItemClick positions count the list's header rows too, unlike the adapter indexes
		// row() uses.
		list(a, 0).performItemClick(null, 1, 0);
		Intent service = next(a);
		assertEquals(CustomServiceAcitivity.class.getName(), service.getComponent().getClassName());
		assertEquals(4, service.getIntExtra("serviceid", 0));
		// rbn_custom switches the pager to page 1, the followed stores.
		click(a, R.id.rbn_custom);
		assertEquals(1, ((android.support.v4.view.ViewPager) a.findViewById(R.id.vp_concern)).getCurrentItem());
		Adapter stores = page(a, 1);
		assertEquals(2, stores.getCount());
		assertEquals("洁净家政", row(stores, 0, R.id.tv_shopname));
		list(a, 1).performItemClick(null, 2, 0);
		Intent store = next(a);
		assertEquals(ShopDetailAcitivity.class.getName(), store.getComponent().getClassName());
		assertEquals(1, store.getIntExtra("storeID", 0));
	}

	@Test
	public void serviceCategories() {
		NeedServiceActivity a = open(NeedServiceActivity.class);
		assertEquals("入驻类目", text(a, R.id.tv_title));
		// iv_finish closes the screen.
		click(a, R.id.iv_finish);
		assertTrue(a.isFinishing());
	}

	@Test
	public void helpOpensPages() {
		HelpActivity a = open(HelpActivity.class);
		a.findViewById(R.id.rl_need_mode).performClick();
		// add_url is an int extra naming the page to show, 29 here.
		assertEquals(29, next(a).getIntExtra("add_url", 0));
		a.findViewById(R.id.rl_common_problem).performClick();
		Intent web = next(a);
		assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
		// The page URL is built on the local server's address, ending in the problem page's path.
		assertTrue(web.getStringExtra("adUrl").startsWith("http://127.0.0.1:"));
		assertTrue(web.getStringExtra("adUrl").endsWith("/black/problem.html"));
	}

	@Test
	public void feedback() {
		loggedIn();
		ViewFeedBackActivity a = open(ViewFeedBackActivity.class);
		click(a, R.id.btn_feedback);
		// Empty feedback is refused before any request is sent.
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) a.findViewById(R.id.et_feedback)).setText("希望多些\"师傅\"");
		click(a, R.id.btn_feedback);
		JsonObject sent = StandInServer.state().getAsJsonArray("feedback").get(0).getAsJsonObject();
		// The quotes come back unchanged, so the request carries them escaped and the server reads
		// the same text.
		assertEquals("希望多些\"师傅\"", sent.get("content").getAsString());
		// merchantId comes from the MerchantID 1 that loggedIn saved.
		assertEquals(1, sent.get("merchantId").getAsInt());
		assertTrue(a.isFinishing());
	}

	@Test
	public void aboutShowsVersionAndLawPages() {
		AboutActivity a = open(AboutActivity.class);
		// The version text comes from the app itself, not from the server's update record.
		assertEquals("版本号：V1.0", text(a, R.id.tv_version));
		a.findViewById(R.id.rl_about_law).performClick();
		assertEquals(AboutLawActivity.class.getName(), next(a).getComponent().getClassName());
		AboutLawActivity law = open(AboutLawActivity.class);
		law.findViewById(R.id.rl_aggrement05).performClick();
		Intent i = next(law);
		assertEquals(WebAgreement.class.getName(), i.getComponent().getClassName());
		assertEquals(26, i.getIntExtra("add_url", 0));
	}

	@Test
	public void paymentAccountFromMine() {
		loggedIn();
		MainActivity m = mine().get();
		m.findViewById(R.id.rl_pay).performClick();
		assertEquals(AddPayActivity.class.getName(), next(m).getComponent().getClassName());
		AddPayActivity a = open(AddPayActivity.class);
		((TextView) a.findViewById(R.id.et_commit)).setText("abc");
		click(a, R.id.iv_commit);
		// "abc" is refused as an account; the email form below is accepted, saved to server and
		// prefs, and closes the screen.
		assertEquals("请填写真实有效的账号", ShadowToast.getTextOfLatestToast());
		((TextView) a.findViewById(R.id.et_commit)).setText("pay@example.com");
		click(a, R.id.iv_commit);
		assertEquals("pay@example.com", merchant().get("cardNumber").getAsString());
		assertEquals("pay@example.com", prefs().getString("cardNumber", ""));
		assertTrue(a.isFinishing());
	}
}
