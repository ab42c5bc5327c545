package com.melmelor.melmelor.bean;

/**
 * A picked file or image: its server id (when it came from the server), the upload key that is
 * sent back as "url", and the local path that Glide shows and File reads.
 */
public class BaseFileBean {
    private String id;
    private String fileKey;
    private String filePath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
