/*
 * Wraps a single text value read from a JSONObject. fromJson rebuilds the key from its 16-entry
 * table with decode, passes it through CryptoBox.decrypt, and stores the result of optString. A
 * null input returns null.
 */
package app.core;

import org.json.JSONObject;

import rxc.internal.operators.CryptoBox;

public class PromoLabel {
    private static short[] encodedChars = {27814, 27867, 27870, 27815, 27823, 27868, 27814, 27818, 27869, 27817, 27865, 27867, 27818, 27869, 27821, 27870};
    private String text;

    public static PromoLabel fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        PromoLabel promoLabel = new PromoLabel();
        // An absent key yields an empty string rather than null, so getText is non-null right
        // after fromJson.
        promoLabel.setText(jsonObject.optString(CryptoBox.decrypt(decode(0, 16, 27807))));
        return promoLabel;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    // 将 encodedChars 中 [startIndex, endIndex) 的值与 decodeKey 异或还原为字符串
    private static String decode(int startIndex, int endIndex, int decodeKey) {
        char[] decodedChars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; ++i) {
            decodedChars[i] = ((char) (encodedChars[startIndex + i] ^ decodeKey));
        }
        return new String(decodedChars);
    }
}
