// Stand-in for the Catnip library: net.createmod.catnip.data.Glob, with only what the mod calls.
package net.createmod.catnip.data;

public final class Glob {
    private Glob() {}

    /**
     * The regular expression for a glob: '*' matches any run of characters, '?' any one, the rest itself.
     * A blank glob gives the fallback instead.
     */
    public static String toRegexPattern(String glob, String fallback) {
        if (glob == null || glob.isBlank()) return fallback;
        StringBuilder out = new StringBuilder();
        StringBuilder literal = new StringBuilder();
        for (char c : glob.toCharArray()) {
            if (c == '*' || c == '?') {
                if (!literal.isEmpty()) out.append(java.util.regex.Pattern.quote(literal.toString()));
                literal.setLength(0);
                out.append(c == '*' ? ".*" : ".");
            } else {
                literal.append(c);
            }
        }
        if (!literal.isEmpty()) out.append(java.util.regex.Pattern.quote(literal.toString()));
        return out.toString();
    }
}
