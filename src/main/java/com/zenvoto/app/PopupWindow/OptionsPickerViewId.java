package com.zenvoto.app.PopupWindow;

/**
 * 选择回调：选择器或筛选弹窗选中后返回选中的位置
 */
public interface OptionsPickerViewId {
    /**
     * @param options1 第一级选中的位置（标签列表中的下标）
     * @param options2 第二级选中的位置，只有一级时为 0
     * @param options3 第三级选中的位置，只有一级时为 0
     * @param labelType 调用方传入的标志，原样返回（0 年级，1 科目，2 教材版本）
     */
    void id(int options1, int options2, int options3, int labelType);
}
