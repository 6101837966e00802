/*
 * Handles a hide or close action: on macOS it runs an AppleScript through osascript that sets the
 * named application process invisible instead of closing it; elsewhere it fires a window close
 * request on the stage.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;
import java.util.stream.Collectors;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import org.apache.logging.log4j.LogManager;

final class HideOrCloseHandler implements EventHandler<ActionEvent> {
	private static final ProcessBuilder HIDE_MAC_APP_COMMAND = new ProcessBuilder("osascript",
			"-e","tell application \"System Events\"", "-e", "set visible of process " +
			"\"Identi-Fi\" to false", "-e", "end tell");
	private final Stage stage;

	HideOrCloseHandler(Stage controlledStage) {
		this.stage = controlledStage;
	}

	@Override
	public void handle(ActionEvent event) {
		if (System.getProperty("os.name").toLowerCase().contains("mac")) {
			try {
				// Each call starts a new process from the shared builder; failures are only
				// logged.
				readProcessOutput(HIDE_MAC_APP_COMMAND.command(), HIDE_MAC_APP_COMMAND.start());
			} catch (IOException | InterruptedException e) {
				LogManager.getLogger(getClass()).error(e);
			}
		} else {
			// Firing WINDOW_CLOSE_REQUEST goes through the stage's normal close handling, so
			// close-request handlers still run.
			stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
		}
	}

	static List<String> readProcessOutput(List<String> command, Process process) throws
			IOException, InterruptedException {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				process.getInputStream(), Charset.defaultCharset()))) {
			List<String> processOutput = reader.lines().collect(Collectors.toList());
			LogManager.getLogger(HideOrCloseHandler.class).info("Command {} output: {}", command,
					processOutput);
			return processOutput;
		} finally {
			// Runs after stdout reaches its end or reading fails, so the child is always ended and
			// reaped before returning.
			process.destroyForcibly();
			process.waitFor();
		}
	}
}
