// Stand-in for the video engine's player control (com.alvaza engine): the playback listener type.
package com.alvaza;

public class PlayerControl {
    public abstract static class PlayerListener {
        public abstract void onGetCurrentPosition(float position);

        public abstract void onPlayerPrepared();

        public abstract void onPlayerCompletion();

        public boolean onPlayerError(int what, int extra) {
            return false;
        }
    }
}
