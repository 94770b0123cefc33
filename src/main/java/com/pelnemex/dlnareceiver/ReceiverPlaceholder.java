package com.pelnemex.dlnareceiver;

/**
 * 占位类
 */
class ReceiverPlaceholder {
}
