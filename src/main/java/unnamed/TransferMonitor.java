/*
 * Contract for counting transferred bytes and for requesting and checking cancellation.
 */
package unnamed;

public interface TransferMonitor {
    void addProgress(final int additionalBytes);

    boolean isCancelled();

    void cancel();
}
