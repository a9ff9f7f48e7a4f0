package com.ixsatro.mobile.video.FirstModule.News.model;

/**
 * One project tag of the news channel's tag row (projectId, name, type); TySelectFlowModel is a
 * tag that the server reports as chosen for the user.
 */
public class TyFlowModel {

    /**
     * Every field stays null until set, so the getters may return null.
     */
    private String projectId;
    private String projectName;
    private String type;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A nested class, not a subclass: its keys are id and name rather than projectId and
     * projectName, so the two do not map to each other.
     */
    public static class TySelectFlowModel {

        private String id;
        private String name;
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
