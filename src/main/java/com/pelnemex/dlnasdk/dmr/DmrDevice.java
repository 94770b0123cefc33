package com.pelnemex.dlnasdk.dmr;

import android.content.Context;
import android.os.Build;

import com.pelnemex.dlnasdk.manager.PlaybackManager;
import com.pelnemex.dlnasdk.manager.SettingManager;
import com.pelnemex.dlnasdk.util.UpnpUtil;

import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.ValidationException;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.meta.ManufacturerDetails;
import org.jupnp.model.meta.ModelDetails;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.support.avtransport.lastchange.AVTransportLastChangeParser;
import org.jupnp.support.connectionmanager.ConnectionManagerService;
import org.jupnp.support.lastchange.LastChange;
import org.jupnp.support.lastchange.LastChangeAwareServiceManager;
import org.jupnp.support.model.ProtocolInfos;
import org.jupnp.support.renderingcontrol.lastchange.RenderingControlLastChangeParser;

/**
 * The DLNA renderer (MediaRenderer:1) with AVTransport, RenderingControl and ConnectionManager. Its friendly name is
 * SettingManager's device name. Instance 0 is the one the player pages report to (PlaybackManager).
 */
public class DmrDevice {

    private final LocalDevice device;

    @SuppressWarnings("unchecked")
    public DmrDevice(int numberOfPlayers, Context context) {
        RendererPlayer[] players = new RendererPlayer[numberOfPlayers];
        for (int i = 0; i < numberOfPlayers; i++) {
            players[i] = new RendererPlayer(i, context);
        }
        AnnotationLocalServiceBinder binder = new AnnotationLocalServiceBinder();

        LocalService<RendererAVTransport> transport = binder.read(RendererAVTransport.class);
        RendererAVTransport transportImpl = new RendererAVTransport(new LastChange(new AVTransportLastChangeParser()), players, context);
        LastChangeAwareServiceManager<RendererAVTransport> transportManager =
                new LastChangeAwareServiceManager<RendererAVTransport>(transport, new AVTransportLastChangeParser()) {
                    @Override
                    protected RendererAVTransport createServiceInstance() {
                        return transportImpl;
                    }
                };
        transport.setManager(transportManager);

        LocalService<RendererControl> control = binder.read(RendererControl.class);
        RendererControl controlImpl = new RendererControl(new LastChange(new RenderingControlLastChangeParser()), players, context);
        LastChangeAwareServiceManager<RendererControl> controlManager =
                new LastChangeAwareServiceManager<RendererControl>(control, new RenderingControlLastChangeParser()) {
                    @Override
                    protected RendererControl createServiceInstance() {
                        return controlImpl;
                    }
                };
        control.setManager(controlManager);

        LocalService<ConnectionManagerService> connection = binder.read(ConnectionManagerService.class);
        connection.setManager(new DefaultServiceManager<ConnectionManagerService>(connection, null) {
            @Override
            protected ConnectionManagerService createServiceInstance() {
                return new ConnectionManagerService(new ProtocolInfos(),
                        new ProtocolInfos("http-get:*:video/*:*,http-get:*:audio/*:*,http-get:*:image/*:*"));
            }
        });

        for (RendererPlayer player : players) {
            player.transportManager = transportManager;
            player.controlManager = controlManager;
        }
        if (numberOfPlayers > 0) {
            PlaybackManager.setListener(players[0]);
        }
        try {
            device = new LocalDevice(new DeviceIdentity(UpnpUtil.createUdn("MediaRenderer")),
                    new UDADeviceType("MediaRenderer", 1),
                    new DeviceDetails(SettingManager.getInstance().getDeviceName(), new ManufacturerDetails(Build.MANUFACTURER),
                            new ModelDetails(Build.MODEL, SettingManager.getInstance().getDisplayName(), "1")),
                    new LocalService[]{transport, control, connection});
        } catch (ValidationException e) {
            throw new IllegalStateException("Renderer device not valid: " + e.getErrors(), e);
        }
    }

    public LocalDevice getDevice() {
        return device;
    }
}
