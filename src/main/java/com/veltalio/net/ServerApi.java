/*
 * Builds every HTTP call the app makes to its backend as static factory methods, each returning an
 * RxJava Observable that yields a parsed LzyResponse wrapped around a typed bean. Every method
 * follows the same path: append an endpoint path to the shared base address, open an OkGo POST
 * request, attach form parameters, then pass the request to getCall with a JsonConvert for the
 * expected type and an RxAdapter. Methods that act for the current user read the id and key from
 * the SingletionRegister login singleton. Some of them guard against a missing login and simply
 * leave those two parameters out; others read the login data directly and so need a logged-in user
 * before they are called. The class keeps no state beyond the constant base address.
 */
package com.veltalio.net;

import com.jph.takephoto.model.TImage;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx.RxAdapter;
import com.veltalio.module.byArea.category.bean.AreaCategoryBean;
import com.veltalio.module.byArea.doctor.bean.DoctorListBean;
import com.veltalio.module.byArea.doctorShow.bean.DoctorCollectBean;
import com.veltalio.module.byArea.doctorShow.bean.DoctorCreateVideoBean;
import com.veltalio.module.byArea.doctorShow.bean.DoctorEndBean;
import com.veltalio.module.byArea.doctorShow.bean.DoctorGoVideoBean;
import com.veltalio.module.byArea.doctorShow.bean.DoctorWhetherCollectBean;
import com.veltalio.module.byArea.doctorShow.bean.DoctorWhetherOnlineBean;
import com.veltalio.module.byArea.listShow.bean.ListShowBean;
import com.veltalio.module.byRanking.rankHome.bean.RankingBean;
import com.veltalio.module.byRanking.rankHome.bean.RankingDepartmentBean;
import com.veltalio.module.common.SingletionRegister;
import com.veltalio.module.information.collect.bean.CollectBean;
import com.veltalio.module.information.consult.bean.ConsultDoctorBean;
import com.veltalio.module.information.gold.bean.AlipayGetBean;
import com.veltalio.module.information.gold.bean.WeChatGetBean;
import com.veltalio.module.information.home.bean.DataNullBean;
import com.veltalio.module.information.message.bean.InformBean;
import com.veltalio.module.information.message.bean.InformReadBean;
import com.veltalio.module.information.setting.bean.PeopleInformationBean;
import com.veltalio.module.information.setting.bean.UploadingImage;
import com.veltalio.module.information.wallet.bean.BankcardBean;
import com.veltalio.module.information.wallet.bean.IncomeBean;
import com.veltalio.module.login.bean.LoginBean;
import com.veltalio.module.login.bean.Login_RegisterBean;
import com.veltalio.module.login.bean.Login_RegisterCheckCodeBean;
import com.veltalio.module.login.bean.Login_RegisterGetCityBean;
import com.veltalio.module.login.bean.Login_RegisterGetHospitalBean;
import com.veltalio.module.login.bean.Login_RegisterPositionBean;
import com.veltalio.module.login.bean.Login_doctors_expertiseBean;
import com.veltalio.module.login.model.Login_registerDoctorModel;
import com.veltalio.net.callback.JsonConvert;
import com.veltalio.test.LzyResponse;
import com.veltalio.test.ServerModel;

import java.io.File;

import rx.Observable;

//创建数据接口
public class ServerApi {
    /**
     * Base address prefixed to every endpoint path below except getServerModel, which hard-codes
     * its own full URL. Changing this value retargets every other call at once.
     */
    private static final String HTTP_HEAD= "http://www.clinic-api.example";//配置接口头
    //example
    public static Observable<LzyResponse<ServerModel>> getServerModel(String aaaParam,String bbbParam) {
        // This URL is a complete literal that bypasses HTTP_HEAD, so it does not follow changes to
        // the base address.
        String url ="http://www.clinic-api.example/jsonObject";

        // aaaParam goes out as an HTTP header and bbbParam as a form parameter, showing both ways
        // a request can carry data. The empty braces after JsonConvert create an anonymous
        // subclass, so the full generic type LzyResponse<ServerModel> stays in its class signature
        // where it can be read at runtime despite erasure. Every method below uses the same
        // pattern.
        return OkGo.post(url)
                .headers("aaa", aaaParam)
                .params("bbb", bbbParam)
                .getCall(new JsonConvert<LzyResponse<ServerModel>>() {
                }, RxAdapter.<LzyResponse<ServerModel>>create());
    }
    // 获取医院列表接口
    public static Observable<LzyResponse<ListShowBean>> getListModel(String id,int pageIndex) {
        // Lists hospitals for one area id, a page at a time, and returns them as ListShowBean.
        String url = HTTP_HEAD + "/api/hospital/area_find";
        PostRequest listModel = OkGo.post(url);
        listModel.params("id", id);
        // The page size is fixed at 20 and sent as a string. pageindex comes from the caller, who
        // advances it to load further pages. The same pair appears in every paged method below, so
        // a size change has to be made in each of them.
        listModel.params("pagesize", "20");
        listModel.params("pageindex", pageIndex);
        return listModel.getCall(new JsonConvert<LzyResponse<ListShowBean>>() {
                }, RxAdapter.<LzyResponse<ListShowBean>>create());
    }
    // 点击搜索获取医院标签接口
    public static Observable<LzyResponse<ListShowBean>> getSearchHospitalListModel(String query,int pageIndex) {
        // Uses the same paging as getListModel but filters by free text on a different path. The
        // result is the same ListShowBean, so area browsing and hospital search can share one
        // display path.
        String url = HTTP_HEAD + "/api/hospital/query_find";
        PostRequest listModel = OkGo.post(url);
        listModel.params("query", query);
        listModel.params("pagesize", "20");
        listModel.params("pageindex", pageIndex);
        return listModel.getCall(new JsonConvert<LzyResponse<ListShowBean>>() {
                }, RxAdapter.<LzyResponse<ListShowBean>>create());
    }
    // 点击搜索获取科室标签接口
    public static Observable<LzyResponse<AreaCategoryBean>> getSearchOfficeListModel(String query,int pageIndex) {
        // Department search returns AreaCategoryBean, the same type as getCategoryModel, so search
        // results and browsed departments share one bean.
        String url = HTTP_HEAD + "/api/hospital/query_department_find";
        PostRequest listModel = OkGo.post(url);
        listModel.params("query", query);
        listModel.params("pagesize", "20");
        listModel.params("pageindex", pageIndex);
        return listModel.getCall(new JsonConvert<LzyResponse<AreaCategoryBean>>() {
                }, RxAdapter.<LzyResponse<AreaCategoryBean>>create());
    }
    // 根据id获取科室列表接口
    public static Observable<LzyResponse<AreaCategoryBean>> getCategoryModel(String id,String type) {
        // Not paged: the whole department list for the given id and type comes back in one
        // response.
        String url = HTTP_HEAD + "/api/hospital/department_find";
        PostRequest listModel = OkGo.post(url);
        listModel.params("id", id);
        listModel.params("type", type);
        return listModel.getCall(new JsonConvert<LzyResponse<AreaCategoryBean>>() {
                }, RxAdapter.<LzyResponse<AreaCategoryBean>>create());
    }
    // 根据id获取医生列表接口
    public static Observable<LzyResponse<DoctorListBean>> getDoctorListModel(String id, String departmentId,int pageIndex) {

        // Shares the doctor_find path with getDoctorListSearchModel. The fixed type "area" makes
        // this call filter by hospital_id and department_id, while that method sends type "query"
        // with search text instead.
        String url = HTTP_HEAD + "/api/doctor/doctor_find";
        PostRequest listModel = OkGo.post(url);
        listModel.params("type", "area");
        listModel.params("hospital_id", id);
        listModel.params("department_id", departmentId);
        listModel.params("pagesize", "20");
        listModel.params("pageindex", pageIndex);
        return listModel.getCall(new JsonConvert<LzyResponse<DoctorListBean>>() {
                }, RxAdapter.<LzyResponse<DoctorListBean>>create());
    }
    // 航医生页面搜索功能的接口
    public static Observable<LzyResponse<DoctorListBean>> getDoctorListSearchModel(String query,int pageIndex) {
        // A null query is replaced with an empty string, so the query parameter is always attached
        // next to type "query", even when it is empty.
        if (query ==null){
            query="";
        }
        String url = HTTP_HEAD + "/api/doctor/doctor_find";
        PostRequest listModel = OkGo.post(url);
        listModel.params("type", "query");
        listModel.params("query", query);
        listModel.params("pagesize", "20");
        listModel.params("pageindex", pageIndex);
        return listModel.getCall(new JsonConvert<LzyResponse<DoctorListBean>>() {
                }, RxAdapter.<LzyResponse<DoctorListBean>>create());
    }
    // 获取专家排名数据的接口
    public static Observable<LzyResponse<RankingBean>> getRankDoctorListModel(String departmentAll, String departmentId, String query, int pageIndex) {
        // One path serves two ranking modes, chosen below. department_all and department_id are
        // sent in both modes.
        String url = HTTP_HEAD + "/api/doctor/doctor_score_find";
        PostRequest listModel = OkGo.post(url);
        listModel.params("department_all", departmentAll);
        listModel.params("department_id", departmentId);
        // For example, query "heart" sends query=heart with type "query", while a null or empty
        // query sends type "department" and no query parameter at all. The null check must come
        // before length() to avoid dereferencing null.
        if (query!=null&&query.length()>0){
            listModel.params("query", query);
            listModel.params("type", "query");
        }else {
            listModel.params("type", "department");
        }
        listModel.params("pagesize", "20");
        listModel.params("pageindex", pageIndex);
        return listModel.getCall(new JsonConvert<LzyResponse<RankingBean>>() {
                }, RxAdapter.<LzyResponse<RankingBean>>create());
    }

    // 单例化的获取收藏列表
    public static Observable<LzyResponse<CollectBean>> sGetCollectDoctorListModel(int pageIndex) {
        // Needs a logged-in user: getData() and its user field are read without a null check, so
        // call this only after login has filled the singleton.
        LoginBean loginBean = SingletionRegister.getInstance().getData();
        String url = HTTP_HEAD + "/api/User/doctors_collect_list";
        PostRequest listModel = OkGo.post(url);
        listModel.params("id", loginBean.user.id);
        listModel.params("key", loginBean.user.key);
        listModel.params("pagesize", "20");
        listModel.params("pageindex", pageIndex);
        return listModel.getCall(new JsonConvert<LzyResponse<CollectBean>>() {
                }, RxAdapter.<LzyResponse<CollectBean>>create());
    }
    //获取专家排名科室数据的接口
    public static Observable<LzyResponse<RankingDepartmentBean>> getRankDepartmentData() {
        // Takes no parameters and is not paged; the chained builder style differs from the other
        // methods only in form.
        String url = HTTP_HEAD + "/api/doctor/doctor_department";
        return OkGo.post(url)
                .getCall(new JsonConvert<LzyResponse<RankingDepartmentBean>>() {
                }, RxAdapter.<LzyResponse<RankingDepartmentBean>>create());
    }
    //登陆接口
    public static Observable<LzyResponse<LoginBean>> requestLoginData(String phone, String pass) {
        // Logs in with phone and password sent as plain form fields. It returns LoginBean, the
        // same type other methods later read back from SingletionRegister to get the id and key.
        String url = HTTP_HEAD + "/api/User/login";
        PostRequest listModel = OkGo.post(url);
        listModel.params("phone", phone);
        listModel.params("password", pass);

        return listModel.getCall(new JsonConvert<LzyResponse<LoginBean>>() {
                }, RxAdapter.<LzyResponse<LoginBean>>create());
    }
    //自动登录的接口
    public static Observable<LzyResponse<LoginBean>> requestAutoLoginData(String id, String key) {
        // Posts to the same login path as requestLoginData but authenticates with a stored id and
        // key instead of phone and password. Both return LoginBean, so a caller can handle their
        // results the same way.
        String url = HTTP_HEAD + "/api/User/login";
        PostRequest listModel = OkGo.post(url);
        listModel.params("id", id);
        listModel.params("key", key);

        return listModel.getCall(new JsonConvert<LzyResponse<LoginBean>>() {
                }, RxAdapter.<LzyResponse<LoginBean>>create());
    }
    //收藏或者取消的医生接口
    public static Observable<LzyResponse<DoctorCollectBean>> requestDoctorCollectData(int doctorId, int type) {
        // Reads the login data but tolerates its absence. Without a login the request still goes
        // out, carrying only doctors_id and type.
        LoginBean loginData = SingletionRegister.getInstance().getData();
        String url = HTTP_HEAD + "/api/User/doctors_collect";
        PostRequest listModel = OkGo.post(url);
        listModel.params("doctors_id", doctorId);
        // type is passed through unchanged as an int. Which values mean collect and which mean
        // cancel is left to the caller and the server.
        listModel.params("type", type);

        // The nested checks add id and key only when both the login data and its user exist. A
        // logged-out caller therefore sends a request without credentials instead of failing here.
        // The same guard recurs in several methods below.
        if (loginData != null) {
            if (loginData.user != null) {
                listModel.params("id", loginData.user.id);
                listModel.params("key", loginData.user.key);

            }
        }
        return listModel.getCall(new JsonConvert<LzyResponse<DoctorCollectBean>>() {
                }, RxAdapter.<LzyResponse<DoctorCollectBean>>create());
    }
    //对医生进行评价的接口
    public static Observable<LzyResponse<DoctorEndBean>> requestDoctorEvaluateData(int doctorId, int score,String videoId) {
        // Scores a doctor for one video session identified by videoId. The score is forwarded as
        // given, with no range check in this method.
        LoginBean loginData = SingletionRegister.getInstance().getData();
        String url = HTTP_HEAD + "/api/User/user_evaluate";
        PostRequest listModel = OkGo.post(url);
        listModel.params("doctors_id", doctorId);
        listModel.params("score", score);
        listModel.params("video_id", videoId);

        if (loginData != null) {
            if (loginData.user != null) {
                listModel.params("id", loginData.user.id);
                listModel.params("key", loginData.user.key);

            }
        }
        return listModel.getCall(new JsonConvert<LzyResponse<DoctorEndBean>>() {
                }, RxAdapter.<LzyResponse<DoctorEndBean>>create());
    }
    //用位上线上来的接口
    public static Observable<LzyResponse<DataNullBean>> requestOnlineData(int type) {
        // Posts type plus, when logged in, id and key. The response type DataNullBean is used only
        // here.
        LoginBean loginData = SingletionRegister.getInstance().getData();
        String url = HTTP_HEAD + "/api/User/user_online";
        PostRequest listModel = OkGo.post(url);
        listModel.params("type", type);

        if (loginData != null) {
            if (loginData.user != null) {
                listModel.params("id", loginData.user.id);
                listModel.params("key", loginData.user.key);

            }
        }
        return listModel.getCall(new JsonConvert<LzyResponse<DataNullBean>>() {
                }, RxAdapter.<LzyResponse<DataNullBean>>create());
    }
    //注册接口
    public static Observable<LzyResponse<Login_RegisterBean>> requestRegisterData(int type,String phone,String password,String name,String code,Login_registerDoctorModel doctor) {
        // Registration always sends user type, phone, password, real name and verification code.
        // Extra doctor fields are added only for one user type.
        String url = HTTP_HEAD + "/api/rst/rst";
        PostRequest listModel = OkGo.post(url);
        listModel.params("user_type", type);
        listModel.params("phone", phone);
        listModel.params("password", password);
        listModel.params("actual_name", name);
        listModel.params("code", code);

        // Only user_type 2 reads the doctor model, so doctor may be null for other types but must
        // be non-null here, because its fields are read without a check. Its position, hospital,
        // department and speciality ids and its fees string map to the doctors_* form keys.
        if (type ==2){
            listModel.params("id_card", doctor.identity_card);
            listModel.params("doctors_job_title", doctor.postionID);
            listModel.params("doctors_hospital", doctor.hospitalID);
            listModel.params("doctors_department", doctor.officeID);
            listModel.params("doctors_expertise", doctor.specialityID);
            listModel.params("doctors_fees", doctor.feesString);
            // Each image's compressed file is added under the same "images[]" key, one file part
            // per image; with three images the request carries three images[] parts. A null or
            // empty list adds no files, and registration still proceeds with the text fields.
            if (doctor.images!=null&&doctor.images.size()>0){
                for(int i =0;i<doctor.images.size();i++){
                    File file = new File(doctor.images.get(i).getCompressPath());
                    listModel.params("images[]", file);
                }
            }
        }

        return listModel.getCall(new JsonConvert<LzyResponse<Login_RegisterBean>>() {
                }, RxAdapter.<LzyResponse<Login_RegisterBean>>create());
    }
    //获取注册页面数据的接口
    public static Observable<LzyResponse<Login_RegisterPositionBean>> requestRegisterGetData() {
        // Takes no parameters and returns Login_RegisterPositionBean.
        String url = HTTP_HEAD + "/api/rst/help";
        PostRequest listModel = OkGo.post(url);
        return listModel.getCall(new JsonConvert<LzyResponse<Login_RegisterPositionBean>>() {
                }, RxAdapter.<LzyResponse<Login_RegisterPositionBean>>create());
    }
    //获取城市信息的接口
    public static Observable<LzyResponse<Login_RegisterGetCityBean>> requestGetCityData(String provinceId) {
        // The first of three lookups, each sending its parent value under the key "id": a province
        // id returns cities here, a city id returns hospitals in requestGetHospitalData, and a
        // department id returns expertise in requestDoctors_expertiseData.
        String url = HTTP_HEAD + "/api/rst/doctors_location";
        PostRequest listModel = OkGo.post(url);
        listModel.params("id", provinceId);
        return listModel.getCall(new JsonConvert<LzyResponse<Login_RegisterGetCityBean>>() {
                }, RxAdapter.<LzyResponse<Login_RegisterGetCityBean>>create());
    }
    //获取医院信息的接口
    public static Observable<LzyResponse<Login_RegisterGetHospitalBean>>  requestGetHospitalData(String cityId) {
        // Takes the cityId as "id" and returns Login_RegisterGetHospitalBean.
        String url = HTTP_HEAD + "/api/rst/doctors_hospital";
        PostRequest listModel = OkGo.post(url);
        listModel.params("id", cityId);
        return listModel.getCall(new JsonConvert<LzyResponse<Login_RegisterGetHospitalBean>>() {
                }, RxAdapter.<LzyResponse<Login_RegisterGetHospitalBean>>create());
    }
    //获取医生专业性的接口
    public static Observable<LzyResponse<Login_doctors_expertiseBean>>  requestDoctors_expertiseData(String departmentId) {
        // Takes the departmentId as "id" and returns Login_doctors_expertiseBean.
        String url = HTTP_HEAD + "/api/rst/doctors_expertise";
        PostRequest listModel = OkGo.post(url);
        listModel.params("id", departmentId);
        return listModel.getCall(new JsonConvert<LzyResponse<Login_doctors_expertiseBean>>() {
                }, RxAdapter.<LzyResponse<Login_doctors_expertiseBean>>create());
    }
    //发送验证码的接口
    public static Observable<LzyResponse<Login_RegisterCheckCodeBean>>  requestGetCheckCodeData(String phone) {
        // Sends only the phone number. The result type Login_RegisterCheckCodeBean is reused by
        // many of the methods below that return a simple outcome.
        String url = HTTP_HEAD + "/api/rst/send_yzm";
        PostRequest listModel = OkGo.post(url);
        listModel.params("phone", phone);
        return listModel.getCall(new JsonConvert<LzyResponse<Login_RegisterCheckCodeBean>>() {
                }, RxAdapter.<LzyResponse<Login_RegisterCheckCodeBean>>create());
    }
    //忘记密码的接口
    public static Observable<LzyResponse<Login_RegisterCheckCodeBean>>  requestForgetPasswordData(String phone,String code,String password) {
        // The phone number goes out under the key "id", not "phone", next to the code and the new
        // password.
        String url = HTTP_HEAD + "/api/rst/modify_password";
        PostRequest listModel = OkGo.post(url);
        listModel.params("id", phone);
        listModel.params("code", code);
        listModel.params("password", password);
        return listModel.getCall(new JsonConvert<LzyResponse<Login_RegisterCheckCodeBean>>() {
                }, RxAdapter.<LzyResponse<Login_RegisterCheckCodeBean>>create());
    }
    //修改个人信息的接口
    public static Observable<LzyResponse<PeopleInformationBean>>  requestChangeOwnessageData(String name,String password,TImage image,String IDcard,String actualName) {
        // Needs a logged-in user, because loginData and its user are read without a null check.
        // Name, password, ID card number and real name are always sent, even when null.
        LoginBean loginData = SingletionRegister.getInstance().getData();
        String url = HTTP_HEAD + "/api/User/modify";
        PostRequest listModel = OkGo.post(url);
        listModel.params("id", loginData.user.id);
        listModel.params("key", loginData.user.key);
        listModel.params("user_name", name);
        listModel.params("password", password);
        // The avatar file is attached only when both the image and its compressed path exist.
        // Otherwise the text fields still go out and no user_avatar part is sent.
        if (image !=null&&image.getCompressPath()!=null){
            File file = new File(image.getCompressPath());
            listModel.params("user_avatar", file);
        }
        listModel.params("id_card", IDcard);
        listModel.params("actual_name", actualName);

        return listModel.getCall(new JsonConvert<LzyResponse<PeopleInformationBean>>() {
                }, RxAdapter.<LzyResponse<PeopleInformationBean>>create());
    }
    //上传图片的接口
    public static Observable<LzyResponse<UploadingImage>> requestImageUpdateData(TImage image) {
        // When the image or its compressed path is null, the request is still sent, just with no
        // image parameter.
        String url = HTTP_HEAD + "/api/rst/up_image";
        PostRequest listModel = OkGo.post(url);
        if (image !=null&&image.getCompressPath()!=null){
            File mFile = new File(image.getCompressPath());
            listModel.params("image",mFile);
        }
        return listModel.getCall(new JsonConvert<LzyResponse<UploadingImage>>() {
                }, RxAdapter.<LzyResponse<UploadingImage>>create());
    }
    //修改手机号码的接口
    public static Observable<LzyResponse<Login_RegisterCheckCodeBean>> requestChangePhoneData(int id,String key,String code,String password,String newPhone) {
        // Unlike most member calls, id and key come from the caller here rather than from
        // SingletionRegister, so the caller decides which session they represent.
        String url = HTTP_HEAD + "/api/rst/modify_phone";
        PostRequest listModel = OkGo.post(url);
        listModel.params("id", id);
        listModel.params("key", key);
        listModel.params("code", code);
        listModel.params("password", password);
        listModel.params("new_phone", newPhone);

        return listModel.getCall(new JsonConvert<LzyResponse<Login_RegisterCheckCodeBean>>() {
                }, RxAdapter.<LzyResponse<Login_RegisterCheckCodeBean>>create());
    }
    //提交意见反馈的接口
    public static Observable<LzyResponse<Login_RegisterCheckCodeBean>> requestFeedbackData(int id,String key,String content) {
        // Also takes id and key from the caller, then sends the feedback text as content.
        String url = HTTP_HEAD + "/api/User/user_comments";
        PostRequest listModel = OkGo.post(url);
        listModel.params("id", id);
        listModel.params("key", key);
        listModel.params("content", content);

        return listModel.getCall(new JsonConvert<LzyResponse<Login_RegisterCheckCodeBean>>() {
                }, RxAdapter.<LzyResponse<Login_RegisterCheckCodeBean>>create());
    }
    //判断进入详情页的时候是医生是否在线的接口
    public static Observable<LzyResponse<DoctorWhetherOnlineBean>>  requestDoctroWhetherOnline(String videoId) {
        // Uses the guarded login pattern: video_id is always sent, and id and key are sent only
        // when logged in.
        LoginBean loginData = SingletionRegister.getInstance().getData();
        String url = HTTP_HEAD + "/api/video/isOnline";
        PostRequest listModel = OkGo.post(url);
        listModel.params("video_id",videoId);
        if (loginData != null) {
            if (loginData.user != null) {
                listModel.params("id", loginData.user.id);
                listModel.params("key", loginData.user.key);

            }
        }
        return listModel.getCall(new JsonConvert<LzyResponse<DoctorWhetherOnlineBean>>() {
                }, RxAdapter.<LzyResponse<DoctorWhetherOnlineBean>>create());
    }
    //修改密码的接口
    public static Observable<LzyResponse<Login_RegisterCheckCodeBean>> requestUpdatePasswordData(String code,String oldPassword,String password) {
        // The old password goes under "password" and the new one under "new_password", together
        // with the verification code. Credentials are added only when logged in.
        LoginBean loginData = SingletionRegister.getInstance().getData();
        String url = HTTP_HEAD + "/api/rst/updata_password";
        PostRequest listModel = OkGo.post(url);
        listModel.params("code",code);
        listModel.params("password", oldPassword);
        listModel.params("new_password", password);
        if (loginData != null) {
            if (loginData.user != null) {
                listModel.params("id", loginData.user.id);
                listModel.params("key", loginData.user.key);

            }
        }
        return listModel.getCall(new JsonConvert<LzyResponse<Login_RegisterCheckCodeBean>>() {
                }, RxAdapter.<LzyResponse<Login_RegisterCheckCodeBean>>create());
    }
    //获取消息列表的接口
    public static Observable<LzyResponse<InformBean>> getMessageListModel(int pageIndex) {

        // Shares the user_msg path with getMessageReadModel. type "get" here pages through the
        // message list, while "read" there targets a single msg_id. The login data is read without
        // a null check.
        LoginBean loginBean = SingletionRegister.getInstance().getData();
        String url = HTTP_HEAD + "/api/User/user_msg";
        PostRequest listModel = OkGo.post(url);
        listModel.params("id", loginBean.user.id);
        listModel.params("key", loginBean.user.key);
        listModel.params("type", "get");
        listModel.params("pagesize", "20");
        listModel.params("pageindex", pageIndex);
        return listModel.getCall(new JsonConvert<LzyResponse<InformBean>>() {
                }, RxAdapter.<LzyResponse<InformBean>>create());
    }
    //获取消息是否已读的接口
    public static Observable<LzyResponse<InformReadBean>> getMessageReadModel(int messageId) {
        // type "read" with msg_id addresses one message by its id. The login data is read without
        // a null check.
        LoginBean loginBean = SingletionRegister.getInstance().getData();
        String url = HTTP_HEAD + "/api/User/user_msg";
        PostRequest listModel = OkGo.post(url);
        listModel.params("id", loginBean.user.id);
        listModel.params("key", loginBean.user.key);
        listModel.params("type", "read");
        listModel.params("msg_id",messageId);
        return listModel.getCall(new JsonConvert<LzyResponse<InformReadBean>>() {
                }, RxAdapter.<LzyResponse<InformReadBean>>create());
    }
    //获取用户的银行卡列表的接口
    public static Observable<LzyResponse<BankcardBean>> getBean_get_bank_card() {
        // Returns the card list for the logged-in user, whose login data is read without a null
        // check.
        LoginBean loginBean = SingletionRegister.getInstance().getData();
        String url = HTTP_HEAD + "/api/User/get_bank_card";
        PostRequest listModel = OkGo.post(url);
        listModel.params("id", loginBean.user.id);
        listModel.params("key", loginBean.user.key);
        return listModel.getCall(new JsonConvert<LzyResponse<BankcardBean>>() {
                }, RxAdapter.<LzyResponse<BankcardBean>>create());
    }
    //增加用户的银行卡的接口
    public static Observable<LzyResponse<Login_RegisterCheckCodeBean>> getBean_add_bank_card(String openingBank,String cardID,String cardName,String cardPhone) {
        // Argument-to-key mapping: openingBank goes to user_name, cardID to bank_card, cardName to
        // name and cardPhone to phone. getBean_up_bank_card uses the same mapping plus
        // bank_card_id, so the two must change together.
        LoginBean loginBean = SingletionRegister.getInstance().getData();
        String url = HTTP_HEAD + "/api/User/add_bank_card";
        PostRequest listModel = OkGo.post(url);
        listModel.params("id", loginBean.user.id);
        listModel.params("key", loginBean.user.key);
        listModel.params("user_name",openingBank);
        listModel.params("bank_card",cardID);
        listModel.params("name",cardName);
        listModel.params("phone",cardPhone);
        return listModel.getCall(new JsonConvert<LzyResponse<Login_RegisterCheckCodeBean>>() {
                }, RxAdapter.<LzyResponse<Login_RegisterCheckCodeBean>>create());
    }
    //删除用户银行卡的接口
    public static Observable<LzyResponse<Login_RegisterCheckCodeBean>> getBean_del_bank_card(int cardId) {
        // Identifies the card to delete only by bank_card_id, together with the user's id and key.
        LoginBean loginBean = SingletionRegister.getInstance().getData();
        String url = HTTP_HEAD + "/api/User/del_bank_card";
        PostRequest listModel = OkGo.post(url);
        listModel.params("id", loginBean.user.id);
        listModel.params("key", loginBean.user.key);
        listModel.params("bank_card_id", cardId);
        return listModel.getCall(new JsonConvert<LzyResponse<Login_RegisterCheckCodeBean>>() {
                }, RxAdapter.<LzyResponse<Login_RegisterCheckCodeBean>>create());
    }
    //更新修改银行卡的接口
    public static Observable<LzyResponse<Login_RegisterCheckCodeBean>> getBean_up_bank_card(int cardId,String openingBank,String cardID,String cardName,String cardPhone) {
        // Same keys as getBean_add_bank_card, plus bank_card_id to pick the card being updated.
        LoginBean loginBean = SingletionRegister.getInstance().getData();
        String url = HTTP_HEAD + "/api/User/up_bank_card";
        PostRequest listModel = OkGo.post(url);
        listModel.params("id", loginBean.user.id);
        listModel.params("key", loginBean.user.key);
        listModel.params("bank_card_id",cardId);
        listModel.params("name",cardName);
        listModel.params("bank_card",cardID);
        listModel.params("user_name",openingBank);
        listModel.params("phone",cardPhone);

        return listModel.getCall(new JsonConvert<LzyResponse<Login_RegisterCheckCodeBean>>() {
                }, RxAdapter.<LzyResponse<Login_RegisterCheckCodeBean>>create());
    }
    //获取用户收入列表的接口
    public static Observable<LzyResponse<IncomeBean>> getMoney_logListModel(int pageIndex) {
        // Pages through the user's income log in groups of 20, using the login data without a null
        // check.
        LoginBean loginBean = SingletionRegister.getInstance().getData();
        String url = HTTP_HEAD + "/api/User/money_log";
        PostRequest listModel = OkGo.post(url);
        listModel.params("id", loginBean.user.id);
        listModel.params("key", loginBean.user.key);
        listModel.params("pagesize", "20");
        listModel.params("pageindex", pageIndex);
        return listModel.getCall(new JsonConvert<LzyResponse<IncomeBean>>() {
                }, RxAdapter.<LzyResponse<IncomeBean>>create());
    }
    //传用户收入提现数据的接口
    public static Observable<LzyResponse<Login_RegisterCheckCodeBean>> sGetMoneyToCardtModel(String money, int bankCardId) {

        // money is forwarded as the caller's string, unparsed, together with the target
        // bank_card_id.
        LoginBean loginBean = SingletionRegister.getInstance().getData();
        String url = HTTP_HEAD + "/api/User/advance_cash";
        PostRequest listModel = OkGo.post(url);
        listModel.params("id", loginBean.user.id);
        listModel.params("key", loginBean.user.key);
        listModel.params("money", money);
        listModel.params("bank_card_id", bankCardId);

        return listModel.getCall(new JsonConvert<LzyResponse<Login_RegisterCheckCodeBean>>() {
        }, RxAdapter.<LzyResponse<Login_RegisterCheckCodeBean>>create());
    }
    //修改医生个人信息的接口
    public static Observable<LzyResponse<Login_RegisterCheckCodeBean>> sRequestsModifyDoctorModel(String postion,String hospital,String office,String speciality,String fees) {
        // Shares the doctor/modify path with sRequestsModifyDoctorImageModel. This variant always
        // sends all five text fields under job_title, hospital, department, expertise and fees.
        LoginBean loginBean = SingletionRegister.getInstance().getData();
        String url = HTTP_HEAD + "/api/doctor/modify";
        PostRequest listModel = OkGo.post(url);
        listModel.params("id", loginBean.user.id);
        listModel.params("key", loginBean.user.key);
        listModel.params("job_title", postion);
        listModel.params("hospital", hospital);
        listModel.params("department", office);
        listModel.params("expertise", speciality);
        listModel.params("fees", fees);

        return listModel.getCall(new JsonConvert<LzyResponse<Login_RegisterCheckCodeBean>>() {
        }, RxAdapter.<LzyResponse<Login_RegisterCheckCodeBean>>create());
    }
    //修改医生图片信息的接口
    public static Observable<LzyResponse<Login_RegisterCheckCodeBean>> sRequestsModifyDoctorImageModel(String imageKey,String imageString) {
        // Posts to the same path as sRequestsModifyDoctorModel but with one caller-named field
        // instead of the five fixed ones.
        LoginBean loginBean = SingletionRegister.getInstance().getData();
        String url = HTTP_HEAD + "/api/doctor/modify";
        PostRequest listModel = OkGo.post(url);
        listModel.params("id", loginBean.user.id);
        listModel.params("key", loginBean.user.key);
        // imageKey sets the form field name at runtime, so one method can update different image
        // fields. With a null key only id and key are posted.
        if (imageKey!=null){
            listModel.params(imageKey, imageString);
        }
        return listModel.getCall(new JsonConvert<LzyResponse<Login_RegisterCheckCodeBean>>() {
        }, RxAdapter.<LzyResponse<Login_RegisterCheckCodeBean>>create());
    }

    //获取支付宝订单信息的接口
    public static Observable<LzyResponse<AlipayGetBean>> requestAlipayModel(String count) {
        // Creates a recharge order: type is fixed to "recharge" and qty carries the caller's count
        // string unchanged. Needs a logged-in user.
        LoginBean loginBean = SingletionRegister.getInstance().getData();
        String url = HTTP_HEAD + "/api/order/alipay_order";
        PostRequest listModel = OkGo.post(url);
        listModel.params("id", loginBean.user.id);
        listModel.params("key", loginBean.user.key);
        listModel.params("type", "recharge");
        listModel.params("qty", count);

        return listModel.getCall(new JsonConvert<LzyResponse<AlipayGetBean>>() {
        }, RxAdapter.<LzyResponse<AlipayGetBean>>create());
    }
    //获取微信订单信息的接口
    public static Observable<LzyResponse<WeChatGetBean>> requestWeChatModel(String count) {
        // Matches requestAlipayModel field for field. Only the path and the result type
        // WeChatGetBean differ.
        LoginBean loginBean = SingletionRegister.getInstance().getData();
        String url = HTTP_HEAD + "/api/order/WeChat_order";
        PostRequest listModel = OkGo.post(url);
        listModel.params("id", loginBean.user.id);
        listModel.params("key", loginBean.user.key);
        listModel.params("type", "recharge");
        listModel.params("qty", count);

        return listModel.getCall(new JsonConvert<LzyResponse<WeChatGetBean>>() {
        }, RxAdapter.<LzyResponse<WeChatGetBean>>create());
    }
    //判断是否已经收藏的接口
    public static Observable<LzyResponse<DoctorWhetherCollectBean>>  requestWhetherCollectModel(int doctorId) {
        // Login is optional here, as in the guarded pattern above, while doctors_id is always
        // sent.
        LoginBean loginData = SingletionRegister.getInstance().getData();
        String url = HTTP_HEAD + "/api/User/doctors_collects";
        PostRequest listModel = OkGo.post(url);
        if (loginData != null) {
            if (loginData.user != null) {
                listModel.params("id", loginData.user.id);
                listModel.params("key", loginData.user.key);

            }
        }
        listModel.params("doctors_id",doctorId);
        return listModel.getCall(new JsonConvert<LzyResponse<DoctorWhetherCollectBean>>() {
                }, RxAdapter.<LzyResponse<DoctorWhetherCollectBean>>create());
    }
    //网上问医生页面获取数据的接口
    public static Observable<LzyResponse<ConsultDoctorBean>> requestConsultListModel(int type ,int pageIndex) {
        // Paged like the other lists, with type forwarded as given. id and key are attached only
        // when a user is logged in.
        LoginBean loginBean = SingletionRegister.getInstance().getData();

        String url = HTTP_HEAD + "/api/User/advisory";
        PostRequest listModel = OkGo.post(url);
        listModel.params("type", type);
        listModel.params("pagesize", "20");
        listModel.params("pageindex", pageIndex);
        if (loginBean!=null&&loginBean.user!=null){
            listModel.params("id",loginBean.user.id);
            listModel.params("key", loginBean.user.key);
        }
        return listModel.getCall(new JsonConvert<LzyResponse<ConsultDoctorBean>>() {
                }, RxAdapter.<LzyResponse<ConsultDoctorBean>>create());
    }
    //咨询医生“创建视频”的接口
    public static Observable<LzyResponse<DoctorCreateVideoBean>> requestCreateVideoModel(int doctorId) {
        // The doctor's id is sent under the key call_id. The returned DoctorCreateVideoBean is
        // what the video calls below receive their videoId from.
        LoginBean loginBean = SingletionRegister.getInstance().getData();

        String url = HTTP_HEAD + "/api/video/create_video";
        PostRequest listModel = OkGo.post(url);
        listModel.params("call_id", doctorId);
        if (loginBean!=null&&loginBean.user!=null){
            listModel.params("id",loginBean.user.id);
            listModel.params("key", loginBean.user.key);
        }
        return listModel.getCall(new JsonConvert<LzyResponse<DoctorCreateVideoBean>>() {
                }, RxAdapter.<LzyResponse<DoctorCreateVideoBean>>create());
    }
    //咨询医生“看视频”的接口
    public static Observable<LzyResponse<DoctorGoVideoBean>> requestGoVideoModel(String videoId,String bout) {
        // video_id and bout are forwarded as strings exactly as received, with optional
        // credentials.
        LoginBean loginBean = SingletionRegister.getInstance().getData();

        String url = HTTP_HEAD + "/api/video/go_video";
        PostRequest listModel = OkGo.post(url);
        listModel.params("video_id", videoId);
        listModel.params("bout",bout);
        if (loginBean!=null&&loginBean.user!=null){
            listModel.params("id",loginBean.user.id);
            listModel.params("key", loginBean.user.key);
        }
        return listModel.getCall(new JsonConvert<LzyResponse<DoctorGoVideoBean>>() {
                }, RxAdapter.<LzyResponse<DoctorGoVideoBean>>create());
    }
    //咨询医生“结束之”的接口
    public static Observable<LzyResponse<DoctorEndBean>> requestEndVideoModel(String videoId) {
        // Returns DoctorEndBean, the same type as requestDoctorEvaluateData, so ending a session
        // and rating a doctor share one result bean.
        LoginBean loginBean = SingletionRegister.getInstance().getData();

        String url = HTTP_HEAD + "/api/video/end_video";
        PostRequest listModel = OkGo.post(url);
        listModel.params("video_id", videoId);
        if (loginBean!=null&&loginBean.user!=null){
            listModel.params("id",loginBean.user.id);
            listModel.params("key", loginBean.user.key);
        }
        return listModel.getCall(new JsonConvert<LzyResponse<DoctorEndBean>>() {
                }, RxAdapter.<LzyResponse<DoctorEndBean>>create());
    }
}
