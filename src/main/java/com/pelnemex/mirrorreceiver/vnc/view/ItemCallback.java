/*
 * Generic callback that passes the chosen item to its single method.
 */
package com.pelnemex.mirrorreceiver.vnc.view;

/**
 * 子项备选回调
 */
public interface ItemCallback<T> {
    void onSelected(T t);
}
