package app.ui2;

public abstract class LabelFormats {
    /**
     * Plain concatenation with no separator: (3, "-", 7) gives "3-7", and a null sectorId gives
     * "3-null".
     */
    public static final String joinLabel(int eventId, String seatId, Integer sectorId) {
        return eventId + seatId + sectorId;
    }
}
