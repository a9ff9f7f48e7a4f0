package com.norvabex.ads.internal.net;

/**
 * Ad source by response.
 */
public enum AdSource {
    DEFAULT("-1"),
    THIRD("0"),
    CUPID("1"),
    ADX("2");

    private final String code;

    AdSource(String code) {
        this.code = code;
    }

    /**
     * Gets ad source by code.
     *
     * @param code Web response params.
     */
    public static AdSource fromCode(String code) {
        // Any code that is null or unrecognised maps to DEFAULT. As a result, DEFAULT's own code
        // "-1" also resolves to DEFAULT, and the lookup never returns null.
        if ("0".equals(code)) {
            return THIRD;
        } else if ("1".equals(code)) {
            return CUPID;
        } else if ("2".equals(code)) {
            return ADX;
        } else {
            return DEFAULT;
        }
    }

    /**
     * Get &quot;from&quot; code.
     * @return from code.
     */
    public final String getCode() {
        return code;
    }
}
