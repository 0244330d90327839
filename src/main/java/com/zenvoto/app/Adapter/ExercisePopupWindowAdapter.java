package com.zenvoto.app.Adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvoto.app.Datatype.GetLabel;
import com.zenvoto.app.R;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

/**
 * Label popup. The label whose id equals the labelId passed in is highlighted first. After that,
 * the row at thisPosition is.
 */
public class ExercisePopupWindowAdapter extends BaseQuickAdapter<GetLabel.DataBean, BaseViewHolder> {
    private int labelId;
    private int foundLabelId;
    /**
     * -1 selects no row by position.
     */
    private int thisPosition = -1;

    public ExercisePopupWindowAdapter(int layoutResId, @Nullable List<GetLabel.DataBean> data, int labelId) {
        super(layoutResId, data);
        this.labelId = labelId;
    }

    @SuppressLint("LogNotTimber")
    @Override
    protected void convert(BaseViewHolder helper, GetLabel.DataBean item) {
        helper.setText(R.id.popuowindow_name, item.getName());

        Log.e(TAG, "convert: " + item.getId() );

        // foundLabelId stays 0 until the preselected label's row has been converted.
        if (labelId == item.getId()){
            foundLabelId = item.getId();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        TextView popuowindow_textView = holder.getView(R.id.popuowindow_name);

        // convert already ran inside super, so foundLabelId is current here. A row is plain unless it
        // is the preselected label or sits at thisPosition.
        if (labelId != foundLabelId && getthisPosition() != position){
            popuowindow_textView.setBackground(ArtUtils.getDrawablebyResource(popuowindow_textView.getContext(), R.drawable.popuowindow_textview));
            popuowindow_textView.setTextColor(ArtUtils.getColor(popuowindow_textView.getContext(), R.color.Color_D2));
        }else {
            // the preselected item is highlighted only once, later selections go by position
            labelId = -1;
            popuowindow_textView.setBackground(ArtUtils.getDrawablebyResource(popuowindow_textView.getContext(), R.drawable.popuowindow_textview2));
            popuowindow_textView.setTextColor(ArtUtils.getColor(popuowindow_textView.getContext(), R.color.colorAccent));
        }
    }

    public int getthisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }
}
