/*
 * Plays MIDI background music through the Mobile Media API and keeps one shared volume level.
 * playMusic replaces the single looping currentPlayer, stopMusic stops and closes it, and
 * applyVolume starts it, stops it or changes its level while storing that level for later players.
 * startIntroMusic preloads a clip into the players array and starts a thread whose run loop checks
 * pendingTrack every 50 ms and replays that clip from the start. Static state is set up lazily by
 * ensureInitialized and wiped by cleanup.
 */
package bolg.chess;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.VolumeControl;

import runtime.ClassInitHelper;

public final class MusicPlayer implements Runnable {
    private static Thread musicThread;
    private static boolean running;
    /**
     * Multiplied by 20 for VolumeControl, so 5 gives level 100, the top of that control's 0–100
     * range; 0 or less means players are not started.
     */
    private static int volume;
    /**
     * Preloaded clips that run replays; startIntroMusic fills only slot 0 of the two.
     */
    private static Player[] players;
    private static Player currentPlayer;
    /**
     * Index into players for run to replay, or -1 when nothing is pending.
     */
    private static int pendingTrack;
    private static MusicPlayer instance;
    public static String introResource;
    public static int initState;
    public static Thread initThread;

    public MusicPlayer() {
        MusicPlayer.ensureInitialized();
    }

    /**
     * Only the first call does any work: it builds the players array, prefetches the intro MIDI
     * into slot 0 and starts the polling thread; load errors are printed and the thread starts
     * anyway.
     */
    public static void startIntroMusic() {
        MusicPlayer.ensureInitialized();
        if (instance == null) {
            MusicPlayer.players = new Player[2];
            try {
                players[0] = Manager.createPlayer(
                        "".getClass().getResourceAsStream("/avatarintro2.mid"),
                        "audio/midi");
                players[0].prefetch();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (MediaException e) {
                e.printStackTrace();
            }
            // running is set before start, so the loop condition in run already holds when the
            // thread begins.
            instance = new MusicPlayer();
            running = true;
            musicThread = new Thread(instance);
            musicThread.start();
        }
    }

    public static void stopMusic() {
        MusicPlayer.ensureInitialized();
        if (currentPlayer != null) {
            // Stop is only tried on a started player, while close runs in any state.
            if (currentPlayer.getState() == Player.STARTED) {
                try {
                    currentPlayer.stop();
                } catch (MediaException e) {
                    e.printStackTrace();
                }
            }
            // currentPlayer still points at the closed player afterwards, which is why applyVolume
            // tests for Player.CLOSED.
            currentPlayer.close();
        }
    }

    /**
     * Stops and closes any current player first, so only one looping track plays at a time.
     */
    public static void playMusic(String s) {
        MusicPlayer.ensureInitialized();
        stopMusic();
        try {
            currentPlayer = Manager.createPlayer(
                    "".getClass().getResourceAsStream(s), "audio/midi");
            // A loop count of -1 repeats the track indefinitely.
            currentPlayer.setLoopCount(-1);
            // With volume 0 or less the player is created but left unstarted; a later applyVolume
            // with a positive level starts it.
            if (volume <= 0) {
                return;
            }
            // The level is set after start; for example, volume 3 sets level 60.
            currentPlayer.start();
            VolumeControl volumeControl = (VolumeControl) currentPlayer.getControl("VolumeControl");
            volumeControl.setLevel(volume * 20);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    /**
     * The level is stored even when no open player exists, so the next playMusic and the run loop
     * use it.
     */
    public static void applyVolume(int level) {
        MusicPlayer.ensureInitialized();
        if (currentPlayer != null && currentPlayer.getState() != Player.CLOSED) {
            try {
                if (level > 0) {
                    currentPlayer.start();
                    VolumeControl volumeControl = (VolumeControl) currentPlayer.getControl("VolumeControl");
                    volumeControl.setLevel(level * 20);
                } else {
                    currentPlayer.stop();
                }
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
        MusicPlayer.volume = level;
    }

    /**
     * Checks every 50 ms while running holds. An in-range pendingTrack is rewound and started only
     * when volume is positive and then cleared either way, so a request made while muted is
     * dropped.
     */
    public final void run() {
        while (MusicPlayer.running) {
            if (pendingTrack > -1 && pendingTrack < players.length) {
                try {
                    if (volume > 0) {
                        VolumeControl volumeControl = (VolumeControl) players[pendingTrack].getControl("VolumeControl");
                        volumeControl.setLevel(volume * 20);
                        players[pendingTrack].setMediaTime(0L);
                        players[pendingTrack].start();
                    }
                    // Skipped when a MediaException is thrown, so a failing request stays pending
                    // and is tried again on the next poll.
                    pendingTrack = -1;
                } catch (MediaException e) {
                }
            }
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
            }
        }
    }

    // ===== Accessors =====

    public static final Thread getMusicThread() {
        ensureInitialized();
        return musicThread;
    }

    public static final void setMusicThread(Thread value) {
        ensureInitialized();
        musicThread = value;
    }

    public static final boolean getRunning() {
        ensureInitialized();
        return running;
    }

    public static final void setRunning(boolean value) {
        ensureInitialized();
        running = value;
    }

    public static final int getVolume() {
        ensureInitialized();
        return volume;
    }

    public static final void setVolume(int value) {
        ensureInitialized();
        volume = value;
    }

    public static final Player[] getPlayers() {
        ensureInitialized();
        return players;
    }

    public static final void setPlayers(Player[] value) {
        ensureInitialized();
        players = value;
    }

    public static final Player getCurrentPlayer() {
        ensureInitialized();
        return currentPlayer;
    }

    public static final void setCurrentPlayer(Player value) {
        ensureInitialized();
        currentPlayer = value;
    }

    public static final int getPendingTrack() {
        ensureInitialized();
        return pendingTrack;
    }

    public static final void setPendingTrack(int value) {
        ensureInitialized();
        pendingTrack = value;
    }

    public static final MusicPlayer getInstance() {
        ensureInitialized();
        return instance;
    }

    public static final void setInstance(MusicPlayer value) {
        ensureInitialized();
        instance = value;
    }

    public static final String getIntroResource() {
        ensureInitialized();
        return introResource;
    }

    public static final void setIntroResource(String value) {
        ensureInitialized();
        introResource = value;
    }

    /**
     * cleanup sets pendingTrack to 0, and this puts it back to -1 on the next ensureInitialized.
     */
    public static void staticInit() {
        pendingTrack = -1;
        introResource = "/avatarintro2.mid";
    }

    // initState: 1 = in progress, 2 = done, 3 = failed
    public static void ensureInitialized() {
        try {
            if (initState == 2) return;
            if (initThread == Thread.currentThread()) return;

            Class cls = ClassInitHelper.classForName("bolg.a.hb", -60, 0);
            synchronized (cls) {
                while (initState == 1) {
                    try { cls.wait(); } catch (InterruptedException ignored) {}
                }

                if (initState == 2) return;
                if (initState == 3) throw new Exception();

                initState = 1;
                initThread = Thread.currentThread();
            }
            try {
                staticInit();
            } catch (Exception e) {
                initState = 3;
                e.printStackTrace();
            }
            if (initState == 3) {
                synchronized (cls) {
                    initThread = null;
                    cls.notifyAll();
                }
                throw new RuntimeException();
            }
            synchronized (cls) {
                initState = 2;
                cls.notifyAll();
            }
            ClassInitHelper.classInitialized(23, -60, 0);
            initThread = null;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Clears all static state and sets initState to 0 so the next access initialises again;
     * running becomes false, which is the run loop's exit condition.
     */
    public static void cleanup() {
        musicThread = null;
        running = false;
        volume = 0;
        players = null;
        currentPlayer = null;
        pendingTrack = 0;
        instance = null;
        introResource = null;
        initState = 0;
        initThread = null;
    }

    /**
     * Lets ensureInitialized pass any Throwable on unchecked; it never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
