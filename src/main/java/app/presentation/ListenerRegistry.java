/*
 * One process-wide registry, created on the first getInstance call. register ignores a listener
 * that is already present, so duplicates never pile up. unregister removes it. getInstance locks
 * the class and the other methods lock the instance.
 */
package app.presentation;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens waiting in the background for the user to ask for premium.
 */
public final class ListenerRegistry {
  private static ListenerRegistry instance;

  private final List<Listener> listeners = new ArrayList<>();

  private ListenerRegistry() {
  }

  public static synchronized ListenerRegistry getInstance() {
    if (instance == null) {
      instance = new ListenerRegistry();
    }
    return instance;
  }

  public synchronized void register(Listener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public synchronized void unregister(Listener listener) {
    listeners.remove(listener);
  }

  public interface Listener {
    void onPremiumRequested();
  }
}
