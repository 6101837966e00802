/*
 * Event announcing a new store subscriber. Its map holds the source, the type
 * SUBSCRIBER_ADDED_TO_STORE and the subscriber. ReduxStore reduces it when a subscriber is added,
 * and asMap returns only a read-only view.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;
import com.ralvotec.redux.SubscriberContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SubscriberAddedEvent<T extends State> implements EventObjectContract
{

    private final Map<String, Object> data = new HashMap<>();

    /**
     * Private, so code outside this class must use the literal key.
     */
    private static final String SUBSCRIBER_KEY = "subscriber";

    public static <C extends State> EventObjectContract of(Object source, SubscriberContract<C> subscriber)
    {
        return new SubscriberAddedEvent<>(source, subscriber);
    }

    private SubscriberAddedEvent(Object source, SubscriberContract<T> subscriber)
    {
        data.put("source", source);
        data.put("type", "SUBSCRIBER_ADDED_TO_STORE");
        data.put(SUBSCRIBER_KEY, subscriber);
    }

    @Override
    public Map<String, Object> asMap()
    {
        return Collections.unmodifiableMap(data);
    }
}
