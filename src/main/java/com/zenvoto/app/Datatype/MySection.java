/*
 * Wraps a Chapter as a sectioned-list item row, or builds a header row holding only a title
 * string.
 */
package com.zenvoto.app.Datatype;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<Chapter> {
    public MySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MySection(Chapter chapter) {
        super(chapter);
    }
}
