/*
 * Defines the module names that business code uses as log tags and exposes them as lists. Each
 * constant is a plain string, and several values differ from their field names or use mixed case,
 * so any matching must use the values, which Java compares case-sensitively. getAllModuleName
 * builds a fresh list of every name on each call, and getNewModuleName returns a smaller list that
 * holds just AINPC.
 */
package org.velreren.android.corejar.bizlog;

import java.util.ArrayList;
import java.util.List;

public final class LogBizModule {

    /**
     * Values are case-sensitive: "PLAYER" and "player" would count as different modules.
     */
    public static final String PLAYER = "PLAYER";
    public static final String PLAYER_PUMA = "PLAYER_PUMA";
    /**
     * Lower-case values like this one will not match an upper-cased lookup.
     */
    public static final String BAIKE = "baike";
    public static final String MINAPPS = "minapps";
    public static final String SEARCH = "SEARCH";
    public static final String DISCOVERY = "DISCOVERY";
    public static final String TRAFFIC = "TRAFFIC";
    public static final String IMAGE_LOADER = "IMAGE_LOADER";
    public static final String WEBVIEW = "WEBVIEW";
    public static final String PINGBACK = "PINGBACK";
    public static final String PINGBACK_REC = "PINGBACK_REC";
    public static final String FINANCE = "FINANCE";
    public static final String AINPC = "AINPC";

    /**
     * The value is "MYMAIN", not "MAIN", so code that matches by string must use the value.
     */
    public static final String MAIN = "MYMAIN";
    public static final String PASSPORT = "PASSPORT";
    public static final String LAUNCHER_BADGE = "LAUNCHER_BADGE";
    public static final String DLNA = "DLNA";
    public static final String CUPID_LOG = "CUPID_LOG";
    public static final String CUPID_AD = "CUPID_AD";
    public static final String REDDOT = "REDDOT";
    public static final String CHAT_TOGETHER = "CHAT_TOGETHER";

    /**
     * Field name and value differ here too, as with QYREACT and APP_OPS below.
     */
    public static final String COLLECT = "CLOUD_COLLECTION";
    public static final String HALF_PLAY = "HALF_PLAY";
    public static final String PLAY_RECORD = "PLAY_RECORD";
    public static final String NET_DIAG = "NET_DIAG";
    public static final String DOWNLOAD = "DOWNLOAD";
    public static final String DAY_NIGHT = "DAY_NIGHT";
    public static final String LAUNCH = "LAUNCH";
    /**
     * Mixed-case value, like QYREACT and QIGSAW.
     */
    public static final String NETWORK_LIB = "NetworkLib";
    public static final String ARSCAN = "ARSCAN";
    public static final String QYSHARE = "QYSHARE";
    public static final String SHORT_VIDEO = "SHORT_VIDEO";
    public static final String CARD = "CARD";
    public static final String LIVE = "LIVE";
    public static final String POP = "POP";
    public static final String DANMAKU = "DANMAKU";
    public static final String ADD_DOWNLOAD = "ADD_DOWNLOAD";
    public static final String PAGE = "PAGE";
    public static final String VIP = "VIP";
    public static final String VIP_PLAYER = "VIP_PLAYER";
    public static final String QYREACT = "ReactNative";
    public static final String SWITCH = "SWITCH";
    public static final String QIGSAW = "Qigsaw";
    public static final String APP_OPS = "APPOPS";
    public static final String PERF = "PERF";
    public static final String QIMO = "QIMO";
    public static final String PRIDELTA = "PRIDELTA";
    public static final String ABSLOCAL = "ABSLOCAL";

    /**
     * The class holds only constants and static helpers, so it cannot be instantiated.
     */
    private LogBizModule() {

    }

    /**
     * Returns a new mutable list on each call, so callers may modify it without affecting later
     * calls. It holds all 48 constants once each, in an order that does not follow the
     * declarations. A new constant must be added here by hand, or it will be missing from the
     * list.
     */
    public static List<String> getAllModuleName() {
        List<String> moduleNames = new ArrayList<String>();
        moduleNames.add(DOWNLOAD);
        moduleNames.add(TRAFFIC);
        moduleNames.add(PASSPORT);
        moduleNames.add(PLAY_RECORD);
        moduleNames.add(COLLECT);
        moduleNames.add(QIMO);
        moduleNames.add(DLNA);
        moduleNames.add(ADD_DOWNLOAD);
        moduleNames.add(PLAYER);
        moduleNames.add(WEBVIEW);
        moduleNames.add(DANMAKU);
        moduleNames.add(MAIN);
        moduleNames.add(NET_DIAG);
        moduleNames.add(QYREACT);
        moduleNames.add(PLAYER_PUMA);
        moduleNames.add(DISCOVERY);
        moduleNames.add(PAGE);
        moduleNames.add(CARD);
        moduleNames.add(SWITCH);
        moduleNames.add(BAIKE);
        moduleNames.add(MINAPPS);
        moduleNames.add(NETWORK_LIB);
        moduleNames.add(IMAGE_LOADER);
        moduleNames.add(LAUNCH);
        moduleNames.add(PINGBACK);
        moduleNames.add(PINGBACK_REC);
        moduleNames.add(FINANCE);
        moduleNames.add(POP);
        moduleNames.add(LAUNCHER_BADGE);
        moduleNames.add(CUPID_LOG);
        moduleNames.add(CUPID_AD);
        moduleNames.add(REDDOT);
        moduleNames.add(ARSCAN);
        moduleNames.add(VIP_PLAYER);
        moduleNames.add(QIGSAW);
        moduleNames.add(QYSHARE);
        moduleNames.add(SHORT_VIDEO);
        moduleNames.add(APP_OPS);
        moduleNames.add(PRIDELTA);
        moduleNames.add(CHAT_TOGETHER);
        moduleNames.add(VIP);
        moduleNames.add(SEARCH);
        moduleNames.add(LIVE);
        moduleNames.add(HALF_PLAY);
        moduleNames.add(DAY_NIGHT);
        moduleNames.add(ABSLOCAL);
        moduleNames.add(PERF);
        // AINPC comes last here and is also the only entry in getNewModuleName, so a name can
        // appear in both lists.
        moduleNames.add(AINPC);
        return moduleNames;
    }

    /**
     * 补充新增的模块名
     */
    public static List<String> getNewModuleName() {
        // Also a fresh list on each call; it is a subset of getAllModuleName, not a separate set
        // of modules.
        List<String> moduleNames = new ArrayList<String>();
        moduleNames.add(AINPC);
        return moduleNames;
    }
}
