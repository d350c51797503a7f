package com.bravotra.loginandpaylib.entity.request;

/**
 * Body of api/v4/virtualactregister (a guest account for this device).
 */
public class VirtualRegisterRequest extends BaseRequest {
}
