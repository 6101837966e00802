/*
 * Lists every event type the app dispatches and binds each one to its event class. An event
 * carries its type as a constant's exact name under the "type" key, and ofEvent turns that string
 * back into the constant. The constant names, not the class names, are therefore the identifiers
 * that events must match, and renaming a constant changes which type strings are recognised.
 * Ordinals follow declaration order, so inserting a constant between others shifts the ordinal of
 * every constant after it, while appending keeps the existing ones.
 */
package com.ralvotec.utils.javafx;

import com.ralvotec.redux.EventObjectContract;

import unnamed.AccountIdentifiedEvent;
import unnamed.ActivationCodeChangedEvent;
import unnamed.AddLocationEvent;
import unnamed.AppWindowHiddenEvent;
import unnamed.AppWindowShownEvent;
import unnamed.ConfirmPasswordChangedEvent;
import unnamed.DetectedInstallDataEvent;
import unnamed.DetectedWorkstationStateEvent;
import unnamed.EmailChangedEvent;
import unnamed.FxApplicationLoadedEvent;
import unnamed.IdentificationEmailChangedEvent;
import unnamed.LicenseAgreementChangedEvent;
import unnamed.LocationsLoadedEvent;
import unnamed.LoginPasswordChangedEvent;
import unnamed.NetworkDeviceFoundEvent;
import unnamed.NetworkScanStartedEvent;
import unnamed.NetworkScanStoppedEvent;
import unnamed.NewAccountPasswordChangedEvent;
import unnamed.NextStepConfirmedEvent;
import unnamed.NextStepEvent;
import unnamed.PcDescriptionChangedEvent;
import unnamed.PreviousStepEvent;
import unnamed.ProcessedConnectRequestEvent;
import unnamed.ProcessedDisconnectRequestEvent;
import unnamed.ProcessedForgetRequestEvent;
import unnamed.RefreshTokenEmailChangedEvent;
import unnamed.RefreshTokenLoginEvent;
import unnamed.RefreshTokenPasswordChangedEvent;
import unnamed.RegistrationErrorEvent;
import unnamed.RegistrationSuccessEvent;
import unnamed.RequestConnectEvent;
import unnamed.RequestDeleteLocationEvent;
import unnamed.RequestDisableUiEvent;
import unnamed.RequestDisconnectEvent;
import unnamed.RequestEnableUiEvent;
import unnamed.RequestForgetEvent;
import unnamed.RequestLoadLocationsEvent;
import unnamed.RequestOpenUrlEvent;
import unnamed.RequestRefreshLoginTokenEvent;
import unnamed.RequestResetPasswordEmailEvent;
import unnamed.RequestShowLicenseInvalidEvent;
import unnamed.RequestUpdateConfirmationEvent;
import unnamed.RequestUpdateLocationEvent;
import unnamed.RequestUpdateNowEvent;
import unnamed.SubscriberAddedEvent;
import unnamed.UpdateDownloadProgressEvent;
import unnamed.UpdateStatusChangedEvent;
import unnamed.UserCancelledDownloadEvent;
import unnamed.UserCancelsScanEvent;
import unnamed.UserConfirmedUpdateEvent;
import unnamed.UserDelayedUpdateEvent;
import unnamed.UserRecordedSignalEvent;
import unnamed.UserTriggersScanEvent;
import unnamed.WifiNetworkJoinEvent;
import unnamed.WifiNetworkLeaveEvent;
import unnamed.WifiNetworksScanEvent;
import unnamed.WifiServiceStartedEvent;
import unnamed.WifiServiceStoppedEvent;
import unnamed.WizardLoadedEvent;

/**
 * The types of events dispatched in the app, each bound to its event class.
 */
public enum EventType {
  FX_APPLICATION_LOADED(FxApplicationLoadedEvent.class),

  APP_WINDOW_SHOWN(AppWindowShownEvent.class),
  APP_WINDOW_HIDDEN(AppWindowHiddenEvent.class),

  REQUEST_UPDATE_CONFIRMATION(RequestUpdateConfirmationEvent.class),
  USER_DELAYED_UPDATE(UserDelayedUpdateEvent.class),
  USER_CONFIRMED_UPDATE(UserConfirmedUpdateEvent.class),
  UPDATE_STATUS_CHANGED(UpdateStatusChangedEvent.class),
  UPDATE_DOWNLOAD_PROGRESS(UpdateDownloadProgressEvent.class),
  USER_CANCELLED_DOWNLOAD(UserCancelledDownloadEvent.class),
  REQUEST_UPDATE_NOW(RequestUpdateNowEvent.class),
  REQUEST_REFRESH_LOGIN_TOKEN(RequestRefreshLoginTokenEvent.class),
  REQUEST_SHOW_LICENSE_INVALID(RequestShowLicenseInvalidEvent.class),

  REFRESH_TOKEN_EMAIL_CHANGED(RefreshTokenEmailChangedEvent.class),
  REFRESH_TOKEN_PASSWORD_CHANGED(RefreshTokenPasswordChangedEvent.class),
  REFRESH_TOKEN_LOGIN(RefreshTokenLoginEvent.class),

  DETECTED_INSTALL_DATA(DetectedInstallDataEvent.class),
  WIZARD_LOADED(WizardLoadedEvent.class),
  DETECTED_WORKSTATION_STATE(DetectedWorkstationStateEvent.class),

  /**
   * The _EVENT suffix is part of these two names, so the type string that ofEvent matches must
   * include it, unlike the neighbouring constants.
   */
  REQUEST_DISABLE_UI_EVENT(RequestDisableUiEvent.class),
  REQUEST_ENABLE_UI_EVENT(RequestEnableUiEvent.class),
  /**
   * The constant name and the class name differ here, so neither can be derived from the other.
   */
  SUBSCRIBER_ADDED_TO_STORE(SubscriberAddedEvent.class),

  WIFI_SERVICE_STARTED(WifiServiceStartedEvent.class),
  WIFI_SERVICE_STOPPED(WifiServiceStoppedEvent.class),
  WIFI_NETWORKS_SCAN(WifiNetworksScanEvent.class),
  WIFI_NETWORK_JOIN(WifiNetworkJoinEvent.class),
  WIFI_NETWORK_LEAVE(WifiNetworkLeaveEvent.class),
  USER_TRIGGERS_SCAN(UserTriggersScanEvent.class),
  USER_CANCELS_SCAN(UserCancelsScanEvent.class),
  NETWORK_SCAN_STARTED(NetworkScanStartedEvent.class),
  NETWORK_SCAN_STOPPED(NetworkScanStoppedEvent.class),
  NETWORK_DEVICE_FOUND(NetworkDeviceFoundEvent.class),

  REQUEST_LOAD_LOCATIONS(RequestLoadLocationsEvent.class),
  LOCATIONS_LOADED(LocationsLoadedEvent.class),
  USER_RECORDED_SIGNAL(UserRecordedSignalEvent.class),
  /**
   * Bound to AddLocationEvent rather than to a class named after the constant, another place where
   * the name and the class diverge.
   */
  REQUEST_ADD_LOCATION(AddLocationEvent.class),
  REQUEST_UPDATE_LOCATION(RequestUpdateLocationEvent.class),
  REQUEST_DELETE_LOCATION(RequestDeleteLocationEvent.class),

  /**
   * Each request constant in this group is followed by a matching PROCESSED_..._REQUEST constant.
   */
  REQUEST_DISCONNECT(RequestDisconnectEvent.class),
  PROCESSED_DISCONNECT_REQUEST(ProcessedDisconnectRequestEvent.class),
  REQUEST_FORGET(RequestForgetEvent.class),
  PROCESSED_FORGET_REQUEST(ProcessedForgetRequestEvent.class),
  REQUEST_CONNECT(RequestConnectEvent.class),
  PROCESSED_CONNECT_REQUEST(ProcessedConnectRequestEvent.class),

  REQUEST_OPEN_URL(RequestOpenUrlEvent.class),

  /**
   * The registration-step constants use shorter class names: NextStepEvent, PreviousStepEvent and
   * NextStepConfirmedEvent.
   */
  NEXT_REGISTRATION_STEP(NextStepEvent.class),
  PREVIOUS_REGISTRATION_STEP(PreviousStepEvent.class),
  NEXT_REGISTRATION_STEP_CONFIRMED(NextStepConfirmedEvent.class),
  LICENSE_AGREEMENT_CHANGED(LicenseAgreementChangedEvent.class),
  ACTIVATION_CODE_CHANGED(ActivationCodeChangedEvent.class),
  IDENTIFICATION_EMAIL_CHANGED(IdentificationEmailChangedEvent.class),
  ACCOUNT_IDENTIFIED(AccountIdentifiedEvent.class),
  EMAIL_CHANGED(EmailChangedEvent.class),
  NEW_ACCOUNT_PASSWORD_CHANGED(NewAccountPasswordChangedEvent.class),
  CONFIRM_PASSWORD_CHANGED(ConfirmPasswordChangedEvent.class),
  LOGIN_PASSWORD_CHANGED(LoginPasswordChangedEvent.class),
  PC_DESCRIPTION_CHANGED(PcDescriptionChangedEvent.class),
  REQUEST_RESET_PASSWORD_EMAIL(RequestResetPasswordEmailEvent.class),

  REGISTRATION_ERROR(RegistrationErrorEvent.class),
  /**
   * The comma before the semicolon is legal Java, so new constants can be appended by inserting
   * them before the semicolon.
   */
  REGISTRATION_SUCCESS_MESSAGE(RegistrationSuccessEvent.class),;

  /**
   * Set once per constant while the class initializes; the wildcard bound limits it to
   * EventObjectContract implementations.
   */
  private final Class<? extends EventObjectContract> eventClass;

  EventType(Class<? extends EventObjectContract> eventClass) {
    this.eventClass = eventClass;
  }

  /**
   * Gives the class bound to this constant, for example AddLocationEvent for REQUEST_ADD_LOCATION.
   */
  public Class<? extends EventObjectContract> getEventClass() {
    return eventClass;
  }

  /**
   * Reads the "type" entry, which is the same key as EventObjectContract.TYPE_KEY, casts it to
   * String and looks it up by exact, case-sensitive name. A non-String value throws
   * ClassCastException. A missing entry yields null, and valueOf then throws NullPointerException.
   * An unknown name throws IllegalArgumentException. For example, type "LOCATIONS_LOADED" yields
   * LOCATIONS_LOADED.
   */
  public static EventType ofEvent(EventObjectContract event) {
    return valueOf((String) event.get("type"));
  }
}
