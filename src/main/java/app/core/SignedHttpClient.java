/*
 * Makes HTTP GET and POST calls whose responses are accepted only after two header digests match
 * values recomputed locally, and returns the body text or null. getSigned and postSigned add a
 * fixed set of app and device parameters before sending, while getSignedOptional sends only the
 * caller's parameters and checks each digest only when its header is present. All three serialize
 * parameters with buildQuery, so the same sorted string both travels in the request and feeds the
 * second digest check. A thrown error goes to report, which writes it to a cache file and posts it
 * in the background through postSigned, and then the call retries itself with an incremented
 * count. Every literal string comes from decode over the shared encoded array.
 */
package app.core;

import com.cloudinject.feature.App;
import com.cloudinject.feature.ann.Dex2C;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rxc.internal.operators.CryptoBox;

@Dex2C
public class SignedHttpClient {

    /**
     * Upper bound on the count argument. A caller starting at 0 gets attempts at counts 0, 1 and
     * 2, and the call at count 3 returns null at once, so there are three attempts in all.
     */
    private static int maxRetries = 2;
    /**
     * Each text literal the class uses is stored here as a slice. decode reads a slice by start
     * and end index and XORs every entry with that slice's key, and most results then pass through
     * CryptoBox.decrypt.
     */
    private static short[] encoded = { 24957, 24843, 24846, 24959, 24953, 24846, 24953, 24846, 24843, 24836, 24958, 24847, 24841, 24840, 24953, 24842, 30726, 30730, 30841, 30732, 30846, 30843, 30727, 30726, 30844, 30845, 30733, 30728, 30731, 30843, 30845, 30731, 27938, 27939, 27985, 27937, 27993, 27942, 27987, 27989, 27993, 27937, 27988, 27986, 27938, 27937, 27938, 27941, 27458, 27458, 6402, 6516, 6513, 6400, 6406, 6513, 6406, 6513, 6516, 6523, 6401, 6512, 6518, 6519, 6406, 6517, 1240, 1242, 1198, 1192, 1244, 1247, 1240, 1235, 1247, 1192, 1244, 1246, 1198, 1242, 1197, 1245, 1240, 1197, 1199, 1234, 1241, 1241, 1192, 1235, 1234, 1198, 1198, 1235, 1199, 1235, 1241, 1199, 890, 782, 777, 893, 889, 776, 781, 883, 882, 890, 890, 882, 892, 883, 888, 894, 892, 782, 894, 889, 888, 778, 782, 895, 888, 882, 882, 882, 895, 892, 883, 892, 7393, 7314, 7395, 7392, 7314, 7312, 7392, 7397, 7407, 7399, 7393, 7394, 7394, 7396, 7407, 7392, 7314, 7393, 7316, 7316, 7314, 7406, 7319, 7394, 7392, 7317, 7406, 7315, 7407, 7314, 7315, 7394, 1977, 1983, 1973, 1977, 1976, 1982, 1981, 1981, 1992, 1996, 1972, 1998, 1980, 1977, 1983, 1973, 1981, 1973, 1981, 1998, 1979, 1973, 1993, 1999, 1982, 1977, 1992, 1977, 1996, 1972, 1980, 1996, 6584, 6604, 6605, 6602, 6601, 6577, 6604, 6602, 6603, 6601, 6604, 6585, 6603, 6601, 6590, 6601, 6604, 6587, 6577, 6577, 6601, 6591, 6606, 6591, 6591, 6606, 6604, 6586, 6585, 6586, 6584, 6577, 974, 970, 974, 974, 969, 955, 958, 974, 958, 975, 969, 969, 960, 970, 971, 953, 10108, 10111, 9996, 9994, 9997, 9998, 9998, 10109, 10109, 10107, 10111, 9994, 10107, 9997, 9996, 10110, 9533, 9545, 9525, 9550, 9545, 9532, 9534, 9528, 9535, 9550, 9544, 9550, 9524, 9529, 9550, 9535, 5208, 5167, 5157, 5210, 5214, 5210, 5160, 5165, 5162, 5167, 5156, 5208, 5210, 5164, 5165, 5162, 7979, 7981, 7982, 7978, 7977, 7983, 7981, 8024, 7976, 7973, 8028, 7983, 8028, 8025, 7981, 7978, 4528, 4531, 4546, 4558, 4559, 4549, 4551, 4548, 4549, 4533, 4547, 4530, 4544, 4528, 4530, 4535, 31751, 31747, 31751, 31751, 31744, 31858, 31863, 31751, 31863, 31750, 31744, 31744, 31753, 31747, 31746, 31856, 28157, 28158, 28045, 28043, 28044, 28047, 28047, 28156, 28156, 28154, 28158, 28043, 28154, 28044, 28045, 28159, 28270, 28186, 28262, 28189, 28186, 28271, 28269, 28267, 28268, 28189, 28187, 28189, 28263, 28266, 28189, 28268, 17502, 17449, 17443, 17500, 17496, 17500, 17454, 17451, 17452, 17449, 17442, 17502, 17500, 17450, 17451, 17452, 31464, 31470, 31469, 31465, 31466, 31468, 31470, 31387, 31467, 31462, 31391, 31468, 31391, 31386, 31470, 31465, 26427, 26424, 26441, 26437, 26436, 26446, 26444, 26447, 26446, 26430, 26440, 26425, 26443, 26427, 26425, 26428, 31973, 31895, 31895, 31968, 31894, 31889, 31897, 31891, 31973, 31891, 31889, 31892, 31968, 31889, 31889, 31895, 31968, 31888, 31968, 31888, 31973, 31890, 31891, 31970, 31972, 31972, 31972, 31889, 31973, 31972, 31970, 31895, 565, 579, 582, 567, 561, 582, 561, 582, 579, 588, 566, 583, 577, 576, 561, 578, 3508, 3510, 3522, 3524, 3504, 3507, 3508, 3519, 3507, 3524, 3504, 3506, 3522, 3510, 3521, 3505, 3508, 3521, 3523, 3518, 3509, 3509, 3524, 3519, 3518, 3522, 3522, 3519, 3523, 3519, 3509, 3523, 3764, 3776, 3783, 3763, 3767, 3782, 3779, 3773, 3772, 3764, 3764, 3772, 3762, 3773, 3766, 3760, 3762, 3776, 3760, 3767, 3766, 3780, 3776, 3761, 3766, 3772, 3772, 3772, 3761, 3762, 3773, 3762, 1670, 1781, 1668, 1671, 1781, 1783, 1671, 1666, 1672, 1664, 1670, 1669, 1669, 1667, 1672, 1671, 1781, 1670, 1779, 1779, 1781, 1673, 1776, 1669, 1671, 1778, 1673, 1780, 1672, 1781, 1780, 1669, 4449, 4455, 4461, 4449, 4448, 4454, 4453, 4453, 4368, 4372, 4460, 4374, 4452, 4449, 4455, 4461, 4453, 4461, 4453, 4374, 4451, 4461, 4369, 4375, 4454, 4449, 4368, 4449, 4372, 4460, 4452, 4372, 6808, 6892, 6893, 6890, 6889, 6801, 6892, 6890, 6891, 6889, 6892, 6809, 6891, 6889, 6814, 6889, 6892, 6811, 6801, 6801, 6889, 6815, 6894, 6815, 6815, 6894, 6892, 6810, 6809, 6810, 6808, 6801, 633, 634, 521, 527, 520, 523, 523, 632, 632, 638, 634, 527, 638, 520, 521, 635, 1178, 1262, 1170, 1257, 1262, 1179, 1177, 1183, 1176, 1257, 1263, 1257, 1171, 1182, 1257, 1176, 1743, 1720, 1714, 1741, 1737, 1741, 1727, 1722, 1725, 1720, 1715, 1743, 1741, 1723, 1722, 1725, 3861, 3859, 3856, 3860, 3863, 3857, 3859, 3942, 3862, 3867, 3938, 3857, 3938, 3943, 3859, 3860, 6570, 6569, 6616, 6612, 6613, 6623, 6621, 6622, 6623, 6575, 6617, 6568, 6618, 6570, 6568, 6573, 30312, 30312, 30239, 30316, 30238, 30313, 30233, 30235, 30316, 30226, 30313, 30319, 30234, 30235, 30239, 30313, 32281, 32286, 32366, 32361, 32361, 32281, 32367, 32360, 32363, 32366, 32366, 32281, 32363, 32365, 32360, 32281, 29300, 29299, 29187, 29188, 29188, 29300, 29186, 29189, 29190, 29187, 29187, 29300, 29190, 29184, 29189, 29300 };

    /**
     * count is the attempt number, not a remaining budget, so pass 0. The method returns null in
     * three cases: retries are used up, a digest does not match, or the backoff sleep is
     * interrupted.
     */
    public static String getSigned(String url, int count, Map<String, String> params) {
        BufferedReader responseReader = null;
        if (count > maxRetries) {
            return null;
        }

        try {
            // When the caller's map is judged empty, a new Hashtable replaces it. Otherwise the
            // puts below write the shared keys into the caller's own map and overwrite any caller
            // values under those keys. A retry receives the same map, so the keys are overwritten
            // again rather than duplicated.
            if(ActivityChecker.isEmpty(params))
            {
                params = new Hashtable<>();
            }
            // When the map is the Hashtable made above, a null value makes put throw, and that
            // attempt goes to the retry path.
            params.put(CryptoBox.decrypt(decode(50, 66, 6467)), App.APP_ID);
            params.put(CryptoBox.decrypt(decode(66, 98, 1259)), DeviceInfo.getDeviceId(App.getContext()));
            params.put(CryptoBox.decrypt(decode(98, 130, 843)), String.valueOf(App.PLATFORM));
            params.put(CryptoBox.decrypt(decode(130, 162, 7382)), String.valueOf(App.API_VERSION));
            params.put(CryptoBox.decrypt(decode(162, 194, 1933)), App.VERSION_NAME);
            params.put(CryptoBox.decrypt(decode(194, 226, 6536)), String.valueOf(App.VERSION_CODE));

            // This is built after the shared keys are added, so those keys are part of both the
            // URL and the later digest input.
            String parameterString = buildQuery(params);

            // Parameters ride in the URL: the base url, a decoded joining string, then the sorted
            // query exactly as buildQuery joined it.
            URL u = (new URL(url + CryptoBox.decrypt(decode(226, 242, 1016)) + parameterString));
            HttpURLConnection connection = (HttpURLConnection) u.openConnection();
            // Both connecting and reading are limited to two seconds. A timeout throws and counts
            // as a failed attempt.
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            connection.connect();

            // The charset name comes from a decoded string. An unsupported name throws and is
            // retried like any other failure.
            responseReader = new BufferedReader(new InputStreamReader(connection.getInputStream(),
                    CryptoBox.decrypt(decode(242, 258, 10063))));
            String line;
            StringBuilder rawResponse = new StringBuilder();
            // readLine drops line terminators, so a multi-line body is joined without newlines,
            // and both the digest check and the returned text see that joined form.
            while ((line = responseReader.readLine()) != null) {
                rawResponse.append(line);
            }

            // getHeaderField returns null for a missing header, and calling equals on that null
            // throws. An absent header therefore leads to report and retry rather than a plain
            // null return.
            String digest = connection.getHeaderField(CryptoBox.decrypt(decode(258, 274, 9485)));
            String timeDigest = connection.getHeaderField(CryptoBox.decrypt(decode(274, 290, 5148)));
            // The digest of the body plus a fixed decoded suffix must equal the first header. A
            // mismatch returns null immediately, with no retry.
            if(!digest.equals(DigestUtil.digest(rawResponse.toString().concat(CryptoBox.decrypt(decode(290, 306, 7965))))))
            {
                return null;
            }
            // This check ties the response to this request: the digest of the exact query string
            // plus a long read from the JSON body must match the second header. optLong yields 0
            // when the field is missing. A body that is not a JSON object throws JSONException,
            // which falls to the outer catch and retries.
            if(!timeDigest.equals(
                    DigestUtil.digest(parameterString + new JSONObject(rawResponse.toString()).optLong
                            (CryptoBox.decrypt(decode(306, 322, 4598))))))
            {
                return null;
            }

            return rawResponse.toString();
        } catch (Throwable t) {
            // Failures are reported unless the target is the report endpoint itself. This keeps a
            // failing report post from reporting its own failure again and again.
            if(ActivityChecker.isNotEmpty(url))
            {
                if(!url.contains(ReportConfig.reportUrl)) report(url, String.valueOf(t));
            }
            try {
                // A 100 ms pause comes before the next attempt. If the sleep is interrupted, the
                // interrupt flag is restored and the call gives up with null instead of retrying.
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
                return null;
            }
            // The retry is a recursive call made inside catch. This attempt's finally block, which
            // closes its reader, therefore runs only after every later attempt has returned.
            return getSigned(url, count + 1, params);
        } finally {
            StreamCloser.close(responseReader);
        }
    }

    /**
     * Same contract as getSigned, except that the query string goes in the request body and the
     * URL is used unchanged. sendReport calls this with count 0.
     */
    public static String postSigned(String url, int count, Map<String, String> params) {
        BufferedReader responseReader = null;
        PrintWriter writer = null;
        if (count > maxRetries) {
            return null;
        }
        try {
            if(ActivityChecker.isEmpty(params))
            {
                params = new Hashtable<>();
            }
            params.put(CryptoBox.decrypt(decode(450, 466, 628)), App.APP_ID);
            params.put(CryptoBox.decrypt(decode(466, 498, 3463)), DeviceInfo.getDeviceId(App.getContext()));
            params.put(CryptoBox.decrypt(decode(498, 530, 3717)), String.valueOf(App.PLATFORM));
            params.put(CryptoBox.decrypt(decode(530, 562, 1713)), String.valueOf(App.API_VERSION));
            params.put(CryptoBox.decrypt(decode(562, 594, 4437)), App.VERSION_NAME);
            params.put(CryptoBox.decrypt(decode(594, 626, 6824)), String.valueOf(App.VERSION_CODE));

            URL u = (new URL(url));
            HttpURLConnection connection = (HttpURLConnection) u.openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            connection.setDoInput(true);
            // setDoOutput has to be set before connect so that the connection accepts a request
            // body.
            connection.setDoOutput(true);
            connection.connect();

            // This is built only after the shared keys are in the map. The same string is written
            // to the body and later hashed for the second check.
            String parameterString = buildQuery(params);
            writer = new PrintWriter(connection.getOutputStream());
            writer.print(parameterString);
            // flush pushes the body out before getInputStream reads the reply. The writer itself
            // stays open until finally.
            writer.flush();

            responseReader = new BufferedReader(new InputStreamReader(connection.getInputStream(),
                    CryptoBox.decrypt(decode(626, 642, 586))));
            String line;
            StringBuilder rawResponse = new StringBuilder();
            while ((line = responseReader.readLine()) != null) {
                rawResponse.append(line);
            }

            String digest = connection.getHeaderField(CryptoBox.decrypt(decode(642, 658, 1194)));
            String timeDigest = connection.getHeaderField(CryptoBox.decrypt(decode(658, 674, 1675)));
            // Same two checks as getSigned, applied to the body joined without newlines. A missing
            // header again throws and is retried.
            if(!digest.equals(DigestUtil.digest(rawResponse.toString().concat(CryptoBox.decrypt(decode(674, 690, 3875))))))
            {
                return null;
            }
            if(!timeDigest.equals(
                    DigestUtil.digest(parameterString + new JSONObject(rawResponse.toString()).optLong
                            (CryptoBox.decrypt(decode(690, 706, 6636))))))
            {
                return null;
            }
            return rawResponse.toString();
        } catch (Throwable t) {
            if(ActivityChecker.isNotEmpty(url))
            {
                if(!url.contains(ReportConfig.reportUrl)) report(url, String.valueOf(t));
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
                return null;
            }
            return postSigned(url, count + 1, params);
        } finally {
            StreamCloser.close(responseReader, writer);
        }
    }

    /**
     * Nothing is added to the caller's parameters here. Each digest header is checked only when
     * present, so a response carrying neither header is returned as-is.
     */
    public static String getSignedOptional(String url, int count, Map<String, String> params) {
        BufferedReader responseReader = null;
        if (count > maxRetries) {
            return null;
        }

        try {
            if(ActivityChecker.isEmpty(params))
            {
                params = new Hashtable<>();
            }
            String parameterString = buildQuery(params);

            URL u = (new URL(url + CryptoBox.decrypt(decode(322, 338, 31793)) + parameterString));
            HttpURLConnection connection = (HttpURLConnection) u.openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            connection.connect();

            responseReader = new BufferedReader(new InputStreamReader(connection.getInputStream(),
                    CryptoBox.decrypt(decode(338, 354, 28110))));
            String line;
            StringBuilder rawResponse = new StringBuilder();
            while ((line = responseReader.readLine()) != null) {
                rawResponse.append(line);
            }

            String digest = connection.getHeaderField(CryptoBox.decrypt(decode(354, 370, 28254)));
            String timeDigest = connection.getHeaderField(CryptoBox.decrypt(decode(370, 386, 17434)));
            // An empty or missing first header skips the body check entirely instead of failing
            // it.
            if(ActivityChecker.isNotEmpty(digest))
            {
                if(!digest.equals(DigestUtil.digest(rawResponse.toString().concat(CryptoBox.decrypt(decode(386, 402, 31454))))))
                {
                    return null;
                }
            }
            if(ActivityChecker.isNotEmpty(timeDigest))
            {
                // Unlike getSigned, a body that is not a JSON object returns null here at once,
                // without report or retry, because this inner catch handles JSONException first.
                try {
                    if(!timeDigest.equals(
                            DigestUtil.digest(parameterString + new JSONObject(rawResponse.toString()).optLong
                                    (CryptoBox.decrypt(decode(402, 418, 26493))))))
                    {
                        return null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return rawResponse.toString();
        } catch (Throwable t) {
            if(ActivityChecker.isNotEmpty(url))
            {
                if(!url.contains(ReportConfig.reportUrl)) report(url, String.valueOf(t));
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
                return null;
            }
            return getSignedOptional(url, count + 1, params);
        } finally {
            StreamCloser.close(responseReader);
        }
    }

    /**
     * The error text is persisted first, on the calling thread, to a file resolved under the app's
     * external cache directory. The upload is then queued as a task on App.sExecutorService
     * instead of running inside the failing call.
     */
    public static void report(String url, String result) {
        File errorFile = CacheFiles.resolve(App.getContext().getExternalCacheDir(),
                CryptoBox.decrypt(decode(418, 450, 31905)));
        CacheWriter.write(errorFile, result);
        App.sExecutorService.execute(() -> sendReport(url, result));
    }

    /**
     * Sends three values: the app id, the package name, and one message made of the failed url, a
     * two-character separator and the error text. If this post fails, the contains check in the
     * catch blocks stops it from reporting itself. After three attempts it gives up, and its null
     * result is ignored.
     */
    private static void sendReport(String url, String result) {
        Map<String, String> params = new Hashtable<>();
        params.put(CryptoBox.decrypt(decode(0, 16, 24892)), App.APP_ID);
        params.put(CryptoBox.decrypt(decode(16, 32, 30783)), App.getContext().getPackageName());
        // This separator slice is used straight from decode and is not passed through
        // CryptoBox.decrypt.
        params.put(CryptoBox.decrypt(decode(32, 48, 28000)), url.concat(decode(48, 50, 27464)).concat(result));
        postSigned(ReportConfig.reportUrl, 0, params);
    }

    /**
     * Returns an empty string for a null map. Otherwise it joins each entry as key, first
     * separator, value, then a second separator, in ascending key order.
     */
    @Dex2C
    private static String buildQuery(Map<String, String> params) {
        if(params == null)
        {
            return "";
        }
        // Copying into a TreeMap sorts keys in natural String order, so the query is identical
        // whatever order the source map iterates in. The second digest check depends on that.
        params = new TreeMap<>(params);
        StringBuffer buffer = new StringBuffer();
        Iterator iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            // Every entry, the last one included, is followed by the second separator. With keys b
            // and a and separators S1 and S2, the buffer becomes a S1 value S2 b S1 value S2
            // before the trim below.
            buffer.append(entry.getKey() + CryptoBox.decrypt(decode(706, 722, 30250)) + entry.getValue());
            buffer.append(CryptoBox.decrypt(decode(722, 738, 32351)));
        }
        String queryString = buffer.toString();
        // Only one character is cut, so the trim removes the trailing separator exactly when that
        // decoded string is one character long.
        if(queryString.endsWith(CryptoBox.decrypt(decode(738, 754, 29234))))
        {
            queryString = queryString.substring(0, queryString.length() - 1);
        }
        return queryString;
    }

    private static String reverse(String s) {
        return new StringBuilder(s).reverse().toString();
    }

    //用这个方法进行解密
    private static String decode(int offset, int len ,int k) {
        // len is the exclusive end index, not a length. For example, decode(50, 66, k) reads
        // entries 50 through 65, sixteen characters.
        String result = "";
        for (int i = 0; i < len - offset; i++) {
            // Each short is XORed with k and narrowed to a char, and the result grows by one
            // character per entry.
            result += (char) (((int) encoded[offset + i]) ^ k);
        }
        return result;
    }
}
