/*
 * Shows one chapter detail's fields in seven text views and hands its course data to the host
 * activity. newInstance stores the chapter detail id and an "ActivityId" selector in the
 * arguments, and initData uses that selector to choose which presenter request to send. The
 * presenter answers through handleMessage with what 0, which stores the single result and calls
 * setView. initView must bind the views before that answer arrives, because setView writes
 * straight into them.
 */
package com.zenvoto.app.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvoto.app.Datatype.ChapterDetail;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.mvp.presenter.CourseDetailsPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * Takes its ids through the arguments Bundle and its CourseID callback from the host activity, so
 * the system can recreate it.
 */
public class IntroductionToTheFragment extends BaseFragment<CourseDetailsPresenter> implements IView {
    private Unbinder mUnbinder;
    private List<ChapterDetail> mDetails = new ArrayList<>();

    /**
     * Host activity as the CourseID callback; assigned in initData only when the activity
     * implements CourseID, then given five values of the loaded detail by setView.
     */
    private CourseID mCourserId;
    /**
     * The order of these ids fixes the list indexes setView relies on: 0 name, 1 teacher, 2 grade,
     * 3 subject, 4 material, 5 update time, 6 brief text.
     */
    @BindViews({
            R.id.AdailyPracticeAdapter_name,
            R.id.AdailyPracticeAdapter_teacher,
            R.id.AdailyPracticeAdapter_grade,
            R.id.AdailyPracticeAdapter_subject,
            R.id.AdailyPracticeAdapter_material,
            R.id.AdailyPracticeAdapter_updateTime,
            R.id.IntroductionToThe_context,
    })
    public List<TextView> mTextViews;

    public IntroductionToTheFragment() {
    }

    /**
     * The type argument is stored under "ActivityId"; initData sends getchapterDetail when it is 2
     * and getchapterDetailByMryl for any other value.
     */
    public static IntroductionToTheFragment newInstance(int ChapterDetailId, int type) {
        Bundle args = new Bundle();
        args.putInt("chapterDetailId", ChapterDetailId);
        args.putInt("ActivityId", type);
        IntroductionToTheFragment fragment = new IntroductionToTheFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //返回R.layout.XXXXX示例布局 或 view
        View view = inflater.inflate(R.layout.fragmint_introduction_to_the, container, false);
        // The Unbinder is kept so onDestroy can release the bindings.
        mUnbinder = ButterKnife.bind(view);
        return view;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //用于初始化数据
        if (getActivity() instanceof CourseID) {
            mCourserId = (CourseID) getActivity();
        }
        // Both branches send a message carrying the chapterDetailId argument; only the presenter
        // method differs.
        if (getArguments().getInt("ActivityId") == 2) {
            mPresenter.getchapterDetail(Message.obtain(this, getArguments().getInt("chapterDetailId")));
        } else {
            mPresenter.getchapterDetailByMryl(Message.obtain(this, getArguments().getInt("chapterDetailId")));
        }

    }

    @SuppressLint("SetTextI18n")
    private void setView() {
        // Reads only element 0, which handleMessage guarantees is the latest detail, and passes
        // course id, detail id, url, name and collection flag to the host before filling the
        // views.
        mCourserId.courseID(mDetails.get(0).getData().getCourseId(), mDetails.get(0).getData().getId(), mDetails.get(0).getData().getUrl(), mDetails.get(0).getData().getName(), mDetails.get(0).getData().getIsCollection());
        mTextViews.get(0).setText(mDetails.get(0).getData().getName());
        mTextViews.get(1).setText(mDetails.get(0).getData().getTeacher());
        mTextViews.get(2).setText(mDetails.get(0).getData().getGrade());
        mTextViews.get(3).setText(mDetails.get(0).getData().getSubject());
        mTextViews.get(4).setText(mDetails.get(0).getData().getMaterial());
        // updateTime goes through Date(long) as epoch milliseconds and is shown as yyyy-MM-dd with
        // the suffix "更新"; for example 86400000 formats as 1970-01-02 in UTC.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        mTextViews.get(5).setText(dateFormat.format(new Date(mDetails.get(0).getData().getUpdateTime())) + "更新");
        mTextViews.get(6).setText(mDetails.get(0).getData().getBrief());

    }

    @Override
    public void setData(@Nullable Object data) {
        //用于接收onActivityCreated后的数据
    }

    @Nullable
    @Override
    public CourseDetailsPresenter obtainPresenter() {
        // Objects.requireNonNull throws a NullPointerException if the fragment has no context when
        // the presenter is created.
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
        // Only what 0 is handled; any other code is ignored.
        switch (msg.what) {
            case 0:
                // Clearing and replacing leaves the list holding exactly one detail, so index 0 in
                // setView is always the newest response.
                mDetails.clear();
                mDetails = new ArrayList<>();
                mDetails.add((ChapterDetail) msg.obj);
                setView();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only when a real binding exists, skipping null and Unbinder.EMPTY.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY)
            mUnbinder.unbind();
    }
}
