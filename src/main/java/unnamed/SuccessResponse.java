/*
 * Wraps an integer flag; isSuccessfull is true only when it equals 1.
 */
package unnamed;

public class SuccessResponse {
    private int success;

    public boolean isSuccessfull() {
        return success == 1;
    }
}
