/*
 * Holds one second-level city entry: four string codes, a display name, an int city number and a
 * separate int id. The values are read and written only through plain accessors, and toString
 * prints all seven of them.
 */
package cn.norvavex.biandanbang_company.bean;

public class CityChildInfo {
    private String zddm;

    private String newname;

    private String zdqp;
    
    private String zdmc; // 城市名称
    
    private String pyjsm;
    
    private int csbh; // 城市编号
    private int id;// 二级的城市编号
    public CityChildInfo(){}
    /**
     * The parameters come in a different order from the field declarations: newname first, then
     * zddm, pyjsm, zdqp and zdmc, with the ints csbh and id last. Callers must follow this list,
     * because the five Strings can be swapped without a compile error.
     */
    public CityChildInfo(String newname, String zddm, String pyjsm, String zdqp, String zdmc, int csbh,
                         int id) {
        super();
        this.zddm = zddm;
        this.newname = newname;
        this.zdqp = zdqp;
        this.zdmc = zdmc;
        this.pyjsm = pyjsm;
        this.csbh = csbh;
        this.id = id;
    }

    public String getZdmc() {
        return zdmc;
    }

    public void setZdmc(String zdmc) {
        this.zdmc = zdmc;
    }

    public String getZdqp() {
        return zdqp;
    }

    public void setZdqp(String zdqp) {
        this.zdqp = zdqp;
    }

    public int getCsbh() {
        return csbh;
    }

    public void setCsbh(int csbh) {
        this.csbh = csbh;
    }

   

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getzddm() {
        return zddm;
    }

    public void setzddm(String zddm) {
        this.zddm = zddm;
    }

    public String getnewname() {
        return newname;
    }

    public void setnewname(String newname) {
        this.newname = newname;
    }

    public String getpyjsm() {
        return pyjsm;
    }

    public void setpyjsm(String pyjsm) {
        this.pyjsm = pyjsm;
    }

    /**
     * Prints the fields in the order newname, pyjsm, zddm, zdmc, zdqp, csbh, id under the
     * CityDetailInfo label, so a null string field shows as "null".
     */
    @Override
    public String toString() {
        return "CityDetailInfo [newname=" + newname + ", pyjsm=" + pyjsm
                + ", zddm=" + zddm +  ", zdmc=" + zdmc 
                + ", zdqp=" + zdqp + ", csbh="+ csbh + ", id="+ id + "]";
    }

}
