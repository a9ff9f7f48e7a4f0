package com.qualafen.crashreporter.bean;

import com.qualafen.crashreporter.anno.MessageAnnotation;
import com.qualafen.crashreporter.utils.DeliverConst;

/**
 * dragon_qos bean of an ANR report; crashtp 2 sits between Java (0) and native (1) and the
 * mini-app (3), JS (4) and Flutter (5) types of the sibling beans.
 */
@MessageAnnotation(name = "dragon_qos", requestUrl = "http://msg.qy.net/qos", internationalRequestUrl = "https://msg-intl.qy.net/qos", isEncode = true)
public class AnrStatistics {
    /**
     * Field names become query keys, because DeliverUtils sends declared field names, so renaming
     * a field changes the message. The private inited field is sent too.
     */
    public final String t = "50318_2";

    public final String tt = "1";

    public final String crashtp = "2";

    public String crpo;

    public String crplg;

    public String othdt;

    public String pchv;

    private String inited;

    public AnrStatistics(String crpo, String crplg, String othdt, String pchv) {
        this.crpo = crpo;
        this.crplg = crplg;
        this.othdt = othdt;
        this.pchv = pchv;
        // For crpo "0" this records whether init had run; for any other crpo it is always "1".
        inited = "0".equals(crpo) ? DeliverConst.inited : "1";
    }
}
