package com.bravotra.loginandpaylib.entity.request;

/**
 * Body of the channel request.
 */
public class ChannelRequestBean extends BaseRequest {
    private String channel;

    public ChannelRequestBean(String channel) {
        this.channel = channel;
    }
}
