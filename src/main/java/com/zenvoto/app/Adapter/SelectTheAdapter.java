/*
 * Lists the user's identities to pick from. Each row loads the head image and shows name, grade
 * and subject. A selected or unselected circle marks whether that identity is the default. The
 * mark comes from getIsDefault alone, so the default shown changes only when the data is
 * refreshed.
 */
package com.zenvoto.app.Adapter;

import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvoto.app.Datatype.GetIdentityList;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.ImageLoaderUtils;

import java.util.List;

public class SelectTheAdapter extends BaseQuickAdapter<GetIdentityList.DataBean, BaseViewHolder> {
    public SelectTheAdapter(int layoutResId, @Nullable List<GetIdentityList.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetIdentityList.DataBean item) {
        ImageView imageView = helper.getView(R.id.SelectTheAdapter_Image);

        ImageLoaderUtils.NewImageLoaderUtils(imageView.getContext(), item.getHead(),imageView);

        helper.setText(R.id.SelectTheAdapter_name, item.getName());
        helper.setText(R.id.SelectTheAdapter_grade, item.getGrade());
        helper.setText(R.id.SelectTheAdapter_subject, item.getSubject());

        // Only the value 1 counts as default, and 0, 2 or any other value draws the unselected
        // circle. The circle bitmap is decoded from resources on every bind.
        if (item.getIsDefault() == 1){
            helper.setImageBitmap(R.id.SelectTheAdapter_Image_isDefault, BitmapFactory.decodeResource(imageView.getContext().getResources(), R.mipmap.circleisselected));
        }else {
            helper.setImageBitmap(R.id.SelectTheAdapter_Image_isDefault, BitmapFactory.decodeResource(imageView.getContext().getResources(), R.mipmap.circlenotselected));
        }
    }
}
