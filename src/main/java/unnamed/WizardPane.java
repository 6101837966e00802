/*
 * Stacks the registration and login wizard pages, one per WizardScreenName, each wrapped in a
 * WizardFramePane. createView builds the pages and attaches this pane to the store. Each render
 * then brings the page for the current wizard screen to the front. While the window is showing, it
 * also queues an error or success dialog for any non-empty message.
 */
package unnamed;

import com.ralvotec.identifi.ui.state.wizard.WizardScreenName;
import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.layout.StackPane;

/**
 * A JavaFx component which shows the registration and login screens.
 */
final class WizardPane extends StackPane implements ViewProvider, StatefulComponent<AppState>, ScreenStyles {

  /**
   * An EnumMap iterates in enum declaration order, so pages are added as children in that order
   * regardless of the order of the puts.
   */
  private final Map<WizardScreenName, Node> screensByName = new EnumMap<>(WizardScreenName.class);
  
  @Override
  public Node createView() {
    // render calls toFront on the page looked up for the current screen. createView must therefore
    // fill this map before the first render, with an entry for every screen the state can name.
    screensByName.put(WizardScreenName.LICENSE_AGREEMENT, WizardFramePane.create(LicenseAgreementPane.create()));
    screensByName.put(WizardScreenName.IDENTIFICATION, WizardFramePane.create(ActivationPane.create()));
    screensByName.put(WizardScreenName.NEW_ACCOUNT_USERNAME, WizardFramePane.create(AccountCreationPane.create()));
    screensByName.put(WizardScreenName.CREATE_ACCOUNT, WizardFramePane.create(MasterAccountPane.create()));
    screensByName.put(WizardScreenName.REGULAR_LOGIN, WizardFramePane.create(ReturningLoginPane.create()));
    screensByName.put(WizardScreenName.LOCAL_SETTINGS, WizardFramePane.create(LocalSettingsPane.create()));
    screensByName.put(WizardScreenName.THANK_YOU, WizardFramePane.create(WelcomePane.create()));
    
    screensByName.values().forEach(screen -> getChildren().add(screen));

    return IdentifiStore.INSTANCE.attachComponent(this);
  }

  @Override
  public void bindDispatcher(Consumer<EventObjectContract> eventDispatcher) {
    
  }

  @Override
  public void render(AppState state) {
    screensByName.get(state.getWizardState().getCurrentScreen()).toFront();
    String errorMessage = state.getWizardState().getError();

    // No open flag guards these dialogs. A new dialog is queued on every render for as long as the
    // message stays non-empty and the window is showing.
    if (findStage().isPresent() && findStage().get().isShowing() && !errorMessage.isEmpty()) {
      Platform.runLater(
          () -> Dialogs.createErrorDialog(findStage().get(), errorMessage)
              .showAndWait());
    }

    String successMessage = state.getWizardState().getSuccessMessage();
    if (findStage().isPresent() && findStage().get().isShowing() && !successMessage.isEmpty()) {
      Platform.runLater(
          () -> Dialogs.createSuccessDialog(findStage().get(), successMessage)
              .showAndWait());
    }
  }
}
