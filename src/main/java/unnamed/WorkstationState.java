/*
 * Holds an immutable description of the workstation: its identifier, OS type and OS architecture.
 * of forwards to the private constructor, the fields are final, and the getters return them
 * unchanged.
 */
package unnamed;

/**
 * Workstation state of the application.
 */
public final class WorkstationState implements WorkstationStateView {

    /**
     * All three parameters are Strings, so the compiler does not check their order: identifier
     * first, then OS type, then architecture.
     */
    public static WorkstationStateView of(
        String workstationIdentifier,
        String osType,
        String osArchitecture) {

        return new WorkstationState(workstationIdentifier, osType, osArchitecture);
    }

    private final String workstationIdentifier;
    private final String osType;
    private final String osArchitecture;

    private WorkstationState(
        String workstationIdentifier,
        String osType,
        String osArchitecture) {

        this.workstationIdentifier = workstationIdentifier;
        this.osType = osType;
        this.osArchitecture = osArchitecture;
    }

    @Override
    public String getWorkstationIdentifier() {
        return workstationIdentifier;
    }

    @Override
    public String getOsType() {
        return osType;
    }

    @Override
    public String getOsArchitecture() {
        return osArchitecture;
    }

    @Override
    public String toString() {
        // Prints all three fields in quotes, with none masked; a null value prints as 'null'.
        return "WorkstationState{" +
            "workstationIdentifier='" + workstationIdentifier + '\'' +
            ", osType='" + osType + '\'' +
            ", osArchitecture='" + osArchitecture + '\'' +
            '}';
    }
}
