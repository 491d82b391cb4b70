package com.tencent.upload.task.data;

/** Stand-in for the maker's upload SDK's upload result under its real name ({@code com.tencent.upload.task.data.FileInfo}). */
public class FileInfo extends a {
}
