/*
 * Receives the id of the Chapter tapped in the course outline.
 */
package com.zenvoto.app.Fragment;

public interface CourseOutlineId {
    void courseoutlineid(int id);
}
