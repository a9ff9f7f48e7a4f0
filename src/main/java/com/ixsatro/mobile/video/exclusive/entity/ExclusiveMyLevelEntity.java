package com.ixsatro.mobile.video.exclusive.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

/**
 * The user's fan level in an exclusive: badge, score, the score the next level needs, and whether the level just changed (levelUpdated "1").
 */
public class ExclusiveMyLevelEntity extends SSBaseEntity {
    /**
     * Null when the response holds no data; check it before reading the fields.
     */
    private ResDataDTO resData;

    public ResDataDTO getResData() {
        return resData;
    }

    public void setResData(ResDataDTO resData) {
        this.resData = resData;
    }

    /**
     * Every field is a String, scores included, so a reader that needs numbers must parse score
     * and needScore and allow null or non-numeric text.
     */
    public static class ResDataDTO {
        private String nickName;
        private String userPic;
        private String levelPic;
        private String score;
        private String needScore;
        /**
         * Compare as text: only the string "1" marks a changed level; null or anything else means
         * no change.
         */
        private String levelUpdated;
        private String levelDesc;
        private String upgradeDesc;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public String getLevelPic() {
            return levelPic;
        }

        public void setLevelPic(String levelPic) {
            this.levelPic = levelPic;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getNeedScore() {
            return needScore;
        }

        public void setNeedScore(String needScore) {
            this.needScore = needScore;
        }

        public String getLevelUpdated() {
            return levelUpdated;
        }

        public void setLevelUpdated(String levelUpdated) {
            this.levelUpdated = levelUpdated;
        }

        public String getLevelDesc() {
            return levelDesc;
        }

        public void setLevelDesc(String levelDesc) {
            this.levelDesc = levelDesc;
        }

        public String getUpgradeDesc() {
            return upgradeDesc;
        }

        public void setUpgradeDesc(String upgradeDesc) {
            this.upgradeDesc = upgradeDesc;
        }
    }
}
