/*
 * Maps a string key to a LookupResult, whose codes are 0 for Unknown, 1 for Hit and 2 for Miss.
 */
package app.cache.lookup;

public interface CacheResolver {
    LookupResult resolve(String key);

    enum LookupResult {
        Unknown(0), Hit(1), Miss(2);

        private int code;

        LookupResult(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }
}
