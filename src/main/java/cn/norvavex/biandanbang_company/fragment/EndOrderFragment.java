/*
 * Shows a merchant's orders in a pull-to-refresh list, loading them as JSON pages from the
 * order-list endpoint. initData fetches the first page, a pull-down reloads every page loaded so
 * far in one request, and a pull-up fetches the next page and appends it. All three requests share
 * PageIndex and MerchantID. MerchantID comes from shared preferences and decides whether the login
 * background is shown. Tapping a row uses the order's state code to open a detail screen or show a
 * toast.
 */
package cn.norvavex.biandanbang_company.fragment;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.AllOrderAdapter;
import cn.norvavex.biandanbang_company.app.BaseFragment;
import cn.norvavex.biandanbang_company.bean.AllOrderManageInfo;
import cn.norvavex.biandanbang_company.bean.OrderManageInfo;
import cn.norvavex.biandanbang_company.pulllistview.PullToRefreshBase;
import cn.norvavex.biandanbang_company.pulllistview.PullToRefreshListView;
import cn.norvavex.biandanbang_company.ui.LoginActivity;
import cn.norvavex.biandanbang_company.ui.OrderDetailFinishAcitivity;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.RequestUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.Utils;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class EndOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * The same list is handed to the adapter at creation; later results reach the adapter through
     * setData or updateOrderInfos.
     */
    private List<OrderManageInfo> listinfos = new ArrayList<OrderManageInfo>();
    @ViewInject(R.id.lv_all_order)
    PullToRefreshListView lv_all_order;
    private AllOrderAdapter adapter;
    private static final int PageSize = 2;//每页条目数
    /**
     * 1-based page number of the last page loaded; reset by initData, raised by a pull-up and
     * lowered again when that pull-up fails or returns nothing.
     */
    private int PageIndex = 1;

    private int MerchantID;
    private View rootView;
    private RequestUtil requestUtil;
    private SharedPreferences sp;
    /**
     * Sent unchanged as the "type" field of every list request from this fragment.
     */
    private static final int type = 3;
    protected static final int RESULT_MORE = 0;
    protected static final int RESULT = 1;

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        EndOrderFragment fragment = new EndOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later call returns the same view without re-running
        // the setup or requests below.
        if (rootView == null) {
            requestUtil = new RequestUtil();
            rootView = inflater.inflate(R.layout.fragment_all_orders, container, false);
            forLoadindAgain(rootView);
            forLoadingLogin(rootView);
            // Injection must come before lv_all_order is used, since the annotated field is only
            // filled here.
            ViewUtils.inject(this, rootView);
            adapter = new AllOrderAdapter(getActivity(), listinfos);
            // BOTH enables pull-down and pull-up; onRefresh tells them apart by the current mode.
            lv_all_order.setMode(PullToRefreshBase.Mode.BOTH);
            lv_all_order.setOnRefreshListener(this);
            lv_all_order.setAdapter(adapter);
            lv_all_order.setOnItemClickListener(this);
            // initData reads MerchantID, so it must run before ifLogin checks it.
            initData();
            ifLogin();
            loadingData();
        }
        return rootView;
    }

    @Override
    protected void loadingData() {
        // Loading after a retry or login is a full first-page reload with a reset PageIndex.
        initData();
    }

    @Override
    protected void goLogin() {
        Utils.startActivity(getActivity(),LoginActivity.class);
    }

    private void ifLogin() {
        // A stored MerchantID of 0, the default when the preference is missing, counts as not
        // logged in.
        if(MerchantID != 0){
            closeLoginBackground();
        }else{
            showLoginBackground();
        }
    }

    private void initData() {
        sp = SpUtil.getSharedPreferences(getActivity());
        MerchantID = sp.getInt("MerchantID", 0);
        // Every initial load starts again from page 1, discarding any pages added by pull-up.
        PageIndex = 1;
        LoadingDialogUtil.show(getActivity(), R.string.bg_loding);
        String orderSuccess = "{\"PageIndex\":%d,\"PageSize\":%d,\"type\":%d,\"merchantID\":%d,\"orderby\":\"%s\"}";
        String ordersNum = "";

        // With PageIndex 1 and merchant 7 this yields
        // {"PageIndex":1,"PageSize":2,"type":3,"merchantID":7,"orderby":""}.
        String value = String.format(orderSuccess, PageIndex, PageSize, type, MerchantID, ordersNum);
        requestUtil.post(NetConstant.GetMerchentOrderList_URL, value, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LoadingDialogUtil.dismiss();
                AllOrderManageInfo order_zh = new Gson().fromJson(responseInfo.result, AllOrderManageInfo.class);
                AllOrderManageInfo.OrderInfo getMerchentOrderListResult = order_zh.getGetMerchentOrderListResult();
                // The list is replaced only when RecordStatus is 1; any other status leaves the
                // current rows as they were.
                if (1 == getMerchentOrderListResult.getRecordStatus()) {
                    adapter.setData(getMerchentOrderListResult.getRecordDetail());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LoadingDialogUtil.dismiss();
                Utils.showNiceToast(getActivity(), "网络异常");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter index is one less than the clicked position, so position 1 maps to the first
        // order.
        OrderManageInfo orderManageInfo = (OrderManageInfo) adapter.getItem(position - 1);
        String code = orderManageInfo.getOrderStateCode();
        String OrderState = orderManageInfo.getOrderState();
        final String OrderNum = orderManageInfo.getOrderNum();
        goOrderDetail(code, OrderNum, OrderState);

    }

    private void goOrderDetail(String code, String OrderNum, String OrderState) {
        // Only state code "32" opens the finished-order detail screen, passing the order number
        // under "ordersNumManage"; "-2" and "-5" show toasts and other codes do nothing.
        if (code.equals("32")) {
            //入驻商已完成-32
            Intent intent = new Intent(getActivity(), OrderDetailFinishAcitivity.class);
            intent.putExtra("ordersNumManage", OrderNum);
            startActivity(intent);
        }  else if (code.equals("-2")) {
            Utils.showToast(getActivity(),"您已关闭需求");
        } else if (code.equals("-5")) {
            Utils.showToast(getActivity(),"师傅已经放弃了您的订单");
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(
                getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // The current mode tells which edge was pulled: pull-down reloads the loaded pages,
        // pull-up loads the next one.
        PullToRefreshBase.Mode currentMode = lv_all_order.getCurrentMode();
        if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
            updataCurrentPageData();
        } else if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
            LodingMoreDate();
        }
    }

    private void updataCurrentPageData() {
        // Reloads everything shown so far as one page; with PageIndex 3 and PageSize 2 it asks for
        // page 1 with 6 rows, so PageIndex itself stays unchanged.
        int current = PageIndex*PageSize;//加载当前页面
        String orderSuccess = "{\"PageIndex\":%d,\"PageSize\":%d,\"type\":%d,\"merchantID\":%d,\"orderby\":\"%s\"}";
        String ordersNum = "";

        String value = String.format(orderSuccess, 1,current, type, MerchantID, ordersNum);
        requestUtil.post(NetConstant.GetMerchentOrderList_URL, value, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The refresh indicator is closed on success and failure alike, whatever the
                // status.
                lv_all_order.onRefreshComplete();
                AllOrderManageInfo order_zh = new Gson().fromJson(responseInfo.result, AllOrderManageInfo.class);
                AllOrderManageInfo.OrderInfo getMerchentOrderListResult = order_zh.getGetMerchentOrderListResult();
                if (1 == getMerchentOrderListResult.getRecordStatus()) {
                    adapter.setData(getMerchentOrderListResult.getRecordDetail());
                    adapter.notifyDataSetChanged();
                    Utils.showToast(getActivity(), "刷新成功");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                lv_all_order.onRefreshComplete();
            }
        });
    }

    /**
     * 加载更多数据
     */
    private void LodingMoreDate() {
        // The page is advanced before the request so the JSON asks for the next one; each failure
        // path below steps it back.
        PageIndex++;
        String orderSuccess = "{\"PageIndex\":%d,\"PageSize\":%d,\"type\":%d,\"merchantID\":%d,\"orderby\":\"%s\"}";
        String ordersNum = "";
        String value = String.format(orderSuccess, PageIndex, PageSize, type, MerchantID, ordersNum);
        requestUtil.post(NetConstant.GetMerchentOrderList_URL, value, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                lv_all_order.onRefreshComplete();
                AllOrderManageInfo order_zh = new Gson().fromJson(responseInfo.result, AllOrderManageInfo.class);
                AllOrderManageInfo.OrderInfo getMerchentOrderListResult = order_zh.getGetMerchentOrderListResult();
                List<OrderManageInfo> recordDetail = getMerchentOrderListResult.getRecordDetail();
                if (1 == getMerchentOrderListResult.getRecordStatus()) {
                    adapter.updateOrderInfos(getMerchentOrderListResult.getRecordDetail());
                    adapter.notifyDataSetChanged();
                    // The toast text is fixed and does not reflect how many rows were returned.
                    Utils.showToast(getActivity(), "已加载5条数据");
                }else if(recordDetail.size()<1){
                    PageIndex--;
                    Utils.showNiceToast(getActivity(), "数据已全部加载完成");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Stepping back keeps the next pull-up asking for the same page again.
                PageIndex--;
                lv_all_order.onRefreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the list is reloaded from page 1 and MerchantID is read again,
        // for example after returning from login.
        initData();
        super.onResume();
    }
}
