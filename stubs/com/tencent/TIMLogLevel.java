package com.tencent;

/** Stand-in for the IM SDK's log levels ({@code com.tencent.TIMLogLevel}); the in-memory IM logs nothing. */
public enum TIMLogLevel {
    OFF
}
