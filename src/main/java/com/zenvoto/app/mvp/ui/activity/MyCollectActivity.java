/*
 * Shows a list of courses fetched through MyCoursePresenter and opens a course package details
 * screen when a row is tapped. initData builds the list and requests the courses. In
 * handleMessage, code 1 appends the received courses, and code 2 clears the list and shows an
 * empty-state layout. A tapped row's position is mapped back to a course id through the first
 * stored response.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvoto.app.Adapter.MyCollectAdapter;
import com.zenvoto.app.Datatype.GetCourses;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.mvp.presenter.MyCoursePresenter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

@SuppressLint("Registered")
public class MyCollectActivity extends BaseActivity<MyCoursePresenter> implements IView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.MyCollect_RecyclerView)
    public RecyclerView mRecyclerView;
    private MyCollectAdapter mMyCollectAdapter;
    /**
     * Responses from the presenter; only index 0 is read, both to fill the adapter and to resolve
     * clicks.
     */
    private List<GetCourses> mCoursesList = new ArrayList<>();
    /**
     * Empty-state layout inflated once in setView and reused by code 2.
     */
    private View mEmptyView;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setView();
        mPresenter.getCourses(Message.obtain(this));
    }

    public void setView() {
        mEmptyView = View.inflate(this, R.layout.layout_null, null);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mMyCollectAdapter = new MyCollectAdapter(R.layout.layout_my_courses_item, null);
        mMyCollectAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mMyCollectAdapter.setOnItemClickListener(this);
        // With false, the slide-in animation plays each time a row comes into view, not only the
        // first time.
        mMyCollectAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mMyCollectAdapter);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_courses;
    }

    @Nullable
    @Override
    public MyCoursePresenter obtainPresenter() {
        return new MyCoursePresenter(ArtUtils.obtainAppComponentFromContext(this));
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

    @SuppressLint("LogNotTimber")
    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 1:
                mCoursesList.add((GetCourses) message.obj);
                // Appends the first response's rows, so adapter positions line up with
                // mCoursesList.get(0).getData() as used in onItemClick.
                mMyCollectAdapter.addData(mCoursesList.get(0).getData());
                break;
            case 2:
                // Clearing the data before setting the empty view lets the adapter show the empty
                // layout.
                mMyCollectAdapter.setNewData(null);
                mMyCollectAdapter.setEmptyView(mEmptyView);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping position 2 opens the course whose id is at index 2 of the first response's data.
        CoursePackageDetailsActivity.start(this,mCoursesList.get(0).getData().get(position).getCourseId());
    }
}
