/*
 * Stand-in for the IM cloud SDK com.yuntongxun.ecsdk (a closed SDK, not served by a registry):
 * an image message body: the picture's URL and its thumbnail's.
 */
package com.yuntongxun.ecsdk.im;

public class ECImageMessageBody extends ECMessageBody {

    private final String remoteUrl;
    private final String thumbnailFileUrl;

    public ECImageMessageBody(String remoteUrl, String thumbnailFileUrl) {
        this.remoteUrl = remoteUrl;
        this.thumbnailFileUrl = thumbnailFileUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getThumbnailFileUrl() {
        return thumbnailFileUrl;
    }

    @Override
    public String toString() {
        return "image:" + remoteUrl;
    }
}
