/*
 * Builds the server addresses the client calls. Four three-slot host tables (API, web pages,
 * websocket, images) are filled in static blocks with debug, preview and release hosts. Slot 2 of
 * each becomes a base, and most endpoint constants are full URLs made by appending a path to
 * OUT_SERVER or OUT_SERVER_WEB. Release hosts can be replaced through JVM system properties, read
 * once when the class initializes. The constants after the full translation URL near the end hold
 * bare relative paths with no host. Field and block order matters because Java runs static
 * initializers in textual order.
 */
package com.aldevan.supercard.constants;

public class UrlConstant {
    /**
     * SUESSCC, NEED_CODE and FAILURE hold the distinct values 1, 2 and -1. They are compile-time
     * constants, so code that reads them has the value inlined and must be recompiled if a value
     * changes.
     */
    public final static int SUESSCC = 1;

    public static final int NEED_CODE = 2;

    public final static int FAILURE = -1;
    /**
     * PRIVATE URLS
     */
    private static final String HOST_DEBUG = "https://debug.backend.example/";//调试
    /**
     * Like the debug host above, this ends with a slash, and the endpoint paths start without one,
     * so OUT_SERVER + "Home/CodeLogin" gets exactly one separator.
     */
    private static final String HOST_PREVIEW= "https://preview.backend.example/";//预览
    /**
     * System.getProperty returns the supercard.server value when that property is set, and the
     * literal default otherwise. The lookup happens once, at class initialization, so setting the
     * property after UrlConstant is loaded changes nothing. Because the call is not a constant
     * expression, this field and everything built from it are computed at runtime rather than
     * inlined into callers.
     */
    private static final String HOST_RELEASE = System.getProperty("supercard.server", "https://backend.example/");//发布
    /*****web******/
    private static final String HOST_DEBUG_WEB = "https://debug.site.example/";//调试
    private static final String HOST_PREVIEW_EEB= "https://preview.site.example/";//预览
    /**
     * Reads the same supercard.server key as the API release host and the image release host, so
     * one property value V replaces all three release bases at once, making OUT_SERVER,
     * OUT_SERVER_WEB and IMAGE_OUT_SERVER all equal V.
     */
    private static final String HOST_RELEASE_WEB = System.getProperty("supercard.server", "https://site.example/");//发布

    /*****websocket******/
    private static final String WEBSOCKET_HOST_DEBUG = "wss://debug.backend.example/";//调试
    private static final String WEBSOCKET_HOST_PREVEIEW = "wss://preview.socket.example/";//预览
    /**
     * The websocket release host has its own key, supercard.socket, so it can be redirected
     * without touching the HTTP hosts.
     */
    private static final String WEBSOCKET_HOST_RELEASE = System.getProperty("supercard.socket", "wss://socket.example/");//发布

    /*****image******/
    private static final String IMAGE_HOST_DEBUG = "http://debug.images.example/";//调试
    private static final String IMAGE_HOST_PREVEIEW= "https://preview.images.example/";//预览
    /**
     * Third reader of supercard.server, so it shares any override with the API and web release
     * hosts.
     */
    private static final String IMAGE_HOST_RELEASE = System.getProperty("supercard.server", "https://images.example/");//发布

    /**
     * Slot 0 holds the debug host, slot 1 preview and slot 2 release, as filled by the static
     * blocks below. Until those blocks run, every slot is null.
     */
    private static String[] REQUEST_URL_HOST = new String[3];
    private static String[] REQUEST_URL_WEBSOCKET = new String[3];
    private static String[] REQUEST_URL_IMAGE = new String[3];
    private static String[] REQUEST_URL_WEB = new String[3];
    static {
        // These blocks must stay above OUT_SERVER and its siblings. If they were moved below, slot
        // 2 would still be null when read, and string concatenation would turn every endpoint into
        // text beginning with "null", for example "nullHome/UnionLogin".
        REQUEST_URL_HOST[0] = HOST_DEBUG;
        REQUEST_URL_HOST[1] = HOST_PREVIEW;
        REQUEST_URL_HOST[2] = HOST_RELEASE;
    }
    static {
        // Web page hosts, kept apart from the API hosts because page links such as GET_VIP_URL
        // point at a different host.
        REQUEST_URL_WEB[0] = HOST_DEBUG_WEB;
        REQUEST_URL_WEB[1] = HOST_PREVIEW_EEB;
        REQUEST_URL_WEB[2] = HOST_RELEASE_WEB;
    }
    static {
        // Websocket hosts use the wss scheme rather than https.
        REQUEST_URL_WEBSOCKET[0] = WEBSOCKET_HOST_DEBUG;
        REQUEST_URL_WEBSOCKET[1] = WEBSOCKET_HOST_PREVEIEW;
        REQUEST_URL_WEBSOCKET[2] = WEBSOCKET_HOST_RELEASE;
    }
    static {
        // Image hosts, filled in the same slot order as the other tables.
        REQUEST_URL_IMAGE[0] = IMAGE_HOST_DEBUG;
        REQUEST_URL_IMAGE[1] = IMAGE_HOST_PREVEIEW;
        REQUEST_URL_IMAGE[2] = IMAGE_HOST_RELEASE;
    }
    /**
     * Every base takes slot 2, so all endpoint URLs below resolve against the release hosts or
     * their property overrides. The debug and preview slots take effect only if this index
     * changes, for example to 0 for HOST_DEBUG.
     */
    public static final String OUT_SERVER = REQUEST_URL_HOST[2];
    /**
     * Within this class, only the page links GET_VIP_URL and Store are built on this base.
     */
    public static final String OUT_SERVER_WEB  = REQUEST_URL_WEB[2];
    /**
     * No endpoint in this class is built from the websocket base, so callers get it exactly as
     * resolved.
     */
    public static final String WEBSOCKET_OUT_SERVER = REQUEST_URL_WEBSOCKET[2];
    /**
     * The image base is likewise used as it stands, with no path appended here.
     */
    public static final String IMAGE_OUT_SERVER = REQUEST_URL_IMAGE[2];
    /**
     * With no properties set, this resolves to the default release host followed by
     * Home/UnionLogin. Each endpoint is a static final field, so it is built once at class load
     * and shared by every caller.
     */
    public static final String UnionLogin = OUT_SERVER + "Home/UnionLogin";
    //判断此用户是否注册
    public static final String IsUserRegister = OUT_SERVER + "Home/IsUserRegister";
    //登录
    public static final String CodeLogin = OUT_SERVER + "Home/CodeLogin";
    public static final String WeChatAuth = OUT_SERVER + "Home/WeChatAuth";
    //联系客服
    public static final String GetCustomerService = OUT_SERVER + "Store/GetCustomerService";
    //发送验证码
    public static final String sendSMMessage = OUT_SERVER + "Home/SendSMSMessage";
    //发送验证码新
    public static final String authSendSMMessage = OUT_SERVER + "Auth/SendSmsMessage";
    //忘记密码
    public static final String ChangePassword = OUT_SERVER + "Auth/ForgotPassword";
    //注册
    public static final String registered = OUT_SERVER + "Home/Register";
    //版本更新
    public static final String GetUpgradeInfo = OUT_SERVER + "Home/GetUpgradeInfo";
    //获取收货地址列表
    public static final String GetRecivedAddressList = OUT_SERVER + "Mall/GetRecivedAddressList";
    //添加地址
    public static final String AddRecivedAddress = OUT_SERVER + "Mall/AddRecivedAddress";
    //删除地址
    public static final String DeleteRecivedAddress = OUT_SERVER + "Mall/DeleteRecivedAddress";
    //会员页
    public static final String GetVipGoods = OUT_SERVER + "Mall/GetVipGoods";
    //获取个人资产信息
    public static final String GetPersonalAsset = OUT_SERVER + "Home/GetPersonalAsset";
    //图片上传
    public static final String CityUploadPhoto = OUT_SERVER + "Home/UploadPhoto";
    //图片上传压缩
    public static final String UploadMulitPhoto = OUT_SERVER + "Home/UploadMulitPhoto";
    //周边上传文件
    public static final String CityUploadFile = OUT_SERVER + "Home/UploadFile";

    //取消收藏商品
    public static final String CancelCollectGoods = OUT_SERVER + "Store/CancelCollectGoods";
    //收藏商品
    public static final String CollectGoods = OUT_SERVER + "Store/CollectGoods";
    //点赞商品
    public static final String PraiseGoods = OUT_SERVER + "Store/PraiseGoods";
    //取消点赞商品
    public static final String CancelPraiseGoods = OUT_SERVER + "Store/CancelPraiseGoods";
    //领取优惠券
    public static final String ReceiveStoreCoupon = OUT_SERVER + "Store/ReceiveStoreCoupon";

    //店铺详情
    public static final String CityGetStoreInfo = OUT_SERVER + "Store/GetStoreInfo";
    //店铺产品列表
    public static final String CityGetStoreGoods = OUT_SERVER + "Store/GetStoreGoods";
    //店铺关注
    public static final String CityStoreFollow = OUT_SERVER + "Store/StoreFollow";
    //店铺商品详情
    public static final String CityGetStoreGoodsDetails = OUT_SERVER + "Store/GetStoreGoodsDetails";
    //详细商品详情
    public static final String GetGoodsDetails = OUT_SERVER + "Store/GetGoodsDetails";
    //计算商品运费
    public static final String CityGetGoodsFreight = OUT_SERVER + "Store/GetGoodsFreight";
    //获取红包信息
    public static final String CityGetRedbagInfo = OUT_SERVER + "Store/GetRedbagInfo";
    //拆开红包
    public static final String CityOpenRedbag = OUT_SERVER + "Store/OpenRedbag";
    //创建订单和支付
    public static final String CityCreateAndPayOrder = OUT_SERVER + "Store/CreateAndPayOrder";

    //获取用户名片信息
    public static final String GetUserProfileInfo = OUT_SERVER + "Profile/GetUserProfileInfo";
    //写入访问记录
    public static final String WriteVisitLog = OUT_SERVER + "Home/WriteVisitLog";
    //加入通讯录红包
    public static final String GetAdvertiserRedbagInfo = OUT_SERVER + "Store/GetAdvertiserRedbagInfo";
    //拜访该用户
    public static final String ApplyToVisit = OUT_SERVER + "Profile/ApplyToVisit";
    //通过加入通讯录页面加入通讯录
    public static final String AddIntoAddressList = OUT_SERVER + "Profile/AddIntoAddressList";
    //同意/谢绝好友申请
    public static final String ApproveVisit = OUT_SERVER + "Profile/ApproveVisit";
    //删除好友
    public static final String DeleteVisit = OUT_SERVER + "Profile/DeleteVisit";
    //商家二维码核销
    public static final String StoreWriteOff = OUT_SERVER + "Store/StoreWriteOff";
    //VIP跳转
    public final static String GET_VIP_URL = OUT_SERVER_WEB + "upgrade.html";
    //商家推广页跳转
    public final static String Store = OUT_SERVER_WEB + "locationCity/merchant.html";

    public static final String redbaghtml = "";

    public static final String shop = "";//优商城

    public static final String ShareGoods = "";
    //获取新雷达用户
    public static final String AiRadar = OUT_SERVER + "Profile/AiRadar";
    //获取新附近用户
    public static final String AiSomeonePage = OUT_SERVER + "Profile/AiSomeonePage";

    //申请访问用户列表
    public static final String GetApplyVisitList = OUT_SERVER + "Profile/GetApplyVisitList";
    //离开被访问页面
    public static final String LeaveVisitedPage = OUT_SERVER + "Profile/LeaveVisitedPage";
    //获取访问用户列表
    public static final String GetMyAccessLogs= OUT_SERVER + "Profile/GetMyAccessLogs";
    //提交拓客日志
    public static final String SubmitAccessLog= OUT_SERVER + "Profile/SubmitAccessLog";
    //拓客日志详情
    public static final String AccessLogDetail= OUT_SERVER + "Profile/AccessLogDetail";
    //删除拓客日志
    public static final String DeleteAccessLog= OUT_SERVER + "Profile/DeleteAccessLog";
    //获取企业客户池
    public static final String GetCustomersPool= OUT_SERVER + "Profile/GetCustomersPool";
    //移交客户
    public static final String TransferCustomers= OUT_SERVER + "Profile/TransferCustomers";
    //通讯录移除好友
    public static final String RemoveFromAddressList= OUT_SERVER + "Profile/RemoveFromAddressList";
    //个人数据统计
    public static final String DataBoardPersonally= OUT_SERVER + "Profile/DataBoardPersonally";
    //个人被访问分析
    public static final String TypeOfBeAddedPersonally= OUT_SERVER + "Profile/TypeOfBeAddedPersonally";
    //获取部门管理信息
    public static final String GetDepartmentManageInfo= OUT_SERVER + "Profile/GetDepartmentManageInfo";
    //获取所有部门信息
    public static final String GetAllDepartmentInfo= OUT_SERVER + "Profile/GetDepartmentInfo";
    //获取未入职员工列表
    public static final String GetMemberWithoutJoin= OUT_SERVER + "Profile/GetMemberWithoutJoin";
    //邀请加入企业员工通讯录(发送消息)
    public static final String InviteToJoinCompany= OUT_SERVER + "Profile/InviteToJoinCompany";
    //新增部门
    public static final String NewDepartment= OUT_SERVER + "Profile/NewDepartment";
    //更改部门名称
    public static final String ChangeDepartmentName= OUT_SERVER + "Profile/ChangeDepartmentName";
    //更改员工岗位
    public static final String ChangePosition= OUT_SERVER + "Profile/ChangePosition";
    //删除部门员工
    public static final String DeleteDepartmentMembers= OUT_SERVER + "Profile/DeleteDepartmentMembers";
    //移动员工到部门
    public static final String MoveToDepartment= OUT_SERVER + "Profile/MoveToDepartment";
    //添加投诉记录
    public static final String TipOff= OUT_SERVER + "Profile/TipOff";
    //获取订单详情
    public static final String GetMallConfirmOrder= OUT_SERVER + "Store/GetMallConfirmOrder";
    //获取推荐人
    public static final String GetRecomendUserInfo= OUT_SERVER + "Home/GetRecomendUserInfo";
    //验证码验证登录
    public static final String UnLoginVerifySMSCode= OUT_SERVER + "Auth/VerifySmsCode";
    //获取订单信息
    public static final String QueryOrder= OUT_SERVER + "Callback/QueryOrder";
    //搜索市场名片新版
    public static final String SearchMarketProfileNew= OUT_SERVER + "Profile/SearchMarketProfileNew";

    //获取名片资源分享信息
    public static final String GetBusiness= OUT_SERVER + "Profile/GetBusiness";
    //获取名片信息
    public static final String GetProfileInfo= OUT_SERVER + "Profile/GetProfileInfo";
    //上传名片认证
    public static final String upload_card= OUT_SERVER + "Profile/VerifyProfile";
    //获取新拜访用户
    public static final String GetNewVisitLogs= OUT_SERVER + "Profile/GetNewVisitLogs";
    //切换主账号
    public static final String ChangeMainAccount= OUT_SERVER + "Home/ChangeMainAccount";
    //获取我的账号
    public static final String GetMyAccounts= OUT_SERVER + "Home/GetMyAccounts";
    //获取点赞用户
    public static final String GetPraiseUsers= OUT_SERVER + "Profile/GetPraiseUsers";
    //添加我的用户
    public static final String GetWhoAddedMyProfileNew= OUT_SERVER + "Profile/GetWhoAddedMyProfileNew";
    //搜索用户
    public static final String SearchProfile= OUT_SERVER + "Profile/SearchProfile";
    //点赞
    public static final String PraiseProfile= OUT_SERVER + "Profile/PraiseProfile";
    //转发保存
    public static final String TranspondProfile= OUT_SERVER + "Store/TranspondProfile";
    //面对面添加好友
    public static final String AddIntoAddressListFromFace= OUT_SERVER + "Profile/AddIntoAddressListFromFace";
    //面对面建群
    public static final String FaceToFaceCreateGroup2 = "YunXin/FaceToFaceCreateGroup";
    //极光一键登录
    public static final String JiguangLogin= OUT_SERVER + "Home/JgOneKeyLogin";
        /*****
         * 云信相关
         * */
    public static final String GetAccid = OUT_SERVER+"YunXin/GetAccid";//获取云信帐号
    /**
     * Each endpoint in this group appends a path to OUT_SERVER exactly as written, including its
     * case, so editing the text here changes the request URL directly.
     */
    public static final String GetUserInfos = OUT_SERVER+"YunXin/GetUserInfos";//获取用户信息
    public static final String GetFriends = OUT_SERVER+"YunXin/GetFriends";//获取好友列表
    public static final String GetFriendsNew = OUT_SERVER+"YunXin/GetFriendsNew";//获取企业用户
    public static final String CreateGroup = OUT_SERVER+"YunXin/CreateGroup";//建群
    public static final String GetGroupUserInfos = OUT_SERVER+"YunXin/GetGroupUserInfos";//群成员信息
    public static final String AddUserToGroup = OUT_SERVER+"YunXin/AddUserToGroup";//加入其他人建的群
    public static final String UpdateGroup = OUT_SERVER+"YunXin/UpdateGroup";//修改群信息
    public static final String SaveGroupToAddress = OUT_SERVER+"YunXin/SaveGroupToAddress";//是否保存群聊到通讯录
    public static final String MuteGroup = OUT_SERVER+"YunXin/MuteGroup";//是否设置消息免打扰
    public static final String GetGroupList = OUT_SERVER+"YunXin/GetGroupList";//获取群列表
    public static final String GetGroupDetail = OUT_SERVER+"YunXin/GetGroupDetail";//获取群信息详情
    public static final String SetShowGroupNick = OUT_SERVER+"YunXin/SetShowGroupNick";//设置是否显示群昵称
    public static final String UpdateGroupUserNick = OUT_SERVER+"YunXin/UpdateGroupUserNick";//修改群昵称
    public static final String LeaveGroup = OUT_SERVER+"YunXin/LeaveGroup";//退群
    public static final String SetGroupInvite = OUT_SERVER+"YunXin/SetGroupInvite";//设置群邀请许可
    public static final String InviteGroupUser = OUT_SERVER+"YunXin/InviteGroupUser";//邀请好友入群
    public static final String GetInviteGroupUser = OUT_SERVER+"YunXin/GetInviteGroupUser";//获取邀请好友群内信息
    public static final String GetGroupShowNick = OUT_SERVER+"YunXin/GetGroupShowNick";//获取用户群昵称
    public static final String GetProfileInfoByAccid = OUT_SERVER+"YunXin/GetProfileInfoByAccid";//获取名片信息
    /**
     * Has no label of its own and resolves to the API base followed by YunXin/GetGroupUserAccid.
     */
    public static final String GetGroupUserAccid = OUT_SERVER+"YunXin/GetGroupUserAccid";
    public static final String GetGroupMemberList = OUT_SERVER+"YunXin/GetGroupMemberList";//获取群成员列表
    /**
     * The trailing 1 is part of the server path, so this field and GetGroupUserInfos at the top of
     * the group reach different endpoints.
     */
    public static final String GetGroupUserInfos1 = OUT_SERVER+"YunXin/GetGroupUserInfos1";//获取成员名片信息
    public static final String GetInviteStatus = OUT_SERVER+"YunXin/GetInviteStatus";//获取是否邀请入群
    public static final String GetMyRecommandCodeNew = OUT_SERVER+"YunXin/GetMyRecommandCodeNew";//获取邀请码
    public static final String ScanQRcodeIntoGroup = OUT_SERVER+"YunXin/ScanQRcodeIntoGroup";//扫码入群
    public static final String SendRedbag = OUT_SERVER+"YunXin/SendRedbag";//发红包
    /**
     * Uses the YunXin/ prefix, while CityOpenRedbag earlier uses Store/OpenRedbag, so the two
     * open-red-packet constants point at different endpoints.
     */
    public static final String OpenRedbag = OUT_SERVER+"YunXin/OpenRedbag";//打开红包
    /**
     * Uses the Ali/ prefix rather than YunXin/, although it sits in this group.
     */
    public static final String GetAccessToken = OUT_SERVER + "Ali/GetAccessToken";//获取签名
    public static final String GetRedBagStatus = OUT_SERVER + "YunXin/GetRedBagStatus";//获取红包状态
    /**
     * Differs from GetRedBagStatus only by the Group segment of the path.
     */
    public static final String GetGroupRedBagStatus = OUT_SERVER + "YunXin/GetGroupRedBagStatus";//获取群红包状态
    //上传手机名片
    public static final String UploadPhoneCards= OUT_SERVER + "Profile/UploadPhoneCards";
    //企业特权
    public static final String EnterprisePrivilege= OUT_SERVER + "profile/EnterprisePrivilege";
    /**
     * Unlike the bases above, this is a complete endpoint URL with no trailing slash, and it can
     * be overridden through its own supercard.youdao property. The constants that follow hold bare
     * relative paths, so whatever uses them must supply the host.
     */
    public static final String HOST_YOUDAOAPI = System.getProperty("supercard.youdao", "https://openapi.youdao.com/api");//有道翻译
    //送卡片
    public static final String ChooseUserProfileInfo= "Profile/ChooseUserProfileInfo";
    //删除卡片
    public static final String DeleteUserProfileInfo= "Profile/DeleteUserProfileInfo";
    //获取我的新名片
    public static final String GetMyProfileInfo= "Profile/GetMyProfileInfo";
    //获取我的卡片列表
    public static final String GetMyProfiles= "Profile/GetMyProfiles";
    //获取申请加入卡包页面 谁访问我
    public static final String GetApplyVisitListNew= "Profile/GetApplyVisitListNew";
    //设置卡片不同隐私权限
    public static final String UpdateProfile= "Profile/UpdateProfile";
    //新增卡片
    public static final String AddNewProfile= "Profile/AddNewProfile";
    //点击或查看保存卡片访问记录
    public static final String AddVisitToken= "/profile/AddVisitToken";
    //加入面对面群资格
    public static final String JoinProfileGroup= "WebSocket/JoinProfileGroup";
    //获取可能存在的朋友
    public static final String PossibleFriend= "YunXin/GetPossibleFriends";
    //设置二维码图片
    public static final String SetQrCodeImg= "Profile/SetQrCodeImg";
    //获取基础名片信息
    public static final String GetBaseUserProfileInfo= "Profile/GetBaseUserProfileInfo";
    //取得所有群成员
    public static final String GetAllGroupMembers= "YunXin/GetAllGroupMembers";
    //申请企业名片认证
    public static final String ApplyEnterpriseProfile= "/profile/ApplyEnterpriseProfile";
    //绑定账号
    public static final String bindAccount= "Home/BindAccount";
    //更换绑定账号
    public static final String changeBindAccount= "Home/ChangeBindAccount";



}
