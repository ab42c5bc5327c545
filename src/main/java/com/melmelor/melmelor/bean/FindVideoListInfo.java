/*
 * Maps a page of videos: data is a list of Data, each a video with its counts, the viewer's like
 * and collect flags, and a contentList of sibling videos. Data and ContentList implement
 * Parcelable by hand. Each Parcel constructor reads the fields in the exact order its
 * writeToParcel writes them, with booleans as one byte and contentList as a typed list. A new
 * field must go at the same place in both methods, or every later field is read shifted.
 */
package com.melmelor.melmelor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A page of videos (getVideoList, getCollectVideoList). Data goes to the detail screen as JSON and
 * on to its pages as a Parcelable, so it keeps a no-arg constructor, getters and setters.
 */
public class FindVideoListInfo {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data implements Parcelable {

        private String id;
        private String videoTitle;
        private String videoUrl;
        private int viewCount;
        private int thumbsUpCount;
        /**
         * The two flags are the viewer's own state, while thumbsUpCount and collectionCount are
         * totals. A toggle has to change flag and count together to keep them consistent.
         */
        private boolean isThumbsUp;
        private int collectionCount;
        private boolean isCollection;
        private int replyCount;
        /**
         * The other videos of the same collection.
         */
        private List<ContentList> contentList;

        /**
         * Used for JSON mapping and for building a video by hand; all fields start at null, 0 or
         * false.
         */
        public Data() {
        }

        /**
         * Reads id, title, url, viewCount, thumbsUpCount, like flag, collectionCount, collect
         * flag, replyCount, then contentList. This matches writeToParcel exactly.
         */
        protected Data(Parcel in) {
            id = in.readString();
            videoTitle = in.readString();
            videoUrl = in.readString();
            viewCount = in.readInt();
            thumbsUpCount = in.readInt();
            // Any non-zero byte reads as true, and writeToParcel only ever writes 1 or 0.
            isThumbsUp = in.readByte() != 0;
            collectionCount = in.readInt();
            isCollection = in.readByte() != 0;
            replyCount = in.readInt();
            // createTypedArrayList gives an ArrayList, which the detail page casts to.
            contentList = in.createTypedArrayList(ContentList.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(videoTitle);
            dest.writeString(videoUrl);
            dest.writeInt(viewCount);
            dest.writeInt(thumbsUpCount);
            dest.writeByte((byte) (isThumbsUp ? 1 : 0));
            dest.writeInt(collectionCount);
            dest.writeByte((byte) (isCollection ? 1 : 0));
            dest.writeInt(replyCount);
            // writeTypedList writes a count and then each element through
            // ContentList.writeToParcel. A null list is written as count -1, and
            // createTypedArrayList reads that back as null.
            dest.writeTypedList(contentList);
        }

        @Override
        public int describeContents() {
            // Zero because no file descriptor is written.
            return 0;
        }

        /**
         * Parcel and Intent extras rebuild Data through this field, so it has to stay public
         * static final and be named CREATOR.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                // Only allocates the array; the slots stay null until the caller fills them.
                return new Data[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public int getThumbsUpCount() {
            return thumbsUpCount;
        }

        public void setThumbsUpCount(int thumbsUpCount) {
            this.thumbsUpCount = thumbsUpCount;
        }

        /**
         * The accessors are isIsThumbsUp and setIsThumbsUp, keeping the field's is prefix in the
         * property name; the collect flag follows the same pattern.
         */
        public boolean isIsThumbsUp() {
            return isThumbsUp;
        }

        public void setIsThumbsUp(boolean isThumbsUp) {
            this.isThumbsUp = isThumbsUp;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        public void setCollectionCount(int collectionCount) {
            this.collectionCount = collectionCount;
        }

        public boolean isIsCollection() {
            return isCollection;
        }

        public void setIsCollection(boolean isCollection) {
            this.isCollection = isCollection;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it show in this
         * Data.
         */
        public List<ContentList> getContentList() {
            return contentList;
        }

        public void setContentList(List<ContentList> contentList) {
            this.contentList = contentList;
        }

        /**
         * A sibling video with no viewCount and no nested list, so its Parcel form is flat.
         */
        public static class ContentList implements Parcelable {

            private String id;
            private boolean isThumbsUp;
            private boolean isCollection;
            private String videoTitle;
            private String videoUrl;
            private int thumbsUpCount;
            private int collectionCount;
            private int replyCount;

            public ContentList() {
            }

            /**
             * The order differs from Data's: id, the two flags, title, url, then the three counts.
             * It only has to match ContentList.writeToParcel below.
             */
            protected ContentList(Parcel in) {
                id = in.readString();
                isThumbsUp = in.readByte() != 0;
                isCollection = in.readByte() != 0;
                videoTitle = in.readString();
                videoUrl = in.readString();
                thumbsUpCount = in.readInt();
                collectionCount = in.readInt();
                replyCount = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeByte((byte) (isThumbsUp ? 1 : 0));
                dest.writeByte((byte) (isCollection ? 1 : 0));
                dest.writeString(videoTitle);
                dest.writeString(videoUrl);
                dest.writeInt(thumbsUpCount);
                dest.writeInt(collectionCount);
                dest.writeInt(replyCount);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by createTypedArrayList in Data's Parcel constructor to rebuild each sibling.
             */
            public static final Creator<ContentList> CREATOR = new Creator<ContentList>() {
                @Override
                public ContentList createFromParcel(Parcel in) {
                    return new ContentList(in);
                }

                @Override
                public ContentList[] newArray(int size) {
                    return new ContentList[size];
                }
            };

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * The accessors keep the is prefix (isIsThumbsUp, isIsCollection), as in Data.
             */
            public boolean isIsThumbsUp() {
                return isThumbsUp;
            }

            public void setIsThumbsUp(boolean isThumbsUp) {
                this.isThumbsUp = isThumbsUp;
            }

            public boolean isIsCollection() {
                return isCollection;
            }

            public void setIsCollection(boolean isCollection) {
                this.isCollection = isCollection;
            }

            public String getVideoTitle() {
                return videoTitle;
            }

            public void setVideoTitle(String videoTitle) {
                this.videoTitle = videoTitle;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public int getThumbsUpCount() {
                return thumbsUpCount;
            }

            public void setThumbsUpCount(int thumbsUpCount) {
                this.thumbsUpCount = thumbsUpCount;
            }

            public int getCollectionCount() {
                return collectionCount;
            }

            public void setCollectionCount(int collectionCount) {
                this.collectionCount = collectionCount;
            }

            public int getReplyCount() {
                return replyCount;
            }

            public void setReplyCount(int replyCount) {
                this.replyCount = replyCount;
            }
        }
    }
}
