package com.pelnemex.mirrorcast.screencast.jetty;

import com.pelnemex.mirrorcast.screencast.servlet.ChannelSocketServlet;
import com.pelnemex.mirrorcast.screencast.servlet.MirrorAudioSocketServlet;
import com.pelnemex.mirrorcast.screencast.servlet.MirrorSocketServlet;
import com.pelnemex.mirrorcast.screencast.servlet.MirrorSocketServlet2;

import java.util.EnumSet;

import javax.servlet.DispatcherType;

import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Maps the four socket servlets to fixed paths under "/". "/mirror.do" is served by
 * MirrorSocketServlet2 and "/camera.do" by MirrorSocketServlet. ClientsCloser closes the same four
 * classes, so both lists must match.
 */
public class ServletRegistrar {
    /**
     * 注册服务
     *
     * @param context handler
     */
    public static void registerServlets(final ServletContextHandler context) {
        EnumSet<DispatcherType> all = EnumSet.of(DispatcherType.REQUEST, DispatcherType.FORWARD);

        //通道服务
        context.addServlet(new ServletHolder(new ChannelSocketServlet()),
                "/channel.do");

        //视频投屏服务
        context.addServlet(new ServletHolder(new MirrorSocketServlet2()),
                "/mirror.do");

        //音频投屏服务
        context.addServlet(new ServletHolder(new MirrorAudioSocketServlet()),
                "/mirrorVoice.do");

        //摄像头视频投屏服务
        context.addServlet(new ServletHolder(new MirrorSocketServlet()),
                "/camera.do");
    }
}
