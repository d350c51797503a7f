package json;

import com.google.gson.Gson;

/**
 * The one Gson of the server replies.
 */
public class GsonProvider {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
