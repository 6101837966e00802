/*
 * Derives a device ID from the text printed by the executable SCOBKTool.exe, which is started from
 * the working directory with the argument "trial". generate strips tabs from that text and maps
 * digit characters through DevicePlatform.LOOKUP_GRID, choosing the grid row by character
 * position. readToolOutput runs the executable on the first call per instance and stores its
 * output, even an empty one after a failure, so later calls reuse it.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import static org.apache.logging.log4j.LogManager.getLogger;

public class HddSerialIdGenerator implements DeviceIdGenerator {

	private String cachedOutput = null;

	@Override
	public String generate(final Object... parameters) {
		if (parameters.length != 0) {
			throw new IllegalArgumentException("Expected no argument. Received: " + Arrays.toString(parameters));
		}

		String hddserial = readToolOutput();

		getLogger(HddSerialIdGenerator.class).trace("Generated HDD Serial {}", hddserial);

		hddserial = hddserial.replaceAll("\t", "");

		String pid = "";

		for (int i = 0; i < hddserial.length(); i++) {
			// The row cycles 0, 1, 2, 3 by position, and skipped characters still count. For
			// "1a23", '1' uses row 0, 'a' is dropped at position 1, '2' uses row 2 and '3' uses
			// row 3.
			final int j = i % 4;

			try {
				// A character that is not a decimal digit throws, and the catch drops it without
				// adding anything to the ID.
				final int number = Integer.parseInt(hddserial.substring(i, i + 1));
				pid = pid + DevicePlatform.LOOKUP_GRID[j][number];
			} catch (final Exception ignored) {
			}
		}

		System.out.println(pid);

		return pid;
	}

	private String readToolOutput() {
		if (cachedOutput != null) {
			return cachedOutput;
		}

		String drive = "C";
		String result = "";

		try {
			final File toolFile = new File("SCOBKTool.exe");
			getLogger(HddSerialIdGenerator.class).trace("obktool path: {}", toolFile.getAbsolutePath());

			final String[] cmd = new String[] { toolFile.getAbsolutePath(), "trial" };
			getLogger(HddSerialIdGenerator.class).trace("obktool call: {}", Arrays.toString(cmd));

			final Process p = Runtime.getRuntime().exec(cmd);

			final BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;

			while ((line = input.readLine()) != null) {
				result = result + line;
			}
			input.close();
		} catch (final Exception err) {
			err.printStackTrace();
		}

		// Stored even when empty, so a failed run is not retried on the same instance.
		cachedOutput = result;

		return result;
	}
}
