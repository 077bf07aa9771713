/*
 * Immutable value made of two longs, time and duration, and two floats, intensity and sharpness.
 * It is compared, hashed and printed field by field, and each getter returns its public final
 * field.
 */
package cloud.galvenor.mobile_sdk.inapp.presentation.view;

public final class HapticPatternEvent {
    public final long time;
    public final long duration;
    public final float intensity;
    public final float sharpness;

    public HapticPatternEvent(long time, long duration, float intensity, float sharpness) {
        super();
        this.time = time;
        this.duration = duration;
        this.intensity = intensity;
        this.sharpness = sharpness;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof HapticPatternEvent)) {
            return false;
        }
        // Fields are checked in declaration order and the first mismatch returns false.
        // Float.compare, used below, treats NaN as equal to NaN and 0.0f as unequal to -0.0f. That
        // matches Float.hashCode, so equal events always hash alike.
        if(Long.compare(this.time, ((HapticPatternEvent)other).time) != 0) {
            return false;
        }
        if(Long.compare(this.duration, ((HapticPatternEvent)other).duration) != 0) {
            return false;
        }
        if(Float.compare(this.intensity, ((HapticPatternEvent)other).intensity) != 0) {
            return false;
        }
        return Float.compare(this.sharpness, ((HapticPatternEvent)other).sharpness) == 0;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final float getIntensity() {
        return this.intensity;
    }

    public final float getSharpness() {
        return this.sharpness;
    }

    public final long getTime() {
        return this.time;
    }

    @Override
    public int hashCode() {
        // Works out to ((hash(time)*31 + hash(duration))*31 + hash(intensity))*31 +
        // hash(sharpness) in int arithmetic, which may wrap. For time 1, duration 2 and both
        // floats 0f it gives (33*31)*31 = 31713.
        return Float.hashCode(this.sharpness) + (Float.hashCode(this.intensity) + (Long.hashCode(this.duration) + Long.hashCode(this.time) * 0x1F) * 0x1F) * 0x1F;
    }

    @Override
    public String toString() {
        return "HapticPatternEvent(time=" + this.time + ", duration=" + this.duration + ", intensity=" + this.intensity + ", sharpness=" + this.sharpness + ')';
    }
}
