/*
 * OkHttp interceptor that rebuilds every form-encoded request body in a fixed order: two constant
 * common parameters first, then all original fields. If the request does not already carry a token
 * field, a token and a token-id field follow. These values come from MyApplication.loginInfo when
 * it is set, and from fixed constants otherwise. Non-form requests are forwarded untouched.
 */
package com.telsalix.app.network.interceptor;

import com.telsalix.app.MyApplication;
import com.telsalix.app.bean.NLogin;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NApiInterceptor implements Interceptor {

    private static short[] encoded = {8538,8521,8542,8543,8517,8515,8514,8543,8563,8527,8515,8520,8521,10870,10869,10868,11835,11818,11818,11781,11827,11838,14980,14618,14593,14597,14603,14592,578,601,605,595,600,617,607,594,13639,13639,13638,13639,13590,13641,13589,13635,13638,13590,13633,13589,13632,13638,13641,13588,13637,13589,13589,13638,13589,13590,13634,13639,13637,13589,13639,13587,13586,13587,13635,13637,8987,8984,8989,8989,8987,8986,8987};
    private static String decodeString(int strStart,int strLength,int times){char[] charArray = new char[strLength-strStart];for (int i = 0; i < strLength-strStart; i++) {charArray[i] = (char) (encoded[strStart+i] ^ times);}return new String(charArray);}

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if(request.body() instanceof FormBody){
            FormBody.Builder formBuilder = new FormBody.Builder();
            boolean hasToken = false;
            FormBody formBody = (FormBody) request.body();
            //公共参数
            formBuilder.add(decodeString(0,13,8492),decodeString(13,16,10823));
            formBuilder.add( decodeString(16,22,11866), decodeString(22,23,15030));
            for (int i = 0; i < formBody.size(); i++) {
                // Uses contains, not equality, so any encoded name that includes this text
                // anywhere counts as already supplying the token; the match is case-sensitive.
                if (formBody.encodedName(i).contains(decodeString(23,28,14702))){
                    hasToken = true;
                }
                formBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
            }
            if (!hasToken){
                NLogin loginInfo = MyApplication.loginInfo;
                // With no login info, both fields fall back to constants, so a request that lacked
                // the token always leaves with both values set.
                if (loginInfo == null){
                    formBuilder.add(decodeString(23,28,14702), decodeString(36,68,13680));
                    formBuilder.add(decodeString(28,36,566), decodeString(68,75,9007));
                }else {
                    formBuilder.add(decodeString(23,28,14702), loginInfo.getToken());
                    formBuilder.add(decodeString(28,36,566), MyApplication.loginInfo.getToken_id());
                }
            }
            // The original HTTP method is kept and only the body is swapped before the request
            // proceeds.
            builder.method(request.method(), formBuilder.build());
        }
        return chain.proceed(builder.build());
    }

}
