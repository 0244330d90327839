// Stand-in for BGABanner-Android (cn.bingoogolapple.bgabanner): only the members this app calls.
package cn.bingoogolapple.bgabanner;

/**
 * Bounds for decoding local banner images: a decoded image is scaled down by a power of two
 * until it fits maxWidth x maxHeight, but not below minWidth x minHeight.
 */
public class BGALocalImageSize {
    final int maxWidth;
    final int maxHeight;
    final float minWidth;
    final float minHeight;

    public BGALocalImageSize(int maxWidth, int maxHeight, float minWidth, float minHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }
}
