/*
 * Wraps a list of invitation summaries, each an id, a template number and three cover texts. It
 * shares templateId, coverDate and coverTheme with MeetDetailInfo.DataBean, but only this summary
 * has id and coverSubtitle. Getters return what was set, so data is null before setData.
 */
package com.melmelor.melmelor.bean;

import java.util.List;

/**
 * Answer of getInvitationList: the invitations shown on the meet tab.
 */
public class MeetListInfo {

    /**
     * The same list reference is returned; it is not copied.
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
         * A String, since MeetDetailActivity reads the "id" extra with getStringExtra.
         */
        private String id;
        /**
         * A plain int, so a missing template reads 0.
         */
        private int templateId;
        private String coverDate;
        private String coverTheme;
        /**
         * Exists only in the summary; the detail holder has no subtitle.
         */
        private String coverSubtitle;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        public String getCoverDate() {
            return coverDate;
        }

        public void setCoverDate(String coverDate) {
            this.coverDate = coverDate;
        }

        public String getCoverTheme() {
            return coverTheme;
        }

        public void setCoverTheme(String coverTheme) {
            this.coverTheme = coverTheme;
        }

        public String getCoverSubtitle() {
            return coverSubtitle;
        }

        public void setCoverSubtitle(String coverSubtitle) {
            this.coverSubtitle = coverSubtitle;
        }
    }
}
