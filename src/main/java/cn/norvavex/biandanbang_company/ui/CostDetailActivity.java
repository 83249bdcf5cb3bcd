/*
 * Shows the extra-cost lines of one order, whose number arrives in the "to_cost_detail" extra, and
 * scrolls to the row index passed as "send_position". onCreate injects the views, reads the extras
 * and attaches an empty adapter, then requests the order's work-confirm data. The reply fills the
 * adapter from the first record's extra-cost list.
 */
package cn.norvavex.biandanbang_company.ui;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.CostDetailAdapter;
import cn.norvavex.biandanbang_company.bean.ConfirmOrederInfo;
import cn.norvavex.biandanbang_company.bean.costdetailinfo.CostInfo;
import cn.norvavex.biandanbang_company.bean.costdetailinfo.DetailMsg;
import cn.norvavex.biandanbang_company.bean.costdetailinfo.DetailMsgRes;
import cn.norvavex.biandanbang_company.bean.costdetailinfo.RecordDetailInfo;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.RequestUtil;
import cn.norvavex.biandanbang_company.utils.ToastUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class CostDetailActivity extends Activity {
    @ViewInject(R.id.tv_title_new)
    TextView tv_title;
    @ViewInject(R.id.lv_cost_list)
    ListView lv_cost_list;
    private CostDetailAdapter costAdapter;
    private RequestUtil requestUtil;
    /**
     * Static, so one list is shared by every instance; the back button clears it.
     */
    private static List<ConfirmOrederInfo> listInfos = new ArrayList<>();
    private String stringExtra;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_detail);
        ViewUtils.inject(this);
        requestUtil = new RequestUtil();
        // Must run before initOrderDetailData, which formats the order number read here into its
        // request.
        initData();
        // The adapter is set up before the request is sent, since the reply callback writes into
        // it.
        costAdapter = new CostDetailAdapter(this);
        lv_cost_list.setAdapter(costAdapter);
        initOrderDetailData();
    }

    private void initData() {
        tv_title.setText("订单明细");
        Intent intent = getIntent();
        stringExtra = intent.getStringExtra("to_cost_detail");
        // Defaults to row 0 when the caller passes no position.
        position = intent.getIntExtra("send_position", 0);
    }

    private void initOrderDetailData() {
        LoadingDialogUtil.show(this, R.string.bg_loding);
        String parm = "{\"ordersNum\": \"%s\"}";
        parm = String.format(parm, stringExtra);
        requestUtil.post(NetConstant.OrderSign_URL, parm, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("test", responseInfo.result);
                // The loading dialog shown above is dismissed on both success and failure.
                LoadingDialogUtil.dismiss();
                DetailMsgRes detailMsgRes = new Gson().fromJson(responseInfo.result, DetailMsgRes.class);
                DetailMsg getWorkConfirmListResult = detailMsgRes.getGetWorkConfirmListResult();
                if (1 == getWorkConfirmListResult.getRecordStatus()) {
                    List<RecordDetailInfo> recordDetail = getWorkConfirmListResult.getRecordDetail();
                    // An empty record list ends here and leaves the list empty; a status other
                    // than 1 likewise shows nothing.
                    if (recordDetail.isEmpty()) {
                        return;
                    }
                    RecordDetailInfo recordDetailInfo = recordDetail.get(0);
                    List<CostInfo> listExtraCost = recordDetailInfo.getListExtraCost();
                    costAdapter.setData(listExtraCost);
                    // Selection is applied after the data is set, so the index refers to the newly
                    // loaded cost rows.
                    lv_cost_list.setSelection(position);
                    costAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LoadingDialogUtil.dismiss();
                ToastUtils.showWarnToast(R.string.no_connect);
            }
        });
    }

    @OnClick(R.id.tv_back_new)
    public void goBack(View v) {
        // Empties the shared static list before closing the screen.
        listInfos.clear();
        finish();
    }
}
