/*
 * Shows the user's messages in a paged list that loads more rows on scroll. initData sets up the
 * adapter and asks the presenter for page 1 with 10 rows. The presenter answers through
 * handleMessage: code 1 fills the list from the first page, code 2 appends a further page, and
 * code 3 marks the end. onLoadMoreRequested uses page and the first stored response to decide
 * whether to request another page.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvoto.app.Adapter.MessageCenterAdapter;
import com.zenvoto.app.Datatype.GetMyMessage;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.mvp.presenter.MessageCenterPresenter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class MessageCenterActivity extends BaseActivity<MessageCenterPresenter> implements IView, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.MessageCenter_Recycler)
    public RecyclerView mRecyclerView;
    /**
     * Next page to request: 1 before the first response, 2 after it, then one more after each
     * appended page.
     */
    private int page;
    /**
     * Page responses in arrival order; index 0 is the first page, whose total row count drives
     * load-more.
     */
    private List<GetMyMessage> mList = new ArrayList<>();
    private MessageCenterAdapter mMessageAdapter;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setView();
        page = 1;
        mPresenter.getMyMessage(Message.obtain(this, 1,10));

    }

    public void setView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mMessageAdapter = new MessageCenterAdapter(R.layout.layout_message_center_item, null);
        mMessageAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mMessageAdapter.setOnItemClickListener(this);
        mMessageAdapter.isFirstOnly(true);
        // Binds load-more to mRecyclerView, so scrolling to the end of the list calls
        // onLoadMoreRequested.
        mMessageAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mRecyclerView.setAdapter(mMessageAdapter);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_message_center;
    }

    @Nullable
    @Override
    public MessageCenterPresenter obtainPresenter() {
        return new MessageCenterPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
                // The first page is now shown, so the next request is for page 2.
                page = 2;
                this.mList.add((GetMyMessage) message.obj);
                mMessageAdapter.setNewData(mList.get(0).getData());
                break;
            case 2:
                // For example, page 2 arrives here and page becomes 3 for the next scroll.
                page++;
                mList.add((GetMyMessage) message.obj);
                // loadMoreComplete clears the adapter's loading state before the newest response's
                // rows are appended.
                mMessageAdapter.loadMoreComplete();
                mMessageAdapter.addData(mList.get(mList.size() - 1).getData());
                break;
            case 3:
                // Tells the adapter there is no more data, so it stops calling for load-more.
                mMessageAdapter.loadMoreEnd();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMoreRequested() {
        // Compares the total row count from the first page with that first page's row count; with
        // a total of 25 and 10 rows, 25 > 10 requests page, otherwise the list ends. Index 0 is
        // read, so a code 1 response must already be stored.
        if (this.mList.get(0).getTotalrow()>this.mList.get(0).getData().size()){
            this.mPresenter.getMyMessageloading(Message.obtain(this, page,10));
        }else{
            mMessageAdapter.loadMoreEnd();
        }
    }
}
