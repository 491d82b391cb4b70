/*
 * Receives the outcome of GoodsPublisher.publish: an error code, or a result whose gid is
 * non-empty.
 */
package com.tencent.qqxianwu.business.publish.upload;

import com.tencent.qqxianwu.function.manager.data.goods.XBPublishRetData;

public interface PublishListener {
    public void onPublishError(PublishErrorEnum e);
    public void onPublishSuccess(XBPublishRetData ret);
}
