/*
 * Holds a database file name, its starting version and the SQL that creates table cityname.
 */
package cn.norvavex.biandanbang_company.db;

public class CityNameDBInfo {
    public static final String DB_NAME = "citys.db";
    public static final int START_VERSION =1;
    public static final String DB_CREAT_TABLE = "create table cityname (_id integer primary key autoincrement,number varchar,type integer)";
}
