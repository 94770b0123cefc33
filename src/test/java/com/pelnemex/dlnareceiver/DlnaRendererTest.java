package com.pelnemex.dlnareceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.belvetro.main.tventerprise.AppTestRunner;
import com.belvetro.main.tventerprise.R;
import com.belvetro.main.tventerprise.mirrorreceiver.DlnaReceiverManager;
import com.belvetro.main.tventerprise.page.dlna.ImageDisplayActivity;
import com.belvetro.main.tventerprise.page.dlna.MusicPlayerActivity;
import com.belvetro.main.tventerprise.page.dlna.VideoPlayerActivity;
import com.pelnemex.dlnasdk.manager.SettingManager;
import com.pelnemex.dlnasdk.model.MusicInfo;
import com.pelnemex.dlnasdk.model.StringPair;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.android.AndroidUpnpServiceConfiguration;
import org.jupnp.controlpoint.ActionCallback;
import org.jupnp.model.action.ActionException;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.header.UDADeviceTypeHeader;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.meta.RemoteService;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDAServiceId;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The app's DLNA renderer on loopback, driven by a jUPnP control point that finds it by SSDP and reads its description.
 */
@RunWith(AppTestRunner.class)
public class DlnaRendererTest {

    private static final String VIDEO = "http://127.0.0.1:9/movie.mp4";
    private UpnpService controlPoint;
    private RemoteDevice renderer;
    private volatile ShadowMediaPlayer player;

    @Before
    public void startRenderer() throws Exception {
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        Application app = RuntimeEnvironment.getApplication();
        ReceiverManager.getInstance().init(app, "Test TV");
        DlnaReceiverManager.getInstance().startDlna();
        waitFor(() -> DlnaReceiverManager.dlnaReady);
        controlPoint = new UpnpServiceImpl(new AndroidUpnpServiceConfiguration());
        controlPoint.startup();
        controlPoint.getControlPoint().search(new UDADeviceTypeHeader(new UDADeviceType("MediaRenderer")));
        waitFor(() -> {
            for (RemoteDevice device : controlPoint.getRegistry().getRemoteDevices()) {
                if (device.getDetails().getFriendlyName().equals(SettingManager.getInstance().getDeviceName())) {
                    renderer = device;
                }
            }
            return renderer != null;
        });
    }

    @After
    public void stopRenderer() throws Exception {
        if (controlPoint != null) {
            controlPoint.shutdown();
        }
        DlnaReceiverManager.getInstance().stopDlna();
        // the UPnP service ends when the app unbinds it
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("jupnp-")));
        assertTrue(!DlnaReceiverManager.dlnaReady);
    }

    @Test
    public void pushedVideoOpensThePlayerWhichObeysTheControlPoint() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(120_000, 0));
        assertNull(call("AVTransport", "SetAVTransportURI", "CurrentURI", VIDEO,
                "CurrentURIMetaData", didl("object.item.videoItem.movie", "Movie", "")));
        assertNull(call("AVTransport", "Play", "Speed", "1"));
        Intent intent = nextPage();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        StringPair video = (StringPair) intent.getSerializableExtra("videoInfo");
        assertEquals("Movie", video.getFirst());
        assertEquals(VIDEO, video.getSecond());

        ActivityController<VideoPlayerActivity> page = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        SurfaceView surface = page.get().findViewById(R.id.surface_view);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        waitFor(() -> player.getState() == ShadowMediaPlayer.State.STARTED);
        assertTrue(page.get().findViewById(R.id.tv_title).isShown()); // 4005 hides the top panel, not the title
        assertEquals("PLAYING", transportState());

        assertNull(call("AVTransport", "Pause"));
        waitFor(() -> player.getState() == ShadowMediaPlayer.State.PAUSED);
        assertEquals("PAUSED_PLAYBACK", transportState());

        assertNull(call("AVTransport", "Seek", "Unit", "REL_TIME", "Target", "0:00:30"));
        waitFor(() -> player.getCurrentPositionRaw() == 30_000);

        AudioManager audio = (AudioManager) page.get().getSystemService(Context.AUDIO_SERVICE);
        assertNull(call("RenderingControl", "SetVolume", "Channel", "Master", "DesiredVolume", new UnsignedIntegerTwoBytes(40)));
        waitFor(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == (int) (0.4 * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
        assertNull(call("RenderingControl", "SetMute", "Channel", "Master", "DesiredMute", true));
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        // a second video pushed to the open page plays on the page's surface
        String second = "http://127.0.0.1:9/second.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        assertNull(call("AVTransport", "SetAVTransportURI", "CurrentURI", second,
                "CurrentURIMetaData", didl("object.item.videoItem.movie", "Second", "")));
        assertNull(call("AVTransport", "Play", "Speed", "1"));
        page.newIntent(nextPage());
        waitFor(() -> DataSource.toDataSource(second).equals(player.getDataSource()) && player.getState() == ShadowMediaPlayer.State.STARTED);

        assertNull(call("AVTransport", "Stop"));
        waitFor(() -> page.get().isFinishing());
        page.destroy();
    }

    @Test
    public void musicAndPicturesOpenTheirPages() throws Exception {
        String song = "http://127.0.0.1:9/song.mp3";
        assertNull(call("AVTransport", "SetAVTransportURI", "CurrentURI", song, "CurrentURIMetaData",
                didl("object.item.audioItem.musicTrack", "Song", "<upnp:artist>Singer</upnp:artist><upnp:album>Album</upnp:album>")));
        Intent intent = nextPage();
        assertEquals(MusicPlayerActivity.class.getName(), intent.getComponent().getClassName());
        MusicInfo music = (MusicInfo) intent.getSerializableExtra("musicInfo");
        assertEquals(song, music.getMusicUri());
        assertEquals("Singer", music.getSinger());
        assertEquals("Album", music.getAlbumName());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(200_000, 0));
        ActivityController<MusicPlayerActivity> musicPage = Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup();
        waitFor(() -> player.getState() == ShadowMediaPlayer.State.STARTED);
        TextView title = musicPage.get().findViewById(R.id.tv_title);
        assertEquals("Song", title.getText().toString());
        assertTrue(title.isShown()); // still in view once 4005 has hidden the top panel
        assertNull(call("AVTransport", "Pause"));
        waitFor(() -> player.getState() == ShadowMediaPlayer.State.PAUSED);
        musicPage.destroy();

        // no metadata: the file name tells
        for (String picture : new String[]{"http://127.0.0.1:9/a.jpg", "http://127.0.0.1:9/b.png"}) {
            assertNull(call("AVTransport", "SetAVTransportURI", "CurrentURI", picture, "CurrentURIMetaData", ""));
            intent = nextPage();
            assertEquals(ImageDisplayActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(picture, intent.getStringExtra("playURI"));
        }
        List<?> slideshow = (List<?>) intent.getSerializableExtra("mListPhotos");
        assertEquals(2, slideshow.size());
        assertEquals(1, intent.getIntExtra("mCurrentPosition", -1));
        Robolectric.buildActivity(ImageDisplayActivity.class, intent).setup().destroy();
    }

    @Test
    public void malformedOrUnknownItemsAreRefused() throws Exception {
        assertEquals(402, call("AVTransport", "SetAVTransportURI", "CurrentURI", "no uri at all", "CurrentURIMetaData", "").getErrorCode());
        assertEquals(402, call("AVTransport", "SetAVTransportURI", "CurrentURI", VIDEO, "CurrentURIMetaData", "<DIDL-Lite><item").getErrorCode());
        assertEquals(714, call("AVTransport", "SetAVTransportURI", "CurrentURI", VIDEO,
                "CurrentURIMetaData", didl("object.item.textItem", "Notes", "")).getErrorCode());
        assertEquals(701, call("AVTransport", "Play", "Speed", "1").getErrorCode());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private ActionException call(String serviceId, String action, Object... namesAndValues) {
        RemoteService service = renderer.findService(new UDAServiceId(serviceId));
        ActionInvocation<RemoteService> invocation = new ActionInvocation<>(service.getAction(action));
        invocation.setInput("InstanceID", new UnsignedIntegerFourBytes(0));
        for (int i = 0; i < namesAndValues.length; i += 2) {
            invocation.setInput((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        new ActionCallback.Default(invocation, controlPoint.getControlPoint()).run();
        return invocation.getFailure();
    }

    private String transportState() {
        RemoteService service = renderer.findService(new UDAServiceId("AVTransport"));
        ActionInvocation<RemoteService> invocation = new ActionInvocation<>(service.getAction("GetTransportInfo"));
        invocation.setInput("InstanceID", new UnsignedIntegerFourBytes(0));
        new ActionCallback.Default(invocation, controlPoint.getControlPoint()).run();
        return invocation.getOutput("CurrentTransportState").toString();
    }

    private static String didl(String upnpClass, String title, String more) {
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"><item id=\"1\" parentID=\"0\" restricted=\"1\">"
                + "<dc:title>" + title + "</dc:title>" + more + "<upnp:class>" + upnpClass + "</upnp:class></item></DIDL-Lite>";
    }

    private static Intent nextPage() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(next[0].getComponent());
        return next[0];
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }
}
