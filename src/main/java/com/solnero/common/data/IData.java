package com.solnero.common.data;

/**
 * A server response that carries a payload.
 */
public interface IData<T> extends NetData {
    T getData();
}
