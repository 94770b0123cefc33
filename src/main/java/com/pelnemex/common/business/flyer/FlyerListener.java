package com.pelnemex.common.business.flyer;

public interface FlyerListener extends FlyerConfig {
}
