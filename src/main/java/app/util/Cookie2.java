/*
 * Models a cookie as a name, a value and a read-only attribute map keyed without regard to case.
 * parse splits a cookie string at its first descriptor delimiter, then splits the body into name
 * and value. It feeds the rest to parseAttribute, which uses findDelimiter to find each key; the
 * constructor then copies the collected dictionary. Equality and hashing ignore the case of name
 * and value, and toString writes the pair followed by every attribute.
 */
package app.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** A cookie name/value pair together with its attributes. */
public class Cookie2 {

    private static short[] encoded = {8806, 486, 329, 5806, 5807, 8059, 8012, 8012, 8017, 8012, 7966, 8014, 8031, 8012, 8013,
            8023, 8016, 8025, 7966, 8013, 8010, 8012, 8023, 8016, 8025, 7940, 7966, 7883, 7916, 7914, 7921, 7926, 7935,
            7864, 7918, 7929, 7924, 7917, 7933, 7864, 7921, 7915, 7864, 7926, 7917, 7924, 7924, 7342, 20015, 19623,
            19640, 17784};
    /**
     * Never null, because the constructor substitutes a default for null arguments.
     */
    private String name, value;
    /**
     * Either the shared empty map or an unmodifiable, case-insensitive TreeMap copy, so callers
     * cannot change it.
     */
    private Map<String, String> attributes;

    // Decodes the characters of encoded from start to end with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int idx = 0; idx < end - start; idx++) {
            chars[idx] = (char) (encoded[start + idx] ^ key);
        }
        return new String(chars);
    }

    /**
     * The same decoded text is used for both name and value.
     */
    public Cookie2() { this(decode(0, 1, 8780), decode(0, 1, 8780)); }

    public Cookie2(String name, String value) { this(name, value, Collections.EMPTY_MAP); }

    /**
     * Copying into a TreeMap ordered by compareToIgnoreCase makes lookups ignore case, and keys
     * that differ only in case collapse into one entry. The copy is taken here, so later changes
     * to the caller's map do not show.
     */
    public Cookie2(String name, String value, Map<String, String> attributes) {
        final String NULL = decode(1, 2, 460);
        this.name = name == null ? NULL : name;
        this.value = value == null ? NULL : value;
        this.attributes = attributes == null
                ? Collections.EMPTY_MAP
                : Collections.unmodifiableMap(new TreeMap(
                        new Comparator<String>() {
                            @Override
                            public int compare(String key0, String key1) { return key0.compareToIgnoreCase(key1); }
                        }
                ) {{   //Double Brace Initialization
                    for (Map.Entry<String,String> e : attributes.entrySet()) { put(e.getKey(), e.getValue()); }
                }})
        ;
    }




    //Returns the index of the first '=' or ';' at or after scan, or the length when neither occurs.
    protected static int findDelimiter(String header, int scan) {
        int colon = header.indexOf('=', scan);
        int semicolon = header.indexOf(';', scan);
        if (colon == -1 && semicolon == -1) return header.length();
        if (colon == -1) return semicolon;
        if (semicolon == -1) return colon;
        // For Path=/;Secure read from 0, '=' is at 4 and ';' is at 6, so 4 is returned.
        if (colon < semicolon) return colon;
        else return semicolon;
    }



    /** Parses a single attribute starting at scan into the dictionary and returns the index after it. */
    public static int parseAttribute(Map<String, String> dictionary, String toParse, int scan) {
        // Reads the key up to the first '=' or ';', then reads the value. Double quotes toggle
        // quoted mode and are dropped, and a backslash makes the next quote or backslash literal.
        // A ';' outside quotes ends the value and the index after it is returned; at the end of
        // the text the value is stored and the length returned. For Secure; Path=/ from 0, the ';'
        // at 6 comes first, so Secure maps to an empty string and 7 is returned.
        int delim = findDelimiter(toParse, scan);

        String key = toParse.substring(scan, delim).trim();
        // Only an '=' is skipped; a ';' here stays for the loop, which then stores an empty value.
        if (delim < toParse.length() && toParse.charAt(delim) == '=') ++delim; //Progress past the value_delimiter.

        StringBuilder sb = new StringBuilder(toParse.length() - delim);

        boolean hit_quote = false;
        boolean hit_esc = false;

        for (char c; delim < toParse.length(); ++delim) {
            switch (c = toParse.charAt(delim)) {
                case '"':
                    if (hit_esc) {
                        sb.append(c);
                        hit_esc = false;
                    }
                    else {
                        hit_quote = !hit_quote;
                    }
                    break;
                case ';':
                    // Inside quotes a ';' is ordinary text; outside quotes it ends the attribute
                    // even after a backslash.
                    if (hit_quote) {
                        sb.append(c);
                        hit_esc = false;
                    }
                    else {
                        dictionary.put(key, sb.toString().trim());
                        return delim + 1;
                    }
                    break;
                case '\\':
                    if (hit_esc) {
                        sb.append(c);
                        hit_esc = false;
                    }
                    else hit_esc = true;
                    break;
                default:
                    sb.append(c);
                    hit_esc = false;
            }
        }

        dictionary.put(key, sb.toString().trim());
        return delim;
    }





    /* Parses only one cookie. */
    public static Cookie2 parse(String setCookie) {
        // Throws IllegalArgumentException for null input. It also throws for a body that does not
        // split into exactly two parts, unless the body equals the nil text, which then becomes
        // both name and value.
        if (setCookie == null) throw new IllegalArgumentException(decode(27, 47, 7832));

        String body = setCookie, attributes = null, name = null, value;
        final String nil = decode(4, 5, 5765);

        // Only the first delimiter splits the string; everything after it, trimmed, is attribute
        // text.
        int descriptor_delim = setCookie.indexOf(decode(2, 3, 370));
        if (descriptor_delim > -1) {
            attributes = setCookie.substring(descriptor_delim + 1).trim();
            body = setCookie.substring(0, descriptor_delim);
        }

        // String.split treats its argument as a regular expression and drops trailing empty parts,
        // so an empty value leaves fewer than two parts.
        String[] keyvalue_split = body.split(decode(3, 4, 5761));

        if (keyvalue_split.length < 2 && body.equals(nil)) name = value = nil;
        else if (keyvalue_split.length == 2) {
            name = keyvalue_split[0].trim();
            value = keyvalue_split[1].trim();
        }
        else if (keyvalue_split.length != 2) throw new IllegalArgumentException(decode(5, 27, 7998) +  body);
        else value = null;

        if (attributes != null && attributes.length() > 0) {
            Map<String, String> dictionary = new HashMap();
            // Each parseAttribute call returns an index past iter, so the loop ends; for a
            // repeated key the HashMap keeps the later value.
            int iter = 0;
            //Do-Loop.
            do { iter = parseAttribute(dictionary, attributes, iter); }
            while (iter < attributes.length());
            return new Cookie2(name, value, dictionary);
        }
        else return new Cookie2(name, value);
    }



    public Map<String, String> getAttributes() { return this.attributes; }

    public String getValue() { return this.value; }

    public String getName() { return this.name; }

    public String toPairString() { return getName() + decode(47, 48, 7297) + getValue(); }



    /**
     * Attribute maps must be equal, while name and value are compared ignoring case.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || Cookie2.class != obj.getClass()) return false;

        Cookie2 cookie2 = (Cookie2) obj;
        if (this.attributes != null ? !attributes.equals(cookie2.attributes) : cookie2.attributes != null) return false;
        if (!value.equalsIgnoreCase(cookie2.value)) return false;
        if (!name.equalsIgnoreCase(cookie2.name)) return false;

        return true;
    }



    @Override
    public int hashCode() {
        // Name and value are lower-cased before hashing to follow the case-insensitive comparison
        // in equals.
        int result = name.toLowerCase().hashCode();
        result = 31 * result + value.toLowerCase().hashCode();
        int attributesHash = 0;
        if (this.attributes != null) {
            // Summing the per-entry hashes makes the result independent of iteration order; key
            // chars are case-folded before hashing.
            for (Map.Entry<String, String> e : this.attributes.entrySet()) {
                int keyHash = 0;
                for (char c : e.getKey().toCharArray()) keyHash = 31 * keyHash + Character.toLowerCase(Character.toUpperCase(c));
                attributesHash += keyHash ^ (e.getValue() == null ? 0 : e.getValue().hashCode());
            }
        }
        result = 31 * result + attributesHash;
        return result;
    }



    @Override
    public String toString() {
        // Attributes are written in the map's iteration order, each with a decoded prefix,
        // separator and suffix.
        StringBuilder sb = new StringBuilder();
        sb.append(toPairString());

        if (getAttributes() != null || getAttributes().size() > 0) {
            for (String key : getAttributes().keySet()) {
                sb.append(decode(48, 49, 19988));
                sb.append(key);
                sb.append(decode(49, 51, 19610));
                sb.append(getAttributes().get(key));
                sb.append(decode(51, 52, 17754));
            }
        }

        return sb.toString();
    }





}
