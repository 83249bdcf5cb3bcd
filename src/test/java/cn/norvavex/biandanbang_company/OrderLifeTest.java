/*
 * Walks orders through their later stages (confirm, sign, remind the worker, check, settle, pay
 * and rate) by opening each screen as the order list would, pressing its main button, and then
 * checking the order's OrderStateCode and the request log StandInServer keeps on the order. follow
 * opens whatever screen the previous one started, reusing that intent with its extras, so tests
 * chain screens the way the app does. sent and state read straight from the server's order JSON.
 * Some tests break the server's data on purpose to check that a screen closes its progress dialog
 * and shows an error toast.
 */
package cn.norvavex.biandanbang_company;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import cn.norvavex.biandanbang_company.ui.CheckAcitivity;
import cn.norvavex.biandanbang_company.ui.ClearAcitivity;
import cn.norvavex.biandanbang_company.ui.ClearPayAcitivity;
import cn.norvavex.biandanbang_company.ui.CostDetailActivity;
import cn.norvavex.biandanbang_company.ui.JudgeAcitivity;
import cn.norvavex.biandanbang_company.ui.OrderDetailCheckAcitivity;
import cn.norvavex.biandanbang_company.ui.OrderDetailClearAcitivity;
import cn.norvavex.biandanbang_company.ui.OrderDetailFinishAcitivity;
import cn.norvavex.biandanbang_company.ui.OrderDetailJudgeAcitivity;
import cn.norvavex.biandanbang_company.ui.OrderDetailPayAcitivity;
import cn.norvavex.biandanbang_company.ui.OrderDetailRemindWorkingAcitivity;
import cn.norvavex.biandanbang_company.ui.OrderDetailSureAcitivity;
import cn.norvavex.biandanbang_company.ui.RespondOrderAcitivity;
import cn.norvavex.biandanbang_company.ui.SureSignOrderAcitivity;
import cn.norvavex.biandanbang_company.ui.shops.ShopDetailAcitivity;
import cn.norvavex.biandanbang_company.widget.CheckBigPhotoActivity;
import cn.norvavex.biandanbang_company.widget.DetailPhotoActivity;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Orders, part 2: confirm and sign, remind the worker, check the work, settle, rate the worker. */
public class OrderLifeTest extends AppTest {

	/** The screen as the order list opens it for the logged-in demo merchant. */
	private static <T extends Activity> T listed(Class<T> type, String num) {
		// Prefs are written before the activity is built, so the login is in place when its
		// create-time loads run.
		loggedIn();
		return open(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("ordersNumManage", num));
	}

	/** The screen the app started with this intent. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
		// The class comes from the intent's component name; the cast to T is unchecked, so a wrong
		// type at the call site fails only where the result is used.
		return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	private static void click(View view) {
		view.performClick();
		settle();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	private static String screen(Intent intent) {
		// Strips everything up to the last dot, e.g. ".ui.CheckAcitivity" or a full name both
		// become "CheckAcitivity".
		return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	private static int state(String num) {
		return StandInServer.order(num).get("OrderStateCode").getAsInt();
	}

	/** What the app last sent in this call on the order (null: never called). */
	private static JsonObject sent(String num, String call) {
		// The log object keeps one entry per call name, so a second call of the same kind replaces
		// the first.
		return StandInServer.order(num).getAsJsonObject("log").getAsJsonObject(call);
	}

	private static String record(String num) {
		// The id of the worker's record under the order's w.workRecord, which approval and rating
		// must send back.
		return StandInServer.order(num).getAsJsonObject("w").getAsJsonObject("workRecord").get("WorkRecordID").getAsString();
	}

	/** An order the server doesn't know, or one not yet confirmed, shows an empty detail; a load or payment the server fails or refuses closes the dialog and says so. */
	@Test
	public void failedLoadsCloseTheirDialog() {
		// Order "0" is unknown to the server and 2017030002 is not yet confirmed; both screens
		// open with an empty detail.
		listed(OrderDetailJudgeAcitivity.class, "0");
		listed(SureSignOrderAcitivity.class, "2017030002");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		OrderDetailPayAcitivity pay = listed(OrderDetailPayAcitivity.class, "2017030002");
		// The order is removed after the screen loaded it, so paying is refused with "订单不存在".
		StandInServer.state().getAsJsonArray("orders").remove(StandInServer.order("2017030002"));
		click(pay.findViewById(R.id.iv_tuoguan));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
		// an entry that isn't an object: the server answers 500 to each search that reaches it
		StandInServer.state().getAsJsonArray("orders").add(new JsonPrimitive(0));
		// A non-object entry in stores makes store lookups fail the same way, which the store 99
		// screen at the end relies on.
		StandInServer.state().getAsJsonArray("stores").add(new JsonPrimitive(0));
		List<Class<? extends Activity>> screens = Arrays.asList(OrderDetailPayAcitivity.class, OrderDetailSureAcitivity.class, SureSignOrderAcitivity.class,
				ClearAcitivity.class, RespondOrderAcitivity.class);
		for (Class<? extends Activity> type : screens) {
			Activity screen = listed(type, "0");
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			// The screen's name is the assertion message; RespondOrderAcitivity loads a worker
			// list, so its toast differs from the others.
			assertEquals(type.getSimpleName(), type == RespondOrderAcitivity.class ? "加载师傅列表失败，请稍后重试" : "加载订单详情失败，请稍后重试",
					ShadowToast.getTextOfLatestToast());
			if (type == OrderDetailPayAcitivity.class) {
				// Paying from a screen whose load failed also fails, closing the dialog and saying
				// so.
				click(screen.findViewById(R.id.iv_tuoguan));
				assertFalse(ShadowDialog.getLatestDialog().isShowing());
				assertEquals("支付赏金失败，请稍后重试", ShadowToast.getTextOfLatestToast());
			}
		}
		open(ShopDetailAcitivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopDetailAcitivity.class).putExtra("storeID", 99));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("加载店铺详情失败，请稍后重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void confirmAndSign() throws Exception {
		String num = "2017030014";
		OrderDetailSureAcitivity sure = listed(OrderDetailSureAcitivity.class, num);
		// Confirming moves the order to state 16 and starts the signing screen.
		click(sure.findViewById(R.id.iv_sure));
		assertEquals(16, state(num));
		SureSignOrderAcitivity sign = follow(next(sure));
		ListView costs = (ListView) sign.findViewById(R.id.lv_cost_list);
		assertEquals("铜管", text(costs.getAdapter().getView(0, null, costs), R.id.tv_cost_name));
		assertEquals("150", text(sign, R.id.tv_extra_price));
		// Signing without choosing whether the worker surveys on site is refused, and no OrderSign
		// call reaches the server.
		click(sign.findViewById(R.id.iv_qiandan));
		assertEquals("请选择师傅是否现场勘查", ShadowToast.getTextOfLatestToast());
		assertNull(sent(num, "OrderSign"));
		// These two choices are sent as orderSignIf 1 and orderDrawingIf 0.
		click(sign.findViewById(R.id.rbt_is_local));
		click(sign.findViewById(R.id.rbt_no_picture));
		click(sign.findViewById(R.id.iv_qiandan));
		JsonObject signed = sent(num, "OrderSign");
		assertEquals("1 0", signed.get("orderSignIf").getAsInt() + " " + signed.get("orderDrawingIf").getAsInt());
		// The sign request must carry the id of the confirm record the server holds for this
		// order.
		assertEquals(StandInServer.order(num).getAsJsonObject("w").getAsJsonObject("confirm").get("OrderConfirmID").getAsString(),
				signed.get("OrderConfirmID").getAsString());
		assertEquals(17, state(num));
		Intent remind = next(sign);
		// Signed orders go to state 17 and on to the reminder screen, which gets the order number
		// in to_remind.
		assertEquals("OrderDetailRemindWorkingAcitivity " + num, screen(remind) + " " + remind.getStringExtra("to_remind"));
	}

	/** Order photos, a cost row's photos: each opens the large view on the photo tapped. */
	@Test
	public void photosAndCostRowsOpenTheirDetail() throws Exception {
		OrderDetailSureAcitivity sure = listed(OrderDetailSureAcitivity.class, "2017030014");
		((AdapterView<?>) sure.findViewById(R.id.picture_gridview)).performItemClick(null, 1, 1);
		ViewPager pager = (ViewPager) follow(next(sure)).findViewById(R.id.vp_big_photo);
		assertEquals("2 1", pager.getAdapter().getCount() + " " + pager.getCurrentItem());

		SureSignOrderAcitivity sign = listed(SureSignOrderAcitivity.class, "2017030016");
		ListView costs = (ListView) sign.findViewById(R.id.lv_cost_list);
		// The first cost row's tip icon opens CostDetailActivity for that cost.
		click(costs.getAdapter().getView(0, null, costs).findViewById(R.id.iv_cost_tips));
		CostDetailActivity detail = follow(next(sign));
		ListView rows = (ListView) detail.findViewById(R.id.lv_cost_list);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("人工成本：铜管", text(row, R.id.tv_extra_cost) + text(row, R.id.extra_cost_show));
		((AdapterView<?>) row.findViewById(R.id.picture_gridview)).performItemClick(null, 0, 0);
		Intent big = next(detail);
		assertEquals(CheckBigPhotoActivity.class.getName(), big.getComponent().getClassName());
		// The large view gets all URLs in "ID" and the tapped index in "pos"; index 0 here is
		// cost1.png.
		assertEquals(StandInServer.start() + "/img/cost1.png", big.getStringArrayExtra("ID")[big.getIntExtra("pos", -1)]);
	}

	@Test
	public void remindTheWorker() {
		String num = "2017030018";
		OrderDetailRemindWorkingAcitivity remind = listed(OrderDetailRemindWorkingAcitivity.class, num);
		assertEquals("13800138000", text(remind, R.id.tv_order_phone));
		click(remind.findViewById(R.id.iv_remind_working));
		// The reminder asks for confirmation; only widget_btn_sure sends it.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_btn_sure));
		// The reminder call carries the order number.
		assertEquals(num, sent(num, "ReminWorkerDone").get("ordersNum").getAsString());
		assertEquals("已经成功提醒师傅", ShadowToast.getTextOfLatestToast());
	}

	/** Until the worker has sent the work in, the screens wait; once it is in, they go on to the check. */
	@Test
	public void screensWaitForTheWorkersRecord() {
		OrderDetailRemindWorkingAcitivity started = listed(OrderDetailRemindWorkingAcitivity.class, "2017030019");
		click(started.findViewById(R.id.iv_remind_working));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_btn_sure));
		assertEquals("师傅已经开工，请等待师傅提交工作记录", ShadowToast.getTextOfLatestToast());
		// For an order whose worker has started, confirming only shows a toast and sends no
		// reminder call.
		assertNull(sent("2017030019", "ReminWorkerDone"));

		OrderDetailRemindWorkingAcitivity done = listed(OrderDetailRemindWorkingAcitivity.class, "2017030022");
		click(done.findViewById(R.id.iv_remind_working));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_btn_sure));
		// An order whose work record is in goes straight to the check screen.
		assertEquals("OrderDetailCheckAcitivity", screen(next(done)));

		OrderDetailCheckAcitivity working = listed(OrderDetailCheckAcitivity.class, "2017030021");
		click(working.findViewById(R.id.iv_check));
		assertEquals("请等待师傅提交验收", ShadowToast.getTextOfLatestToast());
		// Checking before the worker submits leaves the order in state 21.
		assertEquals(21, state("2017030021"));
	}

	@Test
	public void checkTheWork() throws Exception {
		String num = "2017030022";
		OrderDetailCheckAcitivity detail = listed(OrderDetailCheckAcitivity.class, num);
		click(detail.findViewById(R.id.iv_check));
		// Opening the check moves the order to 24; approving below moves it to 25.
		assertEquals(24, state(num));
		CheckAcitivity check = follow(next(detail));
		assertEquals("李师傅", text(check, R.id.tv_user_name));
		click(check.findViewById(R.id.iv_check));
		// Approval sends back the worker's record id.
		assertEquals(record(num), sent(num, "OrderApproval").get("workRecordID").getAsString());
		assertEquals(25, state(num));
		Intent clear = next(check);
		assertEquals("OrderDetailClearAcitivity " + num, screen(clear) + " " + clear.getStringExtra("to_detailClear"));
	}

	/** Submitted days only, each by style with its description; a title folds its photos; a photo opens large. */
	@Test
	public void checkGroupsPhotosByDateAndStyle() throws Exception {
		String num = "2017030024";
		// Marking the second day unsubmitted leaves two date groups: the before-work photos and
		// one submitted day.
		StandInServer.order(num).getAsJsonObject("w").getAsJsonObject("workRecord").getAsJsonArray("ListDate").get(1)
				.getAsJsonObject().addProperty("isSubmit", 0);
		CheckAcitivity check = listed(CheckAcitivity.class, num);
		ViewGroup dates = (ViewGroup) check.findViewById(R.id.dll_date);
		assertEquals(2, dates.getChildCount());
		assertEquals("施工前图片", text(dates.getChildAt(0), R.id.tv_date));
		View day = dates.getChildAt(1);
		assertEquals("2017-03-21", text(day, R.id.tv_date));
		ViewGroup styles = (ViewGroup) day.findViewById(R.id.psll_date_pic);
		// The day holds two photo-style groups and then the day's written description.
		assertEquals(3, styles.getChildCount());
		assertEquals("局部图片", text(styles.getChildAt(0), R.id.tv_ips_pic_style_title));
		assertEquals("侧面图片", text(styles.getChildAt(1), R.id.tv_ips_pic_style_title));
		assertEquals("完成打孔与支架", text(styles.getChildAt(2), R.id.tv_workinglog_describe));
		// Tapping a day's title hides its style groups.
		click(day.findViewById(R.id.rl_date_title));
		assertEquals(View.GONE, styles.getVisibility());

		AdapterView<?> before = (AdapterView<?>) dates.getChildAt(0).findViewById(R.id.mgv_ips_pic_list);
		assertEquals(2, before.getCount());
		// The second of two before-work photos opens the large view on page 1.
		before.performItemClick(null, 1, 1);
		CheckBigPhotoActivity big = follow(next(check));
		ViewPager pager = (ViewPager) big.findViewById(R.id.vp_big_photo);
		assertEquals("2 1", pager.getAdapter().getCount() + " " + pager.getCurrentItem());
		assertEquals(StandInServer.start() + "/img/work2.png", big.getIntent().getStringArrayExtra("ID")[1]);
	}

	@Test
	public void settleCreatesTheLiquidation() throws Exception {
		String num = "2017030025";
		OrderDetailClearAcitivity detail = listed(OrderDetailClearAcitivity.class, num);
		assertEquals("热水器安装", text(detail, R.id.tv_demind_title));
		click(detail.findViewById(R.id.iv_clear_list));
		// Opening settlement moves the order to 26; creating it below moves it to 27.
		assertEquals(26, state(num));
		ClearAcitivity clear = follow(next(detail));
		assertEquals("400", text(clear, R.id.tv_total_money_show));
		click(clear.findViewById(R.id.iv_pay));
		// An empty address is refused before any request is sent.
		assertEquals("请填写您的详细地址", ShadowToast.getTextOfLatestToast());
		((TextView) clear.findViewById(R.id.et_address)).setText("深圳市南山区科技园8号");
		click(clear.findViewById(R.id.iv_pay));
		JsonObject created = sent(num, "CreateLiquidation");
		assertEquals("深圳市南山区科技园8号 立结 280.0", created.get("invoiceAddress").getAsString() + " "
				+ created.get("clearingForm").getAsString() + " " + created.get("yfBudget").getAsString());
		assertEquals(27, state(num));
		Intent pay = next(clear);
		// The payment screen gets the same 280.0 as PaySum.
		assertEquals("ClearPayAcitivity 280.0", screen(pay) + " " + pay.getStringExtra("PaySum"));
	}

	@Test
	public void settleAdviceGoesWithTheOrder() throws Exception {
		String num = "2017030026";
		ClearAcitivity clear = listed(ClearAcitivity.class, num);
		click(clear.findViewById(R.id.iv_view));
		Activity advice = follow(next(clear));
		click(advice.findViewById(R.id.iv_finish));
		// Submitting advice with nothing ticked is refused.
		assertEquals("请勾选您的意见", ShadowToast.getTextOfLatestToast());
		click(advice.findViewById(R.id.rl_view02));
		click(advice.findViewById(R.id.iv_finish));
		assertEquals("意见已经提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals(num, sent(num, "AdviceWorker").get("OrderNum").getAsString());
		// Ticking rl_view02 sends one advice entry with DicCode "2", serialized as shown.
		assertEquals("[{\"DicCode\":\"2\",\"CodeType\":\"不退款\"}]", sent(num, "AdviceWorker").get("listAdvice").toString());
	}

	/** The billing stand-in answers unpaid: nothing is paid; only a paid answer pays the settlement. */
	@Test
	public void settlePaysOnlyWhenPaid() throws Exception {
		String num = "2017030027";
		loggedIn();
		// An intent without a component is fine here, since buildActivity names the class itself.
		ActivityController<ClearPayAcitivity> screen = Robolectric.buildActivity(ClearPayAcitivity.class,
				new Intent().putExtra("ordersNumManage", num).putExtra("YfBudget", "10500")).setup();
		ClearPayAcitivity pay = screen.get();
		// Choosing Alipay starts the payment screen; following that intent runs it with PayTask's
		// default answer, which is unpaid.
		click(pay.findViewById(R.id.rl_alipay));
		Intent alipay = next(pay);
		follow(alipay);
		// pause then resume is the return from payment; that is when the screen reads the outcome
		// and, unpaid, only warns.
		screen.pause().resume();
		settle();
		assertEquals("你要完成支付后交易才会成功哦", ShadowToast.getTextOfLatestToast());
		assertNull(sent(num, "LiquidatingPayment"));

		Field status = PayTask.class.getDeclaredField("resultStatus");
		status.setAccessible(true);
		Object unpaid = status.get(null);
		try {
			// "9000" is the value this test treats as paid; the finally block restores the default
			// so later tests see unpaid again.
			status.set(null, "9000");
			follow(alipay);
		} finally {
			status.set(null, unpaid);
		}
		screen.pause().resume();
		settle();
		// The paid total sent is the YfBudget extra, and the order moves to 28 and on to rating.
		assertEquals("10500", sent(num, "LiquidatingPayment").get("TotalBugget").getAsString());
		assertEquals(28, state(num));
		Intent judge = next(pay);
		assertEquals("OrderDetailJudgeAcitivity " + num, screen(judge) + " " + judge.getStringExtra("stringExtra"));
	}

	@Test
	public void rateTheWorker() throws Exception {
		String num = "2017030028";
		OrderDetailJudgeAcitivity detail = listed(OrderDetailJudgeAcitivity.class, num);
		click(detail.findViewById(R.id.iv_judge));
		// Opening rating moves the order to 29; submitting below moves it to 32.
		assertEquals(29, state(num));
		JudgeAcitivity judge = follow(next(detail));
		assertEquals("李师傅", text(judge, R.id.tv_username));
		((TextView) judge.findViewById(R.id.et_describe01)).setText("准时完工");
		click(judge.findViewById(R.id.iv_commit_judge));
		JsonObject rated = sent(num, "EvaluationWorker");
		// No score was tapped, so 5 is the score the screen starts with; the record id is the
		// worker's from the order.
		assertEquals("5 准时完工 " + record(num), rated.get("Score").getAsInt() + " " + rated.get("decsription").getAsString() + " "
				+ rated.get("workReCoreID").getAsString());
		assertEquals(32, state(num));
		OrderDetailFinishAcitivity finish = follow(next(judge));
		assertEquals("排风扇安装", text(finish, R.id.tv_demind_title));

		JudgeAcitivity again = listed(JudgeAcitivity.class, num);
		click(again.findViewById(R.id.iv_commit_judge));
		// A second rating is refused, the server's count stays 1, and the screen still goes on to
		// the finished order.
		assertEquals("您已评价过,请勿重复评价", ShadowToast.getTextOfLatestToast());
		assertEquals(1, sent(num, "EvaluationWorker").get("times").getAsInt());
		assertEquals("OrderDetailFinishAcitivity", screen(next(again)));
	}
}
