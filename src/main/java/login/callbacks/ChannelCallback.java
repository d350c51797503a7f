/*
 * Single callback that is handed a ChannelResponse.
 */
package login.callbacks;

import com.bravotra.loginandpaylib.entity.response.ChannelResponse;

public interface ChannelCallback {
    void onChannelLoaded(ChannelResponse channelResponse);
}
