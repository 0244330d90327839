/*
 * Fetches course detail through the Api service. getChapter turns a JSON string of section keys
 * mapped to chapter arrays into one flat list of headers and chapters. Its parse state lives in
 * the instance fields, which each subscription resets and refills.
 */
package com.zenvoto.app.mvp.model;

import android.annotation.SuppressLint;

import com.zenvoto.app.Datatype.Chapter;
import com.zenvoto.app.Datatype.Detail;
import com.zenvoto.app.Datatype.MySection;
import com.zenvoto.app.mvp.Api.Api;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import org.json.JSONObject;

public class CoursePackageDetailsRepository implements IModel {
    private IRepositoryManager mManager;
    private static final String TAG = "CoursePackageDetailsRep";

    public CoursePackageDetailsRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }

    public Observable<Detail> getDetail(int courseId) {
        return mManager.createRetrofitService(Api.class).getDetail(courseId);
    }


    /**
     * Headers are added with MySection(true, key) and chapters with MySection(Chapter), in the
     * order the keys are iterated.
     */
    private List<MySection> mMySections = new ArrayList<>();
    private org.json.JSONArray jsonArray;
    private org.json.JSONObject jsonObject2;

    @SuppressLint({"CheckResult", "LogNotTimber"})
    public Observable<List<MySection>> getChapter(String s) {
        // Parsing happens at subscription time; any JSONException, such as a chapter missing id,
        // name or createTime, is delivered as onError.
        return Observable.create(e -> {
            mMySections.clear();
            mMySections = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(s);
            Iterator keys = jsonObject.keys();
            // Each key is a section header whose value is a JSON array of chapters
            for (; keys.hasNext(); ) {
                String key = (String) keys.next();
                String value = jsonObject.optString(key);
                mMySections.add(new MySection(true, key));
                jsonArray = new org.json.JSONArray(value);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject2 = new JSONObject(jsonArray.get(i).toString());
                    mMySections.add(new MySection(new Chapter(jsonObject2.getInt("id"), jsonObject2.getString("name"),
                            jsonObject2.getLong("createTime"))));
                }
            }
            // The subscriber receives the field's own list object, not a copy.
            e.onNext(mMySections);
            e.onComplete();
        });
    }
}
