package com.ixsatro.businessui.lib.pages.schedule.subscribe

import com.ixsatro.business.lib.match.entity.PEHotMatchModel
import com.ixsatro.businessui.lib.PEBusinessUILib

/**
 * 比赛预约：读取与切换宿主中的预约状态，结果通过回调告知调用方
 */
class PESubscribeUtils {

    interface IPESubscribeCallback {
        fun onSubscribed(isSubscribed: Boolean, mPEHotMatchModel: PEHotMatchModel)
    }

    /** 读取当前预约状态 */
    fun setBookState(model: PEHotMatchModel?, callback: IPESubscribeCallback?) {
        // A null model does nothing, and the callback is not called.
        model ?: return
        val host = PEBusinessUILib.getHostApi()
        host.getPEHotMatchApi().getMatchReservationStatus(host.getAppContext(), model, object : IPEHotMatchSubscribeListener {
            override fun subscribeSuccess(isSubscribe: Boolean) {
                callback?.onSubscribed(isSubscribe, model)
            }

            // Errors are dropped without calling the callback, so callers keep whatever state they
            // show.
            override fun subscribeError(reason: String?) {
            }
        })
    }

    /** 已预约则取消，未预约则预约 */
    fun onSubscribeClicked(model: PEHotMatchModel?, callback: IPESubscribeCallback?) {
        model ?: return
        val host = PEBusinessUILib.getHostApi()
        val api = host.getPEHotMatchApi()
        val context = host.getAppContext()
        // The current state is read first, so one click toggles it: reserved means cancel,
        // otherwise reserve.
        api.getMatchReservationStatus(context, model, object : IPEHotMatchSubscribeListener {
            override fun subscribeSuccess(isSubscribe: Boolean) {
                if (isSubscribe) {
                    api.cancelMatchReservation(context, model)
                    // Reported as false right away, because cancelMatchReservation has no listener
                    // to wait for.
                    callback?.onSubscribed(false, model)
                } else {
                    api.toMatchReservation(context, model, object : IPEHotMatchSubscribeListener {
                        override fun subscribeSuccess(isSubscribe: Boolean) {
                            // Passes on the host's answer, which can also be false.
                            callback?.onSubscribed(isSubscribe, model)
                        }

                        override fun subscribeError(reason: String?) {
                        }
                    })
                }
            }

            override fun subscribeError(reason: String?) {
            }
        })
    }
}
