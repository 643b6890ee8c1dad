package com.lanremex.timeelite.network.bean;

/** The answer of a request that returns no data (the server's envelope carries only code and msg). */
public class BaseResponse {
}
