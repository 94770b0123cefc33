package com.pelnemex.amcast.advanced.receiver;

/**
 * 空实现
 */
class ReceiverStub {
}
