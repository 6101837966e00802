/*
 * Holds the installation's username, workstation identifier, login token and version as a value
 * that cannot change after construction. Instances come only from create, because the constructor
 * is private, and create returns them typed as SessionState.
 */
package com.ralvotec.identifi.ui.state.installation;

import com.ralvotec.utils.javafx.JSONObjectMarker;

import unnamed.SessionState;

/**
 * Describes the installation on this computer.
 */
public final class InstallationState implements JSONObjectMarker, SessionState {
  private final String username;
  private final String currentWorkstationIdentifier;
  private final String loginToken;
  private final String version;

  /**
   * Arguments are stored exactly as given, with no null or format checks, so any validation has to
   * happen before this call.
   */
  public static SessionState create(String username, String currentWorkstationIdentifier, String loginToken, String version) {
    return new InstallationState(username, currentWorkstationIdentifier, loginToken, version);
  }

  private InstallationState(String username, String currentWorkstationIdentifier, String loginToken, String version) {
    this.username = username;
    this.currentWorkstationIdentifier = currentWorkstationIdentifier;
    this.loginToken = loginToken;
    this.version = version;
  }

  @Override
  public String username() {
    return username;
  }

  @Override
  public String currentWorkstationIdentifier() {
    return currentWorkstationIdentifier;
  }

  @Override
  public String loginToken() {
    return loginToken;
  }

  @Override
  public String version() {
    return version;
  }

  @Override
  public String toString() {
    // Each field is wrapped in single quotes, so a null field shows as the text null inside the
    // quotes.
    return "InstallationState{" +
            "username='" + username + '\'' +
            ", currentWorkstationIdentifier='" + currentWorkstationIdentifier + '\'' +
            ", loginToken='" + loginToken + '\'' +
            ", version='" + version + '\'' +
            '}';
  }
}
