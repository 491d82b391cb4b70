/*
 * Declares an empty final class that has no members.
 */
package com.tencent.xb_camera;

public final class ResourceDefs {
}
