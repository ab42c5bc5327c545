/*
 * Carries the editable parts of an enterprise-user record to be written as JSON, mirroring a
 * subset of EntInfo.Data under the same keys. The avatar is wrapped in FileUil, whose fileLink
 * holds the id and URL, while introImg and introVideo are plain lists of FileUil.FileLink with no
 * wrapper. Unlike EntInfo, url here is a String and there is no fileSize, so values read from an
 * EntInfo must be converted before they are copied across.
 */
package com.melmelor.melmelor.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class EntRequestInfo implements Serializable {

    @JSONField(name = "entId")
    private String entId;
    @JSONField(name = "entJob")
    private String entJob;
    @JSONField(name = "assocJobId")
    private String assocJobId;
    @JSONField(name = "sex")
    private Integer sex;
    @JSONField(name = "wechatNo")
    private String wechatNo;
    /**
     * Wrapped in FileUil, so the avatar is written as an object with a fileLink key, matching the
     * avatar shape in EntInfo.
     */
    @JSONField(name = "avatar")
    private FileUil avatar;
    /**
     * Holds FileLink items directly rather than FileUil wrappers, so each entry is written with
     * only id and url keys.
     */
    @JSONField(name = "introImg")
    private List<FileUil.FileLink> introImg;
    @JSONField(name = "introVideo")
    private List<FileUil.FileLink> introVideo;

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

    public FileUil getAvatar() {
        return avatar;
    }

    public void setAvatar(FileUil avatar) {
        this.avatar = avatar;
    }

    public List<FileUil.FileLink> getIntroImg() {
        return introImg;
    }

    public void setIntroImg(List<FileUil.FileLink> introImg) {
        this.introImg = introImg;
    }

    public List<FileUil.FileLink> getIntroVideo() {
        return introVideo;
    }

    public void setIntroVideo(List<FileUil.FileLink> introVideo) {
        this.introVideo = introVideo;
    }

    /**
     * Adds one level between the avatar field and its file link, so
     * getAvatar().getFileLink().getUrl() can hit a null at either step.
     */
    public static class FileUil implements Serializable {

        @JSONField(name = "fileLink")
        private FileLink fileLink;

        public FileLink getFileLink() {
            return fileLink;
        }

        public void setFileLink(FileLink fileLink) {
            this.fileLink = fileLink;
        }

        /**
         * Holds only id and url as Strings, shared by the avatar wrapper and both intro lists.
         */
        public static class FileLink implements Serializable {

            @JSONField(name = "id")
            private String id;
            @JSONField(name = "url")
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
