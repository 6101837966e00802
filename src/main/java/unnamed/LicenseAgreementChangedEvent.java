/*
 * Records whether the user agreed to the license as a store event with its source, its type tag
 * and the flag.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LicenseAgreementChangedEvent implements EventObjectContract {

    public static final String USER_AGREED_KEY = "USER_AGREED";

    private final Map<String, Object> values = new HashMap<>();

    private LicenseAgreementChangedEvent(final Object source, final boolean userAgreed) {
        values.put("source", source);
        values.put("type", "LICENSE_AGREEMENT_CHANGED");
        // The boolean is autoboxed, so readers get a Boolean under USER_AGREED_KEY and must cast
        // to that type.
        values.put(USER_AGREED_KEY, userAgreed);
    }

    public static EventObjectContract create(final Object source, final boolean userAgreed) {
        return new LicenseAgreementChangedEvent(source, userAgreed);

    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(values);
    }

}
