/*
 * Merges a batch of POST pingbacks into one compact JSON body. Fields that every pingback has with
 * the same value go once under cm, each pingback's remaining fields go in order into the cu array,
 * and cnt holds the count. Batches of one, batches with no shared key, and batches where any
 * pingback yields no map fall back to the plain PostSender array body. Byte sizes measured while
 * building give a compression ratio, which is reported to QosMonitor before the inherited doSend
 * posts the body.
 */
package org.velreren.android.pingback.internal.sender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONStringer;
import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.internal.logger.PingbackLog;
import org.velreren.android.pingback.internal.qos.QosMonitor;

class CompressPostSender extends PostSender {

    private static final String TAG = "PingbackManager.CompressPostSender";
    private static final String UNIQUE = "cu";
    private static final String CNT = "cnt";
    private static final String COMMON = "cm";

    /**
     * Byte size of the compressed body's fixed skeleton, 24 bytes. It includes the cm object's
     * braces but not the cu brackets or the cnt digits, which the ratio adds separately.
     */
    private static final int FIXED_ADDITIONAL_LENGTH = measureLength("{\"" + COMMON + "\":{},\"" + UNIQUE + "\":,\"" + CNT + "\":\"\"}");
    private static final int COMMA_LENGTH; // ,
    private static final int BRACE_LENGTH;  // {}
    private static final int BRACKET_LENGTH;   // []

    static {
        COMMA_LENGTH = measureLength(",");
        BRACE_LENGTH = measureLength("{}");
        BRACKET_LENGTH = measureLength("[]");
    }

    /**
     * Uses the platform default charset, so sizes are byte counts rather than character counts,
     * and a non-ASCII value counts as several bytes.
     */
    private static int measureLength(String s) {
        return s.getBytes().length;
    }

    CompressPostSender(Pingback pingback) {
        super(pingback);
    }

    /**
     * key-value map to json
     *
     * @param params key-value map
     */
    private JSONStringer assembleMap(Map<String, String> params) {
        JSONStringer jsonStringer = null;
        try {
            jsonStringer = new JSONStringer().object();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                value = value == null ? "" : value;
                jsonStringer.key(key).value(encodeValue(value));
            }
            jsonStringer.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            PingbackLog.e(TAG, t.getMessage());
        }

        return jsonStringer;
    }

    /**
     * Copies the query params, then overwrites them with the pingback's own params on equal keys.
     * A null pingback or null query params yields null, which makes sendPingbacks fall back to
     * uncompressed sending.
     */
    private Map<String, String> mapFromPingback(Pingback pingback) {
        if (pingback == null) {
            return null;
        }

        Map<String, String> queryParams = pingback.getQueryParams();
        if (queryParams == null) {
            return null;
        }

        Map<String, String> params = new HashMap<>(queryParams);
        params.putAll(pingback.getParams());
        return params;
    }

    @Override
    protected void sendPingbacks(List<Pingback> pingbacks, SenderCallback callback) {

        boolean addNetSecParams = mIsAddNetSecurityParams;

        long start = System.nanoTime();

        //可能不用压缩
        final int size = pingbacks.size();
        // A single pingback has nothing to share with others, so it goes out as a plain
        // one-element array.
        if (size == 1) {
            super.sendPingbacks(pingbacks, callback);
            return;
        }

        Set<String> keySet = new HashSet<>();
        List<Map<String, String>> mapList = new ArrayList<>(size);

        // 将所有需要发送的实体转为map，并做预处理
        for (Pingback pingback : pingbacks) {
            Map<String, String> map = mapFromPingback(pingback);
            if (map != null && !map.isEmpty()) {
                // Starts from the first map's keys, then intersects with each later map's keys.
                // For example, {a,b,c} followed by {a,c,d} leaves {a,c}.
                if (keySet.isEmpty()) {
                    keySet.addAll(map.keySet());
                } else {
                    keySet.retainAll(map.keySet());
                }
                mapList.add(map);
            }
        }

        // 没有通用字段，不压缩发送
        if (keySet.isEmpty() || mapList.isEmpty() || mapList.size() < size) {
            // With no shared keys, no usable maps or any pingback without a usable map the batch
            // goes uncompressed, including pingbacks without query params.
            super.sendPingbacks(pingbacks, callback);
            return;
        }

        // Equals size here, because the check above already returned if any pingback was skipped.
        final int validSize = mapList.size();
        /*
         * 找到通用字段和它的值
         * 只要一个字段的值不同，此字段就不做通用字段，从keySet中移除
         */
        Map<String, String> commonMap = new HashMap<>(keySet.size());
        for (int index = 0; index < validSize; index++) {
            Map<String, String> valueMap = mapList.get(index);

            for (Map.Entry<String, String> entry : valueMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // 把空值强制转为空串
                value = value == null ? "" : value;

                // 不是通用字段，跳过
                if (!keySet.contains(key)) {
                    continue;
                }

                // Compares the values of shared keys across all maps, and the first differing
                // value drops the key for good. For example, a=1, a=1, a=2 removes a from both
                // keySet and commonMap, and the continue above then skips a in later maps.
                String preValue = commonMap.get(key);
                if (preValue == null) {
                    commonMap.put(key, value);
                } else {
                    if (!preValue.equals(value)) {
                        // 不是通用字段了，从keySet中移除，从commonMap中删除
                        keySet.remove(key);
                        commonMap.remove(key);
                    }
                }
            }
        }

        StringBuilder body = new StringBuilder("{");

        // 拼通用字段
        body.append("\"").append(COMMON).append("\":");
        JSONStringer jsonStringer = assembleMap(commonMap);
        // assembleMap returns null only when it fails, and the body then uses an empty common
        // object.
        String commonJson = jsonStringer == null ? "{}" : jsonStringer.toString();
        body.append(commonJson).append(",");
        // 通用字段不含花括号的长度
        int commonLength = measureLength(commonJson) - BRACE_LENGTH;

        // 拼独特字段
        body.append("\"").append(UNIQUE).append("\":[");

        int uniqueLength = 0;
        for (int index = 0; index < validSize; index++) {
            Map<String, String> params = mapList.get(index);
            // Strips the common keys from each map in place, leaving only that pingback's own
            // fields. A pingback with no fields left still gets {}, so cu keeps one entry per
            // pingback in order.
            params.keySet().removeAll(commonMap.keySet());

            String uniqueJson = "{}";
            if (!params.isEmpty() && (jsonStringer = assembleMap(params)) != null) {
                uniqueJson = jsonStringer.toString();
            }
            body.append(uniqueJson).append(",");
            uniqueLength += measureLength(uniqueJson);
        }

        /*
         * 计算独特字段的几个长度
         * uniqueBodyLength：独特字段包括逗号的长度
         * uniqueLength：独特字段包括逗号和中括号[]的总长度
         */
        int uniqueBodyLength = uniqueLength + (validSize -1) * COMMA_LENGTH;
        uniqueLength = uniqueBodyLength + BRACKET_LENGTH;

        // 替换最后一个逗号为闭合标签
        body.deleteCharAt(body.length() - 1).append("]");

        // 拼接cnt标签
        body.append(",\"").append(CNT).append("\":\"").append(validSize).append("\"");

        // 至此一条复合的pingback生成
        // 结束标签
        body.append("}");

        String bodyString = body.toString();
        long end = System.nanoTime();
        // Microseconds spent building the body, later passed to QosMonitor as an int.
        long duration = (end - start) / 1000;

        /*   end. 生成压缩内容   */

        /*
         * 计算压缩比
         *
         * 定义：
         *      通用字段不含花括号的长度 common
         *      独特字段包括逗号和中括号的长度 uniqueLength
         *      条数 validSize
         *
         *      压缩前体积 originSize = (common + comma) * validSize + uniqueLength
         *      压缩后体积 zipSize = FIXED_ADDITIONAL_LENGTH + uniqueLength + common + cnt长度
         * 压缩率 = zipSize * 100 * 1000 / originSize，即百分比保留3位小数
         */
        int originSize;   // 压缩前体积
        int zipSize;  // 压缩后体积

        // Worked example with commonLength 7, three pingbacks and uniqueLength 28. originSize is
        // (7+1)*3+28 = 52 and zipSize is 24+28+7+1 = 60. The ratio is then 6000000/52 = 115384 in
        // thousandths of a percent, so small batches can come out above 100%.
        originSize = (commonLength + COMMA_LENGTH) * validSize + uniqueLength;
        zipSize = FIXED_ADDITIONAL_LENGTH + uniqueLength + commonLength + measureLength(String.valueOf(validSize));
        int compressRatio = zipSize * 100 * 1000 / originSize;

        /*   end. 计算压缩比   */

        QosMonitor qosMonitor = QosMonitor.getInstance();
        qosMonitor.onCompressed(validSize, originSize, zipSize, (int) duration, compressRatio);
        // 发送聚合后的pingback
        doSend(pingbacks, callback, bodyString, addNetSecParams);

    }
}
