/*
 * Downloads a file from a given URL with a plain GET on the TEMP gateway and streams the body to
 * disk. The bytes are copied in 10240-byte buffers, and each chunk is reported to a
 * TransferMonitor, whose cancel flag can stop the copy. createParts returns no parts, since the
 * GET carries no form data.
 */
package unnamed;

import com.ralvotec.identifi.ui.middleware.backend.Gateway;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class UpdaterDownloadRequest extends AbstractTransaction {
    private static final Logger LOGGER = LogManager.getLogger(UpdaterDownloadRequest.class);
    public static final Part[] NO_PARTS = {};

    private final TransferMonitor monitor;

    public UpdaterDownloadRequest(final String updaterUrl, final TransferMonitor monitor) {
        // The numeric argument matches the one the other requests pass; no client version is
        // given.
        super(Gateway.TEMP, 0);
        // Points Gateway.TEMP at updaterUrl after super has been given that gateway, so the GET
        // goes to the URL supplied here.
        Gateway.TEMP.setUrl(updaterUrl);
        this.monitor = monitor;
    }

    @Override
    protected Part[] createParts() {
        getParameters().clear();
        LOGGER.trace(new TransactionMessage(this));
        return NO_PARTS;
    }

    public void download(final File destination) throws TransactionException {
        // Checked before the file is opened, so a download cancelled earlier leaves the
        // destination untouched.
        if (monitor.isCancelled()) {
            throw new TransactionException("Download Cancelled", null);
        }
        LOGGER.info("Download update to: {}", destination.getAbsolutePath());
        GetMethod getMethod = null;
        // The try-with-resources closes the output file, while finally releases the HTTP
        // connection even when the copy throws. An IOException, including cancellation, becomes a
        // TransactionException.
        try (FileOutputStream fout = new FileOutputStream(destination)) {
            getMethod = executeGet();
            copy(getMethod.getResponseBodyAsStream(), fout, 10240, monitor);
        } catch (IOException ex) {
            throw new TransactionException("Download failed", ex);
        } finally {
            if (getMethod != null) {
                getMethod.releaseConnection();
            }
        }
    }

    static void copy(final InputStream from, final OutputStream to, final int buffSize, final TransferMonitor monitor) throws IOException {
        byte[] buff = new byte[buffSize];
        int bytesRead;
        // read returns -1 at end of stream, which ends the loop. Each pass writes only bytesRead
        // bytes, at most buffSize, so a short final read of 4520 bytes writes 4520 and not the
        // whole buffer.
        while ((bytesRead = from.read(buff, 0, buff.length)) >= 0) {
            // Checked before writing, so the chunk just read is dropped when a cancel has arrived.
            if (monitor.isCancelled()) {
                throw new IOException("Transfer cancelled");
            }
            to.write(buff, 0, bytesRead);
            monitor.addProgress(bytesRead);
        }
        // A cancel that arrives during the last read still fails the transfer after the loop ends.
        if (monitor.isCancelled()) {
            throw new IOException("Transfer cancelled");
        }
    }
}
