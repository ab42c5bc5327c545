/*
 * Maps a page of comments as a single data list, with no paging fields of its own. Each DataBean
 * carries its id, author name, avatar, text and like figures. It holds plain fields with getters
 * and setters only.
 */
package com.melmelor.melmelor.bean;

import java.util.List;

/**
 * A page of comments or messages (on a user, a video or a resource), with the author's name and
 * avatar, the text, and the like count and state of each.
 */
public class EntUserMessageInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as a string and copied as sent.
         */
        private String id;
        private String name;
        private String avatar;
        private String content;
        /**
         * Total likes, held separately from thumbsUp. Changing the flag through its setter leaves
         * the count as it was, so a local toggle must update both for the numbers to agree.
         */
        private int thumbsUpCount;
        /**
         * The viewer's own like state on this item; the getter is isThumbsUp.
         */
        private boolean thumbsUp;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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
    }
}
