/*
 * Lists the cities of one province so the user can pick a location for registration. onCreate
 * reads the provinceid and iscity extras, copies the cities from MyDatabase into the citys table
 * and shows their names in a ListView. Picking a city, or finding none, stores the name under
 * gpsLocation in shared preferences and opens the personal registration screen when iscity is 99,
 * or the company one otherwise, then finishes.
 */
package cn.norvavex.biandanbang_company.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.customview.MyDatabase;
import cn.norvavex.biandanbang_company.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class cityList extends Activity {

    ListView lv;
    /**
     * One row per city, holding query columns 0 and 1. Column 1 is the name that is shown and
     * passed on.
     */
    String[][] citys;
    int cityCount = 0;
    private SharedPreferences sp;
    private int intExtra;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citylist);
        sp = SpUtil.getSharedPreferences(this);
        Intent i = getIntent();
        String provinceid = i.getStringExtra("provinceid");

        lv = (ListView) findViewById(R.id.listview_city);
        // The value 99 selects the personal registration path. A missing extra defaults to 0 and
        // so takes the company path.
        intExtra = getIntent().getIntExtra("iscity", 0);
        MyDatabase myDB = new MyDatabase(this);
        Cursor cCity = myDB.getCities(provinceid);
        cityCount = cCity.getCount();
        // When the province has no cities, the province name itself is used as city1 and as the
        // stored gpsLocation.
        if (cityCount == 0) {
            if (intExtra == 99) {
                Intent intent = new Intent(this, PersonalRegisterActivity.class);
                intent.putExtra("city1", i.getStringExtra("provincename"));
                sp.edit().putString("gpsLocation", i.getStringExtra("provincename")).commit();
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, CampanyRegisterActivity.class);
                intent.putExtra("city1", i.getStringExtra("provincename"));
                sp.edit().putString("gpsLocation", i.getStringExtra("provincename")).commit();
                startActivity(intent);
                finish();
            }

        }
        String[][] str = new String[cityCount][2];
        citys = str;

        // Reads columns 0 and 1 at the cursor's current row and then advances. The cursor and the
        // database are closed only after all cityCount rows have been copied.
        for (int j = 0; j < cityCount; j++) {
            citys[j][0] = cCity.getString(0);
            citys[j][1] = cCity.getString(1);
            cCity.moveToNext();
        }
        cCity.close();
        myDB.close();

        lv.setAdapter(new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, getData()));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // The clicked position is used directly as the row index into citys. commit writes
            // gpsLocation synchronously before the next screen starts.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int index, long arg3) {
                // 根据用户所在城市跳转页面
                if (intExtra == 99) {
                    Intent intent = new Intent(cityList.this, PersonalRegisterActivity.class);
                    intent.putExtra("city1", citys[index][1]);
                    sp.edit().putString("gpsLocation", citys[index][1]).commit();
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(cityList.this, CampanyRegisterActivity.class);
                    intent.putExtra("city1", citys[index][1]);
                    sp.edit().putString("gpsLocation", citys[index][1]).commit();
                    startActivity(intent);
                    finish();
                }

            }
        });
    }

    /**
     * Returns a name under the cityname key with RESULT_OK to a caller that used
     * startActivityForResult, then closes.
     */
    void returnResult(String sdata) {
        Intent result = new Intent();
        result.putExtra("cityname", sdata);
        setResult(RESULT_OK, result);
        finish();
    }

    public List<String> getData() {
        List<String> data = new ArrayList<String>();
        data = asList(citys);
        return data;
    }

    /**
     * Collects column 1 of the first cityCount rows in order and skips any null name. An empty
     * table gives an empty list.
     */
    public List<String> asList(String[][] s) {
        List<String> l = new ArrayList<String>();
        for (int i = 0; i < cityCount; i++) {
            if (s[i][1] != null) {
                l.add(s[i][1]);
            }
        }
        return l;
    }

}
