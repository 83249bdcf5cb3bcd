/*
 * Wraps a single OrderStatePersonMsg in GetOrderStatePersonResult. Both constructors and the
 * setter store the reference as given, so after the no-arg constructor the getter returns null.
 */
package cn.norvavex.biandanbang_company.bean.giveupinfo;

public class OrderStatePersonMsgRes {
    /**
     * 接口返回存储的数据对象
     */

    OrderStatePersonMsg GetOrderStatePersonResult;

    public OrderStatePersonMsgRes(OrderStatePersonMsg getOrderStatePersonResult) {
        GetOrderStatePersonResult = getOrderStatePersonResult;
    }

    public OrderStatePersonMsgRes() {
    }

    public OrderStatePersonMsg getGetOrderStatePersonResult() {
        return GetOrderStatePersonResult;
    }

    public void setGetOrderStatePersonResult(OrderStatePersonMsg getOrderStatePersonResult) {
        GetOrderStatePersonResult = getOrderStatePersonResult;
    }
}
