package com.zenvoto.app.PopupWindow;

import android.content.Context;

import com.zenvoto.app.Datatype.GetLabel;

import java.util.List;

/**
 * 教材版本筛选弹窗：教材版本标签按三列排列，选中后回调 id(位置, 0, 0, labelType) 并关闭
 */
public class MaterialPopupWindow extends ExercisePopupWindow {

    /**
     * @param context      所在界面
     * @param data         教材版本标签
     * @param pickerViewId 选中回调
     * @param labelType    原样传回回调
     * @param materialId   当前选中的教材版本 id，高亮显示
     */
    public MaterialPopupWindow(Context context, List<GetLabel.DataBean> data, OptionsPickerViewId pickerViewId, int labelType, int materialId) {
        super(context, data, pickerViewId, labelType, materialId, 3);
    }
}
