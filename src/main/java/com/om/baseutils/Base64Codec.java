package com.om.baseutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small shared helpers: toasts, dates, input checks and display units.
 */
public class Base64Codec {

    public static class ToastUtil {
        /**
         * Shows a short toast; callable from any thread.
         */
        public static void show(Context context, String msg) {
            if (context == null || msg == null) return;
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show());
        }

        public static void showText(Context context, String msg) {
            show(context, msg);
        }

        public static void showToast(Context context, String msg) {
            show(context, msg);
        }

        public static void showToastText(Context context, String msg) {
            show(context, msg);
        }
    }

    public static class DateUtils {
        /**
         * Milliseconds as "mm:ss".
         */
        public static String formatTime(int ms) {
            return formatDuration(ms);
        }

        /**
         * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on.
         */
        public static String formatDuration(long ms) {
            long seconds = ms / 1000;
            if (seconds >= 3600) {
                return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
            }
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        }

        /**
         * Epoch seconds, given as text, in the pattern; "" for text that is no number.
         */
        public static String formatDate(String epochSeconds, String pattern) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(epochSeconds.trim()) * 1000));
            } catch (NumberFormatException | NullPointerException e) {
                return "";
            }
        }

        public static String formatSeconds(String epochSeconds, String pattern) {
            return formatDate(epochSeconds, pattern);
        }

        public static String format(String epochSeconds, String pattern) {
            return formatDate(epochSeconds, pattern);
        }

        /**
         * A date in the pattern as epoch seconds, given as text; "0" when it can't be read.
         */
        public static String parseDate(String date, String pattern) {
            try {
                return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime() / 1000);
            } catch (ParseException | NullPointerException e) {
                return "0";
            }
        }
    }

    public static class DeviceConfig {
        public static boolean isNumeric(String s) {
            return s != null && s.matches("-?\\d+(\\.\\d+)?");
        }

        /** Latin letters and digits. */
        public static boolean isAcceptedText(String s) {
            return s != null && s.matches("[A-Za-z0-9]+");
        }

        /** Chinese punctuation. */
        public static boolean isAllowedChar(char c) {
            return "，。！？；：、“”‘’（）《》【】…—·￥".indexOf(c) >= 0;
        }

        /** ASCII punctuation, spaces and line breaks. */
        public static boolean isExtraAllowedChar(char c) {
            return (c >= 0x20 && c < 0x7f) || c == '\n' || c == '\r' || c == '\t';
        }

        /** A mainland mobile number: 11 digits, starting 13 to 19. */
        public static boolean isMobileNumber(String phone) {
            return phone != null && phone.matches("1[3-9]\\d{9}");
        }

        /** The review account's phone, which logs in with a fixed code instead of an SMS. */
        public static String getTestPhone() {
            return "13800138000";
        }
    }

    public static class DisplayUtils {
        public static int dpToPx(Context context, float dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        public static int dp2px(Context context, float dp) {
            return dpToPx(context, dp);
        }
    }
}
