// Stand-in for the Android configuration of the UPnP stack (jUPnP 3 has none; its own HTTP transports need a newer Jetty,
// which clashes with the app's Jetty 8): HTTP server on the JDK's HttpServer, HTTP client on OkHttp (UPnP's SUBSCRIBE and
// NOTIFY methods), bound to the loopback interface unless jUPnP's org.jupnp.network.useInterfaces names others.
package org.jupnp.android;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.model.message.Connection;
import org.jupnp.model.message.StreamRequestMessage;
import org.jupnp.model.message.StreamResponseMessage;
import org.jupnp.model.message.UpnpHeaders;
import org.jupnp.model.message.UpnpMessage;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.transport.Router;
import org.jupnp.transport.impl.HttpExchangeUpnpStream;
import org.jupnp.transport.impl.NetworkAddressFactoryImpl;
import org.jupnp.transport.spi.AbstractStreamClientConfiguration;
import org.jupnp.transport.spi.InitializationException;
import org.jupnp.transport.spi.NetworkAddressFactory;
import org.jupnp.transport.spi.StreamClient;
import org.jupnp.transport.spi.StreamClientConfiguration;
import org.jupnp.transport.spi.StreamServer;
import org.jupnp.transport.spi.StreamServerConfiguration;

public class AndroidUpnpServiceConfiguration extends DefaultUpnpServiceConfiguration {

    public AndroidUpnpServiceConfiguration() {
        // false: skip jUPnP's refusal to run where android.os.Build exists
        super(0, 0, false);
    }

    @Override
    protected NetworkAddressFactory createNetworkAddressFactory(int streamListenPort, int multicastResponsePort) {
        return new NetworkAddressFactoryImpl(streamListenPort, multicastResponsePort) {
            @Override
            protected boolean isUsableNetworkInterface(NetworkInterface iface) throws Exception {
                return iface.isUp() && (useInterfaces.isEmpty() ? iface.isLoopback() : useInterfaces.contains(iface.getName()));
            }

            @Override
            protected boolean isUsableAddress(NetworkInterface iface, InetAddress address) {
                return address instanceof Inet4Address && (useAddresses.isEmpty() || useAddresses.contains(address.getHostAddress()));
            }
        };
    }

    @Override
    public StreamServer createStreamServer(NetworkAddressFactory networkAddressFactory) {
        return new HttpStreamServer(networkAddressFactory.getStreamListenPort());
    }

    @Override
    public StreamClient createStreamClient() {
        return new HttpStreamClient(new AbstractStreamClientConfiguration(getSyncProtocolExecutorService()) {
        });
    }

    static class HttpStreamServer implements StreamServer<StreamServerConfiguration> {
        private final int port;
        private HttpServer server;

        HttpStreamServer(int port) {
            this.port = port;
        }

        @Override
        public synchronized void init(InetAddress bindAddress, Router router) throws InitializationException {
            try {
                server = HttpServer.create(new InetSocketAddress(bindAddress, port), 0);
                // The stream answers on the router's executor; the exchange stays open until it has.
                server.createContext("/", exchange -> router.received(new HttpExchangeUpnpStream(router.getProtocolFactory(), exchange) {
                    @Override
                    protected Connection createConnection() {
                        return new Connection() {
                            public boolean isOpen() {
                                return true;
                            }

                            public InetAddress getRemoteAddress() {
                                return exchange.getRemoteAddress().getAddress();
                            }

                            public InetAddress getLocalAddress() {
                                return exchange.getLocalAddress().getAddress();
                            }
                        };
                    }
                }));
            } catch (IOException e) {
                throw new InitializationException("Could not start HTTP server on " + bindAddress + ": " + e, e);
            }
        }

        @Override
        public synchronized int getPort() {
            return server.getAddress().getPort();
        }

        @Override
        public StreamServerConfiguration getConfiguration() {
            return () -> port;
        }

        @Override
        public synchronized void run() {
            server.start();
        }

        @Override
        public synchronized void stop() {
            if (server != null) server.stop(0);
        }
    }

    static class HttpStreamClient implements StreamClient<StreamClientConfiguration> {
        private final StreamClientConfiguration configuration;
        private final OkHttpClient client;

        HttpStreamClient(StreamClientConfiguration configuration) {
            this.configuration = configuration;
            client = new OkHttpClient.Builder().retryOnConnectionFailure(false)
                    .callTimeout(configuration.getTimeoutSeconds(), TimeUnit.SECONDS).build();
        }

        @Override
        public StreamResponseMessage sendRequest(StreamRequestMessage message) {
            String method = message.getOperation().getHttpMethodName();
            byte[] body = message.hasBody() ? message.getBodyBytes() : HttpMethod.requiresRequestBody(method) ? new byte[0] : null;
            Request.Builder request = new Request.Builder().url(message.getOperation().getURI().toString())
                    .method(method, body == null ? null : RequestBody.create(null, body));
            for (Map.Entry<String, java.util.List<String>> header : message.getHeaders().entrySet()) {
                for (String value : header.getValue()) request.addHeader(header.getKey(), value);
            }
            if (message.getHeaders().getFirstHeader("User-Agent") == null) {
                request.header("User-Agent", configuration.getUserAgentValue(message.getUdaMajorVersion(), message.getUdaMinorVersion()));
            }
            try (Response response = client.newCall(request.build()).execute()) {
                StreamResponseMessage result = new StreamResponseMessage(new UpnpResponse(response.code(), response.message()));
                result.setHeaders(new UpnpHeaders(response.headers().toMultimap()));
                byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
                if (bytes.length > 0) {
                    if (result.isContentTypeMissingOrText()) result.setBodyCharacters(bytes);
                    else result.setBody(UpnpMessage.BodyType.BYTES, bytes);
                }
                return result;
            } catch (IOException e) {
                // jUPnP takes null as "no response"
                return null;
            }
        }

        @Override
        public void stop() {
            client.dispatcher().executorService().shutdown();
            client.connectionPool().evictAll();
        }

        @Override
        public StreamClientConfiguration getConfiguration() {
            return configuration;
        }
    }
}
