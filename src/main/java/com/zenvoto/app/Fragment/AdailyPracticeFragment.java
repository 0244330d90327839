/*
 * Shows a paged, one-column list of daily practice entries and opens ExercisesActivity for a
 * tapped row. initData builds the adapter, then asks the presenter for page 1 with 10 rows.
 * Replies come back through handleMessage, which stores each response in mList and either replaces
 * or extends the adapter's rows. onLoadMoreRequested and onItemClick both read mList's first
 * entry, so they need handleMessage to have filled it first. page carries the next page number
 * between load-more rounds.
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
import com.zenvoto.app.Adapter.AdailyPracticeAdapter;
import com.zenvoto.app.Datatype.AdailyPractice;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.mvp.presenter.RecordPresenter;
import com.zenvoto.app.mvp.ui.activity.ExercisesActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class AdailyPracticeFragment extends BaseFragment<RecordPresenter> implements IView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private Unbinder mUnbinder;
    @BindView(R.id.Video_Recycler)
    public RecyclerView mRecyclerView;
    private AdailyPracticeAdapter mPracticeAdapter;
    /**
     * Next page to request: 2 once the first page is shown, then one higher after each appended
     * page.
     */
    private int page;
    /**
     * Every response in arrival order; entry 0 is the one the adapter was first filled from.
     */
    private List<AdailyPractice> mList =new ArrayList<>();

    @Override
    public View initView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_specialvideo,viewGroup,false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        setView();
        page = 1;
        mPresenter.Adailypractice(Message.obtain(this,0),1,10);
    }

    public void setView(){
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),1));
        // The adapter starts with no data; rows arrive later in handleMessage.
        mPracticeAdapter = new AdailyPracticeAdapter(R.layout.layout_daily_practice_item,null);
        mPracticeAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mPracticeAdapter.setOnItemClickListener(this);
        // The slide-in animation runs only the first time each row appears.
        mPracticeAdapter.isFirstOnly(true);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mPracticeAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mPracticeAdapter);
    }

    @Nullable
    @Override
    public RecordPresenter obtainPresenter() {
        return new RecordPresenter(ArtUtils.obtainAppComponentFromContext(Objects.requireNonNull(getContext())));
    }

    @Override
    public void showLoading() {
        LoadingDialog.NewLoadingDialog().LoadingShow(getFragmentManager(),true);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.NewLoadingDialog().LoadingDismiss();
    }

    @Override
    public void showMessage(@NonNull String s) {
        ArtUtils.makeText(getContext(),s);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 1:
                // Page 1 is now shown, so the next load-more asks for page 2.
                page = 2;
                mList.add((AdailyPractice) message.obj);
                mPracticeAdapter.setNewData(mList.get(0).getData());
                break;
            case 2:
                page++;
                // Ends the footer's loading state before the new rows are appended.
                mPracticeAdapter.loadMoreComplete();
                mList.add((AdailyPractice) message.obj);
                mPracticeAdapter.addData(mList.get(mList.size() - 1).getData());
                break;
            case 3:
                // The data is cleared so the adapter can display the empty layout that is set
                // next.
                mPracticeAdapter.setNewData(null);
                mPracticeAdapter.setEmptyView(View.inflate(getContext(),R.layout.layout_null,null));
                break;
            case 4:
                mPracticeAdapter.loadMoreFail();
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
        // Reads the tapped row's id from the first stored response's data list, using the adapter
        // position.
        ExercisesActivity.start(getContext(),mList.get(0).getData().get(position).getId());
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests more only while the total row count exceeds the rows held. For example, a total
        // of 25 with 10 held asks for the current page, while 10 of 10 ends loading.
        if (mList.get(0).getTotalrow() > mList.get(0).getData().size()){
            mPresenter.Adailypracticeloading(Message.obtain(this,0),page,10);
        }else {
            mPracticeAdapter.loadMoreEnd();
        }
    }

    @Override
    public void setData(@Nullable Object o) {

    }
}
