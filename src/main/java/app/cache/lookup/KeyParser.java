/*
 * Holds one key rule in three public mutable fields, a KeySource, a pattern and a replacement,
 * with no logic or null checks.
 */
package app.cache.lookup;

public class KeyParser {
    public enum KeySource {
        Host, Type, HostAndType, TypeAndHost, Name
    }

    public KeySource source;
    public String pattern;
    public String replacement;

    public KeyParser(KeySource source, String pattern, String replacement) {
        this.source = source;
        this.pattern = pattern;
        this.replacement = replacement;
    }
}
