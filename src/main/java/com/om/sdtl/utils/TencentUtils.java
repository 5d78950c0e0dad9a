/*
 * Builds the TC3-HMAC-SHA256 Authorization header for a JSON POST to the tms host. It hashes a
 * canonical request and wraps that hash with the timestamp and a date-scoped credential scope. It
 * derives a signing key by chained HMACs and signs with it. hmac, sha256Hex and hex are the shared
 * primitives, and the signature is written in lower-case hex.
 */
package com.om.sdtl.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a Tencent Cloud text moderation request (TC3-HMAC-SHA256) with the account's key.
 */
public class TencentUtils {
    /**
     * Public and mutable; signStr reads both on each call, so they must be set before signing.
     */
    public static String secretId = "YOUR_TENCENT_SECRET_ID";
    public static String secretKey = "YOUR_TENCENT_SECRET_KEY";
    private static final String SERVICE = "tms";
    private static final String HOST = "tms.tencentcloudapi.com";

    /**
     * The Authorization header for a JSON POST of payload at the timestamp (epoch seconds).
     */
    public static String signStr(String timestamp, String payload) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // The scope uses the UTC day, so near midnight it can differ from the device's local
            // day.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // timestamp is in seconds and Date takes milliseconds; a non-numeric timestamp throws
            // and ends in the catch.
            String date = format.format(new Date(Long.parseLong(timestamp) * 1000));
            String signedHeaders = "content-type;host";
            // Only content-type and host are signed, with path '/' and an empty query; these
            // header lines must match the request actually sent.
            String canonicalRequest = "POST\n/\n\ncontent-type:application/json\nhost:" + HOST + "\n\n"
                    + signedHeaders + "\n" + sha256Hex(payload);
            String scope = date + "/" + SERVICE + "/tc3_request";
            String stringToSign = "TC3-HMAC-SHA256\n" + timestamp + "\n" + scope + "\n" + sha256Hex(canonicalRequest);
            // Key chain: "TC3" plus secretKey keys the date, that result keys the service, and
            // that keys "tc3_request".
            byte[] key = hmac(("TC3" + secretKey).getBytes(StandardCharsets.UTF_8), date);
            key = hmac(hmac(key, SERVICE), "tc3_request");
            String signature = hex(hmac(key, stringToSign));
            return "TC3-HMAC-SHA256 Credential=" + secretId + "/" + scope
                    + ", SignedHeaders=" + signedHeaders + ", Signature=" + signature;
        } catch (Exception e) {
            // Any exception gives an empty header instead of propagating.
            return "";
        }
    }

    private static byte[] hmac(byte[] key, String msg) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(msg.getBytes(StandardCharsets.UTF_8));
    }

    private static String sha256Hex(String s) throws Exception {
        return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff gives 0 to 255, e.g. -1 becomes 255 and prints as ff, always two digits.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
