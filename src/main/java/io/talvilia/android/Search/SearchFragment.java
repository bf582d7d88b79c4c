/*
 * Runs a product search screen: each query is first matched locally against a list of previously
 * scanned products, then, when remote search is on, sent to an Algolia index, and the index hits
 * are stripped of products already matched locally before the adapter shows them. A filter panel
 * in a bottom sheet builds filter strings for three queries (products, brands, categories); the
 * brand and category queries feed facet value lists back to the panel. Shared state ties the steps
 * together: lastQuery lets late responses be dropped, and pendingRequests drives a delayed loading
 * indicator. A 400 or 403 from the index starts a key refresh through a backend call, after which
 * the client is rebuilt and the last query rerun. initAlgolia must run before any search or filter
 * change, because the queries and index it creates are used without null checks.
 */
package io.talvilia.android.Search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.Client;
import com.algolia.search.saas.Index;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.algolia.search.saas.Query;

import search.ResultsStateListener;
import search.SearchKeyResponse;

import app.analytics.Analytics;
import app.presentation.NutritionCountries;

import io.talvilia.android.Main.MainActivity;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.Product;
import io.talvilia.android.Model.ProductInterface;
import io.talvilia.android.Model.ProductLight;
import io.talvilia.android.ProductDetails.NoGradeActivity;
import io.talvilia.android.ProductDetails.ProductDetailActivity;
import io.talvilia.android.R;
import io.talvilia.android.Tools.ApiClient;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.NetworkUtils;
import io.talvilia.android.Tools.StringUtils;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.network.BackendService;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Serves as the listener for the result adapter's clicks and retries and for the filter panel's
 * filter and scan history changes.
 */
public class SearchFragment extends SearchFragmentBase implements SearchAdapter.SearchListener, FilterPanel.FilterListener{


	private SearchAdapter adapter;
	private View rootView;
	private RecyclerView recyclerView;
	private BottomSheetBehavior bottomSheetBehavior;
	private FilterPanel presenter;
	private TextView emptyStateView;
	private SharedPreferences preferences;
	private ResultsStateListener resultsStateListener;


	// search stuff
	private boolean searchEnabled = false;
	/**
	 * When true, performSearch also matches the text against allProducts by name or brand; set by
	 * flag 0 in setSearchFlags or by the filter panel.
	 */
	private boolean includeScanLog = false;
	/**
	 * Text of the most recent search, set at the start of performSearch even when it returns
	 * early; results for any other text are dropped, and filter changes rerun this text.
	 */
	private String lastQuery;
	/**
	 * Text entered while offline, rerun by onRetryRequested.
	 */
	private String pendingQuery;
	/**
	 * All three carry the same text; only productQuery fetches hits, while the other two scope the
	 * facet value searches for the filter panel.
	 */
	private Query brandQuery, productQuery, categoryQuery;
	/**
	 * Captured when the fragment is created and used by refreshSearchKey to get a fresh ID token.
	 */
	private FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
	private Handler handler;
	/**
	 * showLoading caps this at 1, so it works as a flag: showLoading sets it, and hideLoading
	 * clears it and ends the loading state.
	 */
	private int pendingRequests = 0;
	/**
	 * Set by refreshSearchKey and cleared once the refresh ends, with or without a new key.
	 * While it is true, handleSearchResult does not act on errors.
	 */
	private Boolean isRefreshingKey = false;
	/**
	 * Set when a refresh brings a new key and cleared once a result is read, so a query that fails
	 * again with the new key does not refresh it once more.
	 */
	private boolean keyRefreshed = false;
	/**
	 * Rebuilt by initAlgolia and used for the product search and both facet searches.
	 */
	private Index index;

	// reference ternary store
	private ArrayList<Product> allProducts = new ArrayList<>();

	// ternary
	private ArrayList<Product> filteredProducts = new ArrayList<>();

	/**
	 * Detected in onCreateView; prepareQueries adds it, upper cased, as a scan_countries condition
	 * on the brand and category filters.
	 */
	private String scanCountry = null;

	// ViewModel instance
	SearchViewModel viewModel;
	/**
	 * True while a query is rerun because its first pass returned five hits or fewer; it makes
	 * prepareQueries strip the scan conditions instead of adding them. searchWithQuery resets it.
	 */
	private boolean fallbackSearch = false;

	//region SEARCH
	private Query createBaseQuery() {
		// Each query asks only for the fields the result rows and filters use, with up to 50 hits
		// per page.
		return new Query()
				.setAttributesToRetrieve("name", "brand", "photo", "grade", "hashId", "objectType","category","scan_country","eco_score_grade","statistics")
				.setHitsPerPage(50);
	}

	private void initAlgolia() {
		Tools.logDebug("SearchFragment", "initAlgolia");
		if (getActivity() == null)
			return;
		// The search key and its timestamp live in this private preference file, written by
		// saveSearchKey.
		preferences = getActivity().getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
		// Runs again after every key refresh. It rebuilds the client and replaces all three
		// queries, keeping the filters set earlier.
		String key = preferences.getString("SEARCH_KEY", "");
		// Upper cased because the same ID also forms the default host name below.
		String appId = "YOUR_ALGOLIA_APP_ID".toUpperCase();
		// The client takes host names and speaks HTTPS to them.
		String host = URI.create(System.getProperty("talvilia.url.algolia", "https://" + appId + "-dsn.algolia.net/")).getAuthority();
		Client client = new Client(appId, key, new String[]{host});
		index = client.getIndex("prod_product");

		// On the first call the old query is null, so the new one starts with null filters; on
		// later calls the old filters carry over.
		productQuery = createBaseQuery().setFilters(productQuery == null ? null : productQuery.getFilters());
		brandQuery = createBaseQuery().setFilters(brandQuery == null ? null : brandQuery.getFilters());
		categoryQuery = createBaseQuery().setFilters(categoryQuery == null ? null : categoryQuery.getFilters());

	}




	/**
	 * If the token task or the key request fails, the refresh ends without a new key. On success,
	 * the key is stored, the client is rebuilt and the last query is searched again.
	 */
	private void fetchSearchKey(Task<GetTokenResult> task) {
		if (task.isSuccessful()) {
			String idToken = task.getResult().getToken();
			// The Firebase ID token is sent to the backend, which answers with a search key; the
			// callbacks below run when the call completes.
			ApiClient.createService(BackendService.class).generateAlgoliaKey(idToken).enqueue(new Callback<SearchKeyResponse>() {
				@Override
				public void onResponse(Call<SearchKeyResponse> call, Response<SearchKeyResponse> response) {
					if (!response.isSuccessful()) {
						logError("getSearchKey", "!response.isSuccessful()");
						isRefreshingKey = false;
						hideLoading();
						return;
					}
					if (response.body() == null) {
						logError("getSearchKey", "response.body_en() == null");
						isRefreshingKey = false;
						hideLoading();
						return;
					}
					String searchKey = response.body().getSearchKey();
					// Seconds since the epoch, stored as SEARCH_TS next to the key.
					Long tsLong = System.currentTimeMillis() / 1000;

					saveSearchKey(searchKey, tsLong);
					// initAlgolia reads the key back from preferences, so saveSearchKey has to
					// come first.
					initAlgolia();
					hideLoading();

					// Cleared before the retry; keyRefreshed keeps a 400 or 403 on the retried query
					// from starting another refresh.
					isRefreshingKey = false;
					keyRefreshed = true;

					// Reruns the text that failed, now against the client holding the new key.
					searchWithQuery(lastQuery);
				}

				@Override
				public void onFailure(Call<SearchKeyResponse> call, Throwable t) {
					logError("getSearchKey", t.toString());
					isRefreshingKey = false;
					hideLoading();
				}
			});
		} else {
			isRefreshingKey = false;
			hideLoading();
		}
	}

	/**
	 * Hides the keyboard as soon as the list is touched or scrolled, using the search view when
	 * present and the root view otherwise; returning false lets the RecyclerView still handle the
	 * event.
	 */
	private static boolean hideKeyboardOnTouch(SearchView v, View tag, View parent, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
			Tools.hideKeyboard((v == null ? tag : v));
		}
		return false;
	}


	/**
	 * Forwards taps on the search background to the results listener, if one is set.
	 */
	private void onSearchBackgroundClick(View v){
		ResultsStateListener l = resultsStateListener;
		if(l!=null){
			l.onBackgroundClicked();
		}
	}





	//endregion

	//region QUERY CALLBACKS
	private void handleSearchResult(int fallback, String query, JSONObject content, AlgoliaException error) {
		// A response for text that is no longer the current query is ignored.
		if (!Objects.equals(query, lastQuery))
			return;

		if (error != null && !isRefreshingKey) {
			Tools.logDebug("SearchFragment", "AlgoliaException: " + error.getStatusCode());
			// Only 400 and 403 start a key refresh, and not again until a result is read after one.
			// Otherwise the loading state ends here.
			if ((error.getStatusCode() == 403 || error.getStatusCode() == 400) && !keyRefreshed) {
				refreshSearchKey();
			} else {
				hideLoading();
			}
			return;
		}
		// Reading a result ends the one-refresh guard, so a later 400 or 403 may refresh the key
		// again.
		keyRefreshed = false;

		ArrayList<ProductInterface> results = SearchResultParser.parseHits(content);
		// With fallback 1 and five hits or fewer, for example 3, the text is searched once more
		// with fallback 0 after prepareQueries drops the scan conditions; the rerun's result is
		// always shown, because its fallback is 0.
		if (results.size() <= 5 && fallback > 0) {
			fallbackSearch = true;
			prepareQueries();
			fetchFacets();
			performSearch(query, 0);
		} else
			filterNewProducts(results);
	}


	/*
		shows the loading state only if a request is still pending once the delay is over
	 */
	private void hideLoadingState() {
		// Runs 500 ms after showLoading; a request that finished within the delay has already
		// brought the count to zero, so fast searches never flash the loading state.
		if (pendingRequests > 0) {
			resultsStateListener.onLoadingStarted();
			rootView.findViewById(R.id.empty_state_search).setVisibility(View.INVISIBLE);
		}
	}




	/**
	 * Errors are only printed; the panel still receives a list, which is empty when content is
	 * null.
	 */
	private void onBrandFacets(JSONObject content, AlgoliaException error) {
		if (error != null) {
			error.printStackTrace();
		}

		presenter.publishBrands(SearchResultParser.parseFacetHits(content));
	}

	/**
	 * Same handling as onBrandFacets, feeding the category list of the panel.
	 */
	private void onCategoryFacets(JSONObject content, AlgoliaException error) {
		if (error != null) {
			error.printStackTrace();
		}

		presenter.publishCategories(SearchResultParser.parseFacetHits(content));
	}
	//endregion

	//region FILTER PRESENTER IMPLEMENTATION
	@Override
	public void onSearchParamsChanged(String objectType, String note, ArrayList<String> categories,ArrayList<String> brands, boolean closePanel) {

		// Three filters are built side by side: the product filter gets every condition, the brand
		// filter leaves out the brand condition and the category filter leaves out the category
		// condition, so each facet list still offers every value the other filters allow.
		StringBuilder filter = new StringBuilder();
		StringBuilder filterBrands = new StringBuilder();
		StringBuilder filterCategories = new StringBuilder();

		if (!StringUtils.isNullOrEmpty(objectType)) {
			filter.append("objectType:\"");
			filter.append(objectType);
			filter.append("\"");

			filterBrands.append("objectType:\"");
			filterBrands.append(objectType);
			filterBrands.append("\"");

			filterCategories.append("objectType:\"");
			filterCategories.append(objectType);
			filterCategories.append("\"");
		}

		// The note is appended without quotes as a numeric lower bound on grade.
		if (!StringUtils.isNullOrEmpty(note)) {
			if (filter.length() > 0) {
				filter.append(" AND ");
				filterBrands.append(" AND ");
				filterCategories.append(" AND ");
			}

			filter.append("grade >= ");
			filter.append(note);

			filterBrands.append("grade >= ");
			filterBrands.append(note);

			filterCategories.append("grade >= ");
			filterCategories.append(note);
		}
		// categories and brands must not be null; empty lists add nothing.
		if (!categories.isEmpty()) {
			if (filter.length() > 0)
				filter.append(" AND ");

			if ( filterBrands.length() > 0)
				filterBrands.append(" AND ");

			filter.append("(");
			filterBrands.append("(");

			// Values in one group are joined by OR and wrapped in parentheses so the group
			// combines correctly with AND.
			for (int i = 0; i < categories.size(); i++) {
				if (i > 0) {
					filter.append(" OR ");
					filterBrands.append(" OR ");
				}
				filter.append("category:");
				filter.append("\"");
				filter.append(categories.get(i));
				filter.append("\"");

				filterBrands.append("category:");
				filterBrands.append("\"");
				filterBrands.append(categories.get(i));
				filterBrands.append("\"");
			}

			filter.append(")");
			filterBrands.append(")");

		}

		if (!brands.isEmpty()) {
			if (filter.length() > 0)
				filter.append(" AND ");

			if ( filterCategories.length() > 0)
				filterCategories.append(" AND ");

			filter.append("(");
			filterCategories.append("(");

			for (int i = 0; i < brands.size(); i++) {
				if (i > 0) {
					filter.append(" OR ");
					filterCategories.append(" OR ");
				}
				filter.append("brand:");
				filter.append("\"");
				filter.append(brands.get(i));
				filter.append("\"");

				filterCategories.append("brand:");
				filterCategories.append("\"");
				filterCategories.append(brands.get(i));
				filterCategories.append("\"");
			}

			filter.append(")");
			filterCategories.append(")");

		}

		// Example: type food, note 3, categories [A], brands [B] give product filter
		// objectType:"food" AND grade >= 3 AND (category:"A") AND (brand:"B"), and brand filter
		// objectType:"food" AND grade >= 3 AND (category:"A"). These overwrite whatever the
		// queries held, including conditions added by prepareQueries.
		productQuery.setFilters(filter.toString());
		brandQuery.setFilters(filterBrands.toString());
		categoryQuery.setFilters(filterCategories.toString());

		Tools.logInfo("filter :" + filter.toString());
		Tools.logInfo("brandsFilter :" + filterBrands.toString());
		Tools.logInfo("categoriesFilter :" + filterCategories.toString());

		if (closePanel)
			bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

		// Reruns only if a search has happened, so the new filters apply to the results on screen.
		String previousQuery = lastQuery;
		if (previousQuery != null)
			searchWithQuery(previousQuery);
	}

	@Override
	public void onScanLogChanged(boolean shouldIncludeScanLog) {
		/*
			Store user option
		 */
		includeScanLog = shouldIncludeScanLog;

		/*
			re-trigger last search query
		 */
		String previousQuery = lastQuery;
		if (previousQuery != null)
			searchWithQuery(previousQuery);
	}
	//endregion

	//region LIFE CYCLE
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Initialize ViewModel
		viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
	{

		rootView = inflater.inflate(R.layout.search_fragment, container, false);
		setupViews(rootView);

		// Must run before the filter panel or any search uses the queries and index.
		initAlgolia();

		// prepareQueries reads this for the country filters.
		scanCountry = NutritionCountries.Companion.detectCountryCode( rootView.getContext() );

		presenter = new FilterPanel(rootView, this);

		bottomSheetBehavior = BottomSheetBehavior.from(rootView.findViewById(R.id.search_bottom_sheet));
		bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
		bottomSheetBehavior.setHideable(true);

		bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onSlide(View bottomSheet, float slideOffset) {
				// slideOffset runs from -1 when hidden to 0 when collapsed, so adding 1 fades the
				// backdrop from transparent as the sheet rises.
				rootView.findViewById(R.id.bottom_sheet_bg).setAlpha(slideOffset+1f);
			}

			@Override
			public void onStateChanged(View bottomSheet, int newState) {
				// Opening the sheet refreshes facets for the current filters; hiding it logs how
				// many filters are set and whether scan history is included.
				if (newState != BottomSheetBehavior.STATE_HIDDEN) {
					fetchFacets();
				} else {
					Bundle bb = new Bundle();
					bb.putInt("filterSum", presenter.getFilterSum());
					bb.putInt("includeScanLog", (includeScanLog) ? 1 : 0);
					if( getActivity() != null)
						Analytics.getInstance( getActivity() ).logEvent("search_filter", bb);
				}
			}
		});

		return rootView;
	}
	//endregion

	//region PUBLIC IMPLEMENTATION
	public void setSearchFlags(int... flags) {

		// Flags only switch options on: 0 adds the scan history match, 1 enables remote search,
		// other values are ignored, and this method never turns either off.
		for (int flag : flags)
			switch (flag) {
				case 0:
					includeScanLog = true;
					break;

				case 1:
					searchEnabled = true;
					break;
			}
	}


	/**
	 * The list is kept by reference and read on every search.
	 */
	public void setAllProducts(ArrayList<Product> allProducts) {
		this.allProducts = allProducts;
	}

	public void setResultsStateListener(ResultsStateListener resultsStateListener) {
		this.resultsStateListener = resultsStateListener;
	}
	//endregion

	//region UI
	private void setupViews(View v) {
		recyclerView = v.findViewById(R.id.recycler_view);
		emptyStateView = v.findViewById(R.id.empty_state_search);
		SearchView searchView = v.findViewById(R.id.search_view);

		adapter = new SearchAdapter(this);
		recyclerView.setAdapter(adapter);
		recyclerView.setOnTouchListener((touchedView, event) -> hideKeyboardOnTouch(searchView, v, touchedView, event));
		v.setBackgroundColor(getResources().getColor(R.color.background));
		v.findViewById(R.id.search_background).setOnClickListener(clickedView -> onSearchBackgroundClick(clickedView));

		// A tap on the backdrop while the sheet is open closes it and consumes the event;
		// otherwise touches pass through.
		v.findViewById(R.id.bottom_sheet_bg).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
						collapseBottomSheet();
						return true;
					}
				}
				return false;
			}
		});

	}
	//endregion

	//region ProductUtils
	private void filterNewProducts(ArrayList<ProductInterface> results) {
		// Passes a copy of the local matches, so clearing filteredProducts on a new search does
		// not change the list the background task reads.
		new ProductFilterTask()
				.withExistingProducts(new ArrayList<>(filteredProducts))
				.withNewProducts(results)
				.execute();
	}
	//endregion

	//region HELPER FUNCTIONS
	private String stripStatisticsFilter(String query) {
		// Cuts the string at the first statistics or scan_count condition and drops a trailing
		// AND; everything after the cut goes too. Example: (brand:"B") AND statistics... becomes
		// (brand:"B") with its trailing space kept.
		if (query != null && query.contains("statistics")) {
			query = query.substring(0, query.indexOf("statistics"));
			if (query.endsWith("AND") || query.endsWith("AND ")) {
				int lastIndexOf = query.lastIndexOf("AND");
				query = query.substring(0, lastIndexOf);
			}
		}
		if (query != null && query.contains("scan_count")) {
			query = query.substring(0, query.indexOf("scan_count"));
			if (query.endsWith("AND") || query.endsWith("AND ")) {
				int lastIndexOf = query.lastIndexOf("AND");
				query = query.substring(0, lastIndexOf);
			}
		}
		return query;
	}
	//endregion

	//region SEARCH
	private void searchWithQuery(String query) {
		// Every search started from the UI allows one fallback rerun.
		fallbackSearch = false;
		performSearch(query, 1);
	}

	private void performSearch(String query, int fallback) {
		//region EARLY ESCAPE
		lastQuery = query;
		// Null until onCreateView has built the views.
		if (adapter == null)
			return;

		// Empty text hides the list and ends loading without calling the index; if the list view
		// is missing, execution falls through.
		if ("".equals(query)) {
			if (recyclerView != null) {
				recyclerView.setVisibility(View.INVISIBLE);
				ResultsStateListener l = resultsStateListener;
				if (l != null) {
					l.onLoadingFinished();
				}
				return;
			}
		}
		//endregion

		//region VISIBILITY METRIC
		if( getActivity()!=null )
			Analytics.getInstance( getActivity() ).logEvent("search", null);
		//endregion

		//region TERNARY SEARCH
		filteredProducts.clear();

		// Case-insensitive substring match on name or brand, with StringUtils.removeAccents
		// applied to both sides.
		if (includeScanLog) {
			for (Product p : allProducts) {

				if (StringUtils.removeAccents(p.getName().toLowerCase()).contains(StringUtils.removeAccents(query.toLowerCase())) ||
						StringUtils.removeAccents(p.getBrand().toLowerCase()).contains(StringUtils.removeAccents(query.toLowerCase())))
					filteredProducts.add(p);

			}
		}
		// The local matches go in as history rows; the adapter's item count then decides whether
		// the empty state shows.
		adapter.setHistory(new ArrayList<ProductInterface>(filteredProducts));
		adapter.updateHeaderCount();
		adapter.notifyDataSetChanged();

		if (adapter.getItemCount() > 0 || searchEnabled) {
			recyclerView.setVisibility(View.VISIBLE);
			emptyStateView.setVisibility(View.INVISIBLE);
		} else
			emptyStateView.setVisibility(View.VISIBLE);
		//endregion

		// halt execution if remote search is disabled
		if (!searchEnabled)
			return;


		//region DISCLAIMER
		if (!NetworkUtils.isOnline(getActivity())) {
			adapter.setShowDisclaimer(true);
			pendingQuery = query;
			adapter.setResults(new ArrayList<ProductInterface>());
			adapter.notifyDataSetChanged();
		} else {
			adapter.setShowDisclaimer(false);
		//endregion

			// set loading state
			showLoading();

			//region FACETS
			if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
				fetchFacets();
			}
			//endregion

			//region QUERIES
			prepareQueries();
			productQuery.setQuery(query);
			categoryQuery.setQuery(query);
			brandQuery.setQuery(query);

			// Only the product query is sent here; the callback carries fallback and the text, so
			// the result can be checked against lastQuery.
			index.searchAsync(productQuery, (content, error) -> handleSearchResult(fallback, query, content, error));
			//endregion
		}
	}


	private void showLoading() {
		if (pendingRequests < 1) {
			pendingRequests+=1;
		}

		// Created lazily, bound to the looper of the thread that first shows loading.
		if( handler == null)handler = new Handler();

		handler.postDelayed(() -> hideLoadingState(), 500);
	}


	private void hideLoading() {
		if( pendingRequests > 0)
			pendingRequests-=1;

		// Ends loading and shows the empty state only when the adapter has no rows at all, history
		// rows included.
		if( pendingRequests <= 0 ){
			resultsStateListener.onLoadingFinished();
			rootView.findViewById(R.id.empty_state_search).setVisibility(adapter.getItemCount() > 0 ? View.INVISIBLE : View.VISIBLE);
		}
	}


	/**
	 * Off the main thread, drops every index hit whose ID is already among the local matches;
	 * onPostExecute hands the rest to onProductsFiltered. Example: local [a, b] and hits [b, c]
	 * leave [c].
	 */
	private class ProductFilterTask extends AsyncTask<Void, Void, ArrayList<ProductInterface>> {
		ArrayList<ProductInterface> existingProducts;
		ArrayList<ProductInterface> newProducts;


		@Override
		protected ArrayList<ProductInterface> doInBackground(Void... params) {

			ArrayList<ProductInterface> newHits = new ArrayList<>();

			// With no local matches every hit is kept.
			if (existingProducts.size() == 0)
				newHits.addAll(newProducts);

			else {
				// IDs of the local matches, for constant-time lookup.
				HashMap<String, Integer> existing = new HashMap<>();

				for (int i = 0, len = existingProducts.size(); i < len; i++)
					existing.put(existingProducts.get(i).getId(), i);

				for (ProductInterface r : newProducts)
					if (!existing.containsKey(r.getId()))
						newHits.add(r);
			}
			return newHits;
		}

		@Override
		protected void onPostExecute(ArrayList<ProductInterface> result) {
			onProductsFiltered(result);
		}

		public ProductFilterTask withExistingProducts(ArrayList<ProductInterface> existingProducts) {
			this.existingProducts = existingProducts;
			return this;
		}

		public ProductFilterTask withNewProducts(ArrayList<ProductInterface> newProducts) {
			this.newProducts = newProducts;
			return this;
		}


	}


	/**
	 * With remote search off the results are not set, but loading still ends.
	 */
	private void onProductsFiltered(ArrayList<ProductInterface> result) {
		if (searchEnabled)
			adapter.setResults(result);

		adapter.updateHeaderCount();
		adapter.notifyDataSetChanged();
		hideLoading();
	}
	//endregion

	//region AGGREGATE QUERY FIELDS
	private void prepareQueries() {

		// On a fallback rerun with filters, the scan conditions are cut from all three queries.
		// Otherwise the product filter is checked for scan_count to decide whether the view
		// model's scan field and the scan_countries conditions still need appending.
		if (fallbackSearch && productQuery.getFilters() != null) {
			productQuery.setFilters(stripStatisticsFilter(productQuery.getFilters()));
			brandQuery.setFilters(stripStatisticsFilter(brandQuery.getFilters()));
			categoryQuery.setFilters(stripStatisticsFilter(categoryQuery.getFilters()));
		} else {
			FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
			instance.log("query : "  + ((productQuery == null) ? "null" : productQuery.toString()) );
			if (productQuery.getFilters() == null || !productQuery.getFilters().contains("scan_count")) {

				// A fallback run with no filters at all leaves the queries unchanged.
				if( fallbackSearch )
					return;


				StringBuilder filter = new StringBuilder((productQuery.getFilters() != null) ? productQuery.getFilters() : "");
				StringBuilder brandfilter = new StringBuilder((brandQuery.getFilters() != null) ? brandQuery.getFilters() : "");
				StringBuilder categoryfilter = new StringBuilder((categoryQuery.getFilters() != null) ? categoryQuery.getFilters() : "");

				if (filter.length() > 0) filter.append(" AND ");
				filter.append(viewModel.getNbscanField());

				if (brandfilter.length() > 0) brandfilter.append(" AND ");
				brandfilter.append("scan_countries:\"").append(scanCountry.toUpperCase()).append("\"");

				if (categoryfilter.length() > 0) categoryfilter.append(" AND ");
				categoryfilter.append("scan_countries:\"").append(scanCountry.toUpperCase()).append("\"");

				productQuery.setFilters(filter.toString());
				brandQuery.setFilters(brandfilter.toString());
				categoryQuery.setFilters(categoryfilter.toString());
			}
		}
	}
	//endregion

	//region FACETS
	private void fetchFacets() {
		// Empty facet text asks for the top values of each facet under the current brand and
		// category filters; the results go to the filter panel.
		index.searchForFacetValuesAsync("brand", "", brandQuery, (content, error) -> onBrandFacets(content, error));
		index.searchForFacetValuesAsync("category", "", categoryQuery, (content, error) -> onCategoryFacets(content, error));
	}
	//endregion

	public void refreshSearchKey() {
		// Forcing a token refresh gives the backend a current ID token even if the cached one has
		// expired.
		isRefreshingKey = true;
		user.getIdToken(true).addOnCompleteListener(task -> fetchSearchKey(task));
	}

	public void collapseBottomSheet() {
		if (bottomSheetBehavior != null)
			bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
	}

	public void logError(String string, String message) {
		Tools.logInfo(message);
		// Only the tag reaches Crashlytics as an exception; the message goes to the info log.
		FirebaseCrashlytics.getInstance().recordException(new Exception("SearchFragment / " + string));
	}

	public void openProduct(ProductInterface o, Class activity) {
		if (getActivity() == null)
			return;

		if( rootView != null )
			Tools.hideKeyboard(rootView);


		NavigationManager navigationManager = NavigationManager.getInstance()
			.withCallerClass(MainActivity.class)
			.withTransitionType(2)
			.putString("ARG_CALLER", "Search")
			;

		// The food type comes from the light model's product class for search hits, or from the
		// product's own class otherwise.
		if (o instanceof ProductLight){
			ProductLight product = (ProductLight) o;
			navigationManager
				.withProductLight(product)
				.withProductType((product.getProductClass() == FoodProduct.class) ? ProductDetailActivity.FOOD_TYPE : ProductDetailActivity.DEFAULT_TYPE)
				.withProduct(null);
		}
		else{
			navigationManager
				.withProduct((Product) o)
				.withProductType((o instanceof FoodProduct) ? ProductDetailActivity.FOOD_TYPE : ProductDetailActivity.DEFAULT_TYPE)
				.withProductLight(null)
				;
		}

		navigationManager.startForResult(getActivity(), activity, 3232);
	}


	/*
	true if the filter panel was open and got hidden
	 */
	public boolean collapseIfExpanded() {
		if(bottomSheetBehavior != null && bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
			bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
			return true;
		}
		return false;
	}

	/**
	 * Runs the search and lets the panel update its filter icon for the new text.
	 */
	public void onQueryChanged(String query, View keyboardTag) {
		searchWithQuery(query);

		if(presenter != null)
			presenter.updateFilterIcon(query, keyboardTag);
	}

	/**
	 * apply writes to disk in the background but updates the in-memory values at once, so
	 * initAlgolia sees the new key right after.
	 */
	public void saveSearchKey(String key, Long ts) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("SEARCH_KEY", key);
		editor.putLong("SEARCH_TS", ts);
		editor.apply();
	}


	/**
	 * Grade numbers of 0 or more open the detail screen; negative ones open the no-grade screen.
	 */
	@Override
	public void onProductClick(ProductInterface o) {
		// open product
		if (o.getGrade().getNumber() >= 0)
			openProduct(o, ProductDetailActivity.class);
		else
			openProduct(o, NoGradeActivity.class);
	}


	/**
	 * Opening the sheet also triggers fetchFacets through the sheet callback.
	 */
	public void toggleFilterSheet() {
		if (bottomSheetBehavior != null) {
			if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
				bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

				if( getActivity() !=null )
					Analytics.getInstance( getActivity() ).logEvent("btn_search_filter", null);
			} else
				bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
		}
	}

	@Override
	public void onRetryRequested() {
		// Reruns the text kept while offline; does nothing if no search was made offline.
		String query = pendingQuery;

		if (query != null) {
			searchWithQuery(query);
		}
	}
	//endregion






}
