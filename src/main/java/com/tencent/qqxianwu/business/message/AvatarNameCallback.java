/*
 * Callback for an avatar-and-name lookup: a list of entities on success, otherwise a plain
 * failure.
 */
package com.tencent.qqxianwu.business.message;

import com.tencent.qqxianwu.function.manager.data.message.XWAvatarNameEntity;

import java.util.ArrayList;

public interface AvatarNameCallback {

    public void onSuccess(ArrayList<XWAvatarNameEntity> entityList);

    public void onFailure();

}
