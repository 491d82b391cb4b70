/*
 * Declares an empty final class with no constants or methods.
 */
package com.tencent.editimg;

public final class AttrIds
{
}
