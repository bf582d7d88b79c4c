/*
 * Holds one fixed int constant, named as a string resource id.
 */
package app.camera.quirks;

public final class StringIds {
    public static final int STRING_RES_ID = 2131493104;
}
