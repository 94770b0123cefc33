/*
 * Routes integer event codes from EventDispatcher to the shared RfbProtoService and its RfbClient.
 * Pointer, key, wheel, volume, left, right, frame-update and text events are sent on the calling
 * thread, with pointer coordinates shifted by the current screen's origin. Scale reduction, screen
 * switching and the ReqPPT commands are instead queued as tasks on named ThreadPoolManager pools.
 * Those tasks read the same service fields through this handler when they run. Codes not matched
 * by any branch are ignored.
 */
package com.pelnemex.mirrorreceiver.vnc.service;

import com.pelnemex.common.Thread.ThreadPoolManager;
import com.pelnemex.mirrorreceiver.vnc.bean.FrameUpdateRequest;
import com.pelnemex.mirrorreceiver.vnc.bean.KeyMessage;
import com.pelnemex.mirrorreceiver.vnc.bean.PointerEvent;
import com.pelnemex.mirrorreceiver.vnc.bean.PointerMessage;
import com.pelnemex.mirrorreceiver.vnc.bean.ScreenInfo;
import com.pelnemex.mirrorreceiver.vnc.bean.WheelMessage;
import com.pelnemex.mirrorreceiver.vnc.mgr.EventDispatcher;
import com.pelnemex.mirrorreceiver.vnc.procotol.RfbClient;

import java.io.IOException;
import java.util.List;

/**
 * The tasks created here receive this handler and reach every piece of service state through its
 * service field.
 */
class ServiceMessageHandler implements EventDispatcher.Listener<Object> {
    final RfbProtoService service;

    ServiceMessageHandler(RfbProtoService rfbProtoService) {
        this.service = rfbProtoService;
    }

    /**
     * Codes are tested in order: 4672 and 4673 first, then a switch whose default holds two nested
     * switches. The ReqPPT codes are reached only through both defaults.
     */
    @Override
    public void onEvent(int event, Object obj) {
        int offsetX;
        int offsetY;
        // Scale reduction is handed to the reduce_pix pool, so this caller does not wait for the
        // screen request.
        if (event == 4672) {
            ThreadPoolManager.getPool("reduce_pix").execute(new PixelReduceTask(this));
            return;
        }
        // Re-requests the current screen on this thread. Unlike PixelReduceTask, the scale step is
        // lowered only while the size exceeds the limit; a size that already fits reuses the
        // current step.
        if (event == 4673) {
            List<Integer> list = this.service.screenIndexes;
            // Before a screen list exists there is no screen to request.
            if (list == null) {
                return;
            }
            // screenInfoMap is keyed by the screen id stored in screenIndexes, not by list
            // position.
            ScreenInfo screenInfo = this.service.screenInfoMap.get(list.get(this.service.currentScreenIndex));
            int[] scaledSize = this.service.computeScaledSize(screenInfo);
            // Lower the scale step until the size fits the pixel limit or no smaller step is left
            while (scaledSize[0] * scaledSize[1] > RfbProtoService.connectionConfig.maxWidth * RfbProtoService.connectionConfig.maxHeight) {
                this.service.advanceScaleIndex();
                scaledSize = this.service.computeScaledSize(screenInfo);
                if (this.service.scaleIndex == this.service.scaleSizes.size() - 1) {
                    break;
                }
            }
            RfbClient rfbClient = this.service.rfbClient;
            rfbClient.requestScreen(this.service.screenIndexes.get(this.service.currentScreenIndex).intValue(), scaledSize[0], scaledSize[1]);
            return;
        }
        switch (event) {
            case 4372:
                if (obj != null && (obj instanceof PointerMessage)) {
                    PointerMessage pointerMessage = (PointerMessage) obj;
                    if (this.service.rfbClient != null && pointerMessage != null) {
                        if (this.service.currentScreen != null) {
                            // Example: a pointer at (100, 50) on a screen whose origin is (1920,
                            // 0) is sent as (2020, 50). With no current screen, the offset is
                            // zero.
                            offsetX = this.service.currentScreen.getX();
                            offsetY = this.service.currentScreen.getY();
                        } else {
                            offsetX = 0;
                            offsetY = 0;
                        }
                        this.service.rfbClient.sendPointerMessage(pointerMessage.getAction(), pointerMessage.getPointerId(), pointerMessage.getX() + offsetX, pointerMessage.getY() + offsetY, pointerMessage.getPressure());
                    }
                }
                break;
            default:
                switch (event) {
                    case 4660:
                        if (obj instanceof FrameUpdateRequest) {
                            FrameUpdateRequest request = (FrameUpdateRequest) obj;
                            // An IOException from the update request ends handling of this event
                            // without logging.
                            try {
                                RfbClient rfbClient = this.service.rfbClient;
                                if (rfbClient != null) {
                                    rfbClient.requestFramebufferUpdate(request.getX(), request.getY(), request.getWidth(), request.getHeight(), request.isIncremental());
                                }
                            } catch (IOException e) {
                                return;
                            }
                        }
                        break;
                    case 4661:
                        if (obj != null && (obj instanceof String)) {
                            // Text goes through the service's own sendText rather than straight to
                            // rfbClient.
                            this.service.sendText((String) obj);
                        }
                        break;
                    case 4662:
                        if (obj != null && (obj instanceof KeyMessage)) {
                            KeyMessage keyEvent = (KeyMessage) obj;
                            if (this.service.rfbClient != null && keyEvent != null) {
                                // Key code, meta state and the down flag are passed through
                                // unchanged; only pointer-style events get the screen offset.
                                this.service.rfbClient.sendKeyEvent(keyEvent.getKeyCode(), keyEvent.getMetaState(), keyEvent.isDown());
                            }
                        }
                        break;
                    case 4663:
                        if (obj != null && (obj instanceof PointerEvent)) {
                            PointerEvent pointerEvent = (PointerEvent) obj;
                            if (this.service.rfbClient != null && pointerEvent != null) {
                                if (this.service.currentScreen != null) {
                                    offsetX = this.service.currentScreen.getX();
                                    offsetY = this.service.currentScreen.getY();
                                } else {
                                    offsetX = 0;
                                    offsetY = 0;
                                }
                                this.service.rfbClient.sendPointerEvent(pointerEvent.getX() + offsetX, pointerEvent.getY() + offsetY, pointerEvent.getModifiers(), pointerEvent.getButtonMask());
                            }
                        }
                        break;
                    case 4664:
                        if (obj != null && (obj instanceof WheelMessage)) {
                            WheelMessage wheelMessage = (WheelMessage) obj;
                            if (wheelMessage != null && this.service.rfbClient != null) {
                                if (this.service.currentScreen != null) {
                                    // The wheel position gets the same screen-origin offset as
                                    // pointer events.
                                    offsetX = this.service.currentScreen.getX();
                                    offsetY = this.service.currentScreen.getY();
                                } else {
                                    offsetX = 0;
                                    offsetY = 0;
                                }
                                // Press the wheel button (8 = up, 16 = down), then release all buttons
                                this.service.rfbClient.sendPointerEvent(wheelMessage.getX() + offsetX, wheelMessage.getY() + offsetY, 0, wheelMessage.isScrollUp() ? 8 : 16);
                                this.service.rfbClient.sendPointerEvent(wheelMessage.getX() + offsetX, wheelMessage.getY() + offsetY, 0, 0);
                            }
                        }
                        break;
                    case 4665:
                        // Screen switching runs on the request_screen_change pool;
                        // ScreenChangeTask does the wraparound and sizing.
                        ThreadPoolManager.getPool("request_screen_change").execute(new ScreenChangeTask(this));
                        break;
                    default:
                        switch (event) {
                            case 4689:
                                // All five ReqPPT tasks are queued on the same SendNotifyPCUP
                                // pool.
                                ThreadPoolManager.getPool("SendNotifyPCUP").execute(new PptUpTask(this));
                                break;
                            case 4690:
                                ThreadPoolManager.getPool("SendNotifyPCUP").execute(new PptDownTask(this));
                                break;
                            case 4691:
                                // obj is passed on unchecked; PptJumpIndexTask turns anything but
                                // an Integer into index 0.
                                ThreadPoolManager.getPool("SendNotifyPCUP").execute(new PptJumpIndexTask(this, obj));
                                break;
                            case 4692:
                                ThreadPoolManager.getPool("SendNotifyPCUP").execute(new PptLightOnTask(this));
                                break;
                            case 4693:
                                ThreadPoolManager.getPool("SendNotifyPCUP").execute(new PptLightOffTask(this));
                                break;
                        }
                }
                // Without this break, control would fall through from the default branch into case
                // 4368 and send a volume-down.
                break;
            // The volume, left and right cases each act only when rfbClient is non-null, and they
            // run on the calling thread.
            case 4368: {
                RfbClient rfbClient = this.service.rfbClient;
                if (rfbClient != null) {
                    rfbClient.sendVolumeDown();
                }
                break;
            }
            case 4369: {
                RfbClient rfbClient = this.service.rfbClient;
                if (rfbClient != null) {
                    rfbClient.sendVolumeUp();
                }
                break;
            }
            case 4370: {
                RfbClient rfbClient = this.service.rfbClient;
                if (rfbClient != null) {
                    rfbClient.sendLeft();
                }
                break;
            }
            case 4371: {
                RfbClient rfbClient = this.service.rfbClient;
                if (rfbClient != null) {
                    rfbClient.sendRight();
                }
                break;
            }
        }
    }
}
