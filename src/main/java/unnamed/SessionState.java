/*
 * A state slice for the session: user, workstation, login token and version.
 */
package unnamed;

public interface SessionState extends State {
    String username();
    String currentWorkstationIdentifier();
    String loginToken();
    String version();
}
