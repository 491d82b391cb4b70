package com.tencent.lbssearch.httpresponse;

/** Stand-in for the maker's place search SDK: base of every result ({@code com.tencent.lbssearch.httpresponse.BaseObject}). */
public class BaseObject {
}
