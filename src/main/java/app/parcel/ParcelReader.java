/*
 * Decodes a SpanStyle from a Base64 string in the tagged layout that ParcelWriter writes. The
 * constructor decodes the Base64 text into bytes, loads them into a fresh Parcel and rewinds it.
 * readSpanStyle then loops over tag bytes, calls the matching typed reader and stores each result
 * in a MutableSpanStyle. It stops when too few bytes remain for the tagged value. All the read
 * helpers advance the same parcel position, so each value must be read in exactly the order and
 * width the writer used.
 */
package app.parcel;

import android.os.Parcel;
import android.util.Base64;

import font.FontStyle;
import font.FontSynthesis;
import font.FontWeight;

import geometry.Offset;

import graphics.Color;
import graphics.ColorConversions;
import graphics.Shadow;

import kotlin.collections.CollectionsKt;

import style.BaselineShift;
import style.TextDecoration;
import style.TextGeometricTransform;

import text.SpanStyle;

import unit.TextUnit;
import unit.TextUnitType;
import unit.TextUnits;

public final class ParcelReader {
    public final Parcel parcel;

    public ParcelReader(String serializedSpanStyle) {
        this.parcel = Parcel.obtain();
        // Flag 0 is Base64.DEFAULT, the same flag ParcelWriter encodes with; a malformed string
        // makes decode throw IllegalArgumentException.
        byte[] bytes = Base64.decode(serializedSpanStyle, 0);
        this.parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position at the end of the data. Without rewinding to 0, every
        // read would find nothing left.
        this.parcel.setDataPosition(0);
    }

    public final byte readByte() {
        return this.parcel.readByte();
    }

    public final int readInt() {
        return this.parcel.readInt();
    }

    /**
     * Returns the bytes left between the current position and the end; readSpanStyle checks this
     * before each value so it never reads past the data.
     */
    public final int dataAvailable() {
        return this.parcel.dataAvail();
    }

    public final float readFloat() {
        return this.parcel.readFloat();
    }

    public final int readFontStyle() {
        byte code = readByte();
        // Code 1 gives italic; 0 and any unknown code fall back to normal.
        return code == 0 ? FontStyle.Companion.getNormal() : code == 1 ? FontStyle.Companion.getItalic() : FontStyle.Companion.getNormal();
    }

    public final int readFontSynthesis() {
        byte code = readByte();
        // Codes: 0 none, 1 all, 2 weight, 3 style. Any other code gives none, matching the
        // writer's mapping.
        return code == 0 ? FontSynthesis.Companion.getNone() : code == 1 ? FontSynthesis.Companion.getAll() : code == 3 ? FontSynthesis.Companion.getStyle() : code == 2 ? FontSynthesis.Companion.getWeight() : FontSynthesis.Companion.getNone();
    }

    public final FontWeight readFontWeight() {
        // The stored int becomes the weight unchanged.
        return new FontWeight(readInt());
    }

    public final long readColor() {
        // Reads the 8-byte long the writer stored for a color and converts it back through
        // ColorConversions.fromRawLong.
        return ColorConversions.fromRawLong(Color.Companion, this.parcel.readLong());
    }

    public final TextDecoration readTextDecoration() {
        // The int is a bit mask, and only the line-through and underline bits are tested, so any
        // other bits are dropped. A mask with both bits gives the combined decoration; mask 0
        // gives none.
        int mask = readInt();
        int hasUnderline = 0;
        boolean hasLineThrough = (TextDecoration.Companion.getLineThrough().getMask() & mask) != 0;
        if ((TextDecoration.Companion.getUnderline().getMask() & mask) != 0) {
            hasUnderline = 1;
        }
        TextDecoration.Companion companion = TextDecoration.Companion;
        return (hasLineThrough && hasUnderline != 0) ? companion.combine(CollectionsKt.listOf(new TextDecoration[]{companion.getLineThrough(), companion.getUnderline()})) : hasLineThrough ? companion.getLineThrough() : hasUnderline != 0 ? companion.getUnderline() : companion.getNone();
    }

    public final long readTextUnit() {
        byte code = readByte();
        TextUnitType.Companion companion = TextUnitType.Companion;
        long type = code == 1 ? TextUnitType.Companion.getSp() : code == 2 ? TextUnitType.Companion.getEm() : companion.getUnspecified();
        // Code 1 means sp, 2 means em, and anything else means unspecified. For unspecified no
        // float follows and none is read; otherwise the next 4 bytes are the value. For example,
        // byte 1 followed by 16.0f yields 16 sp.
        return TextUnitType.areEqual(type, companion.getUnspecified()) ? TextUnit.Companion.getUnspecified() : TextUnits.of(readFloat(), type);
    }

    public final SpanStyle readSpanStyle() {
        // Starts with every field unset, so any attribute missing from the data keeps that unset
        // state in the result.
        MutableSpanStyle builder = new MutableSpanStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 16383, null);
        // Each value follows a one-byte tag; reading stops once a tagged value no longer fits
        while (this.parcel.dataAvail() > 1) {
            byte tag = readByte();
            // Tag 0, or any tag above 12, consumes only its own byte, and the loop moves on to the
            // next byte.
            if (tag != 1) {
                if (tag != 2) {
                    if (tag != 3) {
                        if (tag != 4) {
                            if (tag != 5) {
                                if (tag != 6) {
                                    if (tag == 7) {
                                        // Letter spacing needs 5 bytes: the unit code byte plus a
                                        // float. The writer only emits tag 7 for a specified unit,
                                        // so it always writes 5 bytes here.
                                        if (dataAvailable() >= 5) {
                                            builder.setLetterSpacing(readTextUnit());
                                        } else {
                                            break;
                                        }
                                    } else if (tag == 8) {
                                        // A baseline shift is a single 4-byte float.
                                        if (dataAvailable() >= 4) {
                                            builder.setBaselineShift(BaselineShift.box(readBaselineShift()));
                                        } else {
                                            break;
                                        }
                                    } else if (tag == 9) {
                                        // Two 4-byte floats, scaleX then skewX.
                                        if (dataAvailable() >= 8) {
                                            builder.setTextGeometricTransform(readTextGeometricTransform());
                                        } else {
                                            break;
                                        }
                                    } else if (tag == 10) {
                                        // The background color is an 8-byte long, the same width
                                        // as the tag-1 color.
                                        if (dataAvailable() >= 8) {
                                            builder.setBackground(readColor());
                                        } else {
                                            break;
                                        }
                                    } else if (tag == 11) {
                                        // The decoration is one 4-byte mask int.
                                        if (dataAvailable() >= 4) {
                                            builder.setTextDecoration(readTextDecoration());
                                        } else {
                                            break;
                                        }
                                    } else if (tag == 12) {
                                        // A shadow needs 20 bytes: an 8-byte color plus three
                                        // 4-byte floats (offset x, offset y, blur radius).
                                        if (dataAvailable() >= 20) {
                                            builder.setShadow(readShadow());
                                        } else {
                                            break;
                                        }
                                    }
                                } else {
                                    // No size check here; Parcel.readString reads its own length
                                    // prefix.
                                    builder.setFontFeatureSettings(readString());
                                }
                            } else if (dataAvailable() >= 1) {
                                // Font synthesis is a single code byte.
                                builder.setFontSynthesis(FontSynthesis.box(readFontSynthesis()));
                            } else {
                                break;
                            }
                        } else if (dataAvailable() >= 1) {
                            // Font style is a single code byte.
                            builder.setFontStyle(FontStyle.box(readFontStyle()));
                        } else {
                            break;
                        }
                    } else if (dataAvailable() >= 4) {
                        // Font weight is one 4-byte int.
                        builder.setFontWeight(readFontWeight());
                    } else {
                        break;
                    }
                } else if (dataAvailable() >= 5) {
                    // Font size uses the same 5-byte unit layout as letter spacing.
                    builder.setFontSize(readTextUnit());
                } else {
                    break;
                }
            } else if (dataAvailable() >= 8) {
                // The foreground color is an 8-byte long.
                builder.setColor(readColor());
            } else {
                break;
            }
        }
        // If the input was cut short, the result holds whatever was read before the break.
        return builder.toSpanStyle();
    }

    public final TextGeometricTransform readTextGeometricTransform() {
        // Java evaluates arguments left to right, so scaleX is read before skewX, matching the
        // writer.
        return new TextGeometricTransform(readFloat(), readFloat());
    }

    public final float readBaselineShift() {
        // The float is wrapped as a BaselineShift value; the caller boxes it before storing.
        return BaselineShift.create(readFloat());
    }

    public final Shadow readShadow() {
        Object companion = Shadow.Companion;
        long color = readColor();
        float offsetX = readFloat();
        float offsetY = readFloat();
        // The y bits are masked to their low 32 bits before the OR. Otherwise a negative int bit
        // pattern, such as any negative y, would sign-extend and overwrite x's half.
        long x = Float.floatToRawIntBits(offsetX);
        // The offset packs the bit patterns of x (high half) and y (low half) into one long
        long offset = Offset.fromPacked(Float.floatToRawIntBits(offsetY) & 4294967295L | x << 32);
        // The blur radius is the last float and is read only after both offset floats.
        return new Shadow(color, offset, readFloat(), null);
    }

    public final String readString() {
        // Parcel returns null here if the writer stored a null string.
        return this.parcel.readString();
    }
}
