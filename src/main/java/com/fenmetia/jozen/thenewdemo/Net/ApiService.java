/*
 * Declares the Retrofit HTTP endpoints the app calls, each returning an RxJava Observable of the
 * bean parsed from the reply. Most calls send a caller-built map of RequestBody values as
 * multipart parts; others use form-encoded fields, query strings or a caller-supplied URL.
 * Relative paths resolve against the base URL set on the Retrofit instance, slash-prefixed paths
 * resolve from that host's root, and absolute URLs in an annotation bypass the base entirely.
 * Calls to the app's own server mostly carry userId and token values with each request.
 */
package com.fenmetia.jozen.thenewdemo.Net;

import com.fenmetia.jozen.thenewdemo.javaBean.AboutBean;
import com.fenmetia.jozen.thenewdemo.javaBean.AddContactsBean;
import com.fenmetia.jozen.thenewdemo.javaBean.AddPresetDataBean;
import com.fenmetia.jozen.thenewdemo.javaBean.AnalogQuantityBean;
import com.fenmetia.jozen.thenewdemo.javaBean.BaseBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeChannelStatusBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeContactBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeDeviceConfigBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangePasswordBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeSensorBindBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeSensorConfigBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeVideoBindBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeVideoConfigBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChannelDataBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChannelRenameBean;
import com.fenmetia.jozen.thenewdemo.javaBean.CheckDeviceUpdateBean;
import com.fenmetia.jozen.thenewdemo.javaBean.CheckImageCodeBean;
import com.fenmetia.jozen.thenewdemo.javaBean.CheckPhoneExistBean;
import com.fenmetia.jozen.thenewdemo.javaBean.CheckPhoneMessageBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ControlHistoryListBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ControlListDean;
import com.fenmetia.jozen.thenewdemo.javaBean.DataDetailBean;
import com.fenmetia.jozen.thenewdemo.javaBean.DeleteContactBean;
import com.fenmetia.jozen.thenewdemo.javaBean.DeviceDataBean;
import com.fenmetia.jozen.thenewdemo.javaBean.DeviceInformationBean;
import com.fenmetia.jozen.thenewdemo.javaBean.DevicesGetBean;
import com.fenmetia.jozen.thenewdemo.javaBean.GetContactsBean;
import com.fenmetia.jozen.thenewdemo.javaBean.GetPhoneMessageBean;
import com.fenmetia.jozen.thenewdemo.javaBean.HostActConfigBean;
import com.fenmetia.jozen.thenewdemo.javaBean.HostListBean;
import com.fenmetia.jozen.thenewdemo.javaBean.KeyAndTokenBean;
import com.fenmetia.jozen.thenewdemo.javaBean.LoginBean;
import com.fenmetia.jozen.thenewdemo.javaBean.LogoutBean;
import com.fenmetia.jozen.thenewdemo.javaBean.MovePresetDataBean;
import com.fenmetia.jozen.thenewdemo.javaBean.MovieBean;
import com.fenmetia.jozen.thenewdemo.javaBean.NoteValueDisableBean;
import com.fenmetia.jozen.thenewdemo.javaBean.NotifyMessageBean;
import com.fenmetia.jozen.thenewdemo.javaBean.OradeCreateBean;
import com.fenmetia.jozen.thenewdemo.javaBean.PostBindDeviceBean;
import com.fenmetia.jozen.thenewdemo.javaBean.PostBindSensorBean;
import com.fenmetia.jozen.thenewdemo.javaBean.PostBindVideoBean;
import com.fenmetia.jozen.thenewdemo.javaBean.PostCreateVMBean;
import com.fenmetia.jozen.thenewdemo.javaBean.PostDaHuaPlayUrl;
import com.fenmetia.jozen.thenewdemo.javaBean.PostRestartDeviceBean;
import com.fenmetia.jozen.thenewdemo.javaBean.PostTimeTaskBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RegisterUserBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RemoveDeviceBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RemoveSensorBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RemoveVideoBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RenameDeviceBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RenameSensorBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RenameVideoBean;
import com.fenmetia.jozen.thenewdemo.javaBean.SensorListBean;
import com.fenmetia.jozen.thenewdemo.javaBean.SensorParameterDetailDataBean;
import com.fenmetia.jozen.thenewdemo.javaBean.SetActConfigBean;
import com.fenmetia.jozen.thenewdemo.javaBean.SimpleBean;
import com.fenmetia.jozen.thenewdemo.javaBean.SortContactBean;
import com.fenmetia.jozen.thenewdemo.javaBean.SwitchValueBean;
import com.fenmetia.jozen.thenewdemo.javaBean.UpdateBean;
import com.fenmetia.jozen.thenewdemo.javaBean.VideoDeviceAddToWebBean;
import com.fenmetia.jozen.thenewdemo.javaBean.VideoInfoDataBean;
import com.fenmetia.jozen.thenewdemo.javaBean.VideoListBean;
import com.fenmetia.jozen.thenewdemo.javaBean.VideoTFCardInfBean;
import com.fenmetia.jozen.thenewdemo.javaBean.VideoTFCardInitialBean;
import com.fenmetia.jozen.thenewdemo.javaBean.WxpayOradeCreateBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * A relative path with no parameters, resolved against the base URL, whose reply is parsed
     * into MovieBean.
     */
    @GET("in_theaters")
    Observable<MovieBean> getMovie();

    /**
     * The caller passes the full URL, which replaces the base URL for this request; the boolean is
     * sent in the query as the text true or false under the name key.
     */
    @GET
    Observable<UpdateBean> checkUpdate(@Url String url, @Query("key") boolean isJencent);

    /**
     * This uses the same full-URL override as checkUpdate and adds the current version string as a
     * query parameter next to the boolean key flag.
     */
    @GET
    Observable<AboutBean> getVersionInfo(@Url String url, @Query("version") String nowVersion,
                                         @Query("key") boolean isJencent);

    /**
     * Each map entry becomes one multipart part named by its key, so the caller alone decides
     * which fields reach the server; every PartMap method below works this way.
     */
    @Multipart
    @POST("register/register")
    Observable<RegisterUserBean> postUserRegister(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("login/login")
    Observable<LoginBean> login(@PartMap Map<String, RequestBody> map);

    @GET("register/isRegistered")
    Observable<CheckPhoneExistBean> checkPhoneExist(@Query("phoneNumber") String phoneNumber);

    /**
     * GET and POST on register/phoneCheck are separate endpoints: this one sends the number as a
     * query parameter, while checkMessageIdentify posts multipart parts.
     */
    @GET("register/phoneCheck")
    Observable<GetPhoneMessageBean> getMessageIdentify(@Query("phoneNumber") String phoneNumber);

    @Multipart
    @POST("register/phoneCheck")
    Observable<CheckPhoneMessageBean> checkMessageIdentify(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("register/captcha")
    Observable<CheckImageCodeBean> checkIdentifyCode(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("main/ChangePassword")
    Observable<ChangePasswordBean> checkChangePassword(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("login/logout")
    Observable<LogoutBean> logout(@PartMap Map<String, RequestBody> map);

    /**
     * This posts multipart parts to device/getDevice; getHostList reaches the same route with form
     * fields and parses the reply into HostListBean instead.
     */
    @Multipart
    @POST("device/getDevice")
    Observable<DevicesGetBean> getDeviceList(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("device/changeBindDevice")
    Observable<ChangeDeviceConfigBean> changeDeviceConfig(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("device/bindDevice")
    Observable<PostBindDeviceBean> postBindDevice(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("device/deleteDevice")
    Observable<RemoveDeviceBean> removeDeviceBind(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("device/updataDefdesc")
    Observable<RenameDeviceBean> postRenameDevice(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("device/ResetDev")
    Observable<PostRestartDeviceBean> postRestartDevice(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("device/GetSlaveByUserId")
    Observable<SensorListBean> getSensorList(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("device/changeSlaveDevice")
    Observable<ChangeSensorBindBean> changeSensorBind(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("device/changebindSlaveDevice")
    Observable<ChangeSensorConfigBean> changeSensorConfig(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("device/bindSlaveDevice")
    Observable<PostBindSensorBean> postBindSensor(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("device/deleteSlave")
    Observable<RemoveSensorBean> postRemoveSensor(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("device/upSlaveDefdesc")
    Observable<RenameSensorBean> postRenameSensor(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("device/ControlOpenPeriodDevice")
    Observable<PostTimeTaskBean> postTimeTask(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("device/ControlDevice")
    Observable<ChangeChannelStatusBean> changeChannelStatus(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("device/getrelaycurdata")
    Observable<ChannelDataBean> getChannelData(@PartMap Map<String, RequestBody> map);

    /**
     * The device/getcurdata route is also called by getControlDeviceList, using a root-relative
     * path and form fields; both parse into DeviceInformationBean.
     */
    @Multipart
    @POST("device/getcurdata")
    Observable<DeviceInformationBean> getDeviceInformation(@PartMap Map<String, RequestBody> map);

    /**
     * The leading slash makes the path resolve from the host root and drops any path segment the
     * base URL carries; the same holds for every slash-prefixed path here.
     */
    @Multipart
    @POST("/device/GetLogsystem")
    Observable<ControlListDean> getControlList(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("main/contact")
    Observable<GetContactsBean> postGetContact(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("main/addcontact")
    Observable<AddContactsBean> postAddContact(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("main/changecontact")
    Observable<ChangeContactBean> postChangeContact(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("main/deletecontact")
    Observable<DeleteContactBean> postDeleteContact(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("main/sortcontact")
    Observable<SortContactBean> postSortContact(@PartMap Map<String, RequestBody> map);


    @Multipart
    @POST("Api/getAndroidLog")
    Observable<BaseBean> postCrash(@PartMap Map<String, RequestBody> map);

    /**
     * This sends a form-encoded body with four fields; Retrofit leaves out a field whose value is
     * null rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("log/GetLogByDate")
    Observable<AnalogQuantityBean> getAnalogQuantityData(@Field("userId") String userId,
                                                         @Field("token") String token,
                                                         @Field("sn") String sn,
                                                         @Field("dateTime") String dateTime);

    /**
     * It sends the same four fields as getAnalogQuantityData to a different route, and the reply
     * is parsed into SensorParameterDetailDataBean.
     */
    @FormUrlEncoded
    @POST("log/getEveryDayHourAvg")
    Observable<SensorParameterDetailDataBean> getSensorParameterDetailData(@Field("userId") String userId,
                                                                           @Field("token") String token,
                                                                           @Field("sn") String sn,
                                                                           @Field("dateTime") String dateTime);

    /**
     * It also uses the same four-field form, including dateTime, and parses the reply into
     * SwitchValueBean.
     */
    @FormUrlEncoded
    @POST("device/openButton")
    Observable<SwitchValueBean> getSwitchValue(@Field("userId") String userId,
                                               @Field("token") String token,
                                               @Field("sn") String sn,
                                               @Field("dateTime") String dateTime);

    /**
     * Unlike addPresetHaixin, no index field is sent, only user, token and serial number.
     */
    @FormUrlEncoded
    @POST("device/addPreset")
    Observable<AddPresetDataBean> addPreset(@Field("userId") String userId,
                                            @Field("token") String token,
                                            @Field("serialno") String serialno);

    /**
     * The absolute URL overrides the base URL, so this request goes to an external host and uses
     * accessToken rather than userId and token; the int arguments are sent as decimal text, for
     * example index 3 becomes "3".
     */
    @FormUrlEncoded
    @POST("https://open.ys7.com/api/lapp/device/preset/move")
    Observable<MovePresetDataBean> movePreset(@Field("accessToken") String accessToken,
                                              @Field("deviceSerial") String deviceSerial,
                                              @Field("channelNo") int channelNo,
                                              @Field("index") int index);

    /**
     * A DELETE here has no form body, so all four values, including the int index, travel as query
     * parameters; the reply reuses AddPresetDataBean.
     */
    @DELETE("device/deletePreset")
    Observable<AddPresetDataBean> delPreset(@Query("userId") String userId,
                                            @Query("token") String token,
                                            @Query("serialno") String serialno,
                                            @Query("index") int index);

    @FormUrlEncoded
    @POST("device/addPresetHaixin")
    Observable<AddPresetDataBean> addPresetHaixin(@Field("userId") String userId,
                                                  @Field("token") String token,
                                                  @Field("serialno") String serialno,
                                                  @Field("index") int index);

    /**
     * This is the DELETE counterpart of addPresetHaixin: it sends the same four values as query
     * parameters and parses the reply into AddPresetDataBean.
     */
    @DELETE("device/deletePresetHaixin")
    Observable<AddPresetDataBean> deletePresetHaixin(@Query("userId") String userId,
                                                     @Query("token") String token,
                                                     @Query("serialno") String serialno,
                                                     @Query("index") int index);

    @GET("device/getVideoInfo")
    Observable<VideoInfoDataBean> getVideoInfo(@Query("userId") String userId,
                                               @Query("token") String token,
                                               @Query("serialno") String serialno);

    /**
     * The Java parameter names differ from the wire names: videoSerialno is sent as videoserialno
     * and videoDesc as videodesc.
     */
    @FormUrlEncoded
    @POST("device/bindVideoHaixin")
    Observable<PostBindVideoBean> bindVideoHaixin(@Field("userId") String userId,
                                                  @Field("token") String token,
                                                  @Field("serialno") String serialno,
                                                  @Field("videoserialno") String videoSerialno,
                                                  @Field("videodesc") String videoDesc);

    @Multipart
    @POST("device/changeBindVideo")
    Observable<ChangeVideoConfigBean> changeVideoConfig(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("device/changeVideo")
    Observable<ChangeVideoBindBean> changeVideoBind(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("device/bindvideo")
    Observable<PostBindVideoBean> postBindVideo(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("device/DeleteVideo")
    Observable<RemoveVideoBean> removeVideoBind(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("device/updateVideoname")
    Observable<RenameVideoBean> postRenameVideo(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("device/GetVideoList")
    Observable<VideoListBean> getVideoList(@PartMap Map<String, RequestBody> map);

    /**
     * This is a root-relative path whose parameter list puts token before userId, the reverse of
     * most form methods here, so argument order matters at call sites; id and size are sent as
     * strings.
     */
    @FormUrlEncoded
    @POST("/main/GetLogSystem")
    Observable<ControlHistoryListBean> getControlHistoryList(
            @Field("token") String token,
            @Field("userId") String userId,
            @Field("id") String id,
            @Field("size") String size);

    @Multipart
    @POST("device/createVM")
    Observable<PostCreateVMBean> postCreateVM(@PartMap Map<String, RequestBody> map);

    /**
     * The absolute URL with an explicit host and port bypasses the base URL, and postCreateWXOrder
     * uses the same host with another path.
     */
    @Multipart
    @POST("http://203.0.113.10:8088/TradeCreate")
    Observable<OradeCreateBean> postCreateOrder(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("http://203.0.113.10:8088/WxpayTradeCreate")
    Observable<WxpayOradeCreateBean> postCreateWXOrder(@PartMap Map<String, RequestBody> map);

    /**
     * This is a root-relative form post to the same route that getDeviceList posts multipart parts
     * to.
     */
    @FormUrlEncoded
    @POST("/device/getDevice")
    Observable<HostListBean> getHostList(
            @Field("userId") String userId,
            @Field("token") String token);

    @FormUrlEncoded
    @POST("/device/getcurdata")
    Observable<DeviceInformationBean> getControlDeviceList(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("sn") String sn);

    /**
     * This is a GET with three query parameters; the same idRtNodeValue key is sent by
     * postDisableNote, postChannelRename and the setter calls at the end.
     */
    @GET("device/showLineControllerPage")
    Observable<DeviceDataBean> getDeviceData(
            @Query("userId") String userId,
            @Query("token") String token,
            @Query("idRtNodeValue") String idRtNodeValue);

    /**
     * The isDisable argument is sent under the wire name disable as caller-formatted text, and
     * token again comes before userId in the parameter order.
     */
    @FormUrlEncoded
    @POST("device/NoteValueDisable")
    Observable<NoteValueDisableBean> postDisableNote(
            @Field("token") String token,
            @Field("userId") String userId,
            @Field("idRtNodeValue") String idRtNodeValue,
            @Field("disable") String isDisable);

    @FormUrlEncoded
    @POST("device/updataNoteDescription")
    Observable<ChannelRenameBean> postChannelRename(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("idRtNodeValue") String idRtNodeValue,
            @Field("description") String description);

    @Multipart
    @POST("device/DevChkUpdate")
    Observable<CheckDeviceUpdateBean> postCheckDevUpdate(@PartMap Map<String, RequestBody> map);

    /**
     * All five fields are strings, so msgtype, object and content reach the server exactly as the
     * caller formats them.
     */
    @FormUrlEncoded
    @POST("device/SetActConfig")
    Observable<SetActConfigBean> saveActConfig(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("msgtype") String msgtype,
            @Field("object") String object,
            @Field("content") String content);

    @FormUrlEncoded
    @POST("/device/getDeviceActConfig")
    Observable<HostActConfigBean> getDeviceActConfig(
            @Field("userId") String userId,
            @Field("token") String token);

    /**
     * An absolute URL sends this multipart request to the external host rather than the base URL,
     * as postAddVideoToWeb and postCardInfBean also do.
     */
    @Multipart
    @POST("https://open.ys7.com/api/lapp/building/device/storage/format")
    Observable<VideoTFCardInitialBean> postInitialCard(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("Api/getvideoinfo")
    Observable<KeyAndTokenBean> getKeyAndToken(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("https://open.ys7.com/api/lapp/device/add")
    Observable<VideoDeviceAddToWebBean> postAddVideoToWeb(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("https://open.ys7.com/api/lapp/device/status/get")
    Observable<VideoTFCardInfBean> postCardInfBean(@PartMap Map<String, RequestBody> map);

    /**
     * Every field is a string, including channelId and method, so the caller supplies their text
     * form.
     */
    @FormUrlEncoded
    @POST("device/GetDhinfo")
    Observable<PostDaHuaPlayUrl> postDaHuaPlayUrl(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("deviceId") String deviceId,
            @Field("channelId") String channelId,
            @Field("method") String method);

    @Multipart
    @POST("main/GetLogWarn")
    Observable<NotifyMessageBean> postNotifyMessage(@PartMap Map<String, RequestBody> map);

    @FormUrlEncoded
    @POST("/device/GetSlaveInfoByDeivce")
    Observable<DataDetailBean> getDataDetail(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("serialno") String serialno);

    /**
     * Because type is a boxed Integer, passing null leaves the field out of the form instead of
     * sending zero.
     */
    @FormUrlEncoded
    @POST("device/setDeviceNodeTypeAndPower")
    Observable<SimpleBean> setDeviceNodeTypeAndPower(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("idRtNodeValue") String idRtNodeValue,
            @Field("type") Integer type,
            @Field("power") String power
    );

    /**
     * openBackup is a boxed Integer, so null omits it, and backupIdRtNodeValue is sent as a second
     * node key next to idRtNodeValue.
     */
    @FormUrlEncoded
    @POST("device/setMotorbak")
    Observable<SimpleBean> setMotorbak(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("idRtNodeValue") String idRtNodeValue,
            @Field("openBackup") Integer openBackup,
            @Field("backupIdRtNodeValue") String backupIdRtNodeValue
    );

    /**
     * motorleak is a boxed Integer; a null value drops the field from the request.
     */
    @FormUrlEncoded
    @POST("device/setLeakageMonitoring")
    Observable<SimpleBean> setLeakageMonitor(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("idRtNodeValue") String idRtNodeValue,
            @Field("motorleak") Integer motorleak
    );

    /**
     * This sends only the three identifying fields and, like the other setters, parses the reply
     * into SimpleBean.
     */
    @FormUrlEncoded
    @POST("device/clearWarning")
    Observable<SimpleBean> clearWarning(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("idRtNodeValue") String idRtNodeValue
    );
}
