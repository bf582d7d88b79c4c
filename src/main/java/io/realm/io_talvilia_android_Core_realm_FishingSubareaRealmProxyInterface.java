/*
 * Accessor pairs for a fishing subarea: code, name and identifier strings, plus a link to one
 * FAOFishingArea.
 */
package io.realm;

import io.talvilia.android.Core.realm.FAOFishingArea;

public interface io_talvilia_android_Core_realm_FishingSubareaRealmProxyInterface {
    public String realmGet$code();
    public void realmSet$code(String value);
    /**
     * Holds a single FAOFishingArea reference, unlike the fish interface, which holds lists of
     * them.
     */
    public FAOFishingArea realmGet$majorFishingArea();
    public void realmSet$majorFishingArea(FAOFishingArea value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$identifier();
    public void realmSet$identifier(String value);
}
