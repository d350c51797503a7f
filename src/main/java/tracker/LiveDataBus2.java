package tracker;

import java.util.HashMap;
import java.util.Map;

import livedata.LiveChannel;

/**
 * App-wide bus of named LiveData channels: the same key always gives the same channel.
 * get and getChannel return the channel untyped, with and channel typed by the caller.
 */
public class LiveDataBus2 {
    private static final Map<String, LiveChannel<Object>> CHANNELS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> LiveChannel<T> with(String key) {
        LiveChannel<Object> channel = CHANNELS.get(key);
        if (channel == null) {
            channel = new LiveChannel<>();
            CHANNELS.put(key, channel);
        }
        return (LiveChannel<T>) (LiveChannel<?>) channel;
    }

    public static <T> LiveChannel<T> channel(String key) {
        return with(key);
    }

    @SuppressWarnings("rawtypes")
    public static LiveChannel get(String key) {
        return with(key);
    }

    @SuppressWarnings("rawtypes")
    public static LiveChannel getChannel(String key) {
        return with(key);
    }
}
