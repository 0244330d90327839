/*
 * Shows one course package. It starts with an integer id and asks the presenter for the package
 * detail. The presenter answers through handleMessage, with what 0 for the detail and then what 1
 * for the chapter sections. The detail fills the price views and the buy button at once, and the
 * first detail also triggers the chapter request, whose answer builds the list with two header
 * views above the sections. Every view method reads the detail at index 0 of mDetailList, so none
 * of them may run before a what-0 message has arrived.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvoto.app.Adapter.CoursePackageDetailsAdapter;
import com.zenvoto.app.Datatype.Detail;
import com.zenvoto.app.Datatype.MySection;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.AmountUtils;
import com.zenvoto.app.Utils.ImageLoaderUtils;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.mvp.presenter.CoursePackageDetailsPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * Acts as its own item-click listener for the section adapter built in setRecycler.
 */
@SuppressLint("Registered")
public class CoursePackageDetailsActivity extends BaseActivity<CoursePackageDetailsPresenter> implements IView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.CoursePackageDetails_Recycler)
    public RecyclerView mRecyclerView;
    @BindView(R.id.CoursePackageDetails_buy)
    public Button mButton;
    @BindViews({R.id.CoursePackageDetails_general_vip, R.id.CoursePackageDetails_vip})
    public List<TextView> mTextViewsVip;
    /**
     * Holds at most one Detail, because each what-0 message replaces the list instead of
     * appending, so index 0 is always the latest detail.
     */
    private List<Detail> mDetailList = new ArrayList<>();
    /**
     * Null until the first chapter list arrives; handleMessage uses that null to decide whether
     * chapters still need fetching.
     */
    private List<MySection> mMySections;
    private CoursePackageDetailsAdapter mCoursePackageDetailsAdapter;
    private View HeaderView;
    private ImageView mImageView;

    /**
     * Puts the package id under the "id" extra, which initData and onActivityResult read back with
     * 0 as the default.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, CoursePackageDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mPresenter.getDetail(Message.obtain(this, getIntent().getIntExtra("id", 0)));
    }
    @SuppressLint("SetTextI18n")
    public void setView(){
        // Index 0 of the bound views is the general price and index 1 the member price, following
        // the @BindViews order; both amounts pass through AmountUtils.changeF2Y before the ¥
        // prefix is added.
        mTextViewsVip.get(0).setText("¥"+AmountUtils.changeF2Y(mDetailList.get(0).getData().getMoney()));
        mTextViewsVip.get(1).setText("¥"+AmountUtils.changeF2Y(mDetailList.get(0).getData().getVipMoney()));

        // getIsBuy of 0 means not yet bought, and only then does the button get a listener that
        // opens PayActivity with the package id as courseId and request code 0; otherwise it shows
        // the purchased label and style.
        if (mDetailList.get(0).getData().getIsBuy()==0){
            mButton.setText(ArtUtils.getString(this,R.string.Buy_It_Now));
            mButton.setBackground(ArtUtils.getDrawablebyResource(this,R.drawable.synchronize_button_not_to_buy));
            mButton.setOnClickListener(view -> {
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("courseId",mDetailList.get(0).getData().getId());
                startActivityFromChild(this,intent,0);
            });
        }else {
            mButton.setText(ArtUtils.getString(this,R.string.Purchased));
            mButton.setBackground(ArtUtils.getDrawablebyResource(this,R.drawable.synchronize_button_have_to_buy));
        }
    }

    @SuppressLint("LogNotTimber")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 equals Activity.RESULT_CANCELED, and on it the detail is fetched again so
        // setView reruns; since mMySections is already set, this reload skips the chapter request
        // and leaves the list and headers as they were built.
        if (resultCode == 0){
            mPresenter.getDetail(Message.obtain(this, getIntent().getIntExtra("id", 0)));
        }
    }

    public void setRecycler() {
        // The first header shows the package logo, and tapping it opens DialogImage with the same
        // logo URL; the info header from setHeader is added after it, so it sits below the logo.
        HeaderView = View.inflate(this, R.layout.layout_packagedetails_title, null);
        ImageLoaderUtils.NewImageLoaderUtils(this, mDetailList.get(0).getData().getLogo(), mImageView = HeaderView.findViewById(R.id.CoursePackageDetails_question));
        mImageView.setOnClickListener(view -> DialogImage.start(this, mDetailList.get(0).getData().getLogo()));
        // A grid with one span lays the rows out as a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mCoursePackageDetailsAdapter = new CoursePackageDetailsAdapter(R.layout.layout_coursepackagedetails_item, R.layout.layout_coursepackagedetails_head, mMySections);
        mCoursePackageDetailsAdapter.loadMoreEnd(false);
        mRecyclerView.setAdapter(mCoursePackageDetailsAdapter);
        mCoursePackageDetailsAdapter.setOnItemClickListener(this);
        mCoursePackageDetailsAdapter.addHeaderView(HeaderView);
        mCoursePackageDetailsAdapter.addHeaderView(setHeader());
    }

    @SuppressLint("SimpleDateFormat")
    public View setHeader(){
        // Update and expiry times are passed to new Date as millisecond timestamps and shown as
        // year-month-day in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        View view = View.inflate(this,R.layout.layout_coursepackagedetails_head_view,null);
        ((TextView)view.findViewById(R.id.CoursePackageDetails_name)).setText(mDetailList.get(0).getData().getName());
        ((TextView)view.findViewById(R.id.CoursePackageDetails_update)).setText(simpleDateFormat.format(new Date(mDetailList.get(0).getData().getUpdateTime())));
        ((TextView)view.findViewById(R.id.CoursePackageDetails_teacher)).setText(mDetailList.get(0).getData().getTeacher());
        ((TextView)view.findViewById(R.id.CoursePackageDetails_grade)).setText(mDetailList.get(0).getData().getGrade());
        ((TextView)view.findViewById(R.id.CoursePackageDetails_subject)).setText(mDetailList.get(0).getData().getSubject());
        ((TextView)view.findViewById(R.id.CoursePackageDetails_material)).setText(mDetailList.get(0).getData().getMaterial());
        ((TextView)view.findViewById(R.id.CoursePackageDetails_expireTime)).setText(simpleDateFormat.format(new Date(mDetailList.get(0).getData().getExpireTime())));

        return view;
    }
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_course_package_details;
    }

    @Nullable
    @Override
    public CoursePackageDetailsPresenter obtainPresenter() {
        return new CoursePackageDetailsPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
        // 0: course package detail loaded, 1: chapter list loaded
        switch (message.what){
            case 0:
                // A fresh list each time, so a reload replaces the old detail instead of adding a
                // second one.
                mDetailList = new ArrayList<>();
                mDetailList.add((Detail) message.obj);
                // Chapters are requested only while mMySections is null, that is for the first
                // detail, and the detail's chapter value is sent as a string.
                if (this.mMySections==null) {
                    mPresenter.getChapter(Message.obtain(this, mDetailList.get(0).getData().getChapter().toString()));
                }
                setView();
                break;
            case 1:
                mMySections = (List<MySection>) message.obj;
                // The loading dialog is hidden here, after the list is built, and not when the
                // detail arrives.
                setRecycler();
                hideLoading();
                break;
        }

    }

    @SuppressLint("LogNotTimber")
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes mMySections: section header rows do nothing, and item rows open
        // CourseDetailsDetailsActivity with the item id and the constant 2.
        if (!this.mMySections.get(position).isHeader){
            CourseDetailsDetailsActivity.start(this,this.mMySections.get(position).t.getId(),2);
        }
    }

}
