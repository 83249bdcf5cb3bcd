/*
 * Walks the demand-publishing screens under Robolectric against StandInServer: the publish form
 * with its category, map, photo and picker steps, then editing a published demand, then hiring a
 * service from the shop pages. Each step opens the screen the previous one started, taken from
 * next(...), and album results come back through receiveResult. Clicks that start no request only
 * idle the main looper, and those that reach the server are followed by settle. devicePhoto puts
 * real JPEG files behind MediaStore rows for the album picker, and the stored order on the server
 * is checked at the end.
 */
package cn.norvavex.biandanbang_company;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.melvelin.ecity.android.imagepicker.activity.AlbumSelectActivity;
import com.melvelin.ecity.android.imagepicker.activity.PhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.norvavex.biandanbang_company.app.MainActivity;
import cn.norvavex.biandanbang_company.constant.NetConstant;
import cn.norvavex.biandanbang_company.positiontestforbaidu.ChoiceLocationActivity;
import cn.norvavex.biandanbang_company.ui.ChoiceCategoryAcitivity;
import cn.norvavex.biandanbang_company.ui.ChoiceServiceAcitivity;
import cn.norvavex.biandanbang_company.ui.EditOrderActivity;
import cn.norvavex.biandanbang_company.ui.OrderActivity;
import cn.norvavex.biandanbang_company.ui.OrderDetailPayAcitivity;
import cn.norvavex.biandanbang_company.ui.OrderReviewAcitivity;
import cn.norvavex.biandanbang_company.ui.OrderSuccessAcitivity;
import cn.norvavex.biandanbang_company.ui.shops.BuyCustomServiceAcitivity;
import cn.norvavex.biandanbang_company.ui.shops.EmployServiceAcitivity;
import cn.norvavex.biandanbang_company.utils.RequestUtil;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a demand: the publish form, editing a demand, hiring a service. */
public class PublishTest extends AppTest {

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A click that starts no request: the main looper runs what it posted. */
	private static void click(View v) {
		v.performClick();
		// Idling runs only what the click posted to the main looper, so a click that starts a
		// request needs settle as well.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	/** Clicks row {@code row} of the list {@code id} under {@code root} (a screen's or a dialog's). */
	private static void pick(View root, int id, int row) {
		((AdapterView<?>) root.findViewById(id)).performItemClick(null, row, row);
		// The row index is passed as both position and id, and idling then runs what the item
		// click posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	/** A picture on the device: a MediaStore row and its JPEG file. */
	private static File devicePhoto(String name) throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		// The insert's uri is queried back for its DATA column, the file path the provider gave
		// the row; the JPEG is written there.
		Cursor c = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row),
				new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		c.moveToNext();
		File file = new File(c.getString(0));
		c.close();
		// The directory of that path may not exist yet, so it is made before writing.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// A small 40 × 30 bitmap is compressed as JPEG at quality 90.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/** A picked photo whose file can't be read is left out of the order; the others stay. */
	@Test
	public void unreadablePhotoIsLeftOut() throws Exception {
		loggedIn();
		OrderActivity order = open(OrderActivity.class);
		// gone.jpg keeps its MediaStore row but loses its file, so the album still lists it
		// although it can't be read.
		devicePhoto("gone.jpg").delete();
		devicePhoto("a.jpg");
		// Round 0 picks both album items; round 1 only reopens the album to check its count.
		for (int round = 0; round < 2; round++) {
			click(order, R.id.rbt_photo);
			click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
					.findViewById(R.id.item_popupwindows_Photo));
			Intent albumIntent = next(order);
			AlbumSelectActivity album = open(AlbumSelectActivity.class, albumIntent);
			if (round == 1) {
				// The album counts the one photo the form kept as already picked.
				assertEquals("完成(1/9)", text(album, R.id.bt));
				break;
			}
			pick(root(album), R.id.gridview, 0);
			pick(root(album), R.id.gridview, 1);
			click(album, R.id.bt);
			// receiveResult delivers RESULT_OK for the album request the form started.
			shadowOf(order).receiveResult(albumIntent, Activity.RESULT_OK, null);
			settle();
			// Two were picked and one was unreadable: the grid shows the readable photo plus one
			// more cell. It is the same count of 2 the publish test reaches with one photo sent.
			assertEquals(2, ((AdapterView<?>) order.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
		}
	}

	@Test
	public void publishWithAlbumPhotoAndMapPlace() throws Exception {
		loggedIn();
		StandInServer.state().getAsJsonObject("update").addProperty("versionnum", "1.0");
		MainActivity main = open(MainActivity.class);
		click(main, R.id.rb_real_xq);
		OrderActivity order = open(OrderActivity.class, next(main));
		// The first category leads through the service choice (rbt_anzhuang) and the category
		// choice back to a new OrderActivity intent.
		click(order, R.id.tv_order_content01);
		ChoiceServiceAcitivity service = open(ChoiceServiceAcitivity.class, next(order));
		click(service, R.id.rbt_anzhuang);
		ChoiceCategoryAcitivity category = open(ChoiceCategoryAcitivity.class, next(service));
		pick(root(category), R.id.subListView, 0);
		order = open(OrderActivity.class, next(category));
		click(order, R.id.rl_position);
		ChoiceLocationActivity map = open(ChoiceLocationActivity.class, next(order));
		click(map, R.id.btn_address);
		// the category is changed after a place was chosen: the service stays
		order = open(OrderActivity.class, next(map));
		// rl_content opens the category screen directly, without the service screen, so the
		// service chosen before stays.
		click(order, R.id.rl_content);
		category = open(ChoiceCategoryAcitivity.class, next(order));
		// Parent row 1 and then child row 2 give the categories 照明 and 酒吧 checked below.
		pick(root(category), R.id.listView, 1);
		pick(root(category), R.id.subListView, 2);
		order = open(OrderActivity.class, next(category));
		type(order, R.id.et_danwei, "明辉贸易公司");
		click(order, R.id.rl_position);
		map = open(ChoiceLocationActivity.class, next(order));
		// leaving the map with the back key hands on its place too
		map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// A controller is used so the form can be paused and resumed after the photo screen.
		ActivityController<OrderActivity> form = Robolectric.buildActivity(OrderActivity.class, next(map)).setup();
		order = form.get();
		// the place from the map stays once locating is over
		for (int i = 0; i < 4 && order.findViewById(R.id.pbLocate).getVisibility() == View.VISIBLE; i++) {
			// At most four settles run, and only while pbLocate is visible, so a late locating
			// result gets its chance to overwrite the place.
			settle();
		}
		assertEquals("明辉贸易公司 照明 上海市上海市浦东新区世纪大道", text(order, R.id.et_danwei) + " "
				+ text(order, R.id.tv_order_content02) + " " + text(order, R.id.tv_baidu_position));

		// two photos from the album, one of them removed again in PhotoActivity
		devicePhoto("a.jpg");
		devicePhoto("b.jpg");
		click(order, R.id.rl_demand);
		click(order, R.id.rbt_photo);
		click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_Photo));
		Intent albumIntent = next(order);
		AlbumSelectActivity album = open(AlbumSelectActivity.class, albumIntent);
		pick(root(album), R.id.gridview, 0);
		pick(root(album), R.id.gridview, 1);
		click(album, R.id.bt);
		shadowOf(order).receiveResult(albumIntent, Activity.RESULT_OK, null);
		settle();
		// Grid cell 0 is the first photo. PhotoActivity deletes it, and pause then resume lets the
		// form redraw: one photo and one more cell, 2 in all.
		pick(root(order), R.id.noScrollgridview, 0);
		click(open(PhotoActivity.class, next(order)), R.id.photo_bt_del);
		form.pause().resume();
		assertEquals(2, ((AdapterView<?>) order.findViewById(R.id.noScrollgridview)).getCount());

		type(order, R.id.et_detail_address, "科技园8号");
		type(order, R.id.et_name, "李四");
		type(order, R.id.et_order_phone, "13900139000");
		type(order, R.id.et_height, "12");
		type(order, R.id.et_demind_title, "装招牌");
		type(order, R.id.et_describe, "门头招牌安装");
		type(order, R.id.et_yusuan, "5000");
		click(order, R.id.rl_work_position);
		// Picker row 1 of the work position list and row 4 of the duration list give 楼顶 and 7天 in
		// the stored order.
		pick(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.widget_pick_list, 1);
		click(order, R.id.rl_end_time_choice);
		pick(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.widget_pick_list, 4);
		click(order, R.id.rl_time_choice);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes a zero-based month, so 4 becomes month 05 in orderTime.
		date.updateDate(2017, 4, 20);
		click(date.getButton(DialogInterface.BUTTON_POSITIVE));
		// Taking merchants out of the server state makes the first submit fail with a toast.
		// Putting the same element back lets the second submit go through with the same form.
		com.google.gson.JsonElement merchants = StandInServer.state().remove("merchants");
		click(order, R.id.iv_commit);
		settle();
		assertEquals("发布订单失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		StandInServer.state().add("merchants", merchants);
		click(order, R.id.iv_commit);
		settle();

		Intent reviewIntent = next(order);
		String num = reviewIntent.getStringExtra("orderNum");
		assertEquals(OrderReviewAcitivity.class.getName(), reviewIntent.getComponent().getClassName());
		OrderReviewAcitivity review = open(OrderReviewAcitivity.class, reviewIntent);
		Intent success = null;
		// The review screen moves on by itself, and up to six settles are given for it to start
		// OrderSuccess.
		for (int i = 0; i < 6 && success == null; i++) {
			settle();
			success = next(review);
		}
		assertEquals(OrderSuccessAcitivity.class.getName(), success.getComponent().getClassName());
		assertEquals(num, success.getStringExtra("Success_orderNumber"));

		JsonObject o = StandInServer.order(num);
		assertEquals("上海市上海市浦东新区世纪大道", o.get("position").getAsString());
		assertEquals("(121.4737,31.2304)", o.get("Ordercoordinates").getAsString());
		assertEquals("安装 照明 酒吧 楼顶 7天 2017-05-20", o.get("ServiceType").getAsString() + " " + o.get("Profession").getAsString()
				+ " " + o.get("Profession2").getAsString() + " " + o.get("orderConstructionPosition").getAsString() + " "
				+ o.get("orderTimeDeline").getAsString() + " " + o.get("orderTime").getAsString());
		// Two photos were picked and one was deleted, so one image is sent.
		assertEquals(1, o.getAsJsonArray("OrderImageList").size());

		// A one-element array lets the anonymous callback hand the reply out; it stays null if the
		// request fails.
		final String[] list = new String[1];
		// Page 1, size 10, of merchant 1's type 1 list is requested directly through RequestUtil
		// to find the new order among them.
		new RequestUtil().post(NetConstant.GetMerchentOrderList_URL,
				"{\"PageIndex\":1,\"PageSize\":10,\"type\":1,\"merchantID\":1,\"orderby\":1}", new RequestCallBack<String>() {
					public void onSuccess(ResponseInfo<String> reply) {
						list[0] = reply.result;
					}

					public void onFailure(HttpException error, String msg) {
					}
				});
		settle();
		assertTrue(list[0].contains("\"OrderNum\":\"" + num + "\""));
	}

	@Test
	public void editDemandKeepsPhotosAndPlace() {
		loggedIn();
		Intent payIntent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailPayAcitivity.class);
		// The pay screen is opened with to_DetailPay, the key the edit screen also uses when it
		// sends the user back.
		OrderDetailPayAcitivity pay = open(OrderDetailPayAcitivity.class, payIntent.putExtra("to_DetailPay", "2017030003"));
		click(pay, R.id.iv_edit_demind);
		EditOrderActivity edit = open(EditOrderActivity.class, next(pay));
		// The edit form is filled from the stored order.
		assertEquals("800", text(edit, R.id.et_yusuan));
		assertEquals("明辉贸易公司", text(edit, R.id.et_danwei));
		type(edit, R.id.et_yusuan, "4200");
		type(edit, R.id.et_describe, "改装5台空调");
		click(edit, R.id.iv_commit);
		settle();

		Intent back = next(edit);
		assertEquals(OrderDetailPayAcitivity.class.getName(), back.getComponent().getClassName());
		assertEquals("2017030003", back.getStringExtra("to_DetailPay"));
		// Only the edited fields change; the coordinates, both images and the one qualification
		// entry stay as stored.
		JsonObject o = StandInServer.order("2017030003");
		assertEquals("4200 改装5台空调 113.95,22.54", o.get("orderBudget").getAsString() + " "
				+ o.get("orderDescription").getAsString() + " " + o.get("Ordercoordinates").getAsString());
		assertEquals(2, o.getAsJsonArray("OrderImageList").size());
		assertEquals(1, o.getAsJsonArray("OrderQualicationList").size());
		// leaving the map with the back key returns to the edit screen
		click(edit, R.id.rl_position);
		ChoiceLocationActivity map = open(ChoiceLocationActivity.class, next(edit));
		map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(EditOrderActivity.class.getName(), next(map).getComponent().getClassName());
	}

	@Test
	public void employServiceFromBuyCustomService() {
		loggedIn();
		BuyCustomServiceAcitivity buy = open(BuyCustomServiceAcitivity.class);
		// rbt_weixiu leads to the category screen, where parent row 3 and child row 0 give 广告 and
		// LED.
		click(buy, R.id.rbt_weixiu);
		ChoiceCategoryAcitivity category = open(ChoiceCategoryAcitivity.class, next(buy));
		pick(root(category), R.id.listView, 3);
		pick(root(category), R.id.subListView, 0);
		EmployServiceAcitivity employ = open(EmployServiceAcitivity.class, next(category));
		assertEquals("维修 广告 LED", text(employ, R.id.tv_order_content01) + " " + text(employ, R.id.tv_order_content02)
				+ " " + text(employ, R.id.tv_order_content03));
		// btn_employ carries all three categories on to the publish form.
		click(employ, R.id.btn_employ);
		OrderActivity order = open(OrderActivity.class, next(employ));
		assertEquals("维修 广告 LED", text(order, R.id.tv_order_content01) + " " + text(order, R.id.tv_order_content02)
				+ " " + text(order, R.id.tv_order_content03));
	}

	@Test
	public void publishFormChecksEachField() {
		loggedIn();
		OrderActivity order = open(OrderActivity.class);
		// Each step types the name=value pairs of its first string, split on spaces, then expects
		// the toast for the next missing or bad field. Fields are never cleared, so each step
		// builds on the last. For example, Tom fails the name check while 李四 passes, a 10-digit
		// phone fails while 11 digits pass, and budget 0 fails while 5000 passes.
		String[][] steps = {{"", "请填写您的报装单位"}, {"et_danwei=明辉", "请填写您报装地址"},
				{"et_detail_address=科技园 et_name=Tom", "请填写正确有效的联系人姓名"},
				{"et_name=李四 et_order_phone=1390013900", "请填写真实有效的号码"},
				{"et_order_phone=13900139000", "请选择您的类目一"}, {"tv_order_content01=安装", "请选择您的类目二"},
				{"tv_order_content02=照明", "请选择您的类目三"}, {"tv_order_content03=酒吧", "请填写您的施工位置"},
				{"tv_work_position=楼顶", "请填写您的施工高度"}, {"et_height=12", "请填写您的一句需求标题"},
				{"et_demind_title=装招牌", "请填写您的具体需求描述"}, {"et_describe=安装 et_yusuan=0", "请填写正确有效的预算位数"},
				{"et_yusuan=5000", "请填写您的预计工期"}};
		for (String[] step : steps) {
			for (String field : step[0].split(" ")) {
				if (!field.isEmpty()) {
					// Ids are looked up by name through getIdentifier. The category and position
					// TextViews are set directly, bypassing their pickers.
					type(order, order.getResources().getIdentifier(field.split("=")[0], "id", order.getPackageName()), field.split("=")[1]);
				}
			}
			click(order, R.id.iv_commit);
			assertEquals(step[1], ShadowToast.getTextOfLatestToast());
		}
		// No step got past the checks, so no screen was started.
		assertNull(next(order));
		// published without a place from the map: no coordinates are sent
		click(order, R.id.rl_end_time_choice);
		// Duration row 4 fills the last field, so the commit succeeds and starts the review
		// screen, whose orderNum extra names the stored order.
		pick(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.widget_pick_list, 4);
		click(order, R.id.iv_commit);
		settle();
		// No place was chosen on the map, so Ordercoordinates is stored as an empty string.
		assertEquals("", StandInServer.order(next(order).getStringExtra("orderNum")).get("Ordercoordinates").getAsString());
	}
}
