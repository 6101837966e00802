/*
 * Turns a JSON document into a queue of scheduled events and dispatches them one after another on
 * the calling thread. The Gson built in replay sends each queue entry through parseScheduled,
 * which reads the type name and delay and then lets that type's event class deserialize the entry.
 * Delays add up, so entries with delays 2 then 3 go out at about 2 and 5 seconds, and replay
 * returns only after the last one.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;
import com.ralvotec.utils.javafx.EventType;

import java.util.Queue;
import java.util.concurrent.TimeUnit;

/**
 * Replays a serialized queue of events, dispatching each one to the store after its delay in
 * seconds.
 */
public final class EventQueue {

  /**
   * Filled by Gson during fromJson; the constructor's null remains only when the JSON has no
   * events member.
   */
  private final Queue<ScheduledEventImpl> events;

  private EventQueue() {
    events = null;
  }

  private Iterable<ScheduledEventImpl> events() {
    return events;
  }

  @Override
  public String toString() {
    return String.format("EventQueue{events=%s}", events);
  }

  public static void replay(final String serializedQueue) {
    final Gson deserializer = new GsonBuilder()
      .registerTypeAdapter(
        ScheduledEventImpl.class,
        (JsonDeserializer<ScheduledEvent>) (element, type, context) -> parseScheduled(element)
      )
      .create();

    final EventQueue queue = deserializer.fromJson(serializedQueue, EventQueue.class);
    queue.events().forEach(EventQueue::dispatchDelayed);
  }

  private static void dispatchDelayed(final ScheduledEvent scheduledEvent) {
    try {
      TimeUnit.SECONDS.sleep(scheduledEvent.getDelay());
      IdentifiStore.INSTANCE.dispatcher().accept(scheduledEvent.getEvent());
    } catch(final InterruptedException ex) {
      // An interruption ends the replay, and the remaining entries are never dispatched.
      throw new IllegalStateException("Interrupted", ex);
    }
  }

  private static ScheduledEvent parseScheduled(final JsonElement element) {
    // The name under payload.type must match an EventType constant exactly, or valueOf throws
    // IllegalArgumentException.
    final String eventType = element.getAsJsonObject().get("payload").getAsJsonObject().get("type").getAsString();
    final int delay = element.getAsJsonObject().get("delay").getAsInt();

    final Gson deserializer = new GsonBuilder().create();
    return ScheduledEventImpl.of(delay, parseEvent(element, EventType.valueOf(eventType), deserializer));
  }

  private static EventObjectContract parseEvent(final JsonElement element, final EventType type, final Gson deserializer) {
    return deserializer.fromJson(element, type.getEventClass()).deserialize();
  }
}
