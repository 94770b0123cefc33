package com.pelnemex.dlnasdk.application;

/**
 * 占位类
 */
class ApplicationPlaceholder {
}
