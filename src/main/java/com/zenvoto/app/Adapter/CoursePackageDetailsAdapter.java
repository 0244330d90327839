/*
 * Renders a course package as a sectioned list. Header items show their header text through
 * convertHead. The other items unwrap the Chapter stored in t and show its name and its creation
 * day as year-month-day. BaseSectionQuickAdapter chooses which layout and which of the two methods
 * applies to each MySection.
 */
package com.zenvoto.app.Adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvoto.app.Datatype.Chapter;
import com.zenvoto.app.Datatype.MySection;
import com.zenvoto.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CoursePackageDetailsAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

    public CoursePackageDetailsAdapter(int layoutResId, int sectionHeadResId, List<MySection> data) {
        super( layoutResId, sectionHeadResId, data );
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        helper.setText( R.id.CoursePackageDetailsAdapter_head, item.header );
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        // Content items carry their chapter in t, and header items are routed to convertHead
        // instead of this method.
        Chapter chapter = item.t;
        Date date = new Date( chapter.getCreateTime() );
        SimpleDateFormat forma = new SimpleDateFormat( "yyyy-MM-dd" );
        helper.setText( R.id.CoursePackageDetailsAdapter_createTime, forma.format( date ) )
                .setText( R.id.CoursePackageDetailsAdapter_name, chapter.getName() );
    }
}
