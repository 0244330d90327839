/*
 * Shows a drop-down list of grade labels, one per row, with the row whose id equals gradeId
 * highlighted. The constructor inflates the shared popup layout, finds the preselected position
 * with indexOf and gives the adapter both the id and that position. Tapping a row moves the
 * highlight, closes the window, then reports the tapped index and the caller's labelType through
 * OptionsPickerViewId. indexOf is package-visible so ExercisePopupWindow uses the same lookup.
 */
package com.zenvoto.app.PopupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenvoto.app.Adapter.GradeAdapter;
import com.zenvoto.app.Datatype.GetLabel;
import com.zenvoto.app.R;

import java.util.List;

/**
 * 年级筛选弹窗：一列年级，选中后回调 id(位置, 0, 0, labelType) 并关闭
 */
public class GradePopupWindow extends PopupWindow {

    private GradeAdapter mGradeAdapter;

    /**
     * @param context      所在界面
     * @param data         年级标签
     * @param pickerViewId 选中回调
     * @param labelType    原样传回回调
     * @param gradeId      当前选中的年级 id，高亮显示
     */
    public GradePopupWindow(Context context, List<GetLabel.DataBean> data, OptionsPickerViewId pickerViewId, int labelType, int gradeId) {
        // Full width and as tall as its content; the final true makes the window focusable so it
        // receives key events such as Back.
        super(View.inflate(context, R.layout.layout_popupwindow, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Example: label ids [5, 8, 9] with gradeId 8 give position 1; gradeId 0 gives -1.
        int position = indexOf(data, gradeId);
        RecyclerView recyclerView = getContentView().findViewById(R.id.PopupWindow_Recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // An id that matches no label (0 = no filter) is passed as -1, so that no row is preselected.
        mGradeAdapter = new GradeAdapter(R.layout.layout_grade_item, data, position != -1 ? gradeId : -1);
        mGradeAdapter.setThisPosition(position);
        mGradeAdapter.setOnItemClickListener((adapter, view, i) -> {
            // The highlight moves before the callback runs. The callback receives the list index,
            // not the label id, so the caller must read the id from the same list it passed in.
            mGradeAdapter.setThisPosition(i);
            mGradeAdapter.notifyDataSetChanged();
            dismiss();
            pickerViewId.id(i, 0, 0, labelType);
        });
        recyclerView.setAdapter(mGradeAdapter);
    }

    /**
     * 在 anchor 下方弹出
     */
    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }

    /**
     * 标签 id 在列表中的位置，没有返回 -1
     */
    static int indexOf(List<GetLabel.DataBean> data, int id) {
        // A null list counts as empty; the first matching id wins, so duplicate ids resolve to the
        // lower index.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getId() == id) {
                    return i;
                }
            }
        }
        return -1;
    }
}
