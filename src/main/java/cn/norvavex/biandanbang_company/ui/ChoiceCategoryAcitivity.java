/*
 * Two-level category picker: a left list of four parent categories drives a right list of their
 * subcategories, both taken from the fixed tables in this class. The category1 and which extras
 * arrive with the intent. Picking a parent records it as category2 and rebuilds the right list.
 * Picking a subcategory sends category1, category2 and category3 on to OrderActivity, or to
 * EmployServiceAcitivity when which is 2.
 */
package cn.norvavex.biandanbang_company.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.MyAdapter;
import cn.norvavex.biandanbang_company.adapter.SubAdapter;
import cn.norvavex.biandanbang_company.customview.MyListView;
import cn.norvavex.biandanbang_company.ui.shops.EmployServiceAcitivity;
import cn.norvavex.biandanbang_company.utils.SpUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ChoiceCategoryAcitivity extends Activity implements
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.listView)
	MyListView listView;
	@ViewInject(R.id.subListView)
	MyListView subListView;

	private MyAdapter myAdapter;
	private SubAdapter subAdapter;

	private int which;

	private String category1;
	/**
	 * Defaults to the first parent so a subcategory picked before any parent tap still carries a
	 * matching category2.
	 */
	private String category2 = "标识";

	@ViewInject(R.id.tv_title)
	TextView tv_title;

	public static int position = 0;

	/**
	 * Row i holds the subcategories of father_category[i]; e.g. parent index 2 "货架" with sub
	 * position 1 gives "餐馆货架". Rows differ in length (11, 12, 6 and 9 entries).
	 */
	String categorys[][] = {
			{ "引导标识", "立体字", "灯箱", "门楣", "腾图柱", "公告牌", "设施类", "家具类",
					"智能标识类", "铭牌类", "贴膜类" },
			{ "居室", "DIY手工坊", "酒吧", "茶馆", "KTV", "电影院", "游乐游艺", "公园",
					"景点/郊游", "洗浴", "足浴按摩", "桌球馆" },
			{ "超市货架", "餐馆货架", "茶馆货架", "酒吧货架", "影院货架", "公路货架" },
			{ "LED", "机场广告", "地铁广告", "银行广告", "公路广告", "城市广告", "楼层广告",
					"标识广告", "景点广告" } };

	String father_category[] = { "标识", "照明", "货架", "广告" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_category);
		ViewUtils.inject(this);
		tv_title.setText("选择类目");

		init();
	}

	private void init() {
		Intent intent = getIntent();

		category1 = intent.getStringExtra("category1");

		// When the caller passes no "which" it defaults to 3, which takes the OrderActivity path.
		which = intent.getIntExtra("which", 3);

		myAdapter = new MyAdapter(getApplicationContext(), father_category);
		listView.setAdapter(myAdapter);

		selectDefult();

		listView.setOnItemClickListener(this);
	}

	/**
	 * Preselects parent row 0 and shows its subcategories, so the right list is filled before any
	 * tap.
	 */
	private void selectDefult() {
		myAdapter.setSelectedPosition(0);
		myAdapter.notifyDataSetInvalidated();

		subAdapter = new SubAdapter(getApplicationContext(), categorys, 0);
		subListView.setAdapter(subAdapter);

		// This first listener always reads row 0. Unlike the one installed after a parent tap, it
		// saves nothing to preferences and passes no "toEmploy" extra.
		subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (which != 2) {
					Intent intent = new Intent(ChoiceCategoryAcitivity.this,
							OrderActivity.class);
					intent.putExtra("category2", category2);
					intent.putExtra("category1", category1);
					intent.putExtra("category3", categorys[0][position]);

					// A duration of 0 is Toast.LENGTH_SHORT.
					Toast.makeText(ChoiceCategoryAcitivity.this,
							"which==" + which, 0).show();
					startActivity(intent);

				} else if (which == 2) {
					Intent intent = new Intent(ChoiceCategoryAcitivity.this,
							EmployServiceAcitivity.class);
					intent.putExtra("category2", category2);
					intent.putExtra("category1", category1);
					intent.putExtra("category3", categorys[0][position]);

					Toast.makeText(ChoiceCategoryAcitivity.this,
							"which==" + which, 0).show();
					startActivity(intent);
				}

			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		category2 = father_category[position];
		myAdapter.setSelectedPosition(position);
		myAdapter.notifyDataSetInvalidated();

		// The adapter gets the whole table plus the chosen row index rather than a single row.
		subAdapter = new SubAdapter(getApplicationContext(), categorys, position);
		subListView.setAdapter(subAdapter);

		// Copied into a final local because the inner listener's own position parameter hides this
		// one, and the inner class needs the parent index.
		final int location = position;
		subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (which != 2) {
					Intent intent = new Intent(ChoiceCategoryAcitivity.this,
							OrderActivity.class);
					intent.putExtra("category2", category2);
					intent.putExtra("category1", category1);
					intent.putExtra("category3", categorys[location][position]);

					SharedPreferences sp = SpUtil
							.getSharedPreferences(ChoiceCategoryAcitivity.this);

					// Each value is written in its own edit and committed synchronously, so all
					// three category keys are on disk before the next activity starts.
					sp.edit().putString("category2", category2).commit();
					sp.edit().putString("category1", category1).commit();
					sp.edit().putString("category3", categorys[location][position])
							.commit();

					startActivity(intent);

				} else if (which == 2) {
					Intent intent = new Intent(ChoiceCategoryAcitivity.this,
							EmployServiceAcitivity.class);
					intent.putExtra("category2", category2);
					intent.putExtra("category1", category1);
					intent.putExtra("category3", categorys[location][position]);
					// Only this path passes toEmploy 3 and finishes the picker, so the employ
					// screen does not return here on back.
					intent.putExtra("toEmploy", 3);
					startActivity(intent);
					finish();
				}

			}
		});

	}

	@OnClick(R.id.iv_back)
	public void goCity(View view) {
		finish();
	}

}
