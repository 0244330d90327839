package com.zenvoto.app.Fragment;

/**
 * Callback passing a chapter id with its question bank details.
 */
public interface CourseID {
    void courseID(int ChapterID,int QuestionBankId,String QuestionBankName,String imgurl,int QuestionBanktype);
}
