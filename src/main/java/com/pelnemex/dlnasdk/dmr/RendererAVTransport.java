package com.pelnemex.dlnasdk.dmr;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelnemex.dlnasdk.callback.DlnaEventCallback;
import com.pelnemex.dlnasdk.manager.SettingManager;
import com.pelnemex.dlnasdk.model.MusicInfo;
import com.pelnemex.dlnasdk.model.StringPair;
import com.pelnemex.dlnasdk.util.DurationUtil;

import java.net.URI;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.jupnp.model.types.ErrorCode;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.support.avtransport.AVTransportErrorCode;
import org.jupnp.support.avtransport.AVTransportException;
import org.jupnp.support.avtransport.AbstractAVTransportService;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.lastchange.LastChange;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.DeviceCapabilities;
import org.jupnp.support.model.MediaInfo;
import org.jupnp.support.model.PersonWithRole;
import org.jupnp.support.model.PlayMode;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.StorageMedium;
import org.jupnp.support.model.TransportAction;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.model.TransportSettings;
import org.jupnp.support.model.TransportState;
import org.jupnp.support.model.item.Item;

/**
 * AVTransport:1 of the renderer. A new URI is sorted by media type (DIDL item class, else its resource's MIME type, else the
 * URI's file name; video when nothing tells) into SettingManager's callback, which opens the player page; transport commands
 * go to that page as the broadcasts PlayBroadcastReceiver listens for.
 */
public class RendererAVTransport extends AbstractAVTransportService {

    static final String ACTION = "com.zxt.droiddlna.action.dmr";
    static final String HELP_ACTION = "helpAction";

    private final RendererPlayer[] players;
    private final Context context;
    /** Pictures pushed so far, the image page's slideshow. */
    private final ArrayList<String> images = new ArrayList<>();

    RendererAVTransport(LastChange lastChange, RendererPlayer[] players, Context context) {
        super(lastChange);
        this.players = players;
        this.context = context;
    }

    RendererPlayer player(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
        long id = instanceId.getValue();
        if (id < 0 || id >= players.length) {
            throw new AVTransportException(AVTransportErrorCode.INVALID_INSTANCE_ID);
        }
        return players[(int) id];
    }

    static void broadcast(Context context, String command, Intent extras) {
        context.sendBroadcast(extras.setAction(ACTION).putExtra(HELP_ACTION, "com.zxt.droiddlna.action." + command));
    }

    @Override
    public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
        UnsignedIntegerFourBytes[] ids = new UnsignedIntegerFourBytes[players.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = players[i].instanceId;
        }
        return ids;
    }

    @Override
    public synchronized void setAVTransportURI(UnsignedIntegerFourBytes instanceId, String currentURI, String currentURIMetaData)
            throws AVTransportException {
        RendererPlayer player = player(instanceId);
        URI uri;
        try {
            uri = new URI(currentURI.trim());
        } catch (Exception e) {
            throw new AVTransportException(ErrorCode.INVALID_ARGS, "Malformed CurrentURI: " + currentURI);
        }
        if (uri.getScheme() == null || uri.getHost() == null && !"file".equals(uri.getScheme())) {
            throw new AVTransportException(ErrorCode.INVALID_ARGS, "Malformed CurrentURI: " + currentURI);
        }
        Item item = null;
        if (currentURIMetaData != null && currentURIMetaData.trim().startsWith("<")) {
            try {
                List<Item> items = new DIDLParser().parse(currentURIMetaData).getItems();
                if (items.isEmpty()) {
                    throw new AVTransportException(AVTransportErrorCode.ILLEGAL_MIME_TYPE, "No item in CurrentURIMetaData");
                }
                item = items.get(0);
            } catch (AVTransportException e) {
                throw e;
            } catch (Exception e) {
                throw new AVTransportException(ErrorCode.INVALID_ARGS, "Malformed CurrentURIMetaData: " + e.getMessage());
            }
        }
        String type = mediaType(item, uri);
        String url = uri.toString();
        player.setMedia(url, currentURIMetaData);
        DlnaEventCallback callback = SettingManager.getInstance().getCallback();
        Log.d("RendererAVTransport", "setAVTransportURI " + type + " " + url);
        if (callback == null) {
            return;
        }
        String title = item == null ? null : item.getTitle();
        if (type.startsWith("audio")) {
            MusicInfo music = new MusicInfo();
            music.setMusicName(title);
            music.setMusicUri(url);
            if (item != null) {
                music.setAlbumName(item.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM.class));
                PersonWithRole artist = item.getFirstPropertyValue(DIDLObject.Property.UPNP.ARTIST.class);
                music.setSinger(artist != null ? artist.getName() : item.getCreator());
                URI art = item.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM_ART_URI.class);
                music.setImgUri(art == null ? null : art.toString());
            }
            callback.onDeviceFound(music);
        } else if (type.startsWith("image")) {
            if (!images.contains(url)) {
                images.add(url);
            }
            callback.onBrowseResult(url, new ArrayList<>(images), images.indexOf(url));
        } else {
            StringPair video = new StringPair();
            video.setFirst(title);
            video.setSecond(url);
            callback.onDeviceRemoved(video);
        }
    }

    /** "audio", "video" or "image"; an item of another class is refused. */
    private static String mediaType(Item item, URI uri) throws AVTransportException {
        if (item != null) {
            String clazz = item.getClazz() == null ? "" : item.getClazz().getValue();
            for (String type : new String[]{"audio", "video", "image"}) {
                if (clazz.startsWith("object.item." + type + "Item")) {
                    return type;
                }
            }
            String mime = item.getFirstResource() == null || item.getFirstResource().getProtocolInfo() == null
                    ? "" : item.getFirstResource().getProtocolInfo().getContentFormat();
            if (mime.matches("(audio|video|image)/.*")) {
                return mime;
            }
            throw new AVTransportException(AVTransportErrorCode.ILLEGAL_MIME_TYPE, "Unsupported item: " + clazz + " " + mime);
        }
        String mime = URLConnection.guessContentTypeFromName(uri.getPath() == null ? "" : uri.getPath());
        return mime != null && mime.matches("(audio|image)/.*") ? mime : "video";
    }

    @Override
    public void setNextAVTransportURI(UnsignedIntegerFourBytes instanceId, String nextURI, String nextURIMetaData)
            throws AVTransportException {
        throw new AVTransportException(ErrorCode.OPTIONAL_ACTION, "SetNextAVTransportURI");
    }

    @Override
    public MediaInfo getMediaInfo(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
        return player(instanceId).getMediaInfo();
    }

    @Override
    public TransportInfo getTransportInfo(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
        return player(instanceId).getTransportInfo();
    }

    @Override
    public PositionInfo getPositionInfo(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
        return player(instanceId).getPositionInfo();
    }

    @Override
    public DeviceCapabilities getDeviceCapabilities(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
        player(instanceId);
        return new DeviceCapabilities(new StorageMedium[]{StorageMedium.NETWORK});
    }

    @Override
    public TransportSettings getTransportSettings(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
        player(instanceId);
        return new TransportSettings(PlayMode.NORMAL);
    }

    @Override
    public void stop(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
        player(instanceId);
        broadcast(context, "stop", new Intent());
    }

    @Override
    public void play(UnsignedIntegerFourBytes instanceId, String speed) throws AVTransportException {
        if (player(instanceId).getState() == TransportState.NO_MEDIA_PRESENT) {
            throw new AVTransportException(AVTransportErrorCode.TRANSITION_NOT_AVAILABLE, "No media");
        }
        broadcast(context, "play", new Intent());
    }

    @Override
    public void pause(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
        player(instanceId);
        broadcast(context, "pause", new Intent());
    }

    @Override
    public void seek(UnsignedIntegerFourBytes instanceId, String unit, String target) throws AVTransportException {
        player(instanceId);
        if (!"REL_TIME".equals(unit) && !"ABS_TIME".equals(unit)) {
            throw new AVTransportException(AVTransportErrorCode.SEEKMODE_NOT_SUPPORTED, unit);
        }
        long ms;
        try {
            // "H:MM:SS" with an optional fraction of a second
            ms = DurationUtil.toSeconds(target.split("\\.")[0]) * 1000L;
        } catch (RuntimeException e) {
            throw new AVTransportException(AVTransportErrorCode.ILLEGAL_SEEK_TARGET, target);
        }
        broadcast(context, "seek", new Intent().putExtra("position", ms));
    }

    @Override
    public void record(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
        throw new AVTransportException(ErrorCode.OPTIONAL_ACTION, "Record");
    }

    @Override
    public void next(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
        throw new AVTransportException(AVTransportErrorCode.TRANSITION_NOT_AVAILABLE, "Next");
    }

    @Override
    public void previous(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
        throw new AVTransportException(AVTransportErrorCode.TRANSITION_NOT_AVAILABLE, "Previous");
    }

    @Override
    public void setPlayMode(UnsignedIntegerFourBytes instanceId, String newPlayMode) throws AVTransportException {
        player(instanceId);
        if (!PlayMode.NORMAL.name().equals(newPlayMode)) {
            throw new AVTransportException(AVTransportErrorCode.PLAYMODE_NOT_SUPPORTED, newPlayMode);
        }
    }

    @Override
    public void setRecordQualityMode(UnsignedIntegerFourBytes instanceId, String newRecordQualityMode) throws AVTransportException {
        throw new AVTransportException(ErrorCode.OPTIONAL_ACTION, "SetRecordQualityMode");
    }

    @Override
    protected TransportAction[] getCurrentTransportActions(UnsignedIntegerFourBytes instanceId) throws Exception {
        switch (player(instanceId).getState()) {
            case PLAYING:
                return new TransportAction[]{TransportAction.Stop, TransportAction.Pause, TransportAction.Seek};
            case PAUSED_PLAYBACK:
                return new TransportAction[]{TransportAction.Stop, TransportAction.Play, TransportAction.Seek};
            case STOPPED:
                return new TransportAction[]{TransportAction.Play};
            default:
                return new TransportAction[0];
        }
    }
}
