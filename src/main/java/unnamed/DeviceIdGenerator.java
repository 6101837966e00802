package unnamed;

/**
 * Produces a device identifier, with the parameters each implementation accepts defined by that
 * implementation.
 */
public interface DeviceIdGenerator {
    /**
     * Generates a Device ID based on the given parameters. This is specialized for each use case.
     * @param parameters Used to generate the device Id.
     * @return a generated Device ID.
     */
	String generate(Object... parameters);
}
