/*
 * Plain holder for a case to send, with getters and setters only. The cover sits two levels down,
 * so a reader needs both caseCoverImg and its fileLink set before url or localUrl can be read; a
 * new instance has caseCoverImg null.
 */
package com.melmelor.melmelor.bean;

/**
 * One success case to send: a title and a cover at caseCoverImg.fileLink. url is the uploaded
 * mark, localUrl the picked file that the list shows.
 */
public class AddCaseInfo {

    private String caseTitle;
    private CaseCoverImg caseCoverImg;

    public String getCaseTitle() {
        return caseTitle;
    }

    public void setCaseTitle(String caseTitle) {
        this.caseTitle = caseTitle;
    }

    public CaseCoverImg getCaseCoverImg() {
        return caseCoverImg;
    }

    public void setCaseCoverImg(CaseCoverImg caseCoverImg) {
        this.caseCoverImg = caseCoverImg;
    }

    /**
     * Wrapper whose only content is fileLink; it exists to give the cover the nested
     * caseCoverImg.fileLink shape.
     */
    public static class CaseCoverImg {
        private FileLink fileLink;

        public FileLink getFileLink() {
            return fileLink;
        }

        public void setFileLink(FileLink fileLink) {
            this.fileLink = fileLink;
        }

        /**
         * Both strings start null and are set separately, so either one can be present without the
         * other.
         */
        public static class FileLink {
            private String url;
            private String localUrl;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getLocalUrl() {
                return localUrl;
            }

            public void setLocalUrl(String localUrl) {
                this.localUrl = localUrl;
            }
        }
    }
}
