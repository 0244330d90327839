/*
 * Serves course detail. Most methods pass an id or map to the Api service and return its
 * Observable. getChapter instead builds a list of section headers and chapters from a JSON string,
 * with no request. Each time getChapter is subscribed it reuses the instance fields mMySections,
 * jsonArray and jsonObject2, so they hold the state of the latest parse.
 */
package com.zenvoto.app.mvp.model;

import android.annotation.SuppressLint;

import com.zenvoto.app.Datatype.BaseCode;
import com.zenvoto.app.Datatype.Chapter;
import com.zenvoto.app.Datatype.ChapterDetail;
import com.zenvoto.app.Datatype.ChapterList;
import com.zenvoto.app.Datatype.ChapterPractices;
import com.zenvoto.app.Datatype.Detail;
import com.zenvoto.app.Datatype.MySection;
import com.zenvoto.app.mvp.Api.Api;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import org.json.JSONObject;

public class CourseDetailsRepository implements IModel {
    private IRepositoryManager mManager;
    private static final String TAG = "SynchronizeVideoDetails";

    public CourseDetailsRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }


    /**
     * Flat list in which each header entry is followed by its chapter entries; a new one is built
     * on each getChapter subscription.
     */
    private List<MySection> mMySections = new ArrayList<>();
    private org.json.JSONArray jsonArray;
    private org.json.JSONObject jsonObject2;

    public Observable<ChapterDetail> getchapterDetail(int id) {
        return mManager.createRetrofitService(Api.class).getchapterDetail(id);
    }

    public Observable<ChapterDetail> getchapterDetailByMryl(int id) {
        return mManager.createRetrofitService(Api.class).getchapterDetailByMryl(id);
    }

    @SuppressLint("CheckResult")
    public Observable<Detail> getDetail(int id) {
        return mManager.createRetrofitService(Api.class).getDetail(id);
    }

    public Observable<ChapterPractices> getchapterPractices(Map<String, Object> map) {
        return mManager.createRetrofitService(Api.class).getchapterPractices(map);
    }


    @SuppressLint({"CheckResult", "LogNotTimber"})
    public Observable<List<MySection>> getChapter(String s) {
        // The parse runs on subscription rather than on the call, and runs again for each
        // subscriber. A JSONException from malformed text, or from a chapter without id, name or
        // createTime, is thrown inside create and reaches the subscriber as onError.
        return Observable.create(e -> {
            // Each call emits a copy, so emptying this list leaves what earlier callers keep.
            mMySections.clear();
            mMySections = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(s);
            Iterator keys = jsonObject.keys();
            // Each key is a section header whose value is a JSON array of chapters
            for (; keys.hasNext(); ) {
                String key = (String) keys.next();
                // optString gives the array back as JSON text, which is parsed again as a
                // JSONArray; a value that is not an array makes that parse throw.
                String value = jsonObject.optString(key);
                mMySections.add(new MySection(true, key));
                jsonArray = new org.json.JSONArray(value);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject2 = new JSONObject(jsonArray.get(i).toString());
                    // Example: {"Unit 1":[{"id":3,"name":"Intro","createTime":0}]} yields a header
                    // for Unit 1 followed by one chapter with id 3, while "{}" yields an empty
                    // list.
                    mMySections.add(new MySection(new Chapter(jsonObject2.getInt("id"), jsonObject2.getString("name"),
                            jsonObject2.getLong("createTime"))));
                }
            }
            e.onNext(new ArrayList<>(mMySections));
            e.onComplete();
        });
    }

    public Observable<ChapterList> getChapterList(int id) {
        return mManager.createRetrofitService(Api.class).getChapterList(id);
    }

    public Observable<BaseCode> addCollection(int type, int id, int usedTo) {
        return mManager.createRetrofitService(Api.class).addCollection(type, id, usedTo);
    }

}
