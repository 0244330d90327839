/*
 * Binds each synchronized-course video to a row. The logo image is loaded through
 * ImageLoaderUtils, and the name, view count and creation day in year-month-day form are written
 * as text.
 */
package com.zenvoto.app.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvoto.app.Datatype.SynVideo;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.ImageLoaderUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SynchronousVideoAdapter extends BaseQuickAdapter<SynVideo.DataBean, BaseViewHolder> {
    public SynchronousVideoAdapter(int layoutResId, @Nullable List<SynVideo.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SynVideo.DataBean item) {
        ImageView imageView = helper.getView(R.id.synchronous_video_Adapter_logo);
        ImageLoaderUtils.NewImageLoaderUtils(imageView.getContext(), item.getLogo(),imageView);

        helper.setText(R.id.synchronous_video_Adapter_name, item.getName());
        helper.setText(R.id.synchronous_video_Adapter_views, item.getViews());

        // A new formatter is made on each bind, so binds share no SimpleDateFormat, which holds
        // mutable state while formatting.
        SimpleDateFormat forma = new SimpleDateFormat("yyyy-MM-dd");
        helper.setText(R.id.synchronous_video_Adapter_createTime, forma.format(new Date(item.getCreateTime())));
    }
}
