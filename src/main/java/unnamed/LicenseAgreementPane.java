/*
 * Builds the wizard's license screen, which shows the bundled license text read-only with accept
 * and decline check boxes. The constructor loads the text from the classpath, styles the controls
 * and lays them out in one column, with spacer panes between the parts. Clicking a box only
 * dispatches a LicenseAgreementChangedEvent. render then sets both boxes from the single accepted
 * flag in the wizard state, so the state, not the click, decides what is shown.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.function.Consumer;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.text.Text;

import org.apache.commons.io.IOUtils;

public final class LicenseAgreementPane extends GridPane implements StatefulComponent<AppState>, ScreenStyles
{
	/**
	 * This is the style class given to the empty spacer panes in rows 2, 4 and 6. The spacers
	 * carry no content and exist only to add styled gaps.
	 */
	private static final String SPACING_STYLE_CLASS = "wizard-spacing-pane";

	private final Label titleLabel = new Label();
	private final Text descriptionText = new Text();
	private final TextArea licenseText = new TextArea();
	private final CheckBox acceptCheckBox = new CheckBox();
	private final CheckBox declineCheckBox = new CheckBox();

	public static GridPane create() {
		return IdentifiStore.INSTANCE.attachComponent(new LicenseAgreementPane());
	}

	private LicenseAgreementPane() {
		initText();
		applyStyles();
		arrangeChildren();

	}

	private void initText() {
		titleLabel.setText("License Agreement");
		descriptionText.setText("Please read the following important information. You must accept terms of this agreement before continuing with setup.");
		acceptCheckBox.setText("I accept the agreement");
		declineCheckBox.setText("I do not accept the agreement");
		// The text is loaded once, during construction; a read failure ends construction with
		// IllegalStateException.
		licenseText.setText(loadLicenseText());
		licenseText.setEditable(false);
	}

	private void applyStyles() {
		addWizardScreenTitleStyle(titleLabel.getStyleClass());
		addWizardParagraphStyle(descriptionText.getStyleClass());
		addStraightTextStyle(licenseText.getStyleClass());
		addWizardCheckBoxStyle(acceptCheckBox.getStyleClass());
		addWizardCheckBoxStyle(declineCheckBox.getStyleClass());

		licenseText.setId("wizard-license-agreement");
	}

	private void arrangeChildren() {
		add(titleLabel, 0, 0);
		add(descriptionText, 0, 1);
		add(createSpacer(), 0, 2);
		add(licenseText, 0, 3);
		add(createSpacer(), 0, 4);
		add(acceptCheckBox, 0, 5);
		add(createSpacer(), 0, 6);
		add(declineCheckBox, 0, 7);

		getColumnConstraints().add(
			growColumnConstraints()
		);

		// The first eight constraints match rows 0 to 7. The ninth constraint grows and takes the
		// spare height below the decline box, and the tenth belongs to an empty row.
		getRowConstraints().addAll(
			noGrowRowConstraints(),
			noGrowRowConstraints(),
			noGrowRowConstraints(),
			noGrowRowConstraints(),
			noGrowRowConstraints(),
			noGrowRowConstraints(),
			noGrowRowConstraints(),
			noGrowRowConstraints(),
			growRowConstraints(),
			noGrowRowConstraints()
		);
	}

	@Override
	public void bindDispatcher(Consumer<EventObjectContract> dispatcher) {
		// Both boxes only dispatch events; their checked state is then overwritten from the store
		// in render().
		acceptCheckBox.setOnAction(event -> dispatcher.accept(LicenseAgreementChangedEvent.create(event, true)));
		declineCheckBox.setOnAction(event -> dispatcher.accept(LicenseAgreementChangedEvent.create(event, false)));
	}


	@Override
	public void render(AppState state) {
		if(findStage().isPresent())
			WrappingWidthBinder.bindNarrowWrapping(descriptionText, findStage().get());

		// Both boxes come from one flag, so after each render exactly one is checked. For example,
		// false leaves accept clear and decline checked.
		acceptCheckBox.setSelected(state.getWizardState().isLicenseAgreementAccepted());
		declineCheckBox.setSelected(!state.getWizardState().isLicenseAgreementAccepted());
	}

	private static Pane createSpacer() {
		Pane spacingPane = new Pane();
		spacingPane.getStyleClass().add(SPACING_STYLE_CLASS);
		return spacingPane;
	}

	private String loadLicenseText() {
		final ClassLoader classLoader = getClass().getClassLoader();
		// The name is resolved from the classpath root by this class's loader, and
		// try-with-resources closes the stream.
		try(InputStream stream = classLoader.getResourceAsStream("license.txt")) {
			byte[] licenseBytes = IOUtils.toByteArray(stream);
			// The bytes are decoded as UTF-8 whatever the platform default charset is.
			return new String(licenseBytes, Charset.forName("utf-8"));
		}
		catch (IOException ex) {
			throw new IllegalStateException("Could not load license!", ex);
		}
	}
}
