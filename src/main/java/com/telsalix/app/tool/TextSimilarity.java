package com.telsalix.app.tool;

public class TextSimilarity {

    private static short[] encodedStrings = {           22777,    22676,    19924,    29257
    };

// XOR-decodes the slice [from, to) of encodedStrings with the given key
private static String decodeString(final int from, final int to, final int multi) {
        final char[] value = new char[to - from];
        for (int index = 0; index < to - from; index++) {
            value[index] = (char) (encodedStrings[from + index] ^ multi);
        }
        return new String(value);
    }
	// smallest of the three values
	private static int clamp(int d, int max, int min) {
        int t = d < max ? d : max;
        return t < min ? t : min;
    }

    /**
     * Edit distance where an insertion, deletion or substitution each costs 1. Time and memory are
     * both n*m.
     */
    private static int levenshteinDistance(String s, String t) {
        int d[][]; // matrix
        int n; // length of s
        int m; // length of t
        int i; // iterates through s
        int j; // iterates through t
        char s_i; // ith character of s
        char t_j; // jth character of t
        int cost; // cost

        // Step 1
        n = s.length();
        m = t.length();
        // If one string is empty, the distance is just the length of the other.
        if (n == 0) {
            return m;
        }
        if (m == 0) {
            return n;
        }
        // d[i][j] is the distance between the first i chars of s and the first j chars of t. Row 0
        // and column 0 hold the cost of building a prefix from nothing.
        d = new int[n+1][m+1];

        // Step 2
        for (i = 0; i <= n; i++) {
            d[i][0] = i;
        }

        for (j = 0; j <= m; j++) {
            d[0][j] = j;
        }

        // Step 3
        for (i = 1; i <= n; i++) {

            // charAt works on UTF-16 units, so a surrogate pair counts as two characters.
            s_i = s.charAt (i - 1);

            // Step 4
            for (j = 1; j <= m; j++) {

                t_j = t.charAt (j - 1);

                // Step 5
                if (s_i == t_j) {
                    cost = 0;
                }
                else {
                    cost = 1;
                }

                // Step 6
                d[i][j] = clamp (d[i-1][j]+1, d[i][j-1]+1, d[i-1][j-1] + cost);

            }

        }

        // Step 7
        return d[n][m];
    }

    /**
     * Example: "kitten" and "sitting" have distance 3 and a longer length of 7, giving 1 - 3/7 ≈
     * 0.571. Two empty strings give 0/0, which is NaN.
     */
    public static float similarity(String s1, String s2) {
        // Only s2 is checked for the two markers. A hit returns -1, which is below any real score.
        if (s2.contains(decodeString(0, 2, 2707)) || s2.contains(decodeString(2, 4, 8227))) {
            return -1;
        }
        return 1 - (float) levenshteinDistance(s1, s2)
                    / Math.max(s1.length(), s2.length());
    }
}
