package com.solnero.common.data.setting;

/**
 * The signed-in user held by UserLiveData; a new one is the signed-out user.
 */
public class User {
}
