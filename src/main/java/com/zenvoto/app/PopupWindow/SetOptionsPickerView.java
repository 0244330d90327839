package com.zenvoto.app.PopupWindow;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zenvoto.app.Datatype.GetLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签选择器（年级/科目/教材版本）
 * 用法：先 NewSetOptionsPickerView(context, 回调) 创建，再 setOptionsPickerView.show(标签, labelType) 弹出，
 * 选中后通过 {@link OptionsPickerViewId#id} 返回选中位置和 labelType，回调方用完后调用 setNull() 释放。
 */
public class SetOptionsPickerView {

    /**
     * The picker made by the last NewSetOptionsPickerView call; null again after setNull().
     */
    public static SetOptionsPickerView setOptionsPickerView;

    private Context mContext;
    private OptionsPickerViewId mPickerViewId;

    private SetOptionsPickerView(Context context, OptionsPickerViewId pickerViewId) {
        mContext = context;
        mPickerViewId = pickerViewId;
    }

    /**
     * 创建选择器
     *
     * @param context      选择器所在界面
     * @param pickerViewId 选中回调
     */
    public static void NewSetOptionsPickerView(Context context, OptionsPickerViewId pickerViewId) {
        setOptionsPickerView = new SetOptionsPickerView(context, pickerViewId);
    }

    /**
     * 弹出一级选择器，显示标签名称
     *
     * @param data 标签列表，回调中的 options1 是它的下标
     * @param labelType 原样传回回调
     */
    @SuppressWarnings("unchecked")
    public void show(List<GetLabel.DataBean> data, int labelType) {
        List<String> names = new ArrayList<>();
        if (data != null) {
            for (GetLabel.DataBean bean : data) {
                names.add(bean.getName());
            }
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext,
                (options1, options2, options3, v) -> mPickerViewId.id(options1, options2, options3, labelType))
                .build();
        pvOptions.setPicker(names);
        pvOptions.show();
    }

    /**
     * 释放选择器（及其持有的界面）
     */
    public void setNull() {
        setOptionsPickerView = null;
    }
}
