/*
 * Plays looping background MIDI through one Player and short effects from a preloaded array on a
 * polling thread. The shared volume level, multiplied by 20 into VolumeControl's 0 to 100 scale,
 * is read by play, adjustVolume and the thread; start2 loads the effects and starts the thread
 * only once.
 */
package bolg.gameplay;

import java.io.IOException;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer implements Runnable {

    private static Thread effectThread;
    private static boolean running;

    private static int volume;
    private static Player[] effects;
    private static Player music;
    private static int pendingEffect;

    private static MusicPlayer instance;
    public static String introFile;

    public static void start2() {
        if (instance == null) {
            // Only slot 0 is loaded, and prefetched so it can start with less delay.
            effects = new Player[2];

            try {
                effects[0] = Manager.createPlayer(MusicPlayer.class.getResourceAsStream("/avatarintro2.mid"), "audio/midi");
                effects[0].prefetch();
            } catch (IOException ioException) {
                ioException.printStackTrace();
            } catch (MediaException mediaException) {
                mediaException.printStackTrace();
            }

            instance = new MusicPlayer();
            running = true;
            effectThread = new Thread(instance);
            effectThread.start();
        }

    }

    public static void stop() {
        if (music != null) {
            // 400 is Player.STARTED, so only playing music is stopped; the closed player stays in
            // music, and its state 0 (CLOSED) makes adjustVolume skip it.
            if (music.getState() == 400) {
                try {
                    music.stop();
                } catch (MediaException mediaException) {
                    mediaException.printStackTrace();
                }
            }

            music.close();
        }
    }

    public static void play(final String path) {
        stop();

        try {
            music = Manager.createPlayer(MusicPlayer.class.getResourceAsStream(path), "audio/midi");
            // -1 loops indefinitely; at volume 0 or less the player is built but not started, and
            // a later positive adjustVolume starts it.
            music.setLoopCount(-1);
            if (volume <= 0)
                return;

            music.start();
            (((VolumeControl) ((Controllable) music).getControl("VolumeControl"))).setLevel (volume * 20);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } catch (MediaException mediaException) {
            mediaException.printStackTrace();
        }
    }

    // Plays the queued sound effect, if any, then polls again.
    public void run() {

        while (running) {
            if (pendingEffect > -1 && pendingEffect < effects.length) {
                try {
                    if (volume > 0) {
                        (((VolumeControl) ((Controllable) effects[pendingEffect]).getControl("VolumeControl")))
                                .setLevel(volume * 20);

                        // Rewinds so a repeated effect plays from the start.
                        effects[pendingEffect].setMediaTime(0L);
                        effects[pendingEffect].start();
                    }

                    // Cleared even when muted, so a request at volume 0 is dropped; if start
                    // throws, this is skipped and the next poll retries.
                    pendingEffect = -1;

                } catch (MediaException mediaException) {
                }

            }

            try {
                Thread.sleep(50);
            } catch (InterruptedException interruptedException) {
            }
        }

    }

    public static void adjustVolume(final int level) {
        if (music != null && music.getState() != 0)
            try {
                if (level > 0) {

                    music.start();
                    (((VolumeControl) ((Controllable) music).getControl("VolumeControl"))).setLevel (level * 20);
                } else

                    music.stop();
            } catch (MediaException mediaException) {
                mediaException.printStackTrace();
            }

        // Stored even with no music, so the next play uses it; level 3, for example, sets the
        // control to 60.
        volume = level;
    }

    static {
        pendingEffect = -1;
        introFile = "/avatarintro2.mid";
    }
}
