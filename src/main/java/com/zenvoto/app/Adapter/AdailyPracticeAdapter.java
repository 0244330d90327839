/*
 * Binds each daily-practice entry to one list row. Name, teacher, grade, subject and material go
 * straight into their text views. The update time becomes a Date and is shown as year/month/day
 * followed by the 更新 suffix. The right-hand view is made visible on every bind, so a recycled row
 * never keeps it hidden.
 */
package com.zenvoto.app.Adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvoto.app.Datatype.AdailyPractice;
import com.zenvoto.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdailyPracticeAdapter extends BaseQuickAdapter<AdailyPractice.DataBean, BaseViewHolder> {
    public AdailyPracticeAdapter(int layoutResId, @Nullable List<AdailyPractice.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdailyPractice.DataBean item) {
        helper.setVisible(R.id.AdailyPracticeAdapter_right,true);

        helper.setText(R.id.AdailyPracticeAdapter_name, item.getName());

        helper.setText(R.id.AdailyPracticeAdapter_teacher, item.getTeacher());

        Date date = new Date(item.getUpdateTime());
        // The pattern uses the device's default time zone, so one stored time can show a different
        // day on devices set to different zones.
        SimpleDateFormat forma = new SimpleDateFormat("yyyy/MM/dd");
        helper.setText(R.id.AdailyPracticeAdapter_updateTime, forma.format(date) + " 更新");


        helper.setText(R.id.AdailyPracticeAdapter_grade, item.getGrade());
        helper.setText(R.id.AdailyPracticeAdapter_subject, item.getSubject());
        helper.setText(R.id.AdailyPracticeAdapter_material, item.getMaterial());
    }
}
