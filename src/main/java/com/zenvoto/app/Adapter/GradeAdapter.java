package com.zenvoto.app.Adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvoto.app.Datatype.GetLabel;
import com.zenvoto.app.R;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

/**
 * Grade list. The grade whose id equals labelId is highlighted first, and after that thisPosition
 * decides.
 */
public class GradeAdapter extends BaseQuickAdapter<GetLabel.DataBean, BaseViewHolder> {
    private int gradeId;
    private int foundGradeId;
    /**
     * -1 means no row has been picked by position.
     */
    private int thisPosition = -1;

    public GradeAdapter(int layoutResId, @Nullable List<GetLabel.DataBean> data, int labelId) {
        super(layoutResId, data);

        gradeId = labelId;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetLabel.DataBean item) {
        helper.setText(R.id.grade_name, item.getName());

        // foundGradeId stays 0 until the row with the preselected id has been converted.
        if (gradeId == item.getId()){
            foundGradeId = item.getId();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        View view = holder.getView(R.id.grade_lin);

        // convert ran inside super, so foundGradeId is current here. Rows that are neither
        // preselected nor at thisPosition get grey text on white.
        if (foundGradeId != gradeId && getthisPosition() != position){
            holder.setTextColor(R.id.grade_name, ArtUtils.getColor(view.getContext(), R.color.Color_89));
            view.setBackground(ArtUtils.getDrawablebyResource(view.getContext(), R.color.ColorWhite));
        }else {
            // the preselected grade is highlighted only once, later selections go by position
            gradeId = -1;
            holder.setTextColor(R.id.grade_name, ArtUtils.getColor(view.getContext(), R.color.colorAccent));
            view.setBackground(ArtUtils.getDrawablebyResource(view.getContext(), R.color.Color_ee));
        }
    }

    public int getthisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }
}
