/*
 * Fills each message-center row with the message title, its content, and the day it was created in
 * year-month-day form.
 */
package com.zenvoto.app.Adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvoto.app.Datatype.GetMyMessage;
import com.zenvoto.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageCenterAdapter extends BaseQuickAdapter<GetMyMessage.DataBean, BaseViewHolder> {
    public MessageCenterAdapter(int layoutResId, @Nullable List<GetMyMessage.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetMyMessage.DataBean item) {

        helper.setText(R.id.MessageCenter_name, item.getTitle());
        helper.setText(R.id.MessageCenter_content, item.getContent());

        // new Date reads the value as milliseconds since 1970 UTC. The format then applies the
        // device's time zone.
        Date date = new Date(item.getCreateTime());
        SimpleDateFormat forma = new SimpleDateFormat("yyyy-MM-dd");
        helper.setText(R.id.MessageCenter_createTime, forma.format(date));
    }
}
