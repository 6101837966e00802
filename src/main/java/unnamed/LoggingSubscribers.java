/*
 * A static factory that hands out logging subscribers while keeping their class package-private.
 */
package unnamed;

import com.ralvotec.redux.SubscriberContract;

public final class LoggingSubscribers {
    private LoggingSubscribers() {}

    public static <T extends State> SubscriberContract<T> create() {
        return new LoggingSubscriber<>();
    }
}
