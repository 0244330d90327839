/*
 * Shows two collection tabs, one for daily practice and one for course videos, switched by a
 * bottom NavigationView. A tab's position indexes both mItem and mRecyclerView: tab 0 uses the
 * first indicator and list, tab 1 the second. Selecting a tab shows its views and, if that tab has
 * no stored response yet, asks the presenter for its data. handleMessage codes 1 and 3 fill the
 * practice and video lists, and codes 2 and 4 show an empty layout for them.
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
import butterknife.BindViews;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvoto.app.Adapter.AdailyPracticeAdapter;
import com.zenvoto.app.Adapter.VideoRecordAdapter;
import com.zenvoto.app.Datatype.AdailyPractice;
import com.zenvoto.app.Datatype.CourseVideo;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.mvp.presenter.MyCollectionPresenter;
import com.winton.bottomnavigationview.NavigationView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

@SuppressLint("Registered")
public class MyCollectionActivity extends BaseActivity<MyCollectionPresenter> implements IView, NavigationView.OnTabSelectedListener {
    /**
     * Indicator views shown while their tab is selected; the index matches the tab position.
     */
    @BindViews({R.id.MyCollection_item0, R.id.MyCollection_item1})
    public List<View> mItem;
    @BindViews({R.id.MyCollection_Recycler1, R.id.MyCollection_Recycler2})
    public List<RecyclerView> mRecyclerView;
    @BindView(R.id.MyCollection_NavigationView)
    public NavigationView mNavigationView;
    private List<NavigationView.Model> mModels = new ArrayList<>();
    /**
     * After code 1 this holds exactly one practice response; while it is empty, tab 0 still needs
     * a fetch.
     */
    private List<AdailyPractice> mList1 = new ArrayList<>();
    /**
     * Plays the same role for the video tab and is filled by code 3.
     */
    private List<CourseVideo> mList2 = new ArrayList<>();
    private AdailyPracticeAdapter mPracticeAdapter;
    private VideoRecordAdapter mVideoRecordAdapter;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Navigation();
        setExerciseView();
        setVideoView();
    }

    private void Navigation() {
        // Tabs are added in this order, which sets the positions passed to selected and unselected
        // and must match index 0 and 1 of the view lists.
        mModels.add(new NavigationView.Model.Builder(0, 0).title("每日一练").build());
        mModels.add(new NavigationView.Model.Builder(0, 0).title("课程视频").build());
        mNavigationView.setItems(mModels);
        mNavigationView.setOnTabSelectedListener(this);
        mNavigationView.build();
    }


    public void setExerciseView() {
        mRecyclerView.get(0).setLayoutManager(new GridLayoutManager(this, 1));
        mPracticeAdapter = new AdailyPracticeAdapter(R.layout.layout_daily_practice_item, null);
        mPracticeAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        // Looks up the id at the tapped position in the first stored practice response, which
        // matches the adapter rows because code 1 sets them from that same data.
        mPracticeAdapter.setOnItemClickListener((adapter, view, position) -> ExercisesActivity.start(MyCollectionActivity.this,mList1.get(0).getData().get(position).getId()));
        mPracticeAdapter.isFirstOnly(true);
        mRecyclerView.get(0).setAdapter(mPracticeAdapter);
    }

    public void setVideoView() {
        mRecyclerView.get(1).setLayoutManager(new GridLayoutManager(this, 1));
        mVideoRecordAdapter = new VideoRecordAdapter(R.layout.layout_video_record_item, null);
        mVideoRecordAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        // Passes the tapped video's id together with the fixed value 2 to the details screen.
        mVideoRecordAdapter.setOnItemClickListener(((adapter, view, position) -> CourseDetailsDetailsActivity.start(MyCollectionActivity.this,mList2.get(0).getData().get(position).getId(),2)));
        mVideoRecordAdapter.isFirstOnly(true);
        mRecyclerView.get(1).setAdapter(mVideoRecordAdapter);
    }

    @Nullable
    @Override
    public MyCollectionPresenter obtainPresenter() {
        return new MyCollectionPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
                // Replacing the list instead of appending keeps exactly one response in it, so
                // index 0 is the latest data and the size of 1 stops selected from fetching again.
                mList1 = new ArrayList<>();
                mList1.add((AdailyPractice) message.obj);
                mPracticeAdapter.setNewData(mList1.get(0).getData());
                break;
            case 2:
                // mList1 stays empty here, so selecting the tab again requests the data again.
                mPracticeAdapter.setNewData(null);
                mPracticeAdapter.setEmptyView(View.inflate(MyCollectionActivity.this, R.layout.layout_null, null));
                break;
            case 3:
                mList2 = new ArrayList<>();
                mList2.add((CourseVideo) message.obj);
                mVideoRecordAdapter.setNewData(mList2.get(0).getData());
                break;
            case 4:
                mVideoRecordAdapter.setNewData(null);
                mVideoRecordAdapter.setEmptyView(View.inflate(MyCollectionActivity.this, R.layout.layout_null, null));
                break;
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_collection;
    }


    @Override
    public void selected(int position, NavigationView.Model item) {
        // mItem and mRecyclerView each hold two elements, so a position other than 0 or 1 throws
        // IndexOutOfBoundsException.
        mItem.get(position).setVisibility(View.VISIBLE);
        mRecyclerView.get(position).setVisibility(View.VISIBLE);
        switch (position) {
            case 0:
                // Fetches only while no response is stored: the first selection of tab 0 sends a
                // request, and later selections reuse the list.
                if (mList1.size() == 0) {
                    mPresenter.getMyCollection1(Message.obtain(this, position));
                }
                break;
            case 1:
                if (mList2.size() == 0) {
                    mPresenter.getMyCollection2(Message.obtain(this, position));
                }
                break;
        }
    }

    @Override
    public void unselected(int position, NavigationView.Model item) {
        // INVISIBLE keeps the indicator's layout space, while GONE takes the hidden list out of
        // layout so the other list can fill the area.
        mItem.get(position).setVisibility(View.INVISIBLE);
        mRecyclerView.get(position).setVisibility(View.GONE);
    }
}
