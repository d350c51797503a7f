package com.bravotra.loginandpaylib.entity.response;

/**
 * Answer of the channel request.
 */
public class ChannelResponse extends BaseResponse {
}
