/*
 * Holds a video entry as a type id, a title, a content id and a nested video object whose file
 * link carries the URL. Reaching the URL takes getVideo().getFileLink().getUrl(), and each step
 * can return null because no field has a default.
 */
package com.melmelor.melmelor.bean;

import java.io.Serializable;

public class AddVideoBeanInfo implements Serializable {

    private String videoTypeId;
    private String videoTitle;

    public String getVideoTypeId() {
        return videoTypeId;
    }

    public void setVideoTypeId(String videoTypeId) {
        this.videoTypeId = videoTypeId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    private VideoBean video;
    private String contentId;


    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }


    /**
     * Nested classes are Serializable too, since Java serialization of the outer object also
     * writes every object it refers to.
     */
    public static class VideoBean implements Serializable {

        private FileLinkBean fileLink;

        public FileLinkBean getFileLink() {
            return fileLink;
        }

        public void setFileLink(FileLinkBean fileLink) {
            this.fileLink = fileLink;
        }

        public static class FileLinkBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
