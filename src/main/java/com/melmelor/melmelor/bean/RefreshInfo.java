package com.melmelor.melmelor.bean;

/**
 * EventBus event from the video detail page to the lists: a like fills the like pair, a favourite
 * the collection pair, and the count of the pair not sent stays null.
 */
public class RefreshInfo {

    private int pos;
    private String id;
    private boolean thumbsUp;
    private Integer thumbsUpCount;
    private boolean collection;
    private Integer collectionCount;

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isThumbsUp() {
        return thumbsUp;
    }

    public void setThumbsUp(boolean thumbsUp) {
        this.thumbsUp = thumbsUp;
    }

    public Integer getThumbsUpCount() {
        return thumbsUpCount;
    }

    public void setThumbsUpCount(Integer thumbsUpCount) {
        this.thumbsUpCount = thumbsUpCount;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public Integer getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(Integer collectionCount) {
        this.collectionCount = collectionCount;
    }
}
