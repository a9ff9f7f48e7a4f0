package com.ixsatro.mobile.video.FirstModule.LuckyLottery.model;

/**
 * One question of the lottery page's question list (fastjson maps "questionList"): the text, its
 * icon and the article that answers it.
 */
public class LotteryQuestionEntity {

    private String question;
    private String questionIcon;
    private String articleId;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestionIcon() {
        return questionIcon;
    }

    public void setQuestionIcon(String questionIcon) {
        this.questionIcon = questionIcon;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
}
