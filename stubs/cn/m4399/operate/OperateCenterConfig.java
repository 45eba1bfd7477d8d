// Stand-in for the 4399 operate SDK's configuration (the 4399 service can't be had here): the
// builder keeps the values it is given.
package cn.m4399.operate;

import android.content.Context;

public class OperateCenterConfig {

    public enum PopLogoStyle {POPLOGOSTYLE_FOUR}

    public enum PopWinPosition {POS_LEFT}

    String gameKey;
    boolean debugEnabled;
    int orientation;
    PopLogoStyle popLogoStyle;
    PopWinPosition popWinPosition;
    boolean supportExcess;

    public static class Builder {
        private final OperateCenterConfig config = new OperateCenterConfig();

        public Builder(Context context) {
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            config.debugEnabled = debugEnabled;
            return this;
        }

        public Builder setGameKey(String gameKey) {
            config.gameKey = gameKey;
            return this;
        }

        public Builder setOrientation(int orientation) {
            config.orientation = orientation;
            return this;
        }

        public Builder setPopLogoStyle(PopLogoStyle style) {
            config.popLogoStyle = style;
            return this;
        }

        public Builder setPopWinPosition(PopWinPosition position) {
            config.popWinPosition = position;
            return this;
        }

        public Builder setSupportExcess(boolean supportExcess) {
            config.supportExcess = supportExcess;
            return this;
        }

        public OperateCenterConfig build() {
            return config;
        }
    }
}
