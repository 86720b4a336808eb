package com.dravavik.mixsdk.bean;

/** Which rewarded video: 0 the rotating preloaded slot, -n slot n. */
public class RewardVideoParams {
    private final int index;

    public RewardVideoParams(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
