package cn.norvavex.biandanbang_company.dao;

import cn.norvavex.biandanbang_company.bean.CityNew;
import cn.norvavex.biandanbang_company.bean.Province;

import java.util.List;

/**
 * Province, city and district lookups. queryCity takes a province id, and queryDistrict takes a
 * city id and returns plain names.
 */
public interface CityDao {
    /**
     * 查询所有省份
     * @return  返回省份信息
     */
    List<Province> queryProvince();
    /**
     * 查询所有城市
     * @return  返回城市信息
     */
    List<CityNew> queryCity(int provinceId);
    /**
     * 查询所有区
     * @return  返回区信息
     */
    List<String> queryDistrict(int cityId);
}
