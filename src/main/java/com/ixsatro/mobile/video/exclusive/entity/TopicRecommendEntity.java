package com.ixsatro.mobile.video.exclusive.entity;

/**
 * Another topic or vote of the same exclusive, listed under a detail page.
 */
public class TopicRecommendEntity {
    /**
     * Identifies the recommended topic or vote. count is kept as text, so a reader that parses it
     * must allow null.
     */
    private String articleId;
    private String title;
    private String count;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
