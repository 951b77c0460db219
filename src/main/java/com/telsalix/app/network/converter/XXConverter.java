/*
 * Turns a Retrofit response body holding a JSON envelope into one of three list results, chosen by
 * the element type of the requested List type. convert reads and parses the body and throws an
 * ApiException with code 405, 403 or 404 when the body cannot be parsed, carries a blocked status
 * or lacks the data field. Otherwise it hands the parsed object to a builder for VodData,
 * VodPlayer or SwitchVideoModel lists. The detail builder also reads and updates the app's
 * greenDAO tables and asks Network for an extra ID. Every JSON key and message text comes from
 * XXString, which XORs a slice of a static short table with a per-call key.
 */
package com.telsalix.app.network.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.$Gson$Types;

import com.telsalix.app.MyApplication;
import com.telsalix.app.bean.Play;
import com.telsalix.app.bean.Player;
import com.telsalix.app.bean.SwitchVideoModel;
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
 * One instance is bound to one target type, and each convert call consumes and closes the body it
 * is given on every path that throws or returns a list.
 */
public class XXConverter<T> implements Converter<ResponseBody, T> {

    /**
     * Full target type, generics included; convert reads both its raw class and its first type
     * argument from it.
     */
    private final Type type;
    private Gson gson;

    public XXConverter(Type type) {
        this.type = type;
        // The Gson instance registers StringAdapterFactory, so any Gson parsing through it goes
        // through that factory.
        GsonBuilder gsonBuilder=new GsonBuilder();
        gsonBuilder.registerTypeAdapterFactory(new StringAdapterFactory());
         gson =gsonBuilder.create();
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads the whole body into memory, so the body is only usable once and is closed
        // explicitly on each exit below.
        String responString=value.string();
        JSONObject jsonObject = null;
        // A parse failure is only printed, leaving jsonObject null so the check below turns it
        // into a 405 ApiException.
        try {
            jsonObject = new JSONObject(responString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            value.close();
            throw new ApiException(405, XXString(328, 334, 359));
        }
        // 访问限制
        if (!jsonObject.isNull(XXString(297, 304, 294)) && jsonObject.optInt(XXString(297, 304, 294)) != 0 && jsonObject.optInt(XXString(297, 304, 294)) != 3) {
            value.close();
            throw new ApiException(403, XXString(304, 310, 2825));
        }
        // 没有数据
        if (jsonObject.isNull(XXString(310, 314, 2949))) {
            value.close();
            throw new ApiException(404, XXString(322, 328, 6989));
        }
        // For a request typed as List<VodData> the raw class is List, which selects the branch
        // below; any other raw type falls through to return null.
        Class<?> clazz = $Gson$Types.getRawType(this.type);
        if (clazz == List.class) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            if (types.length < 1) {
                value.close();
                throw new ApiException(-1, XXString(314, 322, 2813));
            }
            // The first type argument is cast straight to Class, so the element type is expected
            // to be a plain, non-generic class.
            Class<?> classType = (Class<?>) types[0];
            if (classType == VodData.class)
                return listVodDatas(clazz, value, jsonObject);

            if (classType == VodPlayer.class)
                return listVodPlayers(clazz, value, jsonObject);

            if (classType == SwitchVideoModel.class)
                return listSwitchVideoModels(clazz, value, jsonObject);
        }

        // Reached for non-List targets and for List element types that none of the three builders
        // handles.
        return null;
    }

    /**
     * Builds a one-element list from the play object. One of its two URL fields must be non-null,
     * or a 404 is thrown.
     */
    private T listSwitchVideoModels(Class<?> clazz, ResponseBody value, JSONObject jsonObject) {
        List<SwitchVideoModel> switchVideoModels = new ArrayList<>();
        JSONObject play = jsonObject.optJSONObject(XXString(0, 4, 10610));
        if (play == null || (play.isNull(XXString(4, 11, 3950)) && play.isNull(XXString(11, 26, 2449)))) {
            value.close();
            throw new ApiException(404, XXString(37, 42, 13719));
        }
        // The first URL field is preferred. The second is used only when the first is empty, with
        // every match of the stored regular expression removed.
        String url = play.optString(XXString(4, 11, 3950));
        if (TextUtils.isEmpty(url))
            url = play.optString(XXString(11, 26, 2449)).replaceAll(XXString(26, 35, 9899), "");
        // The same URL is passed as both URL arguments of the single entry.
        switchVideoModels.add(new SwitchVideoModel(XXString(35, 37, 14410), url, url));
        value.close();
        return (T) clazz.cast(switchVideoModels);
    }

    /**
     * Maps each object in the array inside the data object to a VodData holding one Vod, with view
     * type 2. A missing array yields an empty list.
     */
    private T listVodDatas(Class<?> clazz, ResponseBody value, JSONObject jsonObject) {
        List<VodData> vodDatas = new ArrayList<>();
        JSONObject data = jsonObject.optJSONObject(XXString(42, 46, -17395));
        JSONArray jsonArray = data.optJSONArray(XXString(46, 53, -29177));
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject vodData = jsonArray.optJSONObject(i);
                if (vodData == null) continue;
                String imgUri = vodData.optString(XXString(53, 61, -17692));
                String name = vodData.optString(XXString(61, 66, -20890));
                String score = vodData.optString(XXString(66, 74, -20505));
                String remarks = vodData.optString(XXString(74, 92, -21299));
                // optDouble gives NaN for a missing field, so rating becomes "NaN", while a value
                // of 7.5 becomes "7.5".
                String rating = "" + vodData.optDouble(XXString(92, 100, -20538));
                // optLong gives 0 for a missing id, so such an entry gets the URL "0".
                String id = "" + vodData.optLong(XXString(100, 105, -29645));
                Vod vod = new Vod().setHost(XXString(105, 137, -20253)).setUrl(id).setTitle(name)
                        .setSubtitle(score).setImgUrl(imgUri);
                vod = vod.setRemarks(TextUtils.isEmpty(remarks) ? "" : remarks).setScore(rating);
                vodDatas.add(new VodData(null, null, vod, null, null, null, 2));
            }
        }
        value.close();
        return (T) clazz.cast(vodDatas);
    }

    /**
     * Builds the detail list in display order: a header entry of type 1, one Play of episodes of
     * type 2 and, when related items exist, a title of type 3 followed by their Vod list of type
     * 4.
     */
    private T listVodPlayers(Class<?> clazz, ResponseBody value, JSONObject jsonObject) {
        List<VodPlayer> vodPlayers = new ArrayList<>();
        JSONObject data = jsonObject.optJSONObject(XXString(137, 141, 6715));
        JSONObject movie = data.optJSONObject(XXString(141, 147, 1065));
        if (movie == null) {
            value.close();
            throw new ApiException(404, XXString(292, 297, 7485));
        }
        long id = movie.optLong(XXString(147, 152, 4582));
        String name = movie.optString(XXString(152, 157, 9476)).trim();
        String subtitle = movie.optString(XXString(157, 162, 1409)).trim();
        String imgUri = movie.optString(XXString(162, 170, 6669));
        String doubanID = "";
        // The raw name is tried first. The cleanText form is tried only when that gives
        // nothing, and neither lookup runs for an empty name.
        if (!TextUtils.isEmpty(name))
            doubanID = Network.getDoubanID(name);
        if (TextUtils.isEmpty(doubanID) && !TextUtils.isEmpty(name))
            doubanID = Network.getDoubanID(Utils.cleanText(name));
        // Content reads the same key as subtitle, but untrimmed. It is wrapped below in the same
        // prefix and suffix for both the new Vod and the stored one.
        String content = movie.optString(XXString(157, 162, 1409)) + XXString(170, 176, 9770);
        // The stored Vod is matched by its URL, the movie id as a string. unique() expects at most
        // one such row.
        Vod local_vod = MyApplication.vodDao.queryBuilder().where(VodDao.Properties.Url.eq("" + id)).build().unique();
        Vod vod = new Vod().setTitle(name).setUrl("" + id).setHost(XXString(176, 208, 3511))
                .setInfo(TextUtils.isEmpty(subtitle) ? "" : subtitle).setImgUrl(imgUri).setXXMovie(true)
                .setContent(XXString(208, 211, 4311) + content + XXString(211, 215, 5132)).setDoubanID(doubanID);
        // 收藏
        if (local_vod != null && local_vod.isCollection()) {
            // Only a stored Vod that is already collected is changed: its content, info and
            // collection time are refreshed and written back. The returned Vod is marked as
            // collected so the UI reflects it.
            vod.setCollection(true);
            local_vod.setContent(XXString(208, 211, 4311) + content + XXString(211, 215, 5132));
            local_vod.setInfo(subtitle);
            local_vod.setSaveCollectionTime(System.currentTimeMillis());
            MyApplication.vodDao.update(local_vod);
        }
        // 播放信息
        vodPlayers.add(new VodPlayer(vod, null, null, null, null, null, null, 1));
        // 影片
        List<Player> players = new ArrayList<>();
        // Episodes are read only when the array field is present and really is an array; otherwise
        // the Play below is still added, with no players.
        if (!movie.isNull(XXString(215, 223, 4924)) && movie.optJSONArray(XXString(215, 223, 4924)) != null) {
            JSONArray jsonArray = movie.optJSONArray(XXString(215, 223, 4924));
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.isNull(i)) continue;
                JSONObject item = jsonArray.optJSONObject(i);
                String sid = "" + item.optInt(XXString(223, 232, 7977));
                // The episode URL joins the movie id and the episode id with a stored separator,
                // so movie 123 with episode 4 gives "123", the separator, then "4". This string is
                // also the key for the playback and download lookups.
                String www = id + XXString(232, 233, 4494) + sid;
                String pname = item.optString(XXString(233, 242, 4815));
                Player player = new Player().setTitle(pname.trim()).setUrl(www.trim()).setHost(XXString(176, 208, 3511)).setSnifferType(4);
                try {
                    // Only history rows whose duration is not -1 count. Their position and
                    // duration are copied and click becomes 1.
                    Player player_local = MyApplication.playerDao.queryBuilder().where(PlayerDao.Properties.Url.eq(www), PlayerDao.Properties.Duration.notEq(-1L)).build().unique();
                    if (player_local != null) {
                        player.setClick(1);
                        player.setCurrentPosition(player_local.getCurrentPosition());
                        player.setDuration(player_local.getDuration());
                    }
                    MovieDown movieDown = MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.VodUrl.eq(www), MovieDownDao.Properties.Mode.eq(3)).build().unique();
                    if (movieDown != null) {
                        // A download row with mode 3 sets click to 3, overriding the 1 set from
                        // history.
                        player.setClick(3);
                    }
                } catch (Exception e) {
                }
                players.add(player);
            }
        }
        Play play = new Play().setTitle(XXString(242, 246, 7105)).setDown(false);
        play.players.addAll(players);
        vodPlayers.add(new VodPlayer(null, play, null, null, null, null, null, 2));
        // 更多
        JSONArray jsonArray = data.optJSONArray(XXString(246, 254, 9417));
        // Without a related-items array the list ends after the header and Play entries.
        if (jsonArray == null) {
            value.close();
            return (T) clazz.cast(vodPlayers);
        }
        List<Vod> vods = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject vodData = jsonArray.optJSONObject(i);
            if (vodData == null) continue;
            // Related items reuse the movie's keys for image, name and id, but use their own keys
            // for subtitle, remarks and rating.
            String imgsrc = vodData.optString(XXString(162, 170, 6669));
            String name1 = vodData.optString(XXString(152, 157, 9476));
            String score = vodData.optString(XXString(254, 262, 4317));
            String remarks = vodData.optString(XXString(262, 280, 3266));
            String rating = "" + vodData.optDouble(XXString(280, 288, 1033));
            String vid = "" + vodData.optLong(XXString(147, 152, 4582));
            Vod vod1 = new Vod().setHost(XXString(176, 208, 3511)).setUrl(vid).setTitle(name1).setSubtitle(score).setImgUrl(imgsrc);
            vods.add(vod1.setRemarks(TextUtils.isEmpty(remarks) ? "" : remarks).setScore(rating));
        }
        // The title and Vod list entries are added together and only when at least one related
        // item was parsed.
        if (vods.size() > 0) {
            vodPlayers.add(new VodPlayer(null, null, new Type_Title().setTitle(XXString(288, 292, 2516)), null, null, null, null, 3));
            vodPlayers.add(new VodPlayer(null, null, null, vods, null, null, null, 4));
        }
        value.close();
        return (T) clazz.cast(vodPlayers);
    }

    /**
     * Each text is a contiguous slice of this table, located by start and end indices; every
     * character is stored XORed with the key passed for that slice.
     */
    private static short[] encodedStrings = {10518, 10515, 10502, 10515, 3846, 3866, 3866, 3870, 3867, 3868, 3842, 2553, 2533, 2533, 2529, 2532, 2531, 2557,
            2510, 2529, 2531, 2548, 2535, 2552, 2548, 2534, 9975, 9876, 9859, 9968, 9975, 9935, 9974, 9857, 9858, -23918, 22095, 21146, 26422, 25599, 19414,
            27214, -17303, -17300, -17287, -17300, -29071, -29080, -29085, -29067, -29080, -29072, -29068, -17785, -17781, -17774, -17791, -17770, -17772,
            -17779, -17785, -20974, -20977, -20974, -20982, -20989, -20588, -20590, -20603, -20589, -20594, -20589, -20597, -20606, -21336, -21315, -21340,
            -21314, -21342, -21335, -21336, -21358, -21314, -21319, -21332, -21319, -21320, -21314, -21319, -21336, -21323, -21319, -20555, -20571, -20567,
            -20556, -20573, -20568, -20557, -20565, -29627, -29604, -29609, -29606, -29609, -20341, -20329, -20329, -20333, -20336, -20263, -20276, -20276,
            -20350, -20339, -20345, -20335, -20340, -20342, -20345, -20275, -20325, -20342, -20350, -20340, -20325, -20342, -20350, -20340, -20350, -20333,
            -20333, -20336, -20275, -20352, -20340, -20338, 6751, 6746, 6735, 6746, 1119, 1094, 1101, 1115, 1094, 1118, 4496, 4489, 4482, 4495, 4482, 9584,
            9581, 9584, 9576, 9569, 1512, 1519, 1525, 1523, 1518, 6766, 6754, 6779, 6760, 6783, 6781, 6756, 6766, 9750, 9733, 9806, 9795, 9820, 9748, 3551,
            3523, 3523, 3527, 3524, 3469, 3480, 3480, 3542, 3545, 3539, 3525, 3544, 3550, 3539, 3481, 3535, 3550, 3542, 3544, 3535, 3550, 3542, 3544, 3542,
            3527, 3527, 3524, 3481, 3540, 3544, 3546, 4331, 4263, 4329, 5168, 5155, 5244, 5170, 4940, 4944, 4957, 4933, 4944, 4949, 4943, 4936, 8025, 8005,
            8008, 8016, 8000, 8007, 8013, 8012, 8017, 4513, 4799, 4771, 4782, 4790, 4752, 4769, 4782, 4770, 4778, 7063, 7048, 7057, 7155, 9381, 9376, 9378,
            9388, 9403, 9382, 9406, 9402, 4270, 4264, 4287, 4265, 4276, 4265, 4273, 4280, 3239, 3250, 3243, 3249, 3245, 3238, 3239, 3229, 3249, 3254, 3235,
            3254, 3255, 3249, 3254, 3239, 3258, 3254, 1146, 1130, 1126, 1147, 1132, 1127, 1148, 1124, 31432, 18100, 23624, 25334, 31280, 20380, 19285, 25468,
            17124, 340, 323, 338, 325, 329, 322, 323, 27652, 22952, 23905, 21515, 21809, 2874, 3041, 3044, 3057, 3044, 28445, 26152, 29331, 20839, -31447,
            23587, 30342, 23926, 31808, 18924, 19749, 17487, 17781, 7033, 26218, 21446, 22287, 24165, 24415, 338};

    // Decodes encodedStrings[start, end) by XOR with key.
    private static String XXString(int start, int end, int key) {
        // The result has end - start characters, so XXString(0, 4, 10610) yields four characters
        // from entries 0 through 3. end must not be less than start and must not exceed the table
        // length, or an array exception is thrown.
        char charArray[] = new char[end - start];

        // The short and the int key are both widened to int before the XOR, and the cast to char
        // keeps only the low 16 bits, so negative keys and entries work the same way.
        for (int i = 0; i < end - start; i++) charArray[i] = (char) (encodedStrings[start + i] ^ key);
        return new String(charArray);
    }
}
