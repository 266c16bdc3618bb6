/*
 * Declares the app's HTTP endpoints as a Retrofit interface and hands out implementations built
 * from the Retrofit instance that ApiFactory returns. A caller gets a NetApi through Factory.api
 * or Factory.getApi() and builds a RequestBody, usually JSON. It then subscribes to the returned
 * Observable, which emits the response parsed into the declared bean type, or a raw ResponseBody
 * or JsonObject where no bean is declared. Two methods take their URL at call time instead of a
 * fixed path. The download method returns a Call that the caller runs itself instead of an
 * Observable.
 */
package com.aldevan.supercard.api

import com.aldevan.supercard.bean.AccidBean
import com.aldevan.supercard.bean.BindAccount
import com.aldevan.supercard.bean.GetApplyVisitListNewBean
import com.aldevan.supercard.bean.GetBaseUserProfileInfo
import com.aldevan.supercard.bean.GetBusinessBean
import com.aldevan.supercard.bean.GetMyProfilesBean
import com.aldevan.supercard.bean.GetMyRecommandCodeNewBean
import com.aldevan.supercard.bean.GetProfileInfoBean
import com.aldevan.supercard.bean.GetUserProfileInfoBean
import com.aldevan.supercard.bean.OpenVipBean
import com.aldevan.supercard.bean.PossibleFriendBean
import com.aldevan.supercard.bean.ResultBean
import com.aldevan.supercard.bean.UBInfo
import com.aldevan.supercard.bean.UpdateProfileBean
import com.aldevan.supercard.bean.UserSession
import com.google.gson.JsonObject
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Serves only as a namespace around NetApi and holds no state of its own.
 */
object SuperCardApi {
    /**
     * Each POST method takes its whole request as one RequestBody, so the caller sets the field
     * names and content type, not this interface. Paths that start with "/" resolve from the host
     * root, while the others are appended to the base URL's path. The two forms only reach the
     * same place when the base URL has no path segment. Response types wrapped in ResultBean use
     * that generic type, and the rest are parsed directly into their own bean or left as raw JSON.
     */
    interface NetApi{
        //用户注册
        @POST("/Auth/Register")
        fun registered(@Body jsonReqBody: RequestBody): Observable<ResultBean<UserSession>>
        //获取验证码
        @POST("Auth/SendSmsMessage")
        fun authSendSMMessage(@Body jsonReqBody: RequestBody): Observable<ResultBean<String>>
        //生成二维码
        @POST("Profile/SetQrCodeImg")
        fun setQrCodeImg(@Body jsonReqBody: RequestBody): Observable<ResultBean<String>>
        //授权登录
        @POST("/Auth/OneKeyLogin")
        fun JiguangLogin(@Body jsonReqBody: RequestBody): Observable<ResultBean<UserSession>>

        //刷新token
        @POST("/Auth/RefreshToken")
        fun RefreshToken(@Body jsonReqBody: RequestBody): Observable<ResultBean<UserSession>>
        //微信登录
        @POST("/Auth/WeChatLogin")
        fun weCharLogin(@Body jsonReqBody: RequestBody): Observable<JsonObject>

        //登录
        @POST("/Auth/Login")
        fun codeLogin(@Body jsonReqBody: RequestBody): Observable<ResultBean<UserSession>>
        //获取用户信息
        @POST("Profile/GetMyProfileInfo")
        fun getMyProfileInfo(@Body jsonReqBody: RequestBody): Observable<GetUserProfileInfoBean>
        //获取电子名片
        @POST("Profile/GetProfileInfo")
        fun getProfileInfo(@Body jsonReqBody: RequestBody): Observable<GetProfileInfoBean>
        //获取accid
        @POST("YunXin/GetAccid")
        fun getAccid(@Body jsonReqBody: RequestBody): Observable<ResultBean<AccidBean>>
        //上传图片
        @POST("Home/UploadPhoto")
        fun uploadPictures(@Body jsonReqBody: RequestBody): Observable<ResultBean<String>>
        //上传文件
        @POST("Home/UploadFile")
        fun cityUploadFile(@Body jsonReqBody: RequestBody): Observable<ResultBean<String>>
        //收名片列表
        @POST("Profile/GetMyProfiles")
        fun getMyProfiles(@Body jsonReqBody: RequestBody): Observable<GetMyProfilesBean>
        //同意名片请求
        @POST("Profile/ApproveVisit")
        fun approveVisit(@Body jsonReqBody: RequestBody): Observable<ResultBean<String>>
        //获取名片信息
        @POST("Profile/GetUserProfileInfo")
        fun getUserProfileInfo(@Body jsonReqBody: RequestBody): Observable<GetUserProfileInfoBean>
        //获取推荐名片
        @POST("YunXin/GetPossibleFriends")
        fun getPossibleFriend(@Body jsonReqBody: RequestBody): Observable<ResultBean<PossibleFriendBean>>
        //做名片手机发送验证码
        @POST("Home/SendSMSMessage")
        fun sendSMMessage(@Body jsonReqBody: RequestBody): Observable<ResultBean<String>>

        @GET
        @Streaming
        fun downVideo(@Url url: String): Call<ResponseBody>

        //添加请求记录
        @POST("/profile/AddVisitToken")
        fun AddVisitToken(@Body jsonReqBody: RequestBody): Observable<ResultBean<String>>
        //获取请求列表
        @POST("Profile/GetApplyVisitListNew")
        fun getApplyVisitList(@Body jsonReqBody: RequestBody): Observable<GetApplyVisitListNewBean>
        //添加名片
        @POST("Profile/AddNewProfile")
        fun addNewProfile(@Body jsonReqBody: RequestBody): Observable<UpdateProfileBean>
        //更新名片信息
        @POST("Profile/UpdateProfile")
        fun updateProfile(@Body jsonReqBody: RequestBody): Observable<UpdateProfileBean>


        //获取所有的业务
        @POST("Profile/GetBusiness")
        fun getBusiness(@Body jsonReqBody: RequestBody): Observable<GetBusinessBean>
        //申请企业名片
        @POST("/Profile/ApplyEnterpriseProfile")
        fun ApplyEnterpriseProfile(@Body jsonReqBody: RequestBody): Observable<ResultBean<String>>

        //添加绑定账号
        @POST("Home/BindAccount")
        fun bindAccount(@Body jsonReqBody: RequestBody): Observable<ResultBean<BindAccount>>

        //删除名片
        @POST("Profile/DeleteVisit")
        fun deleteVisit(@Body jsonReqBody: RequestBody): Observable<ResultBean<String>>

        //未登录时校验验证码
        @POST("Auth/VerifySmsCode")
        fun unLoginVerifySMSCode(@Body jsonReqBody: RequestBody): Observable<ResultBean<JSONObject>>

        //验证名片
        @POST("Profile/VerifyProfile")
        fun verifyProfile(@Body jsonReqBody: RequestBody): Observable<ResultBean<String>>

        //转发名片
        @POST("Store/TranspondProfile")
        fun transpondProfile(@Body jsonReqBody: RequestBody): Observable<UBInfo>

        //获取我的推荐码
        @POST("YunXin/GetMyRecommandCodeNew")
        fun getMyRecommandCodeNew(@Body jsonReqBody: RequestBody): Observable<GetMyRecommandCodeNewBean>

        //获取群所有成员
        @POST("YunXin/GetAllGroupMembers")
        fun getAllGroupMembers(@Body jsonReqBody: RequestBody): Observable<ResultBean<Array<String>>>

        //获取会员商品
        @POST("Mall/GetVipGoods")
        fun getVipGoods(@Body jsonReqBody: RequestBody): Observable<ResultBean<List<OpenVipBean>>>

        //使用多图上传接口
        @POST("Home/UploadMulitPhoto")
        fun uploadMulitPhoto(@Body jsonReqBody: RequestBody):Observable<ResultBean<String>>

        //删除名片
        @POST("Profile/DeleteUserProfileInfo")
        fun deleteUserProfileInfo(@Body jsonReqBody: RequestBody):Observable<ResultBean<String>>
        //选择名片
        @POST("Profile/ChooseUserProfileInfo")
        fun chooseUserProfileInfo(@Body jsonReqBody: RequestBody):Observable<ResultBean<String>>
        //获取基础名片信息
        @POST("Profile/GetBaseUserProfileInfo")
        fun GetBaseUserProfileInfo(@Body jsonReqBody: RequestBody):Observable<GetBaseUserProfileInfo>
        //修改绑定账号信息
        @POST("Home/ChangeBindAccount")
        fun changeBindAccount(@Body jsonReqBody: RequestBody):Observable<ResultBean<Optional<JsonObject>>>

        //创建订单
        @POST
        fun createOrder(@Url url: String, @Body requestBody: RequestBody): Observable<ResponseBody>


        /**
         * The private constructor stops Factory from being instantiated, so it is reached only
         * through its companion.
         */
        class Factory private constructor() {
            companion object {
                /**
                 * Calls create on the Retrofit instance every time, so each call returns a new
                 * proxy.
                 */
                fun getApi(): NetApi {
                    return ApiFactory.getRetrofit().create(NetApi::class.java)
                }

                /**
                 * Each read of api runs getApi() again instead of caching a result.
                 */
                val api: NetApi
                    @JvmName("api") get() = getApi()
            }
        }
    }
}
