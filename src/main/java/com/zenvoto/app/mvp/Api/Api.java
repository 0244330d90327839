/*
 * Retrofit service interface that declares the app's HTTP endpoints, each returning an RxJava
 * Observable of a typed response model. The paths are relative, so the implementation must come
 * from a Retrofit instance configured with a base URL, and a request is sent only when its
 * Observable is subscribed. GET methods put their @Query or @QueryMap values in the query string.
 * Form-encoded POST methods send their @Field or @FieldMap values as the body, and the upload
 * sends a multipart body. Some paths are declared more than once with different response types, so
 * callers pick the method whose model matches the type argument they send.
 */
package com.zenvoto.app.mvp.Api;

import com.zenvoto.app.Datatype.AdailyPractice;
import com.zenvoto.app.Datatype.AutoLogin;
import com.zenvoto.app.Datatype.Banner;
import com.zenvoto.app.Datatype.BaseCode;
import com.zenvoto.app.Datatype.ChapterDetail;
import com.zenvoto.app.Datatype.ChapterList;
import com.zenvoto.app.Datatype.ChapterPractices;
import com.zenvoto.app.Datatype.CourseVideo;
import com.zenvoto.app.Datatype.Detail;
import com.zenvoto.app.Datatype.GetContent;
import com.zenvoto.app.Datatype.GetCourses;
import com.zenvoto.app.Datatype.GetIdentityList;
import com.zenvoto.app.Datatype.GetLabel;
import com.zenvoto.app.Datatype.GetMyMessage;
import com.zenvoto.app.Datatype.GetTeachers;
import com.zenvoto.app.Datatype.MyTeacher;
import com.zenvoto.app.Datatype.Pay;
import com.zenvoto.app.Datatype.PhoneCode;
import com.zenvoto.app.Datatype.PracticeDetail;
import com.zenvoto.app.Datatype.Register;
import com.zenvoto.app.Datatype.SpecialVideo;
import com.zenvoto.app.Datatype.StartPage;
import com.zenvoto.app.Datatype.SynVideo;
import com.zenvoto.app.Datatype.ThePersonalData;
import com.zenvoto.app.Datatype.Update;
import com.zenvoto.app.Datatype.UploadFile;
import com.zenvoto.app.Datatype.WxDate;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Api接口
 */

public interface Api {

    /**
     * Form-encoded POST in which the three arguments become the body fields phone, type and code.
     */
    @FormUrlEncoded
    @POST("user/Login")
    Observable<AutoLogin> login(@Field("phone") String phone, @Field("type") int type, @Field("code") String code);

    @GET("user/phoneCode")
    Observable<PhoneCode> getCode(@Query("phone") String phone, @Query("used_to") int used_to);

    /**
     * Each map entry becomes one query parameter, so the caller decides which filters are sent.
     * Retrofit throws if the map or any entry in it is null.
     */
    @GET("index/synVedio")
    Observable<SynVideo> getSynVedio(@QueryMap Map<String,Object> map);

    @GET("course/detail")
    Observable<Detail> getDetail(@Query("courseId") int courseId);

    @GET("person/myTeacher")
    Observable<MyTeacher> myTeacher();

    @GET("course/chapterList")
    Observable<ChapterList> getChapterList(@Query("courseId") int courseId);

    /**
     * Sends the same course/pay request as Wxpay below, with only the response model differing, so
     * the caller uses whichever method matches the payment type it passes.
     */
    @FormUrlEncoded
    @POST("course/pay")
    Observable<Pay> pay(@Field("type")int type,@Field("courseId")int courseId,@Field("money")int money);

    @FormUrlEncoded
    @POST("course/pay")
    Observable<WxDate> Wxpay(@Field("type")int type,@Field("courseId")int courseId,@Field("money")int money);

    /**
     * Shares person/history with gethistory, which parses the same request into AdailyPractice
     * instead of CourseVideo.
     */
    @GET("person/history")
    Observable<CourseVideo> history(@Query("type") int type, @Query("page") int page, @Query("size") int size);

    @GET("course/chapterDetail")
    Observable<ChapterDetail> getchapterDetail(@Query("chapterDetailId") int chapterDetailId);

    /**
     * Takes the same chapterDetailId parameter and ChapterDetail model as getchapterDetail but
     * calls a different path.
     */
    @GET("course/chapterDetailByMryl")
    Observable<ChapterDetail> getchapterDetailByMryl(@Query("chapterDetailId") int chapterDetailId);

    @GET("course/chapterPractices")
    Observable<ChapterPractices> getchapterPractices(@QueryMap Map<String,Object> map);

    @GET("course/practiceDetail")
    Observable<PracticeDetail> practiceDetail(@Query("practiceId") int practiceId);

    @GET("index/dayPractice")
    Observable<AdailyPractice> getdayPractice(@QueryMap Map<String,Object> map);

    @GET("index/specialCourse")
    Observable<SpecialVideo> specialCourse(@QueryMap Map<String, Object> map);

    /**
     * POST with no form encoding and no parameters, so Retrofit sends it with an empty body.
     */
    @POST("user/logout")
    Observable<BaseCode> logout();

    @GET("person/getProfile")
    Observable<ThePersonalData> getProfile();

    @GET("person/getCourses")
    Observable<GetCourses> getCourses();

    /**
     * Multipart POST in which the file part carries its own name and headers, while path travels
     * as a separate part named path.
     */
    @POST("system/uploadFile")
    @Multipart
    Observable<UploadFile> getuploadFile(@Part MultipartBody.Part file, @Part("path") String path);

    /**
     * The field name uesdTo is sent exactly as spelled, so it must match the server's parameter
     * name.
     */
    @FormUrlEncoded
    @POST("person/addCollection")
    Observable<BaseCode> addCollection(@Field("type") int type, @Field("id") int id, @Field("uesdTo") int uesdTo);

    @GET("person/getTeachers")
    Observable<GetTeachers> getTeachers(@QueryMap Map<String,Object> map);

    @FormUrlEncoded
    @POST("person/bindTeacher")
    Observable<BaseCode> bindTeacher(@Field("teacherId") int teacherId);

    @FormUrlEncoded
    @POST("person/uptRelaPhone")
    Observable<BaseCode> uptRelaPhone(@Field("phone") String phone,@Field("code") String code);

    @GET("person/getIdentityList")
    Observable<GetIdentityList> getIdentityList();

    @FormUrlEncoded
    @POST("person/addIdentity")
    Observable<BaseCode> addIdentity(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("person/changeIdentity")
    Observable<BaseCode> changeIdentity(@Field("identityId") int identityId);

    /**
     * The map's entries are posted as form fields, so the caller controls which login values are
     * sent.
     */
    @FormUrlEncoded
    @POST("user/autoLogin")
    Observable<Register> autoLogin(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("user/uptPwd")
    Observable<BaseCode> uptPwd(@Field("phone") String phone, @Field("code") String code, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/register")
    Observable<Register> Register(@Field("phone") String phone, @Field("code") String code, @Field("password") String password);

    /**
     * Posts to user/uptInfo like UptInfo below, but with caller-chosen fields instead of a fixed
     * set of nine.
     */
    @FormUrlEncoded
    @POST("user/uptInfo")
    Observable<BaseCode> SetUptInfo(@FieldMap Map<String, Object> map);

    /**
     * Same endpoint as getMyCollection1, so callers choose the method whose model matches the type
     * they pass.
     */
    @GET("person/getMyCollection")
    Observable<CourseVideo> getMyCollection2(@Query("type") int type);

    @GET("person/getMyCollection")
    Observable<AdailyPractice> getMyCollection1(@Query("type") int type);

    @GET("system/getAppGuide")
    Observable<StartPage> getStartPage();

    @GET("system/getAppVersion")
    Observable<Update> getAppVersion(@Query("type") int type);

    /**
     * Same request as history above, parsed into AdailyPractice.
     */
    @GET("person/history")
    Observable<AdailyPractice> gethistory(@Query("type") int type, @Query("page") int page, @Query("size") int size);

    @GET("system/getContent")
    Observable<GetContent> getContent(@Query("key") String key);

    @FormUrlEncoded
    @POST("system/feedback")
    Observable<BaseCode> feedback(@Field("content") String content);

    @GET("system/getBanner")
    Observable<Banner> getBanner();

    @GET("system/getLabel")
    Observable<GetLabel> getLabel(@Query("type") int type);

    /**
     * Every int field is always sent, while Retrofit leaves out any String field that is null, so
     * passing null keeps that field out of the body.
     */
    @FormUrlEncoded
    @POST("user/uptInfo")
    Observable<BaseCode> UptInfo(@Field("name") String name, @Field("head") String head, @Field("grade_id") int grade_id, @Field("teacher_id") int teacher_id,
                                 @Field("subject_id") int subject_id, @Field("material_id") int material_id, @Field("prov") String prov, @Field("city") String city, @Field("zone") String zone);

    /**
     * Paged GET in which page and size both go into the query string.
     */
    @GET("person/getMyMessage")
    Observable<GetMyMessage> getMyMessage(@Query("page") int page, @Query("size") int size);

}
