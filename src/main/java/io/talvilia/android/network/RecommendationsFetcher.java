/*
 * Finds recommended replacements ("recos") in Firestore for poorly graded products. The instance
 * path keeps only Bad or Poor products with a category. fetchRecos then reads each product's
 * category document and walks its numbered entries until one valid reco is found; when every
 * product's walk has left the dispatcher, Notifier reports the products that still have recos.
 * loadNextRecos pages in more scan logs and reruns fetchRecos. The static fetchRecosFor path
 * gathers up to 10 recos for one product in batches of 10 and reports each through
 * GetAllRecosListener.
 */
package io.talvilia.android.network;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import io.talvilia.android.Core.CountryManager;
import io.talvilia.android.Core.NetworkUtils;
import io.talvilia.android.Model.GradeCategory;
import io.talvilia.android.Model.Product;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.account.UserSession;
import data.CategoryRepository;
import data.ProductRepository;
import data.ProductValidator;
import async.BooleanCallback;
import async.Dispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

public class RecommendationsFetcher
  {

  private static final String TAG = "RecommendationsFetcher";

  private final FirebaseFirestore db = FirebaseFirestore.getInstance();
  /**
   * Counts the pending per-product walks of the current run. fetchRecos replaces it, and
   * withDispatcher points it back at an older run's dispatcher while that run's callbacks execute.
   */
  private Dispatcher dispatcher = new Dispatcher();

  private RecommendationListener listener;

  ProductRepository productRepository;
  ArrayList<Product> products;
  /**
   * Ids of every product given to the constructor plus those added by loadNextRecos; scan logs for
   * these ids are skipped.
   */
  ArrayList<String> productIds;
  /**
   * Starts at the size of the constructor's list, taken before filtering, and grows by 50 on each
   * loadNextRecos call.
   */
  private int previousScanLogCount;
  private ProductValidator productValidator;

  public interface RecommendationListener
    {
    void onRecosReady(ArrayList<Product> products);
    }

  public interface GetAllRecosListener
    {
    public void onRecoFound(Product reco);
    public void onRecosFinished();
    }

  public RecommendationsFetcher(ArrayList<Product> products, RecommendationListener listener, ProductRepository pr)
    {
    productRepository = pr;
    // Settings are applied only when this check is false, and any exception from applying them is
    // ignored, so construction continues with the current settings.
    if (!db.getFirestoreSettings().c())
      {
      try
        {
        db.setFirestoreSettings(Tools.getFirestoreSettings());
        }
      catch (Exception ex)
        {
        // ignored
        }
      }
    this.products = filterByGrade(products);
    this.products = removeDuplicates(this.products);
    // productIds is filled from the unfiltered argument, so products dropped by filterByGrade
    // still count as known in loadNextRecos. A null list leaves products and productIds empty and
    // the count at 0.
    productIds = new ArrayList<>();
    if (products != null)
      {
      for (Product p : products)
        productIds.add(p.getId());
      previousScanLogCount = products.size();
      }
    this.listener = listener;
    }


  public void fetchRecos(final Context context)
    {
    Log.d(TAG, "get()");
    // Each run gets its own dispatcher; callbacks from an earlier run kept theirs as
    // runDispatcher.
    dispatcher = new Dispatcher();
    if (context == null)
      {
      return;
      }
    if (NetworkUtils.isConnected(context))
      {
      UserSession.getExclusions(new BooleanCallback<ArrayList<String>>()
      {
      @Override
      public void onResult(ArrayList<String> ids)
        {
        fetchRecosForProducts(context, ids);
        }
      });
      }
    else
      {
      // Offline, no exclusions are requested and an empty list is used.
      fetchRecosForProducts(context, new ArrayList<String>());
      }
    }

  /**
   * Loads the next 50 scan logs, adds the new candidates and fetches their recos
   *
   * @param c Context used to fetch the recos
   */
  public void loadNextRecos(final Context c)
    {
    int currentBatch = 50;
    Query nextQuery = ScanLogFetcher.getInstance().getScanLogQuery(this.previousScanLogCount, currentBatch);
    // The counter moves on before the query completes. Example: starting at 30, the query gets 30
    // and 50 and the counter becomes 80.
    this.previousScanLogCount += currentBatch;
    Log.d(TAG, "Loading next recos");
    nextQuery.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>()
    {
    @Override
    public void onComplete(Task<QuerySnapshot> task)
      {
      if (task.isSuccessful())
        {
        final QuerySnapshot querySnapshot = task.getResult();
        final Dispatcher batchDispatcher = new Dispatcher();
        for (final DocumentSnapshot document : querySnapshot.getDocuments())
          {
          final String id = document.m("product").o();
          // Only scan logs for unknown product ids trigger a lookup. Each lookup enters
          // batchDispatcher and leaves in its callback.
          if (!productIds.contains(id))
            {
            batchDispatcher.enter();
            RemoteProductService.fetchProduct(id, FirebaseFirestore.getInstance(), new BooleanCallback<DocumentSnapshot>()
            {
            @Override
            public void onResult(DocumentSnapshot scanned)
              {
              Product reco = productRepository.fromScanLog(document, scanned);
              // A candidate needs a grade and a score under 50; rejected ones still leave the
              // dispatcher.
              if (reco != null && reco.getGrade() != null && reco.getGrade().getScore() < 50)
                {
                Log.d(TAG, "Found new candidate with id : " + id);
                products.add(reco);
                productIds.add(reco.getId());
                }
              batchDispatcher.leave();
              }
            });
            }
          }
        // Once the batch's lookups are done, fetchRecos reruns over the whole products list,
        // including the new candidates.
        batchDispatcher.whenFinished(new Runnable()
        {
        @Override
        public void run()
          {
          Log.d(TAG, "recoFetcher.get()");
          fetchRecos(c);
          }
        });
        }
      }
    });
    }

  private ArrayList<Product> filterByGrade(ArrayList<Product> products)
    {
    ArrayList<Product> result = new ArrayList<>();
    if (products != null)
      {
      for (Product p : products)
        {
        // Keeps Bad or Poor products whose category id is neither null nor empty; a null list
        // gives an empty result.
        if ((p.getGrade().getCategory() == GradeCategory.Bad || p.getGrade().getCategory() == GradeCategory.Poor) && (p.getCategoryId() != null && p.getCategoryId().equals("") == false))
          result.add(p);
        }
      }
    return result;
    }

  private void removeLowScoring(Product p)
    {
    // Removes, through the iterator, every reco scoring under 50; e.g. scores 72 and 40 leave only
    // 72.
    if (p.getRecos().size() > 0)
      {
      Iterator iter = p.getRecos().iterator();
      while (iter.hasNext())
        {
        Product q = (Product) iter.next();
        if (q.getGrade().getScore() < 50)
          iter.remove();
        }
      }
    }


  private void fetchRecosForProducts(final Context context, ArrayList<String> exclusions)
    {
    productValidator = new ProductValidator(context, exclusions);
    // Captured so this run's callbacks leave its own dispatcher even if fetchRecos has replaced
    // the field.
    final Dispatcher runDispatcher = dispatcher;
    for (final Product product : products)
      {
      if (product.getCategoryId() != null && product.getCategoryId() != null && product.getCategoryId().equals("") == false)
        {
        // One enter per product. The product's walk leaves when it adds a reco, runs out of
        // numbered entries, finds no category document, or a request fails.
        dispatcher.enter();
        final String country = CountryManager.INSTANCE.getCountry(context);
        Tools.log(TAG, "reco country : " + country);
        db.collection("recos/country/" + country)
                .document(product.getCategoryId())
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>()
                {
                @Override
                public void onComplete(Task<DocumentSnapshot> task)
                  {
                  if (task.isSuccessful())
                    {
                    DocumentSnapshot document = task.getResult();
                    if (document != null && document.exists())
                      {
                      // Cleared so a rerun does not keep recos from an earlier run.
                      product.getRecos().clear();
                      // Runs inside withDispatcher so leave calls made by the walk reach
                      // runDispatcher.
                      withDispatcher(runDispatcher, () -> tryNextRecoCandidate(context, product, document, productValidator, 0));
                      }
                    else
                      {
                      runDispatcher.leave();
                      }
                    }
                  else
                    {
                    Log.d(TAG, "get failed with ", task.getException());
                    runDispatcher.leave();
                    }
                  }
                });
        }
      }
    // Registered only after the loop has made every enter.
    runDispatcher.whenFinished(new Notifier());
    }


  public static void fetchRecosFor(final Product product, final Context context, final GetAllRecosListener listener, final ProductRepository pr, final CategoryRepository cr)
    {
    // "".equals(null) is false, so a null category id passes here and ends in
    // fetchRecosForProduct's last branch. A null product or context only reports finished.
    if (product != null && !"".equals(product.getCategoryId()) && context != null)
      {
      if (NetworkUtils.isConnected(context))
        {
        UserSession.getExclusions(new BooleanCallback<ArrayList<String>>()
        {
        @Override
        public void onResult(ArrayList<String> exclusions)
          {
          fetchRecosForProduct(product, context, listener, exclusions, pr, cr);
          }
        });
        }
      else
        {
        fetchRecosForProduct(product, context, listener, new ArrayList<String>(), pr, cr);
        }
      }
    else if (listener != null)
      listener.onRecosFinished();
    }

  private static void fetchRecosForProduct(final Product product, final Context context, final GetAllRecosListener listener, ArrayList<String> exclusions, ProductRepository pr, CategoryRepository cr)
    {
    final ProductValidator productValidator = new ProductValidator(context, exclusions);
    // With 10 or more stored recos, all of them are replayed without a query.
    if (product.getRecos() != null && product.getRecos().size() >= 10)
      {
      Tools.log(TAG, "Recos already fetched");
      for (Product reco : product.getRecos())
        {
        if (listener != null)
          listener.onRecoFound(reco);
        }
      if (listener != null)
        listener.onRecosFinished();
      }
    else if (product.getCategoryId() != null && product.getCategoryId().equals("") == false)
      {
      FirebaseFirestore.getInstance()
              .collection("recos/country/" + CountryManager.INSTANCE.getCountry(context))
              .document(product.getCategoryId())
              .get()
              .addOnCompleteListener(task -> handleAllRecos(product, productValidator, listener, pr, cr, task));
      }
    else if (listener != null)
      listener.onRecosFinished();
    }


  public class Notifier implements Runnable
    {
    @Override
    public void run()
      {
      Tools.log(TAG, "DidFetch");
      // Drops recos under 50 and omits products left with none, then sorts the rest by scan date,
      // newest first.
      ArrayList<Product> mproducts = new ArrayList<>();
      for (Product product : products)
        {
        removeLowScoring(product);
        if (product.getRecos().size() > 0)
          {
          mproducts.add(product);
          }
        }
      Collections.sort(mproducts, new Comparator<Product>()
      {
      @Override
      public int compare(Product o1, Product o2)
        {
        return o2.getScanDate().compareTo(o1.getScanDate());
        }
      });
      listener.onRecosReady(mproducts);
      }
    }


  private static void fetchRecoBatch(final int first, final int last, final DocumentSnapshot doc, final ProductValidator productValidator, final Product product, final GetAllRecosListener listener, final ProductRepository pr, final CategoryRepository cr)
    {
    if (doc == null)
      return;
    final Dispatcher batchDispatcher = new Dispatcher();

    int count = 0;
    // The field count is used only when it is at least 3. With fewer fields the loop does nothing,
    // and the finish step reports the recos already cleared by handleAllRecos.
    if (doc.getData() != null && doc.getData().size() >= 3)
      count = doc.getData().size();
    final int recoNumber = count;

    // Slots 0 to 9 hold results by offset within the batch, so recos are added in entry order
    // whatever order the responses arrive in.
    final SparseArray<Product> results = new SparseArray<>(10);
    // Example with 25 entries: indexes 0–9; then 10–19 if fewer than 10 recos; then 20–24. After
    // that, first + 10 = 30 exceeds 25 and the results are reported.
    for (int i = first; i < count && i < last; ++i)
      {
      final Integer responseIndex = (i - first);
      batchDispatcher.enter();
      Map<String, Object> vmap = (Map<String, Object>) doc.getData().get(String.valueOf(i));
      // Invalid entries leave at once so the batch can still finish.
      if (productValidator.isValidEntry(vmap, product) == false)
        {
        batchDispatcher.leave();
        continue;
        }

      DocumentReference reference = (DocumentReference) vmap.get("reference");
      reference.get()
              .addOnCompleteListener(task -> handleBatchResult(pr, productValidator, product, results, responseIndex, batchDispatcher, task));

      }

    batchDispatcher.whenFinished(new Runnable()
    {
    @Override
    public void run()
      {
      for (int i = 0; i < 10; ++i)
        {
        if (results.get(i) != null)
          {
          product.addReco(results.get(i));
          }
        }
      results.clear();

      // A further batch runs only while entries remain and fewer than 10 recos are held.
      if ((first + 10) <= recoNumber && product.getRecos().size() < 10)
        {
        // Fewer than 10 recos and more candidates left: fetch the next batch
        fetchRecoBatch(first + 10, last + 10, doc, productValidator, product, listener, pr, cr);
        }
      else
        {
        // No more batches to fetch: report up to 10 recos
        if (product.getRecos() == null)
          product.setRecos(new ArrayList<Product>());

        int limit = 0;
        Iterator iter = product.getRecos().iterator();
        // Reports at most 10, even if the last batch took the list past 10.
        while (limit < product.getRecos().size() && limit < 10)
          {
          Product reco = (Product) iter.next();
          if (listener != null)
            listener.onRecoFound(reco);
          ++limit;
          }
        if (listener != null)
          listener.onRecosFinished();
        }
      }
    });
    }

  private static void handleAllRecos(Product product, ProductValidator productValidator, final GetAllRecosListener listener, ProductRepository pr, CategoryRepository cr, Task<DocumentSnapshot> task)
    {
    // On failure the listener is told the fetch finished, with no recos.
    if (task.isSuccessful() == false)
      {
      if (listener != null)
        listener.onRecosFinished();
      return;
      }
    final DocumentSnapshot doc = task.getResult();
    // Cleared so the batches add to an empty list.
    if (product != null && product.getRecos() != null)
      product.getRecos().clear();

    fetchRecoBatch(0, 10, doc, productValidator, product, listener, pr, cr);
    }

  private static void handleBatchResult(final ProductRepository pr, final ProductValidator productValidator, final Product product, final SparseArray<Product> results, final Integer responseIndex, final Dispatcher batchDispatcher, final Task<DocumentSnapshot> task)
    {
    if (task.isSuccessful())
      {
      DocumentSnapshot document = task.getResult();
      if (document.exists())
        {
        Product potentialReco = pr.fromDocument(document);
        if (productValidator.isValidReco(potentialReco, product))
          {
          results.put(responseIndex, potentialReco);
          }
        }
      }
    else
      {
      Log.d(TAG, "getAllRecos failed with ", task.getException());
      }
    // Leaves on every outcome, so a failed or invalid lookup cannot hold up the batch.
    batchDispatcher.leave();
    }

  private void tryNextRecoCandidate(final Context context, final Product product, final DocumentSnapshot doc, final ProductValidator productValidator, final int i)
    {
    if (context == null)
      return;
    // Walks entries keyed "0", "1" and so on in order, and the first missing key ends the walk
    // with a leave. Example: if entries 0 and 1 are rejected and 2 is valid, entry 2's reco is
    // added.
    Map<String, Object> map = doc.getData();
    if (map != null && map.containsKey(String.valueOf(i)))
      {
      Map<String, Object> coveredMap = (Map<String, Object>) map.get(String.valueOf(i));
      if (this.productValidator.isValidEntry(coveredMap, product) == false)
        {
        tryNextRecoCandidate(context, product, doc, productValidator, i + 1);
        return;
        }
      DocumentReference reference = (DocumentReference) coveredMap.get("reference");
      final Dispatcher runDispatcher = dispatcher;
      // The callback reinstates runDispatcher, so its leave or next step reaches the run that
      // entered.
      reference.get()
              .addOnCompleteListener(task -> withDispatcher(runDispatcher, () -> handleRecoDocument(productValidator, product, context, doc, i, task)));
      }
    else
      dispatcher.leave();
    }

  private void handleRecoDocument(ProductValidator productValidator, final Product product, final Context context, DocumentSnapshot doc, int i, Task<DocumentSnapshot> task)
    {
    if (task.isSuccessful())
      {
      DocumentSnapshot document = task.getResult();
      if (document != null && document.exists())
        {
        Product reco = productRepository.fromDocument(document);
        // A valid reco ends the walk with one leave. A rejected one moves to the next entry
        // without leaving, since the walk still holds its enter.
        if (productValidator.isValidReco(reco, product))
          {
          product.addReco(reco);
          dispatcher.leave();
          }
        else
          {
          tryNextRecoCandidate(context, product, doc, productValidator, i + 1);
          }
        }
      else
        {
        dispatcher.leave();
        }
      }
    else
      {
      Tools.log(TAG, "get failed with " + task.getException());
      dispatcher.leave();
      }
    }

  private void withDispatcher(Dispatcher runDispatcher, Runnable action)
    {
    // Sets the field to runDispatcher while the action runs, then restores the previous value
    // unless the field was replaced during the action.
    Dispatcher current = dispatcher;
    dispatcher = runDispatcher;
    try
      {
      action.run();
      }
    finally
      {
      if (dispatcher == runDispatcher)
        dispatcher = current;
      }
    }

  private ArrayList<Product> removeDuplicates(ArrayList<Product> products)
    {
    ArrayList<Product> res = new ArrayList<>();

    // Drops later entries equal to an earlier one (by equals), keeping the first and the order.
    for (Product product : products)
      {
      if (!res.contains(product))
        {
        res.add(product);
        }
      }

    return res;
    }
  }
