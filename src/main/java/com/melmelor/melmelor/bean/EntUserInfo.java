/*
 * Maps one entrepreneur's detail response. data holds userInfo, which has personal, enterprise and
 * contact fields plus the stored marks of intro media. It also holds entSuccessCaseList, where
 * each case is a title and one cover URL string. Every member is a plain field with a getter and
 * setter, and nothing is checked or defaulted beyond the Java defaults.
 */
package com.melmelor.melmelor.bean;

import java.util.List;

/**
 * One entrepreneur's profile with their success cases.
 */
public class EntUserInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Readers go through data, then userInfo, so both levels must be present before any
         * profile field can be read.
         */
        private UserInfoBean userInfo;
        /**
         * May be null or empty when the person has no cases; each element gives one title and one
         * cover.
         */
        private List<EntSuccessCaseListBean> entSuccessCaseList;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public List<EntSuccessCaseListBean> getEntSuccessCaseList() {
            return entSuccessCaseList;
        }

        public void setEntSuccessCaseList(List<EntSuccessCaseListBean> entSuccessCaseList) {
            this.entSuccessCaseList = entSuccessCaseList;
        }

        public static class UserInfoBean {
            private String name;
            /**
             * 0 is a woman, anything else a man.
             */
            private int sex;
            private String jobName;
            private String entName;
            private String entIntro;
            private String entOperation;
            /**
             * Held as a long: an absent value reads as 0, and formatting such as spaces or a
             * leading plus sign cannot be kept.
             */
            private long mobile;
            private String wechatNo;
            /**
             * Its accessors are isIsFollow and setIsFollow, which keep the field's is prefix in
             * the property name.
             */
            private boolean isFollow;
            /**
             * Stored file marks of the intro pictures and videos.
             */
            private List<String> introImg;
            /**
             * Same form as introImg, but for videos; either list stays null when the response
             * leaves it out.
             */
            private List<String> introVideo;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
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

            public String getEntIntro() {
                return entIntro;
            }

            public void setEntIntro(String entIntro) {
                this.entIntro = entIntro;
            }

            public String getEntOperation() {
                return entOperation;
            }

            public void setEntOperation(String entOperation) {
                this.entOperation = entOperation;
            }

            public long getMobile() {
                return mobile;
            }

            public void setMobile(long mobile) {
                this.mobile = mobile;
            }

            public String getWechatNo() {
                return wechatNo;
            }

            public void setWechatNo(String wechatNo) {
                this.wechatNo = wechatNo;
            }

            public boolean isIsFollow() {
                return isFollow;
            }

            public void setIsFollow(boolean isFollow) {
                this.isFollow = isFollow;
            }

            public List<String> getIntroImg() {
                return introImg;
            }

            public void setIntroImg(List<String> introImg) {
                this.introImg = introImg;
            }

            public List<String> getIntroVideo() {
                return introVideo;
            }

            public void setIntroVideo(List<String> introVideo) {
                this.introVideo = introVideo;
            }
        }

        /**
         * The cover is one flat caseCoverImgUrl string here, unlike the nested
         * caseCoverImg.fileLink that AddCaseInfo uses when a case is sent.
         */
        public static class EntSuccessCaseListBean {
            private String caseTitle;
            private String caseCoverImgUrl;

            public String getCaseTitle() {
                return caseTitle;
            }

            public void setCaseTitle(String caseTitle) {
                this.caseTitle = caseTitle;
            }

            public String getCaseCoverImgUrl() {
                return caseCoverImgUrl;
            }

            public void setCaseCoverImgUrl(String caseCoverImgUrl) {
                this.caseCoverImgUrl = caseCoverImgUrl;
            }
        }
    }
}
