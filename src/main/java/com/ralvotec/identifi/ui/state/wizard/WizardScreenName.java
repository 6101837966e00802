package com.ralvotec.identifi.ui.state.wizard;

/**
 * Models the various screens of the wizard.
 */
public enum WizardScreenName {
  /**
   * Constants are listed in wizard order. Reordering them changes ordinal() and any comparison
   * based on it.
   */
  LICENSE_AGREEMENT,
  IDENTIFICATION,
  CREATE_ACCOUNT,
  NEW_ACCOUNT_USERNAME,
  REGULAR_LOGIN,
  LOCAL_SETTINGS,
  THANK_YOU,
}
