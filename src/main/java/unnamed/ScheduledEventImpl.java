/*
 * Immutable pair created through of, which EventQueue's parser calls with the delay read from JSON
 * and the already deserialized event; the getters return exactly those two values.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

public final class ScheduledEventImpl implements ScheduledEvent {

  private final int delay;
  private final EventObjectContract event;

  private ScheduledEventImpl(
    final int delay,
    @SuppressWarnings("TypeMayBeWeakened") final EventObjectContract event
  ) {
    this.delay = delay;
    this.event = event;
  }

  static ScheduledEvent of(final int delay, final EventObjectContract event) {
    return new ScheduledEventImpl(delay, event);
  }

  @Override
  public EventObjectContract getEvent() {
    return event;
  }

  @Override
  public int getDelay() {
    return delay;
  }
}
