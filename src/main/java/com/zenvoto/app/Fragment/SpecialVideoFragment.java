/*
 * Shows a paged list of video records, ten per request, and opens course details when one is
 * tapped. initData builds the adapter and requests page 1; handleMessage then either sets the
 * first page, appends a further page, shows an empty layout or marks a load-more failure,
 * depending on the message code. Each page response is appended to mList, and onLoadMoreRequested
 * and onItemClick both read the first stored response. The page field tracks which page the next
 * load-more asks for.
 */
package com.zenvoto.app.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvoto.app.Adapter.VideoRecordAdapter;
import com.zenvoto.app.Datatype.CourseVideo;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.mvp.presenter.RecordPresenter;
import com.zenvoto.app.mvp.ui.activity.CourseDetailsDetailsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class SpecialVideoFragment extends BaseFragment<RecordPresenter> implements IView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.Video_Recycler)
    public RecyclerView mRecyclerView;
    private Unbinder mUnbinder;
    private VideoRecordAdapter mVideoRecordAdapter;
    /**
     * Next page to request on load-more: 1 after initData, 2 once the first page is set, then one
     * higher per appended page; after the first page and two load-mores it is 4.
     */
    private int page;
    /**
     * One CourseVideo per received response, in arrival order; element 0 is the first page.
     */
    private List<CourseVideo> mList = new ArrayList<>();

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //返回R.layout.XXXXX示例布局 或 view
        View view = inflater.inflate(R.layout.fragment_specialvideo, container, false);
        mUnbinder = ButterKnife.bind(view);

        return view;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //用于初始化数据
        setView();
        page = 1;
        // Asks for page 1 with size 10 directly instead of reading the page field.
        mPresenter.VideoRecord(Message.obtain(this, 2), 1, 10);
    }


    public void setView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mVideoRecordAdapter = new VideoRecordAdapter(R.layout.layout_video_record_item, null);
        // Rows slide in from the left, and isFirstOnly(true) limits the animation to an item's
        // first appearance.
        mVideoRecordAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mVideoRecordAdapter.setOnItemClickListener(this::onItemClick);
        mVideoRecordAdapter.isFirstOnly(true);
        // Load-more is wired to this RecyclerView, so scrolling near the end calls
        // onLoadMoreRequested.
        mVideoRecordAdapter.setOnLoadMoreListener(this::onLoadMoreRequested, mRecyclerView);
        mRecyclerView.setAdapter(mVideoRecordAdapter);

    }

    @Override
    public void setData(@Nullable Object data) {
        //用于接收onActivityCreated后的数据
    }

    @Nullable
    @Override
    public RecordPresenter obtainPresenter() {
        return new RecordPresenter(ArtUtils.obtainAppComponentFromContext(Objects.requireNonNull(getContext())));
    }

    @Override
    public void showLoading() {
        LoadingDialog.NewLoadingDialog().LoadingShow(getFragmentManager(), true);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.NewLoadingDialog().LoadingDismiss();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ArtUtils.makeText(getContext(), message);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            // Code 1: first page; its data becomes the adapter's list and the next request will be
            // page 2.
            case 1:
                mList.add((CourseVideo) msg.obj);
                mVideoRecordAdapter.setNewData(mList.get(0).getData());
                page = 2;
                break;
            // Code 2: a further page; the loading footer is finished and the newest response's
            // data appended.
            case 2:
                mList.add((CourseVideo) msg.obj);
                mVideoRecordAdapter.loadMoreComplete();
                mVideoRecordAdapter.addData(mList.get(mList.size() - 1).getData());
                page++;
                break;
            // Code 3: clears the list and shows the empty layout.
            case 3:
                mVideoRecordAdapter.setNewData(null);
                mVideoRecordAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_null, null));
                break;
            // Code 4: marks the load-more as failed.
            case 4:
                mVideoRecordAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY)
            mUnbinder.unbind();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Uses the first response's data at the tapped position and passes its id with the literal
        // type 2.
        CourseDetailsDetailsActivity.start(getContext(), mList.get(0).getData().get(position).getId(), 2);
    }

    @Override
    public void onLoadMoreRequested() {
        // Compares the first response's total row count with the size of its data list; with
        // totalrow 25 and 20 items it requests the current page, and at 25 items it ends loading.
        if (mList.get(0).getTotalrow() > mList.get(0).getData().size()) {
            mPresenter.VideoRecordloading(Message.obtain(this, 2), page, 10);
        } else {
            mVideoRecordAdapter.loadMoreEnd();
        }
    }



}
