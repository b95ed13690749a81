package com.vivo.ic.channelreader;

public final class R {
    private R() {
    }

    public static final class layout {
        public static int main = 2131558619;

        private layout() {
        }
    }
}
