/*
 * Shows a course's chapter outline as a sectioned list under a header holding the course name and
 * a number, and reports the tapped chapter's id to the host activity. newInstance stores the
 * course id in the arguments. initData takes the activity as the CourseOutlineId listener, builds
 * the adapter and asks the presenter for the chapter list. handleMessage then works in two steps.
 * The chapter list reply fills the header and starts a second request. The MySection rows of the
 * later reply back both the adapter and onItemClick.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvoto.app.Adapter.CoursePackageDetailsAdapter;
import com.zenvoto.app.Datatype.ChapterList;
import com.zenvoto.app.Datatype.MySection;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.mvp.presenter.CourseDetailsPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class CourseOutlineFragment extends BaseFragment<CourseDetailsPresenter> implements IView, BaseQuickAdapter.OnItemClickListener {
    private Unbinder mUnbinder;
    @BindView(R.id.CourseOutline_Recycler)
    public RecyclerView mRecyclerView;
    private CoursePackageDetailsAdapter mCoursePackageDetailsAdapter;
    /**
     * After a chapter list reply this holds only that response; setView reads entry 0.
     */
    private List<ChapterList> mChapterLists = new ArrayList<>();
    private CourseOutlineId mCourseOutlineId;
    private View HeaderView;
    /**
     * Rows last handed to the adapter. onItemClick indexes into this list, so it stays null until
     * the section reply arrives.
     */
    private List<MySection> mMySections;

    /**
     * The listener is the host activity, found in initData. The course id travels in the arguments.
     */
    public CourseOutlineFragment(){
    }

    /**
     * initData reads courseId from the arguments and throws if they are missing, so instances
     * should come from this factory rather than the bare constructor.
     */
    public static CourseOutlineFragment newInstance(int courseId){
        Bundle bundle = new Bundle();
        bundle.putInt("courseId",courseId);
        CourseOutlineFragment courseOutlineFragment = new CourseOutlineFragment();
        courseOutlineFragment.setArguments(bundle);
        return courseOutlineFragment;
    }

    @Override
    public View initView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragmint_courseoutline,viewGroup,false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        // If the host does not implement CourseOutlineId, the listener stays unset.
        if (getActivity() instanceof CourseOutlineId) {
            mCourseOutlineId = (CourseOutlineId) getActivity();
        }
        setRecycler();
        // The course id travels inside the Message handed to the presenter.
        mPresenter.getChapterList(Message.obtain(this, Objects.requireNonNull(getArguments()).getInt("courseId")));
    }

    /**
     * Fills the header from the first stored response. String.valueOf keeps setText(int) from
     * reading the number as a string resource id.
     */
    public void setView(){
        ((TextView)HeaderView.findViewById(R.id.CourseOutline_name)).setText(mChapterLists.get(0).getData().getName());
        ((TextView)HeaderView.findViewById(R.id.CourseOutline_num)).setText(String.valueOf(mChapterLists.get(0).getData().getNum()));
    }

    public void setRecycler(){
        // The header is inflated here so setView can fill it once data arrives.
        HeaderView = View.inflate(getContext(),R.layout.layout_courseoutline_title,null);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),1));
        mCoursePackageDetailsAdapter = new CoursePackageDetailsAdapter(R.layout.layout_coursepackagedetails_item,R.layout.layout_coursepackagedetails_head,null);
        mCoursePackageDetailsAdapter.loadMoreEnd(false);
        mCoursePackageDetailsAdapter.setOnItemClickListener(this);
        // The header sits above every section row in the RecyclerView.
        mCoursePackageDetailsAdapter.addHeaderView(HeaderView);
        mRecyclerView.setAdapter(mCoursePackageDetailsAdapter);
    }

    @Nullable
    @Override
    public CourseDetailsPresenter obtainPresenter() {
        return new CourseDetailsPresenter(ArtUtils.obtainAppComponentFromContext(Objects.requireNonNull(getContext())));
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
        switch (message.what){
            case 0:
                mChapterLists.clear();
                mChapterLists = new ArrayList<>();
                mChapterLists.add((ChapterList) message.obj);
                // Without data, no chapter request is made, the header stays unfilled and the list
                // stays empty.
                if (mChapterLists.get(0).getData() != null){
                    // Hands this response's chapter data to the presenter, then fills the header.
                    mPresenter.getChapter(Message.obtain(this,mChapterLists.get(0).getData().getChapter()));
                    setView();
                }
                break;
            case 1:
                // The list is kept so onItemClick can map a tapped position back to its section.
                mMySections = (List<MySection>) message.obj;
                mCoursePackageDetailsAdapter.setNewData(mMySections);
                break;
        }
    }

    @Override
    public void setData(@Nullable Object o) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY)
            mUnbinder.unbind();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // t holds the Chapter for non-header rows. Header rows carry only a title and open nothing.
        if (!mMySections.get(position).isHeader) {
            mCourseOutlineId.courseoutlineid(mMySections.get(position).t.getId());
        }
    }
}
