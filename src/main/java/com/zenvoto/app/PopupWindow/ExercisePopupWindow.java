package com.zenvoto.app.PopupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenvoto.app.Adapter.ExercisePopupWindowAdapter;
import com.zenvoto.app.Datatype.GetLabel;
import com.zenvoto.app.R;

import java.util.List;

/**
 * 科目筛选弹窗：科目标签按四列排列，选中后回调 id(位置, 0, 0, labelType) 并关闭
 */
public class ExercisePopupWindow extends PopupWindow {

    private ExercisePopupWindowAdapter mAdapter;

    /**
     * @param context      所在界面
     * @param data         科目标签
     * @param pickerViewId 选中回调
     * @param labelType    原样传回回调
     * @param subjectId   当前选中的科目 id，高亮显示
     */
    public ExercisePopupWindow(Context context, List<GetLabel.DataBean> data, OptionsPickerViewId pickerViewId, int labelType, int subjectId) {
        this(context, data, pickerViewId, labelType, subjectId, 4);
    }

    /**
     * @param labelId 当前选中的标签 id，高亮显示
     * @param columns 每行标签数
     */
    protected ExercisePopupWindow(Context context, List<GetLabel.DataBean> data, OptionsPickerViewId pickerViewId, int labelType, int labelId, int columns) {
        super(View.inflate(context, R.layout.layout_popupwindow, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int position = GradePopupWindow.indexOf(data, labelId);
        RecyclerView recyclerView = getContentView().findViewById(R.id.PopupWindow_Recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(context, columns));
        // An id that matches no label (0 = no filter) is passed as -1, so that no item is preselected.
        mAdapter = new ExercisePopupWindowAdapter(R.layout.layout_popupwindow_item, data, position != -1 ? labelId : -1);
        mAdapter.setThisPosition(position);
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            mAdapter.setThisPosition(i);
            mAdapter.notifyDataSetChanged();
            dismiss();
            pickerViewId.id(i, 0, 0, labelType);
        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 在 anchor 下方弹出
     */
    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }
}
