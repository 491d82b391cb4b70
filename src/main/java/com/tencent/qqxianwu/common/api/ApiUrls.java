/*
 * Holds endpoint URLs built by joining fixed paths onto the base URL chosen by
 * ServerUrls.getBaseUrl.
 */
package com.tencent.qqxianwu.common.api;

public class ApiUrls {
    /**
     * Computed once when the class initializes, so every constant keeps the environment seen at
     * that moment.
     */
    public static final String BASE_URL = ServerUrls.getBaseUrl();
    public static final String HOST = BASE_URL;
    public static final String IM_SIG_URL = BASE_URL + "/api/im/sig";
    public static final String IMAGE_SIG_URL = BASE_URL + "/api/file/image/sig";
    public static final String VOICE_SIG_URL = BASE_URL + "/api/file/voice/sig";
    public static final String GOODS_IMAGE_URL = BASE_URL + "/api/goods/image";
    public static final String GOODS_BASIC_URL = BASE_URL + "/api/goods/basic";
    public static final String NAME_AVATAR_URL = BASE_URL + "/api/person/name_and_avatar";
}
