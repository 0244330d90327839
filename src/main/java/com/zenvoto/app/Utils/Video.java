/*
 * Single-method contract: release takes a small-video flag and returns a boolean.
 */
package com.zenvoto.app.Utils;

public interface Video {
    boolean release(boolean smallVideo);
}
