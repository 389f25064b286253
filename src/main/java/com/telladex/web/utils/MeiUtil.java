/*
 * Pulls the text between the first '(' and the last ')' of a link and URL-decodes it, and can
 * parse that text as JSON with WebKt's Gson.
 */
package com.telladex.web.utils;

import com.telladex.web.WebKt;

import java.net.URLDecoder;
import java.util.regex.Pattern;

/**
 * Reads the argument of a link tdxs://name(argument), URL-decoded.
 */
public class MeiUtil {

    /**
     * @return the argument if url matches one of the patterns (a regex for the whole link, or a
     * prefix), "" if none matches or the link has no argument
     */
    public static String getArgument(String url, String... patterns) {
        for (String pattern : patterns) {
            // The first pattern the url starts with, or matches whole as a regex, decides the
            // result; later patterns are not tried, even when it yields "".
            if (!url.startsWith(pattern) && !Pattern.matches(pattern, url)) continue;
            int start = url.indexOf('('), end = url.lastIndexOf(')');
            if (start < 0 || end < start) return "";
            String arg = url.substring(start + 1, end);
            try {
                // E.g. (%7B%22a%22%3A1%7D) gives {"a":1}; a malformed escape leaves the raw text.
                return URLDecoder.decode(arg, "UTF-8");
            } catch (Exception e) {
                return arg;
            }
        }
        return "";
    }

    /**
     * @return the argument parsed as JSON into cls, null if it is missing or not valid JSON
     */
    public static <T> T getJsonObject(String url, String pattern, Class<T> cls) {
        try {
            return WebKt.getGson().fromJson(getArgument(url, pattern), cls);
        } catch (Exception e) {
            return null;
        }
    }
}
