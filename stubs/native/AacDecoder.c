/* Stand-in for libAacDecoder (the maker's native AAC decoder, not available): no codec; Open gives a stereo handle and Decode yields silence. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct { int channels; } aac_t;

JNIEXPORT jlong JNICALL Java_com_pelnemex_WXMeida_AacDecoder_Open(JNIEnv *env, jclass c, jbyteArray buf, jint len) {
    aac_t *a = calloc(1, sizeof(aac_t));
    a->channels = 2;
    return (jlong) (intptr_t) a;
}

JNIEXPORT jint JNICALL Java_com_pelnemex_WXMeida_AacDecoder_Decode(JNIEnv *env, jclass c, jlong h, jbyteArray in, jint len, jbyteArray out) {
    aac_t *a = (aac_t *) (intptr_t) h;
    if (!a || !out) return 0;
    jsize n = (*env)->GetArrayLength(env, out);
    jbyte *p = (*env)->GetByteArrayElements(env, out, NULL);
    memset(p, 0, n);
    (*env)->ReleaseByteArrayElements(env, out, p, 0);
    return n;
}

JNIEXPORT void JNICALL Java_com_pelnemex_WXMeida_AacDecoder_Close(JNIEnv *env, jclass c, jlong h) {
    free((void *) (intptr_t) h);
}

JNIEXPORT jlong JNICALL Java_com_pelnemex_WXMeida_AacDecoder_GetChannel(JNIEnv *env, jclass c, jlong h) {
    aac_t *a = (aac_t *) (intptr_t) h;
    return a ? a->channels : 2;
}
