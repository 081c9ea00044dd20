/*
 * Collects the inputs for a cache lookup through chained calls that each return the same builder:
 * an optional name, an ordered list of KeyParser rules, ordered string parameters and a
 * CacheResolver. The shown code only stores these values, and the getters return the live list and
 * map.
 */
package app.cache.lookup;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CacheKeyBuilder {
    private CacheResolver resolver;
    private List<KeyParser> parsers = new ArrayList<>();
    /**
     * LinkedHashMap keeps first-insertion order, and putting an existing key replaces its value
     * without moving it.
     */
    private Map<String, String> params = new LinkedHashMap<>();
    /**
     * Stays "HEAD" because no member here changes it.
     */
    private String method = "HEAD";
    private String name;

    public CacheKeyBuilder() {
    }

    public CacheKeyBuilder(String name) {
        this();
        this.name = name;
    }

    /**
     * Parsers are kept in call order, and duplicates are not removed.
     */
    public final CacheKeyBuilder addParser(KeyParser parser) {
        Intrinsics.checkNotNullParameter(parser, "parser");
        this.parsers.add(parser);
        return this;
    }

    public final String getName() {
        return this.name;
    }

    public final List<KeyParser> getParsers() {
        return this.parsers;
    }

    public final Map<String, String> getParams() {
        return this.params;
    }

    public final String getMethod() {
        return this.method;
    }

    public final CacheResolver getResolver() {
        return this.resolver;
    }

    public final CacheKeyBuilder putParam(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        this.params.put(key, value);

        return this;
    }

    public final CacheKeyBuilder setResolver(CacheResolver resolver) {
        this.resolver = resolver;

        return this;
    }
}
