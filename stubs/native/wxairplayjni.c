/* Stand-in for libwxairplayjni, the native AirPlay protocol engine behind com.pelnemex.airplay.AirplayDisplay (not available). */
/* It speaks no protocol: nativeInit only opens the service's TCP port (loopback) so a taken port fails as the engine's would; */
/* no sender ever connects, so it never calls the Java callbacks and has no connection to drop. */
#include <jni.h>
#include <netinet/in.h>
#include <pthread.h>
#include <sys/socket.h>
#include <unistd.h>

static int server_fd = -1;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void close_server(void) {
    if (server_fd >= 0) {
        close(server_fd);
        server_fd = -1;
    }
}

/* initType 1 resets the socket (reopens it on port), 0 only restarts the service on the open socket. Returns 0 on success. */
JNIEXPORT jint JNICALL Java_com_pelnemex_airplay_AirplayDisplay_nativeInit(JNIEnv *env, jclass cls, jint initType, jint port) {
    int result = 0;
    pthread_mutex_lock(&lock);
    if (initType != 0 || server_fd < 0) {
        struct sockaddr_in addr = {0};
        close_server();
        addr.sin_family = AF_INET;
        addr.sin_port = htons((unsigned short) port);
        addr.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
        server_fd = socket(AF_INET, SOCK_STREAM, 0);
        if (server_fd < 0 || bind(server_fd, (struct sockaddr *) &addr, sizeof addr) != 0 || listen(server_fd, 4) != 0) {
            close_server();
            result = -1;
        }
    }
    pthread_mutex_unlock(&lock);
    return result;
}

JNIEXPORT void JNICALL Java_com_pelnemex_airplay_AirplayDisplay_stopAirplay(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    close_server();
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_pelnemex_airplay_AirplayDisplay_DisconnectAirplayMirror(JNIEnv *env, jclass cls, jlong conn) {
}
