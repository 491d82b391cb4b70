package com.tencent.upload;

/** Stand-in for the maker's upload SDK's constants ({@code com.tencent.upload.Const}). */
public class Const {

    public enum FileType {
        Photo,
        File
    }
}
