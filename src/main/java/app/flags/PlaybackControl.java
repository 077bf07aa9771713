/*
 * Interface of four boolean switches, each with a getter, a setter and a reset; the global-schema
 * switch also exposes its stored value as a boxed Boolean.
 */
package app.flags;

public interface PlaybackControl {
    boolean isNewCartAuthViewEnabled();

    void setNewCartAuthViewEnabled(boolean enabled);

    boolean isCartAuthPopupEnabled();

    void setCartAuthPopupEnabled(boolean enabled);

    boolean isGlobalSchemaDisabled();

    void setGlobalSchemaDisabled(boolean disabled);

    boolean isNewEventViewEnabled();

    void setNewEventViewEnabled(boolean enabled);

    Boolean getStoredGlobalSchemaDisabled();

    void resetNewCartAuthView();

    void resetNewEventView();

    void resetGlobalSchemaDisabled();

    void resetCartAuthPopup();

}
