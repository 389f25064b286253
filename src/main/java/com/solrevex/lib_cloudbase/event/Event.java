/*
 * Immutable pairing of an integer code with a typed payload; both are fixed at construction and
 * only read afterwards.
 */
package com.solrevex.lib_cloudbase.event;

/**
 * A bus message: an EventCode value and its payload.
 */
public class Event<T> {
    private int code;
    private T data;

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
