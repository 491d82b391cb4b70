package com.tencent.qqxianwu.common.config;

import com.tencent.qqxianwu.common.api.ServerUrls;

/** Same server addresses as ServerUrls. */
public final class ServerConfig extends ServerUrls {
}
