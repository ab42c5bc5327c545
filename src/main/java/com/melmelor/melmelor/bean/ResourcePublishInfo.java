package com.melmelor.melmelor.bean;

import java.util.List;

/**
 * Body of a published resource: type "1" to "3", the text, the image keys and the attachments,
 * each attachment with its key, name and size in bytes.
 */
public class ResourcePublishInfo {
    private String type;
    private String content;
    private List<FileLinkBean> contentImg;
    private List<FileLinkBean> enclosure;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<FileLinkBean> getContentImg() {
        return contentImg;
    }

    public void setContentImg(List<FileLinkBean> contentImg) {
        this.contentImg = contentImg;
    }

    public List<FileLinkBean> getEnclosure() {
        return enclosure;
    }

    public void setEnclosure(List<FileLinkBean> enclosure) {
        this.enclosure = enclosure;
    }

    /**
     * Images carry only url; attachments also carry docName and fileSize.
     */
    public static class FileLinkBean {
        private String url;
        private String docName;
        private String fileSize;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDocName() {
            return docName;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }
    }
}
