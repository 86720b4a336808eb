package com.dravavik.mixsdk.listener;

/** The game's listener: gets each code the channel reports, with its message. */
public interface ISDKListener {
    void onCallBack(int code, String msg);
}
