/*
 * Shows three browsing-history fragments in one container, with a bottom navigation bar switching
 * among them. setView adds all three fragments in one transaction and shows the first. Navigation
 * then gives the bar three tabs in the same order as mFragments and mItem. Selecting a tab makes
 * its marker view visible, and switchFragment shows that fragment and hides the others;
 * unselecting a tab hides its marker. No presenter is created and no messages are handled.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.BindViews;

import com.zenvoto.app.Fragment.AdailyPracticeFragment;
import com.zenvoto.app.Fragment.CourseVideoFragment;
import com.zenvoto.app.Fragment.SpecialVideoFragment;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.mvp.presenter.RecordPresenter;
import com.winton.bottomnavigationview.NavigationView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 我的浏览记录
 */
@SuppressLint("Registered")
public class BrowsingHistoryActivity extends BaseActivity<RecordPresenter> implements IView, NavigationView.OnTabSelectedListener {

    /**
     * Marker views in tab order; the tab index from the bar selects one of them directly.
     */
    @BindViews({R.id.Record_item0, R.id.Record_item1, R.id.Record_item2})
    public List<View> mItem;//选中界面标志View

    @BindView(R.id.Record_NavigationView)
    public NavigationView mNavigationView;

    private List<NavigationView.Model> mModels = new ArrayList<>();

    /**
     * A new transaction is begun for every switch, because a committed transaction cannot be
     * reused.
     */
    private FragmentTransaction mFragmentTransaction = null;
    private FragmentManager mFragmentManager = null;
    /**
     * Order here is the tab index that switchFragment uses: 0 practice, 1 course video, 2 special
     * video.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    private AdailyPracticeFragment mAdailyPracticeFragment = new AdailyPracticeFragment();
    private CourseVideoFragment mCourseVideoFragment = new CourseVideoFragment();
    private SpecialVideoFragment mSpecialVideoFragment = new SpecialVideoFragment();


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // setView runs first so the manager and the fragment list are ready before any tab
        // selection reaches switchFragment.
        setView();
        //标题栏
        Navigation();
    }

    @SuppressLint("CommitTransaction")
    public void setView() {
        mFragments.add(mAdailyPracticeFragment);
        mFragments.add(mCourseVideoFragment);
        mFragments.add(mSpecialVideoFragment);
        // 获取Fragment管理器
        mFragmentManager = getSupportFragmentManager();
        // 获取FragmentManager管理的Fragment事务
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // 将3个页面添加到事务中
        mFragmentTransaction.add(R.id.BrowsingHistory_Frame, mAdailyPracticeFragment);
        mFragmentTransaction.add(R.id.BrowsingHistory_Frame, mCourseVideoFragment);
        mFragmentTransaction.add(R.id.BrowsingHistory_Frame, mSpecialVideoFragment);
        // 显示第一个页面
        mFragmentTransaction.show(mAdailyPracticeFragment);
        // 提交事务
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 切换Fragment界面
     *
     * @param index 界面索引
     */
    private void switchFragment(int index) {
        // 重新获取1个FragmentTransaction
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // 设置过渡效果
        mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // 显示选中的Fragment，其余隐藏
        for (int i = 0; i < mFragments.size(); i++) {
            // Every fragment stays added and only its visibility changes, so its state survives
            // tab switches.
            if (index == i) {
                mFragmentTransaction.show(mFragments.get(index));
            } else {
                mFragmentTransaction.hide(mFragments.get(i));
            }
        }
        mFragmentTransaction.commit();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        //浏览记录
        return R.layout.activity_browsing_history;
    }

    @Nullable
    @Override
    public RecordPresenter obtainPresenter() {
        // No presenter is created, so mPresenter stays null and handleMessage below has nothing to
        // do.
        return null;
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

    }

    private void Navigation() {
        // Titles are added in the same order as the fragments, so each index from 0 to 2 maps to
        // the same screen in both lists.
        mModels.add(new NavigationView.Model.Builder(0, 0)
                .title("每日一练")
                .build());
        mModels.add(new NavigationView.Model.Builder(0, 0)
                .title("同步课程")
                .build());
        mModels.add(new NavigationView.Model.Builder(0, 0)
                .title("专题课程")
                .build());
        // build is called after the items and the listener are set, so the tabs are created with
        // both.
        mNavigationView.setItems(mModels);
        // 设置Tab点击事件
        mNavigationView.setOnTabSelectedListener(this);
        mNavigationView.build();
    }

    @Override
    public void selected(int index, NavigationView.Model model) {
        // The index from the bar is used as-is for mItem and switchFragment, so all three lists
        // must keep the same length and order.
        mItem.get(index).setVisibility(View.VISIBLE);
        switchFragment(index);
    }

    @Override
    public void unselected(int index, NavigationView.Model model) {
        mItem.get(index).setVisibility(View.INVISIBLE);
    }
}
