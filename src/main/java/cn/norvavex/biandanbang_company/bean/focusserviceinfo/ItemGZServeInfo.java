/*
 * Holds one ItemGZServeInfo row: area, deal number, price, PricePhone, image URL, name and id.
 * Every value is a String that is read and written through plain accessors.
 */
package cn.norvavex.biandanbang_company.bean.focusserviceinfo;

public class ItemGZServeInfo {
    private String Area;

    private String DealNumber;

    /**
     * Price stays a String, so callers parse it before doing any arithmetic.
     */
    private String Price;

    private String PricePhone;

    private String ServiceImageurl;

    private String ServiceName;

    /**
     * serviceId is a String here, while ListServiceInfo keeps its serviceId as an int, so passing
     * values between the two needs a conversion.
     */
    private String serviceId;



    /**
     * The explicit super() call only reaches Object, so every field starts null.
     */
    public ItemGZServeInfo() {
        super();
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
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

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
