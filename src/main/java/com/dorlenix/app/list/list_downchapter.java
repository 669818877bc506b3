package com.dorlenix.app.list;

//已下载章节的数据类
public class list_downchapter {

    private String title;
    /**
     * Set once with no setter, so a row keeps the folder path and index it was built with.
     */
    private String uri;
    private int position;

    /**
     * The uri is the chapter folder's full path; the position is its index in
     * downvwcomic.chapterList.
     */
    public list_downchapter(String title, String uri, int position) {
        this.title = title;
        this.uri = uri;
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public int getPosition() {
        return position;
    }
}
