package history;

import io.talvilia.android.History.HistoryFragment;

/**
 * HistoryFragmentBase casts its generated component to this type to inject the fragment.
 */
public interface HistoryFragmentInjector {
  void inject(HistoryFragment fragment);
}
