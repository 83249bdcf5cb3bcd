/*
 * Holds one ItemGuanZhu row: area, deal number, distance, image URL, name, position, StroceSroce
 * and storeId. All are Strings with plain accessors that store and return the reference unchanged.
 */
package cn.norvavex.biandanbang_company.bean.focusshopinfo;

public class ItemGuanZhu {
    private String Area;

    private String DealNumber;

    /**
     * Distance is text, so sorting by it needs parsing first, because string order puts 10 before
     * 9.
     */
    private String Distance;

    private String StoreImageurl;

    private String StoreName;

    private String StorePosition;

    /**
     * StroceSroce is a String here but an int in ListStoreInfo, so copying between the two needs a
     * conversion.
     */
    private String StroceSroce;

    /**
     * storeId is also a String here, unlike the int storeId of ListStoreInfo.
     */
    private String storeId;

    public ItemGuanZhu() {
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

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getStoreImageurl() {
        return StoreImageurl;
    }

    public void setStoreImageurl(String storeImageurl) {
        StoreImageurl = storeImageurl;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getStorePosition() {
        return StorePosition;
    }

    public void setStorePosition(String storePosition) {
        StorePosition = storePosition;
    }

    public String getStroceSroce() {
        return StroceSroce;
    }

    public void setStroceSroce(String stroceSroce) {
        StroceSroce = stroceSroce;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
