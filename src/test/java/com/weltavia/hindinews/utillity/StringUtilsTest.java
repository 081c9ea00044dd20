/*
 * Checks two text helpers: trimOrEmpty maps null and the literal "NONE" to an empty string and
 * trims anything else, and toTitleCase recases each word while keeping runs of spaces.
 */
package com.weltavia.hindinews.utillity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {
    @Test
    public void missingTextReadsAsEmptyAndIsTrimmed() {
        assertEquals("", StringUtils.trimOrEmpty(null));
        assertEquals("", StringUtils.trimOrEmpty("NONE"));
        assertEquals("Hindi", StringUtils.trimOrEmpty("  Hindi "));
    }

    @Test
    public void titleCaseKeepsWhitespace() {
        assertEquals("Hello  World", StringUtils.toTitleCase("hELLO  wORLD"));
    }
}
