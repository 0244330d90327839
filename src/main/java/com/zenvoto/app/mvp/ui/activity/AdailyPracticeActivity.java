/*
 * Shows a paged list of daily practice items filtered by grade, subject and material, and lets the
 * user change each filter from a popup. initData reads the three ids from the intent, fills the
 * shared query map and asks the presenter for the first page. Each presenter reply comes back
 * through handleMessage, told apart by its what code. Popup taps fetch a label list once, then
 * id() records the picked id and runs the query again, while the adapter's load-more callback
 * sends the same map with a page number added. setIntNUll turns an id of 0 into an empty string
 * before it goes into the map.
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
import com.zenvoto.app.Adapter.AdailyPracticeAdapter;
import com.zenvoto.app.Datatype.AdailyPractice;
import com.zenvoto.app.Datatype.GetLabel;
import com.zenvoto.app.PopupWindow.ExercisePopupWindow;
import com.zenvoto.app.PopupWindow.GradePopupWindow;
import com.zenvoto.app.PopupWindow.MaterialPopupWindow;
import com.zenvoto.app.PopupWindow.OptionsPickerViewId;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.mvp.presenter.AdailyPracticePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * @desc 每日一练
 */
@SuppressLint("Registered")
public class AdailyPracticeActivity extends BaseActivity<AdailyPracticePresenter> implements IView, OptionsPickerViewId, BaseQuickAdapter.OnItemClickListener
        , BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Anchor view passed to every showPopupWindow call below.
     */
    @BindView(R.id.AdailyPractice_view)
    public LinearLayout mLinearLayout;//PopupWindow显示容器

    @BindView(R.id.AdailyPractice_Recycler)
    public RecyclerView mRecyclerView;

    private AdailyPracticeAdapter mPracticeAdapter;
    private View mEmptyView;//空布局占位
    /**
     * Which label reply is being handled: 0 grade, 1 subject, 2 material, taken from the reply's
     * arg1, where the presenter hands back the type asked for, so a second request cannot relabel
     * the first reply.
     */
    private int labelType;//判断 PopupWindow标志

    /**
     * Each of the three label lists keeps the replies appended by handleMessage, but only element
     * 0 feeds its popup and the id lookup in id().
     */
    private List<GetLabel> mLabelList = new ArrayList<>();
    /**
     * The value -1 holds only until initData overwrites it from the intent, where a missing extra
     * gives 0; the same holds for materialId and gradeId.
     */
    private int subjectId = -1;//科目Id

    private List<GetLabel> mMaterias = new ArrayList<>();
    private int materialId = -1;//教材版本Id

    private List<GetLabel> mgrade = new ArrayList<>();
    private int gradeId = -1;//年级Id

    private GradePopupWindow mGradePopupWindow;//年级PopupWindow弹窗
    private ExercisePopupWindow mExercisePopupWindow;//科目PopupWindow弹窗
    private MaterialPopupWindow mMaterialPopupWindow;//教材版本PopupWindow弹窗
    /**
     * Shared query map. It is rewritten before each request; the "page" key added by load-more is
     * dropped again when a filter changes.
     */
    Map<String, Object> mMap = new HashMap<>();
    /**
     * Next page number to request. It is set to 2 when a first page arrives and raised by one
     * after each further page, so the pages sent are 2, 3, 4 and so on.
     */
    private int pagination;
    /**
     * Replies in arrival order since the latest first-page reply. Element 0 is that first page,
     * whose total row count and data list drive load-more and item clicks.
     */
    private List<AdailyPractice> mDayPractices = new ArrayList<>();

    /**
     * 跳转入口 - 每日一练界面
     *
     * @param context
     * @param gradeId    年级
     * @param subjectId  科目
     * @param materialId 教材
     */
    public static void start(Context context, int gradeId, int subjectId, int materialId) {
        // initData reads these extras back with a default of 0, which setIntNUll then sends as an
        // empty string.
        Intent intent = new Intent(context, AdailyPracticeActivity.class);
        intent.putExtra("gradeId", gradeId);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("materialId", materialId);
        context.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // The adapter must exist before the request below, because handleMessage hands the reply
        // straight to it.
        setRecyclerView();
        subjectId = getIntent().getIntExtra("subjectId", 0);
        mMap.put("subjectId", setIntNUll(subjectId));
        materialId = getIntent().getIntExtra("materialId", 0);
        mMap.put("materialId", setIntNUll(materialId));
        gradeId = getIntent().getIntExtra("gradeId", 0);
        mMap.put("gradeId", setIntNUll(gradeId));
        mPresenter.getdayPractice(Message.obtain(this, 1), mMap);
    }

    @OnClick({R.id.AdailyPractice_grade, R.id.AdailyPractice_material, R.id.AdailyPractice_subject})
    public void OnClick(View view) {
        switch (view.getId()) {
            //选择年级
            case R.id.AdailyPractice_grade:
                // A popup is built only after its label reply arrives. Until then a tap requests
                // labels, passing the label type that handleMessage reads back; later taps reuse
                // the built popup.
                if (mGradePopupWindow == null) {
                    mPresenter.getLabel(Message.obtain(this, 0));
                } else {
                    mGradePopupWindow.showPopupWindow(mLinearLayout);
                }
                break;
            //选择科目
            case R.id.AdailyPractice_subject:
                if (mExercisePopupWindow == null) {
                    //加载分类标签
                    mPresenter.getLabel(Message.obtain(this, 1));
                } else {
                    mExercisePopupWindow.showPopupWindow(mLinearLayout);
                }
                break;
            //选择教材
            case R.id.AdailyPractice_material:
                if (mMaterialPopupWindow == null) {
                    mPresenter.getLabel(Message.obtain(this, 2));
                } else {
                    mMaterialPopupWindow.showPopupWindow(mLinearLayout);
                }
                break;
        }
    }

    /**
     * mEmptyView is the empty placeholder, attached only when the result is empty (case 4).
     */
    public void setRecyclerView() {
        // The placeholder is inflated once here and reused for every empty result.
        mEmptyView = View.inflate(this, R.layout.layout_null, null);
        // A grid with one column lays the items out as a plain vertical list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // Starts with no data; rows arrive through setNewData and addData in handleMessage.
        mPracticeAdapter = new AdailyPracticeAdapter(R.layout.layout_daily_practice_item, null);
        mPracticeAdapter.setOnItemClickListener(this);
        mPracticeAdapter.isFirstOnly(true);
        // Binds load-more to this RecyclerView so that onLoadMoreRequested runs when the list
        // reaches its end.
        mPracticeAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mPracticeAdapter);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_daily_practice;
    }

    @Nullable
    @Override
    public AdailyPracticePresenter obtainPresenter() {
        return new AdailyPracticePresenter(ArtUtils.obtainAppComponentFromContext(this));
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

    @SuppressLint("LogNotTimber")
    @Override
    public void handleMessage(@NonNull Message message) {
        // The what codes are 1 for a label list, 2 for a first page of results, 3 for a further
        // page, 4 for an empty result and 5 for no more pages.
        switch (message.what) {
            // 加载 标签
            case 1:
                /*
                 * 0  年级
                 * 1  科目
                 * 2  教材版本
                 * */
                labelType = message.arg1;
                switch (labelType) {
                    case 0:
                        // The list only grows here. Because labels are requested only while the
                        // popup is null, index 0 is the reply that built the popup, and id() reads
                        // the same element.
                        mgrade.add((GetLabel) message.obj);
                        mGradePopupWindow = new GradePopupWindow(this,
                                mgrade.get(0).getData(), this, labelType, gradeId);
                        mGradePopupWindow.showPopupWindow(mLinearLayout);
                        break;
                    case 1:
                        mLabelList.add((GetLabel) message.obj);
                        mExercisePopupWindow = new ExercisePopupWindow(this,
                                mLabelList.get(0).getData(), this, labelType, subjectId);
                        mExercisePopupWindow.showPopupWindow(mLinearLayout);
                        break;
                    case 2:
                        mMaterias.add((GetLabel) message.obj);
                        mMaterialPopupWindow = new MaterialPopupWindow(this, mMaterias.get(0).getData(), this, labelType, materialId);
                        mMaterialPopupWindow.showPopupWindow(mLinearLayout);
                        break;
                }
                break;
            // 表示每日一练查询返回信息
            case 2:
                // A fresh first page means the next load-more asks for page 2. For example, page 1
                // arrives and pagination becomes 2; load-more sends page 2, and its reply raises
                // pagination to 3.
                pagination = 2;
                // The list is replaced rather than cleared so that element 0 is always the newest
                // first page after a filter change.
                mDayPractices = new ArrayList<>();
                mDayPractices.add((AdailyPractice) message.obj);
                mPracticeAdapter.setNewData(mDayPractices.get(0).getData());
                break;
            // 加载更多返回信息
            case 3:
                pagination++;
                mDayPractices.add((AdailyPractice) message.obj);
                // Ends the adapter's loading state, then appends the rows of the reply just added
                // at the end of mDayPractices.
                mPracticeAdapter.loadMoreComplete();
                mPracticeAdapter.addData(mDayPractices.get(mDayPractices.size() - 1).getData());
                break;
            case 4:
                // Clears the old rows so results from earlier filters do not stay under the
                // placeholder.
                mPracticeAdapter.setNewData(null);
                mPracticeAdapter.setEmptyView(mEmptyView);
                break;
            //没有更多数据了
            case 5:
                // Tells the adapter that no further pages exist, so it stops asking for more.
                mPracticeAdapter.loadMoreEnd();
                break;
        }
    }


    /**
     * 弹窗选中后记录对应Id并重新查询
     *
     * @param options1 选中项位置
     * @param labelType 0 年级，1 科目，2 教材版本
     */
    @SuppressLint("LogNotTimber")
    @Override
    public void id(int options1, int options2, int options3, int labelType) {
        // options1 is a position in the label data of the chosen popup; options2 and options3 are
        // not used here.
        switch (labelType) {
            //0 年级
            case 0:
                // options1 indexes the same element-0 list that the popup was built from, so the
                // positions line up.
                gradeId = mgrade.get(0).getData().get(options1).getId();
                break;
            //1 科目
            case 1:
                subjectId = mLabelList.get(0).getData().get(options1).getId();
                break;
            //2 教材版本
            case 2:
                materialId = mMaterias.get(0).getData().get(options1).getId();
                break;
        }
        // All three filters are written again, so a change to one keeps the others and then
        // re-runs the query from page 1.
        mMap.put("subjectId", setIntNUll(subjectId));
        mMap.put("materialId", setIntNUll(materialId));
        mMap.put("gradeId", setIntNUll(gradeId));
        // A filter change restarts paging; if the key stayed, the new query would ask for a later
        // page of the new filters.
        mMap.remove("page");
        mPresenter.getdayPractice(Message.obtain(this, 1), mMap);
    }

    /**
     * Maps 0, which is what initData gets for a missing extra, to an empty string and passes any
     * other id through as an Integer. For example, 0 gives "" and 12 gives 12.
     */
    public Object setIntNUll(int i) {
        if (i == 0) {
            return "";
        }
        return i;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is looked up in the data list of the first-page reply in element 0, and that
        // item's id opens ExercisesActivity.
        ExercisesActivity.start(this, mDayPractices.get(0).getData().get(position).getId());
    }

    //Adapter加载更多
    @SuppressLint("LogNotTimber")
    @Override
    public void onLoadMoreRequested() {
        //判断是否加载满  以免多出请求
        int mTotalrow = mDayPractices.get(0).getTotalrow();
        int size = mDayPractices.get(0).getData().size();
        // For example, a total of 30 with 10 rows in the first-page list sends a page request.
        // When the count is not below the total, loading ends without a request.
        if (mTotalrow > size) {
            mMap.put("page", pagination);
            mPresenter.getdayPracticeloading(Message.obtain(this, pagination), mMap);
        } else {
            // 数据全部加载完毕
            mPracticeAdapter.loadMoreEnd();
        }
    }
}
