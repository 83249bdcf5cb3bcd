package cn.norvavex.biandanbang_company.bean;

/**
 * A province row of CityDao.queryProvince (CityDao has no implementation in the app, so nothing reads
 * it).
 */
public class Province {
}
