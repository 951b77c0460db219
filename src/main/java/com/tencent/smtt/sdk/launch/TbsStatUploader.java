/*
 * Gathers device, package and core-load details into an UploadInfo, turns them into a JSON record,
 * encrypts it and posts it from a background thread, then stores the key/value settings that come
 * back in the reply. collectAndUpload fills the record and passes it to uploadAsync. That thread
 * calls buildUploadJson, encrypts with either a stored per-app key and IV or PostCrypto's default
 * key, and on HTTP 200 sends the decrypted reply through readResponse into applyConfigString and
 * saveConfigEntry. Most string constants are rebuilt at run time by decode, or by threadDecode
 * inside the thread. keyBytes is static state that the thread refills when the static initializer
 * left it null.
 */
package com.tencent.smtt.sdk.launch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsCoreLoadStat;
import com.tencent.smtt.sdk.TbsDownloadConfig;
import com.tencent.smtt.sdk.TbsDownloadUpload;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsLogReport;
import com.tencent.smtt.sdk.TbsPVConfig;
import com.tencent.smtt.sdk.TbsShareManager;
import com.tencent.smtt.utils.PlatformUtils;
import com.tencent.smtt.utils.PostCrypto;
import com.tencent.smtt.utils.TbsLog;
import com.tencent.smtt.utils.TidCipher;
import com.tencent.smtt.utils.UrlProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.json.JSONObject;

/**
 * Has only static members. The prefix table is read solely through decode by index ranges, so
 * moving or removing an entry shifts the text of every later range.
 */
public class TbsStatUploader {
	/**
	 * Character table for decode: each caller picks a half-open slice [offset, len) and its own
	 * XOR key, so the slices used below never share a key.
	 */
	private static short[] prefix = new short[]{6081,6082,6035,6053,6038,6094,6084,6075,6527,6526,
			6508,6439,6450,8730,8705,8712,8804,8824,1968,170,
			150,150,146,183,150,139,142,145,8524,8539,
			8525,8539,8522,1282,1284,1283,1299,1127,1120,1133,
			1138,1124,6221,6234,6229,6220,6235,6222,6225,6220,
			6218,6232,6219,6263,6263,6259,6230,6263,6250,6255,
			6256,6189,6247,6252,6225,6246,6259,6252,6257,6263,
			6238,6179,6190,6190,6179,6224,6214,6231,6236,6224,
			6214,6221,6215,6225,6214,6226,6230,6214,6224,6231,
			6236,6210,6221,6215,6236,6230,6227,6223,6220,6210,
			6215,6179,6250,6256,6179,6245,6242,6255,6256,6246,
			2992,3004,3006,3069,2983,2998,3005,2992,2998,3005,
			2983,3069,3006,3004,2993,3002,3007,2998,2978,2978,
			6827,2939,2939,2939,2939,2863,2895,2895,2863,2918,
			2918,2850,2922,2922,2872,2927,2927,2872,2929,2929,
			4470,4476,4453,4378,4353,4361,9462,9466,9464,9403,
			9441,9456,9467,9462,9456,9467,9441,9403,9464,9464,
			9403,9431,9440,9468,9465,9457,9436,9467,9459,9466,
			9403,9430,9433,9436,9424,9435,9409,9418,9411,9424,
			9415,9414,9436,9434,9435,2048,2077,2062,2071,5070,
			5071,5068,5062,5067,5086,5071,325,327,342,368,
			327,337,338,333,332,337,327,356,336,333,
			335,353,333,332,332,327,321,342,331,333,
			332,270,336,327,337,338,333,332,337,327,
			287,1154,1232,1226,1260,1226,1244,1259,1258,1272,
			1156,7642,7654,7654,7650,7623,7654,7675,7678,7649,
			4184,4216,8094,9855,9843,9841,9778,9832,9849,9842,
			9855,9849,9842,9832,9778,9841,9841,2211,2228,2235,
			2210,2229,2208,2239,2210,2212,3334,3094,3079,3079,
			3097,3094,3098,3090,4343,4330,4334,4326,9467,9471,
			9451,9368,6527,6512,6169,6155,6167,6170,7526,7522,
			7530,7526,117,113,111,117,2150,2154,2152,2916,
			2914,5115,5111,5098,5117,5100,5089,5096,5117,7081,
			7096,7096,7102,7078,8898,8915,8915,8910,8902,8919,
			8898,8903,8898,8919,8898,4108,4127,4104,4105,4115,
			4117,4116,4101,4121,4117,4126,4127,8691,8672,8677,
			8492,8480,8482,8545,8507,8490,8481,8492,8490,8481,
			8507,8545,8482,8480,8493,8486,8483,8490,8510,8510,
			9409,9435,9429,9436,9427,9414,9415,9408,9431,5908,
			5912,5914,5977,5891,5906,5913,5908,5906,5913,5891,
			5977,5891,5909,5892,3677,8767,8765,8736,8763,8736,
			8748,8736,8739,8752,8761,8746,8765,8764,8742,8736,
			8737,459,452,462,472,453,451,462,469,451,
			462,494,489,501,498,505,485,489,500,483,
			496,483,500,501,495,489,488,805,804,802,
			814,820,817,813,804,830,802,814,819,804,
			823,804,819,818,808,814,815,7233,7263,7248,
			7263,7253,7257,7256,7256,7251,7253,7234,7251,7250,
			7234,7263,7259,7251,4992,5004,5009,4998,5020,4998,
			5019,5002,5008,5015,2233,2223,2238,2226,2216,2239,
			2239,2210,2239,2226,2222,2210,2217,2216,2014,1995,
			1995,2010,2001,1995,2006,2000,2001,1957,1983,2003,
			2032,2046,2043,1983,2042,2029,2029,2032,2029,2012,
			2032,2043,2042,1983,2034,2038,2028,2028,2042,2043,
			1982,6276,6297,6292,6276,6281,6272,6293,8021,8008,
			8005,7178,7176,7193,7229,7170,7198,7193,7209,7180,
			7193,7180,7245,7176,7189,7182,7176,7197,7193,7172,
			7170,7171,7244};

	/**
	 * Left null if the static initializer fails; the upload thread checks it, tries a second
	 * source and aborts when it is still null.
	 */
	public static byte[] keyBytes;

	static {
		// An unsupported charset is swallowed here, so keyBytes stays null and the thread's
		// fallback takes over.
		try {
			keyBytes = decode(0, 8, 6135).getBytes(decode(8, 13, 6410));
		} catch (UnsupportedEncodingException e1) {
		}
	}

	/**
	 * Digests the first signing certificate and renders it as uppercase hex, two digits per byte
	 * with a one-character separator between bytes. Bytes 0x0A, 0xFF become "0A", the separator,
	 * then "FF". Returns null on any exception, including a package lookup failure, and on an
	 * empty digest.
	 */
	private static String getSignatureHash(Context context) {
		try {
			PackageInfo pInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(),
							PackageManager.GET_SIGNATURES);
			byte[] signature = pInfo.signatures[0].toByteArray();
			if (signature != null) {
				MessageDigest md = MessageDigest.getInstance(decode(13, 18, 8777));
				md.update(signature);
				byte[] digestBytes = md.digest();
				if (digestBytes != null) {
					StringBuilder sb = new StringBuilder("");
					// digestBytes is already known non-null here; only the empty case can return.
					if ((digestBytes == null) || (digestBytes.length <= 0)) {
						return null;
					}
					for (int i = 0; i < digestBytes.length; i++) {
						String hex = Integer.toHexString(digestBytes[i] & 0xff)
								.toUpperCase();
						// The separator goes before every byte but the first, so it never leads or
						// trails.
						if (i > 0)
							sb.append(decode(18, 19, 1930));
						// Integer.toHexString drops the leading zero, so 0x0A would be "A" without
						// this padding.
						if (hex.length() < 2)
							sb.append(0);
						sb.append(hex);
					}
					return sb.toString();
				} else {
					return null;
				}
			} else {
				return null;
			}
		} catch (Exception e) {
            e.printStackTrace();
            return null;
		}
	}

	/**
	 * Returns at once; all network work, encryption and config storage run on the started thread,
	 * and failures are only logged or reported, never thrown to the caller.
	 */
	public static void uploadAsync(final UploadData.UploadInfo info, final Context context) {

		Thread thread = new Thread(decode(19, 28, 226)) {

			// Private table for threadDecode, read by the same slice-and-XOR rule as prefix.
			private final short[] threadPrefix = {-26067, -26068, -26050, -25995, -26016, -17094, -17107, -17118, -17093, -17108,
					-17095, -17114, -17093, -17091, -22540, -22537, -22618, -22640, -22621, -22533, -22543, -22642,
					-21938, -21903, -21907, -21910, -21954, -21896, -21889, -21897, -21902, -21893, -21894, -21954,
					-21965, -21965, -21954, -21895, -21893, -21910, -21954, -21938, -21935, -21939, -21942, -21951,
					-21926, -21921, -21942, -21921, -21951, -21931, -21925, -21945, -21954, -21896, -21889, -21897,
					-21902, -21893, -21894, -21953, -18086, -18075, -18055, -18050, -18134, -18068, -18069, -18077,
					-18074, -18065, -18066, -18134, -18137, -18137, -18134, -18086, -18107, -18087, -18082, -18091,
					-18098, -18101, -18082, -18101, -18091, -18111, -18097, -18093, -18134, -18077, -18055, -18134,
					-18076, -18049, -18074, -18074, -18133, -26307, -26325, -26310, -26346, -26323, -26324, -26310,
					-26334, -26324, -26320, -26346, -26307, -26330, -26334, -26324, -26329, -23169, -18440, -18457,
					-18437, -18436, -20123, -20151, -20152, -20152, -20157, -20155, -20142, -20145, -20151, -20152,
					-21186, -21199, -21198, -21202, -21192, -18683, -18662, -18682, -18687, -18603, -18600, -18600,
					-18603, -18657, -18682, -18662, -18661, -18639, -18668, -18687, -18668, -18603, -18660, -18682,
					-18603, -18661, -18688, -18663, -18663, -18604, -18274, -18254, -18253, -18263, -18248, -18253,
					-18263, -18192, -18295, -18268, -18259, -18248, -16968, -16983, -16983, -16971, -16976, -16966,
					-16968, -16979, -16976, -16970, -16969, -16906, -16991, -16908, -16978, -16978, -16978, -16908,
					-16961, -16970, -16981, -16972, -16908, -16980, -16981, -16971, -16964, -16969, -16966, -16970,
					-16963, -16964, -16963, -22440, -22412, -22411, -22417, -22402, -22411, -22417, -22474, -22441,
					-22402, -22411, -22404, -22417, -22413, -22720, -22657, -22685, -22684, -22736, -22685, -22683,
					-22669, -22669, -22667, -22685, -22685, -22666, -22683, -22660, -22735, -21776, -21782, -21788,
					-21779, -21790, -21769, -21770, -21775, -21786, -21885, -21814, -21808, -21885, -17475, -17497,
					-17495, -17504, -17489, -17478, -17477, -17476, -17493, -20983, -20938, -20950, -20947, -20871,
					-20929, -20936, -20944, -20939, -20932, -20931, -20871, -20876, -20876, -20871, -20937, -20938,
					-20947, -20871, -20885, -20887, -20887, -20871, -20934, -20938, -20931, -20932, -20871, -20944,
					-20950, -20871, -16921, -16936, -16956, -16957, -17001, -16943, -16938, -16930, -16933, -16942,
					-16941, -17001, -16998, -16998, -17001, -16942, -16945, -16940, -16942, -16953, -16957, -16930,
					-16936, -16935, -16956, -17011, -24541, -24548, -24576, -24569, -24493, -24555, -24558, -24550,
					-24545, -24554, -24553, -24493, -24482, -24482, -24493, -24515, -24548, -24528, -24545, -24558,
					-24576, -24576, -24521, -24554, -24555, -24523, -24548, -24570, -24547, -24553, -24522, -24575,
					-24575, -24548, -24575, -24503, -22604, -22645, -22633, -22640, -22588, -22654, -22651, -22643,
					-22648, -22655, -22656, -22588, -22583, -22583, -22588, -22619, -22633, -22633, -22655, -22634,
					-22640, -22643, -22645, -22646, -22623, -22634, -22634, -22645, -22634, -22562, -21869, -21844,
					-21840, -21833, -21789, -21851, -21854, -21846, -21841, -21850, -21849, -21789, -21778, -21778,
					-21789, -21878, -21876, -21882, -21829, -21856, -21850, -21837, -21833, -21846, -21844, -21843,
					-21767};

			// Same scheme as decode: len is the exclusive end index, not a length, so
			// threadDecode(14, 22, k) yields 8 characters.
			private String threadDecode(int offset, int len, int key) {
				char[] decodedChars = new char[len - offset];
				for (int i = 0; i < len - offset; i++) {
					decodedChars[i] = (char) (threadPrefix[offset + i] ^ key);
				}
				return new String(decodedChars);
			}

			@Override
			public void run() {
				// Runs before the SDK-level check, so info is changed even when the upload then
				// stops.
				info.androidId = com.tencent.smtt.utils.DeviceInfoUtils.getAndroidId();

				if (Build.VERSION.SDK_INT < 8)
					return;

				String charset = threadDecode(0, 5, -26024);
				final String tag = threadDecode(5, 14, -17079);

				boolean defaultKey = false;

				// Second attempt at the shared key from a different source when the static
				// initializer produced nothing.
				if (keyBytes == null) {
					try {
						keyBytes = threadDecode(14, 22, -22590).getBytes(charset);
					} catch (UnsupportedEncodingException e) {
						keyBytes = null;
						TbsLog.e(tag, threadDecode(22, 62, -21986));
					}
				}

				if (keyBytes == null) {
					TbsLog.e(tag, threadDecode(62, 99, -18166));
					return;
				}

				TbsDownloadConfig tbsConfig = TbsDownloadConfig.getInstance(context);
				// The stored value holds the encrypted app key and IV joined by one separator
				// character; an empty default means the default-key path.
				String appKeyAndIV = tbsConfig.mPreferences.getString(threadDecode(99, 115, -26295), "");

				String encryptedAppKey = "";
				String encryptedAppIV = "";
				if (!TextUtils.isEmpty(appKeyAndIV)) {
					String separator = threadDecode(115, 116, -23207);
					// Splits at the first separator only: text before it is the key, everything
					// after it, separators included, is the IV.
					encryptedAppKey = appKeyAndIV
							.substring(0, appKeyAndIV.indexOf(separator));
					encryptedAppIV = appKeyAndIV
							.substring(
									appKeyAndIV.indexOf(separator) + 1,
									appKeyAndIV.length());
				}

				// use default key to encrypt post body
				if (TextUtils.isEmpty(encryptedAppKey) ||
						encryptedAppKey.length() != 96 ||
						TextUtils.isEmpty(encryptedAppIV) ||
						encryptedAppIV.length() != 24) {
					// The per-app key is used only when the key is exactly 96 characters and the
					// IV exactly 24. Any other length, such as a 95-character key, falls back to
					// PostCrypto's default key and URL.
					defaultKey = true;
				}

				HttpURLConnection conn;
				try {
					UrlProvider network = UrlProvider.getInstance();
					// With a per-app key the encrypted key itself is appended to the URL, while
					// the IV stays on this side and is used for the body and reply.
					String urlString = defaultKey
							? network.getDefaultKeyUrl() + PostCrypto.getInstance().getUrlSuffix()
							: network.getAppKeyUrl() + encryptedAppKey;
					conn = (HttpURLConnection) new URL(urlString).openConnection();
					conn.setRequestMethod(threadDecode(116, 120, -18520));
				} catch (IOException e) {
					TbsLog.e(tag, threadDecode(380, 407, -21821) + e);
					return;
				} catch (AssertionError e) {
					TbsLog.e(tag, threadDecode(350, 380, -22556) + e);
					return;
				} catch (NoClassDefFoundError noClassE) {
					TbsLog.e(tag, threadDecode(314, 350, -24461) + noClassE);
					return;
				}
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				// 20000 ms applies to connecting only.
				conn.setConnectTimeout(20000);
				// This header is set only above API level 13.
				if (Build.VERSION.SDK_INT > 13) {
					conn.setRequestProperty(threadDecode(120, 130, -20186), threadDecode(130, 135, -21155));
				}

				JSONObject obj = null;
				try {
					obj = TbsStatUploader.buildUploadJson(info, context);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// buildUploadJson returns null on failure rather than throwing, so this check
				// stops a request with no body.
				if (obj == null) {
					TbsLog.e(tag, threadDecode(135, 160, -18571));
					return;
				}

				final byte[] content;
				try {
					byte[] beforeEncrypt = obj.toString().getBytes(charset);
					if (defaultKey) {
						content = PostCrypto.getInstance().encrypt(beforeEncrypt);
					} else {
						// The IV string, not the key, goes to the body encryption; the same IV
						// later decrypts the reply.
						content = PostCrypto.encryptWithKey(beforeEncrypt, encryptedAppIV);
					}
				} catch (Throwable e) {
					// An encryption failure ends the run silently, with no log or report.
					return;
				}

				conn.setRequestProperty(
						threadDecode(160, 172, -18211),
						threadDecode(172, 205, -16935));
				// Content-Length is taken from the encrypted bytes, which is what gets written.
				final String contentLength = String.valueOf(content.length);
				conn.setRequestProperty(threadDecode(205, 219, -22501), contentLength);

				try {
	    			final OutputStream outputStream = conn.getOutputStream();
	    			outputStream.write(content);
	                outputStream.flush();
	                outputStream.close();

	                int rspCode = conn.getResponseCode();
	                // Only status 200 leads to reading the reply, storing config and clearing the
	                // saved upload code; other statuses leave that code in place.
	                if (rspCode == 200) {
	                	TbsLog.i(tag, threadDecode(219, 235, -22768));
						TbsLog.i(tag, threadDecode(235, 248, -21853) + obj.getString(threadDecode(248, 257, -17426)));

						// readResponse returns an empty string on any read or decrypt failure, and
						// applyConfigString then still clears the stored config.
						String resp = readResponse(conn, encryptedAppIV, defaultKey);

						applyConfigString(context, resp);

						new TbsDownloadUpload(context).clearUploadCode();
	                } else {
	    				TbsLog.e(tag, threadDecode(257, 288, -20903) + conn.getResponseCode());
	    				TbsLogReport.TbsLogInfo tbsLogInfo = TbsLogReport.getInstance(context).tbsLogInfo();
		    			// Non-200 statuses and thrown errors both report error code 126, with the
		    			// status code or the exception as detail.
		    			tbsLogInfo.setErrorCode(126);
		    			tbsLogInfo.setFailDetail("" + conn.getResponseCode());
		    			TbsLogReport.getInstance(context).eventReport(TbsLogReport.EventType.TYPE_DOWNLOAD, tbsLogInfo);
	                }
    			} catch (Throwable e) {

    				TbsLog.e(tag, threadDecode(288, 314, -16969) + e.getMessage());
		    		TbsLogReport.TbsLogInfo tbsLogInfo = TbsLogReport.getInstance(context).tbsLogInfo();
		    		tbsLogInfo.setErrorCode(126);
		    		tbsLogInfo.setFailDetail(e);
		    		TbsLogReport.getInstance(context).eventReport(TbsLogReport.EventType.TYPE_DOWNLOAD, tbsLogInfo);
    			} finally {
    				// Runs after both the success and failure paths, but not after the early
    				// returns above, which happen before this try.
    				conn.disconnect();
    			}
			}
		};
		thread.start();
	}

	/**
	 * Builds a string by XORing each table entry in [offset, len) with key and casting to char;
	 * decode(8, 13, k) reads entries 8 to 12 and returns 5 characters. Both indices must lie
	 * within prefix.
	 */
	private static String decode(int offset, int len, int key) {
		char[] decodedChars = new char[len - offset];
		for(int i = 0; i < len - offset; i++) {
			decodedChars[i] = (char) (prefix[offset + i] ^ key);
		}
		return new String(decodedChars);
	}

	/**
	 * Reads the whole body, unwraps compression named by Content-Encoding and decrypts it with the
	 * mode used for the request. The parameter named appKey receives the IV string. Any exception
	 * yields an empty string rather than null.
	 */
	private static String readResponse(HttpURLConnection conn, String appKey,
			final boolean defaultKey) {

		InputStream is = null;
		ByteArrayOutputStream buffer = null;
		String data;
		try {
			is = conn.getInputStream();
			String contentEncoding = conn.getContentEncoding();
			// One encoding name selects GZIPInputStream; another selects an Inflater in nowrap
			// mode, which expects raw deflate data with no zlib header. Anything else is read as
			// is.
			if (contentEncoding != null
					&& contentEncoding.equalsIgnoreCase(decode(195, 199, 2151))) {
				is = new GZIPInputStream(is);
			} else if (contentEncoding != null
					&& contentEncoding.equalsIgnoreCase(decode(199, 206, 5034))) {
				is = new InflaterInputStream(is, new Inflater(true));
			}
			buffer = new ByteArrayOutputStream();
			// Copies in 128-byte chunks until read returns -1, so the body size is unbounded.
			byte[] bytes = new byte[128];
			int count = 0;
			while ((count = is.read(bytes)) != -1) {
				buffer.write(bytes, 0, count);
			}

			if (defaultKey) {
				// new String without a charset uses the platform default to decode the decrypted
				// bytes.
				data = new String(PostCrypto.getInstance().decrypt(buffer.toByteArray()));
			} else {
				data = new String(PostCrypto.decryptWithKey(buffer.toByteArray(), appKey));
			}
		} catch (Exception e) {
			e.printStackTrace();
			data = "";
		} finally {
			if (buffer != null) {
				try {
					buffer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Logs the decrypted reply together with the key mode.
		StringBuilder sb = new StringBuilder();
		sb.append(decode(206, 241, 290));
		sb.append(data);
		sb.append(decode(241, 251, 1209));
		sb.append(defaultKey);
		TbsLog.i(decode(251, 260, 7570), sb.toString());

		return data;
	}

	/**
	 * The stored config is released and cleared before the empty check, so an empty or failed
	 * reply wipes earlier settings. The reply is a list of items, each holding one key and value;
	 * new entries are written with commit only after the loop.
	 */
	private static void applyConfigString(Context context, String conf) {
		try{
			TbsPVConfig.releaseInstance();
			TbsPVConfig.getInstance(context).clear();
			if (TextUtils.isEmpty(conf)) {
				return;
			}
			// String.split reads its argument as a regular expression, so the decoded
			// two-character separator is matched as a pattern, not literally.
			for (String item : conf.split(decode(260, 262, 4100))) {
				try {
					String[] vals = item.split(decode(262, 263, 8099));
					// Items that split into one part or into three or more parts are skipped, as
					// are items that throw; the other items are still stored.
					if (vals.length == 2) {
						saveConfigEntry(context, vals[0], vals[1]);
					}
				} catch (Exception e) {
                    e.printStackTrace();
				}
			}
			TbsPVConfig.getInstance(context).commit();
		} catch (Exception e) {
            e.printStackTrace();
		}
	}

	/**
	 * One specific key/value pair triggers QbSdk.reset instead of being stored; every other pair
	 * is written to TbsPVConfig.
	 */
	private static void saveConfigEntry(Context context, String key, String value) {
		if (decode(28, 33, 8510).equals(key) && decode(33, 37, 1398).equals(value)) {
			QbSdk.reset(context);
		} else {
			TbsPVConfig.getInstance(context).putData(key, value);
		}
	}

	/**
	 * Builds the JSON record from info plus live download, core and share state. Any exception
	 * while adding the main fields returns null, which the caller treats as nothing to send. The
	 * tid step runs afterwards and only adds fields, so it cannot drop the record.
	 */
	private static JSONObject buildUploadJson(UploadData.UploadInfo info, Context context) {

		String cfgPackageName = decode(263, 277, 9756);
		String tag = decode(277, 286, 2256);
		String splitStr = decode(286, 287, 3388);
		String uploadPackageName = decode(360, 380, 8527);

		JSONObject obj;
		try {
			obj = new JSONObject();
			obj.put(decode(287, 294, 3159), info.packageName);
			obj.put(decode(294, 298, 4259), info.time);
			obj.put(decode(298, 302, 9386), info.platformId);
			obj.put(decode(302, 304, 6451), info.qua1);
			obj.put(decode(304, 308, 6238), info.pvSeq);
			obj.put(decode(308, 312, 7471), info.imsi);
			obj.put(decode(312, 316, 60), info.guid);
			obj.put(decode(316, 319, 2091), info.imei);
			obj.put(decode(319, 321, 2868), info.errCode);
			obj.put(decode(321, 329, 5048), info.coreType);
			obj.put(decode(329, 334, 7144), info.hostQBVersion);
			obj.put(decode(334, 345, 8835), info.mac);
			obj.put(decode(345, 357, 4186), info.netType);

			obj.put(decode(357, 360, 8624), info.androidId);
            // For three package names the field under this key holds four download codes joined by
            // splitStr. For any other package the same key carries the signature hash, or a
            // one-character default when the hash is null.
            if (cfgPackageName.equals(info.packageName) || uploadPackageName.equals(info.packageName)
                    || decode(389, 404, 6007).equals(info.packageName)) {
                TbsDownloadUpload tbsDownloadUpload = new TbsDownloadUpload(context);
                tbsDownloadUpload.readTbsDownloadInfo(context);
                String downloadInfo = tbsDownloadUpload.getNeedDownloadCode() + splitStr
                        + tbsDownloadUpload.getStartDownloadCode() + splitStr
                        + tbsDownloadUpload.getNeedDownloadReturn() + splitStr
                        + tbsDownloadUpload.getLocalCoreVersion();
                obj.put(decode(380, 389, 9362), downloadInfo);
            } else {
                obj.put(decode(380, 389, 9362), null == info.signatureHash ? decode(404, 405, 3693) : info.signatureHash);
            }
			obj.put(decode(405, 421, 8815), 3);
			obj.put(decode(421, 431, 394), info.publicIp);

			// Third-party apps report host core versions under one key; other apps report the same
			// decouple version under two keys.
			if (TbsShareManager.isThirdPartyApp(context)) {
				obj.put(decode(431, 447, 422), TbsShareManager.getHostCoreVersions(context));
			} else {
				obj.put(decode(431, 447, 422), TbsDownloader.getCoreShareDecoupleCoreVersionByContext(context));
				obj.put(decode(447, 467, 865), TbsDownloader.getCoreShareDecoupleCoreVersionByContext(context));
			}

			// collectAndUpload sets coreType to 0 exactly when the core was not OK, which is also
			// the only case where it fills coreLoadDuration and tbsVersion.
			if(info.coreType == 0){
				obj.put(decode(467, 484, 7190), info.coreLoadDuration);
				obj.put(decode(484, 494, 5059), info.tbsVersion);
				int loadErrorCode = TbsCoreLoadStat.mLoadErrorCode;
				int coreCreateType = info.tbsVersion;
				// With no core version, 0 or less, the download interrupt code is sent in place of
				// the load error code under the same key.
				if(coreCreateType <= 0) {
					obj.put(decode(494, 508, 2285), TbsDownloadConfig.getInstance(context)
							.getDownloadInterruptCode());
				}else {
					obj.put(decode(494, 508, 2285), loadErrorCode);
				}
				if (loadErrorCode == -1){
					TbsLog.e(tag, decode(508, 541, 1951));
				}
			}

			// Called on every successful build, after the core fields, whatever coreType is.
			TbsDownloadConfig.getInstance(context).uploadDownloadInterruptCodeIfNeeded(context);
		} catch (Exception e) {
			TbsLog.e(tag, decode(551, 573, 7277));
			return null;
		}

		try {
            String tid = QbSdk.getTID();
            // With no tid the record is returned as built. Otherwise the first package name sends
            // the tid as is with flag 0, the upload package sends it encrypted with flag 1, and
            // other packages send neither.
            if (tid == null) {
                return obj;
            }
            if(info.packageName.equals(cfgPackageName)){
                obj.put(decode(548, 551, 7937), tid);
                obj.put(decode(541, 548, 6352), 0);
            }else if(uploadPackageName.equals(info.packageName)){
                obj.put(decode(548, 551, 7937), TidCipher.getInstance().encrypt(tid));
                obj.put(decode(541, 548, 6352), 1);
            }
		} catch (Exception e) {
			// the record is still sent, only without the tid
		}
		return obj;
	}

    /**
     * Entry point: returns at once when the settings map holds the send-and-upload key with the
     * decoded value. Otherwise it gathers identifiers, timing and core state into an UploadInfo
     * and starts uploadAsync. Any Throwable here is printed and dropped.
     */
    public static void collectAndUpload(Context context, String pvSeq, String platformId,
                                        String qua1, int errCode, boolean isCoreOk, long coreLoadDuration,
                                        boolean mIsTbsCorePvLoaded) {
    	if(QbSdk.getSettings() != null && QbSdk.getSettings().containsKey(QbSdk.KEY_SET_SENDREQUEST_AND_UPLOAD)
    			&& QbSdk.getSettings().get(QbSdk.KEY_SET_SENDREQUEST_AND_UPLOAD).equals(decode(37, 42, 1025))){
    		TbsLog.i(decode(42, 51, 6206), decode(51, 110, 6147));
    		return;
    	}
        String hostQBVersion = "";
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            // The host version is filled only when the app's own package matches one name, with a
            // separator and the build number appended when one is known; otherwise it stays empty.
            if (decode(110, 130, 3027).equals(appInfo.packageName)) {
                PackageInfo info = context.getPackageManager().getPackageInfo(
                        appInfo.packageName, 0);
                hostQBVersion = info.versionName;


                if (!TextUtils.isEmpty(QbSdk.getQQBuildNumber())) {
                    hostQBVersion += decode(130, 131, 6789) + QbSdk.getQQBuildNumber();
                }
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }

        try {
            UploadData.UploadInfo info = new UploadData.UploadInfo();
            info.packageName = context.getApplicationContext()
                    .getApplicationInfo().packageName;

            // Must run before uploadAsync, whose thread calls UrlProvider.getInstance to pick the
            // endpoint.
            UrlProvider.init(context);
            // The timestamp's pattern and time zone are both decoded strings, so the time does not
            // depend on the device's zone.
            SimpleDateFormat format = new SimpleDateFormat(decode(131, 150, 2818));
            format.setTimeZone(TimeZone.getTimeZone(decode(150, 156, 4401)));
            Calendar calendar = Calendar.getInstance();
            String date = format.format(calendar.getTime());
            info.time = date;
            info.netType = com.tencent.smtt.utils.DeviceInfoUtils.getNetType(context);
            String mac = com.tencent.smtt.utils.DeviceInfoUtils.getMac(context,
                    decode(156, 195, 9365));
            // Optional identifiers are assigned only when non-empty, so UploadInfo's own defaults
            // remain for missing ones.
            if (!TextUtils.isEmpty(mac))
                info.mac = mac;
            info.pvSeq = pvSeq;
            // The caller's platformId is used only when the core loaded; otherwise PlatformUtils
            // supplies it.
            if (isCoreOk) {
                info.platformId = platformId;
            } else {

                info.platformId = PlatformUtils.getPlatformId(context);
            }
            info.qua1 = qua1;
            String imei = com.tencent.smtt.utils.DeviceInfoUtils.getImei(context);
            String mImsi = com.tencent.smtt.utils.DeviceInfoUtils.getImsi(context);
            String mGuid = com.tencent.smtt.utils.DeviceInfoUtils.getGuid(context);
			String publicIP = com.tencent.smtt.utils.DeviceInfoUtils.getPublicIp(context);
            if (mImsi != null && !"".equals(mImsi)) {
                info.imsi = mImsi;
            }
            if (mGuid != null && !"".equals(mGuid)) {
                info.guid = mGuid;
            }
			if (!TextUtils.isEmpty(publicIP)) {
				info.publicIp = publicIP;
			}
            if (imei != null && !"".equals(imei)) {
                info.imei = imei;
            }
            info.errCode = errCode;

            // coreType is 0 when the core failed. Third-party apps get 2 or 1 depending on
            // getCoreFormOwn, other apps get 1, and both are raised to 3 when mIsTbsCorePvLoaded
            // is true.
            if (TbsShareManager.isThirdPartyApp(context)) {

                if (!isCoreOk)
                    info.coreType = 0;
                else {
                    if (TbsShareManager.getCoreFormOwn()) {
                        info.coreType = 2;
                    } else {
                        info.coreType = 1;
                    }

                    if(mIsTbsCorePvLoaded == true) {
                        info.coreType = 3;
                    }
                }
            } else {
                info.coreType = isCoreOk ? 1 : 0;
                if(isCoreOk && mIsTbsCorePvLoaded == true) {
                    info.coreType = 3;
                }
            }
            info.hostQBVersion = hostQBVersion;
			info.signatureHash = getSignatureHash(context);
            if (!isCoreOk) {
                info.coreLoadDuration = coreLoadDuration;
                info.tbsVersion = QbSdk.getTbsVersion(context);
            }
            // The thread keeps the application context rather than the caller's context.
            TbsStatUploader.uploadAsync(info, context.getApplicationContext());
        } catch (Throwable e) {
        	e.printStackTrace();
        }
    }
}
