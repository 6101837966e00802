/*
 * Holds a single string value read through getValue.
 */
package unnamed;

public class ValueHolder {
    private String value;

    public String getValue() {
        return value;
    }
}
