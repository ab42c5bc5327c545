/*
 * Holds one enterprise-user record as parsed from JSON by fastjson: a status string, a message and
 * a nested Data object carrying the record's fields. Each @JSONField name equals its Java field
 * name, so a field can be renamed in Java without changing its JSON key as long as the annotation
 * keeps the old name. Data nests an Avatar wrapping a FileLink, plus lists of IntroImg and
 * IntroVideo; those three leaf classes share the same id, url and fileSize fields. Every class
 * here is Serializable, which Java serialization needs for each object reached from the root.
 */
package com.melmelor.melmelor.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class EntInfo implements Serializable {

    /**
     * Kept as a String, so callers compare status codes as text rather than numbers.
     */
    @JSONField(name = "returnStatus")
    private String returnStatus;
    @JSONField(name = "returnMsg")
    private String returnMsg;
    /**
     * Null when the response has no data key, so callers check it before reading record fields.
     */
    @JSONField(name = "data")
    private Data data;

    public String getReturnStatus() {
        return returnStatus;
    }

    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Every field is a reference type, so any key missing from the JSON leaves its field null
     * instead of a zero or false default.
     */
    public static class Data implements Serializable {

        @JSONField(name = "id")
        private String id;
        @JSONField(name = "createDate")
        private String createDate;
        @JSONField(name = "updateDate")
        private String updateDate;
        /**
         * Boxed Boolean, so an absent value stays null and unboxing it into a boolean throws
         * NullPointerException.
         */
        @JSONField(name = "delFlag")
        private Boolean delFlag;
        /**
         * Typed Object, so it holds whatever JSON value arrives, such as a string, number or
         * nested structure; callers must check the runtime type before casting.
         */
        @JSONField(name = "createBy")
        private Object createBy;
        @JSONField(name = "updateBy")
        private String updateBy;
        @JSONField(name = "entId")
        private String entId;
        @JSONField(name = "entJob")
        private String entJob;
        @JSONField(name = "assocJobId")
        private String assocJobId;
        /**
         * Boxed Integer so a missing sex stays null rather than becoming 0, which keeps "unset"
         * distinct from any numeric code.
         */
        @JSONField(name = "sex")
        private Integer sex;
        @JSONField(name = "wechatNo")
        private String wechatNo;
        /**
         * Structured form of the avatar, reached through getAvatar().getFileLink(); it is separate
         * from avatarUrl below, and the two are not kept in step.
         */
        @JSONField(name = "avatar")
        private Avatar avatar;
        /**
         * Typed Object, like the other URL fields here, so its JSON value is stored without
         * conversion to a String.
         */
        @JSONField(name = "avatarUrl")
        private Object avatarUrl;
        @JSONField(name = "introImgUrls")
        private Object introImgUrls;
        @JSONField(name = "introVideoUrls")
        private Object introVideoUrls;
        @JSONField(name = "entUserName")
        private String entUserName;
        @JSONField(name = "entUserMobile")
        private String entUserMobile;
        @JSONField(name = "entName")
        private String entName;
        @JSONField(name = "entIndustryName")
        private String entIndustryName;
        @JSONField(name = "entIndustryId")
        private Object entIndustryId;
        @JSONField(name = "assocJobName")
        private String assocJobName;
        /**
         * Introduction images arrive as a list of IntroImg; introImgUrls above is a separate field
         * and is not derived from this list.
         */
        @JSONField(name = "introImg")
        private List<IntroImg> introImg;
        @JSONField(name = "introVideo")
        private List<IntroVideo> introVideo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        /**
         * Named isDelFlag but returns the boxed Boolean field as is, so the result can be null.
         */
        public Boolean isDelFlag() {
            return delFlag;
        }

        public void setDelFlag(Boolean delFlag) {
            this.delFlag = delFlag;
        }

        public Object getCreateBy() {
            return createBy;
        }

        public void setCreateBy(Object createBy) {
            this.createBy = createBy;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public String getEntId() {
            return entId;
        }

        public void setEntId(String entId) {
            this.entId = entId;
        }

        public String getEntJob() {
            return entJob;
        }

        public void setEntJob(String entJob) {
            this.entJob = entJob;
        }

        public String getAssocJobId() {
            return assocJobId;
        }

        public void setAssocJobId(String assocJobId) {
            this.assocJobId = assocJobId;
        }

        /**
         * Returns the boxed value directly, so callers that compare with an int must handle null
         * first.
         */
        public Integer getSex() {
            return sex;
        }

        public void setSex(Integer sex) {
            this.sex = sex;
        }

        public String getWechatNo() {
            return wechatNo;
        }

        public void setWechatNo(String wechatNo) {
            this.wechatNo = wechatNo;
        }

        public Avatar getAvatar() {
            return avatar;
        }

        public void setAvatar(Avatar avatar) {
            this.avatar = avatar;
        }

        public Object getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(Object avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public Object getIntroImgUrls() {
            return introImgUrls;
        }

        public void setIntroImgUrls(Object introImgUrls) {
            this.introImgUrls = introImgUrls;
        }

        public Object getIntroVideoUrls() {
            return introVideoUrls;
        }

        public void setIntroVideoUrls(Object introVideoUrls) {
            this.introVideoUrls = introVideoUrls;
        }

        public String getEntUserName() {
            return entUserName;
        }

        public void setEntUserName(String entUserName) {
            this.entUserName = entUserName;
        }

        public String getEntUserMobile() {
            return entUserMobile;
        }

        public void setEntUserMobile(String entUserMobile) {
            this.entUserMobile = entUserMobile;
        }

        public String getEntName() {
            return entName;
        }

        public void setEntName(String entName) {
            this.entName = entName;
        }

        public String getEntIndustryName() {
            return entIndustryName;
        }

        public void setEntIndustryName(String entIndustryName) {
            this.entIndustryName = entIndustryName;
        }

        public Object getEntIndustryId() {
            return entIndustryId;
        }

        public void setEntIndustryId(Object entIndustryId) {
            this.entIndustryId = entIndustryId;
        }

        public String getAssocJobName() {
            return assocJobName;
        }

        public void setAssocJobName(String assocJobName) {
            this.assocJobName = assocJobName;
        }

        /**
         * Returns the stored list itself, not a copy, so edits through the result change this
         * object.
         */
        public List<IntroImg> getIntroImg() {
            return introImg;
        }

        public void setIntroImg(List<IntroImg> introImg) {
            this.introImg = introImg;
        }

        public List<IntroVideo> getIntroVideo() {
            return introVideo;
        }

        public void setIntroVideo(List<IntroVideo> introVideo) {
            this.introVideo = introVideo;
        }

        /**
         * Wraps a single FileLink under the fileLink key, adding one level between Data and the
         * image's id and URL.
         */
        public static class Avatar implements Serializable {

            @JSONField(name = "fileLink")
            private FileLink fileLink;

            public FileLink getFileLink() {
                return fileLink;
            }

            public void setFileLink(FileLink fileLink) {
                this.fileLink = fileLink;
            }

            /**
             * Describes one stored file by id, URL and size; url and fileSize are Object, so a
             * JSON number or string is kept in whatever form the parser produces.
             */
            public static class FileLink implements Serializable {

                @JSONField(name = "id")
                private String id;
                @JSONField(name = "url")
                private Object url;
                @JSONField(name = "fileSize")
                private Object fileSize;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public Object getUrl() {
                    return url;
                }

                public void setUrl(Object url) {
                    this.url = url;
                }

                public Object getFileSize() {
                    return fileSize;
                }

                public void setFileSize(Object fileSize) {
                    this.fileSize = fileSize;
                }
            }
        }

        /**
         * Same shape as Avatar.FileLink but a separate class, so changes to one leave the other
         * untouched.
         */
        public static class IntroImg implements Serializable {

            @JSONField(name = "id")
            private String id;
            @JSONField(name = "url")
            private Object url;
            @JSONField(name = "fileSize")
            private Object fileSize;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public Object getUrl() {
                return url;
            }

            public void setUrl(Object url) {
                this.url = url;
            }

            public Object getFileSize() {
                return fileSize;
            }

            public void setFileSize(Object fileSize) {
                this.fileSize = fileSize;
            }
        }

        /**
         * Third copy of the id, url and fileSize shape, used for each introduction video entry.
         */
        public static class IntroVideo implements Serializable {

            @JSONField(name = "id")
            private String id;
            @JSONField(name = "url")
            private Object url;
            @JSONField(name = "fileSize")
            private Object fileSize;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Returns the raw Object; a caller expecting a String must check its type or convert
             * it.
             */
            public Object getUrl() {
                return url;
            }

            public void setUrl(Object url) {
                this.url = url;
            }

            public Object getFileSize() {
                return fileSize;
            }

            public void setFileSize(Object fileSize) {
                this.fileSize = fileSize;
            }
        }
    }
}
