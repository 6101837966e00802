/*
 * The dashboard: a toolbar with Home and Support buttons sits above a StackPane in which the
 * preview grid covers the tab content. A shared selectedTabIndex decides the visible layer. At -1
 * the preview grid is on top and Home is hidden; any other index sends the grid back and shows
 * Home. render, called with each AppState, also opens modal dialogs for update offers, update
 * progress, a missing login token, an invalid license, and wizard error or success messages. Most
 * of these are guarded by flags so that one state does not open the same dialog repeatedly.
 */
package unnamed;

import com.ralvotec.identifi.ui.middleware.backend.transactions.device.updatecheck.UpdateDetails;
import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.util.List;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.StackPane;

/**
 * A JavaFx component which shows the dashboard.
 */
public final class MainScreen
extends GridPane
implements StatefulComponent<AppState>, ScreenStyles {

  /**
   * Sentinel meaning no tab is chosen. newTabIndexProperty starts at this value.
   */
  private static final int noSelectionIndex = -1;
  private static final int supportTabIndex = 5;

  private boolean loginDialogOpen;
  private boolean errorDialogOpen;
  private boolean successDialogOpen;
  private boolean updateDialogOpen;
  /**
   * Compared by identity in render. A different UpdateStatus instance opens another progress
   * dialog even if its fields are equal.
   */
  private UpdateStatus progressDialogStatus;  // the status a progress dialog was opened for
  
  private static final String homeButtonId = "home-button";
  private static final String supportButtonId = "support-button";
  private static final String supportBarId = "support-bar";

  private final IntegerProperty selectedTabIndex;
  
  private final Button homeButton = new Button();
  private final Button supportButton = new Button();
  private final Node previewGrid;

  public static IntegerProperty newTabIndexProperty() {
    return new SimpleIntegerProperty(noSelectionIndex);
  }

  public static GridPane create(List<TabView> tabs, IntegerProperty selectedTabIndex) {
    return IdentifiStore.INSTANCE.attachComponent(new MainScreen(tabs, selectedTabIndex));
  }
  
  private MainScreen(List<TabView> tabs, IntegerProperty selectedTabIndex) {
    this.selectedTabIndex = selectedTabIndex;

    this.previewGrid = new PreviewGrid(tabs);
    
    add(buildToolbar(), 0, 0);
    // Tab content sits under the preview grid in one StackPane; toggling previewGrid front/back
    // chooses which is visible.
    add(new StackPane(new TabContentPane(tabs), previewGrid), 0, 1);

    getRowConstraints().addAll(noGrowRowConstraints(), growRowConstraints());
    getColumnConstraints().add(growColumnConstraints());

    bindActions();

    // The listener reacts only to later changes, so the starting view is applied directly here:
    // preview grid in front, Home hidden, whatever the property's current value.
    showScreens();
  }

  private GridPane buildToolbar() {
    homeButton.setId(homeButtonId);
    homeButton.setText("Home");
    homeButton.setVisible(false);

    supportButton.setText("Support");
    supportButton.setId(supportButtonId);

    GridPane supportBar = new GridPane();
    supportBar.setId(supportBarId);
    supportBar.add(homeButton, 0, 0);
    supportBar.add(supportButton, 2, 0);

    supportBar.getColumnConstraints().addAll(noGrowColumnConstraints(), growColumnConstraints(), rightAlignedColumnConstraints());
    return supportBar;
  }

  private void bindActions() {
    // Both buttons only set the shared index and leave the view switch to the listener below. An
    // index set anywhere else therefore switches the view the same way.
    homeButton.setOnAction(event -> selectedTabIndex.setValue(noSelectionIndex));
    supportButton.setOnAction(event -> selectedTabIndex.setValue(supportTabIndex));

    selectedTabIndex.addListener((observable, oldValue, newValue) -> {
      if (newValue.intValue() == noSelectionIndex)
        showScreens();
      else
        showHomeButton();
    });
  }

  private void showScreens() {
    homeButton.setVisible(false);
    previewGrid.toFront();
  }

  private void showHomeButton() {
    homeButton.setVisible(true);
    previewGrid.toBack();
  }

  @Override
  public void bindDispatcher(Consumer<EventObjectContract> eventDispatcher) {

  }

  @Override
  public void render(AppState state) {

    // A dialog is scheduled while update details are present; the flag stops repeats until it is
    // dismissed (its close action runs on every hide but Install's, which clears the details).
    if (findStage().isPresent() && state.getUiState().getUpdateDetails() != null && !updateDialogOpen) {
      updateDialogOpen = true;
      // Captured now because the dialog is built later on the FX queue, when the state may have
      // moved on.
      UpdateDetails updateDetails = state.getUiState().getUpdateDetails();
      Platform.runLater(
          () -> Dialogs.createUpdateDialog(findStage().get(), updateDetails,
              event -> {
                IdentifiStore.INSTANCE.dispatcher().accept(UserConfirmedUpdateEvent.create(this, updateDetails));
                return true;
              },
              event -> {
                updateDialogOpen = false;
                IdentifiStore.INSTANCE.dispatcher().accept(UserDelayedUpdateEvent.create(this, updateDetails));
                return true;
              })
              .showAndWait());

    }

    // The progress dialog needs a stage, a present status that the user approved and that has not
    // yet been shown, and a status other than the one last opened.
    if (findStage().isPresent() &&
        state.getUiState().getUpdateStatus() != null &&
        state.getUiState().getUpdateStatus().approvedByUser &&
        !state.getUiState().getUpdateStatus().shownToUser &&
        state.getUiState().getUpdateStatus() != progressDialogStatus) {
          // Recorded before the dialog is queued. Renders that arrive before the dialog appears
          // see the same instance and skip it.
          progressDialogStatus = state.getUiState().getUpdateStatus();
          Platform.runLater(
              () -> Dialogs.createUpdateProgressDialog(findStage().get(), state.getUiState().getUpdateStatus().updateDetails,
                event -> {
                  IdentifiStore.INSTANCE.dispatcher().accept(RequestUpdateNowEvent.create(this));
                  return false;
                },
                event -> {
                  IdentifiStore.INSTANCE.dispatcher().accept(UserCancelledDownloadEvent.create(this));
                  return true;
                })
                .showAndWait());
        }


    // Shown directly rather than through runLater, so showAndWait blocks inside render. The flag
    // stops any render that runs while the dialog is open from opening a second one.
    if (findStage().isPresent() && state.getUiState().isLackingLoginToken() && !loginDialogOpen) {
      loginDialogOpen = true;
      Dialogs.createLoginDialog(findStage().get(),
          event -> {
            IdentifiStore.INSTANCE.dispatcher().accept(RequestResetPasswordEmailEvent.create(event));
            return false;
          },
          event -> {
            IdentifiStore.INSTANCE.dispatcher().accept(RefreshTokenLoginEvent.create(event));
            return false;
          })
          .showAndWait();

      // Cleared only after the dialog closes. If the token is still missing on the next render,
      // the dialog opens again.
      loginDialogOpen = false;
    }

    if (findStage().isPresent() && state.getUiState().isLicenseInvalid()) {
      Dialogs.createErrorDialog(findStage().get(), "License Invalid!").showAndWait();
      // Once the user closes the error, the JVM exits with status 0 and nothing after this line
      // runs.
      System.exit(0);
    }

    // Must not be null. An empty message means there is no error.
    String errorMessage = state.getWizardState().getError();

    if (findStage().isPresent() && !errorMessage.isEmpty() && !errorDialogOpen) {
      errorDialogOpen = true;

      Platform.runLater(
          () -> {
            Dialogs.createErrorDialog(findStage().get(), errorMessage)
                .showAndWait();

            // Cleared before the empty-error event is dispatched, so a render caused by that event
            // can open a new dialog if it carries a non-empty message.
            errorDialogOpen = false;

            IdentifiStore.INSTANCE.dispatcher().accept(RegistrationErrorEvent.create(this, ""));
          });
    }

    String successMessage = state.getWizardState().getSuccessMessage();
    if (findStage().isPresent() && !successMessage.isEmpty() && !successDialogOpen) {
      successDialogOpen = true;

      Platform.runLater(
          () ->  {
            Dialogs.createSuccessDialog(findStage().get(), successMessage)
                .showAndWait();

            successDialogOpen = false;

            // Follows the same order as the error dialog: the flag is cleared first, then an empty
            // success message is dispatched.
            IdentifiStore.INSTANCE.dispatcher().accept(RegistrationSuccessEvent.create(this, ""));
          });
    }
  }
}
