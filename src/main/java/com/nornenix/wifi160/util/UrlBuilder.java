package com.nornenix.wifi160.util;

import android.content.Context;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.application.AppContext;

import java.net.URLEncoder;

/**
 * Builds signed download links whose last parameter is an MD5 over the path, token and a fixed
 * marker.
 */
public final class UrlBuilder {

    private static UrlBuilder instance;

    public static UrlBuilder getInstance() {
        if (instance == null) {
            instance = new UrlBuilder();
        }
        return instance;
    }

    /**
     * Returns null when storage is not ready or any step throws.
     */
    public static String buildUrl(String prefix, String folder, String name, Context context) {
        String realAddress = null;
        StringBuilder sb = new StringBuilder();
        if (AppContext.storage != null) {
            try {
                sb.append(prefix).append(URLEncoder.encode(folder))
                        .append("/").append(URLEncoder.encode(name)).append("?d=");
                if (AppContext.telephony == null) {
                    AppContext.initDeviceId(context);
                }
                sb.append(AppContext.deviceId).append("&k=");
                realAddress = sb.toString();
                // Normalises separators to single slashes, then restores the double slash after
                // the scheme.
                realAddress = realAddress.replace("\\/", "/");
                realAddress = realAddress.replace("\\", "/");
                realAddress = realAddress.replace("//", "/");
                realAddress = realAddress.replace("http:/", "http://");
                realAddress = realAddress.replace(" ", "%20");
                // URLEncoder turns spaces into plus signs, so these are rewritten as %20.
                realAddress = realAddress.replace("+", "%20");
                // Takes the text from the first slash past the last colon up to the query; that
                // skips the port, leaving the path.
                String pStr = realAddress
                        .substring(realAddress.indexOf("/", realAddress.lastIndexOf(":")),
                                realAddress.lastIndexOf("?"));
                realAddress += DeviceUtils.md5(pStr + AppContext.storage.getKey()
                        + AppConstants.encryptionMarker);
            } catch (Exception e) {
            }
        }
        return realAddress;
    }

}
