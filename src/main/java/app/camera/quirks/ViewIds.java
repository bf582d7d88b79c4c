/*
 * Holds one int constant taken from R.id.recyclerViewWithIntroductionKt rather than a literal.
 */
package app.camera.quirks;

public final class ViewIds {
    public static final int VIEW_RES_ID = R.id.recyclerViewWithIntroductionKt;
}
