/* Stand-in for libh264decoder (the maker's native H.264 soft decoder, not available): no codec; each access unit with a start code yields a black I420 picture of the size given to Create. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct { int w, h, frames; } dec_t;

static int has_start_code(const jbyte *d, jint len) {
    return len > 3 && d[0] == 0 && d[1] == 0 && (d[2] == 1 || (d[2] == 0 && d[3] == 1));
}

JNIEXPORT jlong JNICALL Java_com_pelnemex_WXMedia_H264Decoder_Create(JNIEnv *env, jclass c, jint w, jint h) {
    dec_t *d = calloc(1, sizeof(dec_t));
    d->w = w; d->h = h;
    return (jlong) (intptr_t) d;
}

JNIEXPORT jint JNICALL Java_com_pelnemex_WXMedia_H264Decoder_Decode(JNIEnv *env, jclass c, jlong h, jbyteArray data, jint len) {
    dec_t *d = (dec_t *) (intptr_t) h;
    if (!d || !data || len > (*env)->GetArrayLength(env, data)) return 0;
    jbyte *p = (*env)->GetByteArrayElements(env, data, NULL);
    int ok = has_start_code(p, len);
    (*env)->ReleaseByteArrayElements(env, data, p, JNI_ABORT);
    if (ok) d->frames++;
    return ok;
}

JNIEXPORT void JNICALL Java_com_pelnemex_WXMedia_H264Decoder_Display(JNIEnv *env, jclass c, jlong h, jobject surface, jint w, jint hh) {
}

static void fill(JNIEnv *env, jbyteArray a, jbyte v) {
    if (!a) return;
    jsize n = (*env)->GetArrayLength(env, a);
    jbyte *p = (*env)->GetByteArrayElements(env, a, NULL);
    memset(p, v, n);
    (*env)->ReleaseByteArrayElements(env, a, p, 0);
}

JNIEXPORT void JNICALL Java_com_pelnemex_WXMedia_H264Decoder_GetARGB(JNIEnv *env, jclass c, jlong h, jbyteArray rgb) {
    jsize n = (*env)->GetArrayLength(env, rgb);
    jbyte *p = (*env)->GetByteArrayElements(env, rgb, NULL);
    for (jsize i = 0; i < n; i++) p[i] = (i % 4 == 0) ? (jbyte) 0xFF : 0;
    (*env)->ReleaseByteArrayElements(env, rgb, p, 0);
}

JNIEXPORT void JNICALL Java_com_pelnemex_WXMedia_H264Decoder_GetI420__J_3B(JNIEnv *env, jclass c, jlong h, jbyteArray i420) {
    dec_t *d = (dec_t *) (intptr_t) h;
    if (!d || !i420) return;
    jsize n = (*env)->GetArrayLength(env, i420), ys = d->w * d->h;
    jbyte *p = (*env)->GetByteArrayElements(env, i420, NULL);
    memset(p, 16, ys < n ? ys : n);
    if (ys < n) memset(p + ys, 128, n - ys);
    (*env)->ReleaseByteArrayElements(env, i420, p, 0);
}

JNIEXPORT void JNICALL Java_com_pelnemex_WXMedia_H264Decoder_GetI420__J_3B_3B_3B(JNIEnv *env, jclass c, jlong h, jbyteArray y, jbyteArray u, jbyteArray v) {
    fill(env, y, 16);
    fill(env, u, (jbyte) 128);
    fill(env, v, (jbyte) 128);
}

JNIEXPORT void JNICALL Java_com_pelnemex_WXMedia_H264Decoder_GetYUY2(JNIEnv *env, jclass c, jlong h, jbyteArray yuy2) {
    jsize n = (*env)->GetArrayLength(env, yuy2);
    jbyte *p = (*env)->GetByteArrayElements(env, yuy2, NULL);
    for (jsize i = 0; i < n; i++) p[i] = (i % 2 == 0) ? 16 : (jbyte) 128;
    (*env)->ReleaseByteArrayElements(env, yuy2, p, 0);
}

JNIEXPORT jint JNICALL Java_com_pelnemex_WXMedia_H264Decoder_GetWidth(JNIEnv *env, jclass c, jbyteArray data, jint len) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_pelnemex_WXMedia_H264Decoder_GetHeight(JNIEnv *env, jclass c, jbyteArray data, jint len) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_pelnemex_WXMedia_H264Decoder_Destroy(JNIEnv *env, jclass c, jlong h) {
    free((void *) (intptr_t) h);
    return 0;
}
