/*
 * Builds a device ID on macOS from the root volume's UUID as reported by diskutil. readVolumeUuid
 * takes the text after "Volume UUID:". generate splits it on hyphens, reads each group as
 * hexadecimal, encodes it with TextUtils.encodeWithTable on a DevicePlatform.LOOKUP_GRID row
 * chosen by group index, and rejoins the groups with hyphens.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class MacVolumeIdGenerator implements DeviceIdGenerator {

	@Override
	public String generate(Object... parameters) {
		if (parameters.length != 0) {
			throw new IllegalArgumentException("Expected no argument. Received: " + Arrays.toString(parameters));
		}

		final String[] uuid = readVolumeUuid().split("-");
		String pid = "";

		for (int i = 0; i < uuid.length; i++) {
			// A UUID has five groups, so the fifth group uses row 0 again.
			final int j = i % 4;
			final long no = Long.parseLong(uuid[i], 16);

			pid = pid + TextUtils.encodeWithTable(no, DevicePlatform.LOOKUP_GRID[j]);

			if (i < uuid.length - 1) {
				pid += "-";
			}
		}

		return pid;
	}

	private String readVolumeUuid() {
		String[] cmd = new String[] { "/usr/sbin/diskutil", "info", "/" };

		String ret = "";
		int c;

		try {
			final Process child = Runtime.getRuntime().exec(cmd);
			try (final InputStream in = child.getInputStream()) {
				byte[] b = new byte[10240];
				while ((c = in.read(b)) != -1) {
					ret = ret + new String(b, 0, c);
				}
			}

			// Cuts the output so it starts at the label.
			ret = ret.substring(ret.indexOf("Volume UUID:"), ret.length());
			// The label "Volume UUID:" is 12 characters long, so the value runs from just past it
			// to the first line break, with padding trimmed.
			ret = ret.substring(12, ret.indexOf("\n")).trim();
		} catch (final IOException e) {
			// An I/O failure gives null instead of throwing.
			return null;
		}

		return ret;
	}
}
