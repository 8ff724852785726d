/*
 * Endpoint addresses for the app's HTTP API, held as public string constants with no methods or
 * state; callers read the fields directly and hand them to whatever layer sends the request. Every
 * entry except the update check is built by appending a relative path to the shared base, so
 * changing the base moves all of them at once while the update check keeps its own full address.
 * The base ends with a slash and no relative path starts with one, so each concatenation yields
 * exactly one separator. Paths fall into groups such as api/User, api/rst, api/hospital,
 * api/doctor, api/video and api/order, plus one index/index page.
 */
package com.veltalio.net;

/**
 * The base constant must stay declared above every entry that uses it, because Java rejects a
 * simple-name forward reference inside a field initializer. Entries served by the gethtml path
 * already contain a complete query string with id, key and type, so callers adding parameters to
 * them must join with an ampersand rather than start a new query.
 */
public class Urls {
    // 版本检测地址
    public static final String URL_update = "http://www.app-server.example/api/app/new_app";

    //服务器地址
    public static final String SERVER = "http://www.app-server.example/";

    //登录接口
    public static final String requestLoginData = SERVER + "api/User/login";

    //注册接口
    public static final String requestRegisterData = SERVER + "api/rst/rst";

    //注册或注册获取验证码接口
    public static final String requestRegisterGetData = SERVER + "api/rst/help";


    //发送验证码
    public static final String requestGetCheckCodeData = SERVER + "api/rst/send_yzm";

    //忘记密码
    public static final String requestForgetPasswordData = SERVER + "api/rst/modify_password";
    // 根据城市查询医院接口
    public static final String requestGetHospitalData = SERVER + "api/rst/doctors_hospital";

    //找回密码
    public static final String requestUpdata_passwordData = SERVER + "api/rst/updata_password";

    //查询城市接口
    public static final String requestGetCityData = SERVER + "api/rst/doctors_location";

    //查询专长接口
    public static final String requestDoctors_expertiseData = SERVER + "api/rst/doctors_expertise";

    //上传图片接口
    public static final String requestImageUpdateData = SERVER + "api/rst/up_image";

    //地区查询接口
    public static final String URL_ListShow = SERVER + "api/hospital/area_find";

    //科室查询接口
    public static final String URL_category = SERVER + "api/hospital/department_find";


    //医院查询接口
    public static final String URL_SearchHospitalNameListShow = SERVER + "api/hospital/query_find";


    //科室查询接口
    public static final String URL_SearchOfficeListShow = SERVER + "api/hospital/query_department_find";


    //根据科室查询医生
    public static final String URL_doctor = SERVER + "api/doctor/doctor_find";

    //用户阅读协议
    public static final String requestUser_readingData = SERVER + "api/User/gethtml?id=1&key=YOUR_API_KEY&type=user_reading";

    //用户协议
    public static final String requestUser_agreementData = SERVER + "api/User/gethtml?id=1&key=YOUR_API_KEY&type=user_agreement";

    //医生阅读协议
    public static final String requestDoctors_readData = SERVER + "api/User/gethtml?id=1&key=YOUR_API_KEY&type=doctors_read";

    //关于我们
    public static final String requestAboutUsData = SERVER + "api/User/gethtml?id=idString&key=keyString&type=about_us";

    //排行榜 科室名字接口
    public static final String URL_ranking_department = SERVER + "api/doctor/doctor_department";

    //医生排行列表接口
    public static final String URL_doctor_score_find = SERVER + "api/doctor/doctor_score_find";

    //修改用户信息
    public static final String requestChangeOwnessageData = SERVER + "api/User/modify";

    //修改用户手机号
    public static final String requestChangePhoneData = SERVER + "api/rst/modify_phone";

    //意见反馈 接口
    public static final String requestFeedbackData = SERVER + "api/User/user_comments";

    //返回json object数据
    public static final String URL_JSONOBJECT = SERVER + "jsonObject";


    //收藏接口
    public static final String requestDoctorCollectData = SERVER + "api/User/doctors_collect";


    //查询收藏的医生列表
    public static final String sCollectDoctorList = SERVER + "api/User/doctors_collect_list";


    //查看医生是否在线
    public static final String requestDoctorWhetherOnline = SERVER + "api/video/isOnline";

    /**
     * Unlike its neighbours this entry carries no label; it is composed the same way, under the
     * api/User group, and like every constant here it is a plain static final string read without
     * creating an instance of the class.
     */
    public static final String srequestConsultListModel = SERVER + "api/User/advisory";

    //可咨询的原生页面展示
    public static final String requestOnlineData = SERVER + "api/User/user_online";


    //创建视频
    public static final String sRequestCreateVideoModel = SERVER + "api/video/create_video";
    //与医生通话
    public static final String sRequestGoVideoModel = SERVER + "api/video/go_video";

    //点击挂断电话
    public static final String sRequestEndVideoModel = SERVER + "api/video/end_video";

    //请求点评医生接口
    public static final String requesttDoctorEvaluateData = SERVER + "api/User/user_evaluate";

    //消息列表接口
    public static final String getMessageListModel = SERVER + "api/User/user_msg";

    //添加银行卡
    public static final String getBean_add_bank_card = SERVER + "api/User/add_bank_card";
    //删除银行卡
    public static final String getBean_del_bank_card = SERVER + "api/User/del_bank_card";
    //查看银行卡
    public static final String getBean_get_bank_card = SERVER + "api/User/get_bank_card";
    //星标一张银行卡
    public static final String getBean_up_bank_card = SERVER + "api/User/up_bank_card";
    //提现记录列表查询
    public static final String getMoney_log = SERVER + "api/User/money_log";
    //提现
    public static final String sGetMoneyToCardtModel = SERVER + "api/User/advance_cash";

    //分享的html
    public static final String sRequestShareHtml = SERVER + "index/index/share";

    //请求完善医生信息
    public static final String sModifyDoctorModel = SERVER + "api/doctor/modify";

    //查看医生是否被收藏
    public static final String sRequestWhetherCollectModelModel = SERVER + "api/User/doctors_collects";

    //微信支付
    public static final String sWeChat_orderModel = SERVER + "api/order/WeChat_order";
    //支付宝支付
    public static final String slipay_orderModel = SERVER + "api/order/alipay_order";

}
