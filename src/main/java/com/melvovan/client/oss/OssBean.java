package com.melvovan.client.oss;

/**
 * Reply of the upload authorization (OssHelper.getOssConfig), read with fastjson: the STS keys, the
 * storage endpoint and bucket, the object folder and the upload callback.
 */
public class OssBean {
    public DataBean data;

    public static class DataBean {
        public String access_id;
        public String access_secret;
        public String security_token;
        public String endpoint;
        public String bucket;
        public PathBean path;
        public CallbackBean callback;
    }

    public static class PathBean {
        public String resources;
    }

    public static class CallbackBean {
        public String callbackUrl;
        public String callbackBody;
        public String callbackBodyType;
    }
}
