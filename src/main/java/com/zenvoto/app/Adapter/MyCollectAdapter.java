/*
 * Binds one of the user's courses to a row. The logo is loaded from its address into the row's
 * ImageView. The name is written as text, along with the teacher with a 老师： prefix, the creation
 * day, and the expiry day with a 有效期： prefix.
 */
package com.zenvoto.app.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvoto.app.Datatype.GetCourses;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.ImageLoaderUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The user's courses (my courses), each with logo, name, teacher, creation day and expiry day.
 */
public class MyCollectAdapter extends BaseQuickAdapter<GetCourses.DataBean, BaseViewHolder> {
    public MyCollectAdapter(int layoutResId, @Nullable List<GetCourses.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetCourses.DataBean item) {
        ImageView imageView = helper.getView(R.id.MyCollectAdapter_logo);
        // The load is handed to ImageLoaderUtils with the view's own context, so the adapter keeps
        // no context of its own.
        ImageLoaderUtils.NewImageLoaderUtils(imageView.getContext(), item.getLogo(),imageView);

        helper.setText(R.id.MyCollectAdapter_name, item.getName());

        helper.setText(R.id.MyCollectAdapter_teacher, "老师："+item.getTeacher());

        // One formatter serves both dates, which keeps the creation and expiry columns in the same
        // year-month-day form.
        SimpleDateFormat forma = new SimpleDateFormat("yyyy-MM-dd");
        helper.setText(R.id.MyCollectAdapter_createTime, forma.format(new Date(item.getCreateTime())));
        helper.setText(R.id.MyCollectAdapter_expireTime, "有效期："+forma.format(new Date(item.getExpireTime())));


    }
}
