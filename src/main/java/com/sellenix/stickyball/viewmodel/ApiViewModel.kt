/*
 * Wraps the app's server API calls as suspend functions that return an HttpResponse instead of
 * throwing. Each public method passes a lambda calling RetrofitClient.api to the private emit,
 * which turns the BaseModel reply or any thrown Exception into a status plus data. The method then
 * reshapes that result: it pulls a list out of the payload, maps success to a Boolean, or defaults
 * a missing amount to 0. Methods that take a Context also show an error toast on failure through
 * showErrorToast. The class holds no fields, so calls share no state and need no particular order;
 * geocode alone skips emit and reads its reply's status, msg and result fields itself.
 */
package com.sellenix.stickyball.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.showToast
import com.sellenix.stickyball.http.BaseModel
import com.sellenix.stickyball.http.CancelExerciseRequest
import com.sellenix.stickyball.http.ChannelMember
import com.sellenix.stickyball.http.ChannelMessage
import com.sellenix.stickyball.http.ChatDetailResponse
import com.sellenix.stickyball.http.ChatListResponse
import com.sellenix.stickyball.http.CoachCity
import com.sellenix.stickyball.http.CoachDetail
import com.sellenix.stickyball.http.CoachListResponse
import com.sellenix.stickyball.http.CoachOrderResponse
import com.sellenix.stickyball.http.CoachProfile
import com.sellenix.stickyball.http.CoachReservationOrderDetailResponse
import com.sellenix.stickyball.http.CoachReservationOrderListResponse
import com.sellenix.stickyball.http.CommentResponse
import com.sellenix.stickyball.http.ConfigResponse
import com.sellenix.stickyball.http.CreateCoachReservationOrderRequest
import com.sellenix.stickyball.http.CreateCoachReservationOrderResponse
import com.sellenix.stickyball.http.CreateCommentRequest
import com.sellenix.stickyball.http.CreateExerciseRequest
import com.sellenix.stickyball.http.CreateOrderCommentRequest
import com.sellenix.stickyball.http.EditUserRequest
import com.sellenix.stickyball.http.ExerciseBean
import com.sellenix.stickyball.http.ExerciseCommentBean
import com.sellenix.stickyball.http.FollowRequest
import com.sellenix.stickyball.http.GeoCodeResult
import com.sellenix.stickyball.http.HttpResponse
import com.sellenix.stickyball.http.HttpStatus
import com.sellenix.stickyball.http.HttpStatus.Companion.SUCCESS
import com.sellenix.stickyball.http.HttpStatus.Companion.exception
import com.sellenix.stickyball.http.HttpStatus.Companion.fail
import com.sellenix.stickyball.http.JoinExerciseRequest
import com.sellenix.stickyball.http.JoinResponse
import com.sellenix.stickyball.http.ProfileCoachRequest
import com.sellenix.stickyball.http.RetrofitClient
import com.sellenix.stickyball.http.SendChannelMessageRequest
import com.sellenix.stickyball.http.SendChatMessageRequest
import com.sellenix.stickyball.http.WalletBalanceResponse
import com.sellenix.stickyball.http.WalletHistory
import com.sellenix.stickyball.http.WalletPointsExchangedResponse
import com.sellenix.stickyball.model.EmptyModel
import com.sellenix.stickyball.model.PayChannel
import com.sellenix.stickyball.model.UserBean
import com.sellenix.stickyball.upload.request.PostUploadRequest
import com.sellenix.stickyball.upload.response.UploadPostResponse
import com.sellenix.stickyball.upload.response.UploadPreResponse
import com.sellenix.stickyball.util.toIntSafety
import kotlinx.coroutines.CancellationException
import okhttp3.RequestBody

/**
 * Open and stateless, so subclasses inherit every call unchanged; all network methods are suspend
 * and must be called from a coroutine.
 */
open class ApiViewModel : ViewModel() {
    /**
     * Runs one API call and maps its result onto HttpResponse. Server success keeps res.data, a
     * server-side failure carries its code and message with null data, and any other Exception thrown
     * by the call becomes an exception status instead of reaching the caller; a cancellation of the
     * calling coroutine is passed on, so the caller stops. Because it is inline,
     * the lambda can call suspend API functions from the suspending callers below.
     */
    private inline fun <T> emit(action: () -> BaseModel<T>): HttpResponse<T?> {
        return try {
            val res = action()
            // Which reply codes count as success is decided by BaseModel.isSuccess, not here.
            if (res.isSuccess()) {
                HttpResponse(SUCCESS, res.data)
            } else {
                // Any data the server sent with a failure is dropped, so a failed result always
                // carries null data.
                HttpResponse(fail(res.code, res.message), null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Every other thrown Exception ends here, so callers only ever see a status and never a
            // throw from the network layer.
            HttpResponse(exception(e), null)
        }
    }

    /**
     * A null context lets a caller skip UI feedback. When the status has a null or empty message,
     * as can happen with an exception status, the generic network_error string is shown; otherwise
     * the server or exception message is shown as is.
     */
    private fun showErrorToast(context: Context?, status: HttpStatus) {
        if (context == null) { return }
        if (status.message.isNullOrEmpty()) {
            context.showToast(R.string.network_error)
        } else {
            context.showToast(status.message)
        }
    }

    /**
     * All filters default to null and are passed by position, so their order here must match the
     * parameter order of api.queryExerciseList.
     */
    suspend fun queryExerciseList(
        context: Context? = null,
        cityCode: String? = null,
        expired: Int? = null,
        friend: Int? = null,
        myself: Int? = null,
        waiting: Int? = null
    ): HttpResponse<List<ExerciseBean>> {
        val res = emit { RetrofitClient.api.queryExerciseList(cityCode, expired, friend, myself, waiting) }
        return if (res.isSuccess()) {
            // A success with no list and a failure both yield an empty list, so callers must check
            // the status to tell "no exercises" apart from an error.
            HttpResponse(res.status, res.data?.list ?: emptyList())
        } else {
            showErrorToast(context, res.status)
            HttpResponse(res.status, emptyList())
        }
    }

    /**
     * Unlike the other toasting methods, this one shows the generic network_error text rather than
     * the status message, and it uses isFailed rather than a negated isSuccess to decide. The emit
     * result is returned unchanged, with null data on failure.
     */
    suspend fun queryUser(context: Context?, uid: Int?): HttpResponse<UserBean?> {
        val res = emit {
            RetrofitClient.api.queryUserInfo(uid)
        }

        if (res.isFailed()) {
            context?.showToast(R.string.network_error)
        }

        return res
    }

    /**
     * No toast and no reshaping: the caller gets emit's result directly and must show any error
     * itself.
     */
    suspend fun editUser(body: EditUserRequest): HttpResponse<Any?> {
        return emit {
            RetrofitClient.api.editUserInfo(body)
        }
    }

    /**
     * The action value is put into FollowRequest unchanged. The Boolean is true only on success,
     * so a caller can toggle UI state from data alone and still read the status for the reason.
     */
    suspend fun followUser(context: Context, uid: Int, action: Int): HttpResponse<Boolean> {
        val res = emit { RetrofitClient.api.followUser(FollowRequest(uid, action)) }
        return if (res.isSuccess()) {
            HttpResponse(res.status, true)
        } else {
            showErrorToast(context, res.status)
            HttpResponse(res.status, false)
        }
    }

    suspend fun queryExerciseDetail(context: Context, id: Int): HttpResponse<ExerciseBean?> {
        val res = emit { RetrofitClient.api.queryExerciseDetail(id) }
        if (res.isSuccess()) {
            // On success emit's result is returned as is; the failure branch rebuilds it with null
            // data, which is what emit already set.
            return res
        } else {
            showErrorToast(context, res.status)
            return HttpResponse(res.status, null)
        }
    }

    /**
     * cid is optional and passed through, so a null cid leaves the choice of comments to the
     * server.
     */
    suspend fun queryExerciseComment(context: Context, id: Int, cid: Int? = null): HttpResponse<List<ExerciseCommentBean>> {
        val res = emit { RetrofitClient.api.queryExerciseComments(id, cid) }
        if (res.isSuccess()) {
            return HttpResponse(res.status, res.data?.comments ?: emptyList())
        } else {
            showErrorToast(context, res.status)
            return HttpResponse(res.status, emptyList())
        }
    }

    /**
     * The Boolean mapping here is shared by the other create, cancel and join-style calls below:
     * true on success, false plus a toast on failure.
     */
    suspend fun createExerciseComment(context: Context, id: Int, content: String): HttpResponse<Boolean> {
        val res = emit { RetrofitClient.api.createComment(CreateCommentRequest(id, content)) }
        if (res.isSuccess()) {
            return HttpResponse(res.status, true)
        } else {
            showErrorToast(context, res.status)
            return HttpResponse(res.status, false)
        }
    }

    suspend fun createExercise(context: Context, body: CreateExerciseRequest): HttpResponse<Boolean> {
        val res = emit { RetrofitClient.api.createExercise(body) }
        return if (res.isSuccess()) {
            HttpResponse(res.status, true)
        } else {
            showErrorToast(context, res.status)
            HttpResponse(res.status, false)
        }
    }

    suspend fun cancelExercise(context: Context, id: Int): HttpResponse<Boolean> {
        val res = emit { RetrofitClient.api.cancelExercise(CancelExerciseRequest(id)) }
        return if (res.isSuccess()) {
            HttpResponse(res.status, true)
        } else {
            showErrorToast(context, res.status)
            HttpResponse(res.status, false)
        }
    }

    /**
     * A missing amount and a failed call both give 0. For example, a server error returns
     * HttpResponse(status, 0), so a UI that reads data alone would show a zero balance; check the
     * status first.
     */
    suspend fun queryWalletBalance(context: Context): HttpResponse<Int> {
        val res = emit { RetrofitClient.api.walletBalance() }
        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data?.amount ?: 0)
        } else {
            showErrorToast(context, res.status)
            HttpResponse(res.status, 0)
        }
    }

    suspend fun queryWalletHistory(context: Context): HttpResponse<List<WalletHistory>> {
        val res = emit { RetrofitClient.api.walletHistory() }
        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data?.history ?: emptyList())
        } else {
            showErrorToast(context, res.status)
            HttpResponse(res.status, emptyList())
        }
    }

    /**
     * No Context parameter, so no toast is shown; the caller must handle a failure, which arrives
     * as a status with null data.
     */
    suspend fun queryPointsExchange(price: Int): HttpResponse<WalletPointsExchangedResponse?> {
        val res = emit { RetrofitClient.api.walletPointsExchange(price) }
        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data)
        } else {
            HttpResponse(res.status, null)
        }
    }

    suspend fun joinExercise(context: Context, id: Int, channel: PayChannel): HttpResponse<JoinResponse?> {
        // Only the PayChannel's id goes into the request, not the enum or object itself.
        val res = emit { RetrofitClient.api.joinExercise(JoinExerciseRequest(id, channel.id)) }
        if (res.isSuccess()) {
            return HttpResponse(res.status, res.data)
        } else {
            showErrorToast(context, res.status)
            return HttpResponse(res.status, null)
        }
    }

    suspend fun withdraw(context: Context, amount: Int): HttpResponse<Boolean> {
        // The withdrawal amount is sent as the request body inside a WalletBalanceResponse object.
        val res = emit { RetrofitClient.api.walletWithdraw(WalletBalanceResponse(amount)) }
        if (res.isSuccess()) {
            return HttpResponse(res.status, true)
        } else {
            showErrorToast(context, res.status)
            return HttpResponse(res.status, false)
        }
    }

    /**
     * page defaults to 1 and mid is optional; both go unchanged to getChannelMessage, and a
     * missing message list becomes empty.
     */
    suspend fun queryChannelMessage(context: Context, channelId: Int, page: Int = 1, mid: Int? = null): HttpResponse<List<ChannelMessage>> {
        val res = emit { RetrofitClient.api.getChannelMessage(channelId, page, mid) }
        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data?.messages ?: emptyList())
        } else {
            showErrorToast(context, res.status)
            HttpResponse(res.status, emptyList())
        }
    }

    /**
     * Members come from the response's members field.
     */
    suspend fun queryChannelMember(context: Context, channelId: Int): HttpResponse<List<ChannelMember>> {
        // A failure toasts and yields an empty list, just as a success with no members does.
        val res = emit { RetrofitClient.api.getChannelMember(channelId) }
        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data?.members ?: emptyList())
        } else {
            showErrorToast(context, res.status)
            HttpResponse(res.status, emptyList())
        }
    }

    suspend fun joinChannel(context: Context, channelId: Int): HttpResponse<Boolean> {
        // Only the channel id is sent; a success maps to true and a failure to false after a
        // toast.
        val res = emit { RetrofitClient.api.joinChannel(channelId) }
        return if (res.isSuccess()) {
            HttpResponse(res.status, true)
        } else {
            showErrorToast(context, res.status)
            HttpResponse(res.status, false)
        }
    }

    suspend fun clearMentionAt(context: Context, id: Int): HttpResponse<Boolean> {
        // The id is passed straight through to clearMentionAt; the result is a success flag, with
        // a toast on failure.
        val res = emit { RetrofitClient.api.clearMentionAt(id) }
        return if (res.isSuccess()) {
            HttpResponse(res.status, true)
        } else {
            showErrorToast(context, res.status)
            HttpResponse(res.status, false)
        }
    }

    suspend fun sendChannelMessage(context: Context, channelId: Int, text: String, mentionUid: Int? = null): HttpResponse<Boolean> {
        // A mentionUid of Int.MAX_VALUE sends the message with the flag set to 1 instead of a single mentioned user
        val req = if (mentionUid == null || mentionUid != Int.MAX_VALUE) {
            // Both null and any ordinary uid take this branch. For example, mentionUid 42 sends
            // mention 42, and null sends no mention. The message type is always "TEXT".
            SendChannelMessageRequest(channelId, text, "TEXT", mentionUid)
        } else {
            SendChannelMessageRequest(channelId, text, "TEXT", null, 1)
        }

        // The request is built before emit so that only the network call sits inside the try in
        // emit.
        val res = emit { RetrofitClient.api.sendChannelMessage(req) }
        return if (res.isSuccess()) {
            HttpResponse(res.status, true)
        } else {
            showErrorToast(context, res.status)
            HttpResponse(res.status, false)
        }
    }

    /**
     * This call does not go through emit because its reply is not a BaseModel. It keeps the same
     * contract, though: a status and data are returned, cancellation is rethrown and other
     * Exceptions become an exception status.
     */
    suspend fun geocode(position: String, tk: String): HttpResponse<GeoCodeResult?> {
        return try {
            val res = RetrofitClient.api.geocode(position, tk)
            // Here the status is a string, and only "0" counts as success.
            if (res.status == "0") {
                HttpResponse(SUCCESS, res.result)
            } else {
                // Any other status is turned into the fail code with toIntSafety. For example, a
                // status of "101" with msg "x" gives fail(101, "x") with null data.
                HttpResponse(fail(res.status.toIntSafety(), res.msg), null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HttpResponse(exception(e), null)
        }
    }

    /**
     * Cities are read from the cities field of the response. A missing list on success becomes
     * empty.
     */
    suspend fun queryCoachCity(context: Context): HttpResponse<List<CoachCity>> {
        val res = emit {
            RetrofitClient.api.getCoachCityResponse()
        }
        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data?.cities ?: emptyList())
        } else {
            showErrorToast(context, res.status)
            HttpResponse(res.status, emptyList())
        }
    }

    /**
     * page has a default but sits between required parameters, so a caller that omits it must pass
     * lon and lat by name; the call below passes every argument by name.
     */
    suspend fun queryCoachList(context: Context, city: String, page: Int = 1, lon: String, lat: String): HttpResponse<CoachListResponse?> {
        val res = emit {
            RetrofitClient.api.getCoachListResponse(
                city = city,
                page = page,
                lon = lon,
                lat = lat
            )
        }
        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data)
        } else {
            showErrorToast(context, res.status)
            HttpResponse(res.status, null)
        }
    }

    /**
     * Returns emit's result directly, with no toast, so the caller handles failure.
     */
    suspend fun queryCoachDetail(id: Int): HttpResponse<CoachDetail?> {
        return emit {
            RetrofitClient.api.getCoachDetail(id)
        }
    }

    /**
     * Follows the toast-on-failure pattern but returns the payload object itself rather than a
     * list or Boolean.
     */
    suspend fun queryCoachProfile(context: Context): HttpResponse<CoachProfile?> {
        val res = emit {
            RetrofitClient.api.profileCoach()
        }

        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data)
        } else {
            showErrorToast(context, res.status)
            HttpResponse(res.status, null)
        }
    }

    /**
     * EmptyModel is the payload type, so the status is the only useful part of a success.
     */
    suspend fun createCoachProfile(context: Context, req: ProfileCoachRequest): HttpResponse<EmptyModel?> {
        val res = emit {
            RetrofitClient.api.createProfileCoach(req)
        }
        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data)
        } else {
            showErrorToast(context, res.status)
            HttpResponse(res.status, null)
        }
    }

    /**
     * From here to the end of the class no method takes a Context and none shows a toast. Each
     * returns the payload on success and null data on failure; the else branches rebuild what emit
     * already returned.
     */
    suspend fun preUploadToken(type: Int, name: String): HttpResponse<UploadPreResponse?> {
        // The parameter order is swapped: this method takes (type, name), but the API call
        // receives (name, type).
        val res = emit { RetrofitClient.api.preUploadToken(name, type) }
        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data)
        } else {
            HttpResponse(res.status, null)
        }
    }

    suspend fun upload(fullUrl: String, requestBody: RequestBody): HttpResponse<Boolean?> {
        // fullUrl is passed to uploadFile as a separate argument, next to the body.
        val res = emit {
            RetrofitClient.api.uploadFile(fullUrl, requestBody)
        }
        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data)
        } else {
            HttpResponse(res.status, null)
        }
    }

    suspend fun postUploadUrl(req: PostUploadRequest): HttpResponse<UploadPostResponse?> {
        val res = emit {
            // req.meta is passed as its own first argument, and the whole req object is passed as
            // well.
            RetrofitClient.api.postUploadUrl(req.meta, req)
        }
        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data)
        } else {
            HttpResponse(res.status, null)
        }
    }

    /**
     * coachId picks the coach whose orderable goods are returned.
     */
    suspend fun queryCoachGoodsList(coachId: Int): HttpResponse<CoachOrderResponse?> {
        val res = emit {
            RetrofitClient.api.queryCoachOrder(coachId)
        }

        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data)
        } else {
            HttpResponse(res.status, null)
        }
    }

    /**
     * The response type here is the same one that payOrder returns.
     */
    suspend fun createCoachReservationOrder(req: CreateCoachReservationOrderRequest): HttpResponse<CreateCoachReservationOrderResponse?> {
        val res = emit {
            RetrofitClient.api.createCoachOrder(req)
        }
        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data)
        } else {
            HttpResponse(res.status, null)
        }
    }

    suspend fun queryCoachOrderDetail(orderId: Int): HttpResponse<CoachReservationOrderDetailResponse?> {
        val res = emit {
            RetrofitClient.api.coachOrderDetail(orderId)
        }

        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data)
        } else {
            HttpResponse(res.status, null)
        }
    }

    /**
     * page and count are the caller's paging values and are passed unchanged; nothing here checks
     * their range.
     */
    suspend fun queryCoachOrderList(page: Int, count: Int): HttpResponse<CoachReservationOrderListResponse?> {
        val res = emit {
            RetrofitClient.api.coachOrderList(page, count)
        }

        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data)
        } else {
            HttpResponse(res.status, null)
        }
    }

    /**
     * Same paging and response type as queryCoachOrderList, but it calls the dispatch endpoint.
     */
    suspend fun queryCoachDispatchOrderList(page: Int, count: Int): HttpResponse<CoachReservationOrderListResponse?> {
        val res = emit {
            RetrofitClient.api.coachDispatchOrderList(page, count)
        }

        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data)
        } else {
            HttpResponse(res.status, null)
        }
    }

    /**
     * The payload is typed Any?, so callers usually read only the status.
     */
    suspend fun cancelOrder(orderId: Int): HttpResponse<Any?> {
        val res = emit {
            RetrofitClient.api.cancelOrder(orderId)
        }

        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data)
        } else {
            HttpResponse(res.status, null)
        }
    }

    /**
     * channel is a plain Int here, while joinExercise takes a PayChannel and sends its id.
     */
    suspend fun payOrder(orderId: Int, channel: Int): HttpResponse<CreateCoachReservationOrderResponse?> {
        val res = emit {
            RetrofitClient.api.payOrder(orderId, channel)
        }

        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data)
        } else {
            HttpResponse(res.status, null)
        }
    }

    suspend fun queryComment(orderId: Int): HttpResponse<CommentResponse?> {
        val res = emit {
            RetrofitClient.api.queryComment(orderId)
        }

        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data)
        } else {
            HttpResponse(res.status, null)
        }
    }

    /**
     * Like cancelOrder, this returns an untyped payload, and success is judged by the status.
     */
    suspend fun createOrderComment(req: CreateOrderCommentRequest): HttpResponse<Any?> {
        val res = emit {
            RetrofitClient.api.createOrderComment(req)
        }

        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data)
        } else {
            HttpResponse(res.status, null)
        }
    }

    suspend fun chatList(): HttpResponse<ChatListResponse?> {
        val res = emit {
            RetrofitClient.api.getChatList()
        }

        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data)
        } else {
            HttpResponse(res.status, null)
        }
    }

    /**
     * All paging arguments are nullable and forwarded as given, so passing only uid leaves paging
     * to the server.
     */
    suspend fun detailChat(uid: Int, page: Int? = null, mid: Int? = null, count: Int? = null): HttpResponse<ChatDetailResponse?> {
        val res = emit {
            RetrofitClient.api.detailChat(uid, page, mid, count)
        }

        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data)
        } else {
            HttpResponse(res.status, null)
        }
    }

    /**
     * Builds a SendChatMessageRequest from uid and text, with no message type field, unlike
     * sendChannelMessage.
     */
    suspend fun sendChatMessage(uid: Int, text: String): HttpResponse<Any?> {
        val res = emit {
            RetrofitClient.api.sendChatMessage(SendChatMessageRequest(uid, text))
        }

        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data)
        } else {
            HttpResponse(res.status, null)
        }
    }

    /**
     * os, bundle and version are forwarded unchanged; on failure the caller gets null config data
     * and must choose its own fallback.
     */
    suspend fun sysConfig(os: String, bundle: String, version: String): HttpResponse<ConfigResponse?> {
        val res = emit {
            RetrofitClient.api.sysConfig(os, bundle, version)
        }
        return if (res.isSuccess()) {
            HttpResponse(res.status, res.data)
        } else {
            HttpResponse(res.status, null)
        }
    }
}
