/*
 * Marks a state that can report whether its service is enabled.
 */
package unnamed;

public interface EnabledState extends State {
    boolean isEnabled();
}
