/*
 * Shows a two-column grid of videos filtered by grade, subject and material ids, with the first
 * page requested in initData and more pages requested as the list reaches its end. All request
 * parameters live in mMap, and the presenter answers through handleMessage by message.what: 0
 * replaces the list, 1 delivers labels for a selector, 3 appends a page, 4 shows an empty view and
 * 5 stops paging. A selector tap fetches its labels once and builds a popup. Picking an option
 * calls back id(), which changes one filter id and requests the first page again.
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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvoto.app.Adapter.SynchronousVideoAdapter;
import com.zenvoto.app.Datatype.GetLabel;
import com.zenvoto.app.Datatype.SynVideo;
import com.zenvoto.app.PopupWindow.ExercisePopupWindow;
import com.zenvoto.app.PopupWindow.GradePopupWindow;
import com.zenvoto.app.PopupWindow.MaterialPopupWindow;
import com.zenvoto.app.PopupWindow.OptionsPickerViewId;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.mvp.presenter.TheSynchronousVideoPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 *同步视频
 */
@SuppressLint("Registered")
public class TheSynchronousVideoActivity extends BaseActivity<TheSynchronousVideoPresenter> implements IView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, OptionsPickerViewId {

    /**
     * Both views are filled by the matching _ViewBinding class. mLinearLayout is the anchor that
     * every filter popup is shown against.
     */
    @BindView(R.id.The_synchronous_video__Recycler)
    public RecyclerView mRecyclerView;
    @BindView(R.id.The_synchronous_video_view)
    public LinearLayout mLinearLayout;
    /**
     * Label lists, one per selector. Each fetched reply is appended, but only element 0 is ever
     * read.
     */
    public List<GetLabel> mSubject = new ArrayList<>();
    public List<GetLabel> mMaterial = new ArrayList<>();
    public List<GetLabel> mGrade = new ArrayList<>();
    private GradePopupWindow mGradePopupWindow;//年级
    private ExercisePopupWindow mExercisePopupWindow;//试卷
    private MaterialPopupWindow mMaterialPopupWindow;//版本
    private SynchronousVideoAdapter mVideoAdapter;
    /**
     * One SynVideo per loaded page. Element 0 supplies the total row count for paging and the ids
     * used on item click.
     */
    private List<SynVideo> mSynVideos = new ArrayList<>();
    /**
     * The -1 start values are always replaced in initData, where a missing extra becomes 0.
     */
    private int subjectId = -1; //界面传来的科目
    private int materialId = -1;//界面传来的版本
    private int gradeId = -1;//界面传来的年级
    /**
     * Page number sent with the next load-more request. It is 2 after a first-page reply and goes
     * up by one for each appended page.
     */
    private int page;//用于滑动到底部加载的页数
    /**
     * Kind of the last label reply (0 grade, 1 subject, 2 material). It chooses the list and popup
     * in setPopupWindowView.
     */
    private int labelType;
    /**
     * A value of 0 means no filter, because initData sends it as an empty string through
     * setIntNUll.
     */
    public static void start(Context context,int grade,int subject ,int material) {
        Intent intent = new Intent(context, TheSynchronousVideoActivity.class);
        intent.putExtra("gradeId",grade);
        intent.putExtra("subjectId",subject);
        intent.putExtra("materialId",material);
        context.startActivity(intent);
    }
    /**
     * Holds the query parameters for the first load, later filter changes and paging alike. A
     * filter change drops the "page" entry that load-more put in.
     */
    private Map<String, Object> mMap = new HashMap<>();

    /**
     * The adapter is built before the first request so that case 0 of handleMessage has it. For
     * example, start(ctx, 3, 0, 5) sends gradeId 3, subjectId "" and materialId 5.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setRecyclerView();
         subjectId = getIntent().getIntExtra("subjectId", 0);
         materialId = getIntent().getIntExtra("materialId", 0);
         gradeId = getIntent().getIntExtra("gradeId", 0);
       mMap.put("subjectId", setIntNUll(subjectId));
       mMap.put("materialId", setIntNUll(materialId));
       mMap.put("gradeId", setIntNUll(gradeId));
       mPresenter.getSynVedio(Message.obtain(this,1),mMap);
    }

    /**
     * The first tap on a selector fetches labels. setPopupWindowView reads labelType, set
     * from the reply's arg1, which hands back the kind asked for. Later taps reuse the
     * popup already built.
     */
    @OnClick({R.id.The_synchronous_video_subject, R.id.The_synchronous_video_material, R.id.The_synchronous_video_grade})
    public void OnClick(View v) {
        switch (v.getId()) {
            // The kinds asked for here (1 subject, 2 material, 0 grade) match the cases in
            // setPopupWindowView and setUpdate.
            case R.id.The_synchronous_video_subject://试卷
                if (mExercisePopupWindow == null) {
                    mPresenter.getLabel(Message.obtain(this,1));
                } else {
                    mExercisePopupWindow.showPopupWindow(mLinearLayout);
                }
                break;
            case R.id.The_synchronous_video_material://版本
                if (mMaterialPopupWindow == null) {
                    mPresenter.getLabel(Message.obtain(this,2));
                } else {
                    mMaterialPopupWindow.showPopupWindow(mLinearLayout);
                }
                break;
            case R.id.The_synchronous_video_grade://年级
                if (mGradePopupWindow == null) {
                    mPresenter.getLabel(Message.obtain(this,0));
                } else {
                    mGradePopupWindow.showPopupWindow(mLinearLayout);
                }
                break;
        }
    }

    /**
     * The adapter starts with no data until the first-page reply arrives. The activity serves as
     * both its item-click listener and its load-more listener.
     */
    public void setRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mVideoAdapter = new SynchronousVideoAdapter(R.layout.layout_synchronous_video_item, null);
        mVideoAdapter.setOnItemClickListener(this);
        mVideoAdapter.isFirstOnly(true);
        mVideoAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mVideoAdapter);
    }

    @Nullable
    @Override
    public TheSynchronousVideoPresenter obtainPresenter() {
        return new TheSynchronousVideoPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_the_synchronous_video;
    }


    @Override
    public void showLoading() {
        LoadingDialog.NewLoadingDialog().LoadingShow(getSupportFragmentManager(),true);
    }

    /**
     * Maps 0 to an empty string so the request carries no value for that filter. Any other id,
     * including -1, is sent as the number, so 7 gives 7 and 0 gives "".
     */
    public Object setIntNUll(int id) {
        if (id != 0) {
            return id;
        } else {
            return "";
        }
    }

    @Override
    public void hideLoading() {
        LoadingDialog.NewLoadingDialog().LoadingDismiss();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ArtUtils.makeText(this, message);
    }

    @SuppressLint("LogNotTimber")
    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 0:
                // The first page has just arrived, so the next load-more asks for page 2.
                page =2;
                // A fresh list drops pages loaded under earlier filters, so element 0 is always
                // the newest first page.
                mSynVideos = new ArrayList<>();
                mSynVideos.add((SynVideo) message.obj);
                mVideoAdapter.setNewData(mSynVideos.get(0).getData());
                break;
            case 1:
                labelType = message.arg1;
                setPopupWindowView(message.obj);
                break;
            case 3:
                // page moves on only after a page actually arrives, so a failed load-more retries
                // the same number.
                page++;
                mSynVideos.add((SynVideo) message.obj);
                mVideoAdapter.loadMoreComplete();
                // append only the newly loaded page
                mVideoAdapter.addData(mSynVideos.get(mSynVideos.size() - 1).getData());
                break;
            case 4:
                // Ends load-more, clears the grid and shows the empty layout in its place.
                mVideoAdapter.loadMoreEnd();
                mVideoAdapter.setNewData(null);
                mVideoAdapter.setEmptyView(View.inflate(this, R.layout.layout_null, null));
                break;
            case 5:
                // No further pages. The data already shown is kept.
                mVideoAdapter.loadMoreEnd();
                break;
        }
    }

    /**
     * labelType chooses the label list and the popup. Only element 0 of each list feeds its popup, and
     * the popup gets the currently chosen id.
     */
    public void setPopupWindowView(Object data) {
        switch (labelType) {
            case 0://年级
                 mGrade.add((GetLabel) data);
                // Passing this and labelType lets the popup call id() with the same kind, so
                // setUpdate knows which id to change.
                mGradePopupWindow = new GradePopupWindow(this, mGrade.get(0).getData(), this, labelType ,gradeId);
                mGradePopupWindow.showPopupWindow(mLinearLayout);
                break;
            case 1://试卷
                 mSubject.add((GetLabel) data);
                mExercisePopupWindow = new ExercisePopupWindow(this, mSubject.get(0).getData(), this, labelType,subjectId);
                mExercisePopupWindow.showPopupWindow(mLinearLayout);
                break;
            case 2://版本
                 mMaterial.add((GetLabel) data);
                mMaterialPopupWindow = new MaterialPopupWindow(this, mMaterial.get(0).getData(), this, labelType,materialId);
                mMaterialPopupWindow.showPopupWindow(mLinearLayout);
                break;
        }
    }

    @SuppressLint("LogNotTimber")
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked position indexes element 0's video list. The id found opens the course
        // details screen with mode 2.
        int id = mSynVideos.get(0).getData().get(position).getId();
        CourseDetailsDetailsActivity.start(this,id,2);
    }

    @Override
    public void onLoadMoreRequested() {
        // More pages exist while the total row count is greater than the number of items in
        // element 0's list. For example, a total of 25 with 10 items requests the current page.
        if (mSynVideos.get(0).getTotalrow() > mSynVideos.get(0).getData().size()) {
            mMap.put("page", page);
            // The page number is passed as the message value as well as placed in mMap.
            mPresenter.getSynVedioloading(Message.obtain(this,page),mMap);
        } else {
            mVideoAdapter.loadMoreEnd();
        }

    }

    /**
     * This is the picker callback. options1 indexes the label list, and labelType echoes the popup that
     * made the choice.
     */
    @Override
    public void id(int options1, int option2, int options3 , int labelType) {
        setUpdate(labelType, options1);
    }


    /**
     * options1 indexes element 0 of the chosen kind's label list. Only that one id changes and the
     * other two keep their values. Removing "page" makes the new request start from the first
     * page.
     */
    public void setUpdate(int labelType,int options1 ) {
        switch (labelType) {
            case 0://选中年级
              gradeId = mGrade.get(0).getData().get(options1).getId();
                break;
            case 1://选中试卷
             subjectId = mSubject.get(0).getData().get(options1).getId();
                break;
            case 2:
            materialId = mMaterial.get(0).getData().get(options1).getId();
                break;
        }
        // As in initData, setIntNUll sends 0 as "".
        mMap.put("gradeId",setIntNUll(gradeId));
        mMap.put("subjectId", setIntNUll(subjectId));
        mMap.put("materialId", setIntNUll(materialId));
        mMap.remove("page");
        mPresenter.getSynVedio(Message.obtain(this,1),mMap);
    }

}
