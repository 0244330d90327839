/*
 * Lists special courses in a two-column grid filtered by grade, subject and material, under a
 * horizontal row of subject labels. initData reads the three ids from the intent, then asks the
 * presenter for the first page and for the labels; replies return through handleMessage, chosen by
 * message.what. Choosing a label rewrites subjectId in mMap and queries from the first page again,
 * while scrolling to the end requests the page held in page, as long as totalrow says more courses
 * remain. Tapping a course opens its package details.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvoto.app.Adapter.SpeciaListAdapter;
import com.zenvoto.app.Adapter.SpecialVideoAdapter;
import com.zenvoto.app.Datatype.GetLabel;
import com.zenvoto.app.Datatype.SpecialVideo;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.mvp.presenter.SeminarPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 专题课程：顶部科目标签筛选，下方课程列表，滑到底部加载更多，点击课程进入课程包详情
 */
@SuppressLint("Registered")
public class SeminarActivity extends BaseActivity<SeminarPresenter> implements IView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.Seminar_label_Recycler)
    public RecyclerView mLabelRecyclerView;//科目标签
    @BindView(R.id.Seminar_Recycler)
    public RecyclerView mRecyclerView;//课程列表

    /**
     * 标签类别：科目（getLabel 的 type，0 年级，1 科目，2 教材版本）
     */
    private static final int LABEL_TYPE = 1;

    private SpeciaListAdapter mLabelAdapter;
    private SpecialVideoAdapter mVideoAdapter;
    private List<GetLabel.DataBean> mLabels;
    /**
     * Filter ids from the intent, 0 meaning no filter; only subjectId changes afterwards, when a
     * label is chosen.
     */
    private int gradeId;
    private int subjectId;
    private int materialId;
    /**
     * 下一次加载更多请求的页数
     */
    private int page;
    /**
     * 当前筛选条件下的课程总数
     */
    private int totalrow;
    /**
     * 筛选条件，只有年级、科目、教材版本；页数只加在加载更多请求的副本里，筛选变化后从第一页开始
     */
    private Map<String, Object> mMap = new HashMap<>();

    /**
     * 跳转入口 - 专题课程界面
     *
     * @param context
     * @param gradeId    年级，0 为不筛选
     * @param subjectId  科目，0 为不筛选
     * @param materialId 教材，0 为不筛选
     */
    public static void start(Context context, int gradeId, int subjectId, int materialId) {
        Intent intent = new Intent(context, SeminarActivity.class);
        // These keys must match the ones initData reads back.
        intent.putExtra("gradeId", gradeId);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("materialId", materialId);
        context.startActivity(intent);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_seminar;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The adapters must exist before any reply reaches handleMessage, so the lists are set up
        // before the requests go out.
        setRecyclerView();
        gradeId = getIntent().getIntExtra("gradeId", 0);
        subjectId = getIntent().getIntExtra("subjectId", 0);
        materialId = getIntent().getIntExtra("materialId", 0);
        // An unset filter is sent as an empty string instead of 0, through setIntNUll.
        mMap.put("gradeId", setIntNUll(gradeId));
        mMap.put("subjectId", setIntNUll(subjectId));
        mMap.put("materialId", setIntNUll(materialId));
        // what 1 = first page; labels come back as what 3
        mPresenter.specialCourse(Message.obtain(this, 1), mMap);
        mPresenter.getLabel(Message.obtain(this, LABEL_TYPE));
    }

    public void setRecyclerView() {
        mLabelRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Both adapters start empty; setLabels and the course replies fill them.
        mLabelAdapter = new SpeciaListAdapter(R.layout.layout_special_list_item, null);
        mLabelAdapter.setOnItemClickListener((adapter, view, position) -> setLabel(position));
        mLabelRecyclerView.setAdapter(mLabelAdapter);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mVideoAdapter = new SpecialVideoAdapter(R.layout.layout_special_video_item, null);
        mVideoAdapter.setOnItemClickListener(this);
        mVideoAdapter.isFirstOnly(true);
        // Attached to mRecyclerView, so reaching the end of the course grid calls
        // onLoadMoreRequested.
        mVideoAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mVideoAdapter);
    }

    @Nullable
    @Override
    public SeminarPresenter obtainPresenter() {
        return new SeminarPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        // The loading dialog is shared app-wide, so a show while one is already up does nothing;
        // true keeps it open on Back.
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

    /**
     * 0 返回空字符串（不筛选），否则返回原值
     */
    public Object setIntNUll(int id) {
        // Example: 0 becomes "" and 7 stays the Integer 7, so mMap holds values of mixed types.
        if (id == 0) {
            return "";
        }
        return id;
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // 0 first page, 1 next page, 2 nothing found, 3 labels (or a failed label reply), 4 no more pages
        switch (message.what) {
            case 0: {
                SpecialVideo specialVideo = (SpecialVideo) message.obj;
                // After a first page the next request asks for page 2; totalrow comes from this
                // reply, so later load-more checks use the current filter's total.
                page = 2;
                totalrow = specialVideo.getTotalrow();
                mVideoAdapter.setNewData(specialVideo.getData());
            }
            break;
            case 1: {
                SpecialVideo specialVideo = (SpecialVideo) message.obj;
                // page moves on only once a page has arrived; loadMoreComplete lets the adapter
                // ask again at the next scroll to the end.
                page++;
                mVideoAdapter.addData(specialVideo.getData());
                mVideoAdapter.loadMoreComplete();
            }
            break;
            case 2:
                // With totalrow at 0 any later load-more request ends at once.
                totalrow = 0;
                mVideoAdapter.setNewData(null);
                mVideoAdapter.setEmptyView(View.inflate(this, R.layout.layout_null, null));
                mVideoAdapter.loadMoreEnd();
                break;
            case 3: {
                GetLabel label = (GetLabel) message.obj;
                // a failed reply has been reported by the error handler already
                if (label.getStatus() == 0) {
                    setLabels(label.getData());
                }
            }
            break;
            case 4:
                mVideoAdapter.loadMoreEnd();
                break;
        }
    }

    /**
     * 显示科目标签，选中当前筛选的科目（没有则都不选中）
     */
    public void setLabels(List<GetLabel.DataBean> labels) {
        mLabels = labels;
        int position = -1;
        // With no break, the last label with a matching id wins; subjectId 0 matches only a label
        // whose id is 0, otherwise position stays -1 and nothing is highlighted.
        for (int i = 0; mLabels != null && i < mLabels.size(); i++) {
            if (mLabels.get(i).getId() == subjectId) {
                position = i;
            }
        }
        // The position is set before setNewData so the refreshed list draws the highlight.
        mLabelAdapter.setThisPosition(position);
        mLabelAdapter.setNewData(mLabels);
    }

    /**
     * 选中科目标签后按新科目从第一页重新查询
     */
    public void setLabel(int position) {
        // Tapping the already highlighted label sends no request.
        if (mLabelAdapter.getthisPosition() == position) {
            return;
        }
        mLabelAdapter.setThisPosition(position);
        mLabelAdapter.notifyDataSetChanged();
        // Clicks come only from items that setLabels put in the adapter, so mLabels is filled and
        // the position is in range.
        subjectId = mLabels.get(position).getId();
        mMap.put("subjectId", setIntNUll(subjectId));
        // mMap holds no page key, so this asks for the first page of the new subject, whose reply
        // replaces the list.
        mPresenter.specialCourse(Message.obtain(this, 1), mMap);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped position indexes the adapter's current data; its course id opens the details
        // screen.
        CoursePackageDetailsActivity.start(this, mVideoAdapter.getData().get(position).getId());
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: totalrow 25 with 20 courses shown requests page; with all 25 shown, load-more
        // ends.
        if (totalrow > mVideoAdapter.getData().size()) {
            Map<String, Object> map = new HashMap<>(mMap);
            map.put("page", page);
            // what = page (never 1), so the presenter answers 1 with the page or 4 when there is no more
            mPresenter.specialCourseloading(Message.obtain(this, page), map);
        } else {
            mVideoAdapter.loadMoreEnd();
        }
    }
}
