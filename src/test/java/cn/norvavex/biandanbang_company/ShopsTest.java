/*
 * Checks the store and service screens against StandInServer's JSON state: the hot-service,
 * ranking and strong-store lists, the store and service detail pages, following and hiring, paging
 * of the pull-to-refresh lists, the tab pagers, and re-creation of ServiceRankOld. Follow results
 * are read back from the first merchant's followStores and followServices arrays, so a test sees
 * both the toast and what the server stored. Before reading a row, the list helpers measure and
 * lay out the ListView at 720 by 2400; they tap rows by position and drag with synthetic touch
 * events. The dialog helpers read the top dialog's message and press its sure button.
 */
package cn.norvavex.biandanbang_company;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.norvavex.biandanbang_company.adapter.TabAdapter;
import cn.norvavex.biandanbang_company.pulllistview.PullToRefreshListView;
import cn.norvavex.biandanbang_company.ui.ServiceRankOld;
import cn.norvavex.biandanbang_company.ui.LoginActivity;
import cn.norvavex.biandanbang_company.ui.OrderActivity;
import cn.norvavex.biandanbang_company.ui.shops.CustomServiceAcitivity;
import cn.norvavex.biandanbang_company.ui.shops.HotRecommendAcitivity;
import cn.norvavex.biandanbang_company.ui.shops.ShopDetailAcitivity;
import cn.norvavex.biandanbang_company.ui.shops.ShopListAcitivity;
import cn.norvavex.biandanbang_company.ui.shops.StrengthShopAcitivity;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Stores and services: hot services, the store lists, store detail and service detail. */
public class ShopsTest extends AppTest {

	@Test
	public void hotServicesOpenTheTappedService() {
		Activity activity = open(HotRecommendAcitivity.class);
		// The PullToRefreshListView wraps the ListView that is read here.
		ListView list = list(activity, R.id.lv_all_order);
		assertEquals("空调安装", text(list, 1, R.id.tv_shopname));
		// The count minus 2 gives the three data rows; the list holds two more rows that are not
		// data, and the first data row sits at position 1.
		assertEquals(3, list.getCount() - 2);
		// Tapping position 2 must pass serviceid 2.
		tap(list, 2);
		assertEquals(2, opened(activity, CustomServiceAcitivity.class).getIntExtra("serviceid", 0));
	}

	@Test
	public void storeRankingOpensTheTappedStore() {
		Activity activity = open(ShopListAcitivity.class);
		ListView list = list(activity, R.id.lv_shop_list);
		// The ranking is not in id order: position 1 shows 巧手装修队, whose row carries storeID 4.
		assertEquals("巧手装修队", text(list, 1, R.id.tv_shopname));
		tap(list, 1);
		assertEquals(4, opened(activity, ShopDetailAcitivity.class).getIntExtra("storeID", 0));
	}

	@Test
	public void strongStoresOpenTheTappedStore() {
		Activity activity = open(StrengthShopAcitivity.class);
		ListView list = list(activity, R.id.lv_shop_order);
		// In the strong-store list, position 2 is 安居维修中心 and must open storeID 2.
		assertEquals("安居维修中心", text(list, 2, R.id.tv_campany_name));
		tap(list, 2);
		assertEquals(2, opened(activity, ShopDetailAcitivity.class).getIntExtra("storeID", 0));
	}

	@Test
	public void storeDetailFollowsUnfollowsAndHires() {
		loggedIn();
		// store(2) builds the intent that carries storeID 2.
		Activity activity = open(ShopDetailAcitivity.class, store(2));
		assertEquals("安居维修中心", shows(activity, R.id.tv_shop_name));
		// 31000 is the total money the page shows for store 2.
		assertEquals("31000", shows(activity, R.id.tv_all_money_show));
		View focus = activity.findViewById(R.id.iv_focus);
		// The same iv_focus view toggles: the first click adds 2 to followStores, and the second
		// click removes it.
		focus.performClick();
		settle();
		assertEquals("您已关注成功", ShadowToast.getTextOfLatestToast());
		assertTrue(followed("followStores", 2));
		focus.performClick();
		settle();
		assertEquals("您已取消关注", ShadowToast.getTextOfLatestToast());
		assertFalse(followed("followStores", 2));
		// Hiring asks for confirmation first; after sure(), OrderActivity must receive isShop 2
		// and WorkerId 12.
		activity.findViewById(R.id.iv_employ_service).performClick();
		sure();
		Intent intent = opened(activity, OrderActivity.class);
		assertEquals(2, intent.getIntExtra("isShop", 0));
		assertEquals(12, intent.getIntExtra("WorkerId", 0));
	}

	@Test
	public void serviceDetailFollowsAndBuys() {
		loggedIn();
		Activity activity = open(CustomServiceAcitivity.class, service(4));
		assertEquals("开荒保洁", shows(activity, R.id.tv_shop_title));
		assertEquals("新店开业前全面清洁。", shows(activity, R.id.tv_service_describe));
		activity.findViewById(R.id.iv_focus).performClick();
		settle();
		assertEquals("您已关注成功", ShadowToast.getTextOfLatestToast());
		assertTrue(followed("followServices", 4));
		activity.findViewById(R.id.iv_buy_service).performClick();
		sure();
		Intent intent = opened(activity, OrderActivity.class);
		// Buying from a service page sends isShop 3, where the store page sends 2; WorkerId 13
		// belongs to service 4.
		assertEquals(3, intent.getIntExtra("isShop", 0));
		assertEquals(13, intent.getIntExtra("WorkerId", 0));
	}

	/** The three lists page alike; the store ranking stands for them, with two more pages than the seed. */
	@Test
	public void listsRefreshLoadMoreAndStopAtTheLastPage() {
		// Adds five copies of the first store with ids 5 to 9 and SYMoney "1"; with nine stores,
		// the first load shows seven rows and one more load brings the last two.
		JsonArray stores = StandInServer.state().getAsJsonArray("stores");
		for (int id = 5; id <= 9; id++) {
			JsonObject copy = stores.get(0).getAsJsonObject().deepCopy();
			copy.addProperty("storeId", id);
			copy.addProperty("SYMoney", "1");
			stores.add(copy);
		}
		Activity activity = open(ShopListAcitivity.class);
		ListView list = list(activity, R.id.lv_shop_list);
		assertEquals(7, list.getCount() - 2);
		// Dragging up by 300 ends at the last row and loads the next page; the toast reports two
		// rows added.
		drag(list, -300);
		assertEquals("已加载2条数据", ShadowToast.getTextOfLatestToast());
		assertEquals(9, list.getCount() - 2);
		// A second load finds nothing left and reports that everything is loaded.
		drag(list, -300);
		assertEquals("数据已全部加载完成", ShadowToast.getTextOfLatestToast());
		// Raising the first store's SYMoney to 999999 before the refresh checks that the refresh
		// re-reads the server: that store must then head the ranking.
		stores.get(0).getAsJsonObject().addProperty("SYMoney", "999999");
		drag(list, 1000); // back to the top
		drag(list, 1000); // and pull
		assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
		// The refresh replaces the rows instead of appending them, so the count stays at nine.
		assertEquals(9, list.getCount() - 2);
		assertEquals("鑫达安装服务部", text(list, 1, R.id.tv_shopname));
	}

	/** Each row of a store's service tab opens its own service (not the one parsed last). */
	@Test
	public void storeServiceRowsOpenTheirOwnService() {
		// This service tab is a plain ListView with no extra rows: count 2, position 0 is the
		// first service, and it must open serviceid 1.
		Activity activity = open(ShopDetailAcitivity.class, store(1));
		ListView list = (ListView) activity.findViewById(R.id.lv_shop_list);
		assertEquals(2, list.getCount());
		assertEquals("空调安装", text(list, 0, R.id.tv_campany_name));
		tap(list, 0);
		assertEquals(1, opened(activity, CustomServiceAcitivity.class).getIntExtra("serviceid", 0));
	}

	/** Tab buttons turn their pagers: the store's judge tab, its bad-review tab, the service's judge tab. */
	@Test
	public void tabsTurnTheirPages() {
		Activity shop = open(ShopDetailAcitivity.class, store(1));
		// The store's judge button moves vp_shopdetail to page 2, the bad-review button moves the
		// nested vp_shopdetail_judge to page 2, and the service's judge button moves vp_service to
		// page 1.
		shop.findViewById(R.id.rbn_service_judge).performClick();
		settle();
		assertEquals(2, ((ViewPager) shop.findViewById(R.id.vp_shopdetail)).getCurrentItem());
		shop.findViewById(R.id.rbn_bad_judge).performClick();
		assertEquals(2, ((ViewPager) shop.findViewById(R.id.vp_shopdetail_judge)).getCurrentItem());
		Activity service = open(CustomServiceAcitivity.class, service(1));
		service.findViewById(R.id.rbn_service_judge).performClick();
		assertEquals(1, ((ViewPager) service.findViewById(R.id.vp_service)).getCurrentItem());
	}

	/** Following or hiring without a login asks for one and changes nothing on the server. */
	@Test
	public void followAndHireNeedALogin() {
		// There is no loggedIn() here, so both actions end in the login dialog.
		Activity activity = open(ShopDetailAcitivity.class, store(2));
		activity.findViewById(R.id.iv_focus).performClick();
		settle();
		assertEquals("您要登录才能关注此店铺哦~", message());
		// The checkbox stays unchecked when the follow is refused.
		assertFalse(((android.widget.CheckBox) activity.findViewById(R.id.iv_focus)).isChecked());
		sure();
		opened(activity, LoginActivity.class);
		// Hiring first shows its confirm dialog; pressing sure there brings the login dialog, and
		// a second sure opens LoginActivity.
		activity.findViewById(R.id.iv_employ_service).performClick();
		sure();
		assertEquals("您要登录才能雇佣服务商哦~", message());
		sure();
		opened(activity, LoginActivity.class);
		// The server's followStores still lacks 2.
		assertFalse(followed("followStores", 2));
	}

	/** A store or service that starts out followed: loading it sends no follow, and each toggle says what it did. */
	@Test
	public void followedDetailsLoadWithoutAFollowAndToggle() {
		loggedIn();
		// Following store 3 and service 4 first makes them the known last entries of the two
		// arrays.
		open(ShopDetailAcitivity.class, store(3)).findViewById(R.id.iv_focus).performClick();
		open(CustomServiceAcitivity.class, service(4)).findViewById(R.id.iv_focus).performClick();
		settle();
		Activity[] details = { open(ShopDetailAcitivity.class, store(1)), open(CustomServiceAcitivity.class, service(2)) };
		// Store 1 and service 2 start out followed; opening them appended nothing, because 3 and 4
		// are still last.
		assertEquals(new JsonPrimitive(3), last("followStores"));
		assertEquals(new JsonPrimitive(4), last("followServices"));
		for (Activity detail : details) {
			View focus = detail.findViewById(R.id.iv_focus);
			// Because they start out followed, the first click unfollows and the second follows
			// again.
			focus.performClick();
			settle();
			assertEquals("您已取消关注", ShadowToast.getTextOfLatestToast());
			focus.performClick();
			settle();
			assertEquals("您已关注成功", ShadowToast.getTextOfLatestToast());
		}
	}

	/** The ranking's pages come back when the system re-creates the screen, as after a rotation. */
	@Test
	public void rankPagesComeBackAfterRecreation() {
		// setup() runs create, start and resume, and recreate() then destroys and rebuilds the
		// activity as a configuration change would.
		ActivityController<ServiceRankOld> rank = Robolectric.buildActivity(ServiceRankOld.class).setup();
		rank.recreate();
		// The first restored fragment's view is a TextView whose text must equal
		// TabAdapter.title[0].
		TextView page = (TextView) rank.get().getSupportFragmentManager().getFragments().get(0).getView();
		assertEquals(TabAdapter.title[0], page.getText().toString());
	}

	private static Intent store(int id) {
		return new Intent(RuntimeEnvironment.getApplication(), ShopDetailAcitivity.class).putExtra("storeID", id);
	}

	private static Intent service(int id) {
		return new Intent(RuntimeEnvironment.getApplication(), CustomServiceAcitivity.class).putExtra("serviceid", id);
	}

	/** The next started activity, checked to be of this type. */
	private static Intent opened(Activity activity, Class<?> type) {
		Intent intent = next(activity);
		// Fails the test when the next started activity is of another type.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String shows(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static com.google.gson.JsonElement last(String key) {
		// Takes the last element of the first merchant's array; an empty array throws an
		// IndexOutOfBoundsException here.
		JsonArray ids = StandInServer.state().getAsJsonArray("merchants").get(0).getAsJsonObject().getAsJsonArray(key);
		return ids.get(ids.size() - 1);
	}

	private static boolean followed(String key, int id) {
		JsonObject merchant = StandInServer.state().getAsJsonArray("merchants").get(0).getAsJsonObject();
		// Matches by JsonPrimitive equality, so the id must be stored as a number; a string "2"
		// would not match 2.
		return merchant.getAsJsonArray(key).contains(new JsonPrimitive(id));
	}

	private static ListView list(Activity activity, int id) {
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	/** The text a row (list position) shows, after the list lays out its rows. */
	private static String text(ListView list, int position, int id) {
		// Measuring and laying out make the list create its child views; a height of 2400 leaves
		// room for the rows being read.
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 2400);
		// getChildAt counts only the rows on screen, so the child index is the position minus the
		// first visible position.
		return ((TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id)).getText().toString();
	}

	private static void tap(ListView list, int position) {
		// The position is a list position, numbered as in text().
		list.performItemClick(list.getChildAt(position), position, 0);
	}

	/** A finger drag on the list: down (dy &gt; 0) pulls to refresh, up (dy &lt; 0) ends at the last row. */
	private static void drag(ListView list, int dy) {
		// All events share the down time t, and moves are 20 ms apart, each adding a tenth of dy:
		// for dy -300, y goes 370, 340 … 100, and the up event comes at t + 220 and y 400 + dy.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, 400 + dy * i / 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
		// settle() lets the refresh or load finish before the caller reads the toast or the count.
		settle();
	}

	private static String message() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.widget_tv_message)).getText().toString();
	}

	/** Taps the sure button of the dialog on top. */
	private static void sure() {
		// settle() follows the click so the activity or dialog that the button leads to is in
		// place for the next check.
		ShadowDialog.getLatestDialog().findViewById(R.id.widget_btn_sure).performClick();
		settle();
	}
}
