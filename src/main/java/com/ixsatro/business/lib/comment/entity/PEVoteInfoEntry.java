package com.ixsatro.business.lib.comment.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;

import java.util.List;

/**
 * A PK vote attached to an article: its question, options and totals. status is 2 or 3 once the
 * vote has closed (3: ended), hasVote is 1 when the current user has voted, and promptList holds
 * the quick replies offered under it.
 */
public class PEVoteInfoEntry implements IPEEntity {
    private String articleId;
    private String content;
    private String subTitle;
    /**
     * Kept as the server's string; nothing parses it here.
     */
    private String end_time;
    /**
     * Ints default to 0 when the response omits them, so a missing status reads as open and a
     * missing hasVote as not voted.
     */
    private int status;
    private int hasVote;
    private int count;
    private List<VoteItem> itemList;
    /**
     * Null when the response sends no quick replies.
     */
    private List<String> promptList;

    public String getArticleId() {
        return articleId;
    }

    public String getContent() {
        return content;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getStatus() {
        return status;
    }

    public int getHasVote() {
        return hasVote;
    }

    public int getCount() {
        return count;
    }

    public List<VoteItem> getItemList() {
        return itemList;
    }

    public List<String> getPromptList() {
        return promptList;
    }

    /**
     * One option: its id and name, its vote count (and the count as display text), and isSelect 1
     * when it is the current user's choice.
     */
    public static class VoteItem implements IPEEntity {
        private String id;
        private String name;
        private int count;
        /**
         * The text to show; count is the number to calculate with.
         */
        private String countDesc;
        /**
         * Compare with 1; 0 or a missing value means the option is not chosen.
         */
        private int isSelect;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public String getCountDesc() {
            return countDesc;
        }

        public int getIsSelect() {
            return isSelect;
        }
    }
}
