/*
 * Read-only view of the workstation's identifier, OS type and architecture.
 */
package unnamed;

public interface WorkstationStateView extends State {

    String getWorkstationIdentifier();

    String getOsType();

    String getOsArchitecture();

}
