/*
 * Runs voice activity detection over a stream of 16-bit little-endian PCM chunks and reports
 * speech boundaries as messages posted to the owning EventManager under an output prefix. Commands
 * arrive through send as action names: start checks the timeouts and initializes the detector,
 * data chunks go to detect, and stop or cancel free the detector. detect turns each detector
 * status into begin, data, end and finish messages, and holds up to twelve silent chunks so they
 * can be replayed once speech starts. The silence counters, sentence index and start/end flags
 * belong to each instance and are reset on start, while the model-ready flag is static and shared.
 */
package com.baidu.speech;

import android.content.Context;
import android.net.Uri;

import com.cloudwise.agent.app.mobile.g2.JSONObjectInjector;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 语音端点检测（VAD）子模块。
 */
public class EventManagerVad implements EventManagerSubModule {

    @Override
    public void setOwner(EventManager owner) {
        // Every message this module offers is posted against this owner.
        mOwner = owner;
    }

    EventManagerVad(Context context, String sendPrefix, String outputPrefix, VadInterface easr) {
        this.context = context;
        this.prefInput = sendPrefix;
        this.prefOutput = outputPrefix;
        this.easr = easr;
    }

    EventManagerVad(Context context, VadInterface easr) {
        // Both prefixes default to "vad", so a bare "data" action becomes "vad.data" and replies
        // go out as "vad.begin", "vad.end" and so on.
        this(context, "vad", "vad", easr);
    }

    EventManagerVad(Context context, String sendPrefix, VadInterface easr) {
        // Uses one prefix for both incoming action names and outgoing message names.
        this(context, sendPrefix, sendPrefix, easr);
    }

    private EventManager mOwner;

    private Context context;

    private String prefInput;

    private String prefOutput;

    private final VadInterface easr;

    protected static final Logger logger = Logger.getLogger("vad");

    /**
     * Gate for data chunks: set by start, and cleared by stop, cancel, the no-speech timeout and
     * the endpoint finish, after which data is dropped with a warning.
     */
    private boolean mAccept;

    private static final int VAD_BEGINPOINT_TIMEOUT_DEFAULT = 8000;

    private static final int VAD_ENDPOINT_TIMEOUT_DEFAULT = 8000;

    /**
     * An endpoint timeout equal to this value turns off both the no-speech exception and the
     * finish message in detect.
     */
    private static final int VAD_ENDPOINT_TIMEOUT_IGNORE = 0;

    private int mVadBeginPointTimeOut = VAD_BEGINPOINT_TIMEOUT_DEFAULT;

    private int mVadEndPointTimeOut = VAD_ENDPOINT_TIMEOUT_DEFAULT;

    /**
     * Silence counted before the first sentence (mSentenceIndex == 0), in units of chunk bytes
     * divided by 36, and compared against mVadBeginPointTimeOut.
     */
    private int mVadBeginPointSilentMills = 0;

    /**
     * Silence counted after a sentence has begun; reset to 0 whenever the detector reports speech,
     * and compared against mVadEndPointTimeOut.
     */
    private int mVadEndPointSilentMills = 0;
    
    private int mSentenceIndex = 0;

    /**
     * Static, so every instance shares it: start sets it only after AudioSegInitial returns 0, and
     * stop or cancel on any instance clear it, which makes data be skipped.
     */
    private static volatile boolean mModelVadInited = false;

    private static final byte[] CACHE_BUFFER = new byte[32 * 1024];

    /**
     * calledStart and calledEnd make begin and end post at most once per sentence; both reset when
     * the detector reports an end.
     */
    private boolean calledStart;

    private boolean calledEnd;

    /**
     * Silent chunks held back, oldest first and capped at twelve, so audio just before speech
     * onset can be replayed as data after begin.
     */
    private LinkedList<byte[]> caches = new LinkedList<byte[]>();

    @Override
    public void registerListener(EventListener listener) {
    }

    @Override
    public void unregisterListener(EventListener listener) {
    }

    /**
     * Parses the parameter string and delegates; any failure, including the exception thrown by
     * detect, becomes an error message. The code is the digits after '#': "java.lang.Exception:
     * #6, No speech input." gives "6", while "java.lang.Exception: bad begin point" has no match
     * and gives "7".
     */
    @Override
    public void send(String action, String jsonParamString, byte[] data, int dstOffset, int dataLen) {
        try {
            JSONObject paramsJson = JSONObjectInjector.JSONObjectInjector(jsonParamString, "com/baidu/speech/EventManagerVad","send");
            send(action, paramsJson, data, dstOffset, dataLen);
        } catch (Exception e) {
            e.printStackTrace();
            EventManagerMessagePool.offer(mOwner, prefOutput + ".error", JSONObjectInjector.JSONObjectInjector(new HashMap<String, String>() {
                {
                    String errorMsg = "" + String.valueOf(e);
                    Pattern errorMsgP = Pattern.compile(".*?#(\\d+)[\t]*,.+");
                    Matcher matcher = errorMsgP.matcher(errorMsg);

                    put("error", matcher.find() ? matcher.group(1) : "7");
                    put("desc", errorMsg);
                }
            }, "com/baidu/speech/EventManagerVad","send").toString(), data, dstOffset, dataLen);
        }
    }

    /**
     * Dispatches by substring rather than exact name, checking start, stop, cancel and data in
     * that order, so a name holding several of these words runs each matching branch. A name
     * without a dot gets the input prefix, so "start" becomes "vad.start".
     */
    public void send(String data, JSONObject params, byte[] buffer, int offset, int length) throws Exception {
        if (!data.contains(".")) {
            data = this.prefInput + "." + data;
        }
        if (data.contains("start")) {
            EventManagerMessagePool.offer(mOwner, prefOutput +".start-calling");

            // The begin-point timeout must lie within 2000..60000 inclusive, and the endpoint
            // timeout may not exceed the 8000 default, where 0 turns both checks off; a throw here
            // ends up as an error message.
            mVadBeginPointTimeOut = params.optInt("vad.beginpoint-timeout", VAD_BEGINPOINT_TIMEOUT_DEFAULT);
            if (mVadBeginPointTimeOut < 2000) {
                throw new Exception("bad begin point");
            } else if (mVadBeginPointTimeOut > 60000) {
                throw new Exception("begin point too large");
            }

            mVadEndPointTimeOut = params.optInt("vad.endpoint-timeout", VAD_ENDPOINT_TIMEOUT_DEFAULT);
            if (mVadEndPointTimeOut > VAD_ENDPOINT_TIMEOUT_DEFAULT) {
                throw new Exception("endpoint too large");
            }

            // Frees any earlier detector and clears the shared flag first, so data that arrives
            // during initialization is skipped.
            easr.AudioSegFree();
            mModelVadInited = false;
            int r = easr.AudioSegInitial(context, params);
            if (r != 0) {
                throw new Exception("AudioSegInitial=" + r);
            }
            mModelVadInited = true;
            mVadBeginPointSilentMills = 0;
            mVadEndPointSilentMills = 0;
            mSentenceIndex = 0;
            calledStart = false;
            calledEnd = false;
            caches.clear();
            mAccept = true;

            EventManagerMessagePool.offer(mOwner, prefOutput + ".start-called");
        }
        if (data.contains("stop")) {
            // A sentence that began but has not ended is closed by an end message before stopping.
            if (calledStart && !calledEnd) {
                Map<String, Object> map = new HashMap();
                EventManagerMessagePool.offer(mOwner, prefOutput + ".end", JSONObjectInjector.JSONObjectInjector(map, "com/baidu/speech/EventManagerVad","send"), buffer, offset, length);
                calledEnd = true;
            }
            EventManagerMessagePool.offer(mOwner, prefOutput + ".stop-calling");

            // stop 后用空数据做最后一次检测
            mVadEndPointSilentMills += 60 * 60 * 1000;
            // The hour of silence added above pushes the endpoint check past any allowed timeout,
            // so this final call posts finish unless the detector reports speech, the endpoint
            // timeout is 0, or the no-speech exception fires first.
            try {
                detect(new byte[0], 0, 0, true);
            } finally {
                // Runs even when detect throws, so the detector is freed, the gate closes and
                // stop-called is still posted.
                easr.AudioSegFree();
                mModelVadInited = false;
                mAccept = false;
                EventManagerMessagePool.offer(mOwner, prefOutput + ".stop-called");
            }
        }
        if (data.contains("cancel")) {
            EventManagerMessagePool.offer(mOwner, prefOutput + ".cancel-calling");
            easr.AudioSegFree();
            mModelVadInited = false;
            mAccept = false;
            EventManagerMessagePool.offer(mOwner, prefOutput + ".cancel-called");
        }
        if (data.contains("data")) {
            // Data is dropped, not queued, while the gate is closed or the shared model is not
            // ready.
            if (!mAccept) {
                logger.warning(String.format("mAccept=%s, skip message %s", mAccept, data + ", " + params));
                return;
            }
            if (!mModelVadInited) {
                logger
                        .warning(String.format("mModelVadInited=%s, skip message %s", mModelVadInited,
                                data + ", " + params));
                return;
            }
            detect(buffer, offset, length, false);
        }
    }

    /**
     * Feeds one chunk to the detector, maps the returned status to messages, then applies the
     * timeout checks; lastData is true only for the empty chunk sent by stop.
     */
    private void detect(byte[] buffer, int offset, int length, boolean lastData)
            throws Exception {
        // copyOfRange takes a "to" index, so this copy covers offset..offset+length.
        byte[] data = Arrays.copyOfRange(buffer, offset, offset + length);
        // Reads length/2 little-endian samples, so a trailing odd byte never reaches the detector;
        // a 3200-byte chunk gives 1600 samples. The copy above is what gets cached and forwarded,
        // since it may be held after this call returns.
        short[] shorts = new short[length / 2];
        ByteBuffer.wrap(buffer, offset, length).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts, 0,
                shorts.length);
        String easrStatus = easr.AudioSegDetectWithPause(shorts, shorts.length, lastData);

        // QueryParameter使用android自带http库
        Uri json = Uri.parse("http://localhost/?" + easrStatus);
        // The status is a query string read through a dummy URL; spSt and spEd must both be
        // present, or parseLong throws. A begin of -4 is treated like -1, meaning no speech start.
        long begin = Long.parseLong(json.getQueryParameter("spSt"));
        long end = Long.parseLong(json.getQueryParameter("spEd"));
        if (begin == -4) {
            begin = -1;
        }
        // A status with begin -1 but an end set matches none of the three branches and only
        // reaches the timeout checks.
        if (begin == -1 && end == -1) {// 静音，无语音开始
            caches.add(data);
            while (caches.size() > 12) {// 最多保留12帧静音缓存
                caches.removeFirst();
            }
            if (mSentenceIndex > 0) {// EndPoint
                // Counts bytes/36 with integer division: a 3200-byte chunk adds 88, so 91 such
                // chunks (8008) pass the 8000 default.
                mVadEndPointSilentMills += length / 36;
            } else if (mSentenceIndex == 0) {// BeginPoint
                mVadBeginPointSilentMills += length / 36;
            }
        } else if (begin > -1 && end == -1) {// 检测到语音开始
            mVadEndPointSilentMills = 0;
            if (!calledStart) {
                Map<String, Object> map = new HashMap();
                map.put("sentence-id", mSentenceIndex);
                // On the first speech status of a sentence, begin is posted with the whole caller
                // buffer, and each cached chunk is replayed as data under the same sentence-id.
                // The index is raised after that, so the current chunk's data carries the new
                // index.
                EventManagerMessagePool.offer(mOwner, prefOutput + ".begin", JSONObjectInjector.JSONObjectInjector(map, "com/baidu/speech/EventManagerVad","detect"), buffer, 0, buffer.length);
                while (caches.size() > 0) {
                    byte[] dd = caches.removeFirst();
                    map = new HashMap();
                    map.put("sentence-id", mSentenceIndex);
                    EventManagerMessagePool.offer(mOwner, prefOutput + ".data", JSONObjectInjector.JSONObjectInjector(map, "com/baidu/speech/EventManagerVad","detect"), dd, 0, dd.length);
                }
                mSentenceIndex++;
                calledStart = true;
            }
            Map<String, Object> map = new HashMap();
            map.put("sentence-id", mSentenceIndex);
            EventManagerMessagePool.offer(mOwner, prefOutput + ".data", JSONObjectInjector.JSONObjectInjector(map, "com/baidu/speech/EventManagerVad","detect"), data,
                    0, length);
        } else if (begin > -1 && end > -1) {// 语音结束
            // End carries the detector's begin and end values; the flags and cache are then reset
            // so the next sentence starts fresh.
            mVadEndPointSilentMills = 0;
            if (!calledEnd) {
                Map<String, Object> map = new HashMap();
                map.put("sentence-id", mSentenceIndex);
                map.put("begin", begin);
                map.put("end", end);
                EventManagerMessagePool.offer(mOwner, prefOutput + ".end", JSONObjectInjector.JSONObjectInjector(map, "com/baidu/speech/EventManagerVad","detect"), buffer, offset, length);
                calledEnd = true;
            }
            caches.clear();
            calledStart = false;
            calledEnd = false;
        }

        // Can only fire before any sentence has begun, because the begin counter stops growing
        // after that; the gate closes before the throw.
        if (mVadBeginPointSilentMills > mVadBeginPointTimeOut && mVadEndPointTimeOut != VAD_ENDPOINT_TIMEOUT_IGNORE) {
            mAccept = false;// 必须中断
            throw new Exception("#6, No speech input.");
        } else if (mVadEndPointSilentMills > 0) {
            // Posts finish 1000 units early: with the 8000 default it fires once end silence
            // passes 7000, e.g. after 80 chunks of 3200 bytes (7040).
            if (mVadEndPointSilentMills + 1000 > mVadEndPointTimeOut && mVadEndPointTimeOut != VAD_ENDPOINT_TIMEOUT_IGNORE) {
                EventManagerMessagePool.offer(mOwner, prefOutput + ".finish", JSONObjectInjector.JSONObjectInjector("com/baidu/speech/EventManagerVad","detect"), null, 0, 0);
                mAccept = false;
            }
        }

    }

    /**
     * Detector contract as used here: start needs AudioSegInitial to return 0, stop and cancel
     * call AudioSegFree, and detect calls only AudioSegDetectWithPause.
     */
    interface VadInterface {

        // 初始化VAD模型，返回0表示成功
        int AudioSegInitial(Context context, JSONObject jsonObject) throws Exception;

        // 重置VADMODEL
        int AudioSegReset();

        // 释放VADMODEL资源
        int AudioSegFree();

        String AudioSegDetect(short[] Audioin, int Audioin_len, boolean last) throws Exception;

        /**
         * Returns the query-style status whose spSt and spEd values detect reads.
         */
        String AudioSegDetectWithPause(short[] Audioin, int Audioin_len, boolean last) throws Exception;
    }

}
