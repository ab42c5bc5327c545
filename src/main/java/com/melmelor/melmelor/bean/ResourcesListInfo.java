/*
 * Holds a list of resources, each a DataBean with publisher, text, image keys, attachments and
 * counts. Because the detail screen reads a DataBean on its own, the same type serves both a list
 * entry and a single item. Nothing here keeps a count in step with its flag, so code that toggles
 * a like or a favourite must change both.
 */
package com.melmelor.melmelor.bean;

import java.util.List;

/**
 * A page of shared resources. The detail screen parses a single "data" object straight into
 * DataBean.
 */
public class ResourcesListInfo {
    /**
     * Null until set; the getter returns the same list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One resource with its publisher (id, name, avatar key), text, image keys, attachments, and
     * the like, favourite and comment counts with the current user's like and favourite state.
     */
    public static class DataBean {
        /**
         * A String, so ids must be compared with equals.
         */
        private String id;
        /**
         * A boxed Long, so it can be null when absent. Comparing two of them needs equals, because
         * == tests identity, which differs for equal values outside -128 to 127.
         */
        private Long publisherId;
        private String name;
        private String avatar;
        private String createDate;
        private String content;
        /**
         * A list of plain strings, whereas ResourcePublishInfo sends images as FileLinkBean
         * objects with a url; the two shapes are not interchangeable.
         */
        private List<String> contentImg;
        /**
         * Null when never set, which is separate from an empty list.
         */
        private List<EnclosureBean> enclosure;
        /**
         * thumbsUpCount and thumbsUp are independent. A local like should set thumbsUp true and
         * raise the count, for example from 4 to 5, and an unlike should do the reverse.
         */
        private int thumbsUpCount;
        private boolean thumbsUp;
        /**
         * collectionCount and collection work the same way: a favourite taking 7 to 8 must also
         * set collection to true.
         */
        private int collectionCount;
        private boolean collection;
        /**
         * A plain int; nothing in this class changes it when a reply is posted.
         */
        private int replyCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Long getPublisherId() {
            return publisherId;
        }

        public void setPublisherId(Long publisherId) {
            this.publisherId = publisherId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getContentImg() {
            return contentImg;
        }

        public void setContentImg(List<String> contentImg) {
            this.contentImg = contentImg;
        }

        public List<EnclosureBean> getEnclosure() {
            return enclosure;
        }

        public void setEnclosure(List<EnclosureBean> enclosure) {
            this.enclosure = enclosure;
        }

        public int getThumbsUpCount() {
            return thumbsUpCount;
        }

        public void setThumbsUpCount(int thumbsUpCount) {
            this.thumbsUpCount = thumbsUpCount;
        }

        public boolean isThumbsUp() {
            return thumbsUp;
        }

        public void setThumbsUp(boolean thumbsUp) {
            this.thumbsUp = thumbsUp;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        public void setCollectionCount(int collectionCount) {
            this.collectionCount = collectionCount;
        }

        public boolean isCollection() {
            return collection;
        }

        public void setCollection(boolean collection) {
            this.collection = collection;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        /**
         * An attachment: the id its download URL is built from, its name and its size in bytes.
         */
        public static class EnclosureBean {
            /**
             * Unlike ResourcePublishInfo.FileLinkBean, which carries a url, an attachment listed
             * here is identified by id.
             */
            private String id;
            private String docName;
            /**
             * A String, so showing a size means parsing it first. For example, "2048" becomes 2 KB
             * after dividing by 1024, and Long.parseLong throws NumberFormatException on text that
             * is not a number.
             */
            private String fileSize;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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
}
