/*
 * Generic event carrying an integer code, an optional payload of type T and the class that sent
 * it; the one- and two-argument constructors delegate to the three-argument one and leave the
 * payload null.
 */
package com.solnero.androidvideochanger.audioconvertabout.eventbus;

/**
 * @describe 事件载体
 */
public class SolneRoEvent <T>{

    /**
     * 表示未知的事件
     */
    public static final int UNKNOWN = -1;

    private T data;

    private int eventCode = UNKNOWN;

    public SolneRoEvent(int eventCode) {
        this(eventCode,null,null);
    }


    public SolneRoEvent(int eventCode, Class<?> fromCls) {
        this(eventCode,null,fromCls);
    }

    public SolneRoEvent(int eventCode,T data,Class<?> fromCls){
        this.eventCode = eventCode;
        this.data = data;
        this.fromCls = fromCls;
    }

    public T getData() {
        return data;
    }

    public int getEventCode() {
        return eventCode;
    }

    private Class<?> fromCls;
    public Class<?> getFromCls(){
        return fromCls;
    }
    public void setFromCls(Class<?> fromCls) {
        this.fromCls = fromCls;
    }

    @Override
    public String toString() {
        // The payload is left out, so logs show only the sender class and the code.
        return "SolneRoEvent [ fromCls=" + fromCls + ", eventCode="
                + eventCode + "]";
    }


}
