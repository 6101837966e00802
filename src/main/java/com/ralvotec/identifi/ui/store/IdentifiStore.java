/*
 * Builds the single application store the first time INSTANCE is touched. The named reducers are
 * combined, the middlewares are chained with them, and the built-in subscribers are attached, all
 * before any outside caller can subscribe. Outside subscribers typed on AppState are adapted for
 * the inner AppStateImpl store. The adapters are kept in a map, so unsubscribe can hand back the
 * exact object that was registered.
 */
package com.ralvotec.identifi.ui.store;

import com.ralvotec.redux.EventObjectContract;
import com.ralvotec.redux.SubscriberContract;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import unnamed.AddLocationSubscriber;
import unnamed.AppState;
import unnamed.AppStateImpl;
import unnamed.CombinedReducers;
import unnamed.DevicePlatform;
import unnamed.DevicePlatformFactory;
import unnamed.HeatMapLoader;
import unnamed.HeatMapReducer;
import unnamed.InstallationReducer;
import unnamed.LicenseCheckMiddleware;
import unnamed.LoggingSubscribers;
import unnamed.Middlewares;
import unnamed.NetworkScanMiddleware;
import unnamed.NetworkScanReducer;
import unnamed.NetworkStateReducer;
import unnamed.RecordSignalSubscriber;
import unnamed.Reducer;
import unnamed.ReduxStore;
import unnamed.State;
import unnamed.Store;
import unnamed.UiStateReducer;
import unnamed.UiStateSubscriber;
import unnamed.UpdateDeleteLocationSubscriber;
import unnamed.UpdateMiddleware;
import unnamed.WifiConnectionMiddleware;
import unnamed.WifiMonitor;
import unnamed.WifiStateReducer;
import unnamed.WizardMiddleware;
import unnamed.WizardStateReducer;
import unnamed.WorkstationStateReducer;

/**
 * The Identifi application store.
 */
public enum IdentifiStore implements Store<AppState> {
  INSTANCE;

  private final Store<AppStateImpl> store;
  private final Map<SubscriberContract<AppState>, SubscriberContract<AppStateImpl>> subscribers = new HashMap<>();
  /**
   * Field initializers run before the constructor body, so os already exists when the middlewares
   * below receive it.
   */
  private final DevicePlatform os = DevicePlatformFactory.create();

  IdentifiStore() {
    Map<String, Reducer<? extends State>> reducers = new HashMap<>();
    reducers.put("uiState", UiStateReducer.create());
    reducers.put("installationState", InstallationReducer.create());
    reducers.put("workstationState", WorkstationStateReducer.create());
    reducers.put("wizardState", WizardStateReducer.create());
    reducers.put("wifiState", WifiStateReducer.create());
    reducers.put("networkState", NetworkStateReducer.create());
    reducers.put("networkScan", NetworkScanReducer.create());
    reducers.put("heatMap", HeatMapReducer.create());

    // The combined reducer is passed first, then the middlewares in the order listed, beginning
    // with the logging middleware.
    store = ReduxStore.of(
            CombinedReducers.create(AppStateImpl.class, reducers),
            Middlewares.loggingMiddleware(),

            WizardMiddleware.of(os),
            UpdateMiddleware.create(os),
            LicenseCheckMiddleware.create(),
            NetworkScanMiddleware.create(os),
            WifiConnectionMiddleware.create(os),
            WifiMonitor.create(os));

    store.subscribe(LoggingSubscribers.create());

    store.subscribe(UiStateSubscriber.create());

    store.subscribe(HeatMapLoader.create());
    store.subscribe(RecordSignalSubscriber.create());
    store.subscribe(AddLocationSubscriber.create());
    store.subscribe(UpdateDeleteLocationSubscriber.create());
  }

  /**
   * Returns the same platform instance that the middlewares were built with.
   */
  public DevicePlatform os() {
    return os;
  }

  @Override
  public Consumer<EventObjectContract> dispatcher() {
    return store.dispatcher();
  }

  @Override
  public void subscribe(SubscriberContract<AppState> subscriber) {
    // The method reference compiles because every AppStateImpl is an AppState. Each evaluation
    // creates a new wrapper object, so the wrapper is stored here rather than recreated later.
    subscribers.put(subscriber, subscriber::stateChanged);
    store.subscribe(subscribers.get(subscriber));
  }

  @Override
  public void unsubscribe(SubscriberContract<AppState> subscriber) {
    // The wrapper is looked up before it is removed from the map; removing it first would leave
    // nothing to pass to the inner store.
    store.unsubscribe(subscribers.get(subscriber));
    subscribers.remove(subscriber);
  }
}
