/*
 * Common bound for store state types; it redeclares only Object's toString.
 */
package unnamed;

public interface State {

    @Override
    String toString();
}
