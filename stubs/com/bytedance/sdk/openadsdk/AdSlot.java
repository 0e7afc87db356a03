// Stand-in for the Pangle (TT) SDK's ad request: keeps what the stand-in ads report back.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public static final int TYPE_INTERACTION_AD = 2;

    final int imageWidth;
    final float expressWidth;
    final float expressHeight;
    final String rewardName;
    final int rewardAmount;

    private AdSlot(Builder b) {
        imageWidth = b.imageWidth;
        expressWidth = b.expressWidth;
        expressHeight = b.expressHeight;
        rewardName = b.rewardName;
        rewardAmount = b.rewardAmount;
    }

    public static class Builder {
        private int imageWidth;
        private float expressWidth;
        private float expressHeight;
        private String rewardName;
        private int rewardAmount;

        /**
         * In this stub the code id and the other settings through setMediaExtra are dropped; the
         * Pangle SDK's AdSlot keeps them for the request.
         */
        public Builder setCodeId(String codeId) { return this; }
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setAdCount(int count) { return this; }
        public Builder setNativeAdType(int type) { return this; }
        public Builder setOrientation(int orientation) { return this; }
        public Builder setSplashButtonType(int type) { return this; }
        public Builder setUserID(String userId) { return this; }
        public Builder setMediaExtra(String extra) { return this; }

        public Builder setImageAcceptedSize(int width, int height) {
            imageWidth = width;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressWidth = width;
            expressHeight = height;
            return this;
        }

        public Builder setRewardName(String name) {
            rewardName = name;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            rewardAmount = amount;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
