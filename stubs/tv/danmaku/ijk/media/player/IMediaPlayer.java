// Stand-in for ijkplayer's IMediaPlayer: the player type the code passes around; this build has no ijkplayer engine.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public interface IMediaPlayer {
    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException;
}
