/*
 * Typed view over the application's keyed state: each constant below names the slot that one
 * getter reads, as AppStateImpl shows by looking each getter up under its matching key.
 */
package unnamed;

public interface AppState extends State {

  String UI_STATE = "uiState";
  String INSTALLATION_STATE = "installationState";
  String WORKSTATION_STATE = "workstationState";
  String WIZARD_STATE = "wizardState";
  String WIFI_STATE = "wifiState";
  String NETWORK_STATE = "networkState";
  String NETWORK_SCAN = "networkScan";
  String HEAT_MAP = "heatMap";

  UiState getUiState();

  SessionState getInstallationState();

  WizardStateView getWizardState();

  WorkstationStateView getWorkstationState();

  EnabledState getWifiState();

  WifiState getNetworkState();

  NetworkScanState getNetworkScan();

  LocationsState getHeatMap();
}
