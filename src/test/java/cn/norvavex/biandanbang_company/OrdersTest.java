/*
 * Drives the merchant app's order screens under Robolectric against StandInServer. Each test opens
 * a screen with the order-number extra that the screen before it would pass, then clicks through
 * it. It then checks two things: the server-side order record, read through state and call, and
 * the intent the screen started, read through next(...). orderTab opens MainActivity on its order
 * tab and stores it in the shared static main, and later intent checks read that field. Tests that
 * need a session call loggedIn() first.
 */
package cn.norvavex.biandanbang_company;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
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

import java.lang.reflect.Field;

import cn.norvavex.biandanbang_company.alipay.PayDemoActivity;
import cn.norvavex.biandanbang_company.app.MainActivity;
import cn.norvavex.biandanbang_company.bean.MasterResopndListInfo;
import cn.norvavex.biandanbang_company.bean.OrderManageInfo;
import cn.norvavex.biandanbang_company.pulllistview.PullToRefreshListView;
import cn.norvavex.biandanbang_company.ui.CloseDemandAcitivity;
import cn.norvavex.biandanbang_company.ui.DisAgreeOrderAcitivity;
import cn.norvavex.biandanbang_company.ui.LoginActivity;
import cn.norvavex.biandanbang_company.ui.OrderDetailPayAcitivity;
import cn.norvavex.biandanbang_company.ui.OrderDetailRemindSureAcitivity;
import cn.norvavex.biandanbang_company.ui.OrderDetailRespondFollowAcitivity;
import cn.norvavex.biandanbang_company.ui.OrderDetailSureAcitivity;
import cn.norvavex.biandanbang_company.ui.OrderSuccessAcitivity;
import cn.norvavex.biandanbang_company.ui.PayRatioActivity;
import cn.norvavex.biandanbang_company.ui.PayTypeActivity;
import cn.norvavex.biandanbang_company.ui.RespondOrderAcitivity;
import cn.norvavex.biandanbang_company.ui.personal.AddAliPayActivity;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders, part 1: the order lists, the valuation, paying the bounty, the responses, waiting for the worker. */
public class OrdersTest extends AppTest {

	/** The screen each state code opens from the order list (api.md); "-" = a toast only. */
	private static final String ROUTES = " 2 OrderSuccess 3 OrderDetailPay 6 OrderDetailPay 7 OrderDetailRespondFollow"
			+ " 8 OrderDetailRespondFollow 9 RespondOrder 10 RespondOrder 11 RespondOrder 12 OrderDetailRemindSure"
			+ " 13 OrderDetailRemindSure 14 OrderDetailSure 15 OrderDetailSure 16 SureSignOrder 17 OrderDetailRemindWorking"
			+ " 18 OrderDetailRemindWorking 19 OrderDetailRemindWorking 21 OrderDetailCheck 22 OrderDetailCheck"
			+ " 23 OrderDetailCheck 24 Check 25 OrderDetailClear 26 Clear 27 ClearPay 28 OrderDetailJudge 29 Judge"
			+ " 30 Judge 32 OrderDetailFinish -2 - -5 - ";

	/**
	 * Each orderTab call sets this field, and the tests read it as the activity whose started
	 * intent they check. Being static, it holds whichever MainActivity was opened last.
	 */
	private static MainActivity main;

	/** MainActivity with the order tab clicked; the lists of its pages: all, in progress, finished. */
	private static ListView[] orderTab() {
		StandInServer.state().getAsJsonObject("update").addProperty("versionnum", "1.0");
		main = open(MainActivity.class);
		((RadioGroup) main.findViewById(R.id.rg_main)).getChildAt(3).performClick();
		// The fourth button of rg_main (index 3) is the order tab. settle runs before the pages
		// are looked up, so their fragments exist by then.
		settle();
		ListView[] lists = new ListView[3];
		for (int i = 0; i < 3; i++) {
			// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>".
			// Positions 0 to 2 of vp_orders give the all, in-progress and finished pages, found in
			// the container fragment's child manager.
			View page = main.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container).getChildFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.vp_orders + ":" + i).getView();
			// getRefreshableView unwraps the pull-to-refresh wrapper to the inner ListView, which
			// the adapter and item clicks work on.
			lists[i] = ((PullToRefreshListView) page.findViewById(R.id.lv_all_order)).getRefreshableView();
		}
		return lists;
	}

	/**
	 * The list's count holds one extra view before the orders and one after them, so order i sits
	 * at position i + 1.
	 */
	private static OrderManageInfo row(ListView list, int i) {
		return (OrderManageInfo) list.getItemAtPosition(i + 1);
	}

	/**
	 * The two extra views are taken off the count, so an empty list gives 0.
	 */
	private static int rows(ListView list) {
		return list.getCount() - 2;
	}

	/** Scrolls to the end of the list, which loads the next page. */
	private static void loadMore(ListView list) {
		// Selecting count - 2 brings the last order row into view. No real scroll happens, so the
		// idle scroll state is sent to the shadow's scroll listener by hand, and that callback
		// asks for the next page.
		list.setSelection(list.getCount() - 2);
		settle();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		settle();
	}

	/** Opens a screen with string extras (key, value, ...), as the screen before it does. */
	private static <T extends Activity> T screen(Class<T> type, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		// Extras must come in key, value pairs; a trailing key with no value makes extras[i + 1]
		// run past the end.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return open(type, intent);
	}

	private static int state(String order) {
		return StandInServer.order(order).get("OrderStateCode").getAsInt();
	}

	private static JsonObject call(String order, String name) {
		// Gives the logged entry for one request name, or null if that request was never made, as
		// waitingScreensSayWhatIsMissing relies on.
		return StandInServer.order(order).getAsJsonObject("log").getAsJsonObject(name);
	}

	private static void assertNext(Activity from, Class<?> type, String extra, String value) {
		// A null value asserts that the extra is absent, as the login check does with the unused
		// key "x".
		Intent next = next(from);
		assertEquals(type.getName(), next.getComponent().getClassName());
		assertEquals(value, next.getStringExtra(extra));
	}

	/** The tab lists the merchant's orders by type, loads more at the end, refreshes when pulled. */
	@Test
	public void orderListsShowTheMerchantsOrdersByType() {
		loggedIn();
		ListView[] lists = orderTab();
		ListView all = lists[0];
		// The first page holds 7 orders.
		assertEquals(7, rows(all));
		assertEquals("2017030002", row(all, 0).getOrderNum());
		// Adapter position 1 is the first order, because position 0 is the extra view before the
		// rows.
		assertEquals("订单生成", ((TextView) all.getAdapter().getView(1, null, all).findViewById(R.id.tv_order_state)).getText());
		assertEquals("2017030032", row(lists[2], 0).getOrderNum());
		// Requiring a code strictly between 0 and 32 keeps the negative codes and 32 off the
		// in-progress tab.
		for (int i = 0; i < rows(lists[1]); i++) {
			int code = Integer.parseInt(row(lists[1], i).getOrderStateCode());
			assertTrue(code > 0 && code < 32);
		}

		// The server is changed first, so only a refresh can make the first row show state 3.
		StandInServer.order("2017030002").addProperty("OrderStateCode", 3);
		long t = android.os.SystemClock.uptimeMillis();
		// Down at y 10, a move 790 pixels lower and an up form the pull gesture; all three events
		// share one timestamp.
		all.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		all.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 800, 0));
		all.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 800, 0));
		settle();
		assertEquals("3", row(all, 0).getOrderStateCode());
		loadMore(all);
		// The second page adds 7 more, so the eighth row (index 7) is the first order of page two.
		assertEquals(14, rows(all));
		assertEquals("2017030011", row(all, 7).getOrderNum());

		// Position 1 is the first order, now at state 3, which ROUTES sends to OrderDetailPay.
		all.performItemClick(null, 1, 0);
		assertNext(main, OrderDetailPayAcitivity.class, "ordersNumManage", "2017030002");
	}

	/** Each row opens the screen of its state code with ordersNumManage; the in-progress tab routes by state text. */
	@Test
	public void orderRowsOpenTheScreenOfTheirStateCode() {
		loggedIn();
		ListView[] lists = orderTab();
		ListView all = lists[0];
		for (int page = 2; page <= 5; page++) {
			loadMore(all);
		}
		// ROUTES also lists 29 codes, one per row checked below.
		assertEquals(29, rows(all));
		for (int i = 0; i < 29; i++) {
			String code = row(all, i).getOrderStateCode();
			// Looks the code up in ROUTES. For "7", splitting on " 7 " leaves
			// "OrderDetailRespondFollow 8 ..." as the second part, and its first word is the
			// screen. The leading and trailing spaces of ROUTES let the first and last codes match
			// too. The spaces around the code keep "2" from matching inside "12" or "-2".
			String screen = ROUTES.split(" " + code + " ")[1].split(" ")[0];
			all.performItemClick(null, i + 1, 0);
			Intent next = next(main);
			if (screen.equals("-")) {
				// Codes -2 and -5 start nothing and only toast, with a different text for each.
				assertNull(code, next);
				assertEquals(code.equals("-2") ? "您已关闭需求" : "师傅已经放弃了您的订单", ShadowToast.getTextOfLatestToast());
			} else {
				// The pattern takes the screen name followed by A and lower-case letters, so both
				// spellings match. For example, OrderDetailPay matches ...OrderDetailPayAcitivity.
				assertTrue(code + " " + next.getComponent(), next.getComponent().getClassName().matches(".*\\." + screen + "A[a-z]*"));
				assertEquals(row(all, i).getOrderNum(), next.getStringExtra("ordersNumManage"));
			}
		}
		ListView having = lists[1];
		for (int i = 0; i < 2; i++) {
			having.performItemClick(null, i + 1, 0);
			assertTrue(next(main).getComponent().getClassName().endsWith(i == 0 ? "OrderSuccessAcitivity" : "OrderDetailPayAcitivity"));
		}
	}

	/** Logged out, the lists are covered by the "not logged in" overlay, which leads to Login. */
	@Test
	public void loggedOutOrderTabLeadsToLogin() {
		ListView[] lists = orderTab();
		// Without a session no orders load, so the all list has no rows.
		assertEquals(0, rows(lists[0]));
		// The overlay is the third child (index 2) of the list's grandparent.
		View overlay = ((android.view.ViewGroup) lists[0].getParent().getParent()).getChildAt(2);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		overlay.performClick();
		assertNext(main, LoginActivity.class, "x", null);
	}

	/** Agreeing (or, after the disagree form, insisting) sets the order to 3 and opens the pay screen. */
	@Test
	public void valuationAgreedOrDisagreedLeadsToPay() {
		loggedIn();
		OrderSuccessAcitivity success = screen(OrderSuccessAcitivity.class, "ordersNumManage", "2017030002");
		assertEquals("2700.0元", ((TextView) success.findViewById(R.id.tv_gujia_number)).getText().toString());
		// The disagree form gets the order number under to_Disagree rather than ordersNumManage.
		click(success, R.id.iv_disagree);
		Intent form = next(success);
		assertEquals("2017030002", form.getStringExtra("to_Disagree"));
		DisAgreeOrderAcitivity disagree = open(DisAgreeOrderAcitivity.class, form);
		// A reason is chosen first, because the form refuses to commit with none, as
		// reasonFormsRefuseIncompleteInput shows.
		click(disagree, R.id.rl_choice01);
		click(disagree, R.id.iv_noagree_commit);
		// Even after disagreeing, the order moves to 3, the state that ROUTES sends to the pay
		// screen.
		assertEquals(3, state("2017030002"));
		assertNext(disagree, OrderDetailPayAcitivity.class, "to_DetailPay", "2017030002");

		// success is still open behind the form, so agreeing is tried on the same order. The
		// EditOrderState log then counts 2 calls, one per path.
		click(success, R.id.iv_agree);
		assertEquals(2, call("2017030002", "EditOrderState").get("times").getAsInt());
		assertNext(success, OrderDetailPayAcitivity.class, "to_DetailPay", "2017030002");
	}

	/** The bounty with no prepayment: BountyPayment, then ConfirmPayment isPayment 0, then the responses screen. */
	@Test
	public void bountyWithoutPrepaymentLeadsToResponses() {
		loggedIn();
		OrderDetailPayAcitivity pay = screen(OrderDetailPayAcitivity.class, "ordersNumManage", "2017030003");
		assertEquals("前台灯具安装", ((TextView) pay.findViewById(R.id.tv_demind_title)).getText().toString());
		// iv_tuoguan moves the order to 6 and hands its budget on as orderBudget. The ratio screen
		// works out prepaid amounts from it, such as 30% of 1500 = 450.0 in the next test.
		click(pay, R.id.iv_tuoguan);
		assertEquals(6, state("2017030003"));
		Intent next = next(pay);
		assertEquals("800", next.getStringExtra("orderBudget"));
		PayRatioActivity ratio = open(PayRatioActivity.class, next);
		// With no ratio chosen, the screen shows 暂不预付. Committing that skips payment altogether:
		// state 7 and isPayment 0, with no Alipay step.
		assertEquals("暂不预付", ((TextView) ratio.findViewById(R.id.tv_percenr_show)).getText().toString());
		click(ratio, R.id.iv_commit);
		assertEquals(7, state("2017030003"));
		assertEquals(0, call("2017030003", "ConfirmPayment").get("isPayment").getAsInt());
		assertNext(ratio, OrderDetailRespondFollowAcitivity.class, "to_RespondFollow", "2017030003");
	}

	/** A prepaid ratio with no card asks for one; the unpaid Alipay answer leaves the order unpaid, a paid one confirms it. */
	@Test
	public void prepaymentNeedsACardAndAPaidAnswer() throws Exception {
		loggedIn();
		// Budget 1500 is chosen so that the 30% ratio gives a price of 450.0.
		PayRatioActivity ratio = screen(PayRatioActivity.class, "to_PayReward", "2017030006", "orderBudget", "1500");
		click(ratio, R.id.rbt_30);
		click(ratio, R.id.iv_commit);
		// No card is stored yet, so committing shows a dialog, and its sure button leads to
		// AddAliPayActivity.
		ShadowDialog.getLatestDialog().findViewById(R.id.widget_btn_sure).performClick();
		AddAliPayActivity card = open(AddAliPayActivity.class, next(ratio));
		((EditText) card.findViewById(R.id.et_commit)).setText("pay@example.com");
		click(card, R.id.iv_commit);
		assertEquals("pay@example.com", prefs().getString("cardNumber", ""));

		// With the card stored, the same commit goes on to the pay type screen.
		click(ratio, R.id.iv_commit);
		Intent next = next(ratio);
		assertEquals("30%", next.getStringExtra("payPercent"));
		// A controller is used so the test can pause PayTypeActivity while the Alipay screen runs
		// and resume it afterwards, which is when the result is acted on.
		ActivityController<PayTypeActivity> type = Robolectric.buildActivity(PayTypeActivity.class, next).setup();
		click(type.get(), R.id.rl_pay);
		Intent alipay = next(type.get());
		assertEquals("450.0", alipay.getStringExtra("price"));
		// This first answer is not a paid one: on resume the screen toasts that payment is needed,
		// and the order stays at 6.
		type.pause();
		open(PayDemoActivity.class, alipay);
		type.resume();
		settle();
		assertEquals("你要完成支付后才会有师傅接单哦", ShadowToast.getTextOfLatestToast());
		assertEquals(6, state("2017030006"));

		// PayTask.resultStatus is a static field of the Alipay SDK class, reached by reflection.
		// With "9000" set, PayDemoActivity stores 9000 under pay_if, and the resume then confirms
		// the payment.
		Field status = Class.forName("com.alipay.sdk.app.PayTask").getDeclaredField("resultStatus");
		status.setAccessible(true);
		status.set(null, "9000");
		try {
			type.pause();
			open(PayDemoActivity.class, alipay);
			assertEquals(9000, prefs().getInt("pay_if", 0));
			type.resume();
			settle();
		} finally {
			// Runs even if an assertion fails, because the static value would otherwise carry into
			// other tests.
			status.set(null, "6001");
		}
		assertEquals(7, state("2017030006"));
		// ConfirmPayment carries the prepaid amount, 1500 × 30% = 450.0, as TotalBugget.
		assertEquals("450.0", call("2017030006", "ConfirmPayment").get("TotalBugget").getAsString());
		assertNext(type.get(), OrderDetailRespondFollowAcitivity.class, "to_RespondFollow", "2017030006");
	}

	/** Closing the demand sends CloseOrder with the chosen reasons and closes the order's screen; the order then shows as closed. */
	@Test
	public void closedDemandShowsAsClosed() {
		loggedIn();
		// A controller is used so the pay screen can be paused while the close form is in front
		// and resumed afterwards.
		ActivityController<OrderDetailPayAcitivity> pay = Robolectric.buildActivity(OrderDetailPayAcitivity.class,
				new Intent().putExtra("ordersNumManage", "2017030003")).setup();
		click(pay.get(), R.id.iv_bottom_close);
		// The close button only opens the form; the pay screen stays open until the order is
		// really closed.
		assertFalse(pay.get().isFinishing());
		pay.pause();
		CloseDemandAcitivity close = open(CloseDemandAcitivity.class, next(pay.get()));
		click(close, R.id.rl_choice01);
		click(close, R.id.rl_choice05);
		((TextView) close.findViewById(R.id.et_other_describe)).setText("不需要了");
		click(close, R.id.iv_sure_close);
		assertEquals(-2, state("2017030003"));
		// Reasons are sent in the order chosen, each as DicCode and CodeType. For choice 5, the
		// CodeType is the text typed into et_other_describe.
		assertEquals("[{\"DicCode\":\"1\",\"CodeType\":\"报价太低\"},{\"DicCode\":\"5\",\"CodeType\":\"不需要了\"}]",
				call("2017030003", "CloseOrder").get("listReason").toString());
		assertTrue(close.isFinishing());
		pay.resume();
		// On resume, the pay screen of the closed order finishes itself, while that of an open
		// order (2017030006) does not.
		assertTrue(pay.get().isFinishing());
		assertFalse(screen(OrderDetailPayAcitivity.class, "ordersNumManage", "2017030006").isFinishing());
		// orderTab reopens MainActivity, and the finished tab now starts with the closed order.
		ListView end = orderTab()[2];
		assertEquals("2017030003", row(end, 0).getOrderNum());
		assertEquals("已关闭", row(end, 0).getOrderState());
	}

	/** The reason forms refuse to go on without a reason, or without the detail a chosen reason needs. */
	@Test
	public void reasonFormsRefuseIncompleteInput() {
		// There is no loggedIn here, since every refusal happens before any request; both orders
		// keep their states 2 and 3.
		DisAgreeOrderAcitivity disagree = screen(DisAgreeOrderAcitivity.class, "to_Disagree", "2017030002");
		click(disagree, R.id.iv_noagree_commit);
		assertEquals("请勾选您不同意系统报价的理由", ShadowToast.getTextOfLatestToast());
		// After checkbox06 the form wants an intended ratio; once one is picked and checkbox04 is
		// ticked, it wants an intended price.
		click(disagree, R.id.checkbox06);
		click(disagree, R.id.iv_noagree_commit);
		assertEquals("请选择您的意向比例", ShadowToast.getTextOfLatestToast());
		click(disagree, R.id.rbtn_percent01);
		click(disagree, R.id.checkbox04);
		click(disagree, R.id.iv_noagree_commit);
		assertEquals("请填写您的意向价格", ShadowToast.getTextOfLatestToast());
		CloseDemandAcitivity close = screen(CloseDemandAcitivity.class, "to_close", "2017030003");
		click(close, R.id.iv_sure_close);
		assertEquals("请勾选您关闭需求的理由", ShadowToast.getTextOfLatestToast());
		// close_checkbox05 needs the other-reason text before the form goes on.
		click(close, R.id.close_checkbox05);
		click(close, R.id.iv_sure_close);
		assertEquals("请填写您的其他原因", ShadowToast.getTextOfLatestToast());
		assertEquals(2, state("2017030002"));
		assertEquals(3, state("2017030003"));
	}

	/** Once a worker has filled the follow record, responding lists the workers; choosing one selects them. */
	@Test
	public void respondingListsWorkersAndChoosingSelectsOne() {
		loggedIn();
		OrderDetailRespondFollowAcitivity follow = screen(OrderDetailRespondFollowAcitivity.class, "to_RespondFollow", "2017030009");
		// At 9 a worker has responded and filled the follow record, so the click moves the order
		// to 10 and opens the worker list.
		click(follow, R.id.iv_respond);
		assertEquals(10, state("2017030009"));
		RespondOrderAcitivity respond = open(RespondOrderAcitivity.class, next(follow));
		ListView workers = (ListView) respond.findViewById(R.id.lv_follow_list);
		// This list has no extra views, unlike the order lists, so position 1 is the second
		// worker.
		assertEquals(2, workers.getCount());
		View second = workers.getAdapter().getView(1, null, workers);
		assertEquals("王师傅", ((TextView) second.findViewById(R.id.tv_master_name)).getText().toString());
		// Choosing asks for confirmation, and only the dialog's sure button sends the choice.
		second.findViewById(R.id.iv_choice).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.widget_btn_sure).performClick();
		settle();
		assertEquals(12, state("2017030009"));
		// The server stores the chosen worker's id, 12, and the order moves to 12, which ROUTES
		// sends to OrderDetailRemindSure.
		assertEquals(12, StandInServer.order("2017030009").get("WorkerId").getAsInt());
		assertNext(respond, OrderDetailRemindSureAcitivity.class, "to_watting_sure", "2017030009");
	}

	/** Each responding worker is listed once, however many follow records they have; one without a record has nothing to look at; a choice the server refuses or fails keeps the list. */
	@Test
	public void workersAreListedOnceEach() {
		// The server keeps the order's responders under w.
		JsonArray responders = StandInServer.order("2017030010").getAsJsonObject("w").getAsJsonArray("responders");
		JsonArray follows = responders.get(0).getAsJsonObject().getAsJsonArray("ListFollow");
		// The first responder gets a second, copied follow record, and the second responder loses
		// all of its records.
		follows.add(follows.get(0).deepCopy());
		responders.get(1).getAsJsonObject().add("ListFollow", new JsonArray());
		RespondOrderAcitivity respond = screen(RespondOrderAcitivity.class, "ordersNumManage", "2017030010");
		ListView workers = (ListView) respond.findViewById(R.id.lv_follow_list);
		// The copied record adds no row.
		assertEquals(2, workers.getCount());
		assertEquals("王师傅", ((MasterResopndListInfo) workers.getItemAtPosition(1)).getRealName());
		workers.getAdapter().getView(1, null, workers).findViewById(R.id.iv_look).performClick();
		// Removing that responder on the server makes it refuse the choice made next; the list
		// keeps its 2 rows and the screen stays open.
		responders.remove(1);
		workers.getAdapter().getView(1, null, workers).findViewById(R.id.iv_choice).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.widget_btn_sure).performClick();
		settle();
		assertEquals(2, workers.getAdapter().getCount());
		assertFalse(respond.isFinishing());
		// Replacing w with a plain 0 leaves no responder data, so the next choice fails with a
		// toast.
		StandInServer.order("2017030010").add("w", new JsonPrimitive(0));
		workers.getAdapter().getView(0, null, workers).findViewById(R.id.iv_choice).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.widget_btn_sure).performClick();
		settle();
		assertEquals("选择师傅失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertEquals(2, workers.getAdapter().getCount());
		click(respond, R.id.rl_back_new);
	}

	/** Before the worker confirms, the button reminds them; once confirmed, it opens the confirmation. */
	@Test
	public void waitingForTheWorkerRemindsThenConfirms() {
		loggedIn();
		OrderDetailRemindSureAcitivity remind = screen(OrderDetailRemindSureAcitivity.class, "to_watting_sure", "2017030012");
		// At 12 the worker has not confirmed, so the click only reminds: it logs
		// RemindWorkerConfirm with the merchant's user id 1 and opens nothing.
		click(remind, R.id.iv_remind_sure);
		assertEquals("已经成功提醒师傅", ShadowToast.getTextOfLatestToast());
		assertEquals(1, call("2017030012", "RemindWorkerConfirm").get("orderUserID").getAsInt());
		assertNull(next(remind));
		// At 14 the same button opens the confirmation screen instead.
		StandInServer.order("2017030012").addProperty("OrderStateCode", 14);
		click(remind, R.id.iv_remind_sure);
		assertNext(remind, OrderDetailSureAcitivity.class, "to_sure_order", "2017030012");
	}

	/** The waiting screens tell why they can't go on: no response yet, no follow record yet, no worker chosen. */
	@Test
	public void waitingScreensSayWhatIsMissing() {
		loggedIn();
		OrderDetailRespondFollowAcitivity follow = screen(OrderDetailRespondFollowAcitivity.class, "ordersNumManage", "2017030007");
		// At 7 no worker has responded; at 8 one has, but the follow record is missing. Neither
		// click changes the state.
		click(follow, R.id.iv_respond);
		assertEquals("请等待师傅响应", ShadowToast.getTextOfLatestToast());
		StandInServer.order("2017030007").addProperty("OrderStateCode", 8);
		click(follow, R.id.iv_respond);
		assertEquals("请等待师傅填写跟单记录", ShadowToast.getTextOfLatestToast());
		assertEquals(8, state("2017030007"));
		OrderDetailRemindSureAcitivity remind = screen(OrderDetailRemindSureAcitivity.class, "ordersNumManage", "2017030011");
		// For 2017030011 the screen toasts and never calls RemindWorkerConfirm.
		click(remind, R.id.iv_remind_sure);
		assertEquals("该师傅未中标", ShadowToast.getTextOfLatestToast());
		assertNull(call("2017030011", "RemindWorkerConfirm"));
	}
}
