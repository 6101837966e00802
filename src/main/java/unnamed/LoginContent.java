/*
 * Lets the user re-enter the e-mail and password for the login token in a dialog attached to the
 * store. Each change to either field is dispatched as its own event, so the state keeps what the
 * fields show. render copies the stored values into the fields only on its first call; after that
 * the fields lead and the state follows.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.util.function.Consumer;

import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;

/**
 * Contents of the login dialog: the e-mail and password that refresh the login token.
 */
final class LoginContent extends GridPane implements StatefulComponent<AppState>, ScreenStyles {

    private final TextField emailField = new TextField();
    private final PasswordField passwordField = new PasswordField();
    private boolean filled;

    static GridPane create() {
        // Attaching registers the component with the store, which then binds its dispatcher and
        // renders it with states.
        return IdentifiStore.INSTANCE.attachComponent(new LoginContent());
    }

    private LoginContent() {
        final Text messageText = new Text("Your login has expired. Please log in with your Master Account.");
        final Label emailLabel = new Label("Email");
        final Label passwordLabel = new Label("Password");
        addTextStyle(messageText.getStyleClass());
        addTextStyle(emailLabel.getStyleClass());
        addTextStyle(passwordLabel.getStyleClass());
        addStraightTextStyle(emailField.getStyleClass());
        addStraightTextStyle(passwordField.getStyleClass());
        // The title and message span both columns (column span 2, row span 1); the labels sit in
        // column 0 and the fields in column 1.
        add(TitleBox.create("Login"), 0, 0, 2, 1);
        add(messageText, 0, 1, 2, 1);
        add(emailLabel, 0, 2);
        add(emailField, 1, 2);
        add(passwordLabel, 0, 3);
        add(passwordField, 1, 3);
    }

    @Override
    public void bindDispatcher(final Consumer<EventObjectContract> dispatcher) {
        // newValue is the field's whole text after the change, so each event carries the full
        // e-mail, not just the character typed.
        emailField.textProperty().addListener(
                (observable, oldValue, newValue) -> dispatcher.accept(RefreshTokenEmailChangedEvent.create(this, newValue)));
        passwordField.textProperty().addListener(
                (observable, oldValue, newValue) -> dispatcher.accept(RefreshTokenPasswordChangedEvent.create(this, newValue)));
    }

    @Override
    public void render(final AppState state) {
        // A dialog that opens again first shows the e-mail and password the state holds; after that the
        // fields hold what the user types and the state follows them.
        if (!filled) {
            // The flag is set before the fields are filled. If setText's listeners dispatch events
            // that lead back into render, that render does not fill the fields a second time.
            filled = true;
            emailField.setText(state.getUiState().getRefreshTokenEmail());
            passwordField.setText(state.getUiState().getRefreshTokenPassword());
        }
    }
}
