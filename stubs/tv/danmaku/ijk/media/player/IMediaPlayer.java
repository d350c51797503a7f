// Stand-in for ijkplayer's IMediaPlayer: the player type the code passes around; this build has no ijkplayer engine.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
}
