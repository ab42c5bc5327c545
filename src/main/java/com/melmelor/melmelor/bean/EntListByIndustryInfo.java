/*
 * Maps one industry's entrepreneurs for display as cards. Each card has an id, the person's name
 * and post, and their enterprise's name, job and operation, plus an avatar. It holds plain fields
 * with getters and setters only. A field absent from the parsed JSON stays null.
 */
package com.melmelor.melmelor.bean;

import java.util.List;

/**
 * Entrepreneurs of one industry, one card each.
 */
public class EntListByIndustryInfo {

    /**
     * One element per card, kept in the order the response lists them.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A String, because it is handed on as the "id" extra and read with getStringExtra.
         */
        private String id;
        private String name;
        /**
         * The person's post, kept apart from entJob, which belongs with the enterprise fields.
         */
        private String jobName;
        private String entName;
        private String entJob;
        private String entOperation;
        /**
         * Avatar reference as sent, loaded as is without being changed here.
         */
        private String avatar;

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

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public String getEntName() {
            return entName;
        }

        public void setEntName(String entName) {
            this.entName = entName;
        }

        public String getEntJob() {
            return entJob;
        }

        public void setEntJob(String entJob) {
            this.entJob = entJob;
        }

        public String getEntOperation() {
            return entOperation;
        }

        public void setEntOperation(String entOperation) {
            this.entOperation = entOperation;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
