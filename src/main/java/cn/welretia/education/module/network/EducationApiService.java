/*
 * Declares the client side of the education back end's HTTP API as a Retrofit interface, where
 * each abstract method maps one endpoint's verb, relative path, headers and path, query, part or
 * body arguments to a typed RxJava Observable. The nested Factory is how callers obtain an
 * implementation: it hands this interface, a base URL and a logging flag to RetrofitFactory. With
 * Retrofit's RxJava adapter nothing is sent until the Observable is subscribed, and each new
 * subscription issues a new request. The return types fall into two groups that fail differently.
 * Observable<Response<T>> emits the whole HTTP response even for a non-2xx status, so the caller
 * must check it, while a bare Observable<T> or Observable<List<T>> emits only the decoded body and
 * sends a non-2xx status to onError. Many paged or filtered queries pack their criteria into one
 * jsonStr path segment, and the rest use query parameters or a JSON RequestBody that the caller
 * builds.
 */
package cn.welretia.education.module.network;

import io.reactivex.Observable;

import cn.welretia.chat.ChitChat.message.ChatMessage;
import cn.welretia.education.module.network.entity.response.RspAppVersion;
import cn.welretia.education.module.network.entity.response.RspAuditor;
import cn.welretia.education.module.network.entity.response.RspAuditortTree;
import cn.welretia.education.module.network.entity.response.RspBook;
import cn.welretia.education.module.network.entity.response.RspBookCatalog;
import cn.welretia.education.module.network.entity.response.RspBookElement;
import cn.welretia.education.module.network.entity.response.RspBuilding;
import cn.welretia.education.module.network.entity.response.RspCbLike;
import cn.welretia.education.module.network.entity.response.RspCheckUploadInfo;
import cn.welretia.education.module.network.entity.response.RspClassCourseEvaluate;
import cn.welretia.education.module.network.entity.response.RspClassDetail;
import cn.welretia.education.module.network.entity.response.RspClassFamilyInfo;
import cn.welretia.education.module.network.entity.response.RspClassInfo;
import cn.welretia.education.module.network.entity.response.RspClassObject;
import cn.welretia.education.module.network.entity.response.RspClassSchool;
import cn.welretia.education.module.network.entity.response.RspClassesRanking;
import cn.welretia.education.module.network.entity.response.RspClassroomCourse;
import cn.welretia.education.module.network.entity.response.RspClassroomOrderDetailList;
import cn.welretia.education.module.network.entity.response.RspClassroomTask;
import cn.welretia.education.module.network.entity.response.RspClassroomWeekDate;
import cn.welretia.education.module.network.entity.response.RspClassroomlApply;
import cn.welretia.education.module.network.entity.response.RspContactClass;
import cn.welretia.education.module.network.entity.response.RspContacts;
import cn.welretia.education.module.network.entity.response.RspContactsList;
import cn.welretia.education.module.network.entity.response.RspCourse;
import cn.welretia.education.module.network.entity.response.RspDailyApplyRecord;
import cn.welretia.education.module.network.entity.response.RspDownloadInfo;
import cn.welretia.education.module.network.entity.response.RspDutyDate;
import cn.welretia.education.module.network.entity.response.RspDutyList;
import cn.welretia.education.module.network.entity.response.RspDutyMonth;
import cn.welretia.education.module.network.entity.response.RspEducateObject;
import cn.welretia.education.module.network.entity.response.RspErrortable;
import cn.welretia.education.module.network.entity.response.RspErrortableDetail;
import cn.welretia.education.module.network.entity.response.RspErrortableList;
import cn.welretia.education.module.network.entity.response.RspEvaluate;
import cn.welretia.education.module.network.entity.response.RspEvaluateContent;
import cn.welretia.education.module.network.entity.response.RspEvaluateInfo;
import cn.welretia.education.module.network.entity.response.RspFamilyInfo;
import cn.welretia.education.module.network.entity.response.RspFilter;
import cn.welretia.education.module.network.entity.response.RspFindCategory;
import cn.welretia.education.module.network.entity.response.RspHomeBanner;
import cn.welretia.education.module.network.entity.response.RspHomework;
import cn.welretia.education.module.network.entity.response.RspHomeworkDetail;
import cn.welretia.education.module.network.entity.response.RspKnowledgePoint;
import cn.welretia.education.module.network.entity.response.RspLiveNum;
import cn.welretia.education.module.network.entity.response.RspLiving;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspMyAllClassroomApply;
import cn.welretia.education.module.network.entity.response.RspMyClassroomApply;
import cn.welretia.education.module.network.entity.response.RspMyClassroomApplyDetail;
import cn.welretia.education.module.network.entity.response.RspNewestLive;
import cn.welretia.education.module.network.entity.response.RspNotice;
import cn.welretia.education.module.network.entity.response.RspNoticeCheckDetail;
import cn.welretia.education.module.network.entity.response.RspNoticeList;
import cn.welretia.education.module.network.entity.response.RspNoticeListDetail;
import cn.welretia.education.module.network.entity.response.RspOnlineQuestionBank;
import cn.welretia.education.module.network.entity.response.RspOnlineTest;
import cn.welretia.education.module.network.entity.response.RspOnlineTestDetail;
import cn.welretia.education.module.network.entity.response.RspOrgInfo;
import cn.welretia.education.module.network.entity.response.RspPageContact;
import cn.welretia.education.module.network.entity.response.RspPagingNotice;
import cn.welretia.education.module.network.entity.response.RspParentObject;
import cn.welretia.education.module.network.entity.response.RspPeriod;
import cn.welretia.education.module.network.entity.response.RspPersonEvaluate;
import cn.welretia.education.module.network.entity.response.RspPersonEvaluateDetail;
import cn.welretia.education.module.network.entity.response.RspPersonalFile;
import cn.welretia.education.module.network.entity.response.RspQuestionDetail;
import cn.welretia.education.module.network.entity.response.RspQuestionnaireList;
import cn.welretia.education.module.network.entity.response.RspRecording;
import cn.welretia.education.module.network.entity.response.RspResourceInfo;
import cn.welretia.education.module.network.entity.response.RspResourceList;
import cn.welretia.education.module.network.entity.response.RspResourceSearch;
import cn.welretia.education.module.network.entity.response.RspRubricCategory;
import cn.welretia.education.module.network.entity.response.RspSchoolDetail;
import cn.welretia.education.module.network.entity.response.RspSchoolNews;
import cn.welretia.education.module.network.entity.response.RspSchoolTerm;
import cn.welretia.education.module.network.entity.response.RspSchoolWeek;
import cn.welretia.education.module.network.entity.response.RspScoreDetail;
import cn.welretia.education.module.network.entity.response.RspSecond;
import cn.welretia.education.module.network.entity.response.RspStudentClassInfo;
import cn.welretia.education.module.network.entity.response.RspStudentExamRecord;
import cn.welretia.education.module.network.entity.response.RspStudentInfo;
import cn.welretia.education.module.network.entity.response.RspStudentOnlineTest;
import cn.welretia.education.module.network.entity.response.RspSubject;
import cn.welretia.education.module.network.entity.response.RspSubjectInfo;
import cn.welretia.education.module.network.entity.response.RspSubjectScoreDetail;
import cn.welretia.education.module.network.entity.response.RspTeachSubject;
import cn.welretia.education.module.network.entity.response.RspTeacher;
import cn.welretia.education.module.network.entity.response.RspTeacherExamRecord;
import cn.welretia.education.module.network.entity.response.RspTeacherInfo;
import cn.welretia.education.module.network.entity.response.RspUploadFile;
import cn.welretia.education.module.network.entity.response.RspUserGroupInfo;
import cn.welretia.education.module.network.entity.response.RspVersion;
import cn.welretia.education.module.network.entity.response.RspVote;
import cn.welretia.education.module.network.entity.response.RspVoteInfo;
import cn.welretia.education.module.network.entity.response.RspWeiboCounts;
import cn.welretia.education.module.network.entity.response.RspWeiboDetail;
import cn.welretia.education.module.network.entity.response.RspWeiboList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Web服务端Retrofit API 接口
 * <p/>
 */
public interface EducationApiService {

    /**
     * A class nested in an interface is implicitly public and static, so callers reach it as
     * EducationApiService.Factory without any instance. It holds no state. Every call passes
     * straight through to RetrofitFactory, so whether repeated calls share a client or build a new
     * one depends only on that class.
     */
    class Factory {
        /**
         * Convenience overload for the common case. It fixes both arguments, using the built-in
         * default address with logging switched off, and defers everything else to the
         * two-argument overload. Callers that need another server, or want request logging while
         * debugging, must use create(String, boolean) instead.
         */
        public static EducationApiService create() {
            // Retrofit requires a base URL that ends in a slash and rejects one that does not.
            // Every endpoint path in this interface is relative, with no leading slash, so it is
            // appended to the base's path. For example, a base whose path is /app/ turns
            // "api/service/period" into /app/api/service/period. A base without the trailing slash
            // would fail when the client is built, not when a request is made.
            return Factory.create("http://edu.example/", false);
        }

        /**
         * The interface class, baseUrl and isLogging are forwarded unchanged. baseUrl must end
         * with a slash for the relative endpoint paths to resolve, and isLogging is only passed
         * on, so its effect is whatever RetrofitFactory does with it. The returned object is
         * Retrofit's generated implementation, and calling any of its methods only builds an
         * Observable.
         */
        public static EducationApiService create(String baseUrl, boolean isLogging) {
            // Passing EducationApiService.class tells Retrofit which annotated interface to
            // implement. Retrofit reads each method's annotations to build the request and uses
            // the declared return type to pick the call adapter (for Observable) and the body
            // converter (for the Rsp* types). A method whose return type has no matching adapter
            // or converter fails when it is first used, not here.
            return RetrofitFactory.getInstance().create(EducationApiService.class, baseUrl, isLogging);
        }
    }

    /********************************************** 共有服务 **************************************************************/

    /*登录*/
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("api/service/auth/login")
    Observable<Response<RspLogin>> login(@Body RequestBody body);

    /*游客登录*/
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("api/service/auth/loginByVisitor")
    Observable<Response<RspLogin>> visitorLogin();

    /*校验邮箱*/
    @GET("api/service/auth/checkEmail")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspLogin.UserBean>> checkEmail(@Query("email") String email, @Query("code") String code);

    /*查询手机号是否注册*/
    @GET("api/service/auth/checkPhone")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspLogin.UserBean>> checkPhone(@Query("phone") String phone, @Query("code") String code);


    /*扫码登录*/
    @PUT("api/service/v3/infScanLogin")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> scanLogin(@Body RequestBody body);

    /*获取用户基本信息*/
    @GET("api/service/auth/getUserInfo")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspLogin>> getUserInfo();

    /*根据userid查用户基本信息*/
    @GET("api/service/user/id={id}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspLogin.UserBean>> getUserInfoById(@Path("id") String id);

    /*获取当前学年学期信息*/
    @GET("api/service/v3/schTerm/current")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspSchoolTerm>> getSchoolTerm(@Query("schoolUid") String schoolUid);

    /*用户组织架构*/
    @GET("api/auth/usergroup/byRecordUnit")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<RspUserGroupInfo.GroupsBean>> getUserGroupUnit(@Query("recordUnitUid") String recordUnitUid);

    /*教育局组织机构*/
    @GET("api/service/v3/schoolPeriod/findByUnitId")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspEducateObject> getEducateUnitInfo();

    /*学校组织结构信息*/
    @GET("api/service/school/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspSchoolDetail> getSchoolDetail(@Path("uid") String schoolUid);

    /*年级组织结构信息*/
    @GET("api/service/grade/gradeList/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspParentObject> getGradeClassInfo(@Path("uid") String schoolUid);

    /*班级学生信息*/
    @GET("api/service/class/classFamily")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspClassObject> getClassFamilyInfo(@Query("teacherUid") String userId);

    /*学生组织结构信息*/
    @GET("api/service/student/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspStudentInfo> getStudentInfo(@Path("uid") String schoolUid);

    /*班级信息*/
    @GET("api/service/studentClass/student/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspStudentClassInfo> getStudentClassInfo(@Path("uid") String schoolUid);

    /*获取个人班级信息*/
    @GET("api/service/class/infClass")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<RspClassFamilyInfo>> getTeacherClass(@Query("teacherUid") String teacherUid, @Query("subjectUid") String subjectUid);

    /*根据教师uid获取教师信息*/
    @GET("api/service/teacher/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspTeacher> getTeacherById(@Path("uid") String uid);

    /*获取教师组织结构信息*/
    @GET("api/service/teacher/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspTeacherInfo> getTeacherInfo(@Path("uid") String teacherUid);

    /*重置密码*/
    @PUT("api/service/auth/updatePwd")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> setPassword(@Body RequestBody body);

    /*设置邮箱*/
    @PUT("api/service/auth/setupEmail")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> setEmail(@Body RequestBody body);

    /*修改邮箱*/
    @PUT("api/service/auth/modifyEmail")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> modifyEmail(@Body RequestBody body);

    /*修改绑定手机*/
    @PUT("api/service/auth/modifyPhone")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> modifyPhone(@Body RequestBody body);

    /*验证原手机号码*/
    @PUT("api/service/auth/validationOldPhone")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> validationPhone(@Body RequestBody body);

    /*修改账号*/
    @PUT("api/service/auth/userAccount")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> modifyUserAccount(@Body RequestBody body);

    /*修改密码*/
    @PUT("api/service/auth/changePassword")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> changePassword(@Body RequestBody body);

    /*解绑手机*/
    @PUT("api/service/auth/unBundlingPhone")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> unBundlingPhone(@Body RequestBody body);

    /*注册*/
    @POST("api/service/auth/register")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> register(@Body RequestBody body);

    /*第三方登录*/
    @GET("api/service/login")
    Observable<Response<RspLogin>> getSession(@Query("a") String ticket);

    /*保存家娃关系*/
    @POST("api/service/studentfamily")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> associated(@Body RequestBody body);

    /*修改家娃关系*/
    @PUT("api/service/studentfamily/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> updateAssociated(@Path("uid") String uid, @Body RequestBody body);

    /*验证码-邮箱*/
    @POST("api/network/v3/email")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> getEmailCode(@Body RequestBody body);

    /*验证码-短信*/
    @POST("api/news/v3/sms")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> getSmsCode(@Body RequestBody body);

    /*查询家长学生信息*/
    @GET("api/service/studentfamily/familyByParentUid")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<RspFamilyInfo>> getFamilyByParentUid(@Query("parentUid") String userUid);

    /********************************************** 文件相关 **************************************************************/


    /* 单个文件上传回调 */
    @POST("api/network/upload")
    @Multipart
    @Headers("Accept: application/json")
    Observable<RspUploadFile> upLoadFile(@Part MultipartBody.Part body, @Query("projectType") int projectType);

    /* 多个文件上传回调 */
    @POST("api/network/upload/batch")
    @Multipart
    @Headers("Accept: application/json")
    Observable<List<RspUploadFile>> batchUpLoadFile(@Part List<MultipartBody.Part> parts, @Query("projectType") int projectType);

    /* 校验文件是否可断点续传 */
    @GET("api/resource/resUploadInfo/{id}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspCheckUploadInfo>> checkUploadInfo(@Path("id") String id);

    /* 校验批量上传文件是否可断点续传 */
    @GET("api/resource/resUploadInfo/batch/{id}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<List<RspUploadFile>>> checkBatchUploadInfo(@Path("id") String id);

    /********************************************** 通知公告 **************************************************************/

    /*我的通知公告*/
    @GET("api/news/msgcenter/web/page/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspNoticeList>> getNoticeList(@Path("jsonStr") String jsonStr);

    /*所有通知公告*/
    @GET("api/news/msgcenter")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspNotice>> getAllNotice();

    /*分页查询消息公告*/
    @GET("api/news/msgcenter/page/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspPagingNotice>> getPagingNotice(@Path("jsonStr") String jsonStr);

    /*通知公告详情*/
    @GET("api/news/msgcenter/detail/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspNoticeListDetail> getNoticeDetail(@Path("uid") String uid);

    /*通知公告已读未读状态接口*/
    @PUT("api/news/msgcenter/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> updateNoticeIsRead(@Path("uid") String uid, @Body RequestBody body);

    /*发布通知公告*/
    @POST("api/news/noticemanage")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> publishNotice(@Body RequestBody body);

    /*删除通知公告*/
    @HTTP(method = "DELETE", path = "api/news/msgcenter/batchDelete", hasBody = true)
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> deleteNotice(@Body RequestBody body);

    /*获取通知公告接受对象*/
    @GET("api/news/msgcenter/receiver/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspNoticeCheckDetail> getNoticeCheckDetail(@Path("uid") String uid, @Query("classUid") String classUid);

    /*获取学校新闻*/
    @GET("api/news/v3/noticemanage/titlelike/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspSchoolNews> getSchoolNews(@Path("jsonStr") String jsonStr);

    /********************************************** 消息中心 **************************************************************/

    /*删除聊天记录*/
    @DELETE("api/chat/{fromUserId}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> deleteChat(@Path("fromUserId") String fromUserId);

    /*历史消息记录列表查询*/
    @GET("api/chat/user/page/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<ChatMessage>> getChatHistory(@Path("jsonStr") String jsonStr);

    /*聊天室聊天信息确认接收*/
    @PUT("api/chat/status")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> updateChatIsRead(@Body RequestBody body);

    /*获取房间成员*/
    @GET("api/chat/room/online/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<List<RspLogin.UserBean>>> getChatRoomNum(@Path("uid") String uid);


    /*********************************************** 微博空间 *****************************************************************/
    /*个人空间*/
    @GET("api/space/personalfile")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspPersonalFile> getPersonalFile(@Query("userID") String userID);

    /*修改个性签名等信息*/
    @PUT("api/space/personalfile/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> modifyPersonalFile(@Path("uid") String uid, @Body RequestBody body);

    /*分页查询个人-关注微博信息*/
    @GET("api/space/weibo/page/personal/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspWeiboList> getWeiboList(@Path("jsonStr") String jsonStr);

    /*获取未查看或未读的总数*/
    @GET("api/space/weibo/personal/number/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspWeiboCounts> getWeiboCounts(@Path("jsonStr") String jsonStr);

    /*修改未查看个数*/
    @PUT("api/space/readedtotal")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> updateWeiboCounts(@Body RequestBody body);

    /*获取被回复评论的详细信息*/
    @GET("api/space/weibo/particular/")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspWeiboDetail> getWeiboDetail(@Query("uid") String uid, @Query("userId") String userId);

    /*发微博*/
    @POST("api/space/weibo")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> createWeibo(@Body RequestBody body);

    /*删除微博*/
    @DELETE("api/space/weibo/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> deleteWeibo(@Path("uid") String uid);

    /*新增点赞记录*/
    @POST("api/space/microblogPraise")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> createPraise(@Body RequestBody body);

    /*取消点赞记录*/
    @DELETE("api/space/microblogPraise/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> deletePraise(@Path("uid") String uid);

    /*微博评论*/
    @POST("api/space/spacecomment")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> createSpaceComment(@Body RequestBody body);

    /*删除评论*/
    @DELETE("api/space/spacecomment/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> deleteSpaceComment(@Path("uid") String uid);

    /*点赞新增*/
    @POST("api/space/spacefavor")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> createSpaceFavor(@Body RequestBody body);

    /*删除点赞*/
    @DELETE("api/space/spacefavor/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> deleteSpaceFavor(@Path("uid") String uid);

    /*微博转发*/
    @POST("api/space/weiborepeat")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> createRepeatWeibo(@Body RequestBody body);

    /*删除转发记录*/
    @DELETE("api/space/weiborepeat/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> deleteWeiboRepeat(@Path("uid") String uid);

    /********************************************** 班级相关******************************************************************/

    /*查找班级*/
    @GET("api/service/class/findClassList/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<RspClassDetail>> findClassList(@Path("uid") String uid);

    /*个人通讯录-根据版本查找好友列表*/
    @GET("api/space/userMaillist/findByVersion")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspContacts>> updateContacts(@Query("userUid") String userUid, @Query("versionNo") String versionNo);

    /*通讯录班级信息*/
    @GET("api/space/userMaillist/findClassList/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<RspContactsList>> getContactsList(@Path("jsonStr") String jsonStr);

    /*根据班级 获取通讯录信息*/
    @GET("api/space/userMaillist/findByClass/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<RspContacts>> getContacts(@Path("jsonStr") String jsonStr);

    /*根据uid获取通讯录信息*/
    @GET("api/space/userMaillist/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspContacts> getContactsById(@Path("uid") String uid);

    /*查询班级通讯录*/
    @GET("api/space/userMaillist/findClassList/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<List<RspContactClass>>> getContactClasslList(@Path("jsonStr") String jsonStr);

    /*获取班级联系方式*/
    @GET("api/service/class/classchool/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspClassSchool> getClassSchool(@Path("uid") String uid);

    /********************************************** 业务服务 **************************************************************/

    /*资源查询*/
    @GET("api/network/solr")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspResourceSearch> resourceSearch(@Query("collection") String collection, @Query("query") String query, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /*提交反馈*/
    @POST("api/service/v3/feedback")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> commitFeedback(@Body RequestBody body);

    /*首页轮播图片*/
    @GET("api/service/advertisement/selectByCondition/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspHomeBanner>> getHomeBanner(@Path("jsonStr") String jsonStr);

    /*获取APP版本更新信息*/
    @GET("api/service/v3/softwaredVersion/select")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<List<RspAppVersion.AppVersionBean>>> getAppVersion(@Query("softPubversion") String versionName, @Query("softType") String softType, @Query("projectType") int projectType);

    /*获取APP版本更新信息*/
    @GET("api/service/v3/softwaredVersion/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspAppVersion> getAppVersions(@Path("jsonStr") String jsonStr);

    /********************************************** 学生成绩 **************************************************************/

    /*家长根据学生uid获取学生考试记录*/
    @GET("api/service/v3/infExamManager/studentFamily/app/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspStudentExamRecord> getExamRecordByStudent(@Path("jsonStr") String jsonStr);

    /*班主任获取班级考试记录*/
    @GET("api/service/v3/infExamManager/headMaster/examModelList")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<RspTeacherExamRecord>> getExamRecordByClassTeacher();

    /*获取班级信息*/
    @GET("api/service/v3/infExamManager/headMaster/classList")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<RspClassInfo>> getClassesByExam(@Query("examineModelUid") String examineModelUid);

    /*班主任获取班级成绩*/
    @GET("api/service/v3/infExamManager/headMaster/app/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspClassesRanking> getClassesRanking(@Path("jsonStr") String jsonStr);

    /*班主任获取班级成绩详情*/
    @GET("api/service/v3/infExamManager/headMaster/app/detail")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspScoreDetail> getScoreDetail(@Query("classUid") String classUid, @Query("examineModelUid") String examineModelUid, @Query("examineeCode") String examineeCode);

    /*班主任向班级学生家长推送成绩*/
    @POST("api/service/v3/infExamManager/headMaster/sendMessageForClass")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> sendExamResultForClass(@Query("examineModelUid") String examineModelUid, @Query("classUid") String classUid);

    /*班主任向学生家长推送成绩*/
    @POST("api/service/v3/infExamManager/headMaster/sendMessageForStudent")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> sendExamResultForStudent(@Query("examineModelUid") String examineModelUid, @Query("classUid") String classUid, @Query("examineeCode") String examineeCode);

    /*老师获取考试记录*/
    @GET("api/service/v3/infExamManager/teacher/examModelList")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<RspTeacherExamRecord>> getExamRecordByTeacher();

    /*老师获取考试班级*/
    @GET("api/service/v3/infExamManager/teacher/examClassList")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<RspClassInfo>> getClassesByExamAndSubject(@Query("examineModelUid") String examineModelUid, @Query("subjectUid") String subjectUid);

    /*老师获取考试科目*/
    @GET("api/service/v3/infExamManager/teacher/examSubjectList")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<RspSubjectInfo>> getSubjectByExam(@Query("examineModelUid") String examineModelUid);

    /*老师获取科目成绩信息*/
    @GET("api/service/v3/infExamManager/teacher/score/search/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspSubjectScoreDetail> getSubjectScoreDetail(@Path("jsonStr") String jsonStr);

    /*老师推送科目成绩详情*/
    @POST("api/service/v3/infExamManager/teacher/sendMessage")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> sendMessageToHeadMaster(@Body RequestBody body);

    /********************************************** 在线试题库 **************************************************************/

    /*保存试题*/
    @POST("api/service/v3/infUnittestPaper")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> saveQuestionBank(@Body RequestBody body);

    /*修改、发布试题*/
    @PUT("api/service/v3/infUnittestPaper/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> modifyQuestionBank(@Path("uid") String uid, @Body RequestBody body);

    /*发布在线试题*/
    @POST("api/service/v3/infUnittestPaper/createTestPaper")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> publishQuestionBank(@Body RequestBody body);

    /*查询在线试题*/
    @GET("api/service/v3/infUnittestPaper/findTestPaper")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspOnlineTestDetail>> getTeacherOnlineTest(@Query("uid") String uid, @Query("classUid") String classUid);

    /*结束问卷*/
    @DELETE("api/service/v3/questionnaire/operation/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> finishQuestionnaire(@Path("uid") String uid);

    /*查询学生在线考试*/
    @GET("api/service/v3/infUnittestPaper/findStudentTestPaper")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspStudentOnlineTest>> getStudentOnlineTest(@Query("uid") String uid, @Query("classUid") String classUid, @Query("studentUid") String studentUid);

    /*提交在线考试报告*/
    @POST("api/service/v3/infUnittestPaper/submitResultList")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspErrortableDetail>> submitErrortableResultList(@Body RequestBody body);

    /*老师查询在线试题草稿分页list*/
    @GET("api/service/v3/infUnittestPaper/pageByDraft/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspOnlineTest>> getTeacherOnlineTestDraft(@Path("jsonStr") String jsonStr);

    /*老师查询在线试题分页list*/
    @GET("api/service/v3/infUnittestPaper/pageByClassGroup/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspOnlineTest>> getTeacherOnlineTest(@Path("jsonStr") String jsonStr);

    /*学生查询在线试题分页list*/
    @GET("api/service/v3/infUnittestPaper/pageByStudent/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspOnlineTest>> getStudentOnlineTest(@Path("jsonStr") String jsonStr);


    /*老师查询试题班级进度*/
    @GET("api/service/v3/infUnittestAnswerResult/selectStudentListByTest/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<List<RspHomeworkDetail.AppHwcompstatusListBean>>> getStudentListByTest(@Path("jsonStr") String jsonStr);

    /*查询当前试题答题情况*/
    @GET("api/service/v3/infUnittestAnswerResult/selectQuestionCurrent/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<List<RspQuestionDetail>>> getTeacherQuestion(@Path("jsonStr") String jsonStr);

    /*提交试卷数据*/
    @POST("api/service/v3/infUnittestAnswerResult/submitResult")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> submitResult(@Body RequestBody body);

    /*群发提醒*/
    @POST("api/service/v3/infUnittestAnswerResult/aKeyToUrge")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> urgeOnlineTest(@Body RequestBody body);

    /*分页查询学生练习试题*/
    @GET("api/service/v3/infUnittestPaper/pagefindByStudent/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspOnlineTest>> getDoJobTestDetail(@Path("jsonStr") String jsonStr);

    /********************************************** 智慧课堂 **************************************************************/

    /*发布作业*/
    @POST("api/service/v3/appHomework")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> publishJob(@Body RequestBody body);

    /*获取作业详情*/
    @GET("api/service/v3/appHomework/getHomework")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspHomeworkDetail>> getStudentHomework(@Query("uid") String uid, @Query("userID") String userID);

    /*老师查询作业详情*/
    @GET("api/service/v3/appHomework/getHomeworkbyuid")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspHomeworkDetail>> getTeacherHomework(@Query("uid") String uid, @Query("classUid") String classUid);

    /*获取最新作业*/
    @GET("api/service/v3/appHomework/teacher")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<RspHomework>> getNewestHomework();

    /*获取最新家长或学生十条作业*/
    @GET("api/service/v3/infUnittestPaper/topten")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<RspHomework>> getNewestHomeworkByStudentOrParent(@Query("studentUid") String StudentUid);

    /*签收作业*/
    @PUT("api/service/v3/appHwcompstatus/byHwAndStu")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> signHomework(@Body RequestBody body);

    /*催作业*/
    @POST("api/service/v3/appHomework/urge")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> urgeHomework(@Body RequestBody body);

    /*修改作业*/
    @PUT("api/service/v3/appHomework/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> updateJob(@Path("uid") String uid, @Body RequestBody body);

    /*查询老师发布作业*/
    @GET("api/service/v3/appHomework/page/teach/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspClassroomTask>> getClassroomTaskByTeach(@Path("jsonStr") String jsonStr);

    /*老师获取作业状态*/
    @GET("api/service/v3/appHomework/page/teachbystatus/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspClassroomTask>> getPublishClassroomTaskByTeach(@Path("jsonStr") String jsonStr);

    /*查询家长/学生作业*/
    @GET("api/service/v3/appHomework/page/student/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspClassroomTask>> getClassroomTaskByStudent(@Path("jsonStr") String jsonStr);

    /********************************************** 资源库 **************************************************************/

    /*获取分类筛选器条件*/
    @GET("api/resource/resCategory/id={jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<RspFindCategory>> getFindCategory(@Path("jsonStr") String jsonStr);

    /*获取资源详情*/
    @GET("api/resource/storage/particulars/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspResourceInfo> getResourceInfo(@Path("uid") String uid);

    /*创建下载资源信息*/
    @POST("api/resource/resDownload")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> createDownloadInfo(@Body RequestBody body);

    /*获取下载资源信息*/
    @POST("api/network/resDownload/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspDownloadInfo> getDownloadInfo(@Path("uid") String uid);

    /*更新下载资源信息*/
    @PUT("api/resource/resDownload/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> updateDownloadInfo(@Path("uid") String uid, @Body RequestBody body);

    /*修改评论信息*/
    @PUT("api/resource/resEvaluate/uid")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> updateEvaluateInfo(@Body RequestBody body);

    /*获取评论信息*/
    @GET("api/resource/resEvaluate/page/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspEvaluate> getEvaluateList(@Path("jsonStr") String jsonStr);

    /*获取资源列表*/
    @GET("api/resource/respublish/page/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspResourceList> getResourceList(@Path("jsonStr") String jsonStr);

    /*提交评论内容*/
    @POST("api/resource/resEvaluate")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> commitEvaluate(@Body RequestBody body);

    /*获取收藏列表*/
    @GET("api/resource/resFavorites/favorities/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspResourceList>> getResourceCollectList(@Path("jsonStr") String jsonStr);


    /*新增点赞记录*/
    @POST("api/resource/resFavorites")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> postCbLike(@Body RequestBody body);

    /*删除记录*/
    @DELETE("api/resource/resFavorites/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> deleteCbLike(@Path("uid") String uid);

    /*查询点赞*/
    @GET("api/resource/resFavorites/collect")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspCbLike>> getCbLike(@Query("resourceUid") String resourceUid, @Query("collectId") String collectId);

    /*获取用户评论信息*/
    @GET("api/resource/resEvaluate/user")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspEvaluateInfo>> getEvaluateInfo(@Query("resourceUid") String uid, @Query("evalId") String commentId);

    /*查询直播资源*/
    @GET("api/resource/resLive/id={jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspLiving> getLiveList(@Path("jsonStr") String jsonStr);

    /*直播查询*/
    @GET("api/resource/resLive/detail")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspLiving.ResponseListBean> getLiveDetail(@Query("uid") String uid);

    /*直播目录*/
    @GET("api/resource/bookCatalog/resLive/id={jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspBookCatalog> getLiveBookCatalog(@Path("jsonStr") String uid);

    /*直播最新查询*/
    @GET("api/resource/resLive/pg/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspNewestLive> getNewestLive(@Path("jsonStr") String jsonStr);

    /*查询录播下的所有资源目录*/
    @GET("api/resource/bookCatalog/resRecording/id={jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspBookCatalog> getRecordingBookCatalog(@Path("jsonStr") String jsonStr);

    /*根据条件查询录播结果*/
    @GET("api/resource/resRecording/id={jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspRecording>> getRecordList(@Path("jsonStr") String jsonStr);

    /*录播收藏列表*/
    @GET("api/resource/resFavorites/favorities/recording/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspRecording>> getRecordFavorities(@Path("jsonStr") String jsonStr);

    /*根据录播资源Uid查询花朵*/
    @GET("api/resource/resRecording/flowerNum/{id}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspLiveNum>> getLiveFlowerNum(@Path("id") String id);

    /*查询教材目录树*/
    @GET("api/service/bookCatalog/tree/{bookId}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspBookElement>> getBookTree(@Path("bookId") String bookId);

    /*资源录播保存预览日志*/
    @POST("api/resource/resRecordBrowse")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> createRecordBrowse(@Body RequestBody body);

    /*资源录播保存学习日志*/
    @POST("api/resource/resRecordingStudy")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> createRecordStudy(@Body RequestBody body);

    /*资源库筛选*/
    @GET("api/resource/respublish/conf")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspFilter> getResFilterList(@Query("categoryId") String categoryId, @Query("periodUid") String periodUid, @Query("subjectUid") String subjectUid, @Query("versionUid") String versionUid, @Query("level") int level);

    /* 录播筛选 */
    @GET("api/resource/resRecording/conf")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspFilter> getFilterList(@Query("periodUid") String categoryId, @Query("level") int level);

    /* 创建发送花朵接口 */
    @POST("api/resource/resClick")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> sendFlower(@Body RequestBody body);

    /* 创建资源浏览日志 */
    @POST("api/resource/resBrowse")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> createResBrowse(@Body RequestBody body);

    /* 直播上课提醒 */
    @PUT("api/resource/resLive/pid")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<HashMap<String, String>>> putAlert(@Body RequestBody body);

    /********************************************** 题库管理 **************************************************************/

    /*获取知识点列表*/
    @GET("api/service/v3/infKnowledgePointDetail/list/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<List<RspKnowledgePoint>>> getKnowledgePoint(@Path("jsonStr") String jsonStr);

    /*分页查询提问/回答记录*/
    @GET("api/service/v3/infQuestionsAudit/findByparam/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspOnlineQuestionBank>> getQuestionBank(@Path("jsonStr") String jsonStr);

    /*提问*/
    @POST("api/service/v3/infQuestions")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> createPersonQuestion(@Body RequestBody body);

    /*评价量规分类*/
    @GET("api/service/v3/infRubricCategory")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<List<RspRubricCategory>>> getRubricCategory();

    /*知识点新增*/
    @POST("api/service/v3/infKnowledgePointDetail")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> createKnowledgePoint(@Body RequestBody body);

    /********************************************** 值班管理 **************************************************************/

    /*最近日期*/
    @GET("api/service/v3/dutyManage/recentDate")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<RspDutyDate>> getDutyDate(@Query("id") String id);

    /*我的值班表*/
    @GET("api/service/v3/dutyManage/{id}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspDutyList> getDutyList(@Path("id") String id);

    /*值班值班详情表*/
    @GET("api/service/v3/dutyManage/findOnc/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspDutyList.ListBean> getDutyDetail(@Path("uid") String uid);

    /*最近时间段内有值班安排的日期*/
    @GET("api/service/v3/dutyManage/monthColor/{id}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<RspDutyMonth>> getDutyMonth(@Path("id") String id);

    /*值班修改*/
    @PUT("api/service/v3/dutyShiftManage/update")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> updateDuty(@Body RequestBody body);

    /********************************************** 日常申请 **************************************************************/

    /*我的申请*/
    @GET("api/service/v3/infUserDailyManagement/page/search/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspDailyApplyRecord>> getDailyApplyRecord(@Path("jsonStr") String jsonStr);

    /*申请*/
    @POST("api/service/v3/infUserDailyManagement")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> addDailyApply(@Body RequestBody body);

    /*审核*/
    @PUT("api/service/v3/infUserDailyManagement")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> auditDailyApply(@Body RequestBody body);


    /*我的审核分页*/
    @GET("api/service/v3/infUserDailyManagement/page/examined/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspDailyApplyRecord>> getAuditRecord(@Path("jsonStr") String jsonStr);

    /*申请详情*/
    @GET("api/service/v3/infUserDailyManagement/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspDailyApplyRecord.ListBean>> getDailyDetails(@Path("uid") String uid);

    /*学生审核人*/
    @GET("api/service/v3/infUserDailyManagement/page/search/auditors")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<RspAuditor>> getStudentAuditors();

    /*老师审核人*/
    @GET("api/service/v3/infUserDailyManagement/page/search/teacherAuditors")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspAuditortTree>> getTeacherAuditors();

    /********************************************** 错题本 **************************************************************/
    /*我的错题本列表*/
    @GET("api/service/v3/infUnittestErrortable/pageSelectGroupTestList/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspErrortableList>> getErrortableList(@Path("jsonStr") String jsonStr);

    /*某一次在线考试错题本列表*/
    @GET("api/service/v3/infUnittestErrortable/SelectTestList/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<List<RspErrortable>>> getErrortable(@Path("uid") String uid);

    /*错题详情*/
    @GET("api/service/v3/infUnittestPaper/pageSelectList/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspErrortableDetail>> getErrortableInfo(@Path("jsonStr") String jsonStr);

    /********************************************** 课程评价 **************************************************************/
    /*班主任查询学生个人课程评价*/
    @GET("api/service/v3/appperevaluate/headmaster/course")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspPersonEvaluateDetail>> getClassCoursePersonEvaluate(@Query("lessonId") String lessonId, @Query("ctype") String ctype, @Query("studentId") String studentId, @Query("evaluateTime") String evaluateTime);

    /*班主任查询课程项目评价内容*/
    @GET("api/service/v3/appperevaluate/teacher/course")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<RspPersonEvaluate>> getClassCourseEvaluateByTeacher(@Query("type") String type, @Query("lessonId") String lessonId, @Query("classId") String classId, @Query("evaluateTime") String evaluateTime);

    /*推送课堂评价结果*/
    @GET("api/service/v3/appperevaluate/toparents")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> pushToParent(@Query("lessonId") String lessonId, @Query("ctype") String ctype, @Query("studentId") String studentId, @Query("evaluateTime") String evaluateTime);

    /*按类型获取评价内容*/
    @GET("api/service/v3/appevaluatemodel/content")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<RspEvaluateContent>> getEvaluateContentByType(@Query("type") String type);

    /*已经评价课程列表*/
    @GET("api/service/v3/appclsevaluate/course")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<RspClassCourseEvaluate>> getClassCourseEvaluate(@Query("lessonId") String lessonId, @Query("classId") String classId, @Query("evaluateTime") String evaluateTime);

    /*发布课堂评价*/
    @POST("api/service/v3/appclsevaluate")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> createClassEvaluate(@Body RequestBody body);

    /*取消发布课堂评价*/
    @DELETE("api/service/v3/appclsevaluate/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> deleteClassEvaluate(@Path("uid") String uid);

    /*取消发布班级课程项目*/
    @DELETE("api/service/v3/appperevaluate/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> deletePersonEvaluate(@Path("uid") String uid);

    /*创建班级课程项目*/
    @POST("api/service/v3/appperevaluate")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> createPersonClassEvaluate(@Body RequestBody body);


    /********************************************** 教室预约 **************************************************************/
    /*本周教室申请情况*/
    @GET("api/service/v3/infmeetroomorderapply/searchapply")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<List<RspClassroomlApply>>> searchClassroomApply(@Query("classRoomUid") String classRoomUid, @Query("schoolUid") String name, @Query("schoolWeek") int schoolWeek);

    /*申请教室*/
    @POST(" api/service/v3/infmeetroomorderapply")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> classroomOrderApply(@Body RequestBody body);

    /**
     * Fetches one classroom booking by uid, which fills the {uid} segment and is percent-encoded
     * as part of the path. The return type is bare, not wrapped in Response, so a non-2xx reply
     * such as an unknown uid reaches the subscriber's onError, not onNext. Callers that need the
     * status code or error body must take it from the error.
     */
    @GET("api/service/v3/infmeetroomorderapply/serachapplybyuid/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspMyClassroomApplyDetail> serachMyClassroomApplyByUid(@Path("uid") String uid);

    /**
     * Sends no path, query or body values of its own, so the request is identical on every call
     * and the server decides which bookings to return. The bare RspMyAllClassroomApply return type
     * means a failed status is delivered as an error rather than as an empty object.
     */
    @GET("api/service/v3/infmeetroomorderapply/searchallinfo")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspMyAllClassroomApply> searchMyAllClassroomApply();

    @GET("api/service/v3/infmeetroomorderapply/serachapply")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspMyClassroomApply> serachMyClassroomApply(@Query("meetingDate") String meetingDate);

    /**
     * Issues an HTTP DELETE on the booking's uid with no body. The result is wrapped in
     * Response<ResponseBody>, so the subscriber receives the raw reply even for a non-2xx status
     * and must check isSuccessful before treating the booking as gone. The ResponseBody should be
     * read or closed so that the connection is released.
     */
    @DELETE("api/service/v3/infmeetroomorderapply/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> deleteMyClassroomApply(@Path("uid") String uid);

    @PUT("api/service/v3/infmeetroomorderapply/cancel/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> cancelMyClassroomApply(@Path("uid") String uid);

    @GET("api/service/v3/infmeetroomorderapply/searchclassroom/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspClassroomOrderDetailList> getClassroomOrderDetailList(@Path("jsonStr") String jsonStr);

    /**
     * Looks up week information for the school given by schoolUid as a query parameter. A null
     * schoolUid is dropped from the query string rather than sent empty. The result is decoded
     * directly into RspSchoolWeek, with HTTP failures arriving as errors.
     */
    @GET("api/service/v3/infmeetroomorderapply/searchschoolweek")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspSchoolWeek> searchSchoolWeek(@Query("schoolUid") String schoolUid);

    /********************************************** 在线投票 **************************************************************/
    /*查询参与的投票*/
    @GET("api/service/v3/onlineVote/page/join/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspVote>> getJoinVote(@Path("jsonStr") String jsonStr);

    /*查询所有投票*/
    @GET("api/service/v3/onlineVote/page/all/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspVote>> getOnlineVote(@Path("jsonStr") String jsonStr);

    /*投票详情*/
    @GET("api/service/v3/onlineVote/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspVoteInfo>> getVoteInfo(@Path("uid") String uid);

    /*提交不记名投票结果信息*/
    @POST("api/service/v3/voteResult")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> singleVote(@Body RequestBody body);

    /*老师/家长提交投票结果*/
    @POST("api/service/v3/voteResult/batch")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> batchVote(@Body RequestBody body);

    /*查询课程表*/
    @GET("api/service/v3/infScheduleSchoolcourse")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<Map<String, List<RspCourse>>>> getCourseTable(@Query("yearId") String yearId, @Query("classId") String classId,
                                                             @Query("teacherId") String teacherId, @Query("type") String type);

    /*组织结构*/
    @GET("api/service/org/childList")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspOrgInfo>> getOrgList(@Query("uid") String uid);

    /*教师学科*/
    @GET("api/service/v3/periodsubject/findsubjectbyuser")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<List<RspSubject>>> getTeacherSubject(@Query("periodUid") String periodUid, @Query("teacherUid") String teacherUid);

    /*获取学科*/
    @GET("api/service/v3/periodsubject/subject")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<List<RspSubject>>> getSubject(@Query("periodUid") String periodUid);

    /*获取学段*/
    @GET("api/service/period")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<List<RspPeriod>>> getPeriod();

    /*获取教师学段*/
    @GET("api/service/period/teacherUid")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<List<RspPeriod>>> getTeacherPeriod(@Query("teacherUid") String teacherUid);

    /*获取教材分册*/
    @GET("api/service/v3/bookSecond/findSecond")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<List<RspSecond>>> getSecond(@Query("periodUid") String periodUid, @Query("subjectUid") String subjectUid, @Query("versionUid") String versionUid);


    /*获取教材版本*/
    @GET("api/service/v3/book/findTextbook")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<List<RspVersion>>> getVersion(@Query("periodUid") String periodUid, @Query("subjectUid") String subjectUid);

    /*获取书籍信息*/
    @GET("api/service/book/byPsvs")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<List<RspBook>>> getBook(@Query("periodUid") String periodId, @Query("subjectUid") String subjectUid,
                                       @Query("versionUid") String versionUid, @Query("secondUid") String secondUid);

    /*获取学校教学楼*/
    @GET("api/service/schBuilding")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<RspBuilding>> getBuildings();

    /*获取学校教学楼*/
    @GET("api/service/schBuilding/findinfmeetroom/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<RspBuilding>> getBuildings(@Path("uid") String uid);

    /*获得周次信息*/
    @GET("api/service/v3/edumanagertimemodel/weekdate")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspClassroomWeekDate>> getClassroomWeekDte(@Query("schoolId") String schoolId, @Query("searchTime") String searchTime, @Query("uid") String uid, @Query("userType") String userType, @Query("serchType") String serchType);

    /*班主任获取学生课表*/
    @GET("api/service/v3/edumanagerschoolcourse/classhcourse")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<List<RspCourse>>> getCourseTableByHead(@Query("schyearid") String schyearid, @Query("gradeid") String gradeid, @Query("classid") String classid);

    /*老师查询课表*/
    @GET("api/service/v3/edumanagerschoolcourse/teacshcourse")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<List<RspCourse>>> getCourseTableByTeacher(@Query("schyearid") String schyearid, @Query("teacherid") String teacherId);

    /*老师查询当天课表*/
    @GET("api/service/v3/edumanagerschoolcourse/dateteacher")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<List<RspClassroomCourse>>> getClassroomCourseByTeacher(@Query("serchDate") String serchDate, @Query("schoolUid") String schoolUid, @Query("teacherUid") String teacherUid);

    /*学生查询当天课表*/
    @GET("api/service/v3/edumanagerschoolcourse/datestudent")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<List<RspClassroomCourse>>> getCourseTableByStudent(@Query("serchDate") String serchDate, @Query("schoolUid") String schoolUid, @Query("studentId") String studentId);

    /*班主任查询当天课表*/
    @GET("api/service/v3/edumanagerschoolcourse/dateclass")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<List<RspClassroomCourse>>> getClassroomCourseByHeadMaster(@Query("serchDate") String serchDate, @Query("schoolUid") String schoolUid, @Query("classId") String classId);

    /*获取班级用户*/
    @GET("api/auth/usergroup/getGroupAndOrgMemberByOrg")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<RspUserGroupInfo> getUserGroupInfo(@Query("orgId") String orgId);

    /********************************************** 问卷调查****************************************************/
    /*获取所有问卷*/
    @GET("api/service/v3/questionnaire/page/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspQuestionnaireList>> getQuestionnaireList(@Path("jsonStr") String jsonStr);

    /*根据Uid查询问卷*/
    @GET("api/service/v3/questionnaire/{uid}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<List<RspQuestionnaireList.ListBean>> getQuestionnaireContent(@Path("uid") String uid);

    /*提交问卷回答feedback*/
    @POST("api/service/v3/answer")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<ResponseBody>> answerQuestionnaire(@Body RequestBody body);

    /*通讯录-教师*/
    @GET("api/service/teacher/page/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspPageContact>> getTeacherContactList(@Path("jsonStr") String jsonStr);

    /*通讯录-分页*/
    @GET("api/space/userMaillist/findListByUser/{jsonStr}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<RspPageContact>> getContactList(@Path("jsonStr") String jsonStr);

    /********************************************** 智慧教学 **************************************************************/

    /*查询老师学科*/
    @GET("api/service/v3/teaSubject/teacherId")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<Response<List<RspTeachSubject>>> getTeachSubject(@Query("teacherUid") String teacherUid);

}
