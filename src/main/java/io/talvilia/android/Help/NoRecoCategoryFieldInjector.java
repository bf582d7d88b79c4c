/*
 * Places the given ReferenceRepository into the HelpNoRecoForCategory's localRealmService field,
 * replacing any previous value, with no checks made.
 */
package io.talvilia.android.Help;

import app.realm.ReferenceRepository;

// Assigns the injected field of HelpNoRecoForCategory.
public final class NoRecoCategoryFieldInjector {
  public static void injectLocalRealmService(HelpNoRecoForCategory instance,
      ReferenceRepository localRealmService) {
    instance.localRealmService = localRealmService;
  }
}
