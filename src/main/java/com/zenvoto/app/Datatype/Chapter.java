package com.zenvoto.app.Datatype;

/**
 * One chapter row of a course outline, built from the chapter JSON of a Detail or ChapterList.
 */
public class Chapter {
    private int id;
    private String name;
    /**
     * Epoch milliseconds.
     */
    private long createTime;

    public Chapter(int id, String name, long createTime) {
        this.id = id;
        this.name = name;
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getCreateTime() {
        return createTime;
    }
}
