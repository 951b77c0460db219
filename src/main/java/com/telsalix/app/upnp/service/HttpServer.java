/*
 * Runs an embedded NanoHTTPD server that either relays a GET or HEAD request to a remote URL
 * registered under a query key, or serves a file from a local root directory. setProxyVideo fills
 * two maps under the same key; serve reads that key from the query string, copies the stored
 * headers, may add a range, and streams the upstream body and headers back as a chunked response.
 * When the key is absent or unknown, the upstream call fails or throws, or the method is neither
 * GET nor HEAD, serve falls through to serveFile. serveFile checks the path, handles directories,
 * picks a MIME type from the extension table built at class load, and answers byte ranges. Every
 * text literal is rebuilt at run time by decodeString from the shared array, so that array must be
 * declared before the static fields and block that call it.
 */
package com.telsalix.app.upnp.service;

import android.text.TextUtils;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import fi.iki.elonen.NanoHTTPD;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;

/**
 * The two maps below are ConcurrentHashMaps, so registrations through setProxyVideo and lookups in
 * serve need no extra locking.
 */
public class HttpServer extends NanoHTTPD {
    /**
     * Each literal is a slice of these shorts that decodeString XORs with a per-call key; slices
     * run from begin inclusive to end exclusive and several are reused, so changing or shifting
     * any entry changes every string drawn from that position.
     */
    private static short[] ENCODED_CHARS = {2595, 2611, 2611, 2633, 2633, 2612, 2597, 2616, 2612, 2671, 2595, 2611, 2611, 2656, 2602, 2611, 2633, 2633, 2633, 2612, 2597, 2616, 2612, 2671, 2602, 2593, 2614, 2593, 2611, 2595, 2610, 2601, 2608, 2612, 2656, 2600, 2612, 2605, 2633, 2633, 2612, 2597, 2616, 2612, 2671, 2600, 2612, 2605, 2604, 2656, 2600, 2612, 2605, 2604, 2633, 2633, 2612, 2597, 2616, 2612, 2671, 2600, 2612, 2605, 2604, 2656, 2612, 2616, 2612, 2633, 2633, 2612, 2597, 2616, 2612, 2671, 2608, 2604, 2593, 2601, 2606, 2656, 2593, 2611, 2595, 2633, 2633, 2612, 2597, 2616, 2612, 2671, 2608, 2604, 2593, 2601, 2606, 2656, 2599, 2601, 2598, 2633, 2633, 2601, 2605, 2593, 2599, 2597, 2671, 2599, 2601, 2598, 2656, 2602, 2608, 2599, 2633, 2633, 2601, 2605, 2593, 2599, 2597, 2671, 2602, 2608, 2597, 2599, 2656, 2602, 2608, 2597, 2599, 2633, 2633, 2601, 2605, 2593, 2599, 2597, 2671, 2602, 2608, 2597, 2599, 2656, 2608, 2606, 2599, 2633, 2633, 2601, 2605, 2593, 2599, 2597, 2671, 2608, 2606, 2599, 2656, 2605, 2608, 2675, 2633, 2633, 2593, 2613, 2596, 2601, 2607, 2671, 2605, 2608, 2597, 2599, 2656, 2605, 2675, 2613, 2633, 2633, 2593, 2613, 2596, 2601, 2607, 2671, 2605, 2608, 2597, 2599, 2669, 2613, 2610, 2604, 2656, 2608, 2596, 2598, 2633, 2633, 2593, 2608, 2608, 2604, 2601, 2595, 2593, 2612, 2601, 2607, 2606, 2671, 2608, 2596, 2598, 2656, 2596, 2607, 2595, 2633, 2633, 2593, 2608, 2608, 2604, 2601, 2595, 2593, 2612, 2601, 2607, 2606, 2671, 2605, 2611, 2615, 2607, 2610, 2596, 2656, 2607, 2599, 2599, 2633, 2633, 2593, 2608, 2608, 2604, 2601, 2595, 2593, 2612, 2601, 2607, 2606, 2671, 2616, 2669, 2607, 2599, 2599, 2656, 2618, 2601, 2608, 2633, 2633, 2593, 2608, 2608, 2604, 2601, 2595, 2593, 2612, 2601, 2607, 2606, 2671, 2607, 2595, 2612, 2597, 2612, 2669, 2611, 2612, 2610, 2597, 2593, 2605, 2656, 2597, 2616, 2597, 2633, 2633, 2593, 2608, 2608, 2604, 2601, 2595, 2593, 2612, 2601, 2607, 2606, 2671, 2607, 2595, 2612, 2597, 2612, 2669, 2611, 2612, 2610, 2597, 2593, 2605, 2656, 2595, 2604, 2593, 2611, 2611, 2633, 2633, 2593, 2608, 2608, 2604, 2601, 2595, 2593, 2612, 2601, 2607, 2606, 2671, 2607, 2595, 2612, 2597, 2612, 2669, 2611, 2612, 2610, 2597, 2593, 2605, 2656, 9928, 9058, 24373, 24378, 18208, 20675, 19001, 18990, 18988, 8759, 8708, 8715, 8706, 8704, 11367, 11384, 11381, 11380, 11390, 11352, 11349, 9796, 9823, 9810, 9795, 9813, 9755, 10638, 10655, 10655, 10627, 10630, 10636, 10638, 10651, 10630, 10624, 10625, 10688, 10624, 10636, 10651, 10634, 10651, 10690, 10652, 10651, 10653, 10634, 10638, 10626, 31037, 31022, 31009, 31016, 31018, 23401, 23416, 23397, 23401, 23346, 23405, 23409, 23420, 23412, 23411, 30426, 30429, 30407, 30422, 30401, 30429, 30418, 30431, 30387, 30422, 30401, 30401, 30401, 30428, 30401, 30377, 30387, 30432, 30454, 30433, 30437, 30454, 30421, 30458, 30463, 30454, 30395, 30394, 30377, 30387, 30452, 30458, 30437, 30454, 30461, 30387, 30459, 30460, 30462, 30454, 30423, 30458, 30433, 30387, 30458, 30432, 30387, 30461, 30460, 30439, 30387, 30450, 30387, 30455, 30458, 30433, 30454, 30448, 30439, 30460, 30433, 30442, 30397, 31770, 31770, 29220, 29220, 29221, 29737, 29728, 29757, 29741, 29734, 29739, 29739, 29738, 29729, 29781, 29775, 29752, 29696, 29697, 29768, 29723, 29775, 29724, 29706, 29725, 29721, 29706, 29775, 29761, 29761, 29760, 29775, 29705, 29696, 29725, 29775, 29724, 29706, 29708, 29722, 29725, 29702, 29723, 29718, 29775, 29725, 29706, 29710, 29724, 29696, 29697, 29724, 29761, 25413, 25458, 25458, 25455, 25458, 25376, 25396, 25392, 25396, 25388, 25376, 25446, 25449, 25452, 25445, 25376, 25454, 25455, 25460, 25376, 25446, 25455, 25461, 25454, 25444, 25390, 23711, 26602, 26614, 32005, 32020, 32009, 32005, 32094, 32025, 32005, 32028, 32029, 29927, 29875, 29871, 29878, 29879, 29925, 29927, 29881, 29876, 29887, 29858, 29925, 29833, 29886, 29887, 29874, 29865, 29886, 29880, 29871, 29886, 29887, 29921, 29947, 29927, 29882, 29947, 29875, 29865, 29886, 29885, 29926, 29945, 28651, 28664, 28598, 28649, 28651, 28664, 28597, 28600, 28595, 28590, 28649, 28651, 28664, 28607, 28579, 28602, 28603, 28649, 27127, 27092, 27096, 27098, 27087, 27090, 27092, 27093, 29245, 29242, 29232, 29233, 29228, 29306, 29244, 29216, 29241, 29240, 31236, 31298, 31301, 31311, 31310, 31315, 31237, 31299, 31327, 31302, 31303, 28311, 28304, 28314, 28315, 28294, 28368, 28310, 28298, 28307, 23020, 22954, 22957, 22951, 22950, 22971, 23021, 22955, 22967, 22958, 23033, 22957, 22961, 22952, 22953, 23035, 23033, 22951, 22954, 22945, 22972, 23035, 23033, 22957, 23028, 23035, 22913, 22956, 22967, 22944, 22950, 22961, 22954, 22967, 22972, 23013, 23069, 23054, 23113, 23056, 23071, 23069, 23107, 23123, 23054, 23071, 27818, 27892, 27816, 27818, 27895, 27830, 27902, 27876, 27891, 27888, 27819, 27828, 32063, 32035, 32051, 32051, 32033, 32050, 32124, 32035, 32033, 32050, 32127, 32035, 32033, 32127, 32111, 32050, 32035, 24112, 24174, 24114, 28680, 28757, 28692, 28764, 28742, 28753, 28754, 28681, 28694, 23900, 23887, 23809, 23902, 26272, 26278, 26350, 26338, 26355, 26352, 26299, 26300, 26342, 26351, 26350, 26356, 26272, 26355, 26345, 26362, 26341, 26301, 26290, 26302, 26280, 29030, 28964, 28991, 28978, 28963, 28981, 27830, 24780, 24743, 24750, 28157, 28048, 28063, 26513, 26500, 26519, 26590, 26583, 26582, 26572, 26502, 31163, 31205, 31221, 31144, 31161, 23626, 23641, 23572, 23624, 23402, 23417, 23348, 23353, 23346, 23343, 23400, 23402, 23417, 23358, 23330, 23355, 23354, 23400, 22540, 22533, 22552, 22536, 22531, 22542, 22542, 22543, 22532, 22640, 22634, 22532, 22565, 22634, 22574, 22563, 22584, 22575, 22569, 22590, 22565, 22584, 22579, 22634, 22566, 22563, 22585, 22590, 22563, 22564, 22573, 22628, 29649, 29632, 29632, 29660, 29657, 29651, 29649, 29636, 29657, 29663, 29662, 29599, 29663, 29651, 29636, 29653, 29636, 29597, 29635, 29636, 29634, 29653, 29649, 29661, 28534, 28525, 28512, 28529, 28519, 28457, 28342, 28314, 28315, 28289, 28304, 28315, 28289, 28376, 28345, 28304, 28315, 28306, 28289, 28317, 31990, 31962, 31963, 31937, 31952, 31963, 31937, 31896, 31975, 31956, 31963, 31954, 31952, 29993, 30002, 30015, 29998, 30008, 30059, 30075, 30054, 30075, 30052, 26217, 26226, 26239, 26222, 26232, 26155, 30753, 26739, 26746, 26727, 26743, 26748, 26737, 26737, 26736, 26747, 26639, 26645, 26727, 26704, 26708, 26705, 26716, 26715, 26706, 26645, 26707, 26716, 26713, 26704, 26645, 26707, 26708, 26716, 26713, 26704, 26705, 26651, 28583, 28549, 28549, 28547, 28566, 28562, 28619, 28596, 28551, 28552, 28545, 28547, 28565, 24042, 24049, 24060, 24045, 24059, 9591, 9574, 9574, 9594, 9599, 9589, 9591, 9570, 9599, 9593, 9592, 9529, 9593, 9589, 9570, 9587, 9570, 9531, 9573, 9570, 9572, 9587, 9591, 9595, 213, 196, 217, 213, 142, 201, 213, 204, 205, -30932, -30915, -30944, -30932, -30857, -30936, -30924, -30919, -30927, -30922, 32577, 32592, 32589, 32577, 32538, 32589, 32600, 32601};

    /**
     * Remote URL for each proxy key, written only by setProxyVideo; serve checks only this map
     * before reading videosHeader for the same key.
     */
    private Map<String, String> videosUrl = new ConcurrentHashMap<>();    //视频地址
    /**
     * Header map for each proxy key, stored as the caller's own map; serve copies it per request,
     * so a range added for one request never stays in it.
     */
    private Map<String, ConcurrentHashMap<String, String>> videosHeader = new ConcurrentHashMap<>();

    /**
     * Public, non-final MIME strings, each built once at class load from its own slice and key.
     */
    public static String MIME_DEFAULT_BINARY = decodeString(977, 1001, 9494);
    public static String MIME_HTML = decodeString(1001, 1010, 161);
    public static String MIME_PLAINTEXT = decodeString(1010, 1020, -30888);
    public static String MIME_XML = decodeString(1020, 1028, 32565);
    /**
     * Extension-to-MIME table for serveFile, filled once by the static block; lookups use the
     * lower-cased extension.
     */
    private static Hashtable theMimeTypes = new Hashtable();

    static {
        // The decoded text is split on default whitespace into pairs, the first token of each pair
        // as key and the next as value; an odd token count would make the second nextToken throw
        // during class initialisation.
        StringTokenizer st = new StringTokenizer(decodeString(0, 357, 2624));
        while (st.hasMoreTokens()) {
            Hashtable hashtable = theMimeTypes;
            String tt = st.nextToken();
            hashtable.put(tt, st.nextToken());
        }
    }

    private File myRootDir;

    /**
     * Binds to the given address and port; the root for file serving comes from a one-character
     * slice, a different slice from the one the port-only constructor uses. NanoHTTPD does not
     * listen until start() is called.
     */
    public HttpServer(String ifaddress, int port) {
        super(ifaddress, port);
        myRootDir = new File(decodeString(358, 359, 9037));
    }

    /**
     * Listens on all interfaces for the given port once started; the root directory comes from its
     * own one-character slice.
     */
    public HttpServer(int port) {
        super(port);
        myRootDir = new File(decodeString(357, 358, 9959));
    }

    /**
     * Builds link targets for the directory listing. Delimiter characters come back as tokens, so
     * a token equal to one slice is copied unchanged, a token equal to another is replaced by a
     * three-character slice, and every other piece goes through URLEncoder.encode, which uses the
     * platform default charset. An empty input gives an empty string.
     */
    private String encodeUri(String str) {
        StringTokenizer tokenizer = new StringTokenizer(str, decodeString(359, 361, 24346), true);
        String encodeStr = "";
        while (tokenizer.hasMoreTokens()) {
            String pp = tokenizer.nextToken();
            String xx;
            if (pp.equals(decodeString(361, 362, 18191))) {
                xx = encodeStr + decodeString(361, 362, 18191);
            } else {
                if (pp.equals(decodeString(362, 363, 20707))) {
                    xx = encodeStr + decodeString(363, 366, 18972);
                } else {
                    encodeStr += URLEncoder.encode(pp);
                    xx = encodeStr;
                }
            }
            encodeStr = xx;
        }
        return encodeStr;
    }

    /**
     * Proxies when the query names a registered key and the upstream call succeeds; in every other
     * case the request is answered by serveFile from myRootDir.
     */
    @Override
    public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
        // NanoHTTPD stores request header names in lower case, so the name is lowered here to
        // match the keys of the headers map.
        String rangeKey = decodeString(366, 371, 8805).toLowerCase();
        String uri = session.getUri();
        Map<String, String> headers = session.getHeaders();
        NanoHTTPD.Method method = session.getMethod();
        // Only GET and HEAD can be proxied; any other method, such as POST, goes straight to local
        // file serving.
        if (method == NanoHTTPD.Method.GET || NanoHTTPD.Method.HEAD == method) {
            Map<String, List<String>> decode = NanoHTTPD.decodeParameters(session.getQueryParameterString());
            if (decode.size() > 0) {
                String keyv = decodeString(371, 378, 11281);
                if (decode.containsKey(keyv)) {
                    List<String> uriV = decode.get(keyv);
                    if (uriV != null && uriV.size() > 0) {
                        // If the query key appears more than once, the last value wins: for values
                        // x then y, y is looked up.
                        String reqKey = uriV.get(uriV.size() - 1);
                        if (!TextUtils.isEmpty(reqKey) && videosUrl.containsKey(reqKey)) {
                            try {
                                ANRequest.GetRequestBuilder request;
                                // The upstream method mirrors the client's, so a HEAD is relayed
                                // as HEAD and fetches no body.
                                if (method == NanoHTTPD.Method.GET) {
                                    request = com.androidnetworking.AndroidNetworking.get(videosUrl.get(reqKey));
                                } else {
                                    request = com.androidnetworking.AndroidNetworking.head(videosUrl.get(reqKey));
                                }

                                Map<String, String> requestHeaders = new ConcurrentHashMap<>(videosHeader.get(reqKey));
                                if (headers.containsKey(rangeKey)) {
                                    long indexFromStr = 0L;
                                    long endAtFromStr = -1L;
                                    String rangeValue = headers.get(rangeKey);
                                    // The value must start with the six-character prefix from this
                                    // slice, which substring(6) then removes, leaving the start, a
                                    // dash and an optional end.
                                    if (rangeValue != null && rangeValue.startsWith(decodeString(378, 384, 9766))) {
                                        rangeValue = rangeValue.substring(6);
                                        int charPos = rangeValue.indexOf('-');
                                        // charPos must be above zero, so a value with nothing
                                        // before the dash, such as -500, keeps start 0 and is not
                                        // forwarded. If the start parses but the end does not, the
                                        // start keeps its parsed value and the end stays -1.
                                        if (charPos > 0) {
                                            try {
                                                indexFromStr = Long.parseLong(rangeValue.substring(0, charPos));
                                                endAtFromStr = Long.parseLong(rangeValue.substring(charPos + 1));
                                            } catch (NumberFormatException ignored) {
                                            }
                                        }
                                    }
                                    // A range is forwarded only with a start above zero and either
                                    // an open end or an end after it. "100-200" is forwarded. "0-200"
                                    // is not. "100-" is: the empty end fails to parse, so the end stays -1.
                                    if (indexFromStr > 0 && (endAtFromStr == -1L || endAtFromStr > indexFromStr)) {
                                        // The range goes into this request's own copy of the
                                        // headers stored by setProxyVideo.
                                        requestHeaders.put(rangeKey, headers.get(rangeKey));
                                    }
                                }
                                // The stored headers for this key go out with every request.
                                request.addHeaders(requestHeaders);
                                // The call runs synchronously, blocking this request's thread
                                // until the upstream response arrives.
                                ANResponse okHttpResponse = request.build().executeForOkHttpResponse();
                                // An unsuccessful upstream call is not reported to the client;
                                // control leaves the try and the request is answered from local
                                // files instead.
                                if (okHttpResponse.isSuccess()) {
                                    okhttp3.Response response = okHttpResponse.getOkHttpResponse();
                                    // The upstream status code is mapped to a NanoHTTPD status and
                                    // the body is streamed in chunks under the fixed MIME type
                                    // from this slice, so the upstream body is not buffered in
                                    // full.
                                    NanoHTTPD.Response nanoHTTPdResp = NanoHTTPD.newChunkedResponse(NanoHTTPD.Response.Status.lookup(response.code()), decodeString(384, 408, 10735), response.body().byteStream());
                                    Headers responseHeaders = response.headers();
                                    // Upstream headers are copied one by one by index, repeated
                                    // names included.
                                    for (int i = 0; i < responseHeaders.size(); i++) {
                                        nanoHTTPdResp.addHeader(responseHeaders.name(i), responseHeaders.value(i));
                                    }
                                    return nanoHTTPdResp;
                                }
                            } catch (Exception e) {
                                // Any exception while building, sending or relaying, such as a
                                // NullPointerException when no headers are stored for the key, is
                                // only printed, and the request falls through to local file
                                // serving.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // Directory listing is turned off on this path, so a directory without an index file gets
        // a forbidden response.
        return serveFile(uri, headers, myRootDir, false);
    }

    /**
     * Resolves uri under homeDir in stages, each running only while res is still null, so the
     * first failing check decides the response. A range header here is applied to the local file
     * rather than forwarded, and one fixed header is added to whatever response results.
     */
    public NanoHTTPD.Response serveFile(String uri, Map<String, String> header, File homeDir, boolean allowDirectoryListing) {
        // Unlike in serve, this header name is used exactly as decoded, without lowering, when
        // looking it up in header.
        String rangeKey = decodeString(408, 413, 31055);
        NanoHTTPD.Response res = null;
        // homeDir must be an existing directory; otherwise an internal error is returned and every
        // later stage is skipped.
        if (!homeDir.isDirectory())
            res = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, decodeString(413, 423, 23325), decodeString(423, 486, 30355));

        if (res == null) {
            // Separators are turned into '/' and any query string is cut before the path checks,
            // so a?b and a resolve to the same file.
            uri = uri.trim().replace(File.separatorChar, '/');
            // Remove URL arguments
            if (uri.indexOf('?') >= 0) {
                uri = uri.substring(0, uri.indexOf('?'));
            }
            // Prohibit getting out of current directory
            if (uri.startsWith(decodeString(486, 488, 31796)) || uri.endsWith(decodeString(486, 488, 31796)) || uri.contains(decodeString(488, 491, 29194))) {
                // A path starting or ending with one slice, or containing another, is refused
                // before any file lookup.
                res = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.FORBIDDEN, decodeString(413, 423, 23325), decodeString(491, 539, 29807));
            }
        }
        String dirSuffix = decodeString(565, 566, 23728);
        // f is built even when res is already set, but every later use of it checks res first.
        File f = new File(homeDir, uri);
        if (!f.exists() && res == null) {
            res = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, decodeString(413, 423, 23325), decodeString(539, 565, 25344));
        }
        // A directory path missing the suffix is redirected; uri is updated first so the body link
        // and the header added next both carry the suffixed path.
        if (res == null && f.isDirectory()) {
            // Browsers get confused by a directory path without its trailing
            // separator, send a redirect.
            if (!uri.endsWith(dirSuffix)) {
                uri = uri + dirSuffix;
                res = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.REDIRECT, decodeString(568, 577, 32113), decodeString(577, 610, 29915) + uri + decodeString(566, 568, 26568) + uri + decodeString(610, 628, 28631));
                res.addHeader(decodeString(628, 636, 27067), uri);
            }
        }
        if (res == null) {
            if (f.isDirectory()) {
                // First look for index files and if none found,
                // list the directory if readable.
                if (new File(f, decodeString(636, 646, 29268)).exists())
                    f = new File(homeDir, uri + decodeString(646, 657, 31275));
                else if (new File(f, decodeString(657, 666, 28414)).exists())
                    f = new File(homeDir, uri + decodeString(666, 676, 22979));
                else if (allowDirectoryListing && f.canRead()) {
                    // Only reached when listing is allowed and the directory is readable; the page
                    // is built by string concatenation, one entry per name f.list() returns, with
                    // no sorting done here.
                    String[] files = f.list();
                    String msg = decodeString(676, 702, 22981) + uri + decodeString(702, 712, 23073);

                    // For uri /a/b/, dropping the last character gives /a/b, the last slash is at
                    // index 2, and the parent link points to /a/; a one-character uri gets no
                    // parent link.
                    if (uri.length() > 1) {
                        String u = uri.substring(0, uri.length() - 1);
                        int slash2 = u.lastIndexOf('/');
                        if (slash2 >= 0 && slash2 < u.length())
                            msg += decodeString(712, 724, 27798) + uri.substring(0, slash2 + 1) + decodeString(724, 741, 32029);
                    }

                    if (files != null) {
                        for (int i = 0; i < files.length; ++i) {
                            File curFile = new File(f, files[i]);
                            boolean dir = curFile.isDirectory();
                            // Directory names get the suffix appended inside the array itself, so
                            // both the link target and the shown name end with it.
                            if (dir) {
                                msg += decodeString(741, 744, 24076);
                                files[i] += dirSuffix;
                            }
                            msg += decodeString(744, 753, 28724) + encodeUri(uri + files[i]) + decodeString(566, 568, 26568) + files[i] + decodeString(753, 757, 23904);
                            if (curFile.isFile()) {
                                long len = curFile.length();
                                msg += decodeString(757, 778, 26240);
                                // Sizes under 1024 print as bytes. Above that, the whole part is
                                // len/1024 and the digits after the separator come from
                                // (len%1024)/10%100: 5000 bytes prints 4 and 90, since 5000%1024
                                // is 904 and 904/10 is 90.
                                if (len < 1024) {
                                    msg += "" + len + decodeString(778, 784, 28998);
                                } else if (len < 1024 * 1024) {
                                    msg += len / 1024 + decodeString(784, 785, 27800) + (len % 1024 / 10 % 100) + decodeString(785, 788, 24812);
                                } else {
                                    // The same scheme in units of 1024*1024: 3,000,000 bytes gives
                                    // 2, and the remainder 902,848 divided by 10, modulo 100,
                                    // gives 84.
                                    msg += len / (1024 * 1024) + decodeString(784, 785, 27800) + (len % (1024 * 1024) / 10 % 100) + decodeString(788, 791, 28125);
                                }

                                msg += decodeString(791, 799, 26552);
                            }
                            msg += decodeString(799, 804, 31111);
                            if (dir) {
                                msg += decodeString(804, 808, 23670);
                            }
                        }
                    }
                    msg += decodeString(808, 822, 23382);
                    res = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, decodeString(568, 577, 32113), msg);
                } else {
                    // Reached for a directory with no index file when listing is off or the
                    // directory cannot be read.
                    res = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.FORBIDDEN, decodeString(413, 423, 23325), decodeString(822, 854, 22602));
                }
            }
        }
        try {
            if (res == null) {
                // Get MIME type from file name extension, if possible
                String mime = null;
                // The last dot is searched in the whole path, so an extensionless file inside a
                // dotted directory takes the text after that directory's dot; the extension is
                // lowered before lookup and unknown ones fall back to the default slice.
                int dot = f.getPath().lastIndexOf('.');
                if (dot >= 0) {
                    mime = (String) theMimeTypes.get(f.getPath().substring(dot + 1).toLowerCase());
                }
                if (mime == null) {
                    mime = decodeString(854, 878, 29616);
                }

                // support (simple) skipping:
                long startFrom = 0;
                long endAt = -1;
                // range starts as null, so the skipping branch below runs only when a range
                // header was sent.
                String range = null;
                if (header.containsKey(rangeKey))
                    range = header.get(rangeKey);
                if (range != null) {
                    // Same six-character prefix handling as in serve; without the prefix, or with
                    // nothing before the dash, start stays 0 and end stays -1.
                    if (range.startsWith(decodeString(878, 884, 28436))) {
                        range = range.substring(6);
                        int minus = range.indexOf('-');
                        if (minus > 0) {
                            try {
                                startFrom = Long.parseLong(range.substring(0, minus));
                                endAt = Long.parseLong(range.substring(minus + 1));
                            } catch (NumberFormatException nfe) {
                            }
                        }
                    }
                }
                // Change return code and add range headers when skipping is
                // requested
                long fileLen = f.length();
                // Any range header takes this branch: the text before the first dash holds no
                // minus sign, so the start is never negative, and an unparsable value leaves start
                // 0 and end -1, which sends the whole file as a partial response.
                if (range != null && startFrom >= 0) {
                    // A start at or past the end gets a 416 with an empty body and a header
                    // carrying the file length; for a 1000-byte file, a start of 1000 lands here.
                    if (startFrom >= fileLen) {
                        res = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.RANGE_NOT_SATISFIABLE, decodeString(413, 423, 23325), "");
                        res.addHeader(decodeString(898, 911, 31925), decodeString(911, 921, 30027) + fileLen);
                    } else {
                        if (endAt < 0) {
                            endAt = fileLen - 1;
                        }
                        // For a 1000-byte file, range 100- gives end 999 and length 900, 100-199
                        // gives length 100, and an end before the start, such as 300-200, gives
                        // -99, which is clamped to 0.
                        long newLen = endAt - startFrom + 1;
                        if (newLen < 0) {
                            newLen = 0;
                        }
                        final long dataLen = newLen;
                        // available() is overridden to report the range length, cast to int,
                        // rather than the bytes left in the file.
                        FileInputStream fis = new FileInputStream(f) {
                            @Override
                            public int available() {
                                return (int) dataLen;
                            }
                        };
                        // The stream is moved to the range start before NanoHTTPD reads dataLen
                        // bytes from it.
                        fis.skip(startFrom);
                        res = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.PARTIAL_CONTENT, mime, fis, dataLen);
                        res.addHeader(decodeString(884, 898, 28405), "" + dataLen);
                        res.addHeader(decodeString(898, 911, 31925), decodeString(921, 927, 26123) + startFrom + decodeString(927, 928, 30732) + endAt + decodeString(565, 566, 23728) + fileLen);
                    }
                } else {
                    // Without a range header the whole file is sent with status 200 and its full
                    // length.
                    FileInputStream fis = new FileInputStream(f);
                    res = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, mime, fis, fileLen);
                    res.addHeader(decodeString(884, 898, 28405), "" + fileLen);
                }
            }
        } catch (IOException ioe) {
            // A failure to open or skip the file becomes a forbidden response instead of an
            // exception passed back to NanoHTTPD.
            res = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.FORBIDDEN, decodeString(413, 423, 23325), decodeString(928, 959, 26677));
        }
        // res is set on every path above, so this header goes on errors, redirects, listings and
        // file bodies alike.
        res.addHeader(decodeString(959, 972, 28646), decodeString(972, 977, 23944));
        return res;
    }

    /**
     * Registers a remote URL and its headers under key in both maps. An empty key or URL, or a
     * null or empty header map, is ignored without error. A repeat call with the same key replaces
     * both entries, and the header map is stored as the caller's own object, not a copy.
     */
    public void setProxyVideo(String key, String reqUrl, ConcurrentHashMap<String, String> headerMap) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(reqUrl) && headerMap != null && headerMap.size() > 0) {
            videosUrl.put(key, reqUrl);
            videosHeader.put(key, headerMap);
        }
    }

    /**
     * Rebuilds one string from ENCODED_CHARS between beginIndex inclusive and endIndex exclusive
     * by XORing each short with limit. The result has endIndex - beginIndex characters, so the
     * slice from 378 to 384 yields six.
     */
    private static String decodeString(int beginIndex, int endIndex, int limit) {
        char[] cs = new char[endIndex - beginIndex];
        for (int i = 0; i < endIndex - beginIndex; i++) {
            // Negative shorts are sign-extended to int before the XOR, but the char cast drops the
            // upper bits, so only the low 16 bits count.
            cs[i] = (char) (ENCODED_CHARS[beginIndex + i] ^ limit);
        }
        return new String(cs);
    }
}
