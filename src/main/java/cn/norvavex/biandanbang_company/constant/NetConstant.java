/*
 * Builds every server URL of the app once, when the class is first initialized, by joining SERVER
 * with a service path and usually an operation name. Because SERVER comes from System.getProperty,
 * none of these fields is a compile-time constant. They are not copied into callers, and the
 * property must be set before anything first touches NetConstant, because later changes are never
 * seen. Most operations sit under MerchantService.svc, five fields under WorkerService.svc and two
 * under APPSVC.
 */
package cn.norvavex.biandanbang_company.constant;

public class NetConstant {
    /** The server every URL of the app points at: system property biandanbang.server, default the first address. */
    public static final String SERVER = System.getProperty("biandanbang.server", "http://203.0.113.1:5200");
    /** The web pages: ports 8015 and 8017 beside the default server; a server set by the property serves them itself. */
    public static final String WEB_8015 = SERVER.replaceAll(":5200$", ":8015") + "/";
    /**
     * Same rewrite as WEB_8015. The pattern :5200$ is anchored at the end, so a SERVER of
     * host:5200 gives host:8017/. Either host:9000 or host:5200/ with a trailing slash is left
     * unchanged, and the latter ends with two slashes.
     */
    public static final String WEB_8017 = SERVER.replaceAll(":5200$", ":8017") + "/";
    /**
     * ALL_URL, ALL_URLs, LOGIN_URL and REGISTER_URL hold equal strings: the MerchantService.svc
     * base with a trailing slash and no operation. Each is built by runtime concatenation, so ==
     * between two of them is false.
     */
    public static final String ALL_URL = SERVER + "/MerchantService.svc/";
    public static final String ALL_URLs = SERVER + "/MerchantService.svc/";
    public static final String LOGIN_URL = SERVER + "/MerchantService.svc/";
    public static final String GetMerchentOrderList_URL = SERVER + "/MerchantService.svc/GetMerchentOrderList";
    public static final String GetOrderDetail_URL = SERVER + "/MerchantService.svc/GetOrderDetail";
    public static final String GetMessageList_URL = SERVER + "/MerchantService.svc/GetMessageList";
    public static final String DeleteMessage_URL = SERVER + "/MerchantService.svc/DeleteMessage";
    public static final String GetUpdateBag_URL = SERVER + "/MerchantService.svc/GetUpdateBag";
    public static final String ViewInformation_URL = SERVER + "/MerchantService.svc/ViewInformation";
    public static final String ResetPassword_URL = SERVER + "/MerchantService.svc/ResetPassword";
    public static final String GetHomepageData_URL = SERVER + "/MerchantService.svc/GetHomepageData";
    /**
     * The path ends in GetWorkRecord, not GetWorkRecordList as the field name has it.
     */
    public static final String GetWorkRecordList_URL = SERVER + "/MerchantService.svc/GetWorkRecord";
    public static final String GetLiquidationRecord_URL = SERVER + "/MerchantService.svc/GetLiquidationRecord";
    public static final String UpdateNickName_URL = SERVER + "/MerchantService.svc/UpdateNickName";
    public static final String UpdatePhone_URL = SERVER + "/MerchantService.svc/UpdatePhone";
    public static final String FindStoreList_URL = SERVER + "/MerchantService.svc/FindStoreList";


    public static final String StoreRankList_URL = SERVER + "/MerchantService.svc/StoreRankList";
    /**
     * The path ends in GetAttentionStoreLists with a trailing s, and GetAttentionServiceList_URL
     * likewise points at GetAttentionServiceLists.
     */
    public static final String GetAttentionStoreList_URL = SERVER + "/MerchantService.svc/GetAttentionStoreLists";
    public static final String StoreAttention_URL = SERVER + "/MerchantService.svc/StoreAttention";
    public static final String StoreDetail_URL = SERVER + "/MerchantService.svc/StoreDetail";
    public static final String GetAttentionServiceList_URL = SERVER + "/MerchantService.svc/GetAttentionServiceLists";
    public static final String ServiceAttention_URL = SERVER + "/MerchantService.svc/ServiceAttention";
    public static final String ServiceDetail_URL = SERVER + "/MerchantService.svc/ServiceDetail";
    public static final String REGISTER_URL = SERVER + "/MerchantService.svc/";
    public static final String FeedbackOpinions_URL = SERVER + "/MerchantService.svc/FeedbackOpinions";
    public static final String GetPowerStoreList_URL = SERVER + "/MerchantService.svc/GetPowerStoreList";
    /**
     * GetOrderState and GetOrderStatePerson go to WorkerService.svc, while CloseOrder after them
     * returns to MerchantService.svc.
     */
    public static final String GetOrderState_URL = SERVER + "/WorkerService.svc/GetOrderState";

    public static final String GetOrderStatePerson_URL = SERVER + "/WorkerService.svc/GetOrderStatePerson";
    public static final String CloseOrder_URL = SERVER + "/MerchantService.svc/CloseOrder";
    /**
     * The WorkerService.svc base with a trailing slash, the counterpart of ALL_URL; AddPayMent and
     * SendMsg below also use this service.
     */
    public static final String ALL_URL_Master = SERVER + "/WorkerService.svc/";
    public static final String AddPayMent_URL = SERVER + "/WorkerService.svc/AddPayMent";
    public static final String SendMsg_URL = SERVER + "/WorkerService.svc/SendMsg";
    public static final String GetRecommendServiceList_URL = SERVER + "/MerchantService.svc/GetRecommendServiceList";
    public static final String EditOrderState_URL = SERVER + "/MerchantService.svc/EditOrderState";
    public static final String RemindWorkerConfirm_URL = SERVER + "/MerchantService.svc/RemindWorkerConfirm";
    public static final String SelectWorker_URL = SERVER + "/MerchantService.svc/SelectWorker";
    public static final String AdviceWorker_URL = SERVER + "/MerchantService.svc/AdviceWorker";
    /**
     * ReminWorker_URL points at ReminWorkerDone, which is a different operation from
     * RemindWorkerConfirm above.
     */
    public static final String ReminWorker_URL = SERVER + "/MerchantService.svc/ReminWorkerDone";

    public static final String GetAdviceWorker_URL = SERVER + "/MerchantService.svc/GetAdviceWorker";
    public static final String UpdateImage_URL=SERVER + "/MerchantService.svc/UpdateImage";
    public static final String BountyPayment_URL=SERVER + "/MerchantService.svc/BountyPayment";
    public static final String LiquidatingPayment_URL=SERVER + "/MerchantService.svc/LiquidatingPayment";
    public static final String EvaluationWorker_URL=SERVER + "/MerchantService.svc/EvaluationWorker";
     public static final String EditOrder_URL=SERVER + "/MerchantService.svc/EditOrder";
     public static final String ConfirmPayment_URL=SERVER + "/MerchantService.svc/ConfirmPayment";
    public static final String GetWorkerList_URL = SERVER + "/MerchantService.svc/GetWorkerList";
    public static final String DisAgreedValuation_URL=SERVER + "/MerchantService.svc/DisAgreedValuation";
    public static final String CreateLiquidation_URL=SERVER + "/MerchantService.svc/CreateLiquidation";

    /**
     * OrderSign_URL targets GetWorkConfirmList, while the OrderSign operation itself is
     * OrderSignCommit_URL on the next line.
     */
    public static final String OrderSign_URL=SERVER + "/MerchantService.svc/GetWorkConfirmList";
    public static final String OrderSignCommit_URL=SERVER + "/MerchantService.svc/OrderSign";

    public static final String ReleaseOrder_URL=SERVER + "/MerchantService.svc/ReleaseOrder";
    public static final String OrderApproval_URL=SERVER + "/MerchantService.svc/OrderApproval";

    /**
     * Web_Urls is the port-8015 page base and Web_Url the port-8017 one, and both end in the slash
     * added by WEB_8015 and WEB_8017.
     */
    public  static   final String Web_Urls=WEB_8015;
    /**
     * Both phone URLs use the APPSVC path and end in a slash, unlike the named MerchantService
     * operations.
     */
    public  static  final  String PHONE_NUMBER_URL=SERVER + "/APPSVC/Verify_phone/";
    public  static  final  String PHONE_NUBER_SURE_URL=SERVER + "/APPSVC/Verify/";

    public  static   final String Web_Url=WEB_8017;

}
