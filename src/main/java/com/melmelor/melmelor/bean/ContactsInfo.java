/*
 * Maps the directory response: a status string and a list of job groups. Each group has a job name
 * and its users, each user with an id, name, mobile and avatar. It holds getters and setters only;
 * SpecialInviteActivity flattens it into ContactsConvertInfo rows, one header per group followed
 * by its users.
 */
package com.melmelor.melmelor.bean;

import java.util.List;

/**
 * The member directory: one group per association post, each with its members.
 */
public class ContactsInfo {

    private String returnStatus;
    /**
     * One entry per job group, in response order; that order becomes the order of the headers in
     * the flat list.
     */
    private List<DataBean> data;

    public String getReturnStatus() {
        return returnStatus;
    }

    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Becomes the header row's jobName when the directory is flattened.
         */
        private String jobName;
        /**
         * Null when the group has no member list; such a group is skipped.
         */
        private List<UserListBean> userList;

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }

        public static class UserListBean {
            /**
             * Copied into a row's guestId and compared as text against earlier picks, so the same
             * person must arrive with the same id string each time.
             */
            private String id;
            private String name;
            private String mobile;
            /**
             * Copied into the row's headImg unchanged.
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

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
