/*
 * Holds one category's quality counters for pingback handling over a window bounded by startTime
 * and endTime. It tracks counts per stage of handling, compression sizes and timings, and database
 * access timings. Other qos classes update the package fields directly. calculate() derives
 * averages from raw totals, add() merges another snapshot of the same category, and
 * fromJson/toJson carry the counters through a JSON string. reset() returns the counters to their
 * starting values and opens a new window, so one instance can be reused.
 */
package org.velreren.android.pingback.internal.qos;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.pingback.internal.logger.PingbackLog;

/**
 * Times are milliseconds from System.currentTimeMillis(). startTime is set when the object is
 * built, and endTime stays -1 until updateEndTime() runs.
 */
public class QosData {

    //the id of db
    public long id = -1;
    //category name of pingback: normal, retry or guarantee
    String category = "";
    //number of pingbacks caught
    int total = 0;
    //number of pingbacks will be executed after interval
    int delay = 0;
    //number of pingbacks will be executed instantly
    int instant = 0;
    //number of handled successfully
    int success = 0;
    //number of pingbacks which be sent to the remote
    int handled = 0;
    //number of pingbacks which have not be sent to the remote
    int send = 0;
    //http request count
    int request = 0;
    //number of handle failed
    int fail = 0;
    //number of failed because of stopped max retry
    int discard = 0;
    //number of pingbacks will be triggered to retry
    int retry = 0;
    //number of requests succeeded
    int reqSuccess = 0;
    //number of requests failed
    int reqFail = 0;

    //time of cost for compress
    long cmTime = 0;
    //time of cost for compress in average
    long cTime = 0;
    //original size for compress
    long oSize = 0;
    //compressed size
    long cSize = 0;
    //compressed ratio
    int cmRatio = Integer.MAX_VALUE;
    //total compress time for all pingbacks
    int compressTimeTotal = 0;
    //count for single pingback in compress
    int compressCount = 0;

    //the number of db init
    int initCnt = 0;

    //db size
    long db_size;
    //latest update time
    long latest_time;
    //oldest update time
    long oldest_time;
    //db size reduced
    int clean_cnt;
    //net start for cleaning task
    long net_start;
    //net end for cleaning task
    long net_end;
    //IO start for cleaning task
    long io_start;
    //IO end for cleaning task
    long io_end;
    //access time total for db
    long asTime;
    //access count for db
    long asCount;
    //access time for db (read)
    long asTimeR;
    //access count for db (read)
    long asCountR;
    //access time in average for db (read)
    long avgAsTimeR;
    //access time in average for db
    long avgAsTime;


    // 开始收集时间
    long startTime = System.currentTimeMillis();
    //结束收集时间
    long endTime = -1;

    QosData() {
    }

    /**
     * Clears the counters and opens a new window starting now. The database fields get non-zero
     * unset marks: db_size and the net/io marks go to -1, and oldest_time goes to the current
     * time.
     */
    void reset() {
        category = "";
        total = 0;
        delay = 0;
        instant = 0;
        success = 0;
        handled = 0;
        send = 0;
        request = 0;
        fail = 0;
        discard = 0;
        retry = 0;
        reqSuccess = 0;
        reqFail = 0;
        initCnt = 0;

        startTime = System.currentTimeMillis();
        endTime = -1;

        cmTime = 0;
        cTime = 0;
        oSize = 0;
        cSize = 0;
        // Integer.MAX_VALUE marks that no ratio has been seen yet, so the first reported ratio
        // always wins the minimum comparisons in add() and QosHandler.
        cmRatio = Integer.MAX_VALUE;
        compressCount = 0;
        compressTimeTotal = 0;

        clean_cnt = 0;
        latest_time = 0;
        oldest_time = System.currentTimeMillis();
        db_size = -1;
        net_start = -1;
        net_end = -1;
        io_start = -1;
        io_end = -1;

        asTime = 0;
        asCount = 0;
        asTimeR = 0;
        asCountR = 0;
    }

    /**
     * QosDataHolder.save() calls this just before queuing the object for persistence.
     */
    public void updateEndTime() {
        this.endTime = System.currentTimeMillis();
    }

    /**
     * Uses integer division; e.g. compressTimeTotal 900 over compressCount 4 gives cTime 225. Each
     * average is skipped when its count is zero, which leaves the field at its previous value.
     */
    void calculate() {
        if (compressCount != 0) {
            cTime = compressTimeTotal / compressCount;
        }
        // A ratio that was never reported is written as 0 instead of Integer.MAX_VALUE.
        if (cmRatio == Integer.MAX_VALUE) {
            cmRatio = 0;
        }

        if (asCount > 0) {
            avgAsTime = asTime / asCount;
        }
        if (asCountR > 0) {
            avgAsTimeR = asTimeR / asCountR;
        }
    }

    /**
     * Merges another snapshot of the same category into this one and returns this for chaining. A
     * null argument, or a different category, leaves this object unchanged; a mismatch is also
     * logged.
     */
    public QosData add(QosData another) {
        if (another == null) {
            return this;
        }
        if (!TextUtils.equals(category, another.category)) {
            PingbackLog.e("PingbackQosData", "category not match! ", category, " vs ", another.category);
            return this;
        }

        // A non-positive time counts as unset, so the merged window runs from the earliest
        // positive start to the latest positive end. E.g. starts 500 and 300 give 300, and an
        // unset 0 takes the other side's value.
        if (startTime <= 0) {
            startTime = another.startTime;
        } else if (another.startTime > 0) {
            startTime = startTime > another.startTime ? another.startTime : startTime;
        }

        if (endTime <= 0) {
            endTime = another.endTime;
        } else if (another.endTime > 0) {
            endTime = endTime < another.endTime ? another.endTime : endTime;
        }
        // Counters and byte sizes are summed.
        total += another.total;
        delay += another.delay;
        instant += another.instant;
        success += another.success;
        handled += another.handled;
        send += another.send;
        request += another.request;
        fail += another.fail;
        discard += another.discard;
        retry += another.retry;
        reqSuccess += another.reqSuccess;
        reqFail += another.reqFail;
        oSize += another.oSize;
        cSize += another.cSize;
        // initCnt and cmTime keep the larger value and cmRatio keeps the smaller, so these
        // describe extremes, not totals.
        if (initCnt < another.initCnt) {
            initCnt = another.initCnt;
        }
        if(cmTime < another.cmTime){
            cmTime = another.cmTime;
        }
        if(cmRatio > another.cmRatio){
            cmRatio = another.cmRatio;
        }
        // Raw totals and counts are summed so that calculate() on the merged object averages over
        // both inputs.
        compressTimeTotal += another.compressTimeTotal;
        compressCount += another.compressCount;

        asTime += another.asTime;
        asCount += another.asCount;
        asTimeR += another.asTimeR;
        asCountR += another.asCountR;
        return this;
    }

    /**
     * Returns null for an empty string or malformed JSON. A missing key reads as 0, or as an empty
     * category. So an absent cmRatio becomes 0 rather than the unset mark. id is read from "_id",
     * which toJson never writes, so data round-tripped through toJson gets id 0.
     */
    public static QosData fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            QosData data = new QosData();
            data.id = jsonObject.optLong("_id");
            data.startTime = jsonObject.optLong("startTime");
            data.endTime = jsonObject.optLong("endTime");
            data.total = jsonObject.optInt("total");
            data.delay = jsonObject.optInt("delay");
            data.instant = jsonObject.optInt("instant");
            data.success = jsonObject.optInt("success");
            data.handled = jsonObject.optInt("handled");
            data.send = jsonObject.optInt("send");
            data.request = jsonObject.optInt("request");
            data.fail = jsonObject.optInt("fail");
            data.discard = jsonObject.optInt("discard");
            data.retry = jsonObject.optInt("retry");
            data.reqSuccess = jsonObject.optInt("reqSuccess");
            data.reqFail = jsonObject.optInt("reqFail");
            data.initCnt = jsonObject.optInt("initCnt");
            data.category = jsonObject.optString("category");

            data.cmTime = jsonObject.optInt("cmTime");
            data.cTime = jsonObject.optInt("cTime");
            data.oSize = jsonObject.optInt("oSize");
            data.cSize = jsonObject.optInt("cSize");
            data.cmRatio = jsonObject.optInt("cmRatio");
            data.compressCount = jsonObject.optInt("compressCount");
            data.compressTimeTotal = jsonObject.optInt("compressTimeTotal");

            data.asTime = jsonObject.optLong("asTime");
            data.asCount = jsonObject.optLong("asCount");
            data.asTimeR = jsonObject.optLong("asTimeR");
            data.asCountR = jsonObject.optLong("asCountR");
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a flat JSON object by hand whose keys match those fromJson reads. id, the database
     * fields and avgAsTime/avgAsTimeR are not written.
     */
    public String toJson() {
        StringBuilder json = new StringBuilder();
        json.append("{");
        json.append("\"total\": ").append(total).append(", ");
        json.append("\"delay\": ").append(delay).append(", ");
        json.append("\"instant\": ").append(instant).append(", ");
        json.append("\"success\": ").append(success).append(", ");
        json.append("\"handled\": ").append(handled).append(", ");
        json.append("\"send\": ").append(send).append(", ");
        json.append("\"request\": ").append(request).append(", ");
        json.append("\"fail\": ").append(fail).append(", ");
        json.append("\"discard\": ").append(discard).append(", ");
        json.append("\"retry\": ").append(retry).append(", ");
        json.append("\"reqFail\": ").append(reqFail).append(", ");
        json.append("\"initCnt\": ").append(initCnt).append(", ");
        json.append("\"reqSuccess\": ").append(reqSuccess).append(", ");
        json.append("\"startTime\": ").append(startTime).append(", ");
        json.append("\"endTime\": ").append(endTime).append(", ");
        json.append("\"category\": ").append("\"").append(category).append("\"").append(", ");

        json.append("\"cmTime\": ").append(cmTime).append(", ");
        json.append("\"cTime\": ").append(cTime).append(", ");
        json.append("\"oSize\": ").append(oSize).append(", ");
        json.append("\"cSize\": ").append(cSize).append(", ");
        json.append("\"cmRatio\": ").append(cmRatio).append(", ");
        json.append("\"compressCount\": ").append(compressCount).append(", ");
        json.append("\"compressTimeTotal\": ").append(compressTimeTotal).append(", ");

        json.append("\"asTime\": ").append(asTime).append(", ");
        json.append("\"asCount\": ").append(asCount).append(", ");
        json.append("\"asTimeR\": ").append(asTimeR).append(", ");
        json.append("\"asCountR\": ").append(asCountR);

        json.append("}");
        return json.toString();
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * True only when every counter, size and timing field is zero, cmRatio included; the window,
     * category and id are not checked.
     */
    boolean isClean() {
        return total == 0 && delay == 0 && instant == 0 &&
                success == 0 && handled == 0 && send == 0 && request == 0
                && fail == 0 && discard == 0 && retry == 0
                && reqSuccess == 0 && reqFail == 0
                && initCnt == 0 && cmTime == 0 && cTime == 0 && oSize == 0 && cSize == 0
                && cmRatio == 0 && compressCount == 0 && compressTimeTotal == 0
                && asTime == 0 && asCount == 0 && asTimeR == 0 && asCountR == 0;
    }

    @Override
    public String toString() {
        return "QosData{" +
                "category=" + category +
                ", total=" + total +
                ", delay=" + delay +
                ", instant=" + instant +
                ", success=" + success +
                ", handled=" + handled +
                ", send=" + send +
                ", request=" + request +
                ", fail=" + fail +
                ", discard=" + discard +
                ", retry=" + retry +
                ", reqSuccess=" + reqSuccess +
                ", reqFail=" + reqFail +
                ", initCnt=" + initCnt +
                ", cmTime: " + cmTime +
                ", cTime: " + cTime +
                ", oSize: " + oSize +
                ", cSize: " + cSize +
                ", cmRatio: " + cmRatio +
                ", compressCount: " + compressCount +
                ", compressTimeTotal: " + compressTimeTotal +
                ", asTime: " + asTime +
                ", asCount: " + asCount +
                ", asTimeR: " + asTimeR +
                ", asCountR: " + asCountR +
                '}';
    }
}
