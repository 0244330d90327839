/*
 * Shows a row of label names with one highlighted position. convert writes the name.
 * onBindViewHolder runs after it: at the row equal to thisPosition it shows the indicator view
 * with accent text, and on every other row it hides the indicator and uses grey text.
 */
package com.zenvoto.app.Adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvoto.app.Datatype.GetLabel;
import com.zenvoto.app.R;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class SpeciaListAdapter extends BaseQuickAdapter<GetLabel.DataBean, BaseViewHolder> {
    /**
     * Defaults to 0, so the first label starts highlighted before any call to setThisPosition.
     */
    private int thisPosition;
    public SpeciaListAdapter(int layoutResId, @Nullable List<GetLabel.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetLabel.DataBean item) {
        helper.setText(R.id.SpeciaList_name, item.getName());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        TextView textView = holder.getView(R.id.SpeciaList_name);

        if (getthisPosition() == position){
            holder.setVisible(R.id.SpeciaList_view, true);
            textView.setTextColor(ArtUtils.getColor(textView.getContext(), R.color.colorAccent));
        }else {
            holder.setVisible(R.id.SpeciaList_view, false);
            textView.setTextColor(ArtUtils.getColor(textView.getContext(), R.color.Color_89));
        }
    }

    public int getthisPosition() {
        return thisPosition;
    }

    /**
     * Rows already on screen keep their old highlight until they are bound again, and only rows
     * bound after this call use the new position.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }
}
