/*
 * OkHttp interceptor that rebuilds form-encoded request bodies and appends a signature from
 * Utils.sign. It copies every field into a new FormBody and looks for two marker fields. When the
 * first marker is present, it signs that marker's value plus either the second marker's value or
 * freshly added version-code, millisecond-time and MD5 random-code fields. Form requests without
 * the first marker are sent unchanged, with their response body buffered. Requests without a form
 * body pass straight through.
 */
package com.telsalix.app.network.interceptor;

import android.text.TextUtils;

import com.telsalix.app.MyApplication;
import com.telsalix.app.tool.Utils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ApiInterceptor implements Interceptor {

    private static short[] encoded = {10305,10322,10309,10308,10334,10328,10329,10356,10328,10323,10322,13712,13702,13713,13717,13706,13696,13702,10981,11007,10993,11000,15136,15165,15161,15153,12719,12710,12791};
    /**
     * XORs encoded[strStart] up to, but not including, encoded[strLength] with times; strLength
     * acts as an exclusive end index, so (0,11,k) yields 11 characters.
     */
    private static String decodeString(int strStart,int strLength,int times){char[] charArray = new char[strLength-strStart];for (int i = 0; i < strLength-strStart; i++) {charArray[i] = (char) (encoded[strStart+i] ^ times);}return new String(charArray);}

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (request.body() instanceof FormBody) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            FormBody formBody = (FormBody) request.body();

            String url = null;
            String json = null;
            for (int i = 0; i < formBody.size(); i++) {
                // Names are compared case-insensitively on their encoded form. If a marker appears
                // more than once, the last occurrence wins, because later matches overwrite url or
                // json.
                if (formBody.encodedName(i).equalsIgnoreCase(decodeString(11,18,13795))) {
                    url = formBody.encodedValue(i);
                }
                if (formBody.encodedName(i).equalsIgnoreCase(decodeString(0,11,10295))) {
                    json = formBody.encodedValue(i);
                }
                // Every original field is copied, markers included, so the rebuilt body keeps all
                // fields and only appends new ones after them.
                bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
            }
            if (TextUtils.isEmpty(url)) {
                // 不需要校验sign
                Response response = chain.proceed(request);
                MediaType mediaType = response.body().contentType();
                // string() consumes the body, so a fresh ResponseBody with the same content type
                // is built from the text; without it the returned response would have nothing left
                // to read.
                String content = response.body().string();
                return response.newBuilder().body(ResponseBody.create(mediaType, content)).build();
            } else {
                if (TextUtils.isEmpty(json)) {
                    long t = System.currentTimeMillis();
                    // Derived from the same t; for example t = 1000 gives the MD5 of "7988". The
                    // code can therefore be recomputed from the time value sent with it.
                    String randomCode = Utils.md5("" + (t * 8 - 12));

                    bodyBuilder.add(decodeString(0,11,10295), "" + MyApplication.versionCode);
                    bodyBuilder.add(decodeString(22,26,15188), t + "");
                    bodyBuilder.add(decodeString(26,29,12738), randomCode);
                    // The signed string is the marker value followed by version code, time and
                    // random code, joined with no separators, in the same order the fields were
                    // added.
                    url = url + MyApplication.versionCode + t + randomCode;
                } else {
                    // When the second marker is present, no fields are added; only the two encoded
                    // (percent-escaped) values, concatenated, are signed.
                    url = url + json;
                }
                bodyBuilder.add(decodeString(18,22,10902), Utils.sign(url));
                // Replacing the body keeps the original HTTP method. The shared proceed below then
                // sends this rebuilt request.
                builder.method(request.method(), bodyBuilder.build());
            }
        }
        return chain.proceed(builder.build());
    }
}
