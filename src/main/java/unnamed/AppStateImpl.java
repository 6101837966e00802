/*
 * Implements each AppState getter as a lookup of its key in the inherited MapState followed by a
 * cast, so a value of the wrong type under a key fails, with ClassCastException, only when that
 * getter is called.
 */
package unnamed;

public final class AppStateImpl extends MapState implements AppState {

  @Override
  public UiState getUiState() {
    return (UiState) get(AppState.UI_STATE);
  }

  @Override
  public SessionState getInstallationState() {
    return (SessionState) get(AppState.INSTALLATION_STATE);
  }

  @Override
  public WorkstationStateView getWorkstationState() {
    return (WorkstationStateView) get(AppState.WORKSTATION_STATE);
  }

  @Override
  public WizardStateView getWizardState() {
    return (WizardStateView) get(AppState.WIZARD_STATE);
  }

  @Override
  public EnabledState getWifiState() {
    return (EnabledState) get(AppState.WIFI_STATE);
  }

  @Override
  public WifiState getNetworkState() {
    // The WifiState type lives under NETWORK_STATE, while WIFI_STATE holds an EnabledState.
    return (WifiState) get(AppState.NETWORK_STATE);
  }

  @Override
  public NetworkScanState getNetworkScan() {
    return (NetworkScanState) get(AppState.NETWORK_SCAN);
  }

  @Override
  public LocationsState getHeatMap() {
    return (LocationsState) get(AppState.HEAT_MAP);
  }
}
