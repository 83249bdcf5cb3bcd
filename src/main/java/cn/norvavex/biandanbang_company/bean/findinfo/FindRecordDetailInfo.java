/*
 * Holds one find-orders list entry: user and store image URLs, names and ids, an order number and
 * description, and CjMoney, all kept as Strings. The fields have no access modifier, so classes in
 * the same package can read and write them directly without going through the setters.
 */
package cn.norvavex.biandanbang_company.bean.findinfo;

public class FindRecordDetailInfo {

    /**
     * 用户头像的Url
     */

    String userurl;

    /**
     * 用户的真实姓名
     */

    String RealName;

    /**
     * 用户接单的描述
     */

    String orderDescription;

    /**
     * 工单编号
     */

    String ordersNum;

    /**
     * 商户头像Url
     */

    String storeurl;

    /**
     * 工人ID
     */

    String workerID;

    /**
     * 商户的名字
     */

    String storeName;

    /**
     * CjMoney is a String like every other field here, so a caller must parse it before doing any
     * arithmetic.
     */
    String CjMoney;

    /**
     * 商户的ID
     */

    String StoreID;

    /**
     * Every field stays null until a setter runs.
     */
    public FindRecordDetailInfo() {
    }

    /**
     * Takes nine String arguments in field declaration order, which are easy to swap because they
     * share one type. realName fills RealName, cjMoney fills CjMoney and storeID fills StoreID.
     */
    public FindRecordDetailInfo(String userurl, String realName, String orderDescription, String ordersNum, String storeurl, String workerID, String storeName, String cjMoney, String storeID) {
        this.userurl = userurl;
        RealName = realName;
        this.orderDescription = orderDescription;
        this.ordersNum = ordersNum;
        this.storeurl = storeurl;
        this.workerID = workerID;
        this.storeName = storeName;
        CjMoney = cjMoney;
        StoreID = storeID;
    }

    public String getUserurl() {
        return userurl;
    }

    public void setUserurl(String userurl) {
        this.userurl = userurl;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getOrderDescription() {
        return orderDescription;
    }

    public void setOrderDescription(String orderDescription) {
        this.orderDescription = orderDescription;
    }

    public String getOrdersNum() {
        return ordersNum;
    }

    public void setOrdersNum(String ordersNum) {
        this.ordersNum = ordersNum;
    }

    public String getStoreurl() {
        return storeurl;
    }

    public void setStoreurl(String storeurl) {
        this.storeurl = storeurl;
    }

    public String getWorkerID() {
        return workerID;
    }

    public void setWorkerID(String workerID) {
        this.workerID = workerID;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getCjMoney() {
        return CjMoney;
    }

    public void setCjMoney(String cjMoney) {
        CjMoney = cjMoney;
    }

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String storeID) {
        StoreID = storeID;
    }
}
