package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the messenger open SDK's web page share object ({@code com.tencent.mm.sdk.modelmsg.WXWebpageObject}). */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
