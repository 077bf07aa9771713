/*
 * Lets callers set an object's checked state on or off.
 */
package app.ui2;

public interface Checkable {
    void setChecked(boolean checked);
}
