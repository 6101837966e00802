/*
 * Adapts an OutputStream to a Log4j logger. Each write turns its bytes into a String using the
 * platform default charset and logs it at ERROR level with the CONSOLE marker, unless the text is
 * blank after trimming. Whitespace-only writes, such as a lone newline, are dropped.
 */
package unnamed;

import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

final class ConsoleLogStream extends OutputStream {

  private static final Marker consoleMarker = MarkerManager.getMarker("CONSOLE");
  private static final Level errorLevel = Level.ERROR;

  private final Logger logger;

  ConsoleLogStream(Logger logger) {
    this.logger = logger;
  }

  @Override
  public void write(int oneByte) {
    // The single-byte write casts the int to a char, so every such call logs one character as a
    // separate message.
    String asString = String.valueOf((char) oneByte);
    if (!asString.trim().isEmpty())
      logger.log(errorLevel, consoleMarker, asString);
  }

  @Override
  public void write(byte[] bytes) {
    String asString = new String(bytes, Charset.defaultCharset());
    if (!asString.trim().isEmpty())
      logger.log(errorLevel, consoleMarker, asString);
  }

  @Override
  public void write(byte[] bytes, int offset, int length) {
    String asString = new String(bytes, offset, length, Charset.defaultCharset());
    if (!asString.trim().isEmpty())
      logger.log(errorLevel, consoleMarker, asString);
  }

  @Override
  public String toString() {
    // Renders the class's canonical name with the logger name in braces, e.g.
    // "unnamed.ConsoleLogStream{app}".
    return String.format("%s{%s}", this.getClass().getCanonicalName(), logger.getName());
  }
}
