/*
 * Fills one history or collection row for a video in a single pass. The logo goes to
 * ImageLoaderUtils with the ImageView's context, and the text fields are set straight from the
 * item's getters.
 */
package com.zenvoto.app.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvoto.app.Datatype.CourseVideo;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.ImageLoaderUtils;

import java.util.List;

/**
 * Video rows of the browsing history and the collection, with logo, name, teacher, grade, subject
 * and progress.
 */
public class VideoRecordAdapter extends BaseQuickAdapter<CourseVideo.DataBean, BaseViewHolder> {
    public VideoRecordAdapter(int layoutResId, @Nullable List<CourseVideo.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseVideo.DataBean item) {
        ImageView imageView = helper.getView(R.id.VideoRecordAdapter_logo);

        ImageLoaderUtils.NewImageLoaderUtils(imageView.getContext(), item.getLogo(),imageView);

        helper.setText(R.id.VideoRecordAdapter_name, item.getName());
        helper.setText(R.id.VideoRecordAdapter_teacher, item.getTeacher());
        helper.setText(R.id.VideoRecordAdapter_grade, item.getGrade());
        helper.setText(R.id.VideoRecordAdapter_subject, item.getSubject());

        // A percent sign is appended to the value, so a progress of 45 reads 45%. The number is
        // neither scaled nor clamped here.
        helper.setText(R.id.VideoRecordAdapter_progress, item.getProgress() + "%");
    }
}
