/*
 * Holds one recommended-service row: four strings, an int serviceId and a phone string, filled by
 * the six-argument constructor or by setters one at a time.
 */
package cn.norvavex.biandanbang_company.bean.hotinfo;

public class HotRecordDetailInfo {
    private String DealNumber;
    /**
     * Price is stored as a String, so any numeric comparison or arithmetic needs parsing first,
     * and a null or non-numeric value is kept as given.
     */
    private String Price;
    private String ServiceImageurl;
    private String ServiceName;

    /**
     * Arguments run dealNumber, price, serviceImageurl, serviceName, serviceId, pricePhone; the
     * first four share the String type, so swapping two of them still compiles.
     */
    public HotRecordDetailInfo(String dealNumber, String price, String serviceImageurl, String serviceName, int serviceId, String pricePhone) {
        DealNumber = dealNumber;
        Price = price;
        ServiceImageurl = serviceImageurl;
        ServiceName = serviceName;
        this.serviceId = serviceId;
        PricePhone = pricePhone;
    }

    public HotRecordDetailInfo() {

    }

    /**
     * Declared after the constructors but still set by the six-argument one; the no-argument
     * constructor leaves serviceId 0 and PricePhone null.
     */
    private int serviceId;
    private String PricePhone;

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

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getPricePhone() {
        return PricePhone;
    }

    public void setPricePhone(String pricePhone) {
        PricePhone = pricePhone;
    }
}
