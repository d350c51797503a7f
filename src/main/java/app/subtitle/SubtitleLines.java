/*
 * Turns a built TimedTextObject into SRT text lines, one string per line. For each caption it
 * emits a running number, a start --> end timing line with the object's offset applied, the
 * caption text stripped of markup, and then a blank line.
 */
package app.subtitle;

import com.hd.subtitle.srt.model.Subtitle;
import com.hd.subtitle.srt.model.TimedTextObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SubtitleLines {

    /**
     * Splits on the literal "<br />" and then removes each remaining <...> tag with a non-greedy
     * match, so "<i>Hi</i><br />there" becomes ["Hi", "there"].
     */
    private String[] splitContentLines(Subtitle subtitle) {
        String[] lines = subtitle.content.split("<br />");
        for (int i = 0; i < lines.length; i++) {
            lines[i] = lines[i].replaceAll("\\<.*?\\>", "");
        }
        return lines;
    }

    public String[] buildSrtLines(TimedTextObject tto) {
        // Returns null, not an empty array, while the object is not marked built.
        if (!tto.built)
            return null;
        int capCount = tto.captions.size();
        List<String> dst = new ArrayList<>(capCount * 5);
        Iterator<Subtitle> it = tto.captions.values().iterator();
        int indexOffset = 0;
        int subNum = 1;
        while (it.hasNext()) {
            Subtitle current = it.next();
            // indexOffset always equals dst.size(), so each indexed add appends to the end.
            dst.add(indexOffset++, subNum + "");
            subNum++;
            // The offset is added to the shared caption times only while the timing line is
            // formatted, then subtracted, which leaves the captions as they were; start 1000 ms
            // with offset 500 prints 1500 ms.
            if (tto.offset != 0) {
                current.start.mseconds += tto.offset;
                current.end.mseconds += tto.offset;
            }
            dst.add(indexOffset++,
                current.start.getTime("hh:mm:ss,ms") + " --> " + current.end.getTime("hh:mm:ss,ms"));
            if (tto.offset != 0) {
                current.start.mseconds -= tto.offset;
                current.end.mseconds -= tto.offset;
            }
            String[] lines = splitContentLines(current);
            for (int i = 0; i < lines.length; i++) {
                dst.add(indexOffset++, lines[i] + "");
            }
            // The empty string ends each SRT block.
            dst.add(indexOffset++, "");
        }
        String[] array = new String[dst.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = dst.get(i);
        }
        return array;
    }
}
