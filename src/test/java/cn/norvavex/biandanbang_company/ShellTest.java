/*
 * Drives the app's entry screens under Robolectric against the JSON state held by StandInServer:
 * the guide pager, MainActivity's bottom tabs and their fragments, the publish button's login
 * gate, the back-key warning, the update check and download, the home banner and the home links.
 * Tests change StandInServer.state() before opening an activity, so the screen reads the changed
 * data when it loads. main() sets the offered version so that no update dialog appears, while the
 * update test opens MainActivity without that step. The helpers tab, text and click read or drive
 * views, and tab calls settle() so the fragment swap is done before the fragment is looked up.
 */
package cn.norvavex.biandanbang_company;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.norvavex.biandanbang_company.app.FindFragment;
import cn.norvavex.biandanbang_company.app.HomeFragment;
import cn.norvavex.biandanbang_company.app.MainActivity;
import cn.norvavex.biandanbang_company.app.MineFragment;
import cn.norvavex.biandanbang_company.app.OrderFragment;
import cn.norvavex.biandanbang_company.service.DownloadService;
import cn.norvavex.biandanbang_company.ui.GuideActivity;
import cn.norvavex.biandanbang_company.ui.LoginActivity;
import cn.norvavex.biandanbang_company.ui.OrderActivity;
import cn.norvavex.biandanbang_company.ui.UpdateActivity;
import cn.norvavex.biandanbang_company.ui.shops.CustomServiceAcitivity;
import cn.norvavex.biandanbang_company.ui.shops.HotRecommendAcitivity;
import cn.norvavex.biandanbang_company.ui.shops.ShopDetailAcitivity;
import cn.norvavex.biandanbang_company.ui.shops.ShopListAcitivity;
import cn.norvavex.biandanbang_company.ui.shops.StrengthShopAcitivity;
import cn.norvavex.biandanbang_company.ui.webview.WebAgreement;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: guide, main tabs, update check; the home and find tabs. */
public class ShellTest extends AppTest {

	/** MainActivity with no update offered. */
	private static MainActivity main() {
		// Setting versionnum to "1.0" keeps the update offer away; the update test skips this step
		// and gets an offer of V1.1.
		StandInServer.state().getAsJsonObject("update").addProperty("versionnum", "1.0");
		return open(MainActivity.class);
	}

	/**
	 * Clicks the index-th child of rg_main, lets the fragment transaction run through settle(),
	 * then returns whatever fragment sits in fl_fragment_container; callers cast the result, so a
	 * wrong index fails with a ClassCastException.
	 */
	private static Object tab(MainActivity main, int index) {
		((RadioGroup) main.findViewById(R.id.rg_main)).getChildAt(index).performClick();
		settle();
		return main.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
	}

	/** Every text the view shows, its children's included. */
	private static String text(View view) {
		// A TextView ends the recursion with its text plus a "|" separator, so an expected string
		// such as "空调安装|¥200/起" matches neighbouring views in tree order.
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "|";
		}
		StringBuilder all = new StringBuilder();
		// The instanceof check sits in the loop condition, so a plain View that is neither a
		// TextView nor a ViewGroup yields an empty string.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(text(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}

	private static void click(AdapterView<?> list, int position) {
		// The same number is used as the child index and as the adapter position, so the rows must
		// be laid out and the list must not be scrolled.
		list.performItemClick(list.getChildAt(position), position, 0);
	}

	@Test
	public void guideLeadsToMainOnceThenIsSkipped() {
		GuideActivity guide = open(GuideActivity.class);
		View go = guide.findViewById(R.id.btn_guide);
		// The go button stays hidden until the pager reaches page index 2.
		assertEquals(View.GONE, go.getVisibility());
		((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
		assertEquals(View.VISIBLE, go.getVisibility());
		go.performClick();
		assertEquals(MainActivity.class.getName(), next(guide).getComponent().getClassName());
		// The default of true in getBoolean means that a missing first_run key would also fail
		// this check; only a stored false passes.
		assertFalse(prefs().getBoolean("first_run", true));

		// With first_run already false, a second launch goes straight to MainActivity and finishes
		// the guide.
		GuideActivity again = open(GuideActivity.class);
		assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	@Test
	public void tabsShowTheirFragmentsFilledFromTheServer() {
		loggedIn();
		MainActivity main = main();
		// Because main() offered no newer version, the latest dialog is not showing and nothing
		// covers the tabs.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Object home = main.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
		assertTrue(home instanceof HomeFragment);
		String shown = text(((HomeFragment) home).getView());
		// The message argument puts the whole flattened text into the failure report.
		assertTrue(shown, shown.contains("空调安装|¥200/起") && shown.contains("鑫达安装服务部|南山区|128笔|1.2km"));

		FindFragment find = (FindFragment) tab(main, 1);
		assertTrue(text(find.getView()).contains("李师傅|办公室空调安装|师傅名字：鑫达安装服务部|成交价|¥ 2800"));
		OrderFragment order = (OrderFragment) tab(main, 3);
		assertTrue(text(order.getView()).contains("2017030002"));
		MineFragment mine = (MineFragment) tab(main, 4);
		assertTrue(text(mine.getView()).contains("明明"));
		// Reference equality: going back to tab 0 returns the same HomeFragment instance, not a
		// new one.
		assertTrue(tab(main, 0) == home);
	}

	@Test
	public void publishNeedsLogin() {
		MainActivity main = main();
		// Without loggedIn(), the publish button shows a dialog instead of opening a screen.
		main.findViewById(R.id.rb_real_xq).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您要登录才能发布需求", ((TextView) dialog.findViewById(R.id.widget_tv_message)).getText());
		dialog.findViewById(R.id.widget_btn_sure).performClick();
		assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());

		// A fresh MainActivity is opened after loggedIn(), and the same button now starts
		// OrderActivity.
		loggedIn();
		main = main();
		main.findViewById(R.id.rb_real_xq).performClick();
		assertEquals(OrderActivity.class.getName(), next(main).getComponent().getClassName());
	}

	@Test
	public void backOnceOnlyWarns() {
		MainActivity main = main();
		// One back press only shows a toast; isFinishing() staying false shows that the screen did
		// not close.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void newerVersionIsDownloadedByUpdateActivity() {
		// Opened without main(), so the server's version stays newer and the update dialog
		// appears.
		open(MainActivity.class);
		Dialog dialog = ShadowAlertDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.dialog_tishi_text)).getText().toString().startsWith("发现一个新版本V1.1"));
		dialog.findViewById(R.id.dialog_delete_game_sure).performClick();
		// Confirming starts DownloadService, not an activity; the test builds that service from
		// the recorded intent and calls onStartCommand with flags 0 and startId 1, and the service
		// then starts UpdateActivity with version 1.1.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
		Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
		assertEquals("1.1", update.getStringExtra("version"));

		// Given that intent, UpdateActivity starts an install intent with the APK MIME type and
		// finishes itself.
		UpdateActivity activity = open(UpdateActivity.class, update);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void failedDownloadOffersRetry() {
		// The url points at /apk/none.apk on the started server; the download is expected to fail,
		// the label to say so, the retry button to show and no install activity to start.
		Intent intent = new Intent().putExtra("url", StandInServer.start() + "/apk/none.apk").putExtra("version", "1.1");
		UpdateActivity activity = open(UpdateActivity.class, intent);
		assertEquals("下载失败", ((TextView) activity.findViewById(R.id.tv_down_progress)).getText());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_re_download).getVisibility());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** Several pictures: one dot each, the page's dot lit, a roll every 9 s; one picture: no dot, no roll. */
	@Test
	public void bannerRollsOnlyWithSeveralPictures() {
		// The pager and the dot row ll_points are found through the root view of a fresh
		// MainActivity.
		ViewPager pager = (ViewPager) main().findViewById(R.id.vp);
		ViewGroup dots = (ViewGroup) pager.getRootView().findViewById(R.id.ll_points);
		// There is one dot per seeded banner, and only the current page's dot is enabled.
		assertEquals(3, dots.getChildCount());
		assertTrue(dots.getChildAt(0).isEnabled() && !dots.getChildAt(1).isEnabled());
		// Advancing the main looper by 9 seconds turns the pager one page, so the lit dot moves
		// from 0 to 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertTrue(dots.getChildAt(1).isEnabled() && !dots.getChildAt(0).isEnabled());

		// Replaces the banners array with one that holds only its first element, then opens a new
		// MainActivity that loads it.
		JsonArray one = new JsonArray();
		one.add(StandInServer.state().getAsJsonArray("banners").get(0));
		StandInServer.state().add("banners", one);
		pager = (ViewPager) main().findViewById(R.id.vp);
		// After the same 9 seconds there are no dots, one page and still page 0, so nothing
		// rolled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals(0, ((ViewGroup) pager.getRootView().findViewById(R.id.ll_points)).getChildCount());
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void homeLinksOpenTheirScreens() {
		MainActivity main = main();
		// The home fragment's views are reached through the slideshow's root view inside
		// MainActivity.
		View home = main.findViewById(R.id.slideshowView).getRootView();
		home.findViewById(R.id.slideshowView).performClick();
		Intent web = next(main);
		assertEquals(WebAgreement.class.getName(), web.getComponent().getClassName());
		// A banner tap passes add_url 31 to WebAgreement, the id expected from the server's banner
		// data.
		assertEquals(31, web.getIntExtra("add_url", 0));
		// Grid position 1 must open serviceid 2, and shop-list position 2 must open storeID 3.
		click((AdapterView<?>) home.findViewById(R.id.home_pic_gridview), 1);
		Intent service = next(main);
		assertEquals(CustomServiceAcitivity.class.getName(), service.getComponent().getClassName());
		assertEquals(2, service.getIntExtra("serviceid", 0));
		click((AdapterView<?>) home.findViewById(R.id.lv_shop), 2);
		Intent store = next(main);
		assertEquals(ShopDetailAcitivity.class.getName(), store.getComponent().getClassName());
		assertEquals(3, store.getIntExtra("storeID", 0));
		// These are parallel arrays: ids[i] is clicked and must start opens[i]; the three service
		// icons share ShopListAcitivity.
		int[] ids = {R.id.iv_install, R.id.iv_repair, R.id.iv_clean, R.id.rl_hot_more, R.id.rl_shop_more};
		Class<?>[] opens = {ShopListAcitivity.class, ShopListAcitivity.class, ShopListAcitivity.class,
				HotRecommendAcitivity.class, StrengthShopAcitivity.class};
		for (int i = 0; i < ids.length; i++) {
			home.findViewById(ids[i]).performClick();
			assertEquals(opens[i].getName(), next(main).getComponent().getClassName());
		}
	}
}
