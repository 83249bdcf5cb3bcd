/*
 * Names a database and its train_zd table, the table both DAOs query.
 */
package cn.norvavex.biandanbang_company.db;

public interface SiteQueryDBinfo {
    public static final String DB_NAME = "vetech_151125";/*拼音查询城市表。*/
    public static final int START_VERSION =1;
    public static final String TABLE_NAME = "train_zd";
}
