/*
 * Builds a new mutable list of ten class names, with airplane at index 0 through truck at index 9,
 * so a class index maps directly to its label.
 */
package app.dataset;

import java.util.ArrayList;
import java.util.List;

public class CifarLabels {
    public static List<String> getLabels() {
        ArrayList<String> labels = new ArrayList<>();
        labels.add("airplane");
        labels.add("automobile");
        labels.add("bird");
        labels.add("cat");
        labels.add("deer");
        labels.add("dog");
        labels.add("frog");
        labels.add("horse");
        labels.add("ship");
        labels.add("truck");
        return labels;
    }
}
