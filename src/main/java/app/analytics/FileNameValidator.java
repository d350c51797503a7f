/*
 * Flags file names that are, in full, a reserved device name such as CON, COM1 or LPT9. It also
 * flags names containing a control character, backslash, ?, *, :, ;, |, /, <, >, or either of two
 * zero-width characters; find searches the whole name.
 */
package app.analytics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class FileNameValidator {

    public static boolean isValidFileName(@NotNull String name){
        return !containsInvalidChars(name);
    }

    public static boolean containsInvalidChars(@NotNull String name) {
        String regExp = "^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)";
        Pattern pattern = Pattern.compile(regExp);
        Matcher m = pattern.matcher(name);
        return m.find();
    }
}
