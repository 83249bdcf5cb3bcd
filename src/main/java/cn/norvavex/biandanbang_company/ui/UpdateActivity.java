/*
 * Downloads a new app package and hands it to the system installer. onCreate reads the size, url
 * and version extras, shows the size and starts updateApp straight away. xUtils HttpUtils then
 * reports through downCallback, which drives the progress bar while loading, launches the
 * installer on success, or on failure shows a retry button that restarts updateApp. Back presses
 * do nothing, so the screen ends only when installApk finishes it.
 */
package cn.norvavex.biandanbang_company.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.utils.Utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class UpdateActivity extends Activity {
    private ProgressBar pb;
    private TextView tv_down_progress;
    private Button bt_re_download;
    private String size;
    private String url;
    private String version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取数据
        Intent intent = getIntent();
        // A missing extra comes back as null, and the url is passed to the download unchanged.
        size = intent.getStringExtra("size");
        url = intent.getStringExtra("url");
        version = intent.getStringExtra("version");
        Log.i("test", ("size--" + size) + "url--" + url + "version--" + version);
        setContentView(R.layout.activity_update);
        pb = (ProgressBar) findViewById(R.id.pb);
        TextView tv_file_size = (TextView) findViewById(R.id.tv_file_size);
        tv_file_size.setText("大小：" + size);
        tv_down_progress = (TextView) findViewById(R.id.tv_down_progress);
        bt_re_download = (Button) findViewById(R.id.bt_re_download);
        updateApp();
    }

    //重写返回键
    @Override
    public void onBackPressed() {

    }

    /**
     * Passes a name containing the version to Utils.getGameSavePath to get the save path. The
     * retry button calls this again with the same url and callback.
     */
    public void updateApp() {
        HttpUtils httpUtils = new HttpUtils();
        String path = Utils.getGameSavePath("新的app" + version);//apk保存的路径
        //下载
        httpUtils.download(url, path, downCallback);
    }

    /**
     * Created along with the activity instance, so it already exists when onCreate calls
     * updateApp.
     */
    private RequestCallBack<File> downCallback = new RequestCallBack<File>() {
        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            Log.w("test", responseInfo.result.toString());
            installApk(responseInfo.result.toString());
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // Called with the same versioned name used for the save path, before the failure is
            // shown to the user.
            Utils.haveUsed("新的app" + version);
            tv_down_progress.setText("下载失败");
            bt_re_download.setVisibility(View.VISIBLE);
            bt_re_download.setText("重试");
            bt_re_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bt_re_download.setVisibility(View.GONE);
                    updateApp();
                }
            });
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            Log.i("down", "正在==" + current);
            // A zero or unknown total would divide by zero, so the progress stays unchanged until
            // the size is known.
            if (total <= 0) {
                return;
            }
            // Multiplies before dividing, in long arithmetic. For example, current 512 of total
            // 2048 gives 51200 / 2048 = 25.
            int progress = (int) ((current * 100) / total);
            pb.setProgress(progress);
            tv_down_progress.setText("已下载：%" + progress);
        }
    };

    /**
     * The file Uri together with the package-archive MIME type lets the system installer open the
     * downloaded file. FLAG_ACTIVITY_NEW_TASK starts it in its own task, and finishing here
     * removes the update screen behind it.
     */
    public void installApk(String filePath) {
        Intent installIntent = new Intent();
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setAction(Intent.ACTION_VIEW);
        installIntent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        startActivity(installIntent);
        finish();//安装新版完成  退出旧版
    }
}
