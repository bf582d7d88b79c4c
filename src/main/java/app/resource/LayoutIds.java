package app.resource;

/**
 * Resource value of type 0x10.
 */
public final class LayoutIds {

    /**
     * Inlined into callers at compile time; they see a change only after recompiling.
     */
    public static final int LAYOUT_ENTRY_1 = 2131689473;
}
