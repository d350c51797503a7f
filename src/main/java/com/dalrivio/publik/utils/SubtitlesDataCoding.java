/*
 * Loads subtitle cues in SubRip style from a URL: readFile streams the text as UTF-8, keeps each
 * line that matches one of four timing patterns, turns its two timestamps into seconds with
 * getTime and takes the following line as the cue text. getSubtitles turns an empty list into
 * null, so callers get null both for an unreadable source and for one with no timing lines.
 */
package com.dalrivio.publik.utils;

import android.util.Log;

import com.dalrivio.publik.model.bean.FindText;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class SubtitlesDataCoding {

    private static final int oneHour = 3600 * 1000;
    private static final int oneMinute = 60 * 1000;
    private static final int oneSecond = 1000;
    /**
     * The four patterns differ only in whether the start and end fraction fields have three or two
     * digits, which is how readFile picks its substring bounds. Each must match the whole line, so
     * extra text on a timing line rejects it.
     */
    private static final String equalStringExpress = "\\d\\d:\\d\\d:\\d\\d,\\d\\d\\d --> \\d\\d:\\d\\d:\\d\\d,\\d\\d\\d";
    private static final String equalStringExpress1 = "\\d\\d:\\d\\d:\\d\\d,\\d\\d --> \\d\\d:\\d\\d:\\d\\d,\\d\\d\\d";
    private static final String equalStringExpress2 = "\\d\\d:\\d\\d:\\d\\d,\\d\\d\\d --> \\d\\d:\\d\\d:\\d\\d,\\d\\d";
    private static final String equalStringExpress3 = "\\d\\d:\\d\\d:\\d\\d,\\d\\d --> \\d\\d:\\d\\d:\\d\\d,\\d\\d";

    public static ArrayList<FindText.TextInfo> getSubtitles(ArrayList<FindText.TextInfo> subtitls) {
        if (subtitls != null && subtitls.size() > 0) {
            return subtitls;
        }
        return null;
    }

    /**
     * "00:01:02,500" gives 0 h, 1 min, 2 s and 500, so (60000 + 2000 + 500) / 1000 = 62.5 seconds.
     * The digits after the comma are added as that many milliseconds; a number that fails to parse
     * yields -1.
     */
    private static float getTime(String mdpString) {
        try {
            float hour = Float.parseFloat(mdpString.substring(0, 2));
            float muintue = Float.parseFloat(mdpString.substring(3, 5));
            float second = Float.parseFloat(mdpString.substring(6, 8));
            float m = Float.parseFloat(mdpString
                    .substring(9, mdpString.length()));
            return (hour * oneHour + muintue * oneMinute + second * oneSecond + m) / 1000;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static ArrayList<FindText.TextInfo> readFile(String filename) {
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        String temp = null;
        ArrayList<FindText.TextInfo> subtitles = new ArrayList<FindText.TextInfo>();
        try {
            // filename must be a URL, such as a file: or http: one; a plain path throws
            // MalformedURLException and the method ends with null.
            inputStream = (new URL(filename)).openConnection().getInputStream();
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A failed open leaves the reader null, so the empty list goes straight to getSubtitles
        // and null comes back.
        if (bufferedReader == null) {
            return getSubtitles(subtitles);
        }

        try {
            while ((temp = bufferedReader.readLine()) != null) {
                if (Pattern.matches(equalStringExpress, temp)) {
                    // The arrow " --> " is 5 characters, so a 12-character start stamp puts the
                    // end stamp at 17 to 29. Only the next single line becomes the text; further
                    // text lines match no pattern and are skipped.
                    subtitles.add(new FindText.TextInfo(getTime(temp.substring(0, 12)),
                            getTime(temp.substring(17, 29)), bufferedReader.readLine()));
                } else if (Pattern.matches(equalStringExpress1, temp)) {
                    // A two-digit start fraction makes the start stamp 11 characters, shifting the
                    // end stamp to 16.
                    subtitles.add(new FindText.TextInfo(getTime(temp.substring(0, 11)),
                            getTime(temp.substring(16, 28)), bufferedReader.readLine()));
                } else if (Pattern.matches(equalStringExpress2, temp)) {
                    subtitles.add(new FindText.TextInfo(getTime(temp.substring(0, 12)),
                            getTime(temp.substring(17, 28)), bufferedReader.readLine()));
                } else if (Pattern.matches(equalStringExpress3, temp)) {
                    subtitles.add(new FindText.TextInfo(getTime(temp.substring(0, 11)),
                            getTime(temp.substring(16, 27)), bufferedReader.readLine()));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("SubtitleReader:", "open subtitle file ok");
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Cues read before an IOException are still returned.
        return getSubtitles(subtitles);
    }
}
