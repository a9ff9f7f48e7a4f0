/*
 * Parsed cheer message: a type plus per-party entries, which PEImBusViewModel stores keyed by
 * party.
 */
package com.ixsatro.business.lib.globalConfig;

import java.util.List;

public class PEImTopicCheerEntity {

    public int type;
    public List<CheersDTO> cheers;

    public static class CheersDTO {
        public String party;
        public int cheerNums = -1;
        public int cheerPRankAll;
    }
}
