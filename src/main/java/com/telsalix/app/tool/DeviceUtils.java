/*
 * Classifies the device's ROM from build information that comes either from a class loaded and
 * invoked by reflection or from a properties file under the system root directory. Every lookup
 * name and result label is kept in encodedStrings and decoded by decodeString at the moment it is
 * needed. getRomType checks the properties file first and falls back to getRomVersion, which goes
 * through getSystemProperty, while isCustomRom does its own reflective lookup of two values.
 * Exceptions are caught inside each method instead of reaching callers.
 */
package com.telsalix.app.tool;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class DeviceUtils {
    public DeviceUtils() {	}

    /**
     * Each string is a contiguous slice decoded with its own key, so the from/to bounds and key at
     * every call site must stay matched to this array; inserting or removing entries shifts every
     * later slice.
     */
    private static short[] encodedStrings = 			{5782, 	5771, 	5834, 	5766, 	5777, 	5773, 	5768, 	5760, 	5834, 	5760, 	5773, 	5783, 	5780, 	5768, 	5765, 	5789, 	5834, 	5773, 	5760, 	7284, 	7291, 	7281, 	7271, 	7290, 	7292, 	7281, 	7227, 	7290, 	7270, 	7227, 	7238, 	7276, 	7270, 	7265, 	7280, 	7288, 	7237, 	7271, 	7290, 	7269, 	7280, 	7271, 	7265, 	7292, 	7280, 	7270, 	8275, 	8273, 	8256, 	5773, 	5767, 	5773, 	5793, 	5777, 	5770, 	5782, 	5787, 	5772, 	969, 	990, 	962, 	967, 	975, 	901, 	987, 	985, 	964, 	987, 	2315, 	2326, 	2391, 	2324, 	2320, 	2316, 	2320, 	2391, 	2316, 	2320, 	2391, 	2319, 	2332, 	2315, 	2314, 	2320, 	2326, 	2327, 	2391, 	2330, 	2326, 	2333, 	2332, 	8422, 	8443, 	8378, 	8441, 	8445, 	8417, 	8445, 	8378, 	8417, 	8445, 	8378, 	8418, 	8433, 	8422, 	8423, 	8445, 	8443, 	8442, 	8378, 	8442, 	8437, 	8441, 	8433, 	3596, 	3601, 	3664, 	3603, 	3607, 	3595, 	3607, 	3664, 	3607, 	3600, 	3594, 	3611, 	3596, 	3600, 	3615, 	3602, 	3664, 	3597, 	3594, 	3601, 	3596, 	3615, 	3609, 	3611, 	7564, 	7569, 	7632, 	7580, 	7563, 	7575, 	7570, 	7578, 	7632, 	7574, 	7561, 	7585, 	7579, 	7571, 	7563, 	7575, 	7585, 	7583, 	7566, 	7575, 	7585, 	7570, 	7579, 	7560, 	7579, 	7570, 	4986, 	4967, 	4902, 	4970, 	4989, 	4961, 	4964, 	4972, 	4902, 	4990, 	4973, 	4986, 	4987, 	4961, 	4967, 	4966, 	4902, 	4973, 	4965, 	4989, 	4961, 	8688, 	8685, 	8620, 	8673, 	8685, 	8684, 	8676, 	8677, 	8620, 	8682, 	8693, 	8669, 	8689, 	8699, 	8689, 	8694, 	8679, 	8687, 	8692, 	8679, 	8688, 	8689, 	8683, 	8685, 	8684, 	1699, 	1705, 	1724, 	1704, 	1696, 	6481, 	6491, 	6481, 	6525, 	6468, 	6478, 	6491, 	6479, 	6471, 	5437, 	5431, 	5437, 	5393, 	5419, 	5411, 	5435, 	5415, 	9061, 	9071, 	9061, 	9033, 	9083, 	9087, 	9059, 	9087, 	6402, 	6413, 	6407, 	6417, 	6412, 	6410, 	6407, 	6477, 	6412, 	6416, 	6477, 	6448, 	6426, 	6416, 	6423, 	6406, 	6414, 	6451, 	6417, 	6412, 	6419, 	6406, 	6417, 	6423, 	6410, 	6406, 	6416, 	5782, 	5780, 	5765, 	5058, 	5087, 	5022, 	5065, 	5061, 	5086, 	5087, 	5059, 	5022, 	5062, 	5077, 	5058, 	5059, 	5081, 	5087, 	5086, 	2532, 	2543, 	2552, 	2543, 	2464, 	2552, 	2531, 	2464, 	2528, 	2543, 	2531, 	2539, 	2657, 	2664, 	2656, 	2680, 	2687 	};

// XOR-decodes the slice [from, to) of encodedStrings with the given key
private static String decodeString(final int from, final int to, final int multi) {
        // The result has to - from characters, so callers must pass from <= to inside the array;
        // for example, the slice from 0 to 19 yields a 19-character string.
        final char[] value = new char[to - from];
        for (int index = 0; index < to - from; index++) {
            // Each short is XORed with the same key and narrowed to a char, so one key serves the
            // whole slice.
            value[index] = (char) (encodedStrings[from + index] ^ multi);
        }
        return new String(value);
    }
    public static String getRomVersion() {
        // An empty default means a failed reflective call yields "" instead of an exception.
        return getSystemProperty(decodeString(0, 19, 5860), "");
    }
    /**
     * 获取系统级别属性
     */
    private static String getSystemProperty(String propName, String defaultValue) {
        String value = null;
        Object roSecureObj;
        try {
            // The class and method names are decoded here, and the method is looked up by a
            // two-String signature matching the name/default pair passed below.
            Class<?> c = Class.forName(decodeString(19, 46, 7189));
            Method method = c.getMethod(decodeString(46, 49, 8244), String.class, String.class);
            // The Class object is passed as the receiver, and the result is cast to String.
            roSecureObj = method.invoke(c, propName, defaultValue);
            if (roSecureObj != null){
                value = (String) roSecureObj;
            }
        } catch (Exception e) {
            // Any reflection or cast failure falls back to the caller's default, whereas a
            // successful call that returns null leaves value null.
            value = defaultValue;
        }
        return value;
    }

    public static String getRomType() {
        String romtype = "";
        try {
            // This fallback label is assigned before the file is opened, so an IOException while
            // loading returns it instead of "".
            romtype = decodeString(49, 58, 5886);
            Properties buildProperties = new Properties();
            buildProperties.load(new FileInputStream(new File(Environment.getRootDirectory(), decodeString(58, 68, 939))));

            // A key counts as present whenever getProperty returns non-null, even for an empty
            // value; this first group of three is tested before the others, so it wins when keys
            // from several groups exist.
            if (buildProperties.getProperty(decodeString(68, 91, 2425), null) != null || buildProperties.getProperty(decodeString(91, 114, 8340), null) != null
                    || buildProperties.getProperty(decodeString(114, 138, 3710), null) != null) {
                romtype = decodeString(232, 240, 8982);
            } else if (buildProperties.getProperty(decodeString(138, 164, 7678), null) != null || buildProperties.getProperty(decodeString(164, 185, 4872), null) != null
                    || buildProperties.getProperty(decodeString(185, 210, 8578), null) != null) {
                romtype = decodeString(224, 232, 5454);
            } else if (getRomVersion().toLowerCase().contains(decodeString(210, 215, 1733))) {
                romtype = decodeString(215, 224, 6434);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return romtype;
    }

    /**
     * Reports true when either the decoded flag property is non-blank or the decoded version
     * property contains a marker, and false when reflection fails and both stay null.
     */
    @SuppressLint("DefaultLocale")
    public static boolean isCustomRom() {
        boolean isCustomRom = false;
        String versionValue = null;
        String flagValue = null;
        try {
            Class<?> c = Class.forName(decodeString(240, 267, 6499));
            // This lookup takes a single String, and the method is invoked with a null receiver.
            Method get = c.getMethod(decodeString(267, 270, 5873), String.class);
            flagValue = (String) get.invoke(null, decodeString(270, 286, 5040));
            versionValue = (String) get.invoke(null, decodeString(286, 298, 2446));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Either condition alone suffices; for example, a flag of "  " trims to empty and does not
        // count, and a null version is skipped.
        if ((versionValue != null && versionValue.toLowerCase().contains(decodeString(298, 303, 2573))) || (flagValue != null && flagValue.trim().length() > 0)) {
            isCustomRom = true;
        }
        return isCustomRom;
    }
}
