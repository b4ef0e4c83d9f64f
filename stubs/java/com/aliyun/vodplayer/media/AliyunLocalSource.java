// Stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer): a video by its address.
package com.aliyun.vodplayer.media;

public class AliyunLocalSource {
    private final String mSource;

    private AliyunLocalSource(String source) {
        mSource = source;
    }

    public static class AliyunLocalSourceBuilder {
        private String mSource;

        public AliyunLocalSourceBuilder setSource(String source) {
            mSource = source;
            return this;
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource(mSource);
        }
    }
}
