/*
 * Holds one store row: two ints, Levels and storeId, and six Strings. It is filled either by the
 * eight-argument constructor or field by field through setters, and each getter returns exactly
 * what was last stored.
 */
package cn.norvavex.biandanbang_company.bean.shoplistinfo;

public class ShopRecordDetailInfo {
    /**
     * Levels starts with a capital while most fields do not; renaming it changes the name that
     * reflection over this class reports.
     */
    private int Levels;
    /**
     * Kept as a String, so no amount is checked or parsed here.
     */
    private String SYMoney;
    private String StoreSF;
    private String profession;
    private String shouchu;
    private int storeId;
    private String storeName;
    private String url;

    public ShopRecordDetailInfo() {

    }

    /**
     * Order is levels, four Strings, storeId, then two more Strings; six of the eight parameters
     * are Strings, so swapping two of them within a run still compiles.
     */
    public ShopRecordDetailInfo(int levels, String SYMoney, String storeSF, String profession, String shouchu, int storeId, String storeName, String url) {
        Levels = levels;
        // The parameter SYMoney has the same name as the field, so this. is needed here; Levels
        // and StoreSF differ in case from their parameters and need no prefix.
        this.SYMoney = SYMoney;
        StoreSF = storeSF;
        this.profession = profession;
        this.shouchu = shouchu;
        this.storeId = storeId;
        this.storeName = storeName;
        this.url = url;
    }

    public int getLevels() {
        return Levels;
    }

    public void setLevels(int levels) {
        Levels = levels;
    }

    public String getSYMoney() {
        return SYMoney;
    }

    public void setSYMoney(String SYMoney) {
        this.SYMoney = SYMoney;
    }

    public String getStoreSF() {
        return StoreSF;
    }

    public void setStoreSF(String storeSF) {
        StoreSF = storeSF;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getShouchu() {
        return shouchu;
    }

    public void setShouchu(String shouchu) {
        this.shouchu = shouchu;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
