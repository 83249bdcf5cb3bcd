/*
 * Holds one home page store entry: area, deal count, distance, image URL, name and position as
 * Strings, with StroceSroce and storeId as ints. It is filled by the eight-argument constructor or
 * by the setters.
 */
package cn.norvavex.biandanbang_company.bean.homeinfo;

public class ListStoreInfo {

    /**
     * 用户区域
     */
    private String Area;

    /**
     * 成交的数量
     */
    private String DealNumber;

    /**
     * 距离
     */

    private String Distance;

    /***
     * 商户图片URL
     */
    private String StoreImageurl;

    /**
     * 商家的名字
     */

    private String StoreName;

    /***
     * 商家的位置
     */

    private String StorePosition;

    /***
     * 商家的分数
     */

    private int StroceSroce;

    /***
     * 商家的ID
     */

    private int storeId;

    /**
     * Leaves the Strings null and both ints 0, so an unset StroceSroce or storeId reads back as 0.
     */
    public ListStoreInfo() {
    }

    /**
     * Arguments follow field order: six Strings, then StroceSroce, then storeId. The two ints sit
     * next to each other, and swapping them still compiles.
     */
    public ListStoreInfo(String area, String dealNumber, String distance, String storeImageurl, String storeName, String storePosition, int stroceSroce, int storeId) {
        Area = area;
        DealNumber = dealNumber;
        Distance = distance;
        StoreImageurl = storeImageurl;
        StoreName = storeName;
        StorePosition = storePosition;
        StroceSroce = stroceSroce;
        this.storeId = storeId;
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

    /**
     * Distance comes back as text, so compare it numerically only after parsing, because string
     * order ranks 10 before 9.
     */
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

    /**
     * Returns a primitive int, unlike the String StroceSroce of ItemGuanZhu.
     */
    public int getStroceSroce() {
        return StroceSroce;
    }

    public void setStroceSroce(int stroceSroce) {
        StroceSroce = stroceSroce;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }
}
