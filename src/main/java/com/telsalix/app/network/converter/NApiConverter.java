/*
 * Converts encrypted JSON responses into the Java types the API interfaces declare. convert reads
 * the body and checks for a status code of 200 inside a JSON envelope. It then takes an encrypted
 * field from a nested object, decrypts it with CryptoUtils, and branches on the requested type.
 * Lists of VodData and of VodPlayer are built by hand from the decrypted JSON, and the VodPlayer
 * path also reads the local greenDAO tables for favourites, watch progress and downloads. All JSON
 * keys and error messages come from decodeString at run time.
 */
package com.telsalix.app.network.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.$Gson$Types;

import com.telsalix.app.MyApplication;
import com.telsalix.app.bean.NLogin;
import com.telsalix.app.bean.Play;
import com.telsalix.app.bean.Player;
import com.telsalix.app.bean.Type_Title;
import com.telsalix.app.bean.Vod;
import com.telsalix.app.bean.VodData;
import com.telsalix.app.bean.VodPlayer;
import com.telsalix.app.download.bean.MovieDown;
import com.telsalix.app.greendao.gen.MovieDownDao;
import com.telsalix.app.greendao.gen.PlayerDao;
import com.telsalix.app.greendao.gen.VodDao;
import com.telsalix.app.network.Network;
import com.telsalix.app.network.exception.ApiException;
import com.telsalix.app.tool.CryptoUtils;
import com.telsalix.app.tool.StringAdapterFactory;
import com.telsalix.app.tool.Utils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * The instance is bound to one target Type, and convert's branches all switch on that type.
 */
public class NApiConverter<T> implements Converter<ResponseBody, T> {
    private final Type type;
    private Gson gson;

    /**
     * StringAdapterFactory is registered so the Gson instance used for NLogin parsing goes through
     * that adapter.
     */
    public NApiConverter(Type typeToken) {
        this.type = typeToken;
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory(new StringAdapterFactory());
        gson = builder.create();
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String response = value.string();
        String OK_CODE_KEY;
        // An empty body and unparsable JSON both end in the same 405 ApiException.
        if (TextUtils.isEmpty(response)) {
            value.close();
            throw new ApiException(405, decodeString(237, 243, 4304));
        }
        JSONObject resultObj = null;
        try {
            resultObj = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (resultObj == null) {
            value.close();
            throw new ApiException(405, decodeString(237, 243, 4304));
        }
        OK_CODE_KEY = decodeString(243, 247, 3936);
        // A missing status key counts as failure, just like any value other than 200; optInt
        // yields 0 for non-numeric values, so those fail too.
        if (resultObj.isNull(OK_CODE_KEY) || resultObj.optInt(OK_CODE_KEY) != 200) {
            //200成功
            value.close();
            throw new ApiException(403, decodeString(288, 294, 14697));
        }
        String PAYLOAD_KEY = decodeString(247, 251, 5505);
        // The payload must be a JSON object; a missing key, null, or a non-object value falls
        // through to the 404 at the end.
        if(!resultObj.isNull(PAYLOAD_KEY) && resultObj.optJSONObject(PAYLOAD_KEY)!=null) {
            JSONObject payload = resultObj.optJSONObject(PAYLOAD_KEY);
            String ENCRYPTED_KEY = decodeString(251, 263, 874);
            // If the encrypted field is empty, this branch is skipped and the 404 below is thrown.
            if (!TextUtils.isEmpty(payload.optString(ENCRYPTED_KEY))) {
                String decrypt = CryptoUtils.decrypt(resultObj.optJSONObject(PAYLOAD_KEY).optString(ENCRYPTED_KEY));
                // A decrypt result that comes back empty is treated as a distinct 404 error.
                if (TextUtils.isEmpty(decrypt)) {
                    value.close();
                    throw new ApiException(404, decodeString(278, 282, 6954));
                }
                // The raw class of the target type drives dispatch: List with a VodData or
                // VodPlayer element, NLogin, or String.
                Class<?> rawType = $Gson$Types.getRawType(type);
                if (rawType == List.class) {
                    ParameterizedType parameterizedType = (ParameterizedType) type;
                    Type[] actualTypes = parameterizedType.getActualTypeArguments();
                    // Defensive check before indexing actualTypes[0].
                    if (actualTypes.length < 1) {
                        value.close();
                        throw new ApiException(-1, decodeString(263, 271, 7708));
                    }
                    // The element type must be a plain Class; a nested generic element such as
                    // List<List<X>> would not pass this cast.
                    Class<?> actualClass = (Class<?>) actualTypes[0];
                    if (actualClass == VodData.class) {
                        return listVodDatas(rawType, value, decrypt);
                    } else if (actualClass == VodPlayer.class) {
                        return getVideoDetail(rawType, value, decrypt);
                    }
                } else if (rawType == NLogin.class) {
                    // NLogin is the only target that goes through Gson; the other types are built
                    // by hand or extracted directly.
                    return (T) gson.fromJson(decrypt, NLogin.class);
                } else if (rawType == String.class) {
                    try {
                        // For String targets, one named field of the decrypted JSON is returned;
                        // if that field is missing, the exception is logged and null is returned
                        // below.
                        return (T) rawType.cast(new JSONObject(decrypt).getString(decodeString(271, 278, 4133)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Any other raw type, or a List whose element is neither VodData nor VodPlayer,
                // ends here with null.
                return null;

            }
        }
        value.close();
        throw new ApiException(404, decodeString(282, 288, 2441));

    }

    /**
     * Source table for decodeString; each caller passes a start and end index into it plus a key,
     * so slices must stay aligned with those index pairs.
     */
    private static short[] encodedChars = {-15742,-15737,-15715,-15718,-3252,-3243,-3234,-3227,-3244,-3237,-3241,-3233,-10256,-10260,-10260,-10264,-10334,-10313,-10313,-10247,-10264,-10255,-10314,-10241,-10272,-10259,-10241,-10257,-10259,-10258,-10314,-10245,-10249,-10251,-11654,-11659,-11654,-11661,-11679,-11659,-11730,-3701,-3694,-3687,-3678,-3692,-3687,-13054,-13029,-13040,-13013,-13052,-13027,-13033,-8922,-8897,-8908,-8945,-8925,-8909,-8926,-8897,-8907,-10742,-10733,-10728,-10717,-10743,-10737,-10727,-10717,-10721,-10733,-10734,-10744,-10727,-10734,-10744,-13834,-13894,-13836,-11395,-11410,-11471,-11393,-12519,-12544,-12533,-12496,-12518,-12515,-12541,-12498,-12515,-12515,-2121,-2130,-2139,-2146,-2134,-2140,-2120,-15625,-15634,-15643,-15650,-15625,-15648,-15635,-12459,-12468,-12473,-12420,-12457,-12470,-12457,-12465,-12474,-20251,-19551,22498,22271,-9721,-9704,-9727,-2488,-2465,-2471,-2475,-2473,-2473,-2465,-2476,-2434,-2469,-2482,-2469,-9964,-9971,-9978,-9923,-9981,-9968,-9977,-9981,-32128,-16644,-23552,-25922,-17364,-30336,-29367,-31709,-31463,-9447,-17246,-17241,-17219,-17222,-20765,-20737,-20737,-20741,-20815,-20828,-20828,-20758,-20741,-20766,-20827,-20756,-20749,-20738,-20756,-20740,-20738,-20739,-20827,-20760,-20764,-20762,-22327,-22330,-22327,-22336,-22318,-22330,-22371,-22597,-22622,-22615,-22638,-22620,-22615,-19760,-19767,-19774,-19719,-19768,-19769,-19765,-19773,-24074,-24118,-24069,-24076,-24072,-24080,-21073,-21066,-21059,-21114,-21064,-21077,-21060,-21064,-24165,-24190,-24183,-24142,-24163,-24188,-24178,-20164,-20224,-20177,-20170,-20164,-21578,-21585,-21596,-21601,-21581,-21597,-21582,-21585,-21595,30685,17009,18104,20434,20200,4325,3843,3855,3844,3845,5605,5600,5621,5600,792,783,793,794,773,772,793,783,821,769,783,787,31740,29385,26226,17798,-28216,18626,25191,18839,4181,4169,4164,4188,4206,4160,4188,-27959,16620,16923,-27121,28292,23336,24545,22155,22449,2493,24164,27592,28417,26219,26449,14682};


    /**
     * Builds a string of endPos - startPos chars by XOR-ing each table entry with xorKey and
     * narrowing to char; for example, (0, 4, key) reads entries 0 to 3 and returns 4 chars.
     * startPos must not exceed endPos, and endPos must not exceed the table length.
     */
    private static String decodeString(int startPos, int endPos, int xorKey) {
        char[] ret = new char[endPos - startPos];
        for (int i = 0; i < endPos - startPos; i++) {
            ret[i] = (char) (encodedChars[startPos + i] ^ xorKey);
        }
        return new String(ret);
    }

    /**
     * 获取影片详情
     */
    private T getVideoDetail(Class<?> rawType, ResponseBody value, String decrypt) {
        // Builds the detail screen's rows in order: a type-1 header for the video, an optional
        // type-2 episode block, then optional type-3 title and type-4 related-video rows.
        List<VodPlayer> list = new ArrayList<>();
        JSONObject resultObj = null;
        try {
            resultObj = new JSONObject(decrypt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Decrypted text that is not a JSON object gives a 408 error.
        if (resultObj == null) {
            value.close();
            throw new ApiException(408, decodeString(149, 155, -9439));
        }
        JSONArray video = resultObj.optJSONArray(decodeString(0, 4, -15634));
        // With no first video object, an empty list is returned instead of an error.
        if (video == null || video.length() == 0 || video.optJSONObject(0) == null) {
            value.close();
            return (T) rawType.cast(list);
        }
        JSONObject vodObj = video.optJSONObject(0);
        String douban_id = "";
        // Looks up a Douban id from the title through Network.getDoubanID; the id stays "" if the
        // title is empty or both lookups fail.
        String videoTitle = decodeString(4, 12, -3270);
        if (!TextUtils.isEmpty(vodObj.optString(videoTitle))) {
            douban_id = Network.getDoubanID(vodObj.optString(videoTitle));
        }
        // If looking up the raw title yields no id, the lookup is retried once with the title
        // passed through Utils.cleanText.
        if (TextUtils.isEmpty(douban_id) && !TextUtils.isEmpty(vodObj.optString(videoTitle))) {
            douban_id = Network.getDoubanID(Utils.cleanText(vodObj.optString(videoTitle)));
        }
        String videoHost = decodeString(12, 34, -10344);
        String videoUrl = decodeString(34, 41, -11756);
        // The video URL is a fixed prefix plus the numeric id, and that URL is the key used for
        // the database lookups below.
        Vod vod = new Vod().setHost(videoHost).setUrl(videoUrl + vodObj.optLong(decodeString(41, 47, -3587))).setTitle(vodObj.optString(videoTitle))
                .setImgUrl(vodObj.optString(decodeString(47, 54, -12940))).setScore(vodObj.optString(decodeString(54, 63, -8880)))
                .setInfo(vodObj.optString(decodeString(63, 78, -10628))).setContent(decodeString(78, 81, -13878) + vodObj.optString(decodeString(63, 78, -10628)) + decodeString(81, 85, -11455))
                .setDoubanID(douban_id);
        //数据库中存在
        Vod vod_db = MyApplication.vodDao.queryBuilder().where(VodDao.Properties.Url.eq(vod.getUrl())).build().unique();
        // Only stored entries already marked as a collection are touched; the fresh Vod inherits
        // the flag and the stored row gets a new save time.
        if (vod_db != null && vod_db.isCollection()) {
            //该影片之前是被收藏的，更新收藏时间
            vod.setCollection(true);
            vod_db.setSaveCollectionTime(System.currentTimeMillis());
            MyApplication.vodDao.update(vod_db);
        }
        list.add(new VodPlayer(vod, null, null, null, null, null, null, 1));
        // Episodes are optional; when the array is absent, no type-2 row is added and the subtitle
        // stays unset.
        JSONArray jsonArray = vodObj.optJSONArray(decodeString(85, 95, -12433));

        if (jsonArray != null) {
            List<Player> playerList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject dataObj = jsonArray.optJSONObject(i);
                if (dataObj != null) {
                    // Each episode URL uses the same prefix as the video URL, so the playerDao and
                    // movieDownDao lookups key on that combined value.
                    Player player = new Player().setTitle(dataObj.optString(decodeString(95, 102, -2111)).trim())
                            .setUrl(videoUrl + dataObj.optString(decodeString(102, 109, -15743)).trim()).setHost(videoHost)
                            .setSnifferType(8);
                    //确定当前集数是否被点击过
                    try{
                        // Records with duration -1 are ignored; a match marks the episode clicked
                        // (1) and restores its position and duration.
                        Player tag = MyApplication.playerDao.queryBuilder().where(PlayerDao.Properties.Url.eq(player.getUrl()), PlayerDao.Properties.Duration.notEq(-1l)).build().unique();
                        if(tag!=null){
                            player.setClick(1);
                            player.setCurrentPosition(tag.getCurrentPosition());
                            player.setDuration(tag.getDuration());
                        }
                        //查询当前集数的下载记录
                        MovieDown movieDown = MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.VodUrl.eq(player.getUrl()), MovieDownDao.Properties.Mode.eq(3)).build().unique();
                        // A download record with mode 3 overrides the click state to 3. Lookup
                        // exceptions, including unique() finding more than one row, are swallowed,
                        // so the episode is added anyway.
                        if(movieDown!=null){
                            player.setClick(3);
                        }
                    }catch (Exception e){

                    }
                    playerList.add(player);
                }
            }
            // With 0 or 1 episodes the subtitle comes from a field of the video; with more it is
            // the count framed by two decoded fragments, such as 12 for twelve episodes.
            vod.setSubtitle(playerList.size() < 2 ? vodObj.optString(decodeString(109, 118, -12509))
                    : decodeString(118, 121, -10735) + playerList.size() + decodeString(121, 122, -16327));
            Play play = new Play().setTitle(decodeString(122, 125, -9647)).setDown(false);
            play.players.addAll(playerList);
            list.add(new VodPlayer(null, play, null, null, null, null, null, 2));
        }
        // Related videos come from the top-level object, not from the first video entry.
        JSONArray relatedArray = resultObj.optJSONArray(decodeString(125, 137, -2502));
        if (relatedArray != null) {
            List<Vod> vodDataList = new ArrayList<>();
            for (int i = 0; i < relatedArray.length(); i++) {
                JSONObject relatedObj = relatedArray.optJSONObject(i);
                if (relatedObj != null) {
                    Vod relatedVod = new Vod().setHost(videoHost)
                            .setUrl(videoUrl + relatedObj.optLong(decodeString(41, 47, -3587)))
                            .setTitle(relatedObj.optString(videoTitle))
                            .setSubtitle(relatedObj.optString(decodeString(137, 145, -9886)))
                            .setImgUrl(relatedObj.optString(decodeString(47, 54, -12940)))
                            .setScore(vodObj.optString(decodeString(54, 63, -8880)));

                    vodDataList.add(relatedVod);
                }
            }
            //只显示有的
            if (vodDataList.size() > 0) {
                // The title row and the related list are added only when at least one related
                // entry parsed.
                list.add(new VodPlayer(null, null, new Type_Title().setTitle(decodeString(145, 149, -3684)), null, null, null, null, 3));
                list.add(new VodPlayer(null, null, null, vodDataList, null, null, null, 4));
            }

        }
        return (T) rawType.cast(list);
    }

    /**
     * Maps each object in one array of the decrypted JSON to a Vod wrapped in a VodData of type 2;
     * a parse error, missing array, or empty array gives an empty list.
     */
    private T listVodDatas(Class<?> rawType, ResponseBody value, String decrypt) {
        List<VodData> vodDatas = new ArrayList<>();
        JSONArray jsonArray = null;
        try {
            JSONObject returnObj = new JSONObject(decrypt);
            jsonArray = returnObj.optJSONArray(decodeString(155, 159, -17202));
        } catch (JSONException e) {
            e.printStackTrace();
            value.close();
            return (T) rawType.cast(vodDatas);
        }
        if(jsonArray==null || jsonArray.length()==0){
            value.close();
            return (T) rawType.cast(vodDatas);
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject != null) {
                // Title and image each fall back to a second key when the first is empty;
                // non-object array entries are skipped.
                Vod vod = new Vod().setHost(decodeString(159, 181, -20853))
                        .setUrl(decodeString(181, 188, -22361) + jsonObject.optLong(decodeString(188, 194, -22579)))
                        .setTitle(TextUtils.isEmpty(jsonObject.optString(decodeString(194, 202, -19802))) ? jsonObject.optString(decodeString(202, 208, -24171)) : jsonObject.optString(decodeString(194, 202, -19802)))
                        .setSubtitle(jsonObject.optString(decodeString(208, 216, -21031)))
                        .setImgUrl(TextUtils.isEmpty(jsonObject.optString(decodeString(216, 223, -24083))) ? jsonObject.optString(decodeString(223, 228, -20129)) : jsonObject.optString(decodeString(216, 223, -24083)))
                        .setScore(jsonObject.optString(decodeString(228, 237, -21568)));
                vodDatas.add(new VodData(null,null,vod,null,null,null,2));
            }
        }
        value.close();
        return (T) rawType.cast(vodDatas);
    }


}
