/*
 * Fetches movie lists over HTTP and turns each JSON response into a flat list of DoubanData rows,
 * emitted through an RxJava Observable. getMovies builds request URLs from the anonymous
 * subscriber's own encoded table. requestMovies performs each blocking GET, unescapes and strips
 * the body, then maps a title and a movie array into type-1 header rows and type-2 movie rows.
 * Both decode helpers rebuild text from a slice of their own short array by XOR with a key. All
 * network work happens when the Observable is subscribed, on the subscribing thread, and ends in
 * one onNext followed by onComplete, or in onError.
 */
package com.telsalix.app.repository;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.androidnetworking.common.ANResponse;
import com.telsalix.app.douban.bean.DoubanData;
import com.telsalix.app.douban.bean.DoubanMovie;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoubanRepository {

    /**
     * Text constants for requestMovies, stored as shorts and recovered only through decode with a
     * start, end and key, so every index pair used below must stay in step with this array's
     * layout.
     */
    private static short[] encodedStrings = {5636, 5683, 5680, 5683, 5668, 5683, 5668, 3311, 3315, 3315, 3319, 3316, 3261, 3240,
            3240, 3306, 3241, 3299, 3304, 3314, 3301, 3302, 3305, 3241, 3300, 3304, 3306, 3240, 4747, 4826, 4803, 4831,
            4830, 4800, 4737, 4760, 8627, 8674, 8699, 8679, 8678, 8696, 8634, 8608, 8654, 8607, 8582, 8602, 8603, 8581,
            8646, 8669, 9856, 9874, 9737, 9850, 7499, 2098, 2100, 2083, 2091, 2084, 2082, 2101, 2078, 2082, 2094, 2093,
            2093, 2084, 2082, 2101, 2088, 2094, 2095, 9407, 9392, 9404, 9396, 30223, -27894, 1265, 1271, 1248, 1256,
            1255, 1249, 1270, 1245, 1249, 1261, 1262, 1262, 1255, 1249, 1270, 1259, 1261, 1260, 1245, 1259, 1270, 1255,
            1263, 1265, 7329, 7356, 7329, 7353, 7344, 1895, 1908, 1889, 1916, 1915, 1906, 685, 698, 695, 686, 702, 8840,
            8836, 8861, 8846, 8857, 9381, 9378, 9404, 9100, 9099, 9091, 9098, 1223, 1243, 1247, 1228};

    /**
     * Builds a string of end minus start chars, each the short at that position XORed with key and
     * cut to 16 bits by the char cast. For example, decode(0, 7, k) reads entries 0 to 6 and
     * returns 7 chars; end below start throws NegativeArraySizeException, and end past the array
     * throws ArrayIndexOutOfBoundsException.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Set to the emitter of the most recent subscription in getMovies; each new subscription
     * overwrites it.
     */
    private ObservableEmitter<List<DoubanData>> observer;

    /**
     * convert unicode to string
     *
     * @param str unicode content
     * @return string
     */
    private String unescapeUnicode(String str) {
        // A null response body comes back as null and is then caught by the TextUtils.isEmpty
        // check in requestMovies.
        if (str == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        int i = 0;
        int len = str.length();
        char ch;
        while (i < len) {
            ch = str.charAt(i);
            //U+0000~U+FFFF
            if (ch == '\\' && i < len - 5 && (str.charAt(i + 1) == 'u' || str.charAt(i + 1) == 'U')) {
                // The i < len - 5 test guarantees four chars follow the backslash and the u, so
                // substring(i + 2, i + 6) stays in range. For a backslash, u, 0041 at i = 0 with
                // len 6, 0 < 1 passes, 0041 parses to 65 and 'A' is appended. Each escape yields
                // one char, so surrogate pairs need two escapes.
                try {
                    sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                    // Together with the shared i++ below, this advances six chars, past the last
                    // hex digit.
                    i += 5;
                } catch (NumberFormatException e) {
                    // An invalid hex group keeps only the backslash; the u and the following chars
                    // are copied one by one on later passes.
                    sb.append(ch);
                }
            } else {
                sb.append(ch);
            }
            i++;
        }
        return sb.toString();
    }

    /**
     * 根据url获取，并转为DoubanData list
     *
     * @param url 电影url
     * @return 豆瓣电影的list
     * @throws JSONException
     */
    private List<DoubanData> requestMovies(String url, boolean required) throws JSONException {
        // A failed response throws when the list is required and returns null otherwise. An empty
        // body, or a missing top-level object, title or movie array, returns null. A missing required field throws JSONException and drops the whole list.
        // Otherwise the list holds an optional type-1 title entry followed by one type-2 entry per
        // movie.
        List<DoubanData> doubanDataList = new ArrayList<>();
        com.androidnetworking.common.ANRequest.GetRequestBuilder request = com.androidnetworking.AndroidNetworking.get(url);
        // This method belongs to the outer class, so both the header name and value come from
        // slices of the outer table.
        request.addHeaders(decode(0, 7, 5718), decode(7, 28, 3207));

        // executeForString blocks the calling thread until the response arrives; getMovies reaches
        // it only from inside subscribe.
        ANResponse response = request.build().executeForString();

        String title;
        double scoreValue;
        String imgUrl;
        if (response.isSuccess()) {
            // Escapes are expanded before the replacements below, so those replacements match the
            // unescaped text.
            String result = unescapeUnicode((String) response.getResult());
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            // Removes four decoded substrings and swaps a fifth for a one-char replacement before
            // the text reaches JSONObject.
            result = result.replace(decode(28, 36, 4784), "")
                    .replace(decode(36, 44, 8584), "")
                    .replace(decode(44, 52, 8693), "")
                    .replace(decode(52, 54, 9897), "")
                    .replace(decode(54, 56, 9813), decode(56, 57, 7524));

            // Text that is not a JSON object throws JSONException here, which propagates to the
            // caller whatever the value of required.
            JSONObject json = new JSONObject(result);
            if (json.optJSONObject(decode(57, 75, 2113)) == null) {
                return null;
            }
            // getString throws JSONException when the title key is absent inside an existing
            // object, whereas only a missing object returns null above.
            title = json.optJSONObject(decode(57, 75, 2113)).getString(decode(75, 79, 9425));

            if (TextUtils.isEmpty(title)) {
                return null;
            }
            // A title equal to the decoded constant adds no header row, so the list can then hold
            // movie rows only.
            if (!title.equals(decode(79, 81, 1762))) {
                doubanDataList.add(new DoubanData(null, title, 1));
            }

            JSONArray movies;
            if (json.optJSONArray(decode(81, 105, 1154)) == null) {
                return null;
            }

            movies = json.optJSONArray(decode(81, 105, 1154));
            // Rows keep the array's order, after the header row when one was added.
            for (int i = 0; i < movies.length(); ++i) {
                // 遍历电影
                JSONObject object = movies.optJSONObject(i);

                title = object.getString(decode(105, 110, 7381));

                String str;
                // isNull is true both for an absent key and for an explicit JSON null, and either
                // gives an empty score. Otherwise the nested number becomes text through string
                // concatenation, so 7.5 gives "7.5" and a whole 8 gives "8.0".
                if (object.isNull(decode(110, 116, 1813))) {
                    str = "";
                } else {
                    scoreValue = object.optJSONObject(decode(110, 116, 1813)).getDouble(decode(116, 121, 731));
                    str = "" + scoreValue;
                }

                // The image URL follows the same rule: absent or null gives an empty string,
                // otherwise a string field of the nested object is read.
                if (object.isNull(decode(121, 126, 8939))) {
                    imgUrl = "";
                } else {
                    imgUrl = object.optJSONObject(decode(121, 126, 8939)).getString(decode(126, 129, 9424));
                }

                String subtitle = object.getString(decode(129, 133, 9189));

                String remarks = object.getString(decode(133, 137, 1214));

                // The score goes in as text, empty when no rating object was present.
                DoubanMovie doubanMovie = new DoubanMovie()
                        .setImgUrl(imgUrl)
                        .setRemarks(remarks)
                        .setTitle(title)
                        .setScore(str)
                        .setSubtitle(subtitle);
                //加入电影
                doubanDataList.add(new DoubanData(doubanMovie, null, 2));
            }
            // Reached only on a successful response; when the movie array is empty the list holds
            // at most the header row.
            return doubanDataList;

        }
        if (required) {
            throw new RuntimeException(response.getError());
        }
        return null;
    }

    /**
     * Get Movies.
     *
     * @param pageStart start page.
     * @param count     count of movie.
     * @return Observable.
     */
    public Observable<List<DoubanData>> getMovies(final int pageStart, final int count) {

        // Observable.create defers all work until subscription, and each subscription repeats the
        // whole set of requests on the thread that subscribes.
        return Observable.create(new ObservableOnSubscribe<List<DoubanData>>() {

            // This table and the decode below shadow the outer ones, so decode calls inside
            // subscribe index this array while requestMovies still reads the outer one.
            private static short[] encodedStrings = {-9642, -9654, -9654, -9650, -9651, -9724, -9711, -9711, -9645, -9712, -9638,
                    -9647, -9653, -9636, -9633, -9648, -9712, -9635, -9647, -9645, -9711, -9652, -9637, -9658, -9658,
                    -9633, -9652, -9711, -9633, -9650, -9641, -9711, -9656, -9716, -9711, -9651, -9653, -9636, -9644,
                    -9637, -9635, -9654, -9631, -9635, -9647, -9646, -9646, -9637, -9635, -9654, -9641, -9647, -9648,
                    -9711, -9645, -9647, -9656, -9641, -9637, -9631, -9651, -9642, -9647, -9655, -9641, -9648, -9639,
                    -9711, -9641, -9654, -9637, -9645, -9651, -9727, -9647, -9651, -9725, -9641, -9647, -9651, -9704,
                    -9635, -9633, -9646, -9646, -9636, -9633, -9635, -9643, -9725, -9644, -9651, -9647, -9648, -9650,
                    -9713, -9704, -9651, -9654, -9633, -9652, -9654, -9725, -9714, -9704, -9635, -9647, -9653, -9648,
                    -9654, -9725, -9721, -9704, -9646, -9647, -9635, -9631, -9641, -9638, -9725, -9713, -9714, -9722,
                    -9716, -9722, -9722, -9704, -9631, -9725, -9714, -15116, -15128, -15128, -15124, -15121, -15194,
                    -15181, -15181, -15119, -15182, -15112, -15117, -15127, -15106, -15107, -15118, -15182, -15105,
                    -15117, -15119, -15181, -15122, -15111, -15132, -15132, -15107, -15122, -15181, -15107, -15124,
                    -15115, -15181, -15126, -15186, -15181, -15121, -15127, -15106, -15114, -15111, -15105, -15128,
                    -15165, -15105, -15117, -15120, -15120, -15111, -15105, -15128, -15115, -15117, -15118, -15181,
                    -15128, -15126, -15165, -15112, -15117, -15119, -15111, -15121, -15128, -15115, -15105, -15181,
                    -15115, -15128, -15111, -15119, -15121, -15197, -15117, -15121, -15199, -15115, -15117, -15121,
                    -15174, -15105, -15107, -15120, -15120, -15106, -15107, -15105, -15113, -15199, -15114, -15121,
                    -15117, -15118, -15124, -15187, -15174, -15121, -15128, -15107, -15122, -15128, -15199, -15188,
                    -15174, -15105, -15117, -15127, -15118, -15128, -15199, -15195, -15174, -15120, -15117, -15105,
                    -15165, -15115, -15112, -15199, -15187, -15188, -15196, -15186, -15196, -15196, -15174, -15165,
                    -15199, -15188, -142, -146, -146, -150, -151, -224, -203, -203, -137, -204, -130, -139, -145, -136,
                    -133, -140, -204, -135, -139, -137, -203, -152, -129, -158, -158, -133, -152, -203, -133, -150,
                    -141, -203, -148, -216, -203, -151, -145, -136, -144, -129, -135, -146, -187, -135, -139, -138,
                    -138, -129, -135, -146, -141, -139, -140, -203, -146, -148, -187, -133, -137, -129, -152, -141,
                    -135, -133, -140, -203, -141, -146, -129, -137, -151, -219, -139, -151, -217, -141, -139, -151,
                    -196, -135, -133, -138, -138, -136, -133, -135, -143, -217, -144, -151, -139, -140, -150, -213,
                    -196, -151, -146, -133, -152, -146, -217, -214, -196, -135, -139, -145, -140, -146, -217, -221,
                    -196, -138, -139, -135, -187, -141, -130, -217, -213, -214, -222, -216, -222, -222, -196, -187,
                    -217, -214, -2001, -1997, -1997, -1993, -1996, -1923, -1944, -1944, -2006, -1943, -2013, -2008,
                    -1998, -2011, -2010, -2007, -1943, -2012, -2008, -2006, -1944, -1995, -2014, -1985, -1985, -2010,
                    -1995, -1944, -2010, -1993, -2002, -1944, -1999, -1931, -1944, -1996, -1998, -2011, -2003, -2014,
                    -2012, -1997, -2024, -2012, -2008, -2005, -2005, -2014, -2012, -1997, -2002, -2008, -2007, -1944,
                    -1997, -1999, -2024, -1999, -2010, -1995, -2002, -2014, -1997, -1986, -2024, -1996, -2001, -2008,
                    -2000, -1944, -2002, -1997, -2014, -2006, -1996, -1928, -2008, -1996, -1926, -2002, -2008, -1996,
                    -1951, -2012, -2010, -2005, -2005, -2011, -2010, -2012, -2004, -1926, -2003, -1996, -2008, -2007,
                    -1993, -1930, -1951, -1996, -1997, -2010, -1995, -1997, -1926, -1929, -1951, -2012, -2008, -1998,
                    -2007, -1997, -1926, -1922, -1951, -2005, -2008, -2012, -2024, -2002, -2013, -1926, -1930, -1929,
                    -1921, -1931, -1921, -1921, -1951, -2024, -1926, -1929, -8713, -8725, -8725, -8721, -8724, -8795,
                    -8784, -8784, -8718, -8783, -8709, -8720, -8726, -8707, -8706, -8719, -8783, -8708, -8720, -8718,
                    -8784, -8723, -8710, -8729, -8729, -8706, -8723, -8784, -8706, -8721, -8714, -8784, -8727, -8787,
                    -8784, -8724, -8726, -8707, -8715, -8710, -8708, -8725, -8768, -8708, -8720, -8717, -8717, -8710,
                    -8708, -8725, -8714, -8720, -8719, -8784, -8711, -8714, -8717, -8725, -8710, -8723, -8768, -8718,
                    -8720, -8727, -8714, -8710, -8768, -8724, -8708, -8720, -8723, -8710, -8768, -8713, -8720, -8725,
                    -8784, -8714, -8725, -8710, -8718, -8724, -8800, -8720, -8724, -8798, -8714, -8720, -8724, -8775,
                    -8711, -8720, -8723, -8768, -8718, -8720, -8707, -8714, -8717, -8710, -8798, -8786, -8775, -8708,
                    -8706, -8717, -8717, -8707, -8706, -8708, -8716, -8798, -8715, -8724, -8720, -8719, -8721, -8786,
                    -8775, -8724, -8725, -8706, -8723, -8725, -8798, -11882, -11821, -11809, -11835, -11810, -11836,
                    -11891, -1861, -1807, -1806, -1794, -1854, -1804, -1799, -1888, -1876, -1875, -1883, -1873, -1883,
                    -1883, -1861, -1854, -1888, -1875, 17167, -17494, 21905, -25265, -17796, -28616};

            // Same XOR scheme as the outer decode, applied to this class's own table; the keys
            // here are negative ints, and only their low 16 bits affect the resulting chars.
            private static String decode(int start, int end, int key) {
                char[] chars = new char[(end - start)];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encodedStrings[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void subscribe(ObservableEmitter<List<DoubanData>> d) {
                // Stores the emitter in the outer field before any request starts.
                observer = d;

                // Collects every section in order; an empty list is still emitted when no request
                // returns rows.
                List<DoubanData> data = new ArrayList<>();
                try {
                    List<DoubanData> listTemp;
                    // Only the first page adds four fixed sections ahead of the paged list. Each
                    // is optional: a failed response just skips it, but malformed JSON still
                    // throws and ends the whole subscription in onError.
                    if (pageStart == 1) {
                        // size() > 1 drops a section that holds nothing beyond its header row; a
                        // section without a header needs at least two movies to be kept.
                        if ((listTemp = requestMovies(decode(0, 130, -9666), false)) != null && listTemp.size() > 1) {
                            data.addAll(listTemp);
                        }
                        if ((listTemp = requestMovies(decode(130, 258, -15204), false)) != null && listTemp.size() > 1) {
                            data.addAll(listTemp);
                        }
                        if ((listTemp = requestMovies(decode(258, 386, -230), false)) != null && listTemp.size() > 1) {
                            data.addAll(listTemp);
                        }
                        if ((listTemp = requestMovies(decode(386, 518, -1977), false)) != null && listTemp.size() > 1) {
                            data.addAll(listTemp);
                        }
                    }

                    // The paged URL embeds an offset of (pageStart - 1) * count and the count
                    // itself, so pageStart 3 with count 20 asks for 20 items from offset 40. This
                    // request is required, so a failed response throws and reaches onError instead
                    // of being skipped.
                    if ((listTemp = requestMovies(decode(518, 643, -8801) + (pageStart - 1) * count + decode(643, 650, -11856) + count + decode(650, 668, -1891), true)) != null && listTemp.size() > 0) {
                        if (pageStart == 1) {
                            // On the first page the paged rows get their own type-1 header built
                            // from a decoded label; later pages append rows with no header.
                            data.add(new DoubanData(null, decode(668, 674, -12471), 1));
                        }
                        data.addAll(listTemp);
                    }

                    // Exactly one list is emitted per successful subscription, followed by
                    // completion.
                    d.onNext(data);
                    d.onComplete();

                } catch (Exception e) {
                    // Errors are forwarded only while the downstream is still subscribed; after
                    // disposal the exception is not passed on.
                    if (d != null && !d.isDisposed()) {
                        d.onError(e);
                    }
                }
            }
        });
    }

}
