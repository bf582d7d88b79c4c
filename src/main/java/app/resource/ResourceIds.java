/*
 * Declares two int identifier constants; being compile-time constants, their values are inlined
 * into the code that reads them.
 */
package app.resource;

/**
 * Identifier resource values.
 */
public final class ResourceIds {

    public static final int ID_ENTRY_2 = 2131361794;

    public static final int ID_ENTRY_16 = 2131361808;
}
