/*
 * Holds one fixed int constant, named as a layout resource id.
 */
package app.camera.quirks;

public final class LayoutIds {
    public static final int LAYOUT_RES_ID = 2131755008;
}
