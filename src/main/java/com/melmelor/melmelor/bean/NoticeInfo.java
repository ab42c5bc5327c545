/*
 * Holds a list of messages, each a title, a content text and a creation date string, all kept as
 * given. The object has no page number or total, so it cannot tell on its own whether more pages
 * remain.
 */
package com.melmelor.melmelor.bean;

import java.util.List;

/**
 * 我的消息: response of NetClient.getNotice(page).
 */
public class NoticeInfo {
    /**
     * Null until set; getData returns the same list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String content;
        /**
         * Kept as text; nothing here parses the date.
         */
        private String createDate;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
