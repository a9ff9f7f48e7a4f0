/*
 * Stand-in for lib.base.text.util.CodecUtil, a text helper from an outside library that no
 * registry serves. Only the member that the project calls (code.date.DateCodeGenerator).
 */
package lib.base.text.util;

public final class CodecUtil {
    private CodecUtil() {
    }

    /** Pads {@code str} on the left with {@code padChar} up to {@code size} characters. */
    public static String leftPad(String str, int size, char padChar) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(size);
        for (int i = str.length(); i < size; i++) {
            sb.append(padChar);
        }
        return sb.append(str).toString();
    }
}
