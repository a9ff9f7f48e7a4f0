/*
 * Contract for a settings holder that keeps a screen model and a mute state, with observers that
 * can register to hear changes to either.
 */
package com.fenrenor.XAPlugin.video.player.player;

public interface PlayerSettings {
    int SCREEN_MODEL_NORMAl = 0;
    int SCREEN_MODEL_FULL = 1;
    int SCREEN_MODEL_FLOW = 2;
    void registerOberver(OnPlayerSettingsObserver observer);
    void unRegisterOberver(OnPlayerSettingsObserver observer);
    void setScreenModel(int screenModel);
    void setVideoMute(boolean isMute);
    int getScreenModel();
    interface OnPlayerSettingsObserver {
        void onScreenModelChanged(int screenModel);
        void onMuteChanged(boolean isMute);
    }
}
