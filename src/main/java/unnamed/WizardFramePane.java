/*
 * Wraps one wizard screen in a scroll pane stacked above a shared navigation bar, and turns the
 * bar's buttons into wizard events. Cancel is passed to the stage as a close request, Next and
 * Finish both dispatch NextStepEvent, and Back dispatches PreviousStepEvent. On every render, the
 * current screen in the wizard state decides which buttons are shown and whether Next is disabled,
 * from data that the screens' own events have put into the state.
 */
package unnamed;

import com.ralvotec.identifi.ui.state.wizard.WizardScreenName;
import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.util.Objects;
import java.util.function.Consumer;

import javafx.scene.Node;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.GridPane;
import javafx.stage.WindowEvent;

/**
 * This pane is a wrapper for each wizard screen.
 * It makes a {@link javafx.scene.control.ScrollPane} and stacks it above the navigation bar
 */

public final class WizardFramePane extends GridPane implements StatefulComponent<AppState>, ScreenStyles
{
	private final WizardNavigationBar navigationBar = new WizardNavigationBar();

	public static GridPane create(Node screenContents) {
		return IdentifiStore.INSTANCE.attachComponent(new WizardFramePane(screenContents));

	}

	private WizardFramePane(Node screenContents) {
		// The style class is added to the caller's node itself, before that node is wrapped in the
		// scroll pane.
		screenContents.getStyleClass().add("wizard-contents-pane");
		ScrollPane screenScrollPane = FocuslessScrollPane.create(screenContents);
		screenScrollPane.getStyleClass().add("screen-scroll-pane");

		add(screenScrollPane, 0, 0);
		add(navigationBar, 0, 1);

		// Only row 0, the scroll pane, gets a grow constraint; the navigation bar's row 1 has
		// none.
		getRowConstraints().add(growRowConstraints());
		getColumnConstraints().add(growColumnConstraints());
	}

	@Override
	public void bindDispatcher(Consumer<EventObjectContract> dispatcher) {
		// Cancel fires WINDOW_CLOSE_REQUEST on the stage instead of closing it directly, so any
		// close-request handler on the stage receives it. Before the pane is in a stage, cancel
		// does nothing.
		navigationBar.onCancel(event -> {
			if(findStage().isPresent()) {
				findStage().get().fireEvent(
					new WindowEvent(
						findStage().get(),
						WindowEvent.WINDOW_CLOSE_REQUEST
					)
				);
			}
		});

		// Finish and Next send the same event, so the state decides where each one leads.
		navigationBar.onFinish(event -> dispatcher.accept(NextStepEvent.create(event)));
		navigationBar.onNext(event -> dispatcher.accept(NextStepEvent.create(event)));
		navigationBar.onBack(event -> dispatcher.accept(PreviousStepEvent.create(event)));

		navigationBar.updateButtons();
	}

	@Override
	public void render(AppState state) {
		final WizardStateView wizardState = state.getWizardState();

		//On the last page, the finish button replaces the next button
		navigationBar.getBackButton().setVisible(!Objects.equals(wizardState.getCurrentScreen(), WizardScreenName.LICENSE_AGREEMENT));
		// Next and Finish are always opposites: only on THANK_YOU is Finish visible and Next
		// hidden.
		navigationBar.getNextButton().setVisible(!Objects.equals(wizardState.getCurrentScreen(), WizardScreenName.THANK_YOU));
		navigationBar.getFinishButton().setVisible(Objects.equals(wizardState.getCurrentScreen(), WizardScreenName.THANK_YOU));

		//Some screens require some state before the next button is enabled
		switch (wizardState.getCurrentScreen()) {
			case LICENSE_AGREEMENT:
				navigationBar.getNextButton().setDisable(!wizardState.isLicenseAgreementAccepted());
				break;
			case IDENTIFICATION:
				// Next is disabled only when there is no activation code and the email is invalid,
				// so either a code or a valid email enables it. For example, code "" with email
				// "x" disables Next, while code "123" with email "x" enables it.
				navigationBar.getNextButton().setDisable(wizardState.getIdentificationActivationCode().isEmpty() &&
					!TextUtils.isValidEmail(wizardState.getIdentificationEmail())
				);
				break;
			case NEW_ACCOUNT_USERNAME:
				navigationBar.getNextButton().setDisable(!TextUtils.isValidEmail(wizardState.getNewAccountEmail()));
				break;
			case CREATE_ACCOUNT:
				navigationBar.getNextButton().setDisable(
					!passwordsMatch(wizardState.getNewAccountPassword(), wizardState.getConfirmNewAccountPassword())
				);
				break;
			case REGULAR_LOGIN:
				navigationBar.getNextButton().setDisable(wizardState.getLoginPassword().isEmpty());
				break;
			case LOCAL_SETTINGS:
				navigationBar.getNextButton().setDisable(wizardState.getPcDescription().isEmpty());
				break;
			default:
				break;
		}

		navigationBar.updateButtons();
	}

	/**
	 * Both strings must be equal, null-safely, and the first must pass TextUtils.isValidPassword;
	 * two equal strings that fail that check still keep Next disabled.
	 */
	private static boolean passwordsMatch(String password, String confirmPassword) {
		return Objects.equals(password, confirmPassword) && TextUtils.isValidPassword(password);
	}
}
