/*
 * Static helpers for a two-step server exchange: register and connect requests are built as a URL
 * plus certificate pair and run by RequestTask, and their JSON replies are written to the shared
 * preferences. Before a host list is loaded, addresses come from built-in encoded arrays passed
 * through the native sanitizer with a package-name-derived key; after loadHostConfig they come
 * from hosts and certificates at the same index. Identifiers and credentials are stored encrypted
 * with an RC4-style transform and a fixed derived key, then Base64-encoded, and decrypt reverses
 * encrypt.
 */
package com.selnenex.browser.proxy2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

  private final static byte[] hostKeyA = {0xD, 0x5A, 3, 0x1F, 0x16, 0x14, 0x58, 0x40, 0x12, 0x59,
      0, 0x41, 0xC, 0x5E, 0x5A, 0xE, 0x15, 0x47, 0x59, 0x1B, 0xA, 0x5E, 0x58, 0xE, 0x15, 0x47};
  private final static byte[] hostKeyB = {0x1E, 0x17, 0x16, 0x15, 5, 0x59, 0x4D, 0x4A, 0x47, 0x56,
      0x50, 0x4B, 0x44, 0x51, 0x5A, 0x4B, 0x47, 0x57, 0x51, 0x4B, 0x44, 0x50, 0x57};
  private final static byte[] hostKeyC = {9, 0x1B, 6, 0, 0x12, 0x55, 0x5D, 0x5F, 0x12, 0x5C, 0x5C, 0x11, 0xC, 0xE, 8, 0x1F, 0xF, 0xE, 5, 3, 0x4F, 0xC, 0x1D, 0x1D, 0x4E, 0x59, 6, 0x16, 0x4E, 0x19, 0x43, 0x5F, 5, 0xE, 6, 0x11, 0x4F, 0x1B, 0xA, 4};

  /**
   * Built-in encoded host entries indexed by request type; index 3 reuses the first array, so
   * types 0 and 3 resolve the same address while no host list is loaded.
   */
  final static byte[][] hostKeys = {hostKeyA, hostKeyB, hostKeyC, hostKeyA};

  /**
   * Parallel to hostKeys: for the entry whose flag is false, the decoded built-in string is
   * returned as the whole address and no URL suffix or query is appended.
   */
  private final static boolean[] hostKeyFlags = {true, true, false, true};
  private final static byte caCertificate[] ={ (byte)0x30, (byte)0x82, (byte)0x01, (byte)0xf5,
(byte)0x30, (byte)0x82, (byte)0x01, (byte)0x5e, (byte)0xa0, (byte)0x03, (byte)0x02, (byte)0x01, (byte)0x02, (byte)0x02, (byte)0x14, (byte)0x16,
(byte)0x56, (byte)0x5f, (byte)0xe3, (byte)0x97, (byte)0x2d, (byte)0xd9, (byte)0xab, (byte)0x3a, (byte)0x1d, (byte)0x02, (byte)0x3a, (byte)0x7f,
(byte)0xff, (byte)0x44, (byte)0xaa, (byte)0xe2, (byte)0x9a, (byte)0xfe, (byte)0xc9, (byte)0x30, (byte)0x0d, (byte)0x06, (byte)0x09, (byte)0x2a,
(byte)0x86, (byte)0x48, (byte)0x86, (byte)0xf7, (byte)0x0d, (byte)0x01, (byte)0x01, (byte)0x0b, (byte)0x05, (byte)0x00, (byte)0x30, (byte)0x1a,
(byte)0x31, (byte)0x18, (byte)0x30, (byte)0x16, (byte)0x06, (byte)0x03, (byte)0x55, (byte)0x04, (byte)0x03, (byte)0x0c, (byte)0x0f, (byte)0x31,
(byte)0x35, (byte)0x32, (byte)0x2e, (byte)0x32, (byte)0x32, (byte)0x38, (byte)0x2e, (byte)0x31, (byte)0x34, (byte)0x33, (byte)0x2e, (byte)0x32,
(byte)0x33, (byte)0x35, (byte)0x30, (byte)0x1e, (byte)0x17, (byte)0x0d, (byte)0x32, (byte)0x30, (byte)0x30, (byte)0x33, (byte)0x30, (byte)0x32,
(byte)0x32, (byte)0x31, (byte)0x32, (byte)0x37, (byte)0x34, (byte)0x31, (byte)0x5a, (byte)0x17, (byte)0x0d, (byte)0x33, (byte)0x30, (byte)0x30,
(byte)0x32, (byte)0x32, (byte)0x38, (byte)0x32, (byte)0x31, (byte)0x32, (byte)0x37, (byte)0x34, (byte)0x31, (byte)0x5a, (byte)0x30, (byte)0x1a,
(byte)0x31, (byte)0x18, (byte)0x30, (byte)0x16, (byte)0x06, (byte)0x03, (byte)0x55, (byte)0x04, (byte)0x03, (byte)0x0c, (byte)0x0f, (byte)0x31,
(byte)0x35, (byte)0x32, (byte)0x2e, (byte)0x32, (byte)0x32, (byte)0x38, (byte)0x2e, (byte)0x31, (byte)0x34, (byte)0x33, (byte)0x2e, (byte)0x32,
(byte)0x33, (byte)0x35, (byte)0x30, (byte)0x81, (byte)0x9f, (byte)0x30, (byte)0x0d, (byte)0x06, (byte)0x09, (byte)0x2a, (byte)0x86, (byte)0x48,
(byte)0x86, (byte)0xf7, (byte)0x0d, (byte)0x01, (byte)0x01, (byte)0x01, (byte)0x05, (byte)0x00, (byte)0x03, (byte)0x81, (byte)0x8d, (byte)0x00,
(byte)0x30, (byte)0x81, (byte)0x89, (byte)0x02, (byte)0x81, (byte)0x81, (byte)0x00, (byte)0xd9, (byte)0xb7, (byte)0x3f, (byte)0x88, (byte)0x1b,
(byte)0x7c, (byte)0xbe, (byte)0xba, (byte)0x94, (byte)0xaf, (byte)0xb8, (byte)0x0a, (byte)0x5f, (byte)0xce, (byte)0x17, (byte)0xa7, (byte)0x43,
(byte)0x57, (byte)0xac, (byte)0x9c, (byte)0xec, (byte)0xa3, (byte)0x8e, (byte)0x9d, (byte)0x61, (byte)0xbe, (byte)0x17, (byte)0xf8, (byte)0xc1,
(byte)0xd9, (byte)0x7a, (byte)0x73, (byte)0x1d, (byte)0x29, (byte)0x7c, (byte)0xbd, (byte)0xbb, (byte)0x91, (byte)0xdb, (byte)0xff, (byte)0xfe,
(byte)0x04, (byte)0xef, (byte)0x35, (byte)0xf2, (byte)0x52, (byte)0x14, (byte)0x44, (byte)0x1e, (byte)0x21, (byte)0x49, (byte)0x0a, (byte)0x93,
(byte)0x3f, (byte)0x45, (byte)0xd0, (byte)0xdc, (byte)0x7b, (byte)0x5e, (byte)0x63, (byte)0xa6, (byte)0xfe, (byte)0x39, (byte)0x94, (byte)0xc0,
(byte)0x0b, (byte)0xf8, (byte)0xec, (byte)0x98, (byte)0x30, (byte)0x1d, (byte)0x97, (byte)0xe9, (byte)0xb8, (byte)0xd9, (byte)0xb6, (byte)0x3a,
(byte)0x27, (byte)0x15, (byte)0x81, (byte)0xe4, (byte)0x4c, (byte)0xe2, (byte)0x7a, (byte)0xa8, (byte)0xc3, (byte)0x91, (byte)0x6a, (byte)0xda,
(byte)0x44, (byte)0xa8, (byte)0x68, (byte)0xbd, (byte)0xbf, (byte)0xe1, (byte)0x08, (byte)0x1f, (byte)0x76, (byte)0x28, (byte)0x8d, (byte)0x23,
(byte)0xb7, (byte)0x13, (byte)0x2d, (byte)0xc1, (byte)0xe2, (byte)0x2b, (byte)0xaf, (byte)0xd2, (byte)0x72, (byte)0x6d, (byte)0xdf, (byte)0xf4,
(byte)0xe8, (byte)0x53, (byte)0xf4, (byte)0x24, (byte)0x8a, (byte)0xb5, (byte)0xb0, (byte)0x14, (byte)0xc9, (byte)0x2e, (byte)0xb2, (byte)0x5d,
(byte)0xdd, (byte)0x60, (byte)0x15, (byte)0x02, (byte)0x03, (byte)0x01, (byte)0x00, (byte)0x01, (byte)0xa3, (byte)0x38, (byte)0x30, (byte)0x36,
(byte)0x30, (byte)0x0e, (byte)0x06, (byte)0x03, (byte)0x55, (byte)0x1d, (byte)0x0f, (byte)0x01, (byte)0x01, (byte)0xff, (byte)0x04, (byte)0x04,
(byte)0x03, (byte)0x02, (byte)0x03, (byte)0x88, (byte)0x30, (byte)0x13, (byte)0x06, (byte)0x03, (byte)0x55, (byte)0x1d, (byte)0x25, (byte)0x04,
(byte)0x0c, (byte)0x30, (byte)0x0a, (byte)0x06, (byte)0x08, (byte)0x2b, (byte)0x06, (byte)0x01, (byte)0x05, (byte)0x05, (byte)0x07, (byte)0x03,
(byte)0x01, (byte)0x30, (byte)0x0f, (byte)0x06, (byte)0x03, (byte)0x55, (byte)0x1d, (byte)0x11, (byte)0x04, (byte)0x08, (byte)0x30, (byte)0x06,
(byte)0x87, (byte)0x04, (byte)0x98, (byte)0xe4, (byte)0x8f, (byte)0xeb, (byte)0x30, (byte)0x0d, (byte)0x06, (byte)0x09, (byte)0x2a, (byte)0x86,
(byte)0x48, (byte)0x86, (byte)0xf7, (byte)0x0d, (byte)0x01, (byte)0x01, (byte)0x0b, (byte)0x05, (byte)0x00, (byte)0x03, (byte)0x81, (byte)0x81,
(byte)0x00, (byte)0x78, (byte)0x7f, (byte)0x1b, (byte)0x8e, (byte)0xfa, (byte)0x1e, (byte)0xb0, (byte)0x83, (byte)0xe8, (byte)0xa1, (byte)0x7c,
(byte)0x79, (byte)0x95, (byte)0xb5, (byte)0x3b, (byte)0x35, (byte)0x79, (byte)0xda, (byte)0x48, (byte)0x15, (byte)0x5a, (byte)0xa6, (byte)0x9b,
(byte)0xd5, (byte)0xbe, (byte)0x50, (byte)0xa2, (byte)0xe5, (byte)0xd5, (byte)0x8f, (byte)0xfd, (byte)0x91, (byte)0xe8, (byte)0x5c, (byte)0xc3,
(byte)0xb8, (byte)0x5d, (byte)0xaa, (byte)0x61, (byte)0x4e, (byte)0x4f, (byte)0x21, (byte)0xa7, (byte)0x69, (byte)0xe4, (byte)0xd2, (byte)0x18,
(byte)0x47, (byte)0x68, (byte)0x43, (byte)0xdc, (byte)0x81, (byte)0x41, (byte)0x9d, (byte)0x9f, (byte)0xb7, (byte)0x93, (byte)0xa5, (byte)0x32,
(byte)0x23, (byte)0xb2, (byte)0x1a, (byte)0xb4, (byte)0xbe, (byte)0x71, (byte)0xd8, (byte)0x20, (byte)0x97, (byte)0x9f, (byte)0xa0, (byte)0x03,
(byte)0xb2, (byte)0x2f, (byte)0x41, (byte)0x9c, (byte)0x3e, (byte)0x50, (byte)0xc9, (byte)0x82, (byte)0x05, (byte)0x57, (byte)0x01, (byte)0x1c,
(byte)0x09, (byte)0xc3, (byte)0x01, (byte)0x1f, (byte)0x7d, (byte)0x09, (byte)0x42, (byte)0x9f, (byte)0x3e, (byte)0x7d, (byte)0xcb, (byte)0x27,
(byte)0x7a, (byte)0x78, (byte)0x8a, (byte)0x3a, (byte)0x75, (byte)0x40, (byte)0xd4, (byte)0x78, (byte)0x3e, (byte)0x4f, (byte)0x50, (byte)0x6f,
(byte)0xe0, (byte)0xf0, (byte)0x95, (byte)0x4b, (byte)0x29, (byte)0x26, (byte)0x40, (byte)0x0e, (byte)0xad, (byte)0x2e, (byte)0x83, (byte)0x4b,
(byte)0x15, (byte)0xe9, (byte)0x63, (byte)0x3d, (byte)0xba, (byte)0x65, (byte)0xb8, (byte)0x48, (byte)0xa8 };
    // Built-in certificate per host index; only the second host has one
    private static byte[][] caCertificates = {null, caCertificate, null, null};
    /**
     * Encoded path and query template appended to the host; buildRegisterRequest uses the decoded
     * result as a String.format pattern filled with six arguments.
     */
    private final static byte[] registerUrlSuffix = {0x4a, 0xc, 0x12, 0xa, 0x17, 0x57, 0x11, 7, 0x15, 0x46, 5, 6, 1, 0x44, 0x44, 0x5e, 0x41, 0xa, 0x47, 0x1f, 0xc, 0x1d, 0x5c, 0x4a, 0x57, 0x5d, 0x12, 0x49, 6, 0x1a, 0x5c, 0x4a,
        0x56, 0x5d, 0x12, 0x49, 1, 0x1a, 0x5c, 0x4a, 0x51, 0x5d, 0x12, 0x49, 0x13, 0x1c, 0x13, 0x1c, 0x58, 0x5c, 0x54, 0x4b, 1, 0x5f, 0x12, 0xb, 0xe, 0x44, 0x44, 0x59, 0x41, 0xa};
    /**
     * Encoded template for the connect URL; buildConnectRequest formats it with the encoded user
     * parameter, 315, the stored ARQ and ASC values and 2.
     */
    private final static byte[] connectUrlSuffix = {0x4a, 0x5d, 0x12, 0x1d, 0x13, 0x4b, 5, 0x41, 0x15, 0x46, 7, 0x50, 0x10, 0x47, 0x13, 0x52, 0x40, 0x1f, 0x53, 0x1c, 0x43, 0x58, 0x12, 0x1d, 0x16, 0x13, 0x52, 0x5d,
        0x41, 0x4a, 0x51, 0x1d, 0, 0x5f, 0x34, 0, 0x10, 0x40, 3, 0x52, 0x40, 0x1d, 0x53, 0xb, 0x43, 0x5d, 0x1f, 0, 0x12, 0x40, 0x34, 0, 0x10, 0x40, 3, 0x52, 0x40, 0x1a, 0x53, 0xb, 0x43, 0x5e, 0x1b, 0xe, 0x11, 0x48,
        0x18, 0x1d, 8, 0x13, 0x52, 0x5a, 0x41, 0x4a};
    /**
     * Server-supplied hosts filled by loadHostConfig; once non-empty they replace the built-in
     * entries, and certificates is filled in the same order so both lists share indexes. Each load
     * appends, so entries from an earlier load keep the lower indexes.
     */
    public static List hosts = new ArrayList();
    public static List certificates = new ArrayList();
    /**
     * Updated only while no host list is loaded, to the type of the latest register or connect
     * request.
     */
    static int lastRequestType = 0;

    /**
     * Native routine from native-lib; each call site passes the four derived key bytes, an encoded
     * array and that array's length, and uses the returned string as an address or URL template.
     */
    private static native String sanitizer(byte[] first, byte[] second, int op);
    static {
        // Runs when Utils is first initialized; if the library cannot be loaded, class
        // initialization fails and no Utils method can be used.
        System.loadLibrary("native-lib");
    }

    /**
     * Parses a JSON array of objects that each carry a host string and a Base64 ca certificate,
     * appending both in array order, so on the first load entry n lands at index n. A missing
     * field throws JSONException to the caller.
     */
    static void loadHostConfig(String response) throws JSONException {
        JSONArray hostList = new JSONArray(response);
        JSONObject hostInfo;
        String host;
        byte[] decodedCert;

        for (int i = 0; i < hostList.length(); i++) {
            hostInfo = hostList.getJSONObject(i);
            host = hostInfo.getString("host");
            hosts.add(host);
            decodedCert = Base64.decode(hostInfo.getString("ca"), Base64.DEFAULT);
            certificates.add(decodedCert);
        }
    }

    /**
     * Reads uid, pac, prv, pub and cnt from the data object, and a missing key throws
     * JSONException to the caller. Only when the four strings are all non-empty are the ad fields,
     * HP, IP, TP and TT stored, then the four strings are encrypted and stored with the count, and
     * the callback receives the whole reply; otherwise errorCallback reports false.
     */
    static void handleRegisterResponse(JSONObject response, ResultCallback callback, StatusCallback errorCallback) throws JSONException {
        JSONObject jsonData = response.getJSONObject("data");
        String uid = jsonData.getString("uid"), proxyCredentials = jsonData.getString("pac"), privateKey = jsonData.getString("prv"), publicKey = jsonData.getString("pub");
        int connectCount = jsonData.getInt("cnt");

        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(proxyCredentials) && !TextUtils.isEmpty(publicKey) && !TextUtils.isEmpty(privateKey)) {
            saveAdData(jsonData);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("HP", jsonData.getString("hp"));
            editor.putString("IP", jsonData.getString("ip"));
            editor.putInt("TP", jsonData.getInt("tp"));
            editor.putInt("TT", jsonData.getInt("tt"));
            editor.apply();

            editor = prefs.edit();
            // Stored values are Base64 text of the transformed bytes, so readers such as
            // buildUserParams must call decrypt before use.
            uid = encrypt(uid);
            proxyCredentials = encrypt(proxyCredentials);
            publicKey = encrypt(publicKey);
            privateKey = encrypt(privateKey);
            editor.putString("UI", uid);
            editor.putString("PC", proxyCredentials);
            editor.putString("PB", publicKey);
            editor.putString("PT", privateKey);
            editor.putInt("CT", connectCount);
            editor.apply();
            callback.onResult(response.toString());
        } else {
            errorCallback.onStatus(false);
        }
    }

    /**
     * Clears the connected flag before finishing the activity and ending the process.
     */
    static void exitApp(Activity activity) {
        connected = false;
        activity.finish();
        System.exit(0);
    }

    /**
     * The data field carries either a count update or new proxy credentials. A value like "CNT7"
     * stores 7 as CT and immediately re-sends the connect request with the same flag and type; a
     * non-numeric tail throws NumberFormatException to the caller.
     */
    static void handleConnectResponse(JSONObject response, ResultCallback callback, StatusCallback errorCallback, Activity activity, boolean payloadFlag, int scType) throws JSONException {
        String message = response.getString("data"), storedMessage;
        SharedPreferences.Editor editor;

        if (message.startsWith("CNT")) {
            int newCount = Integer.parseInt(message.substring(3));
            editor = prefs.edit();
            editor.putInt("CT", newCount);
            editor.apply();
            requestConnect(activity, callback, payloadFlag, scType);
            return;
        } else {
            storedMessage = message;
        }

        // A non-empty value is taken as new credentials: server settings are stored, CT is
        // incremented (for example 4 becomes 5) and PC is replaced with the encrypted value before
        // the callback runs; an empty value reports failure instead.
        if (!message.equals("")) {
            saveAdData(response);
            editor = prefs.edit();
            editor.putString("HP", response.getString("hp"));
            editor.putString("IP", response.getString("ip"));
            editor.putInt("TP", response.getInt("tp"));
            editor.putInt("TT", response.getInt("tt"));
            editor.apply();

            int currentCount = prefs.getInt("CT", 0);
            editor = prefs.edit();
            editor.putInt("CT", currentCount + 1);
            editor.putString("PC", encrypt(storedMessage));
            editor.apply();
            callback.onResult(response.toString());
        } else {
            errorCallback.onStatus(false);
        }
    }

    /**
     * Builds the 16-byte key used by encrypt and decrypt: each of the 14 listed numbers plus 22 is
     * cast to a byte, so sums above 127 wrap to negative values, and is placed at (6 + i) mod 14.
     * This rotates the sequence so numbers[0] lands at index 6 and numbers[8] at index 0; the last
     * two bytes stay zero, and the result is identical on every call.
     */
    private static final byte[] buildFibonacciKey() {
        byte[] baseByte = {(byte) 22,
                (byte) 22,
                (byte) 22,
                (byte) 22,
                (byte) 22,
                (byte) 22,
                (byte) 22,
                (byte) 22,
                (byte) 22,
                (byte) 22,
                (byte) 22,
                (byte) 22,
                (byte) 22,
                (byte) 22};
        byte[] keyBytes = new byte[16];
        int[] numbers = {0, 1, 1, 2, 3, 5, 8, 13, 21, 34, 55, 89, 144, 233};
        int keyLength = 14;
        for (int i = keyLength - 1; i >= 0; --i) {
            byte item = (byte) numbers[i];
            keyBytes[(6 + i) % keyLength] = (byte) (item + baseByte[i]);
        }

        keyBytes[14] = (byte) 0;
        keyBytes[15] = (byte) 0;
        return keyBytes;
    }

    /**
     * Builds the register URL and certificate for host index scType and runs them in a
     * RequestTask, with VersionCheckResponseHandler receiving the reply and
     * RetryConnectionListener handling failures. scType must be 0 to 3 before a host list is
     * loaded, or below hosts.size() afterwards; otherwise the lookup throws and the catch drops
     * the request without calling anyone back.
     */
    public static void requestRegister(Activity activity, ResultCallback callback, int scType) {
        if (hosts.size() <= 0) {
            lastRequestType = scType;
        }
        RetryConnectionListener retryListener = new RetryConnectionListener(scType, activity, callback);
        VersionCheckResponseHandler responseHandler = new VersionCheckResponseHandler(activity, callback, retryListener);

        try {
            Object[] requestData = buildRegisterRequest(scType);
            RequestTask requestTask = new RequestTask(activity, responseHandler, retryListener);
            requestTask.execute(requestData);
        } catch (Exception e) {
            String msg = "TYREX::  Exception=" + e;
        }
    }

    /**
     * Same flow as requestRegister but for the connect URL: ServerResponseHandler parses the
     * reply, and ConnectionRetryHandler serves both as the task's failure handler and as the
     * handler's failCallback. payloadFlag adds err=1 to the URL and is carried into any re-sent
     * request.
     */
    public static void requestConnect(Activity activity, ResultCallback callback, boolean payloadFlag, int scType) {
        if (hosts.size() <= 0) {
            lastRequestType = scType;
        }
        ConnectionRetryHandler retryHandler = new ConnectionRetryHandler(scType, activity, callback, payloadFlag);
        ServerResponseHandler responseHandler = new ServerResponseHandler(activity, callback, payloadFlag, retryHandler, scType);

        try {
            Object[] requestData = buildConnectRequest(payloadFlag, scType);
            RequestTask requestTask = new RequestTask(activity, responseHandler, retryHandler);
            requestTask.execute(requestData);
        } catch (Exception e) {
            String msg = "TYREX::  Exception=" + e;
        }
    }

    /**
     * True once a non-empty encrypted UI value has been stored, which handleRegisterResponse does
     * only after checking the four required fields.
     */
    public static boolean isRegistered() {
        String userIdentifier = prefs.getString("UI", "");
        return !userIdentifier.equals("");
    }

    /**
     * Empty until a register or connect reply has stored IP.
     */
    public static String getServerIp() {
        return prefs.getString("IP", "");
    }

    private static byte[] deriveHostBytes(int seed) {
        String packageName = AppGlobals.getContext().getPackageName();
        // Picks four characters of the package name as key bytes for the native decoder
        byte[] hostBytes = new byte[4];
        int len = packageName.length();
        // Indices step by 41 modulo the name length; for example seed 10 with a 30-character name
        // picks positions 20, 1, 12 and 23, and each char is cast to its low byte. Every call site
        // passes the encoded array's length as the seed.
        hostBytes[0] = (byte) packageName.charAt((seed * 41) % len);
        hostBytes[1] = (byte) packageName.charAt(((seed + 1) * 41) % len);
        hostBytes[2] = (byte) packageName.charAt(((seed + 2) * 41) % len);
        hostBytes[3] = (byte) packageName.charAt(((seed + 3) * 41) % len);
        return hostBytes;
    }

    /**
     * Returns 0 until a reply has stored TP.
     */
    public static int getTunnelPort() {
        return prefs.getInt("TP", 0);
    }

    /**
     * Returns {url, certificate bytes} for RequestTask. The android_id is wrapped as "Sb" + id +
     * "eB", encrypted and URL-encoded; if reading it throws, the id stays empty and the request
     * still goes out.
     */
    private static Object[] buildRegisterRequest(int index) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(AppGlobals.getContext().getContentResolver(), "android_id");
            androidId = encrypt("Sb" + androidId + "eB");
            androidId = URLEncoder.encode(androidId, "UTF-8");
        } catch (Exception e) {
            String msg = "TYREX::getRegisterReqUrl Exception=" + e;
        }

        String hostAddress;
        byte[] certBytes;
        // Without a loaded host list the built-in entry at this index is decoded natively with the
        // bundled certificate; otherwise the loaded host and certificate are cast from the raw
        // lists.
        if (hosts.size() <= 0) {
            hostAddress = sanitizer(deriveHostBytes(hostKeys[index].length), hostKeys[index], hostKeys[index].length);
            certBytes = caCertificates[index];
        } else {
            hostAddress = (String) hosts.get(index);
            certBytes = (byte[]) certificates.get(index);
        }

        // Format arguments fill the template's placeholders in order: encrypted id, 2, default
        // country, default language, 315 and the Android release string.
        if (hosts.size() > 0 || hostKeyFlags[index]) {
            String urlTemplate = hostAddress + sanitizer(deriveHostBytes(registerUrlSuffix.length), registerUrlSuffix, registerUrlSuffix.length);
            hostAddress = String.format(Locale.US, urlTemplate, androidId, 2, country, language, 315, Build.VERSION.RELEASE);
        }

        return new Object[]{hostAddress, certBytes};
    }

    /**
     * Returns {url, certificate} for a connect request; ARQ and ASC are -1 when never stored.
     * Unlike the register builder, every exception is caught here, so the caller gets whatever had
     * been assigned, starting from an empty URL and a null certificate; if buildUserParams or
     * format throws, the unformatted template assigned just before is returned.
     */
    private static Object[] buildConnectRequest(boolean payloadFlag, int scType) {
        String hostAddress = "";
        byte[] certBytes = null;

        try {
            int arq, asc;
            arq = prefs.getInt("ARQ", -1);
            asc = prefs.getInt("ASC", -1);

            if (hosts.size() <= 0) {
                hostAddress = sanitizer(deriveHostBytes(hostKeys[scType].length), hostKeys[scType], hostKeys[scType].length);
                certBytes = caCertificates[scType];
            } else {
                hostAddress = (String) hosts.get(scType);
                certBytes = (byte[]) certificates.get(scType);
            }

            if (hosts.size() > 0 || hostKeyFlags[scType]) {
                String urlTemplate = hostAddress + sanitizer(deriveHostBytes(connectUrlSuffix.length), connectUrlSuffix, connectUrlSuffix.length);
                hostAddress = urlTemplate;
                hostAddress = String.format(Locale.US, urlTemplate, buildUserParams(), 315, arq, asc, 2);
                // Appends err=1 as an extra query parameter after formatting.
                if (payloadFlag) {
                    hostAddress += "&err=1";
                }
            }
        } catch (Exception e) {
            String msg = "TYREX::  Exception=" + e;
        }

        return new Object[]{hostAddress, certBytes};
    }

    /**
     * Defaults to 1, not 0, when no reply has stored TT.
     */
    public static int getTunnelTimeout() {
        return prefs.getInt("TT", 1);
    }

    /**
     * Decrypts the stored UI, joins it with the connect count as uid_count (for example "abc" and
     * 4 give "abc_4"), then encrypts and URL-encodes the result for the connect URL template.
     */
    public static String buildUserParams() throws UnsupportedEncodingException {
        String uid = prefs.getString("UI", "");
        int connectCount = prefs.getInt("CT", 0);
        String decryptedUid = decrypt(uid);
        String countArg = String.valueOf(connectCount);

        StringBuilder sb = new StringBuilder(decryptedUid.length() + 1 + countArg.length());
        sb.append(decryptedUid).append('_').append(countArg);
        String payload = sb.toString();

        // Encrypt first, then percent-encode the Base64 value
        String enc = encrypt(payload);
        String encoded = URLEncoder.encode(enc, "UTF-8");
        decrypt(uid);
        return encoded;
    }

    /**
     * Transforms the default-charset bytes of plainText in place with rc4Transform and the fixed
     * key, then Base64-encodes them; Base64.DEFAULT adds line breaks to the output. Returns an
     * empty string if anything throws, for example on null input.
     */
    public static String encrypt(String plainText) {
        byte[] plainTextBytes;
        byte[] cipherBytes;
        String encodedText = "";

        try {
            plainTextBytes = plainText.getBytes();
            cipherBytes = plainTextBytes;
            byte[] fibonacciKey = buildFibonacciKey();
            rc4Transform(cipherBytes, fibonacciKey);
            encodedText = Base64.encodeToString(cipherBytes, Base64.DEFAULT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return encodedText;
    }

    /**
     * RC4-style stream cipher applied in place, so running it twice with the same key restores the
     * data; the key schedule reads key[(k + 15) mod keyLength] instead of key[k mod keyLength].
     * Java bytes are signed, so each sum is reduced with & 0xFF to a 0-255 index, for example a
     * sum of -3 becomes 253.
     */
    private static void rc4Transform(byte[] data, byte[] key) {
        int i = 0;
        int j = 0;
        try {
            int keyLength = key.length;
            int dataLength = data.length;
            int dataIndex = 0;
            int keyIndex = 0;
            int swapIndex = 0;
            byte[] state = new byte[256];
            for (int k = 0; k < 256; ++k) {
                state[k] = (byte) k;
            }

            while (keyIndex < 256) {
                swapIndex = ((swapIndex + state[keyIndex]) + key[(keyIndex + 15) % keyLength]) % 256 & 0xFF;
                byte temp = state[keyIndex];
                state[keyIndex] = state[swapIndex];
                state[swapIndex] = temp;
                ++keyIndex;
            }

            // Keystream step: after swapping state[i] and state[j], each data byte is XORed with
            // state[(state[i] + state[j]) mod 256].
            while (dataIndex < dataLength) {
                i = (i + 1) % 256 & 0xFF;
                j = (j + state[i]) % 256 & 0xFF;
                byte temp = state[i];
                state[i] = state[j];
                state[j] = temp;
                data[dataIndex] = (byte) (data[dataIndex] ^ state[(state[i] + state[j]) % 256 & 0xFF]);
                ++dataIndex;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reverse of encrypt: Base64-decodes, applies the same transform with the same key and builds
     * a String in the default charset; invalid Base64 or null input yields an empty string.
     */
    public static String decrypt(String encryptedData) {
        byte[] decodedData;
        String decric = "";

        try {
            decodedData = Base64.decode(encryptedData, Base64.DEFAULT);
            byte[] key = buildFibonacciKey();
            rc4Transform(decodedData, key);
            decric = new String(decodedData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return decric;
    }

    /**
     * Copies seven fields into A-prefixed preference keys; handleRegisterResponse passes its data
     * object while handleConnectResponse passes the whole reply. A missing field throws before
     * apply, so none of the seven is saved and the caller continues.
     */
    private static void saveAdData(JSONObject response) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("AUI", response.getString("auid"));
            editor.putString("AUIS", response.getString("auids"));
            editor.putInt("ASR", response.getInt("asr"));
            editor.putInt("AFF", response.getInt("aff"));
            editor.putInt("ACD", response.getInt("ac"));
            editor.putInt("ARD", response.getInt("ar"));
            editor.putString("AUD", response.getString("at"));
            editor.apply();
        } catch (JSONException ex) {
            String exception = "TYREX::saveAdRelatedData JSONException=" + ex;
        }
    }

    /**
     * Shows a non-cancelable one-button dialog unless the activity is finishing, in which case
     * nothing is shown and the listener never runs.
     */
    public static void showMessage(Activity activity, String title, String message, DialogInterface.OnClickListener listener) {
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message).setTitle(title).setCancelable(false).setPositiveButton("OK", listener);
            builder.create().show();
        }
    }

    /**
     * Same as showMessage with YES and NO buttons; because the dialog cannot be cancelled, the
     * user must pick one of the two listeners.
     */
    public static void showConfirm(Activity activity, String title, String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message).setTitle(title).setCancelable(false).setPositiveButton("YES", positiveListener)
                    .setNegativeButton("NO", negativeListener);
            builder.create().show();
        }
    }

    /**
     * Captured from the default locale once at class initialization, so later locale changes do
     * not reach register URLs.
     */
    private static final String country = Locale.getDefault().getCountry(), language = Locale.getDefault().getLanguage();
    /**
     * Initialized in textual order after the static block; reading PrefsHolder here requires
     * AppGlobals.setContext to have run before Utils is first used.
     */
    private static SharedPreferences prefs = AppGlobals.getSharedPrefs();
    public static boolean connected = false;

}
