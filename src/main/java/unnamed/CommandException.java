package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * A platform command whose output could not be read, with the command and its whole output.
 */
public final class CommandException extends IOException {

    /**
     * The message carries the command and its whole output list, so both appear wherever the
     * exception is logged.
     */
    public CommandException(final List<String> command, final List<String> output, final Throwable cause) {
        super("Unexpected output of " + command + ": " + output, cause);
    }
}
