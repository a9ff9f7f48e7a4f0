/*
 * Tracks which matches have already shown the cashier popup today and decides whether it may show
 * again. putCashierData loads the stored CashierEntry JSON from SSPreference, clears it on a new
 * day, appends the match id and writes it back. canShow reads the same entry and compares it with
 * the frequencyControl value of SSApplication.popupWindowBean. All three methods catch Exception,
 * so a bad stored value or config ends in a logged stack trace rather than a crash.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.matchvideomodule.entity.CashierEntry;

public class CashierUtils {

    private static CashierUtils mInstance;

    /**
     * Creates the shared instance on first call; later calls return the same object.
     */
    public static CashierUtils getInstance() {
        if (mInstance == null) {
            mInstance = new CashierUtils();
        }
        return mInstance;
    }

    /**
     * Returns the stored entry parsed from JSON, or null when nothing is stored or parsing throws;
     * callers treat null as no popup shown yet.
     */
    public CashierEntry getCashierData() {
        try {
            String res = SSPreference.getInstance().getString(SSPreference.PrefID.CASHIER_POP_DATA);
            return new Gson().fromJson(res, CashierEntry.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Marks the popup as shown for matchId. The timestamp is replaced on every call, and match
     * ids recorded on an earlier day are dropped before the new one is added.
     */
    public void putCashierData(String matchId) {
        try {
            CashierEntry entry = getCashierData();
            if (entry == null) {
                entry = new CashierEntry();
            }
            long curTime = System.currentTimeMillis();
            // A times value of 0 skips the day check; otherwise ids recorded on another day are
            // cleared, so the count starts again each day.
            if (entry.times != 0 && !TimeUtils.isSameDay(entry.times, curTime)) {
                entry.matchIds.clear();
            }
            entry.times = curTime;
            entry.matchIds.add(matchId);
            String json = new Gson().toJson(entry);
            SSPreference.getInstance().putString(SSPreference.PrefID.CASHIER_POP_DATA, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false without a popup config, false when the limit fails to parse or is not
     * positive, and true whenever there is no record for today.
     */
    public boolean canShow(String matchId) {
        try {
            NewStaticConfigEntity.RetDataBean.PopupWindowBean window = SSApplication.popupWindowBean;
            if (window == null) {
                return false;
            }
            // With no frequency limit set, the popup shows once per match per day, with no cap on
            // how many matches.
            if (TextUtils.isEmpty(window.frequencyControl)) {
                CashierEntry entry = getCashierData();
                if (entry == null) {
                    return true;
                }
                if (entry.times == 0) {
                    return true;
                }
                if (!TimeUtils.isSameDay(entry.times, System.currentTimeMillis())) {
                    return true;
                }
                if (entry.matchIds.isEmpty()) {
                    return true;
                }
                if (!entry.matchIds.contains(matchId)) {
                    return true;
                } else {
                    return false;
                }
            }
            // A non-numeric value throws here, and the catch below turns that into false.
            int times = Integer.parseInt(window.frequencyControl);
            if (times <= 0) {
                return false;
            }
            CashierEntry entry = getCashierData();
            if (entry == null) {
                return true;
            }
            if (entry.times == 0) {
                return true;
            }
            if (!TimeUtils.isSameDay(entry.times, System.currentTimeMillis())) {
                return true;
            }
            // The limit caps the ids recorded today. With limit 2 and today's ids [a], match b
            // gives true and match a gives false. Once the list holds [a, b], 2 > 2 fails and
            // every match gets false.
            if (times > entry.matchIds.size()) {
                if (entry.matchIds.isEmpty()) {
                    return true;
                }
                if (!entry.matchIds.contains(matchId)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so any failure hides the popup.
        return false;

    }
}
