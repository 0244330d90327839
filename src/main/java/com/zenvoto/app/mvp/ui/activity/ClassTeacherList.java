/*
 * Lets the user pick a grade and then one teacher, and hands the choice back to the opening screen
 * through EventBus. initData asks the presenter for teachers, filtered by a gradeId extra when one
 * is given. Presenter replies come back through handleMessage: what 2 fills or refills the list,
 * and what 1 shows the grade picker. Choosing a grade calls id, which remembers the grade and
 * refetches teachers for it. Submit reads the adapter's selected row and the remembered grade into
 * a bundle before closing.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvoto.app.Adapter.ClassTeacherListAdapter;
import com.zenvoto.app.Datatype.GetLabel;
import com.zenvoto.app.Datatype.GetTeachers;
import com.zenvoto.app.PopupWindow.OptionsPickerViewId;
import com.zenvoto.app.PopupWindow.SetOptionsPickerView;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.Utils.TestEvent;
import com.zenvoto.app.mvp.presenter.RegisterPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;

@SuppressLint("Registered")
public class ClassTeacherList extends BaseActivity<RegisterPresenter> implements IView, OptionsPickerViewId, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.ClassTeacherList_Recycler)
    public RecyclerView mRecyclerView;
    /**
     * Holds only the latest teacher reply, and stays null until the first one arrives, which the
     * submit check relies on.
     */
    private List<GetTeachers> mTeachers;
    private ClassTeacherListAdapter mTeacherListAdapter;
    private List<GetLabel> mLabels = new ArrayList<>();
    /**
     * One more than the picked grade's index in the first label list, so 0 means no grade chosen
     * yet.
     */
    private int LabelsId = 0;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_class_teacher_list;
    }

    @Override
    @SuppressLint("LogNotTimber")
    public void initData(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        Map<String, Object> mapAll = new HashMap<>();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so only an explicit -1 leaves the grade
            // filter out of the request.
            if (bundle.getInt("gradeId") != -1) {
                mapAll.put("gradeId", bundle.getInt("gradeId"));
            }
        }
        mPresenter.getTeachers(Message.obtain(this), mapAll);
    }

    @SuppressLint("LogNotTimber")
    @OnClick({R.id.ClassTeacherList_return, R.id.ClassTeacherList_grade, R.id.ClassTeacherList__submit})
    public void OnClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.ClassTeacherList_return:
                finish();
                break;
            //点击选择年级
            case R.id.ClassTeacherList_grade:
                // The activity is both the picker's context and its callback, so a choice ends in
                // id; the picker is shown once the label request answers with what 1.
                SetOptionsPickerView.NewSetOptionsPickerView(this, this);
                mPresenter.getLabel(Message.obtain(this, 0));
                break;
            //提交班级和老师
            case R.id.ClassTeacherList__submit:
                Bundle bundle = new Bundle();
                // Teacher keys are added only when the list has arrived, has rows and a row is selected.
                if (mTeachers != null && mTeachers.get(0).getTotalrow() != 0&&mTeacherListAdapter.getthisPosition()!=-1) {
                    bundle.putInt("name_id", mTeachers.get(0).getData().get(mTeacherListAdapter.getthisPosition()).getId());
                    bundle.putString("name", mTeachers.get(0).getData().get(mTeacherListAdapter.getthisPosition()).getName());
                }
                // With LabelsId 3 the grade is read from index 2 of the first label list.
                if (LabelsId != 0) {
                    bundle.putInt("grade_id", mLabels.get(0).getData().get(LabelsId - 1).getId());
                    bundle.putString("grade", mLabels.get(0).getData().get(LabelsId - 1).getName());
                }
                // The screen closes before posting, and the event carries whichever keys were set,
                // possibly none, under code 0.
                finish();
                EventBus.getDefault().post(new TestEvent(bundle, 0));
                break;
        }
    }


    @Nullable
    @Override
    public RegisterPresenter obtainPresenter() {
        return new RegisterPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
        switch (message.what) {
            case 1:
                // Each label reply is appended, but only the first stored response feeds the
                // picker.
                mLabels.add((GetLabel) message.obj);
                SetOptionsPickerView.setOptionsPickerView.show(mLabels.get(0).getData(), 1);
                break;
            case 2:
                // A fresh list replaces the previous reply, so index 0 always holds the newest
                // teacher page.
                mTeachers = new ArrayList<>();
                mTeachers.add((GetTeachers) message.obj);
                setView();
                break;
        }
    }

    //设置列表
    public void setView() {
        // The first reply builds a single-column grid and the adapter, and later replies reuse
        // both.
        if (mTeacherListAdapter == null) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
            mTeacherListAdapter = new ClassTeacherListAdapter(R.layout.layout_class_teacher_list_item, mTeachers.get(0).getData());
            mTeacherListAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
            mTeacherListAdapter.setOnItemChildClickListener(this);
            mTeacherListAdapter.isFirstOnly(true);
            mRecyclerView.setAdapter(mTeacherListAdapter);
        } else {
            // Clearing the data and resetting the selection to -1 means a refetch never keeps a
            // row chosen from the old grade.
            mTeacherListAdapter.setNewData(null);
            mTeacherListAdapter.setThisPosition(-1);
            mTeacherListAdapter.addData(mTeachers.get(0).getData());
        }
    }


    //选后自动填上
    @Override
    public void id(int options1, int options2, int options3, int options4) {
        // The picker index is shifted by one so that 0 can stand for no choice: picking the first
        // grade stores 1.
        LabelsId = options1 + 1;
        Map<String, Object> mapAll = new HashMap<>();
        mapAll.put("gradeId", mLabels.get(0).getData().get(options1).getId());
        mPresenter.getTeachers(Message.obtain(this), mapAll);
        SetOptionsPickerView.setOptionsPickerView.setNull();
    }


    //列表子类点击事件
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the already selected row does nothing; a new position is stored and the whole
        // list redrawn with the new selection.
        if (mTeacherListAdapter.getthisPosition() != position) {
            mTeacherListAdapter.setThisPosition(position);
            mTeacherListAdapter.notifyDataSetChanged();
        }
    }
}
