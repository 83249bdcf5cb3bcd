/*
 * Shows the user agreement screen, where both the back button and the read button simply close it.
 * Each time it opens, onCreate injects the views and then writes false under the is_read key
 * through SpUtil.
 */
package cn.norvavex.biandanbang_company.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.utils.SpUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class UserReadAcitivity extends Activity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        ViewUtils.inject(this);
        tv_title.setText("用户协议");
        SpUtil.writeBoolean(this, "is_read", false);
    }


    @OnClick(R.id.rl_back)
    public void goCity(View v) {
        finish();

    }

    /**
     * Closes the screen just as the back button does, and leaves is_read as onCreate wrote it.
     */
    @OnClick(R.id.bt_read)
    public void read(View v) {
        finish();

    }
}
