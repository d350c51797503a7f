package com.bravotra.loginandpaylib.entity.response;

/**
 * Image-code answer: the message holds a data URL ("data:image/png;base64,...").
 */
public class VerifyImageResp extends BaseResponse {
}
