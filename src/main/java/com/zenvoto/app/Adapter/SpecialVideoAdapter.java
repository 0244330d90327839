/*
 * Binds each special-topic video to a row. The logo is loaded from its address, and the name, view
 * count and update day are shown as text.
 */
package com.zenvoto.app.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvoto.app.Datatype.SpecialVideo;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.ImageLoaderUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SpecialVideoAdapter extends BaseQuickAdapter<SpecialVideo.DataBean, BaseViewHolder> {
    public SpecialVideoAdapter(int layoutResId, @Nullable List<SpecialVideo.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialVideo.DataBean item) {
        ImageView imageView = helper.getView(R.id.SpecialVideoAdapter_logo);
        ImageLoaderUtils.NewImageLoaderUtils(imageView.getContext(), item.getLogo(),imageView);

        helper.setText(R.id.SpecialVideoAdapter_name, item.getName());
        helper.setText(R.id.SpecialVideoAdapter_views, item.getViews());

        // Unlike SynchronousVideoAdapter, this row shows the update time with slashes rather than
        // the creation time with dashes.
        SimpleDateFormat forma = new SimpleDateFormat("yyyy/MM/dd");
        helper.setText(R.id.SpecialVideoAdapter_updateTime, forma.format(new Date(item.getUpdateTime())));

    }
}
