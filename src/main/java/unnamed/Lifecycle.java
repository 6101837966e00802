package unnamed;

/**
 * Something that can be started and then stopped.
 */
public interface Lifecycle {

  void start();

  void stop();
}
