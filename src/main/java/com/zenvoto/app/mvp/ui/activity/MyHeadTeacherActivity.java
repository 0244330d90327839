/*
 * Shows the current user's head teacher and lets them pick a different one. On start the activity
 * asks the presenter for the teacher. Answers come back through handleMessage: code 1 carries a
 * Bundle that setView copies into six text views, and code 2 asks for the teacher again. The
 * change button opens ClassTeacherList. An event-bus TestEvent with id 0 and a non-null "name" is
 * handed to the presenter as a bindTeacher request.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.OnClick;

import com.zenvoto.app.R;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.Utils.TestEvent;
import com.zenvoto.app.mvp.presenter.MyHeadTeacherPresenter;

import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

@SuppressLint("Registered")
public class MyHeadTeacherActivity extends BaseActivity<MyHeadTeacherPresenter> implements IView {

    /**
     * The list order fixes the indices setView writes to: 0 name, 1 grade, 2 phone, 3 subjects, 4
     * wx, 5 note.
     */
    @BindViews({R.id.MyHeadTeacher_name, R.id.MyHeadTeacher_grade, R.id.MyHeadTeacher_phone, R.id.MyHeadTeacher_subjects, R.id.MyHeadTeacher_wx, R.id.MyHeadTeacher_note})
    public List<TextView> mTextViews;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Passing this activity in the Message lets the presenter answer through handleMessage.
        mPresenter.myTeacher(Message.obtain(this));
    }

    @Nullable
    @Override
    public MyHeadTeacherPresenter obtainPresenter() {
        return new MyHeadTeacherPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    @Override
    public void showLoading() {
        LoadingDialog.NewLoadingDialog().LoadingShow(getSupportFragmentManager(), true);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.NewLoadingDialog().LoadingDismiss();

    }

    @Override
    public void showMessage(@NonNull String message) {
        ArtUtils.makeText(this, message);

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Any code other than 1 or 2 is ignored.
        switch (message.what) {
            case 1:
                setView(message.getData());
                break;
            case 2:
                // Code 2 fetches the teacher again so the screen shows the latest data, for
                // example after bindTeacher.
                mPresenter.myTeacher(Message.obtain(this));
                break;
        }
    }


    @OnClick({R.id.MyHeadTeacher_change})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.MyHeadTeacher_change:
                startActivity(new Intent(this, ClassTeacherList.class));
                break;
        }
    }

    /**
     * Each Bundle key feeds a fixed list index: "subject" goes to the subjects view, "wechat" to
     * wx and "comment" to note. A missing key gives null, which TextView shows as empty text.
     */
    public void setView(Bundle data) {
        mTextViews.get(0).setText(data.getString("name"));
        mTextViews.get(1).setText(data.getString("grade"));
        mTextViews.get(2).setText(data.getString("phone"));
        mTextViews.get(3).setText(data.getString("subject"));
        mTextViews.get(4).setText(data.getString("wechat"));
        mTextViews.get(5).setText(data.getString("comment"));
    }


    /**
     * Called by the event bus. Only events with id 0 whose Bundle has a non-null "name" are acted
     * on. The Message carries "name_id", which falls back to 0 when absent. For example, id 0,
     * name set and name_id 12 sends bindTeacher with 12.
     */
    @Subscriber
    public void OnEvent(TestEvent testEvent) {
        Bundle bundle = testEvent.getBundle();
        if (testEvent.getId() == 0 && bundle.getString("name") != null) {
            mPresenter.bindTeacher(Message.obtain(this, bundle.getInt("name_id",0)));
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_head_teacher;
    }
}
