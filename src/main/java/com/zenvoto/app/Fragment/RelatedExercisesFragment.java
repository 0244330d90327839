/*
 * Lists the practice exercises of one course chapter and opens an exercise when a row is tapped.
 * newInstance stores the course id and chapter detail id in the arguments; initData builds the
 * adapter, copies both ids into a request map and asks the presenter for the practices. The reply
 * arrives in handleMessage with what 0 and fills the adapter. setRecyle must run before that
 * reply, because handleMessage uses the adapter it creates, and onItemClick reads the same stored
 * response.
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
import com.zenvoto.app.Adapter.RelatedExercisesAdapter;
import com.zenvoto.app.Datatype.ChapterPractices;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.mvp.presenter.CourseDetailsPresenter;
import com.zenvoto.app.mvp.ui.activity.ExercisesActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class RelatedExercisesFragment extends BaseFragment<CourseDetailsPresenter> implements IView, BaseQuickAdapter.OnItemClickListener {
    private Unbinder mUnbinder;
    @BindView(R.id.SpecialVideo_Fragment_Recycler)
    public RecyclerView mRecyclerView;
    /**
     * After a reply it holds exactly one ChapterPractices, whose data list is both what the
     * adapter shows and what onItemClick indexes.
     */
    private List<ChapterPractices> mChapterPractices = new ArrayList<>();
    private RelatedExercisesAdapter mRelatedExercisesAdapter;
    /**
     * Request parameters for getchapterPractices, keyed "courseId" and "chapterDetailId".
     */
    private Map<String,Object> mMap=new HashMap<>();

    public static RelatedExercisesFragment newInstance(int CourseId,int chapterDetailId) {
        Bundle args = new Bundle();
        args.putInt("courseId", CourseId);
        args.putInt("chapterDetailId", chapterDetailId);
        RelatedExercisesFragment fragment = new RelatedExercisesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //返回R.layout.XXXXX示例布局 或 view
        View view = inflater.inflate(R.layout.fragmint_related_exercises, container, false);
        mUnbinder = ButterKnife.bind(view);

        return view;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //用于初始化数据
        setRecyle();
        // Missing arguments fall back to -1 for either id.
        mMap.put("courseId",getArguments().getInt("courseId",-1));
        mMap.put("chapterDetailId",getArguments().getInt("chapterDetailId",-1));
        mPresenter.getchapterPractices(Message.obtain(this), mMap);
    }


    public void setRecyle() {
        // A grid with span count 1, so the items sit in a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
         // Starts with no data; the list arrives in handleMessage.
         mRelatedExercisesAdapter = new RelatedExercisesAdapter(R.layout.fragmint_related_exercises_item, null);
         mRelatedExercisesAdapter.setOnItemClickListener(this::onItemClick);
        mRecyclerView.setAdapter(mRelatedExercisesAdapter);

    }

    @Override
    public void setData(@Nullable Object data) {
        //用于接收onActivityCreated后的数据
    }

    @Nullable
    @Override
    public CourseDetailsPresenter obtainPresenter() {
        return new CourseDetailsPresenter(ArtUtils.obtainAppComponentFromContext(Objects.requireNonNull(getContext())));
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
            case 0:
                // Clearing and replacing keeps one response only, at index 0.
                mChapterPractices.clear();
                mChapterPractices = new ArrayList<>();
                mChapterPractices.add((ChapterPractices) msg.obj);
                mRelatedExercisesAdapter.setNewData(mChapterPractices.get(0).getData());
                mChapterPractices.get(0).getData().get(0).getName();


                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY)
            mUnbinder.unbind();
    }

    /**
     * Position indexes the data list of the stored response, the same list the adapter was given.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //可以进行跳转
        ExercisesActivity.start(getContext(),mChapterPractices.get(0).getData().get(position).getId());
    }
}
