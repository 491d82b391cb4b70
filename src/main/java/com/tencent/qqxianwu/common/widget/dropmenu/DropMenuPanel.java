/*
 * Declares show and hide for drop-menu panels; OrderDropMenu implements both.
 */
package com.tencent.qqxianwu.common.widget.dropmenu;

public interface DropMenuPanel {
    void show();
    void hide();
}
