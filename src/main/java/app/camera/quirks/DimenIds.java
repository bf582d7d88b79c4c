/*
 * Holds four consecutive fixed int constants, named as dimension resource ids.
 */
package app.camera.quirks;

public final class DimenIds {
    public static final int DIMEN_RES_1 = 2131165445;
    public static final int DIMEN_RES_2 = 2131165446;
    public static final int DIMEN_RES_3 = 2131165447;
    public static final int DIMEN_RES_4 = 2131165448;
}
