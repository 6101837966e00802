/*
 * Text helpers for email and password validation, a password score, SHA-1 hex digests,
 * digit-by-digit table encoding and left padding. The password checks split the candidate on a
 * pattern and count the pieces to tell whether a character class occurs at all.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public final class TextUtils {

    /**
     * The local part is one or more dot-separated runs of letters, digits and the listed symbols.
     * The domain is either dot-separated labels ending in a 2 to 6 letter suffix, or four dotted
     * numbers with an optional port. The ^ and $ anchors make find act as a whole-string match.
     */
    private static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^([-a-zA-Z0-9!#\\$%&'\\*\\+_/=\\?\\^`\\{\\|\\}~]+(\\.[-a-zA-Z0-9!#\\$%&'\\*\\+_/=\\?" +
                    "\\^`\\{\\|\\}~]+)*)@((((([a-z0-9]{1}[a-z0-9\\-]{0,62}[a-z0-9]{1})|[a-z])\\.)+[a-z]" +
                    "{2,6})|(([0-9]{1,3}\\.){3}[0-9]{1,3}(:[0-9]{1,5}){0,1}))$",
            Pattern.CASE_INSENSITIVE
    );
    private static final int MIN_PASSWORD_LENGTH = 6;
    private static final Pattern DIGIT_PATTERN = Pattern.compile("[0-9]+");
    private static final Pattern LETTER_PATTERN = Pattern.compile("[a-zA-Z]+");
    private static final Pattern UPPERCASE_PATTERN = Pattern.compile("[A-Z]+");
    private static final Pattern ALPHANUMERIC_PATTERN = Pattern.compile("[a-zA-Z0-9]+");

    private TextUtils() {}

    public static boolean isValidEmail(final String candidate) {
        // An empty string fails before the pattern runs; a null candidate throws
        // NullPointerException.
        return !candidate.isEmpty() && EMAIL_PATTERN.matcher(candidate).find();
    }

    public static boolean isValidPassword(final String candidate) {
        // Requires a non-blank value of at least six characters containing both an ASCII digit and
        // an ASCII letter; "abc123" passes, while "abcdef" fails for lacking a digit.
        return !candidate.trim().isEmpty()
                && candidate.length() >= MIN_PASSWORD_LENGTH
                && !lacksDigitOrLetter(candidate);
    }

    private static boolean lacksDigitOrLetter(String candidate) {
        // Splitting yields two or more pieces only if the pattern occurs. The appended space keeps
        // a trailing match from being dropped: "abc1 " splits into "abc" and " ", while plain
        // "abc1" gives only "abc". A leading match gives an empty first piece, so "1abc " also
        // counts.
        return DIGIT_PATTERN.split(candidate + ' ').length < 2 ||
                LETTER_PATTERN.split(candidate + ' ').length < 2;
    }

    /*
      0 for an invalid password, otherwise 1 plus one point each for
      more than 6 characters, an upper case letter and a non-alphanumeric character.
     */
    public static int passwordStrength(final String candidate) {
        if (!isValidPassword(candidate)) {
            return 0;
        }
        // For example, "Secret1!" is valid and scores 1, plus 1 for eight characters, plus 1 for
        // S, plus 1 for '!', giving 4; "abc123" scores 1.
        int score = 1;
        score += candidate.length() > MIN_PASSWORD_LENGTH ? 1 : 0;
        // The same split trick as lacksDigitOrLetter, here detecting an upper-case ASCII letter.
        score += UPPERCASE_PATTERN.split(candidate + ' ').length > 1 ? 1 : 0;
        // Deleting every ASCII letter and digit leaves something only when another character is
        // present, such as a symbol or a space.
        score += ALPHANUMERIC_PATTERN.matcher(candidate).replaceAll("").isEmpty() ? 0 : 1;
        return score;
    }

    public static String sha1Hex(String original) {
        try {
            final MessageDigest md = MessageDigest.getInstance("SHA-1");
            // The UTF-8 bytes are hashed, so non-ASCII input gives the same digest on every
            // platform.
            final byte[] messageDigest = md.digest(original.getBytes(Charset.forName("utf-8")));
            final StringBuilder sha1 = new StringBuilder("");
            for (final byte digestByte : messageDigest) {
                // Masking with 0xff maps a negative byte to 0..255; values below 16 give one hex
                // digit and get a leading zero, so the 20 digest bytes always become 40 lowercase
                // hex characters.
                final String hex = Integer.toHexString(0xff & digestByte);
                if (hex.length() == 1) {
                    sha1.append('0');
                }
                sha1.append(hex);
            }
            return sha1.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to support SHA-1, so this is not expected.
            throw new IllegalStateException("Could not encrypt to SHA-1", e);
        }
    }

    public static String encodeWithTable(final long base, final char[] table) {
        // Each decimal digit of base indexes the table, so the table needs at least ten entries;
        // base 305 gives table[3], table[0], table[5]. A negative base fails with
        // NumberFormatException, because its '-' is parsed as a digit.
        final String baseAsString = Long.toString(base);
        final StringBuilder keyBuilder = new StringBuilder("");
        for (int i = 0; i < baseAsString.length(); i++) {
            keyBuilder.append(table[Integer.parseInt(baseAsString.substring(i, i + 1))]);
        }
        return keyBuilder.toString();
    }

    public static String padLeft(final String source, final char paddingChar, final int desiredLength) {
        String result = source;
        // Prepends one character per pass, and a source already at or over desiredLength comes
        // back unchanged; padLeft("7", '0', 3) gives "007".
        while (result.length() < desiredLength) {
            result = String.format("%s%s", paddingChar, result);
        }
        return result;
    }
}
