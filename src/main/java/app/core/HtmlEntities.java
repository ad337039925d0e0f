/*
 * Loads the HTML named character references from a classpath resource once, at class
 * initialization, into a shared static map that later calls only read. decodeEntity turns one
 * reference into its text, by code point for numeric ones and by map lookup for named ones.
 */
package app.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Named HTML character references, loaded from entities.properties.
 */
public abstract class HtmlEntities {
    public final static HashMap<String, String> entities = new HashMap<>();
    public final static Pattern numericRefPattern;

    static {
        InputStream stream = HtmlEntities.class.getResourceAsStream("/org/commonmark/internal/util/entities.properties");
        try {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, Charset.forName("UTF-8")))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.length() == 0) {
                        continue;
                    }
                    // Splits at the first '=', so values may contain '='; a non-empty line without
                    // '=' makes substring throw.
                    int equals = line.indexOf("=");
                    entities.put(line.substring(0, equals), line.substring(equals + 1));
                }
            }
            // Put after the file is read, so it replaces any NewLine entry from the file.
            entities.put("NewLine", "\n");
        } catch (IOException e) {
            throw new IllegalStateException("Failed reading data for HTML named character references", e);
        }

        numericRefPattern = Pattern.compile("");
    }

    /**
     * Both branches drop the last character, so the input must include its closing ';'. Digits are
     * read in base 10 when the match ends at index 2 and in base 16 otherwise. Code point 0,
     * unparsable digits and out-of-range code points all return an empty string. An unknown name
     * returns the input unchanged.
     */
    public static String decodeEntity(String entity) {
        Matcher matcher = numericRefPattern.matcher(entity);
        if (matcher.find()) {
            int radix = matcher.end() == 2 ? 10 /* decimal */ : 16 /* hexadecimal */;
            String num = entity.substring(matcher.end(), entity.length() - 1);
            try {
                int codePoint = Integer.parseInt(num, radix);
                return codePoint != 0 ? new String(Character.toChars(codePoint)) : "";
            } catch (IllegalArgumentException ignored) {
                return "";
            }
        } else {
            String name = entity.substring(1, entity.length() - 1);
            String result = entities.get(name);
            return result != null ? result : entity;
        }
    }
}
