/*
 * Stand-in for the IM cloud SDK com.yuntongxun.ecsdk (a closed SDK, not served by a registry):
 * a voice message body: the recording's URL.
 */
package com.yuntongxun.ecsdk.im;

public class ECVoiceMessageBody extends ECMessageBody {

    private final String remoteUrl;

    public ECVoiceMessageBody(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    @Override
    public String toString() {
        return "voice:" + remoteUrl;
    }
}
