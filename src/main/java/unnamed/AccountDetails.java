/*
 * Immutable value object describing an account. Every field is final, and the with methods return
 * changed copies instead of modifying the instance. toString prints every field except the
 * password, which always appears as four asterisks.
 */
package unnamed;

public class AccountDetails {

    private final boolean existingUser;
    private final boolean validActivationCode;
    private final String activationCode;
    private final String username;
    private final String password;
    private final String pcDescription;

    public AccountDetails(
            final boolean existingUser,
            final boolean validActivationCode,
            final String activationCode,
            final String username,
            final String password,
            final String pcDescription) {
        this.existingUser = existingUser;
        this.validActivationCode = validActivationCode;
        this.activationCode = activationCode;
        this.username = username;
        this.password = password;
        this.pcDescription = pcDescription;
    }

    public boolean isExistingUser() {
        return existingUser;
    }

    public boolean isValidActivationCode() {
        return validActivationCode;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public String username() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getPcDescription() {
        return pcDescription;
    }

    /**
     * Besides storing the new code, forces validActivationCode to true. A copy made here therefore
     * always reports a valid code, whatever the original held.
     */
    public AccountDetails withActivationCode(final String activationCode) {
        return new AccountDetails(existingUser, true, activationCode,username, password, pcDescription);
    }

    /**
     * Copies every other field unchanged; the new password replaces the old one exactly as given.
     */
    public AccountDetails withPassword(final String password) {
        return new AccountDetails(existingUser, validActivationCode, activationCode, username, password, pcDescription);
    }

    /**
     * Same copy pattern as withPassword, but the description is the only field that changes.
     */
    public AccountDetails withPcDescription(String pcDescription) {
        return new AccountDetails(existingUser, validActivationCode, activationCode, username, password, pcDescription);
    }

    @Override
    public String toString() {
        // The password is written as the literal '****', so logging an instance never shows it.
        // The activation code and username are printed in full.
        return new StringBuilder().append("Account{existingUser=").append(existingUser)
                .append(", validActivationCode=").append(validActivationCode)
                .append(", activationCode='").append(activationCode).append('\'')
                .append(", username='").append(username).append('\'')
                .append(", password='****'")
                .append(", pcDescription='").append(pcDescription).append('\'')
                .append('}').toString();
    }
}
