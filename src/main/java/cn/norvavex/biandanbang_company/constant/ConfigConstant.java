/*
 * Holds string keys as public static final constants; being compile-time constants, their values
 * are copied into classes that use them, so changing one needs those classes rebuilt.
 */
package cn.norvavex.biandanbang_company.constant;

/**
 * 字符常量
 * 存放一些appconfig关键字
 *
 */
public class ConfigConstant {
    public static final String KEY_FIRST_RUN = "first_run";//第一次运行
    public static final String KEY_FIRST_CHECK = "first_check";//第一次检查更新
    public static final String KEY_IS_READ = "is_read";

    public static final String SUB_LIST_OPTIONS = "subListImgOptions";//子分类列表头像配置
    public static final String SUB_GRID_OPTIONS = "subGridImgOptions";//子分类网络适配器头像配置
    public static final String GOODS_OPTIONS = "goodsOptions";

    public static final String GYD_PAY = "gyd_pay";
}
