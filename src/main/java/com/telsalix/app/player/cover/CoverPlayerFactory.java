/*
 * Supplies one process-wide CoverPlayerFactory that assembles new m objects from an optional g_2
 * argument and a set of freshly created cover views. createStandardPlayer passes loading,
 * controller, complete and error covers to the m instance's method a, each with its own decoded
 * string key; createGesturePlayer does the same with a gesture cover added after the controller
 * cover. The one-argument overloads pass null as the g_2 argument. Each call builds new covers
 * bound to the given context, so no cover is shared between results.
 */
package com.telsalix.app.player.cover;

import android.content.Context;

import com.telsalix.app.video.cover.CompleteCover;
import com.telsalix.app.video.cover.ControllerCover;
import com.telsalix.app.video.cover.ErrorCover;
import com.telsalix.app.video.cover.GestureCover;
import com.telsalix.app.video.cover.LoadingCover;
import com.kk.taurus.playerbase.g.g_2;
import com.kk.taurus.playerbase.g.m;

public class CoverPlayerFactory {

    /**
     * Private so that instances come only from getInstance.
     */
    private CoverPlayerFactory() {
    }

    private static CoverPlayerFactory instance;
    private static short[] encoded = {8693, 8694, 8696, 8701, 8688, 8695, 8702, 8646, 8698, 8694, 8687, 8700, 8683, 6477, 6465, 6464, 6490, 6492, 6465, 6466, 6466, 6475, 6492, 6513, 6477, 6465, 6488, 6475, 6492, 5819, 5815, 5813, 5800, 5812, 5821, 5804, 5821, 5767, 5819, 5815, 5806, 5821, 5802, 3316, 3299, 3299, 3326, 3299, 3278, 3314, 3326, 3303, 3316, 3299, 8539, 8536, 8534, 8531, 8542, 8537, 8528, 8552, 8532, 8536, 8513, 8530, 8517, 9481, 9477, 9476, 9502, 9496, 9477, 9478, 9478, 9487, 9496, 9525, 9481, 9477, 9500, 9487, 9496, 9134, 9132, 9146, 9149, 9148, 9147, 9132, 9110, 9130, 9126, 9151, 9132, 9147, 7625, 7621, 7623, 7642, 7622, 7631, 7646, 7631, 7669, 7625, 7621, 7644, 7631, 7640, 8458, 8477, 8477, 8448, 8477, 8496, 8460, 8448, 8473, 8458, 8477,};

    /**
     * Creates the single instance on the first call; the second null check inside the class lock
     * stops two threads that both saw null from each creating one.
     */
    public static CoverPlayerFactory getInstance() {
        if (instance == null) {
            synchronized (CoverPlayerFactory.class) {
                if (instance == null) {
                    instance = new CoverPlayerFactory();
                }
            }
        }
        return instance;
    }

    private static String decode(int i, int i1, int i2) {
        char[] chars = new char[i1 - i];
        for(int j = 0; j < i1-i; ++j){
            chars[j] = (char)(encoded[i+j]^i2);
        }
        return new String(chars);
    }

    public m createStandardPlayer(Context context) {
        return createStandardPlayer(context, null);
    }

    public m createStandardPlayer(Context context, g_2 dataStore) {
        // The key strings in this method come from index ranges and XOR values separate from those
        // used in createGesturePlayer.
        m  mPlayerDataHolder = new m(dataStore);

        LoadingCover mLoadingCover = new LoadingCover(context);
        mPlayerDataHolder.a(decode(0,13,8601), mLoadingCover);

        ControllerCover mControllerCover = new ControllerCover(context);
        mPlayerDataHolder.a(decode(13,29,6446), mControllerCover);

        CompleteCover mCompleteCover = new CompleteCover(context);
        mPlayerDataHolder.a(decode(29,43,5848), mCompleteCover);

        ErrorCover mErrorCover = new ErrorCover(context);
        mPlayerDataHolder.a(decode(43,54,3217), mErrorCover);

        return mPlayerDataHolder;
    }

    public m createGesturePlayer(Context context) {
        return createGesturePlayer(context, null);
    }

    public m createGesturePlayer(Context context, g_2 dataStore) {
        m  mPlayerDataHolder = new m(dataStore);

        LoadingCover mLoadingCover = new LoadingCover(context);
        mPlayerDataHolder.a(decode(54,67,8503), mLoadingCover);

        ControllerCover mControllerCover = new ControllerCover(context);
        mPlayerDataHolder.a(decode(67,83,9578), mControllerCover);

        // The gesture cover is passed after the controller cover and before the complete cover.
        GestureCover mGestureCover = new GestureCover(context);
        mPlayerDataHolder.a(decode(83,96,9161), mGestureCover);

        CompleteCover mCompleteCover = new CompleteCover(context);
        mPlayerDataHolder.a(decode(96,110,7594), mCompleteCover);

        ErrorCover mErrorCover = new ErrorCover(context);
        mPlayerDataHolder.a(decode(110,121,8559), mErrorCover);

        return mPlayerDataHolder;
    }

}
