/*
 * Holds one static event source made by m_2.b and a view of it made by h_2.K, reached through
 * getSharedEvents on INSTANCE.
 */
package app.ui.typography;

import af.j_2;
import af.m_2;

import bf.f_2;
import bf.h_2;

public final class EventHub {

    public static final EventHub INSTANCE = new EventHub();

    public static final j_2 events = m_2.b(-2, null, null, 6, null);
    /**
     * Reads events by its qualified name, which Java allows ahead of the declaration, so if this
     * field moved above events it would still compile but pass null to h_2.K.
     */
    public static final f_2 sharedEvents = h_2.K(EventHub.events);
    public static final int defaultBufferSize;

    static {
        defaultBufferSize = 8;
    }

    public final f_2 getSharedEvents() {
        return sharedEvents;
    }
}
