/*
 * Carries account details as a store event. The private constructor fills a map with the source,
 * the type tag "ACCOUNT_IDENTIFIED" and the details under ACCOUNT_KEY, and asMap exposes a
 * read-only view of that map.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AccountIdentifiedEvent implements EventObjectContract {

    public static final String ACCOUNT_KEY = "ACCOUNT";

    private final Map<String, Object> values = new HashMap<>();

    public static EventObjectContract create(final Object source, final AccountDetails accountDetails) {
        return new AccountIdentifiedEvent(source, accountDetails);
    }

    private AccountIdentifiedEvent(final Object source, final AccountDetails accountDetails) {
        values.put("source", source);
        values.put("type", "ACCOUNT_IDENTIFIED");
        values.put(ACCOUNT_KEY, accountDetails);
    }

    @Override
    public Map<String, Object> asMap() {
        // Only the constructor writes to values, so this view never changes after create returns.
        return Collections.unmodifiableMap(values);
    }

}
