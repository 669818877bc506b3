package com.dorlenix.app.list;

//章节的数据类
public class list_chapter {

    private String title;
    private String chapterID;
    /**
     * Set once in the constructor and never changed, so a row keeps the index it was built with.
     */
    private int position;

    /**
     * The position is the chapter's index in vwcomic.chapterList and is compared with
     * vwcomic.chapterposition to decide which chapter is highlighted.
     */
    public list_chapter(String title, String chapterID, int position) {
        this.title = title;
        this.chapterID = chapterID;
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getChapterID() {
        return chapterID;
    }

    public int getPosition() {
        return position;
    }
}
