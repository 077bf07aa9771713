/*
 * Encodes a SpanStyle into a Base64 string through an Android Parcel. writeSpanStyle walks the
 * style's twelve attributes in a fixed order. For each attribute that is set, it writes a one-byte
 * tag from 1 to 12, then the value through a typed helper; unset attributes write nothing.
 * toBase64 marshals everything written so far. release recycles the parcel and takes a new empty
 * one, so the writer can be used again.
 */
package app.parcel;

import android.os.Parcel;
import android.util.Base64;

import font.FontStyle;
import font.FontSynthesis;
import font.FontWeight;

import graphics.Color;
import graphics.Shadow;

import style.BaselineShift;
import style.TextDecoration;
import style.TextGeometricTransform;

import text.SpanStyle;

import unit.TextUnit;
import unit.TextUnitType;

public final class ParcelWriter {
    public Parcel parcel;

    public ParcelWriter() {
        // A new writer starts with an empty pooled parcel; data keeps accumulating until release.
        this.parcel = Parcel.obtain();
    }

    public final void writeByte(byte b) {
        this.parcel.writeByte(b);
    }

    public final void writeInt(int i) {
        this.parcel.writeInt(i);
    }

    public final void writeLong(long j) {
        this.parcel.writeLong(j);
    }

    public final void writeString(String str) {
        this.parcel.writeString(str);
    }

    public final void writeTextUnit(long j) {
        // Writes a unit code byte: 0 for unspecified, 1 for sp, 2 for em, and 0 for any other
        // type. For example, 16 sp writes byte 1 then 16.0f, 5 bytes in all.
        byte code;
        TextUnitType.Companion companion = TextUnitType.Companion;
        long type = TextUnit.getType(j);
        if (TextUnitType.areEqual(type, companion.getUnspecified())) {
            code = 0;
        } else if (TextUnitType.areEqual(type, companion.getSp())) {
            code = 1;
        } else {
            code = TextUnitType.areEqual(type, companion.getEm()) ? (byte) 2 : (byte) 0;
        }
        writeByte(code);
        // An unspecified unit stops after the code byte, matching the reader, which reads no float
        // for code 0.
        if (TextUnitType.areEqual(type, companion.getUnspecified())) {
            return;
        }
        writeFloat(TextUnit.getValue(j));
    }

    public final void writeColor(long j) {
        // A color is stored as its raw 8-byte long.
        writeLong(j);
    }

    public final void writeFontStyle(int i) {
        FontStyle.Companion companion = FontStyle.Companion;
        // Writes 1 only for italic; normal and any other value write 0.
        writeByte(!FontStyle.areEqual(i, companion.getNormal()) && FontStyle.areEqual(i, companion.getItalic()) ? (byte) 1 : (byte) 0);
    }

    public final void writeFloat(float f) {
        this.parcel.writeFloat(f);
    }

    public final void writeFontSynthesis(int i) {
        byte code;
        FontSynthesis.Companion companion = FontSynthesis.Companion;
        // Codes: 0 none, 1 all, 2 weight, 3 style. An unrecognised value writes 0.
        if (FontSynthesis.areEqual(i, companion.getNone())) {
            code = 0;
        } else if (FontSynthesis.areEqual(i, companion.getAll())) {
            code = 1;
        } else if (FontSynthesis.areEqual(i, companion.getWeight())) {
            code = 2;
        } else {
            code = FontSynthesis.areEqual(i, companion.getStyle()) ? (byte) 3 : (byte) 0;
        }
        writeByte(code);
    }

    public final void writeBaselineShift(float f) {
        writeFloat(f);
    }

    public final void writeTextGeometricTransform(TextGeometricTransform transform) {
        // scaleX is written first and skewX second, the order ParcelReader reads them in.
        writeFloat(transform.getScaleX());
        writeFloat(transform.getSkewX());
    }

    public final void writeSpanStyle(SpanStyle spanStyle) {
        // Each tag must be followed by exactly the bytes its reader consumes. Colors and units are
        // skipped when unspecified, and object attributes are skipped when null. For example, a
        // style with only a 16 sp font size produces byte 2, byte 1, then 16.0f.
        if (!Color.areEqual(spanStyle.getColor(), Color.Companion.getUnspecified())) {
            writeByte((byte) 1);
            writeColor(spanStyle.getColor());
        }
        if (!TextUnit.areEqual(spanStyle.getFontSize(), TextUnit.Companion.getUnspecified())) {
            writeByte((byte) 2);
            writeTextUnit(spanStyle.getFontSize());
        }
        FontWeight fontWeight = spanStyle.getFontWeight();
        if (fontWeight != null) {
            writeByte((byte) 3);
            writeFontWeight(fontWeight);
        }
        FontStyle fontStyle = spanStyle.getFontStyle();
        if (fontStyle != null) {
            writeByte((byte) 4);
            writeFontStyle(fontStyle.unbox());
        }
        FontSynthesis fontSynthesis = spanStyle.getFontSynthesis();
        if (fontSynthesis != null) {
            writeByte((byte) 5);
            writeFontSynthesis(fontSynthesis.unbox());
        }
        String fontFeatureSettings = spanStyle.getFontFeatureSettings();
        if (fontFeatureSettings != null) {
            writeByte((byte) 6);
            writeString(fontFeatureSettings);
        }
        if (!TextUnit.areEqual(spanStyle.getLetterSpacing(), TextUnit.Companion.getUnspecified())) {
            writeByte((byte) 7);
            writeTextUnit(spanStyle.getLetterSpacing());
        }
        BaselineShift baselineShift = spanStyle.getBaselineShift();
        if (baselineShift != null) {
            writeByte((byte) 8);
            writeBaselineShift(baselineShift.unbox());
        }
        TextGeometricTransform transform = spanStyle.getTextGeometricTransform();
        if (transform != null) {
            writeByte((byte) 9);
            writeTextGeometricTransform(transform);
        }
        if (!Color.areEqual(spanStyle.getBackground(), Color.Companion.getUnspecified())) {
            writeByte((byte) 10);
            writeColor(spanStyle.getBackground());
        }
        TextDecoration textDecoration = spanStyle.getTextDecoration();
        if (textDecoration != null) {
            writeByte((byte) 11);
            writeTextDecoration(textDecoration);
        }
        Shadow shadow = spanStyle.getShadow();
        if (shadow != null) {
            writeByte((byte) 12);
            writeShadow(shadow);
        }
    }

    public final void writeShadow(Shadow shadow) {
        writeColor(shadow.getColor());
        // Splits the packed offset into two floats: the high 32 bits become x and the low 32 bits
        // become y.
        writeFloat(Float.intBitsToFloat((int) (shadow.getOffset() >> 32)));
        writeFloat(Float.intBitsToFloat((int) (shadow.getOffset() & 4294967295L)));
        // The blur radius goes last, after both offset floats, matching the reader.
        writeFloat(shadow.getBlurRadius());
    }

    public final void writeTextDecoration(TextDecoration textDecoration) {
        // Writes the decoration's mask int unchanged; the reader later keeps only the line-through
        // and underline bits.
        writeInt(textDecoration.getMask());
    }

    public final void writeFontWeight(FontWeight fontWeight) {
        // Writes the weight int unchanged.
        writeInt(fontWeight.getWeight());
    }

    public final String toBase64() {
        // marshall takes everything written so far. Flag 0 is Base64.DEFAULT, the same flag
        // ParcelReader decodes with.
        return Base64.encodeToString(this.parcel.marshall(), 0);
    }

    public final void release() {
        // recycle returns the old parcel to the pool. Taking a fresh one keeps the field valid so
        // another style can be encoded.
        this.parcel.recycle();
        this.parcel = Parcel.obtain();
    }
}
