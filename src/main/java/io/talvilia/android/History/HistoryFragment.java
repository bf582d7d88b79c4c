/*
 * Shows the user's scan history in a RecyclerView fed by a ProductAdapter built on the default
 * scan query, with multi-selection, deletion, paging and a card that reports offline sync
 * progress. onCreateView must run before onActivityCreated, which creates the adapter and the
 * scroll listener. onStart reloads the list and scrolls to the top when the NEW_SCAN preference is
 * set, and onStop and onStart register and unregister the fragment with ListenerRegistry. Sync
 * callbacks post runnables to the main thread, and the public static invoke wrappers give code
 * outside this class access to the private view methods.
 */
package io.talvilia.android.History;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.Query;

import history.ScrollByRunnable;
import history.ScrollSetupRunnable;
import history.SyncFinishedRunnable;
import history.SyncProgressRunnable;
import history.SyncQueuedRunnable;

import io.talvilia.android.Core.ProductManager;
import io.talvilia.android.Core.ProductTracker;
import io.talvilia.android.Core.ScanUpdater;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.Product;
import io.talvilia.android.ProductDetails.NoGradeActivity;
import io.talvilia.android.ProductDetails.ProductDetailActivity;
import io.talvilia.android.ProductDetails.UngradedProductActivity;
import io.talvilia.android.R;
import io.talvilia.android.Tools.LoadingDialog;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.ProgressAnimator;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.network.RemoteProductService;
import io.talvilia.android.network.ScanLogFetcher;
import io.talvilia.android.premium.PremiumActivity;

import java.util.ArrayList;

import app.offline.OfflineRepository;
import app.realm.OfflineProductProvider;
import app.presentation.ListenerRegistry;
import app.presentation.ProductRepository;
import app.presentation.ReferralRepository;

public class HistoryFragment extends HistoryFragmentBase
    implements ProductAdapter.SelectionListener, ProductManager.ScanLogListener, ScanUpdater.Listener,
    ListenerRegistry.Listener, ProductTracker.DetailsListener {
  /**
   * Package-visible because HistoryScrollListener and PagingCallback reach it through the
   * fragment; it stays null until onActivityCreated gets a non-null scan query.
   */
  ProductAdapter adapter;
  /**
   * Created in onActivityCreated but attached only by addScrollListener; HistoryScrollListener and
   * PagingCallback remove it once no more pages remain.
   */
  RecyclerView.OnScrollListener scrollListener;
  OfflineProductProvider offlineProductProvider;
  private SharedPreferences preferences;
  /**
   * Notified after each list update and in onStart when a new scan is flagged; cleared in
   * onDestroy.
   */
  private HistoryRefreshListener refreshListener;
  HistoryViewModel viewModel;
  private RecyclerView recyclerView;
  private View emptyView;
  private View loadingSpinner;
  private View cardView;
  OfflineRepository offlineRepository;
  private ProgressAnimator progressTracker;
  ProductRepository productRepository;
  ReferralRepository referralRepository;

  /**
   * showSyncing and onEntriesSynced set the bar's max to size × 1000, so with size 4 the max is
   * 4000 and a duration of 2 passes 2000, half of that, to the animator.
   */
  public static void invokeShowProgress(HistoryFragment fragment, int duration, int size) {
    fragment.showProgress(duration, size);
  }

  public static void invokeScrollBy(HistoryFragment fragment, int deltaY) {
    fragment.scrollBy(deltaY);
  }

  public static void invokeShowSyncing(HistoryFragment fragment, int size) {
    fragment.showSyncing(size);
  }

  public static void invokeHideSyncCard(HistoryFragment fragment) {
    fragment.hideSyncCard();
  }

  public static void invokeAddScrollListener(HistoryFragment fragment) {
    fragment.addScrollListener();
  }

  /**
   * Runs only from the dialog's positive button; it returns early when detached or when nothing is
   * selected, and a null id list counts as nothing selected.
   */
  private void deleteSelectedProducts() {
    Activity activity = getActivity();

    if (activity == null) {
      return;
    }

    ArrayList<String> productIds = adapter.getSelectedIds();
    if (productIds == null || productIds.size() == 0) {
      // nothing to do
      return;
    }

    RemoteProductService.removeScans(productIds, new LoadingDialog(getActivity(), R.string._deleting), getActivity());

    // Restart the adapter to display the changes
    adapter.clearSelection();
    adapter.startListening();
  }

  private void addScrollListener() {
    recyclerView.addOnScrollListener(scrollListener);
  }

  /**
   * Negates the amount, so a positive height scrolls the list toward its top by that many pixels.
   */
  private void scrollBy(int deltaY) {
    recyclerView.scrollBy(0, -deltaY);
  }

  /**
   * Restarts the adapter that showSyncing paused, fills the bar, hides the card and shows the
   * empty view only when no items are left.
   */
  private void hideSyncCard() {
    // Restart adapter and show empty view
    adapter.startListening();
    ProgressBar progressBar = cardView.findViewById(R.id.progress_bar);

    if (progressTracker == null) {
      progressTracker = new ProgressAnimator();
    }
    progressTracker.animateProgress(progressBar, progressBar.getMax());

    // The height is read before hiding, so the list can later be shifted by the space the card
    // used; ScrollByRunnable receives it after 500 ms.
    int currentHeight = cardView.getHeight();
    cardView.setVisibility(View.GONE);

    recyclerView.postDelayed(new ScrollByRunnable(this, currentHeight), 500L);

    if (adapter.getItemCount() == 0) {
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  private void showProgress(int duration, int size) {
    ProgressBar progressBar = cardView.findViewById(R.id.progress_bar);
    if (progressTracker == null) {
      progressTracker = new ProgressAnimator();
    }
    progressTracker.animateProgress(progressBar, duration * 1000);

    TextView countView = cardView.findViewById(R.id.products_count);
    countView.setText(getResources().getQuantityString(R.plurals.x_product, size, size));

    if (recyclerView.getVisibility() != View.VISIBLE) {
      recyclerView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Called as a sync starts; the adapter stops listening until hideSyncCard restarts it.
   */
  private void showSyncing(int size) {
    // Stop the adapter
    adapter.pauseListening();

    // Show the progressBar view
    cardView.setVisibility(View.VISIBLE);

    // Show 'syncing' label
    TextView labelView = cardView.findViewById(R.id.sync_label);
    labelView.setText(R.string.syncing_product_executing);

    // Reset animation time
    ProgressBar progressBar = cardView.findViewById(R.id.progress_bar);
    // 1000 progress units per product: syncing 3 products gives a max of 3000.
    progressBar.setMax(size * 1000);
    progressBar.setProgress(0);

    // Show the number of products being synced
    TextView countView = cardView.findViewById(R.id.products_count);
    countView.setText(getResources().getQuantityString(R.plurals.x_product, size, size));

    if (emptyView.getVisibility() == View.VISIBLE) {
      emptyView.setVisibility(View.GONE);
    }
  }

  /**
   * Set through setRefreshListener; called from onListUpdated and from onStart on a new scan.
   */
  public interface HistoryRefreshListener {
    void onHistoryChanged();
  }

  /**
   * Optional for the host activity: the selection callbacks test instanceof, so an activity that
   * does not implement it receives nothing.
   */
  public interface HistoryActionListener {
    void onSelectionStarted();

    void onSelectionCleared();

    void onCountChanged(int count);
  }

  /**
   * Does nothing when the activity is gone. Otherwise it shows a cancelable dialog that deletes
   * the selection only on the positive button, and both buttons dismiss it first.
   */
  public void showDeleteConfirmation() {
    if (!Tools.isActivityAlive(getActivity())) {
      return;
    }

    new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
        .setCancelable(true)
        .setTitle(R.string._delete)
        .setMessage(R.string.history_confirm_delete_products_msg)
        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dlg, int which) {
            dlg.dismiss();
          }
        })
        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dlg, int which) {
            dlg.dismiss();
            deleteSelectedProducts();
          }
        })
        .show();
  }

  /**
   * The null check is needed because the adapter exists only after onActivityCreated found a scan
   * query.
   */
  public void clearSelection() {
    if (adapter != null) {
      adapter.clearSelection();
    }
  }

  /**
   * Hands the id returned by the product screen to {@link RemoteProductService}.
   *
   * @param id id of the product.
   */
  public void removeProduct(String id) {
    // Called from onActivityResult with the id returned in the product extra.
    RemoteProductService.removeScan(id);
  }

  /**
   * Starts the screen with request code 3232, which onActivityResult checks; FoodProduct instances
   * get the food type and all others the default type.
   */
  public void openProductDetail(Product product, Class<?> cls) {
    NavigationManager.getInstance()
        .withCallerClass(getActivity().getClass())
        .withTransitionType(2)
        .putString("ARG_CALLER", "History")
        .withProductType(product instanceof FoodProduct ? ProductDetailActivity.FOOD_TYPE : ProductDetailActivity.DEFAULT_TYPE)
        .withProduct(product)
        .startForResult(getActivity(), cls, 3232);
  }

  @Override
  public void onProductClick(Product product) {
    // Order matters: a non-null forbidden reason or the processing flag wins over any grade
    // number. Otherwise a grade of 0 or above opens the detail screen, and a negative grade such
    // as -1 opens the ungraded screen.
    if (product.getGrade().getForbiddenReason() != null || product.isProcessing()) {
      openProductDetail(product, NoGradeActivity.class);
    } else if (product.getGrade().getNumber() >= 0) {
      openProductDetail(product, ProductDetailActivity.class);
    } else {
      openProductDetail(product, UngradedProductActivity.class);
    }
  }

  public void setRefreshListener(HistoryRefreshListener refreshListener) {
    this.refreshListener = refreshListener;
  }

  /**
   * getActivity is null once detached; the instanceof test then fails, so the count is dropped.
   */
  @Override
  public void onSelectionCountChanged(int count) {
    if (getActivity() instanceof HistoryFragment.HistoryActionListener) {
      ((HistoryFragment.HistoryActionListener) getActivity()).onCountChanged(count);
    }
  }

  @Override
  public void onSelectionStarted() {
    // Selection start is reported to the host through onSelectionStarted.
    if (getActivity() instanceof HistoryFragment.HistoryActionListener) {
      ((HistoryFragment.HistoryActionListener) getActivity()).onSelectionStarted();
    }
  }

  @Override
  public void onSelectionCleared() {
    // Clearing the selection is reported to the host through onSelectionCleared.
    if (getActivity() instanceof HistoryFragment.HistoryActionListener) {
      ((HistoryFragment.HistoryActionListener) getActivity()).onSelectionCleared();
    }
  }

  /**
   * cardView is null before onCreateView and the activity is null when detached, and in either
   * case the event is ignored. runOnUiThread moves the view work onto the main thread.
   */
  @Override
  public void onEntriesQueued(final int size) {
    if (cardView != null && getActivity() != null) {
      getActivity().runOnUiThread(new SyncQueuedRunnable(this, size));
    }
  }

  /**
   * Unlike showSyncing, this leaves the adapter listening; the bar still restarts at 0 of size ×
   * 1000.
   */
  @Override
  public void onEntriesSynced(int size) {
    if (cardView != null) {
      // Show the progressBar view
      cardView.setVisibility(View.VISIBLE);

      // Show 'waiting for connectivity' label
      TextView labelView = cardView.findViewById(R.id.sync_label);
      labelView.setText(R.string.waiting_for_connectivity);

      // Show the number of products being synced
      ProgressBar progressBar = cardView.findViewById(R.id.progress_bar);
      progressBar.setMax(size * 1000);
      progressBar.setProgress(0);

      TextView countView = cardView.findViewById(R.id.products_count);
      countView.setText(getResources().getQuantityString(R.plurals.x_product, size, size));

      if (emptyView.getVisibility() == View.VISIBLE) {
        emptyView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Uses the same guards as onEntriesQueued, and duration and size are handed to
   * SyncProgressRunnable on the main thread.
   */
  @Override
  public void onProgress(final int duration, final int size) {
    if (cardView != null && getActivity() != null) {
      getActivity().runOnUiThread(new SyncProgressRunnable(this, duration, size));
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    if (recyclerView != null) {
      recyclerView.setHasFixedSize(true);
    }

    // Set up Layout Manager & Adapter
    Query scanQuery = ScanLogFetcher.getDefaultInstance().buildDefaultQuery();
    // Without a query, no adapter or scroll listener is created, so callers that check the adapter
    // for null later do nothing.
    if (scanQuery == null) {
      return;
    }

    // The anonymous subclass reacts to each list update, and the repositories must already be
    // injected at this point.
    adapter = new ProductAdapter(scanQuery, this, this, productRepository, offlineProductProvider, offlineRepository) {
      @Override
      protected void onListUpdated() {
        Tools.logDebug("HistoryFragment", "onDataChanged()");

        if (refreshListener != null) {
          refreshListener.onHistoryChanged();
        }

        if (HistoryFragment.this.getContext() != null) {
          referralRepository.saveScanCount(getProductCount());
        }

        // Hides the spinner that onStart shows on a new scan; the empty view and the list then
        // swap according to the item count.
        loadingSpinner.setVisibility(View.GONE);

        if (getProductCount() == 0) {
          // Show a message indicating that the history list is empty
          emptyView.setVisibility(View.VISIBLE);
          recyclerView.setVisibility(View.GONE);
        } else {
          recyclerView.setVisibility(View.VISIBLE);
          emptyView.setVisibility(View.GONE);
        }
      }
    };

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);

    adapter.startListening();

    // Set the scroll listener
    scrollListener = new HistoryScrollListener(this, layoutManager);

    // ScrollSetupRunnable is posted one second later, and until addScrollListener runs, scrolling
    // does not page.
    recyclerView.postDelayed(new ScrollSetupRunnable(this), 1000);
  }

  /**
   * With an adapter, a 3232 result with RESULT_OK and a product extra such as "abc" restarts
   * listening and removes scan abc, while "onBackPressed" removes nothing. A 3233 result while
   * logged in, or any result with no adapter, recreates the activity if it is still alive.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Tools.logDebug("HistoryFragment", "onActivityResult");

    if (adapter != null && (requestCode != 3233 || getActivity() == null || !viewModel.isLoggedIn())) {
      if (requestCode == 3232 && resultCode == Activity.RESULT_OK) {
        String product = data.getStringExtra("product");
        if (product != null && !product.equals("onBackPressed")) {
          adapter.startListening();
          removeProduct(product);
        }
      }
    } else {
      if (Tools.isActivityAlive(getActivity())) {
        getActivity().recreate();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // ViewModelProvider(this) uses the factory overridden in HistoryFragmentBase, which goes
    // through Hilt.
    viewModel = new ViewModelProvider(this).get(HistoryViewModel.class);

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_tab_history, container, false);

    recyclerView = view.findViewById(R.id.recycler_view);
    loadingSpinner = view.findViewById(R.id.loading_spinner);

    emptyView = view.findViewById(R.id.empty_view);
    cardView = view.findViewById(R.id.card_view);

    return view;
  }

  /**
   * Stops the adapter, drops any ListenerRegistry registration left by onStop and releases the
   * refresh listener.
   */
  @Override
  public void onDestroy() {
    Tools.logDebug("HistoryFragment", "onDestroy");
    if (adapter != null) {
      adapter.stopListening();
    }
    ListenerRegistry.getInstance().unregister(this);
    refreshListener = null;
    super.onDestroy();
  }

  @Override
  public void onStart() {
    super.onStart();

    Tools.logDebug("HistoryFragment", "onStart");

    // Undoes the registration made in onStop, so the fragment is registered only while stopped.
    ListenerRegistry.getInstance().unregister(this);

    preferences = getContext().getSharedPreferences(
        "io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
    // NEW_SCAN and NEW_EDIT are read from the app's private preferences file.
    Boolean updateNeeded = preferences.getBoolean("NEW_SCAN", false);
    Boolean updateDetails = preferences.getBoolean("NEW_EDIT", false);

    // A new scan restarts the adapter and hides the list behind the spinner until onListUpdated
    // swaps them back.
    if (updateNeeded) {
      if (adapter != null) {
        adapter.startListening();
      }

      recyclerView.setVisibility(View.GONE);
      loadingSpinner.setVisibility(View.VISIBLE);

      // Scrolling to top from any position
      LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
      if (layoutManager != null) {
        layoutManager.scrollToPositionWithOffset(0, 0);
      }

      if (refreshListener != null) {
        refreshListener.onHistoryChanged();
      }
    }

    // Both flags are reset together, and only when one of them was set; NEW_EDIT has no other
    // effect here.
    if (updateNeeded || updateDetails) {
      SharedPreferences.Editor editor = preferences.edit();
      editor.putBoolean("NEW_SCAN", false);
      editor.putBoolean("NEW_EDIT", false);
      editor.apply();
    }
  }

  @Override
  public void onStop() {
    Tools.logDebug("HistoryFragment", "onStop");

    // onStart has already cleared NEW_SCAN, so this pauses only if a new scan was flagged while
    // the fragment was visible.
    if (adapter != null && preferences.getBoolean("NEW_SCAN", false)) {
      adapter.pauseListening();
    }

    // Registered while stopped; onStart and onDestroy unregister it.
    ListenerRegistry.getInstance().register(this);
    super.onStop();
  }

  @Override
  public void onScanRemoved(String productId) {
    adapter.removeScannedSnap(productId);
  }

  @Override
  public void onFinished() {
    if (cardView != null && getActivity() != null) {
      // Uses the same guards as onEntriesQueued; SyncFinishedRunnable then runs on the main
      // thread.
      getActivity().runOnUiThread(new SyncFinishedRunnable(this));
    }
  }

  @Override
  public void onUnlimitedRequested() {
    onPremiumRequested();
  }

  @Override
  public void onPremiumRequested() {
    // Request code 3233 makes onActivityResult recreate the activity when the user is logged in.
    NavigationManager.getInstance()
        .withTransitionType(0)
        .startForResult(getActivity(), PremiumActivity.class, 3233);
  }
}
