/*
 * Identity list screen. initData inflates a footer view and asks the presenter for the list. The
 * presenter answers with message 1 carrying a GetIdentityList. It is stored as the only element of
 * mGetIdentityLists, and setView builds the adapter the first time and replaces its data after
 * that. An item click sends that item's id to changeIdentity; message 2 then finishes with result
 * 0. A footer click opens TheNewIdentityActivity, and a TestEvent with id 1 reloads the list.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvoto.app.Adapter.SelectTheAdapter;
import com.zenvoto.app.Datatype.GetIdentityList;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.Utils.TestEvent;
import com.zenvoto.app.mvp.presenter.SelectThePresenter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

/**
 * @desc 身份切换页面
 */
@SuppressLint("Registered")
public class SelectTheActivity extends BaseActivity<SelectThePresenter> implements IView, BaseQuickAdapter.OnItemClickListener,View.OnClickListener{

    @BindView(R.id.SelectThe_Recycler)
    public RecyclerView mRecyclerView;

    /**
     * Rebuilt with exactly one element on every message 1, so index 0 is the only entry read.
     */
    private List<GetIdentityList> mGetIdentityLists;
    private Intent mIntent;
    private SelectTheAdapter mSelectTheAdapter;

    /**
     * Created once in initData and added to the adapter only when the adapter is first built.
     */
    private View FooterView;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //创建FooterView
        FooterView = View.inflate(this, R.layout.layout_selecttheadapter_footerview, null);
        // Routes the footer's clicks to this activity's onClick.
        FooterView.setOnClickListener(this::onClick);

        //获取身份列表
        mPresenter.getIdentityList(Message.obtain(this));
    }

    /**
     * Requires mGetIdentityLists to be filled first; only message 1 calls it.
     */
    public void setView(){
        if (mSelectTheAdapter == null) {
            // A span count of 1 makes the grid a single column.
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
            mSelectTheAdapter = new SelectTheAdapter(R.layout.layout_identity_switch_item, mGetIdentityLists.get(0).getData());
            mSelectTheAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
            mSelectTheAdapter.setOnItemClickListener(this);
            // The slide-in animation plays only the first time each item appears.
            mSelectTheAdapter.isFirstOnly(true);
            mSelectTheAdapter.addFooterView(FooterView);
            mRecyclerView.setAdapter(mSelectTheAdapter);
        } else {
            // setNewData swaps the items, and the footer added at creation stays in place.
            mSelectTheAdapter.setNewData(mGetIdentityLists.get(0).getData());
        }
    }


    @Nullable
    @Override
    public SelectThePresenter obtainPresenter() {
        return new SelectThePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_identity_switch;
    }

    @Override
    public void showLoading() {
        LoadingDialog.NewLoadingDialog().LoadingShow(getSupportFragmentManager(),true);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.NewLoadingDialog().LoadingDismiss();
    }

    @Override
    public void showMessage(@NonNull String message) {
    ArtUtils.makeText(this,message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what){
            case 1:
                mGetIdentityLists = new ArrayList<>();
                mGetIdentityLists.add((GetIdentityList) message.obj);
                setView();
                break;

            case 2:
                //关闭当前页面
                mIntent = new Intent();
                // 0 is the value of Activity.RESULT_CANCELED, sent with an empty intent.
                setResult(0, mIntent);
                finish();
                break;

            default:
        }
    }

    /**
     * 列表点击事件
     */
    @SuppressLint("LogNotTimber")
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Footer clicks reach onClick instead, so position always indexes the data list.
        mPresenter.changeIdentity(Message.obtain(this,mGetIdentityLists.get(0).getData().get(position).getId() ));

    }

    @Subscriber
    public void OnEvent(TestEvent testEvent){
        // Only id 1 triggers a reload; other ids are ignored.
        if(testEvent.getId() == 1){
            mPresenter.getIdentityList(Message.obtain(this));
        }

    }

    /**
     * Only FooterView uses this listener.
     */
    @Override
    public void onClick(View view) {
        //跳转到新建身份页面
        startActivity(new Intent(this, TheNewIdentityActivity.class));

    }
}
