/*
 * Builds the wizard's closing thank-you screen with a title, several paragraphs and an inline
 * support link. All text is fixed in the constructor, and render does nothing. The only output is
 * the link, which dispatches a RequestOpenUrlEvent carrying the support address.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.util.function.Consumer;

import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.text.TextFlow;

public final class WelcomePane extends GridPane implements StatefulComponent<AppState>, ScreenStyles
{
	private final Label titleLabel = new Label();
	private final Label thanksLabel = new Label();
	private final TextFlow supportFlow = new TextFlow();
	private final Label visitLabel = new Label();
	/**
	 * The text starts with a period and spaces so that the sentence ends just after the inline
	 * link.
	 */
	private final Label spaceLabel = new Label(".  ");
	private final Label closeLabel = new Label();
	private final Label enjoyLabel = new Label();
	private final Hyperlink supportLink = new Hyperlink();

	public static GridPane create() {
		return IdentifiStore.INSTANCE.attachComponent(new WelcomePane());
		
	}
	
	private WelcomePane() {
		initText();
		applyStyles();
		arrangeChildren();
	}

	private void initText() {
		titleLabel.setText("Welcome to Identi-Fi");
		thanksLabel.setText("Thank you for choosing Identi-Fi!");
		
		visitLabel.setText("Before you get started you might want to take a minute and visit our");
		closeLabel.setText("To close this message and get started using your service, click the Finish button below.");
		enjoyLabel.setText("Thank you and enjoy your Identi-Fi service!");

		supportLink.setText("support site");
	}

	private void applyStyles() {
		addWizardScreenTitleStyle(titleLabel.getStyleClass());
		addWizardParagraphStyle(thanksLabel.getStyleClass());
		addWizardParagraphStyle(visitLabel.getStyleClass());
		addWizardParagraphStyle(spaceLabel.getStyleClass());
		addWizardParagraphStyle(closeLabel.getStyleClass());
		addWizardParagraphStyle(enjoyLabel.getStyleClass());

		supportLink.getStyleClass().add("wizard-link");
	}

	private void arrangeChildren() {
		// The TextFlow lays out its three children inline, so the link reads as part of the visit
		// sentence instead of on its own line.
		supportFlow.getChildren().addAll(visitLabel, supportLink, spaceLabel);

		add(titleLabel, 0, 0);
		add(thanksLabel, 0, 1);
		add(supportFlow, 0, 2);
		add(closeLabel, 0, 3);
		add(enjoyLabel, 0, 4);

		getColumnConstraints().add(
			growColumnConstraints()
		);

		// There are five fixed rows for the content, and the sixth, empty row grows and takes the
		// spare height.
		getRowConstraints().addAll(
			noGrowRowConstraints(),
			noGrowRowConstraints(),
			noGrowRowConstraints(),
			noGrowRowConstraints(),
			noGrowRowConstraints(),
			growRowConstraints()
		);
	}

	@Override
	public void bindDispatcher(Consumer<EventObjectContract> dispatcher) {
		// The event carries the link's ActionEvent as source along with the fixed support address.
		// Opening the address is left to whatever handles this event.
		supportLink.setOnAction(
			event -> dispatcher.accept(RequestOpenUrlEvent.create(event, "https://www.vendor.example/support/desktop-guides/"))
		);
	}

	/**
	 * The content never depends on the state, so there is nothing to update.
	 */
	@Override
	public void render(AppState state) { }
}
