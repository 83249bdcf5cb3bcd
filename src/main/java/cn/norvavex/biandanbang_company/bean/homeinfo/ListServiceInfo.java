/*
 * Holds one home page service entry: deal count, price, PricePhone, image URL and name as Strings,
 * plus an int serviceId. It is filled by the six-argument constructor or by the setters.
 */
package cn.norvavex.biandanbang_company.bean.homeinfo;

public class ListServiceInfo {

    /**
     * 成交的数量
     */

    private String DealNumber;

    /**
     * 服务的价格
     */

    private String Price;

    /**
     * 服务单位的字段描述
     */

    private String PricePhone;

    /**
     * 服务图片的URL
     */

    private String ServiceImageurl;

    /**
     * 服务的名字
     */

    private String ServiceName;

    /**
     * 服务的ID
     */

    private int serviceId;

    /**
     * Arguments follow field declaration order, five Strings and then the int id. Swapping two
     * String arguments still compiles.
     */
    public ListServiceInfo(String dealNumber, String price, String pricePhone, String serviceImageurl, String serviceName, int serviceId) {
        DealNumber = dealNumber;
        Price = price;
        PricePhone = pricePhone;
        ServiceImageurl = serviceImageurl;
        ServiceName = serviceName;
        this.serviceId = serviceId;
    }

    /**
     * Leaves the Strings null and serviceId 0, so an unset id cannot be told apart from an id of
     * 0.
     */
    public ListServiceInfo() {
    }

    public String getDealNumber() {
        return DealNumber;
    }

    public void setDealNumber(String dealNumber) {
        DealNumber = dealNumber;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getPricePhone() {
        return PricePhone;
    }

    public void setPricePhone(String pricePhone) {
        PricePhone = pricePhone;
    }

    public String getServiceImageurl() {
        return ServiceImageurl;
    }

    public void setServiceImageurl(String serviceImageurl) {
        ServiceImageurl = serviceImageurl;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    /**
     * Returns a primitive int, never null, whereas ItemGZServeInfo keeps its serviceId as a
     * String.
     */
    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }
}
