/*
 * Lists the practice exercises of a chapter, with each row showing only the exercise's name.
 */
package com.zenvoto.app.Adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvoto.app.Datatype.ChapterPractices;
import com.zenvoto.app.R;

import java.util.List;

public class RelatedExercisesAdapter extends BaseQuickAdapter<ChapterPractices.DataBean, BaseViewHolder> {
    public RelatedExercisesAdapter(int layoutResId, @Nullable List<ChapterPractices.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterPractices.DataBean item) {
        // No click handling or other field is bound here, so the row shows nothing but this name.
        helper.setText(R.id.RelatedExercises_name,item.getName());
    }
}
