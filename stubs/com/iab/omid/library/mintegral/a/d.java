// Stand-in for OMID's device-volume observer (decompiler name a.d): a() starts watching the system settings, b() stops; each change reports the media volume (0..1).
package com.iab.omid.library.mintegral.a;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public class d extends ContentObserver {
    private final Context context;
    private final c listener;
    private float volume = -1f;

    d(Handler handler, Context context, c listener) {
        super(handler);
        this.context = context;
        this.listener = listener;
    }

    public void a() {
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
        report();
    }

    public void b() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        report();
    }

    private void report() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float now = max > 0 ? (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / max : 0f;
        if (now != volume) {
            volume = now;
            listener.a(now);
        }
    }
}
