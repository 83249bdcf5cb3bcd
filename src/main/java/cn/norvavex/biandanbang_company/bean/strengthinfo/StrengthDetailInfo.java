/*
 * Holds one store row as seven Strings and an int storeId, filled by the eight-argument
 * constructor or by setters. All fields are package-private, so code in this package can read or
 * write them without going through the accessors.
 */
package cn.norvavex.biandanbang_company.bean.strengthinfo;

public class StrengthDetailInfo {
    String DealNumber;
    /**
     * Distance is a String, so any ordering by this field compares text rather than numbers: "10"
     * sorts before "9".
     */
    String Distance;
    String StoreImageurl;
    String StoreName;
    String StorePosition;
    String StroceSroce;
    String Area;
    /**
     * The no-argument constructor leaves storeId 0, so 0 cannot be told apart from an id that was
     * never set.
     */
    int storeId;

    public StrengthDetailInfo() {

    }

    /**
     * Parameters run dealNumber, distance, storeImageurl, storeName, storePosition, stroceSroce,
     * area, then storeId; seven adjacent Strings mean a swapped pair still compiles and shows up
     * only in the stored values.
     */
    public StrengthDetailInfo(String dealNumber, String distance, String storeImageurl, String storeName, String storePosition, String stroceSroce, String area, int storeId) {
        DealNumber = dealNumber;
        Distance = distance;
        StoreImageurl = storeImageurl;
        StoreName = storeName;
        StorePosition = storePosition;
        StroceSroce = stroceSroce;
        Area = area;
        this.storeId = storeId;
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

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }
}
