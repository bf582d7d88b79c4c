/*
 * Builds the app-wide object graph and the child components Hilt asks for: an activity-retained
 * component, then per-activity and per-fragment components, and one component per view model for
 * Hilt's view model factory. Objects are built lazily, when an accessor is first called. An
 * accessor backed by a singleton() field returns one shared instance, and any other accessor
 * builds a new object on every call. Each child component holds this instance and reaches every
 * dependency through its accessors, so all screens share the same singletons. Builder.build() runs
 * first, then the application is injected, then screens obtain their components through
 * retainedComponentBuilder().
 */
package io.talvilia.android;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import app.offline.OfflineRepository;
import app.offline.OfflineService;
import app.premium.PremiumService;
import app.presentation.AuthTokenProvider;
import app.presentation.CategoryRepository;
import app.presentation.ProductRepository;
import app.presentation.ReferralRepository;
import app.product.ProductService;
import app.realm.OfflineProductProvider;
import app.realm.ReferenceRepository;
import backend.MetadataBackendService;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.realm.Realm;
import io.talvilia.android.Core.worker.OfflinePictureWorker;
import io.talvilia.android.Core.worker.OfflineProductDatabaseSyncWorker;
import io.talvilia.android.Core.worker.OfflineProductWorker;
import io.talvilia.android.Main.EditProductFragmentEntryPoint;
import io.talvilia.android.Main.MainActivity;
import io.talvilia.android.Main.MainActivityComponent;
import io.talvilia.android.Main.MainActivityEntryPoint;
import io.talvilia.android.Main.MainActivity_MembersInjector;
import io.talvilia.android.Main.MainViewModel;
import io.talvilia.android.Main.MainViewModelClassName;
import io.talvilia.android.Main.MainViewModelNameProvider;
import io.talvilia.android.Main.RootActivity;
import io.talvilia.android.Main.RootActivityInjectors;
import io.talvilia.android.Main.ViewModelEntryPoint;
import io.talvilia.android.Main.YukaApplication;
import io.talvilia.android.Main.YukaApplicationEntryPoint;
import io.talvilia.android.Main.YukaApplicationFieldInjectors;
import io.talvilia.android.Tools.RealmWrapper;
import io.talvilia.android.db.RealmModule;
import io.talvilia.android.network.FirebaseModule_ProvideFirebaseFirestoreFactory;
import io.talvilia.android.network.GoodtoucanService;
import io.talvilia.android.network.NetworkModule_ProvideApiServiceFactory;
import io.talvilia.android.network.NetworkModule_ProvideGsonFactoryFactory;
import io.talvilia.android.network.NetworkModule_ProvideNewBackendServiceFactory;
import io.talvilia.android.network.NetworkModule_ProvideOkHttpClientFactory;
import io.talvilia.android.network.NetworkModule_ProvideRetrofitFactory;
import io.talvilia.android.network.RepositoryModule_ProvideDownloadManagerFactory;
import io.talvilia.android.network.RepositoryModule_ProvideOfflineRepositoryFactory;
import io.talvilia.android.network.RepositoryModule_ProvidePremiumRepositoryFactory;
import io.talvilia.android.network.RepositoryModule_ProvideUserRepositoryFactory;
import io.talvilia.android.network.RepositoryModule_ProvideUtilsRepositoryFactory;
import io.talvilia.android.network.ServiceModule_ProvideNewUserServiceFactory;
import io.talvilia.android.network.ServiceModule_ProvideOfflineServiceFactory;
import io.talvilia.android.network.ServiceModule_ProvidePremiumServiceFactory;
import io.talvilia.android.network.ServiceModule_ProvideProductServiceFactory;
import io.talvilia.android.network.ServiceModule_ProvideUtilsServiceFactory;
import io.talvilia.android.network.ToolsModule_ProvideSharedPreferencesFactory;
import okhttp3.OkHttpClient;
import premium.PremiumRepository;
import repository.UserRepository;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import user.service.UserDataService;
import utils.UtilsRepository;
import utils.UtilsService;

/**
 * The app's dependency graph, written by hand in the shape Dagger gives a Hilt application (the
 * annotation processor is not run here): this class is the singleton component, with the
 * activity-retained, activity, fragment and view-model components nested in it. Each object is
 * made through its module's *_Factory; the @Singleton ones (and the repositories, which hold
 * shared state) are made once. Each part adds its bindings, injectors and view models between its
 * own "part" markers.
 */
public final class AppComponent extends YukaApplicationEntryPoint implements io.talvilia.android.editProduct.deprecaded.EditProductManagerEntryPoint {
  /**
   * This is the only construction input. context() and application() read through it on every call
   * rather than caching the result.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Points at this instance and is passed to each child builder, so the nested static classes can
   * call the accessors below.
   */
  private final AppComponent singletonC = this;

  /**
   * Only Builder.build() calls this constructor. Java runs field initializers before this body, so
   * the provider fields are created while applicationContextModule is still null. That is harmless
   * only because each provider lambda runs at its first get(), after construction has finished. An
   * accessor called from a field initializer would read an unset field.
   */
  private AppComponent(ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Memoizes a provider with Dagger's DoubleCheck. The first get() runs the delegate under a lock
   * and stores the result, and every later get(), from any thread, returns that same object. A
   * delegate that throws stores nothing, so the next get() tries again.
   */
  private static <T> Provider<T> singleton(Provider<T> delegate) {
    return DoubleCheck.provider(delegate);
  }

  /**
   * Asks the module again on each call. Every provider below that needs a Context takes it from
   * here.
   */
  Context context() {
    return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
  }

  /**
   * Only getHiltInternalFactoryFactory in the activity and fragment components uses this, passing
   * it to Hilt's view model factory.
   */
  Application application() {
    return ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);
  }

  // part: start
  private final Provider<SharedPreferences> sharedPreferencesProvider =
      singleton(() -> ToolsModule_ProvideSharedPreferencesFactory.create(context()));

  /**
   * A single Firestore instance feeds the user, offline, product, scan log and recommendation
   * services, as well as ProductRepository and ReferenceDataRepository.
   */
  private final Provider<FirebaseFirestore> firebaseFirestoreProvider =
      singleton(FirebaseModule_ProvideFirebaseFirestoreFactory::createFirebaseFirestore);

  /**
   * A single HTTP client serves both the shared Retrofit below and each Retrofit that
   * vaporService() builds, so connections and client settings are common to all of them.
   */
  private final Provider<OkHttpClient> okHttpClientProvider =
      singleton(NetworkModule_ProvideOkHttpClientFactory::okHttpClient);

  /**
   * Built once, with a converter factory made at that moment. goodtoucanService() and
   * metadataBackendService() both create their API objects from this one Retrofit, so they share
   * its base URL, client and converter.
   */
  private final Provider<Retrofit> goodtoucanRetrofitProvider =
      singleton(() -> NetworkModule_ProvideRetrofitFactory.retrofit(gsonConverterFactory(), okHttpClient()));

  private final Provider<UtilsService> utilsServiceProvider =
      singleton(() -> ServiceModule_ProvideUtilsServiceFactory.create(context()));

  private final Provider<UserDataService> userDataServiceProvider =
      singleton(() -> ServiceModule_ProvideNewUserServiceFactory.create(firebaseFirestore(), sharedPreferences()));

  /**
   * A single token holder is shared by the user, product and scan log repositories and by
   * PremiumStateViewModel, so whatever state it keeps is common to all of them.
   */
  private final Provider<AuthTokenProvider> authTokenProvider =
      singleton(AuthTokenProvider::new);

  private final Provider<UtilsRepository> utilsRepositoryProvider =
      singleton(() -> RepositoryModule_ProvideUtilsRepositoryFactory.utilsRepository(utilsService()));

  /**
   * The first get() builds the whole chain in argument order: userDataService over Firestore and
   * SharedPreferences, then authTokenProvider, then utilsRepository over utilsService. Each of
   * these is memoized along the way, so later users of any of them receive the same instances.
   */
  private final Provider<UserRepository> userRepositoryProvider =
      singleton(() -> RepositoryModule_ProvideUserRepositoryFactory.userRepository(userDataService(), authTokenProvider(), utilsRepository()));

  /**
   * Takes the same UserRepository instance that RootActivity, MainViewModel and the other
   * user-facing view models receive.
   */
  private final Provider<ReferralRepository> referralRepositoryProvider =
      singleton(() -> new ReferralRepository(context(), userRepository()));

  private final Provider<PremiumService> premiumServiceProvider =
      singleton(() -> ServiceModule_ProvidePremiumServiceFactory.create(context()));

  private final Provider<PremiumRepository> premiumRepositoryProvider =
      singleton(() -> RepositoryModule_ProvidePremiumRepositoryFactory.premiumRepository(premiumService()));

  private final Provider<OfflineService> offlineServiceProvider =
      singleton(() -> ServiceModule_ProvideOfflineServiceFactory.create(firebaseFirestore(), sharedPreferences(), context()));

  /**
   * RealmWrapper and the Realm below come from separate RealmModule calls. OfflineRepository and
   * OfflineProductProvider get the wrapper, while ReferenceRepository gets the opened Realm.
   */
  private final Provider<RealmWrapper> realmWrapperProvider =
      singleton(() -> RealmModule.INSTANCE.createRealmWrapper(context()));

  /**
   * This repository takes six dependencies. Its first get() also builds userRepository,
   * realmWrapper and offlineService if they do not exist yet. downloadManager() is called only
   * when this lambda runs, so on this path the DownloadManager is looked up once.
   */
  private final Provider<OfflineRepository> offlineRepositoryProvider =
      singleton(() -> RepositoryModule_ProvideOfflineRepositoryFactory.offlineRepository(context(), offlineService(), downloadManager(), userRepository(), realmWrapper(), utilsService()));

  /**
   * Opens the Realm on whichever thread first calls realm(), at the latest in injectApplication. A
   * Realm instance may only be used on the thread that opened it, so the application,
   * ReferenceRepository and everything built on ReferenceRepository must use this instance from
   * that thread.
   */
  private final Provider<Realm> realmProvider =
      singleton(() -> RealmModule.INSTANCE.openRealm(RealmModule.INSTANCE.createConfiguration(context())));

  /**
   * Wraps the single Realm opened above. CategoryRepository, DietProvider,
   * ReferenceDataRepository, the label repository and several fragments and activities read
   * reference data through it.
   */
  private final Provider<ReferenceRepository> referenceRepositoryProvider =
      singleton(() -> new ReferenceRepository(realm()));

  private final Provider<CategoryRepository> categoryRepositoryProvider =
      singleton(() -> new CategoryRepository(referenceRepository()));

  /**
   * Combines Firestore, the metadata API, utilsService and offlineService. The metadata API object
   * inside it is built once, when this lambda first runs.
   */
  private final Provider<ProductService> productServiceProvider =
      singleton(() -> ServiceModule_ProvideProductServiceFactory.create(firebaseFirestore(), metadataBackendService(), utilsService(), offlineService()));

  /**
   * This provider is not wrapped in singleton(), so every productRepository() call builds a new
   * ProductRepository. Its other dependencies are the shared singletons, except
   * goodtoucanService(), which is a new API object over the shared Retrofit. Two screens therefore
   * never receive the same instance, and a singleton that takes one keeps whichever instance it
   * received first.
   */
  private final Provider<ProductRepository> productRepositoryProvider =
      () -> new ProductRepository(referenceRepository(), categoryRepository(), authTokenProvider(), goodtoucanService(), firebaseFirestore(), productService());

  /**
   * Captures one ProductRepository when first built and keeps it for the app's lifetime, separate
   * from the instances that screens receive.
   */
  private final Provider<OfflineProductProvider> offlineProductProvider =
      singleton(() -> new OfflineProductProvider(productRepository(), categoryRepository(), offlineRepository(), realmWrapper()));

  /**
   * One factory serves the app's lifetime and is handed to the application in injectApplication.
   * Each createWorker call builds a new worker but gives it the shared OfflineRepository.
   */
  private final Provider<WorkerFactory> workerFactoryProvider =
      singleton(() -> new WorkerFactory() {
        @Override
        public ListenableWorker createWorker(Context appContext, String workerClassName,
            WorkerParameters workerParameters) {
          // Matches on the binary class name that WorkManager passes in, compared exactly. A
          // worker class that is renamed or moved no longer matches and falls through to the null
          // return.
          if (OfflinePictureWorker.class.getName().equals(workerClassName)) {
            return new OfflinePictureWorker(appContext, workerParameters, offlineRepository());
          }
          if (OfflineProductWorker.class.getName().equals(workerClassName)) {
            return new OfflineProductWorker(appContext, workerParameters, offlineRepository());
          }
          if (OfflineProductDatabaseSyncWorker.class.getName().equals(workerClassName)) {
            // Each sync worker receives a freshly built ProductRepository together with the
            // long-lived OfflineProductProvider and OfflineRepository.
            return new OfflineProductDatabaseSyncWorker(appContext, workerParameters, productRepository(), offlineProductProvider(), offlineRepository());
          }
          // Any other worker is made by WorkManager's default factory.
          return null;
        }
      });

  SharedPreferences sharedPreferences() {
    return sharedPreferencesProvider.get();
  }

  FirebaseFirestore firebaseFirestore() {
    return firebaseFirestoreProvider.get();
  }

  /**
   * Builds a new converter factory on every call. Only the Retrofit builders call it, once per
   * Retrofit they make.
   */
  GsonConverterFactory gsonConverterFactory() {
    return NetworkModule_ProvideGsonFactoryFactory.createGson();
  }

  OkHttpClient okHttpClient() {
    return okHttpClientProvider.get();
  }

  /**
   * Returns a new API object on each call, created from the one shared Retrofit.
   */
  GoodtoucanService goodtoucanService() {
    return NetworkModule_ProvideApiServiceFactory.createApiService(goodtoucanRetrofitProvider.get());
  }

  /**
   * Builds a second API object from the same Retrofit as goodtoucanService(), so both go through
   * one base URL and one client.
   */
  MetadataBackendService metadataBackendService() {
    return NetworkModule_ProvideNewBackendServiceFactory.createNewBackendService(goodtoucanRetrofitProvider.get());
  }

  UtilsService utilsService() {
    return utilsServiceProvider.get();
  }

  UserDataService userDataService() {
    return userDataServiceProvider.get();
  }

  AuthTokenProvider authTokenProvider() {
    return authTokenProvider.get();
  }

  UtilsRepository utilsRepository() {
    return utilsRepositoryProvider.get();
  }

  UserRepository userRepository() {
    return userRepositoryProvider.get();
  }

  ReferralRepository referralRepository() {
    return referralRepositoryProvider.get();
  }

  PremiumService premiumService() {
    return premiumServiceProvider.get();
  }

  PremiumRepository premiumRepository() {
    return premiumRepositoryProvider.get();
  }

  OfflineService offlineService() {
    return offlineServiceProvider.get();
  }

  /**
   * Looks up the DownloadManager on each call. Its only caller is the offlineRepository lambda,
   * which runs once.
   */
  DownloadManager downloadManager() {
    return RepositoryModule_ProvideDownloadManagerFactory.downloadManager(context());
  }

  RealmWrapper realmWrapper() {
    return realmWrapperProvider.get();
  }

  OfflineRepository offlineRepository() {
    return offlineRepositoryProvider.get();
  }

  Realm realm() {
    return realmProvider.get();
  }

  ReferenceRepository referenceRepository() {
    return referenceRepositoryProvider.get();
  }

  /**
   * Public, unlike most accessors here. It returns the one shared CategoryRepository.
   */
  public CategoryRepository categoryRepository() {
    return categoryRepositoryProvider.get();
  }

  ProductService productService() {
    return productServiceProvider.get();
  }

  /**
   * Public. Because its provider is not memoized, each call returns a different ProductRepository.
   */
  public ProductRepository productRepository() {
    return productRepositoryProvider.get();
  }

  OfflineProductProvider offlineProductProvider() {
    return offlineProductProvider.get();
  }

  WorkerFactory workerFactory() {
    return workerFactoryProvider.get();
  }
  // end part: start

  // part: firebase
  // end part: firebase
  // part: realm
  // end part: realm
  // part: data
  private final Provider<scanlog.ScanLogService> scanLogServiceProvider =
      singleton(() -> io.talvilia.android.network.ServiceModule_ProvideScanLogServiceFactory.create(firebaseFirestore()));

  /**
   * Shares the app-wide token holder with the user and product repositories.
   */
  private final Provider<app.scanlog.ScanLogRepository> scanLogRepositoryProvider =
      singleton(() -> io.talvilia.android.network.RepositoryModule_ProvideScanLogRepositoryFactory.scanLogRepository(authTokenProvider(), scanLogService()));

  /**
   * Reads its configuration from the shared SharedPreferences and is memoized, so the distributor
   * repository and every view model that takes it see one service.
   */
  private final Provider<distributor.DistributorService> distributorServiceProvider =
      singleton(() -> io.talvilia.android.network.ServiceModule_ProvideDistributorServiceFactory.distributorService(sharedPreferences()));

  private final Provider<distributor.DistributorRepository> distributorRepositoryProvider =
      singleton(() -> io.talvilia.android.network.RepositoryModule_ProvideDistributorRepositoryFactory.distributorRepository(distributorService()));

  private final Provider<app.recommendations.RecommendationsService> recommendationsServiceProvider =
      singleton(() -> io.talvilia.android.network.ServiceModule_ProvideRecommendationServiceFactory.create(firebaseFirestore()));

  /**
   * The first get() builds the recommendations service, utilsService, userRepository and the
   * distributor chain if they do not exist yet.
   */
  private final Provider<recommendation.RecommendationsRepository> recommendationsRepositoryProvider =
      singleton(() -> io.talvilia.android.network.RepositoryModule_ProvideRecommendationsRepositoryFactory.recommendationsRepository(recommendationsService(), utilsService(), userRepository(), distributorRepository()));

  /**
   * A singleton that captures one ProductRepository when first built and keeps it from then on,
   * along with the shared recommendations and scan log repositories.
   */
  private final Provider<app.switchtab.GetNextRecommendationBatchUseCase> getNextRecommendationBatchUseCaseProvider =
      singleton(() -> io.talvilia.android.network.UseCaseModule_ProvideGetNextRecommendationBatchUseCaseFactory.create(productRepository(), recommendationsRepository(), scanLogRepository()));

  /**
   * Also a singleton. RecoViewModel, HealthDetailViewModel, HelpEditProductThanksViewModel and
   * IrrelevantRecoSelectionViewModel all receive this one instance.
   */
  private final Provider<io.talvilia.android.Reco.GetRecommendedProductForAProductUseCase> getRecommendedProductForAProductUseCaseProvider =
      singleton(() -> io.talvilia.android.network.UseCaseModule_ProvideGetRecommendedProductForAProductUseCaseFactory.create(productRepository(), recommendationsRepository()));

  /**
   * Only HelpViewModel takes this use case. It is built over the shared recommendations
   * repository.
   */
  private final Provider<io.talvilia.android.Help.ProductHasRecommendationUseCase> productHasRecommendationUseCaseProvider =
      singleton(() -> io.talvilia.android.network.UseCaseModule_ProvideProductHasRecommendationUseCaseFactory.create(recommendationsRepository()));

  /**
   * Memoized, while locationRepository() below builds a new repository around it on every call.
   */
  private final Provider<service.LocationService> locationServiceProvider =
      singleton(() -> io.talvilia.android.network.ServiceModule_ProvideLocationServiceFactory.provideLocationService(context()));

  scanlog.ScanLogService scanLogService() {
    return scanLogServiceProvider.get();
  }

  app.scanlog.ScanLogRepository scanLogRepository() {
    return scanLogRepositoryProvider.get();
  }

  distributor.DistributorService distributorService() {
    return distributorServiceProvider.get();
  }

  distributor.DistributorRepository distributorRepository() {
    return distributorRepositoryProvider.get();
  }

  app.recommendations.RecommendationsService recommendationsService() {
    return recommendationsServiceProvider.get();
  }

  recommendation.RecommendationsRepository recommendationsRepository() {
    return recommendationsRepositoryProvider.get();
  }

  app.switchtab.GetNextRecommendationBatchUseCase getNextRecommendationBatchUseCase() {
    return getNextRecommendationBatchUseCaseProvider.get();
  }

  io.talvilia.android.Reco.GetRecommendedProductForAProductUseCase getRecommendedProductForAProductUseCase() {
    return getRecommendedProductForAProductUseCaseProvider.get();
  }

  io.talvilia.android.Help.ProductHasRecommendationUseCase productHasRecommendationUseCase() {
    return productHasRecommendationUseCaseProvider.get();
  }

  service.LocationService locationService() {
    return locationServiceProvider.get();
  }

  /**
   * Builds a new LocationRepository on each call over the shared LocationService.
   */
  repository.LocationRepository locationRepository() {
    return io.talvilia.android.network.RepositoryModule_ProvideLocationRepositoryFactory.provideLocationRepository(locationService());
  }

  /**
   * Builds a new ProductManager on each call. Each one gets its own new ProductRepository and
   * shares the other repositories.
   */
  io.talvilia.android.Core.ProductManager productManager() {
    return new io.talvilia.android.Core.ProductManager(context(), productRepository(), categoryRepository(), userRepository(), offlineProductProvider(), offlineRepository());
  }
  // end part: data
  // part: edit
  io.talvilia.android.network.VaporService vaporService() {
    // Builds a new Retrofit and a new API object on every call, reusing only the shared HTTP
    // client and a fresh converter factory.
    return io.talvilia.android.network.NetworkModule.INSTANCE.provideVaporService(io.talvilia.android.network.NetworkModule.INSTANCE.provideVaporRetrofit(gsonConverterFactory(), okHttpClient()));
  }

  io.talvilia.android.editProduct.camera.EditPictureHandler editPictureHandler() {
    // Builds a new handler on each call, with a new OCR repository (itself holding new API
    // objects), a new origin repository and a new nutrition facts analyzer. It shares the
    // reference data, category and region matching repositories. Only the edit product view model
    // calls it, so each view model gets its own handler.
    return io.talvilia.android.editProduct.camera.EditPictureHandler_Factory.newInstance(io.talvilia.android.editProduct.camera.OCRRepository_Factory.newInstance(goodtoucanService(), vaporService()), originRepository(), referenceDataRepository(), categoryRepository(), regionMatchingRepository(), io.talvilia.android.editProduct.nutritionFacts.NutritionFactsPicAnalyzer_Factory.newInstance());
  }
  // end part: edit
  // part: editenv
  private final Provider<app.presentation.ReferenceDataRepository> referenceDataRepositoryProvider =
      singleton(() -> new app.presentation.ReferenceDataRepository(referenceRepository(), firebaseFirestore()));

  /**
   * Memoized, so RegionsViewModel, OriginPictureViewModel and every edit picture handler share one
   * region matching repository.
   */
  private final Provider<io.talvilia.android.editProduct.origins.RegionMatchingRepository> regionMatchingRepositoryProvider =
      singleton(() -> io.talvilia.android.editProduct.origins.RegionMatchingRepository_Factory.newInstance(context()));

  /**
   * One instance reaches the food origin, packaging, fishing area and edit view models, the
   * transport and environment fragments, the material selection fragment and the account screen.
   */
  app.presentation.ReferenceDataRepository referenceDataRepository() {
    return referenceDataRepositoryProvider.get();
  }

  io.talvilia.android.editProduct.origins.RegionMatchingRepository regionMatchingRepository() {
    return regionMatchingRepositoryProvider.get();
  }

  io.talvilia.android.editProduct.origins.IngredientRepository ingredientRepository() {
    // Builds a new repository with a new search client from NetworkModule on each call.
    // IngredientsViewModel calls it once per view model.
    return io.talvilia.android.editProduct.origins.IngredientRepository_Factory.newInstance(io.talvilia.android.network.NetworkModule.INSTANCE.createAlgoliaClient());
  }

  io.talvilia.android.editProduct.origins.OriginRepository originRepository() {
    // Builds a new repository on each call, over a new API object from the shared Retrofit.
    return io.talvilia.android.editProduct.origins.OriginRepository_Factory.newInstance(goodtoucanService());
  }
  // end part: editenv
  // part: product
  // end part: product
  // part: help
  app.presentation.DietProvider dietProvider() {
    // Builds a new DietProvider on each call, over the shared ReferenceRepository.
    return new app.presentation.DietProvider(referenceRepository());
  }
  // end part: help
  // part: account
  // end part: account

  /**
   * The names of the view models that the graph makes (HiltViewModelMap.KeySet); any other view
   * model is made by the screen's default factory.
   */
  Set<String> viewModelKeys() {
    // Builds a new set on every call, which happens each time an activity or fragment hands out
    // its view model factory. A key added twice is kept once.
    Set<String> keys = new HashSet<>();
    // part: start
    keys.add(MainViewModelNameProvider.getViewModelName());
    // end part: start
    // part: firebase
    // end part: firebase
    // part: realm
    // end part: realm
    // part: data
    // end part: data
    // part: edit
    keys.add(io.talvilia.android.editProduct.EditProductActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    // Key strings in the edit part come from each view model's key-module factory. The map in
    // getHiltViewModelMap is filled from the same factory calls, so both sides use matching
    // strings.
    keys.add(io.talvilia.android.editProduct.camera.PictureCheckViewModel_HiltModules_KeyModule_ProvideFactory.provideKey());
    keys.add(io.talvilia.android.editProduct.category.GuessCategoryViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(io.talvilia.android.editProduct.content.ProductContentViewModel_HiltModules_KeyModule_ProvideFactory.provideViewModelKey());
    keys.add(io.talvilia.android.editProduct.fishingTechniques.FishingTechniquesViewModel_HiltModules_KeyModule_ProvideFactory.provideKeyValue());
    keys.add(io.talvilia.android.editProduct.labels.ProductLabelsViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(io.talvilia.android.editProduct.nutritionFacts.NutritionFactsPicViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    // end part: edit
    // part: editenv
    keys.add(io.talvilia.android.editProduct.origins.FoodOriginsViewModel.class.getName());
    keys.add(io.talvilia.android.editProduct.origins.AddFoodOriginViewModel.class.getName());
    keys.add(io.talvilia.android.editProduct.origins.FishingAreasViewModel.class.getName());
    keys.add(io.talvilia.android.editProduct.origins.IngredientsViewModel_HiltModules_KeyModule_ProvideFactory.provideKey());
    keys.add(io.talvilia.android.editProduct.origins.RegionsViewModel_HiltModules_KeyModule_ProvideFactory.provideKey());
    keys.add(io.talvilia.android.editProduct.origins.OriginPictureViewModel_HiltModules_KeyModule_ProvideFactory.provideKey());
    keys.add(io.talvilia.android.editProduct.packaging.PackagingViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(io.talvilia.android.editProduct.packaging.AddPackagingMaterialViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(io.talvilia.android.editProduct.packaging.FormatViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(io.talvilia.android.editProduct.packaging.MaterialViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(io.talvilia.android.editProduct.packaging.AssociatedFormatsViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(io.talvilia.android.editProduct.packaging.SortingInstructionPicViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    // end part: editenv
    // part: product
    keys.add(io.talvilia.android.scanner.ScanViewModelKeyProvider.getKey());
    // Some keys are fully qualified class names taken directly from the class, and others come
    // from key provider helpers. In either case, the string here has to equal the map key for the
    // view model to be built by this graph.
    keys.add(io.talvilia.android.ProductDetails.product.ProductViewModelKeyProvider.getViewModelKey());
    keys.add(io.talvilia.android.Reco.RecoViewModelKeyProvider.viewModelKey());
    keys.add(io.talvilia.android.ProductDetails.HealthViewModelNameProvider.getViewModelName());
    keys.add(io.talvilia.android.ProductDetails.environementdetail.EnvironmentDetailViewModel.class.getName());
    keys.add(io.talvilia.android.Switch.SwitchViewModel.class.getName());
    keys.add(io.talvilia.android.distributors.DistributorsViewModelKey_ProvideFactory.provide());
    // end part: product
    // part: help
    keys.add(io.talvilia.android.Help.help.HelpViewModelKeyProvider.getViewModelKey());
    keys.add(io.talvilia.android.Help.helpproductissue.ProductIssueViewModelKeyProvider.getViewModelKey());
    keys.add(io.talvilia.android.Help.enhancedemail.EnhancedEmailViewModelKeyProvider.getViewModelKey());
    keys.add(io.talvilia.android.Help.editproductthanks.ThanksViewModelKeyProvider.getViewModelKey());
    keys.add(io.talvilia.android.Help.helpwrongproductpicture.HelpWrongProductPictureViewModelKey.viewModelKey());
    keys.add(io.talvilia.android.Help.irrelevantrecosselection.IrrelevantRecosViewModelKey.viewModelKey());
    keys.add(io.talvilia.android.Help.ScanViewModelClassResolver.getScanViewModelClass());
    keys.add(io.talvilia.android.History.HistoryViewModel.class.getName());
    keys.add(io.talvilia.android.Search.SearchViewModel.class.getName());
    // end part: help
    // part: account
    keys.add(io.talvilia.android.account.account.AccountViewModelKeyProvider.viewModelKey());
    // Every key in this set needs a provider under the same string in getHiltViewModelMap. Adding
    // a view model therefore means adding it in both places, within the same part.
    keys.add(io.talvilia.android.account.dietpreferences.DietPreferencesViewModelKeyProvider.viewModelKey());
    keys.add(io.talvilia.android.account.manageoffline.ManageOfflineViewModelKeyProvider.getViewModelKey());
    keys.add(io.talvilia.android.account.premiumstate.PremiumStateViewModelKeyProvider.getViewModelKey());
    keys.add(io.talvilia.android.account.referral.NewRefereeViewModelKeyProvider.getViewModelKey());
    keys.add(io.talvilia.android.account.referral.ReferralViewModel.class.getName());
    keys.add(io.talvilia.android.account.referral.ReferralFriendsViewModel.class.getName());
    keys.add(io.talvilia.android.premium.PremiumViewModelKeyProvider.getKey());
    keys.add(io.talvilia.android.EditEmail.EditEmailViewModelKeyProvider.getViewModelKey());
    // end part: account
    return keys;
  }

  /**
   * realm() opens the Realm here if nothing opened it earlier, which fixes its thread. The worker
   * factory is built now, but it builds no repositories until the first worker is created.
   */
  @Override
  public void injectApplication(YukaApplication yukaApplication) {
    YukaApplicationFieldInjectors.setRealm(yukaApplication, realm());
    YukaApplicationFieldInjectors.setWorkerFactory(yukaApplication, workerFactory());
  }

  /**
   * Each call returns a new builder, and each build() a new retained component with its own
   * lifecycle object.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonC);
  }

  /**
   * contextModule() must be called before build(), and the result is the only AppComponent that
   * screens reach.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder contextModule(ApplicationContextModule applicationContextModule) {
      // A null module fails here with a NullPointerException, not later.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException if contextModule() was never called.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new AppComponent(applicationContextModule);
    }
  }

  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final AppComponent singletonC;

    private ActivityRetainedCBuilder(AppComponent singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ActivityRetainedCImpl build() {
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  /**
   * Provides only the retained lifecycle. The activity builder it hands out receives singletonC
   * rather than this retained component, so activity components reach only app-wide objects.
   */
  private static final class ActivityRetainedCImpl extends MainActivityEntryPoint {
    private final AppComponent singletonC;

    /**
     * DoubleCheck makes one lifecycle object per retained component. The raw Provider is cast back
     * to ActivityRetainedLifecycle on read.
     */
    @SuppressWarnings("rawtypes")
    private final Provider lifecycleProvider =
        DoubleCheck.provider(ActivityRetainedComponentManager_Lifecycle_Factory.create());

    private ActivityRetainedCImpl(AppComponent singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonC);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) lifecycleProvider.get();
    }
  }

  /**
   * activity() must be called before build(). A null activity fails at once, and a missing one
   * fails in build() with IllegalStateException.
   */
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final AppComponent singletonC;

    private Activity activity;

    private ActivityCBuilder(AppComponent singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityCImpl build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activity);
    }
  }

  /**
   * Keeps the activity it was built for, but every injection below takes its values from
   * singletonC's accessors only.
   */
  private static final class ActivityCImpl extends MainActivityComponent {
    private final AppComponent singletonC;

    private final Activity activity;

    private ActivityCImpl(AppComponent singletonC, Activity activity) {
      this.singletonC = singletonC;
      this.activity = activity;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call builds a new key set and a new ViewModelCBuilder, so view models made through
      // this factory draw on the same app-wide singletons as the activity's injected fields.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(singletonC.application(), singletonC.viewModelKeys(), new ViewModelCBuilder(singletonC));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonC);
    }

    // part: start
    @Override
    public void injectRootActivity(RootActivity rootActivity) {
      // Both repositories are singletons, so RootActivity shares them with MainViewModel and the
      // account and referral view models.
      RootActivityInjectors.injectReferralRepository(rootActivity, singletonC.referralRepository());
      RootActivityInjectors.injectUserRepository(rootActivity, singletonC.userRepository());
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      // Each MainActivity gets a newly built ProductRepository and the shared CategoryRepository.
      MainActivity_MembersInjector.injectProductRepository(mainActivity, singletonC.productRepository());
      MainActivity_MembersInjector.injectCategoryRepository(mainActivity, singletonC.categoryRepository());
    }
    // end part: start

    // part: firebase
    // end part: firebase

    // part: realm
    // end part: realm

    // part: data
    // end part: data

    // part: edit
    @Override
    public void inject(io.talvilia.android.editProduct.EditProductActivity editProductActivity) {
    }

    @Override
    public void inject(io.talvilia.android.editProduct.end.ThanksUngradedActivity thanksUngradedActivity) {
      // Only the category repository is set, and it is the shared singleton.
      io.talvilia.android.editProduct.end.ThanksUngradedActivity_MembersInjector.injectCategoryRepository(thanksUngradedActivity, singletonC.categoryRepository());
    }

    // end part: edit

    // part: editenv
    @Override
    public void inject(io.talvilia.android.editProduct.deprecaded.EditProductStepActivity editProductStepActivity) {
      // Category first, then a newly built ProductRepository for this activity instance.
      io.talvilia.android.editProduct.deprecaded.EditProductStepActivity_MembersInjector.injectCategoryRepository(editProductStepActivity, singletonC.categoryRepository());
      io.talvilia.android.editProduct.deprecaded.EditProductStepActivity_MembersInjector.injectProductRepository(editProductStepActivity, singletonC.productRepository());
    }

    @Override
    public void injectActivity(io.talvilia.android.editProduct.origins.AddFoodOriginActivity addFoodOriginActivity) {
    }

    @Override
    public void injectActivity(io.talvilia.android.editProduct.origins.FishTypeActivity fishTypeActivity) {
    }

    @Override
    public void injectActivity(io.talvilia.android.editProduct.origins.FishingAreasActivity fishingAreasActivity) {
    }

    @Override
    public void injectActivity(io.talvilia.android.editProduct.origins.IngredientsActivity ingredientsActivity) {
    }

    @Override
    public void injectActivity(io.talvilia.android.editProduct.origins.RegionsActivity regionsActivity) {
    }

    @Override
    public void inject(io.talvilia.android.editProduct.packaging.AddPackagingMaterialActivity addPackagingMaterialActivity) {
    }

    // end part: editenv

    // part: product
    @Override
    public void onFoodWatchPetitionReady(io.talvilia.android.ProductDetails.FoodWatchPetitionActivity foodWatchPetitionActivity) {
      // The binder receives a newly built ProductRepository for this activity instance.
      io.talvilia.android.ProductDetails.FoodWatchFieldBinder.bindFoodWatchField(foodWatchPetitionActivity, singletonC.productRepository());
    }

    @Override
    public void onProductDetailAvailable(io.talvilia.android.ProductDetails.ProductDetailActivity productDetailActivity) {
      // Each ProductDetailActivity gets its own new ProductRepository through the binder.
      io.talvilia.android.ProductDetails.ProductDetailFieldBinder.bindProductDetailField(productDetailActivity, singletonC.productRepository());
    }

    @Override
    public void inject(io.talvilia.android.ProductDetails.SpecFoodDetailsActivity activity) {
      // The activity's repository field is filled with a new ProductRepository on each injection.
      io.talvilia.android.ProductDetails.SpecFoodDetailsRepositoryBinder.injectRepository(activity, singletonC.productRepository());
    }

    @Override
    public void injectActivity(io.talvilia.android.ProductDetails.product.ProductActivity productActivity) {
    }

    @Override
    public void injectActivity(io.talvilia.android.Reco.RecoActivity recoActivity) {
    }

    @Override
    public void inject(io.talvilia.android.distributors.DistributorsActivity distributorsActivity) {
    }

    @Override
    public void inject(io.talvilia.android.scanner.ScanActivity scanActivity) {
    }

    @Override
    public void injectAdditiveActivity(io.talvilia.android.Additives.AdditiveActivity additiveActivity) {
      // Target of BaseAdditiveActivity.inject(). It writes the activity's loader field directly
      // with a new ProductRepository, once per activity instance.
      additiveActivity.loader = singletonC.productRepository();
    }

    // end part: product

    // part: help
    @Override
    public void injectFAQActivity(io.talvilia.android.Help.FAQActivity fAQActivity) {
      // Gets the shared CategoryRepository.
      io.talvilia.android.Help.FaqFieldInjector.injectCategoryRepository(fAQActivity, singletonC.categoryRepository());
    }

    @Override
    public void injectGradeUnderstandingActivity(io.talvilia.android.Help.GradeUnderstandingActivity theGradeUnderstandingActivity) {
      io.talvilia.android.Help.GradeUnderstandingFieldInjector.injectCategoryRepository(theGradeUnderstandingActivity, singletonC.categoryRepository());
    }

    @Override
    public void injectNoRecoForCategory(io.talvilia.android.Help.HelpNoRecoForCategory theHelpNoRecoForCategory) {
      // The local Realm service slot receives the shared ReferenceRepository, which reads through
      // the singleton Realm.
      io.talvilia.android.Help.NoRecoCategoryFieldInjector.injectLocalRealmService(theHelpNoRecoForCategory, singletonC.referenceRepository());
    }

    @Override
    public void injectScanActivity(io.talvilia.android.Help.HelpScanActivity theHelpScanActivity) {
    }

    @Override
    public void inject(io.talvilia.android.Help.editproductthanks.HelpEditProductThanksActivity activity) {
      io.talvilia.android.editProduct.deprecaded.EditProductStepActivity_MembersInjector.injectCategoryRepository(activity, singletonC.categoryRepository());
      io.talvilia.android.editProduct.deprecaded.EditProductStepActivity_MembersInjector.injectProductRepository(activity, singletonC.productRepository());
    }

    @Override
    public void inject(io.talvilia.android.Help.enhancedemail.EnhancedEmailActivity activity) {
    }

    @Override
    public void inject(io.talvilia.android.Help.help.HelpActivity activity) {
      io.talvilia.android.Help.help.HelpActivityFieldSetters.setCategoryRepository(activity, singletonC.categoryRepository());
      // Category first, then a new ProductRepository for this activity.
      io.talvilia.android.Help.help.HelpActivityFieldSetters.setProductRepository(activity, singletonC.productRepository());
    }

    @Override
    public void inject(io.talvilia.android.Help.helpproductissue.HelpProductIssueActivity activity) {
      io.talvilia.android.Help.helpproductissue.ProductIssueFieldSetters.setCategoryRepository(activity, singletonC.categoryRepository());
      // The diet slot gets a new DietProvider on each injection, over the shared
      // ReferenceRepository.
      io.talvilia.android.Help.helpproductissue.ProductIssueFieldSetters.setDietRepository(activity, singletonC.dietProvider());
    }

    @Override
    public void inject(io.talvilia.android.Help.helpwrongproductpicture.HelpWrongProductPictureActivity unsafeHelpWrongProductPictureActivity) {
    }

    @Override
    public void inject(io.talvilia.android.Help.irrelevantrecosselection.IrrelevantRecosSelectionActivity unsafeIrrelevantRecosSelectionActivity) {
    }

    @Override
    public void inject(io.talvilia.android.Lists.FavActivity activity) {
      io.talvilia.android.Lists.FavActivityFieldInjector.setCategoryRepository(activity, singletonC.categoryRepository());
      // The product mapper slot is filled with a new ProductRepository, and the category slot with
      // the shared one.
      io.talvilia.android.Lists.FavActivityFieldInjector.setProductMapper(activity, singletonC.productRepository());
    }

    // end part: help

    // part: account
    @Override
    public void injectEditEmailActivity(io.talvilia.android.EditEmail.EditEmailActivity editEmailActivity) {
    }

    @Override
    public void inject(io.talvilia.android.account.account.AccountActivity anAccountActivity) {
      // The zipcode lookup slot receives the shared ReferenceDataRepository, and the referral slot
      // the shared ReferralRepository.
      io.talvilia.android.account.account.AccountActivityFieldInjector.injectZipcodeLookup(anAccountActivity, singletonC.referenceDataRepository());
      io.talvilia.android.account.account.AccountActivityFieldInjector.injectReferralRepository(anAccountActivity, singletonC.referralRepository());
    }

    @Override
    public void inject(io.talvilia.android.account.dietpreferences.DietPreferencesActivity anActivity) {
    }

    @Override
    public void inject(io.talvilia.android.account.manageoffline.ManageOfflineActivity activity) {
    }

    @Override
    public void inject(io.talvilia.android.account.premiumstate.PremiumStateActivity activity) {
    }

    @Override
    public void inject(io.talvilia.android.account.referral.NewRefereeActivity activity) {
    }

    @Override
    public void inject(io.talvilia.android.premium.PremiumActivity premiumActivity) {
    }

    // end part: account
  }

  /**
   * fragment() must be called before build(). A null fragment fails at once, and a missing one
   * fails in build() with IllegalStateException.
   */
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final AppComponent singletonC;

    private Fragment fragment;

    private FragmentCBuilder(AppComponent singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentCImpl build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, fragment);
    }
  }

  /**
   * Keeps the fragment it was built for, but its injections, like the activity component's, draw
   * only on singletonC.
   */
  private static final class FragmentCImpl extends EditProductFragmentEntryPoint {
    private final AppComponent singletonC;

    private final Fragment fragment;

    private FragmentCImpl(AppComponent singletonC, Fragment fragment) {
      this.singletonC = singletonC;
      this.fragment = fragment;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds the same kind of view model factory as the activity component, so a fragment-scoped
      // view model is made from the same map and the same singletons.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(singletonC.application(), singletonC.viewModelKeys(), new ViewModelCBuilder(singletonC));
    }

    // part: firebase
    // end part: firebase

    // part: realm
    // end part: realm

    // part: data
    // end part: data

    // part: edit
    @Override
    public void injectCameraXFragment(io.talvilia.android.editProduct.camera.CameraXFragment cameraXFragment) {
    }

    @Override
    public void injectPictureCheckFragment(io.talvilia.android.editProduct.camera.PictureCheckFragment pictureCheckFragment) {
    }

    @Override
    public void injectGuessCategoryFragment(io.talvilia.android.editProduct.category.GuessCategoryFragment fragment) {
    }

    @Override
    public void injectSelectCategoryFragment(io.talvilia.android.editProduct.category.SelectCategoryFragment fragment) {
      // Gets the shared CategoryRepository.
      io.talvilia.android.editProduct.category.SelectCategoryFragment_MembersInjector.injectCategoryRepository(fragment, singletonC.categoryRepository());
    }

    @Override
    public void injectFragment(io.talvilia.android.editProduct.content.ProductContentFragment productContentFragment) {
    }

    @Override
    public void inject(io.talvilia.android.editProduct.fishingTechniques.FishingTechniquesFragment fishingTechniquesFragment) {
    }

    @Override
    public void inject(io.talvilia.android.editProduct.infos.OnlyBrandFragment onlyBrandFragment) {
    }

    @Override
    public void inject(io.talvilia.android.editProduct.infos.ProductInfoFragment productInfoFragment) {
    }

    @Override
    public void injectFragment(io.talvilia.android.editProduct.ingredients.CosmeticIngredientsFragment cosmeticIngredientsFragment) {
    }

    @Override
    public void injectFragment(io.talvilia.android.editProduct.ingredients.CosmeticIngredientsReadableFragment cosmeticIngredientsReadableFragment) {
    }

    @Override
    public void injectProductLabelsFragment(io.talvilia.android.editProduct.labels.ProductLabelsFragment productLabelsFragment) {
    }

    // end part: edit

    // part: editenv
    @Override
    public void inject(io.talvilia.android.editProduct.origins.BrandEmailFragment brandEmailFragment) {
    }

    @Override
    public void inject(io.talvilia.android.editProduct.origins.CustomerServiceEmailEndFragment customerServiceEmailEndFragment) {
    }

    @Override
    public void inject(io.talvilia.android.editProduct.origins.CustomerServiceEmailIntroFragment customerServiceEmailIntroFragment) {
    }

    @Override
    public void inject(io.talvilia.android.editProduct.origins.FoodOriginsFragment foodOriginsFragment) {
    }

    @Override
    public void inject(io.talvilia.android.editProduct.packaging.AssociatedFormatsSelectionFragment associatedFormatsSelectionFragment) {
    }

    @Override
    public void inject(io.talvilia.android.editProduct.packaging.FormatSelectionFragment formatSelectionFragment) {
    }

    @Override
    public void inject(io.talvilia.android.editProduct.packaging.MaterialSelectionFragment materialSelectionFragment) {
      // The environment slot receives the shared ReferenceDataRepository.
      io.talvilia.android.editProduct.packaging.MaterialSelectionFragment_MembersInjector.injectEnvironmentRepository(materialSelectionFragment, singletonC.referenceDataRepository());
    }

    @Override
    public void inject(io.talvilia.android.editProduct.packaging.PackagingFragment packagingFragment) {
    }

    // end part: editenv

    // part: product
    @Override
    public void injectFragment(app.chart.ChartQualityFragment fragment) {
      // Each chart fragment gets a new ProductRepository.
      app.chart.ChartQualityFieldInjector.setProductRepository(fragment, singletonC.productRepository());
    }

    @Override
    public void onImageTransition(io.talvilia.android.ProductDetails.TransportFragment fragment) {
      // Called under the name onImageTransition, but it sets the fragment's environment repository
      // to the shared ReferenceDataRepository.
      io.talvilia.android.ProductDetails.TransportFieldInjector.setEnvironmentRepository(fragment, singletonC.referenceDataRepository());
    }

    @Override
    public void inject(app.detail.HealthDetailFragment fragment) {
      // Category and reference repositories are the shared singletons, while the product
      // repository is newly built for this fragment.
      app.detail.LateFieldSetters.setCategoryRepository(fragment, singletonC.categoryRepository());
      app.detail.LateFieldSetters.setLocalRealmService(fragment, singletonC.referenceRepository());
      app.detail.LateFieldSetters.setProductRepository(fragment, singletonC.productRepository());
    }

    @Override
    public void injectSwitchFragment(app.switchtab.SwitchFragment fragment) {
      // Set through a plain setter with a new ProductRepository per fragment instance.
      fragment.setProductRepository(singletonC.productRepository());
    }

    @Override
    public void injectEnvironmentDetailsFragment(app.environment.EnvironmentDetailsFragment fragment) {
      // The diet provider is new for this fragment. The other three setters pass shared
      // singletons.
      fragment.setDietRepository(singletonC.dietProvider());
      fragment.setLocalRealmService(singletonC.referenceRepository());
      fragment.setEnvironmentRepository(singletonC.referenceDataRepository());
      fragment.setCategoryRepository(singletonC.categoryRepository());
    }

    // end part: product

    // part: help
    @Override
    public void inject(io.talvilia.android.History.HistoryFragment fragment) {
      // OfflineProductProvider keeps the ProductRepository it captured when first built, while the
      // setter below gives this fragment a separate new one, so the fragment works with two
      // different ProductRepository instances.
      io.talvilia.android.History.HistoryFieldInjector.setOfflineProductProvider(fragment, singletonC.offlineProductProvider());
      io.talvilia.android.History.HistoryFieldInjector.setOfflineRepository(fragment, singletonC.offlineRepository());
      io.talvilia.android.History.HistoryFieldInjector.setProductRepository(fragment, singletonC.productRepository());
      io.talvilia.android.History.HistoryFieldInjector.setReferralRepository(fragment, singletonC.referralRepository());
    }

    @Override
    public void injectFragment(io.talvilia.android.Search.SearchFragment searchFragment) {
    }
    // end part: help

    // part: account
    // end part: account
  }

  /**
   * savedStateHandle() must be called before build(). A null handle fails at once, and a missing
   * one fails in build() with IllegalStateException.
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final AppComponent singletonC;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(AppComponent singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCImpl build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonC, savedStateHandle);
    }
  }

  /**
   * Hilt's factory builds one of these through ViewModelCBuilder for each view model it creates.
   * The map's lambdas capture this savedStateHandle, so a handle-taking view model reads its own
   * screen's saved state.
   */
  private static final class ViewModelCImpl extends ViewModelEntryPoint {
    private final AppComponent singletonC;

    private final SavedStateHandle savedStateHandle;

    private ViewModelCImpl(AppComponent singletonC, SavedStateHandle savedStateHandle) {
      this.singletonC = singletonC;
      this.savedStateHandle = savedStateHandle;
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Builds a new map on each call. Entries are lambdas, so nothing is built until Hilt calls
      // get() for the requested key, and each get() makes a new view model. If two puts used the
      // same key, the later one would replace the earlier.
      Map<String, Provider<ViewModel>> map = new HashMap<>();
      // part: start
      map.put(MainViewModelClassName.getClassName(), () -> new MainViewModel(singletonC.userRepository(), singletonC.referralRepository(), singletonC.premiumRepository(), singletonC.offlineRepository()));
      // end part: start
      // part: firebase
      // end part: firebase
      // part: realm
      // end part: realm
      // part: data
      // end part: data
      // part: edit
      map.put(io.talvilia.android.editProduct.EditProductActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), () -> io.talvilia.android.editProduct.EditProductActivityViewModel_Factory.newInstance(singletonC.editPictureHandler(), singletonC.categoryRepository(), singletonC.productRepository(), singletonC.referenceDataRepository(), singletonC.originRepository(), singletonC.userRepository(), singletonC.context(), savedStateHandle));
      // Takes only the application context, so the view model holds nothing that outlives a
      // screen.
      map.put(io.talvilia.android.editProduct.camera.PictureCheckViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), () -> io.talvilia.android.editProduct.camera.PictureCheckViewModel_Factory.newInstance(singletonC.context()));
      map.put(io.talvilia.android.editProduct.category.GuessCategoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), () -> io.talvilia.android.editProduct.category.GuessCategoryViewModel_Factory.newInstance(savedStateHandle, singletonC.categoryRepository()));
      map.put(io.talvilia.android.editProduct.content.ProductContentViewModel_HiltModules_KeyModule_ProvideFactory.provideViewModelKey(), () -> io.talvilia.android.editProduct.content.ProductContentViewModel_Factory.newInstance(singletonC.categoryRepository()));
      map.put(io.talvilia.android.editProduct.fishingTechniques.FishingTechniquesViewModel_HiltModules_KeyModule_ProvideFactory.provideKeyValue(), () -> io.talvilia.android.editProduct.fishingTechniques.FishingTechniquesViewModel_Factory.newInstance(savedStateHandle));
      // Each labels view model gets its own new LabelRepository over the shared
      // ReferenceRepository, along with this component's saved state.
      map.put(io.talvilia.android.editProduct.labels.ProductLabelsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), () -> io.talvilia.android.editProduct.labels.ProductLabelsViewModel_Factory.newInstance(io.talvilia.android.editProduct.labels.LabelRepository_Factory.newInstance(singletonC.referenceRepository()), savedStateHandle));
      map.put(io.talvilia.android.editProduct.nutritionFacts.NutritionFactsPicViewModel_HiltModules_KeyModule_ProvideFactory.provide(), () -> io.talvilia.android.editProduct.nutritionFacts.NutritionFactsPicViewModel_Factory.newInstance(io.talvilia.android.editProduct.nutritionFacts.NutritionFactsPicAnalyzer_Factory.newInstance()));
      // end part: edit
      // part: editenv
      map.put(io.talvilia.android.editProduct.origins.FoodOriginsViewModel.class.getName(), () -> new io.talvilia.android.editProduct.origins.FoodOriginsViewModel(savedStateHandle, singletonC.referenceDataRepository(), singletonC.context()));
      // Unlike FoodOriginsViewModel above, this one takes no SavedStateHandle, only the shared
      // reference data and the context.
      map.put(io.talvilia.android.editProduct.origins.AddFoodOriginViewModel.class.getName(), () -> new io.talvilia.android.editProduct.origins.AddFoodOriginViewModel(singletonC.referenceDataRepository(), singletonC.context()));
      map.put(io.talvilia.android.editProduct.origins.FishingAreasViewModel.class.getName(), () -> new io.talvilia.android.editProduct.origins.FishingAreasViewModel(singletonC.referenceDataRepository(), savedStateHandle, singletonC.context()));
      // ingredientRepository() builds a new search client, so each IngredientsViewModel has its
      // own.
      map.put(io.talvilia.android.editProduct.origins.IngredientsViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), () -> io.talvilia.android.editProduct.origins.IngredientsViewModel_Factory.newInstance(singletonC.ingredientRepository(), savedStateHandle));
      map.put(io.talvilia.android.editProduct.origins.RegionsViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), () -> io.talvilia.android.editProduct.origins.RegionsViewModel_Factory.newInstance(singletonC.regionMatchingRepository(), singletonC.context()));
      map.put(io.talvilia.android.editProduct.origins.OriginPictureViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), () -> io.talvilia.android.editProduct.origins.OriginPictureViewModel_Factory.newInstance(singletonC.regionMatchingRepository(), singletonC.originRepository()));
      map.put(io.talvilia.android.editProduct.packaging.PackagingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), () -> io.talvilia.android.editProduct.packaging.PackagingViewModel_Factory.newInstance(singletonC.referenceDataRepository()));
      map.put(io.talvilia.android.editProduct.packaging.AddPackagingMaterialViewModel_HiltModules_KeyModule_ProvideFactory.provide(), () -> io.talvilia.android.editProduct.packaging.AddPackagingMaterialViewModel_Factory.newInstance(singletonC.referenceDataRepository()));
      map.put(io.talvilia.android.editProduct.packaging.FormatViewModel_HiltModules_KeyModule_ProvideFactory.provide(), () -> io.talvilia.android.editProduct.packaging.FormatViewModel_Factory.newInstance(singletonC.categoryRepository(), singletonC.referenceDataRepository()));
      map.put(io.talvilia.android.editProduct.packaging.MaterialViewModel_HiltModules_KeyModule_ProvideFactory.provide(), () -> io.talvilia.android.editProduct.packaging.MaterialViewModel_Factory.newInstance(singletonC.referenceDataRepository()));
      map.put(io.talvilia.android.editProduct.packaging.AssociatedFormatsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), () -> io.talvilia.android.editProduct.packaging.AssociatedFormatsViewModel_Factory.newInstance(singletonC.referenceDataRepository()));
      map.put(io.talvilia.android.editProduct.packaging.SortingInstructionPicViewModel_HiltModules_KeyModule_ProvideFactory.provide(), () -> io.talvilia.android.editProduct.packaging.SortingInstructionPicViewModel_Factory.newInstance());
      // end part: editenv
      // part: product
      map.put(io.talvilia.android.scanner.ScanViewModelKeyProvider.getKey(), () -> {
        // The factory builds the view model from the context and UserRepository, then four setters
        // fill the rest before it is returned, so Hilt never receives it half-filled. The product
        // manager set here builds its own ProductRepository, distinct from the one passed to
        // setProductRepository.
        io.talvilia.android.scanner.ScanActivityViewModel viewModel = io.talvilia.android.scanner.ScanViewModelFactory.create(singletonC.context(), singletonC.userRepository());
        io.talvilia.android.scanner.ScanViewModelInjector.setProductRepository(viewModel, singletonC.productRepository());
        io.talvilia.android.scanner.ScanViewModelInjector.setCategoryRepository(viewModel, singletonC.categoryRepository());
        io.talvilia.android.scanner.ScanViewModelInjector.setOfflineProductProvider(viewModel, singletonC.offlineProductProvider());
        io.talvilia.android.scanner.ScanViewModelInjector.setProductManager(viewModel, singletonC.productManager());
        return viewModel;
      });
      map.put(io.talvilia.android.ProductDetails.product.ProductViewModelKeyProvider.getViewModelKey(), () -> new io.talvilia.android.ProductDetails.product.ProductViewModel(singletonC.userRepository()));
      // RecoViewModel and HealthDetailViewModel take the same three dependencies, and the first of
      // them is the singleton use case.
      map.put(io.talvilia.android.Reco.RecoViewModelKeyProvider.viewModelKey(), () -> new io.talvilia.android.Reco.RecoViewModel(singletonC.getRecommendedProductForAProductUseCase(), singletonC.distributorRepository(), singletonC.userRepository()));
      map.put(io.talvilia.android.ProductDetails.HealthViewModelNameProvider.getViewModelName(), () -> new io.talvilia.android.ProductDetails.HealthDetailViewModel(singletonC.getRecommendedProductForAProductUseCase(), singletonC.distributorRepository(), singletonC.userRepository()));
      map.put(io.talvilia.android.ProductDetails.environementdetail.EnvironmentDetailViewModel.class.getName(), () -> new io.talvilia.android.ProductDetails.environementdetail.EnvironmentDetailViewModel(singletonC.userRepository()));
      map.put(io.talvilia.android.Switch.SwitchViewModel.class.getName(), () -> {
        // The constructor takes no arguments, so all five dependencies arrive through setters
        // before the view model is returned. The recommendation batch use case inside it holds its
        // own earlier ProductRepository.
        io.talvilia.android.Switch.SwitchViewModel viewModel = new io.talvilia.android.Switch.SwitchViewModel();
        viewModel.setGetNextRecommendationBatchUseCase(singletonC.getNextRecommendationBatchUseCase());
        viewModel.setScanLogRepository(singletonC.scanLogRepository());
        viewModel.setDistributorRepository(singletonC.distributorRepository());
        viewModel.setUserRepository(singletonC.userRepository());
        viewModel.setProductRepository(singletonC.productRepository());
        return viewModel;
      });
      map.put(io.talvilia.android.distributors.DistributorsViewModelKey_ProvideFactory.provide(), () -> {
        // Built empty by its factory, then given the shared distributor repository before it is
        // returned.
        io.talvilia.android.distributors.DistributorsViewModel viewModel = io.talvilia.android.distributors.DistributorsViewModel_Factory.newInstance();
        io.talvilia.android.distributors.DistributorsViewModel_MembersInjector.injectDistributorRepository(viewModel, singletonC.distributorRepository());
        return viewModel;
      });
      // end part: product
      // part: help
      map.put(io.talvilia.android.Help.help.HelpViewModelKeyProvider.getViewModelKey(), () -> new io.talvilia.android.Help.help.HelpViewModel(singletonC.productRepository(), singletonC.categoryRepository(), singletonC.utilsRepository(), singletonC.productHasRecommendationUseCase()));
      // Takes a new ProductRepository and the shared UserRepository.
      map.put(io.talvilia.android.Help.helpproductissue.ProductIssueViewModelKeyProvider.getViewModelKey(), () -> new io.talvilia.android.Help.helpproductissue.HelpProductIssueViewModel(singletonC.productRepository(), singletonC.userRepository()));
      map.put(io.talvilia.android.Help.enhancedemail.EnhancedEmailViewModelKeyProvider.getViewModelKey(), () -> new io.talvilia.android.Help.enhancedemail.EnhancedEmailViewModel(singletonC.userRepository()));
      map.put(io.talvilia.android.Help.editproductthanks.ThanksViewModelKeyProvider.getViewModelKey(), () -> new io.talvilia.android.Help.editproductthanks.HelpEditProductThanksViewModel(singletonC.getRecommendedProductForAProductUseCase()));
      map.put(io.talvilia.android.Help.helpwrongproductpicture.HelpWrongProductPictureViewModelKey.viewModelKey(), () -> new io.talvilia.android.Help.helpwrongproductpicture.HelpWrongProductPictureViewModel(singletonC.userRepository()));
      map.put(io.talvilia.android.Help.irrelevantrecosselection.IrrelevantRecosViewModelKey.viewModelKey(), () -> new io.talvilia.android.Help.irrelevantrecosselection.IrrelevantRecoSelectionViewModel(singletonC.getRecommendedProductForAProductUseCase()));
      // Needs nothing from the graph, but it is still listed, so Hilt builds it through this map.
      map.put(io.talvilia.android.Help.ScanViewModelClassResolver.getScanViewModelClass(), () -> new io.talvilia.android.Help.HelpScanViewModel());
      map.put(io.talvilia.android.History.HistoryViewModel.class.getName(), () -> new io.talvilia.android.History.HistoryViewModel(singletonC.userRepository()));
      map.put(io.talvilia.android.Search.SearchViewModel.class.getName(), () -> new io.talvilia.android.Search.SearchViewModel(singletonC.utilsRepository()));
      // end part: help
      // part: account
      map.put(io.talvilia.android.account.account.AccountViewModelKeyProvider.viewModelKey(), () -> new io.talvilia.android.account.account.AccountViewModel(singletonC.userRepository(), singletonC.offlineRepository()));
      map.put(io.talvilia.android.account.dietpreferences.DietPreferencesViewModelKeyProvider.viewModelKey(), () -> {
        // Built empty, then its user repository is set before it is returned.
        io.talvilia.android.account.dietpreferences.DietPreferencesViewModel viewModel = io.talvilia.android.account.dietpreferences.DietPreferencesViewModelProvider.newInstance();
        io.talvilia.android.account.dietpreferences.DietPreferencesViewModelInjector.injectUserRepository(viewModel, singletonC.userRepository());
        return viewModel;
      });
      map.put(io.talvilia.android.account.manageoffline.ManageOfflineViewModelKeyProvider.getViewModelKey(), () -> new io.talvilia.android.account.manageoffline.ManageOfflineViewModel(singletonC.userRepository(), singletonC.offlineRepository()));
      // Shares the app-wide token holder and premium repository with the rest of the graph.
      map.put(io.talvilia.android.account.premiumstate.PremiumStateViewModelKeyProvider.getViewModelKey(), () -> new io.talvilia.android.account.premiumstate.PremiumStateViewModel(singletonC.userRepository(), singletonC.authTokenProvider(), singletonC.premiumRepository()));
      map.put(io.talvilia.android.account.referral.NewRefereeViewModelKeyProvider.getViewModelKey(), () -> new io.talvilia.android.account.referral.NewRefereeViewModel(singletonC.referralRepository()));
      map.put(io.talvilia.android.account.referral.ReferralViewModel.class.getName(), () -> new io.talvilia.android.account.referral.ReferralViewModel(singletonC.referralRepository()));
      map.put(io.talvilia.android.account.referral.ReferralFriendsViewModel.class.getName(), () -> new io.talvilia.android.account.referral.ReferralFriendsViewModel(singletonC.referralRepository()));
      // Receives the application context along with the shared user and offline repositories.
      map.put(io.talvilia.android.premium.PremiumViewModelKeyProvider.getKey(), () -> new io.talvilia.android.premium.PremiumViewModel(singletonC.context(), singletonC.userRepository(), singletonC.offlineRepository()));
      map.put(io.talvilia.android.EditEmail.EditEmailViewModelKeyProvider.getViewModelKey(), () -> new io.talvilia.android.EditEmail.EditEmailViewModel(singletonC.userRepository()));
      // end part: account
      return map;
    }
  }
}
