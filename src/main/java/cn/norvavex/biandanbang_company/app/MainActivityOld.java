/*
 * Hosts the app's main screen: a radio-group tab bar swaps four fragments into one container,
 * while a separate button opens OrderActivity only when a merchant ID is stored and otherwise
 * shows a login prompt. On creation it posts the current version name to an update endpoint. The
 * response callback may show an update dialog, and that dialog's confirm button starts
 * DownloadService with the first record's URL and version. A back press shows a toast, and a
 * second press within two seconds exits the whole app.
 */
package cn.norvavex.biandanbang_company.app;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.UpdateMsg;
import cn.norvavex.biandanbang_company.bean.UpdateMsgRes;
import cn.norvavex.biandanbang_company.bean.UpdateRecordDetail;
import cn.norvavex.biandanbang_company.service.DownloadService;
import cn.norvavex.biandanbang_company.ui.LoginActivity;
import cn.norvavex.biandanbang_company.ui.OrderActivity;
import cn.norvavex.biandanbang_company.utils.RequestUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.Utils;
import cn.norvavex.biandanbang_company.widget.YelloDialog;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 程序主界面
 * 
 */
public class MainActivityOld extends FragmentActivity implements
        RadioGroup.OnCheckedChangeListener {

    /**
     * Tab bar whose checked child decides which fragment fills the container.
     */
    private RadioGroup rg_main;

    /**
     * Holds four fragments at indices 0 to 3; onCheckedChanged maps radio-group child positions
     * onto these indices.
     */
    private List<Fragment> fragmentList;

    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;
    /**
     * String form of merchantID, which is "0" when no merchant ID has been saved.
     */
    private String merchanId;
    private int merchantID;
    private SharedPreferences sp;
    private RequestUtil requestUtil;
    /**
     * Filled in showUpdateDialog and read later by the confirm button's listener.
     */
    private List<UpdateRecordDetail> recordDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_test);
        AppContext.getInstance().addActivity(this);
        // Must be created before checkUpdate, because checkUpdate posts through it.
        requestUtil = new RequestUtil();
        checkUpdate();
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        // Used below to make the release button one fifth of the screen width.
        int screenWidth = outSize.x;

        sp = SpUtil.getSharedPreferences(this);
        // The default 0 stands for "no merchant saved", and the click handler below treats it as
        // not logged in.
        merchantID = sp.getInt("MerchantID", 0);
        merchanId = String.valueOf(merchantID);
        Log.i("result",merchanId);
        rg_main = (RadioGroup) findViewById(R.id.rg_main);
        RadioButton rb_real_xq = (RadioButton) findViewById(R.id.rb_real_xq);
        rb_real_xq.setWidth(screenWidth / 5);

        rb_real_xq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A stored ID of 0 turns into "0", which shows the login prompt; any other ID
                // opens OrderActivity.
                if (merchanId.isEmpty() || merchanId == null || TextUtils.isEmpty(merchanId) || merchanId.equals("0")) {
                    showDialog();
                } else {
                    startActivity(new Intent(MainActivityOld.this, OrderActivity.class));
                }
            }
        });
        // The listener is registered before initFragmnets checks child 0, so that initial check
        // can go through onCheckedChanged and put the first fragment in the container.
        rg_main.setOnCheckedChangeListener(this);
        initFragmnets(rg_main);
    }

    private void showDialog() {
        // The dialog is shown first and then filled; its click listener opens LoginActivity with
        // the pop enter/exit animation.
        YelloDialog dialog = new YelloDialog(this);
        dialog.show();
        dialog.setTitle(getString(R.string.tip));
        dialog.setMessage("您要登录才能发布需求");
        dialog.setOnClickListeners(new YelloDialog.OnClickListener() {
            @Override
            public void onClick(View V) {
                Utils.startActivity(MainActivityOld.this, LoginActivity.class);
                overridePendingTransition(R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
            }
        });
    }

    /*
     * 初始化片段
     */
    private void initFragmnets(RadioGroup rg) {
        // The order of these adds fixes the indices that onCheckedChanged selects: home 0, find 1,
        // order 2, mine 3.
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new HomeFragment());
        fragmentList.add(new FindFragment());
        fragmentList.add(new OrderFragment());
        fragmentList.add(new MineFragment());

        ((RadioButton) rg.getChildAt(0)).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Children at positions 0, 1 and 2 map to the same index, and 3 and 4 shift down by one,
        // so five children cover four fragments; for example, checking child 4 shows
        // fragmentList.get(3).
        int index = group.indexOfChild(group.findViewById(checkedId));
        if (3 == index) {
            index = 2;
        } else if (4 == index) {
            index = 3;
        }
        // replace rather than add keeps exactly one fragment in the container, reusing the
        // instances created in initFragmnets.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, fragmentList.get(index))
                .commit();
    }

    // 监听手机back按钮的系统事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With presses at 0 ms and 1500 ms the second press exits; with presses at 0 ms and
            // 2500 ms the second press only shows the toast again and resets exitTime.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
                        .show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // Besides finishing this activity, it asks AppContext to exit and then ends the
                // process.
                AppContext.getInstance().exit();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // The request body is built by formatting the version name into a JSON template, with the
        // user type fixed to merchant and the system type fixed to android.
        String verName = Utils.getVerName(this);
        String jsonT = "{\"userType\":\"%s\",\"SystemType\":\"%s\",\"versionnum\":\"%s\"}";
        String userType = "merchant";
        String SystemType = "android";
        String jsonStr = String.format(jsonT, userType, SystemType, verName);
        requestUtil.post(NetConstant.GetUpdateBag_URL, jsonStr,
                checkUpdateCallBack);
    }

    /**
     * Parses the response body with Gson into UpdateMsgRes and opens the update dialog only when
     * the inner RecordStatus is 1.
     */
    private RequestCallBack<String> checkUpdateCallBack = new RequestCallBack<String>() {
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            Log.i("result",responseInfo.toString());
            UpdateMsgRes res = new Gson().fromJson(responseInfo.result, UpdateMsgRes.class);
            UpdateMsg resMsg = res.getGetUpdateBagResult();
            System.out.println(res.toString());
            if (1 == resMsg.getRecordStatus()) {//有更新
                UpdateRecordDetail recordDetail = new UpdateRecordDetail();
                Utils.haveUsed("新的app" + recordDetail.getVersionnum());
                showUpdateDialog(resMsg);
            }
        }

        // A failed request is ignored, so startup goes on without any dialog.
        @Override
        public void onFailure(HttpException error, String msg) {

        }
    };

    /**
     * 弹出升级版本框
     */
    private void showUpdateDialog(final UpdateMsg updateInfo) {
        // The dialog is not cancelable and uses its own content layout, so it closes only through
        // its two buttons.
        final AlertDialog imageDialog = new AlertDialog.Builder(this).create();
        imageDialog.setCancelable(false);
        imageDialog.show();
        final Window window = imageDialog.getWindow();
        window.setContentView(R.layout.dialog_delete_game);
        TextView tishi = (TextView) window.findViewById(R.id.dialog_tishi_text);
        Button cancel = (Button) window.findViewById(R.id.dialog_delete_game_cancel);
        Button sure = (Button) window.findViewById(R.id.dialog_delete_game_sure);
        // Only the first record detail supplies the version text, the update notes, and later the
        // download URL.
        recordDetail = updateInfo.getRecordDetail();
        int v_status = updateInfo.getRecordStatus();
        tishi.setText("发现一个新版本V" + recordDetail.get(0).getVersionnum() + ",请及时更新!\n" + recordDetail.get(0).getUpdateContent());
        // Status 0 gets different button labels and makes cancel finish the activity;
        // checkUpdateCallBack calls this only with status 1, so that path reaches the else branch.
        if (v_status == 0) {
            cancel.setText("以后再说");
            sure.setText("立即更新");

        } else {
            // Also blocks closing by touching outside the dialog, alongside setCancelable(false).
            imageDialog.setCanceledOnTouchOutside(false);
            cancel.setText("下次提醒");
            sure.setText("立即更新");

        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageDialog.dismiss();

                // Under status 0, declining the update also closes this activity.
                if (updateInfo != null && updateInfo.getRecordStatus() == 0) {
                    finish();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageDialog.dismiss();
                // DownloadService receives the URL and version of the first record as "url" and
                // "version" extras.
                Intent i = new Intent(MainActivityOld.this, DownloadService.class);
                i.putExtra("url", recordDetail.get(0).getUpdateUrl());
                i.putExtra("version", recordDetail.get(0).getVersionnum());
                startService(i);
            }
        });
    }
}
