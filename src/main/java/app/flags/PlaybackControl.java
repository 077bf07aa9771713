package app.flags;

public interface PlaybackControl {
    boolean isEnabled();

    void setEnabled(boolean enabled);

    boolean isActive();

    void setActive(boolean active);

    boolean isMuted();

    void setMuted(boolean muted);

    boolean isPaused();

    void setPaused(boolean paused);

    /**
     * The boxed Boolean lets null be returned as well as true or false.
     */
    Boolean getCachedFlag();

    void start();

    void stop();

    void pause();

    void resume();

}
