/*
 * Stores header lines as a map from name to a list of values, normalizing each name so that
 * lookups with different ASCII casing reach the same entry. The stream constructor reads lines
 * with readLineInto and splits each one with parseHeaderLine. It appends indented continuation
 * lines to the previous value and stops at the first empty line. Every keyed method passes its key
 * through normalizeKey before it touches the backing HashMap. keySet, entrySet and values return
 * that map's own views.
 */
package app.headers;

import java.io.ByteArrayInputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HeaderMap implements Map<String,List<String>> {

    /**
     * Character codes that decode turns into the separators used by toString.
     */
    private static short[] encoded = {16447, 16421, 17695, 19619, 19620};
    /**
     * Backing store whose keys are already normalized, so code that reads it directly must pass
     * normalized keys.
     */
    final Map<String, List<String>> map = new HashMap(32);
    /**
     * When false, normalizeKey returns keys unchanged; only the boolean constructor sets it.
     */
    private boolean normalizeKeys = true;

    // Decodes the characters of encoded from start to end with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int idx = 0; idx < end - start; idx++) {
            // Each char is the stored code XORed with key; start is inclusive and end exclusive.
            chars[idx] = (char) (encoded[start + idx] ^ key);
        }
        return new String(chars);
    }

    public HeaderMap() { }

    /**
     * If the first line is already empty, or the buffer is at its end, the map stays empty.
     */
    public HeaderMap(ByteArrayInputStream buffer) {
        String line, key = null;
        StringBuilder sb = new StringBuilder(256);
        // Headers are collected in a separate map and copied in by putAll only after the loop
        // finishes.
        HeaderMap headerMap = new HeaderMap();

        line = readLineInto(sb, buffer);
        if (line.length() == 0) return ; //Empty header.

        do {
            char first = line.charAt(0);
            //Continuation of the previous value.
            if (key != null && (first == ' ' || first == '\t')) {
                // The trimmed continuation is appended to the last value of the current key. A
                // null last value, from a header with nothing after its colon, is replaced by the
                // trimmed line. The first line always takes the else branch because key is still
                // null.
                List<String> values = headerMap.get(key);
                int idx = values.size() -1;
                values.set(idx, values.get(idx) == null ? line.trim() : values.get(idx) + line.trim());
            }
            else {
                String[] ret = parseHeaderLine(line);
                headerMap.add(ret[0], ret[1]);
                key = ret[0];
            }
            // readLineInto appends to sb, so it must be emptied before each read or lines would
            // run together.
            sb.delete(0, sb.length());
            line = readLineInto(sb, buffer);
        }
        while (line.length() != 0);

        putAll(headerMap);
    }

    public HeaderMap(Map<String, List<String>> map) { putAll(map); }

    public HeaderMap(boolean normalizeKeys) {
        this.normalizeKeys = normalizeKeys;
    }



    public static String readLine(ByteArrayInputStream buffer) {
        return readLineInto(new StringBuilder(256), buffer);
    }



    /**
     * Reads bytes up to a newline, a CR LF pair or the end of the buffer, appending each byte as
     * one char and consuming the terminator without appending it. A lone CR is kept: the stream is
     * marked, the next byte is peeked, and reset rewinds it when that byte is not a newline. The
     * result is the whole of sb, including anything it held before the call, and it is empty at
     * the end of the buffer.
     */
    public static String readLineInto(StringBuilder sb, ByteArrayInputStream buffer) {
        char current;
        int input;

        while (true) {
            input = buffer.read();
            current = (char)input;
            if (input == -1) break; // End of buffer.

            if (current == '\r') {
                buffer.mark(0);
                if (buffer.read() == '\n') break;
                buffer.reset();
            }
            else if (current == '\n') break;

            sb.append(current);
        }

        return sb.toString();
    }



    /**
     * With normalization on, an ASCII lowercase first char is upper-cased and every ASCII capital
     * after it is lower-cased, so content-TYPE becomes Content-type. Null and empty keys pass
     * through, and non-ASCII letters are left alone.
     */
    private String normalizeKey(String key) {
        if (normalizeKeys == false) return key;
        if (key == null) return null;
        else if (key.length() == 0) return key;

        char[] chars = key.toCharArray();
        char find = chars[0];

        if (find >= 'a' && find <= 'z') {
            find -= 32;
            chars[0] = find;
        }

        int max =key.length();
        for (int idx = 1; idx < max; ++idx) {
            find = chars[idx];
            if (find < 'A' || find > 'Z') {
                continue;
            }
            find +=32;
            chars[idx] = find;
        }

        return new String(chars);
    }



    /**
     * Returns the index just past the last non-whitespace char, or 0 for an all-whitespace string.
     */
    protected int trimmedLength(String header) {
        int end = header.length();
        while (
                end > 0
             && Character.isWhitespace(header.charAt(end - 1))
             ) end--;
        return end;
    }



    /**
     * Returns the first index at or after start that is not whitespace, or the length if there is
     * none.
     */
    protected int skipWhitespace(String header, int start) {
        int i = start;
        while (
                i < header.length()
             && Character.isWhitespace(header.charAt(i))
             ) i++;
        return i;
    }



    @Override
    public List<String> put(String key, List<String> newValues) { return map.put(normalizeKey(key), newValues); }

    /**
     * An empty LinkedList is created on the key's first use, so repeated adds keep values in
     * insertion order.
     */
    public void add(String key, String value) {
        key = normalizeKey(key);

        List<String> values = this.map.get(key);
        if (values == null) {
            values = new LinkedList<>();
            map.put(key, values);
        }

        values.add(value);
    }



    /**
     * Returns null both when the key is absent and when its list is empty.
     */
    public String first(String key) {
        key = normalizeKey(key);
        List<String> values = map.get(key);
        if (values == null || values.size() < 1) return null;

        return values.get(0);
    }



    /**
     * The name runs from the first non-blank char to a colon or whitespace. The value runs from
     * the first non-blank char after the first colon to the last non-blank char, and is null when
     * that span is empty. For "  Accept :  text/html  " this gives name_end 8, colon 10 and
     * value_begin 12, so the result is Accept and text/html. A line with no colon leaves colon at
     * the length, which gives a null value.
     */
    protected String[] parseHeaderLine(String header) {
        int name_begin = skipWhitespace(header, 0), name_end = name_begin;
        while (
                name_end < header.length()
             && header.charAt(name_end) != ':'
             && !Character.isWhitespace(header.charAt(name_end))
             ) name_end++;

        int colon = name_end;
        // Advances past the first colon at or after name_end; the post-increment leaves colon one
        // past it.
        while (
                colon < header.length()
             && header.charAt(colon++) != ':'
             ) ; // Empty loop!

        int value_begin = skipWhitespace(header, colon);
        int value_end = trimmedLength(header);

        String[] keypair = new String[2];
        keypair[0] = header.substring(name_begin, name_end);
        keypair[1] = header.length() < value_begin || header.length() < value_end || value_begin >= value_end ? null : header.substring(value_begin, value_end);
        return keypair;
    }

    @Override
    public void clear() { this.map.clear(); }

    /**
     * Null and non-String keys answer false without reaching normalizeKey.
     */
    @Override
    public boolean containsKey(Object key) {
        return key == null || !(key instanceof String)
                ? false
                : this.map.containsKey(normalizeKey((String)key))
            ;
    }

    @Override
    public boolean containsValue(Object value) {
        return this.map.containsValue(value);
    }

    /**
     * Returns the backing map's live entry set, not a copy; toString iterates it.
     */
    @Override
    public Set<Entry<String, List<String>>> entrySet() {
        return this.map.entrySet();
    }

    /**
     * Compares the backing map with obj, so a plain Map holding the same normalized entries counts
     * as equal.
     */
    @Override
    public boolean equals(Object obj) { return this.map.equals(obj); }

    /**
     * The cast throws ClassCastException for a non-String key; a null key passes through
     * normalizeKey as null.
     */
    @Override
    public List<String> get(Object key) { return this.map.get(normalizeKey((String)key)); }

    @Override
    public int hashCode() { return this.map.hashCode(); }

    @Override
    public boolean isEmpty()  { return this.map.isEmpty(); }

    @Override
    public Set<String> keySet() { return this.map.keySet(); }

    /**
     * Each entry goes through put so its key is normalized, and a later key that normalizes to an
     * earlier one replaces that key's list.
     */
    @Override
    public void putAll(Map<? extends String, ? extends List<String>> values) {
        for (Entry<? extends String, ? extends List<String>> entry : values.entrySet()) {
            this.put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public List<String> remove(Object key) { return this.map.remove(normalizeKey((String)key)); }

    @Override
    public int size() { return map.size(); }

    /**
     * Writes each name and a separator, then every value followed by a one-char separator. The
     * delete removes the separator after the last value before the two-char suffix is added.
     * Entries appear in HashMap order.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(512);

        for (Entry<String, List<String>> entry : entrySet()) {
            sb.append(entry.getKey());
            sb.append(decode(0, 2, 16389));

            for (String val : entry.getValue()) {
                sb.append(val);
                sb.append(decode(2, 3, 17715));
            }

            sb.delete(sb.length() - 1, sb.length());
            sb.append(decode(3, 5, 19630));
        }

        return sb.toString();
    }

    @Override
    public Collection<List<String>> values() { return this.map.values(); }


}
