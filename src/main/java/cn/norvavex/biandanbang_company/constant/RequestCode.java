/*
 * Collects integer codes as public static final ints, grouped by screen or control. They are
 * compile-time constants, so their values are copied into users, and a change needs those users
 * rebuilt. All values are distinct and below 65536. Main-menu codes are 107 followed by a
 * two-digit index, spatial-search codes run 10301 to 10306, and photo and location codes count
 * down from 50003.
 */
package cn.norvavex.biandanbang_company.constant;

/**
 * 请求码
 *
 */
public class RequestCode {
    /**
     * The 1010 to 1019 codes are declared out of order, and 1014 and 1018 are not used in this
     * class.
     */
    public static final int MapSearchLocator = 1011;//地图搜索选择的地点
    public static final int SYSTEM_EXIT_FLAG = 1010;//返回键退出系统
    public static final int SYSTEM_SETTINGS_FLAG = 1013;//系统设置
    public static final int ACCIDENT_SEARCH_RESULT = 1012;//爆管当前平面地图中选中的爆管元件
    public static final int ACCIDENT_PIPESELECT_RESULT = 1019;//爆管当前平面地图中选中的管线进行事故分析
    //-------点点为证界面请求码-------
    public static final int GET_POSITON = 1015; //选取经纬度
    public static final int MAP_TO_REPORT = 1016;
    public static final int MAINMENU_MY_PLAN_TASK = 1017;  //工程任务
    //---------对应主界面请求码---------------
    public static final int MAINMENU = 107;  //主界面的返回
    /**
     * MAINMENU, 107, with the index 01 appended; the run continues to 10716.
     */
    public static final int MAINMENU_LENTH_MEASURE = 10701;
    public static final int MAINMENU_AREA_MEASURE = 10702;
    public static final int MAINMENU_PIPEBREAK_ACCIDENT = 10703;//爆管事故上报
    public static final int MAINMENU_TASK_HANDOVER = 10704;//任务交底
    public static final int MAINMENU_REALTIME_LOCATION = 10705;//实时位置
    public static final int MAINMENU_INFOMATION_CENTER = 10706;//信息中心
    public static final int MAINMENU_GPS_STATE = 10707;//GPS状态
    public static final int MAINMENU_OPEN_MAPDOC = 10708;//开启地图
    public static final int MAINMENU_CLEAR_CACHE = 10709;//清除缓存
    public static final int MAINMENU_POINT_PATROL = 10710;//点巡检上报
    public static final int MAINMENU_LINE_PATROL = 10711;//线巡检上报
    public static final int MAINMENU_AREA_PATROL = 10712;//面巡检上报
    public static final int MAINMENU_MY_PLAN = 10713;//我的计划
    /**
     * 10714 is skipped here because ASSET_DETAIL_FLOWREPORT at the end of the class holds it.
     */
    public static final int MAINMENU_FLOW_MANAGE = 10715;//工作流
    public static final int MAINMENU_VALVE_MANAGE = 10716;//工作阀门巡检上报


    //----------控件对应的请求码标识-----------------------
    public static final int LAYER_MANAGE = 1001;//----图层管理
    public static final int SPATIAL_MEASURE = 1002;//---空间量测
    public static final int SPATIAL_SEARCH = 1003;//---空间搜索
    /**
     * 10306 belongs to the 1030x run of the spatial-search codes below, not to the 100x run of
     * LAYER_MANAGE and its neighbours.
     */
    public static final int SPATIAL_OFFLINE_SEARCH = 10306;//---空间搜索(目前是离线地图)

    //----------大图标单击事件对应的返回码-----------------------
    public static final int CLICK_SEARCH = 104;        //搜索
    /**
     * 104 to 110 run in order, except that 107 is MAINMENU, declared earlier.
     */
    public static final int MAPINFO_QUERY = 105;       //地图信息获取
    public static final int MAPINFO_RESULT = 106;       //地图信息结果
    public static final int OPEN_MAPDOC = 108;//------打开地图文档
    public static final int NAVIGATION_REQUEST = 109;
    public static final int REQUEST_BRIDGE = 110;

    //---------------定义了空间搜索的返回码
    public static final int SPATIAL_SEARCH_PAINTER = 10301;//----空间搜索画笔标识
    public static final int SPATIAL_SEARCH_RESULT_LIST_ES = 10302;//----空间搜索结果列表标识
    public static final int SPATIAL_SEARCH_DETAIL_ES = 10303;//----空间搜索结果详细标识
    public static final int SPATIAL_SEARCH_RESULT_LIST_CIV = 10304;//----四库一平台空间搜索结果列表标识
    public static final int SPATIAL_SEARCH_DETAIL_CIV = 10305;//----四库一平台空间搜索结果详细标识

    //---------------定义照相以及定位的返回码
    public static final int SELECT_PHOTO = 50003; //选择照片
    public static final int GETLOCATION = 50002;
    public static final int GETDEVICE = 50001;

    //---------------资产管理的返回码
    public static final int ASSET_DETAIL_FLOWREPORT = 10714;

}
