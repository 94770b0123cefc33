package com.pelnemex.dlnasdk.dms;

import android.content.Context;
import android.os.Build;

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
import org.jupnp.support.contentdirectory.AbstractContentDirectoryService;
import org.jupnp.support.contentdirectory.ContentDirectoryErrorCode;
import org.jupnp.support.contentdirectory.ContentDirectoryException;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.BrowseResult;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.SortCriterion;
import org.jupnp.support.model.container.Container;

/**
 * Demo media server (MediaServer:1, only when SettingManager's demo mode is on): its ContentDirectory holds an
 * empty root container.
 */
public class DmsDevice {

    private final LocalDevice device;

    @SuppressWarnings("unchecked")
    public DmsDevice(Context context) throws ValidationException {
        LocalService<ContentDirectory> service = new AnnotationLocalServiceBinder().read(ContentDirectory.class);
        service.setManager(new DefaultServiceManager<>(service, ContentDirectory.class));
        device = new LocalDevice(new DeviceIdentity(UpnpUtil.createUdn("MediaServer")), new UDADeviceType("MediaServer", 1),
                new DeviceDetails(SettingManager.getInstance().getDisplayName(), new ManufacturerDetails(Build.MANUFACTURER),
                        new ModelDetails(Build.MODEL)), service);
    }

    public LocalDevice getDevice() {
        return device;
    }

    public static class ContentDirectory extends AbstractContentDirectoryService {
        @Override
        public BrowseResult browse(String objectID, BrowseFlag browseFlag, String filter, long firstResult, long maxResults,
                                   SortCriterion[] orderby) throws ContentDirectoryException {
            if (!"0".equals(objectID)) {
                throw new ContentDirectoryException(ContentDirectoryErrorCode.NO_SUCH_OBJECT);
            }
            try {
                DIDLContent content = new DIDLContent();
                if (browseFlag == BrowseFlag.METADATA) {
                    content.addContainer(new Container("0", "-1", SettingManager.getInstance().getDisplayName(), null,
                            new DIDLObject.Class("object.container"), 0));
                }
                return new BrowseResult(new DIDLParser().generate(content), content.getCount(), content.getCount());
            } catch (Exception e) {
                throw new ContentDirectoryException(ContentDirectoryErrorCode.CANNOT_PROCESS, e.toString());
            }
        }
    }
}
