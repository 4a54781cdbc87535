/*
 * Declares the app's backend calls as Retrofit suspend functions, which a Retrofit instance built
 * elsewhere turns into HTTP requests run from coroutines. Each route is a private constant in the
 * companion object, built by prefixing ENV_PATH, so all backend routes share one prefix. Apart
 * from geocode, every call decodes into the BaseModel envelope, so callers get code, message and
 * data in one shape. Several routes share one path and are told apart only by HTTP method and
 * parameters: user info, exercise comments, upload, coach order, coach profile, channel member,
 * channel message and chat detail.
 */
package com.sellenix.stickyball.http

import com.sellenix.stickyball.model.EmptyModel
import com.sellenix.stickyball.model.UserBean
import com.sellenix.stickyball.upload.request.PostUploadRequest
import com.sellenix.stickyball.upload.response.UploadPostResponse
import com.sellenix.stickyball.upload.response.UploadPreResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface Api {

    /**
     * quickLogin and smsLogin both return a nullable LoginTokenResponse inside BaseModel, so a
     * caller can handle either login path with the same result type.
     */
    @POST(URL_QUICK_LOGIN)
    suspend fun quickLogin(
        @Body body: QuickLoginRequest
    ): BaseModel<LoginTokenResponse?>

    @POST(URL_SEND_LOGIN_CODE)
    suspend fun sendVerifyCode(
        @Body body: VerifyCodeRequest
    ): BaseModel<Any>

    @POST(URL_SMS_LOGIN)
    suspend fun smsLogin(
        @Body body: SmsLoginRequest
    ): BaseModel<LoginTokenResponse?>

    @GET(URL_QUERY_USER_INFO)
    suspend fun queryUserInfo(
        @Query("uid")
        id: Int? = null
    ): BaseModel<UserBean?>



    /**
     * Every filter defaults to null and null query values are skipped, so a call with no arguments
     * sends a bare list request, while passing city = "Beijing" and expired = 0 adds only the city
     * and is_expired parameters.
     */
    @GET(URL_QUERY_EXERCISE_LIST)
    suspend fun queryExerciseList(
        @Query("city")
        city: String? = null,
        @Query("is_expired")
        expired: Int? = null,
        @Query("is_friend_attending")
        friend: Int? = null,
        @Query("is_self_attending")
        self: Int? = null,
        @Query("is_waiting")
        waiting: Int? = null,
    ): BaseModel<ExerciseListResponse?>

    @GET(URL_QUERY_EXERCISE_DETAIL)
    suspend fun queryExerciseDetail(
        @Query("id")
        id: Int
    ): BaseModel<ExerciseBean?>

    @POST(URL_CREATE_EXERCISE)
    suspend fun createExercise(
        @Body body: CreateExerciseRequest
    ): BaseModel<Any>

    @POST(URL_EDIT_EXERCISE)
    suspend fun editExercise(
        @Body body: EditExerciseRequest
    ): BaseModel<Any>

    @POST(URL_JOIN_EXERCISE)
    suspend fun joinExercise(
        @Body body: JoinExerciseRequest
    ): BaseModel<JoinResponse?>

    @POST(URL_CANCEL_EXERCISE)
    suspend fun cancelExercise(
        @Body body: CancelExerciseRequest
    ): BaseModel<Any>

    @POST(URL_SHARE_EXERCISE)
    suspend fun shareExercise(
        @Body body: ShareExerciseRequest
    ): BaseModel<Any>

    @GET(URL_QUERY_EXERCISE_CITY)
    suspend fun queryExerciseCity(): BaseModel<QueryCitiesResponse?>

    /**
     * id is always sent; cid is left out of the query when it is null.
     */
    @GET(URL_QUERY_EXERCISE_COMMENTS)
    suspend fun queryExerciseComments(
        @Query("id")
        id: Int,
        @Query("cid")
        cid: Int? = null
    ): BaseModel<ExerciseComments?>

    /**
     * Posts to the same path that queryExerciseComments reads with GET.
     */
    @POST(URL_CREATE_COMMENT)
    suspend fun createComment(
        @Body body: CreateCommentRequest
    ): BaseModel<Any>

    @GET(URL_QUERY_FRIENDS)
    suspend fun queryFriends(): BaseModel<UserFriendsResponse?>

    @POST(URL_FOLLOW_USER)
    suspend fun followUser(
        @Body body: FollowRequest
    ): BaseModel<Any>

    /**
     * Posts to the same path that queryUserInfo reads with GET.
     */
    @POST(URL_EDIT_USER_INFO)
    suspend fun editUserInfo(
        @Body body: EditUserRequest
    ): BaseModel<Any>

    /**
     * Shares its path with preUploadToken; this one is a POST carrying meta in the query and the
     * PostUploadRequest as the JSON body.
     */
    @POST(URL_POST_UPLOAD_URL)
    suspend fun postUploadUrl(
        @Query("meta")
        meta: String,
        @Body req: PostUploadRequest
    ): BaseModel<UploadPostResponse?>

    /**
     * A GET on the upload path, told apart from postUploadUrl by method and by the name and type
     * query parameters.
     */
    @GET(URL_PRE_UPLOAD_TOKEN)
    suspend fun preUploadToken(
        @Query("name")
        name: String,
        @Query("type")
        type: Int
    ): BaseModel<UploadPreResponse?>

    @PUT
    @Headers("Content-Type: application/octet-stream")
    suspend fun uploadFile(
        @Url fullUrl: String,
        @Body fileBody: RequestBody
    ): BaseModel<Boolean?>

    /**
     * This call and coachDispatchOrderList take the same page and count query and return the same
     * response type; only the route differs, order_list against coach_order_list.
     */
    @GET(URL_COACH_ORDER_LIST)
    suspend fun coachOrderList(
        @Query("page") page: Int,
        @Query("count") count: Int
    ): BaseModel<CoachReservationOrderListResponse?>

    @GET(URL_COACH_DISPATCH_ORDER_LIST)
    suspend fun coachDispatchOrderList(
        @Query("page") page: Int,
        @Query("count") count: Int
    ): BaseModel<CoachReservationOrderListResponse?>

    @GET(URL_COACH_ORDER_DETAIL)
    suspend fun coachOrderDetail(
        @Query("id") orderId: Int
    ): BaseModel<CoachReservationOrderDetailResponse?>

    /**
     * URL_TIAN_DI_TU is absolute, so Retrofit does not apply the base URL here. position is sent
     * as postStr, type defaults to "geocode", and the body decodes into TianDiTuResponse rather
     * than BaseModel.
     */
    @GET(URL_TIAN_DI_TU)
    suspend fun geocode(
        @Query("postStr") position: String,
        @Query("tk") tk: String,
        @Query("type") type: String = "geocode"
    ): TianDiTuResponse<GeoCodeResult?>

    /**
     * Posts to the same coach/order path that queryCoachOrder reads with GET.
     */
    @POST(URL_CREATE_COACH_ORDER)
    suspend fun createCoachOrder(
        @Body req: CreateCoachReservationOrderRequest
    ): BaseModel<CreateCoachReservationOrderResponse?>

    @GET(URL_QUERY_COACH_ORDER)
    suspend fun queryCoachOrder(
        @Query("id") coachId: Int
    ): BaseModel<CoachOrderResponse?>

    @GET(URL_ORDER_COMMENT)
    suspend fun queryComment(
        @Query("order_id")orderId: Int
    ): BaseModel<CommentResponse?>

    /**
     * The defaults fill page 1 and PAGE_SIZE items, so with named arguments a caller only supplies
     * city, lon and lat. lon is sent as gcx and lat as gcy, both as strings.
     */
    @GET(URL_GET_COACH_LIST)
    suspend fun getCoachListResponse(
        @Query("city")
        city: String,
        @Query("page")
        page: Int = 1,
        @Query("count")
        count: Int = PAGE_SIZE,
        @Query("gcx")
        lon: String,
        @Query("gcy")
        lat: String
    ): BaseModel<CoachListResponse?>

    @GET(URL_GET_COACH_DETAIL)
    suspend fun getCoachDetail(
        @Query("id")
        id: Int
    ): BaseModel<CoachDetail?>

    @GET(URL_GET_COACH_CITY)
    suspend fun getCoachCityResponse(): BaseModel<CoachCityResponse?>

    /**
     * All three parameters are required and always sent.
     */
    @GET(URL_SYS_CONFIG)
    suspend fun sysConfig(
        @Query("os")
        os: String,
        @Query("bundle")
        bundle: String,
        @Query("version")
        version: String
    ): BaseModel<ConfigResponse?>

    /**
     * A POST with no body: the order id travels only as the id query parameter.
     */
    @POST(URL_CANCEL_ORDER)
    suspend fun cancelOrder(
        @Query("id")
        orderId: Int
    ): BaseModel<Any>

    /**
     * A POST with no body that carries order_id and channel in the query, and returns the same
     * response type as createCoachOrder.
     */
    @POST(URL_ORDER_PAY)
    suspend fun payOrder(
        @Query("order_id")
        orderId: Int,
        @Query("channel")
        channel : Int
    ): BaseModel<CreateCoachReservationOrderResponse?>

    /**
     * Posts to the same coach/profile path that profileCoach reads with GET.
     */
    @POST(URL_CREATE_PROFILE_COACH)
    suspend fun createProfileCoach(
        @Body req: ProfileCoachRequest
    ): BaseModel<EmptyModel?>


    @GET(URL_PROFILE_COACH)
    suspend fun profileCoach(
    ): BaseModel<CoachProfile?>


    @GET(URL_GET_CHANNEL_LIST)
    suspend fun getChannelList(): BaseModel<ChannelListResponse?>

    @GET(URL_GET_SUB_CHANNEL_LIST)
    suspend fun getSubChannelList(
        @Query("channel_id")
        channelId: Int
    ): BaseModel<SubChannelListResponse?>

    /**
     * Posts to the same path that getChannelMember reads with GET. action is sent as 1 unless the
     * caller passes another value.
     */
    @POST(URL_JOIN_CHANNEL)
    suspend fun joinChannel(
        @Query("channel_id")
        channelId: Int,
        @Query("action")
        action: Int = 1
    ): BaseModel<Any>


    @GET(URL_GET_CHANNEL_MEMBER)
    suspend fun getChannelMember(
        @Query("channel_id")
        channelId: Int
    ): BaseModel<ChannelMemberResponse?>

    /**
     * Only channelId is required: page defaults to 1, count to PAGE_SIZE, and mid is left out of
     * the query when it is null.
     */
    @GET(URL_GET_CHANNEL_MESSAGE)
    suspend fun getChannelMessage(
        @Query("channel_id")
        channelId: Int,
        @Query("page")
        page: Int = 1,
        @Query("mid")
        mid: Int? = null,
        @Query("count")
        count: Int = PAGE_SIZE
    ): BaseModel<ChannelMessageResponse?>

    @POST(URL_SEND_CHANNEL_MESSAGE)
    suspend fun sendChannelMessage(
        @Body body: SendChannelMessageRequest
    ): BaseModel<Any>

    @POST(URL_CREATE_ORDER_COMMENT)
    suspend fun createOrderComment(
        @Body req: CreateOrderCommentRequest
    ): BaseModel<CommentResponse?>

    @GET(URL_CHAT_LIST)
    suspend fun getChatList() : BaseModel<ChatListResponse?>

    /**
     * Only uid is required. page, mid and count are left out of the query when null, unlike
     * getChannelMessage, where page and count always carry a default.
     */
    @GET(URL_CHAT_DETAIL)
    suspend fun detailChat(

        @Query("uid")
        uid: Int,
        @Query("page")
        page: Int? = null,
        @Query("mid")
        mid: Int? = null,
        @Query("count")
        count: Int? = null
    ) : BaseModel<ChatDetailResponse?>

    /**
     * Same path as detailChat, but a POST whose JSON body is the SendChatMessageRequest.
     */
    @POST(URL_CHAT_DETAIL)
    suspend fun sendChatMessage(
        @Body req: SendChatMessageRequest
    ) : BaseModel<Any>

    /**
     * Posts the id as a query parameter to the channel/group/unread path.
     */
    @POST(URL_CLEAR_MENTION_AT)
    suspend fun clearMentionAt(
        @Query("id") id : Int
    ): BaseModel<Any>

    @GET(URL_WALLET_BALANCE)
    suspend fun walletBalance() : BaseModel<WalletBalanceResponse?>
    @GET(URL_WALLET_HISTORY)
    suspend fun walletHistory() : BaseModel<WalletHistoryResponse?>
    /**
     * price is sent as a query parameter, and the result decodes into
     * WalletPointsExchangedResponse.
     */
    @GET(URL_WALLET_POINTS_EXCHANGE)
    suspend fun walletPointsExchange(@Query("price") price: Int): BaseModel<WalletPointsExchangedResponse?>
    /**
     * The request body reuses the WalletBalanceResponse type, which the configured converter
     * serializes.
     */
    @POST(URL_WALLET_WITHDRAW)
    suspend fun walletWithdraw(@Body  body: WalletBalanceResponse) : BaseModel<Any>


    /**
     * The routes are const val, so they are compile-time constants, which the annotations above
     * need in order to reference them. Being private, they are reachable only through the
     * interface methods.
     */
    companion object {
        private const val TEST_ENV_PATH = "/oapi"
        private const val PROD_ENV_PATH = "/oapi"
        // ENV_PATH sets the prefix for every backend route below. TEST_ENV_PATH and PROD_ENV_PATH
        // both hold "/oapi", so either choice gives the same paths.
        private const val ENV_PATH = TEST_ENV_PATH

        // Each route starts with "/", which Retrofit resolves against the base URL's host,
        // replacing any path in the base URL.
        private const val URL_QUICK_LOGIN = "$ENV_PATH/user/quick_login"
        private const val URL_SEND_LOGIN_CODE = "$ENV_PATH/user/send_login_code"
        private const val URL_SMS_LOGIN = "$ENV_PATH/user/sms_login"
        private const val URL_QUERY_USER_INFO = "$ENV_PATH/user/info"
        private const val URL_EDIT_USER_INFO = "$ENV_PATH/user/info"
        private const val URL_QUERY_EXERCISE_CITY = "$ENV_PATH/activities/cities"
        private const val URL_QUERY_EXERCISE_LIST = "$ENV_PATH/activities/list"
        private const val URL_QUERY_EXERCISE_DETAIL = "$ENV_PATH/activities/detail"
        private const val URL_CREATE_EXERCISE = "$ENV_PATH/activities/create"
        private const val URL_EDIT_EXERCISE = "$ENV_PATH/activities/edit"
        private const val URL_QUERY_EXERCISE_COMMENTS = "$ENV_PATH/activities/comments"
        private const val URL_CREATE_COMMENT = "$ENV_PATH/activities/comments"
        private const val URL_JOIN_EXERCISE = "$ENV_PATH/activities/join"
        private const val URL_CANCEL_EXERCISE = "$ENV_PATH/activities/cancel"
        private const val URL_SHARE_EXERCISE = "$ENV_PATH/activities/share"
        private const val URL_QUERY_FRIENDS = "$ENV_PATH/user/friends"
        private const val URL_FOLLOW_USER = "$ENV_PATH/user/follow"
        // Ends with a slash and equals URL_PRE_UPLOAD_TOKEN, so the two upload calls differ only
        // by method and parameters.
        private const val URL_POST_UPLOAD_URL = "$ENV_PATH/upload/"
        private const val URL_PRE_UPLOAD_TOKEN = "$ENV_PATH/upload/"
        private const val URL_CREATE_COACH_ORDER = "$ENV_PATH/coach/order"
        private const val URL_COACH_ORDER_LIST = "$ENV_PATH/coach/order_list"
        private const val URL_COACH_DISPATCH_ORDER_LIST = "$ENV_PATH/coach/coach_order_list"
        private const val URL_COACH_ORDER_DETAIL = "$ENV_PATH/coach/order_detail"
        private const val URL_QUERY_COACH_ORDER = "$ENV_PATH/coach/order"
        private const val URL_GET_COACH_LIST = "$ENV_PATH/coach/list"
        private const val URL_GET_COACH_DETAIL = "$ENV_PATH/coach/detail"
        private const val URL_GET_COACH_CITY = "$ENV_PATH/coach/cities"
        private const val URL_SYS_CONFIG = "$ENV_PATH/sys/params"
        private const val URL_CANCEL_ORDER = "$ENV_PATH/coach/cancel_order"
        private const val URL_CREATE_PROFILE_COACH = "$ENV_PATH/coach/profile"
        private const val URL_PROFILE_COACH = "$ENV_PATH/coach/profile"
        // The only absolute URL here, so it uses neither ENV_PATH nor the base URL.
        private const val URL_TIAN_DI_TU = "https://api.tianditu.gov.cn/geocoder"
        private const val URL_GET_CHANNEL_LIST = "$ENV_PATH/channel/list"
        private const val URL_GET_SUB_CHANNEL_LIST = "$ENV_PATH/channel/sub_list"
        private const val URL_JOIN_CHANNEL = "$ENV_PATH/channel/group/member"
        private const val URL_GET_CHANNEL_MEMBER = "$ENV_PATH/channel/group/member"
        private const val URL_GET_CHANNEL_MESSAGE = "$ENV_PATH/channel/group/message"
        private const val URL_SEND_CHANNEL_MESSAGE = "$ENV_PATH/channel/group/message"
        private const val URL_ORDER_COMMENT = "$ENV_PATH/coach/order_comment"
        private const val URL_CREATE_ORDER_COMMENT = "$ENV_PATH/coach/comments"
        private const val URL_ORDER_PAY = "$ENV_PATH/coach/order_pay"
        private const val URL_CHAT_LIST = "$ENV_PATH/chat/list"
        private const val URL_CHAT_DETAIL = "$ENV_PATH/chat/detail"
        private const val URL_CLEAR_MENTION_AT = "$ENV_PATH/channel/group/unread"
        private const val URL_WALLET_BALANCE = "$ENV_PATH/wallet/balance"
        private const val URL_WALLET_HISTORY = "$ENV_PATH/wallet/history"
        private const val URL_WALLET_POINTS_EXCHANGE = "$ENV_PATH/wallet/points_exchange"
        private const val URL_WALLET_WITHDRAW = "$ENV_PATH/wallet/withdraw"
    }
}
