/*
 * Mirrors a response nested four deep. NewsListInfo holds DataBeanX, which holds BodyBean, which
 * holds DataBean, whose records list carries the news items. Reaching a record means walking
 * getData().getBody().getData().getRecords(), and any link in that chain can be null, since
 * nothing is initialised. Only RecordsBean implements Serializable, so single records can be
 * serialized but the page around them cannot.
 */
package com.melmelor.melmelor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of news, under data.body.data.records. A record travels to NewsDetailActivity as the
 * "data" extra, so it is Serializable.
 */
public class NewsListInfo {

    /**
     * Null until set, so the walk to the records can already stop at this first step.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Holds only body and adds no fields of its own at this level.
     */
    public static class DataBeanX {
        private BodyBean body;

        public BodyBean getBody() {
            return body;
        }

        public void setBody(BodyBean body) {
            this.body = body;
        }

        /**
         * Its data is a single DataBean, not a list, unlike the BodyBean in NewsTypeInfo, whose
         * data is a list.
         */
        public static class BodyBean {
            private DataBean data;

            public DataBean getData() {
                return data;
            }

            public void setData(DataBean data) {
                this.data = data;
            }

            public static class DataBean {
                /**
                 * May be null or empty for an empty page; the list is returned as held.
                 */
                private List<RecordsBean> records;

                public List<RecordsBean> getRecords() {
                    return records;
                }

                public void setRecords(List<RecordsBean> records) {
                    this.records = records;
                }

                /**
                 * Serializing a record also serializes the list object held in coverImgUrls, so
                 * that list's class must be Serializable as well.
                 */
                public static class RecordsBean implements Serializable {
                    private String id;
                    private String newsTitle;
                    /** 1 图文, 2 视频 */
                    private int coverType;
                    /**
                     * coverImgUrls and coverVideoUrl are both held whatever coverType says;
                     * nothing here clears the one a given type does not use.
                     */
                    private List<String> coverImgUrls;
                    private String coverVideoUrl;
                    /** HTML */
                    private String content;
                    /**
                     * Kept as text; nothing here parses it.
                     */
                    private String createDate;
                    /**
                     * A plain int, so an unset count reads 0.
                     */
                    private int viewsCount;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getNewsTitle() {
                        return newsTitle;
                    }

                    public void setNewsTitle(String newsTitle) {
                        this.newsTitle = newsTitle;
                    }

                    public int getCoverType() {
                        return coverType;
                    }

                    public void setCoverType(int coverType) {
                        this.coverType = coverType;
                    }

                    public List<String> getCoverImgUrls() {
                        return coverImgUrls;
                    }

                    public void setCoverImgUrls(List<String> coverImgUrls) {
                        this.coverImgUrls = coverImgUrls;
                    }

                    public String getCoverVideoUrl() {
                        return coverVideoUrl;
                    }

                    public void setCoverVideoUrl(String coverVideoUrl) {
                        this.coverVideoUrl = coverVideoUrl;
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

                    public int getViewsCount() {
                        return viewsCount;
                    }

                    public void setViewsCount(int viewsCount) {
                        this.viewsCount = viewsCount;
                    }
                }
            }
        }
    }
}
