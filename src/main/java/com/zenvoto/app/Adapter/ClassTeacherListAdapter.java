/*
 * Shows one teacher per row with name, grade, phone, subjects, WeChat and note, and tracks which
 * row is chosen. convert sets the full badge and the row click from getIsFull, and shows the
 * chosen mark when getMyteacher is non-zero. onBindViewHolder runs after convert, and once
 * setThisPosition has stored a row index it overrides that mark so only the stored row shows it.
 */
package com.zenvoto.app.Adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvoto.app.Datatype.GetTeachers;
import com.zenvoto.app.R;

import java.util.List;

public class ClassTeacherListAdapter extends BaseQuickAdapter<GetTeachers.DataBean, BaseViewHolder>{
    private List<GetTeachers.DataBean> mDataBeans;
    /**
     * -1 means no row picked yet, and onBindViewHolder then keeps the mark that convert derived
     * from the data.
     */
    private int thisPosition = -1;

    public ClassTeacherListAdapter(int layoutResId, @Nullable List<GetTeachers.DataBean> data) {
        super(layoutResId, data);
        mDataBeans = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetTeachers.DataBean item) {

        helper.setText(R.id.Class_Teacher_list_item_name, item.getName());
        helper.setText(R.id.Class_Teacher_list_item_grade, item.getGrade());
        helper.setText(R.id.Class_Teacher_list_item_phone, item.getPhone());
        helper.setText(R.id.Class_Teacher_list_item_subjects, item.getSubject());
        helper.setText(R.id.Class_Teacher_list_item_wx, item.getWechat());
        helper.setText(R.id.Class_Teacher_list_item_note, item.getComment());

        // Full rows drop any click a recycled row view still has and show the full badge instead.
        if (item.getIsFull() == 0) {
            helper.setVisible(R.id.Class_Teacher_list_item_isFull, false);
            // addOnClickListener registers the layout with the base adapter's child-click
            // callback, so only teachers who are not full can be tapped.
            helper.addOnClickListener(R.id.Class_Teacher_list_item_LinearLayout);
        } else {
            helper.setVisible(R.id.Class_Teacher_list_item_isFull, true);
            helper.getView(R.id.Class_Teacher_list_item_LinearLayout).setOnClickListener(null);
        }

        if (item.getMyteacher() != 0) {
            helper.setVisible(R.id.Class_Teacher_list_item_choose, true);
        }else {
            helper.setVisible(R.id.Class_Teacher_list_item_choose, false);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Example: with thisPosition 2, row 2 shows the mark and rows 0, 1 and 3 hide it even if
        // their teacher is the current one. With -1 neither branch runs.
        if (getthisPosition() == position) {
            holder.setVisible(R.id.Class_Teacher_list_item_choose, true);
        } else if (getthisPosition() != -1){
            holder.setVisible(R.id.Class_Teacher_list_item_choose, false);
        }
    }

    public int getthisPosition() {
        return thisPosition;
    }

    /**
     * Only rows bound after this call reflect the new position, and rows already on screen keep
     * their mark until they are rebound.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }
}
