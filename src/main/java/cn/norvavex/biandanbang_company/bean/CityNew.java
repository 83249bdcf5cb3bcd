package cn.norvavex.biandanbang_company.bean;

/**
 * A city row of CityDao.queryCity (CityDao has no implementation in the app, so nothing reads it).
 */
public class CityNew {
}
