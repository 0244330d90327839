package com.zenvoto.app.Fragment;

/**
 * Callback passing a chapter's course id, its own id, video URL, name and collected state.
 */
public interface CourseID {
    void courseID(int courseId,int chapterDetailId,String videoUrl,String name,int isCollection);
}
