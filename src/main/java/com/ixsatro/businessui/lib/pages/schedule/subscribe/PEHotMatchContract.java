package com.ixsatro.businessui.lib.pages.schedule.subscribe;

import android.content.Context;

import com.ixsatro.business.lib.match.entity.PEHotMatchModel;

/** The host's match reservations (start reminders), as the schedule and hot-match cards use them. */
public interface PEHotMatchContract {
    /**
     * The state arrives through callBack. PESubscribeUtils does not use the returned boolean.
     */
    boolean getMatchReservationStatus(Context context, PEHotMatchModel model, IPEHotMatchSubscribeListener callBack);

    void getAllMatchReservationStatus();

    boolean toMatchReservation(Context context, PEHotMatchModel model, IPEHotMatchSubscribeListener callBack);

    /**
     * Takes no listener, so callers get no answer about the outcome.
     */
    boolean cancelMatchReservation(Context context, PEHotMatchModel model);
}
