/*
 * Thin wrapper around a TextToSpeech instance that callers create and assign to the public tts
 * field; speak, stop and destroy do nothing except log while tts is null. TtsInitListener
 * configures that same instance once the engine reports initialization, and SpeechCallback is the
 * interface the floating view uses to report speech state with the shown text.
 */
package com.rensavex.screenrecord.floating;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

import app.core.Logger;

public class TtsHelper {
    public TextToSpeech tts = null;

    public void destroy(){
        Logger.debug("TTSHelper", "destroy");
        if(tts != null) {
            // Shutting down and then clearing the field makes later speak and stop calls only log,
            // and a second destroy only logs as well.
            tts.shutdown();
            tts = null;
        }else{
            Logger.debug("TTSHelper", "already destroyed!");
        }
    }

    public void speak(String text){
        Logger.debug("TTSHelper", "textToSpeech:" + text);
        if(tts != null) {
            // QUEUE_FLUSH drops anything being spoken or queued, so only the latest text plays.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }else{
            Logger.debug("TTSHelper", "please init first!");
        }

    }

    public void stop(){
        Logger.debug("TTSHelper", "stop");
        if(tts != null) {
            tts.stop();
        }else{
            Logger.debug("TTSHelper", "already stopped!");
        }
    }

    // 语音播报回调接口
    public interface SpeechCallback {
        void onSpeechStateChanged(boolean stop, String text);
    }

    /**
     * Inner, non-static class: onInit reads the outer tts field, which must be assigned before the
     * engine calls back.
     */
    public class TtsInitListener implements TextToSpeech.OnInitListener {
        @Override
        public void onInit(int i) {
            if (i == TextToSpeech.SUCCESS) {

                Logger.info("TTSHelper", "onInit: TTS引擎初始化成功");
                // The Chinese locale, normal rate and normal pitch are applied only on SUCCESS; on
                // failure the engine stays unconfigured and only a log line is written.
                int result = tts.setLanguage(Locale.CHINESE);
                tts.setSpeechRate(1.0f);
                tts.setPitch(1.0f);
                if (result == TextToSpeech.LANG_COUNTRY_AVAILABLE || result ==  TextToSpeech.LANG_AVAILABLE) {
                    Logger.info("TTSHelper", "语言设置成功");
                } else {
                    Logger.warn("TTSHelper", "语言设置失败");
                }

            } else {
                Logger.info("TTSHelper", "onInit: TTS引擎初始化失败");
            }
        }
    }
}
