/*
 * Parcelable sealed shapes: a rounded rectangle with per-corner radii and a cut described by
 * start, end and size floats. Each subclass writes its fields to a Parcel and its CREATOR reads
 * them back in the same order, so the order of writes and reads must stay matched.
 */
package shape

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import app.ui2.dpIntToPxFloat

sealed class Shape : Parcelable {

    /**
     * The default corner array holds eight values, each 20 dp converted to pixels when the shape
     * is constructed.
     */
    class RoundedRect(
        val rect: RectF,
        val shapeCorners: FloatArray = floatArrayOf(
            dpIntToPxFloat(20), dpIntToPxFloat(20),
            dpIntToPxFloat(20), dpIntToPxFloat(20),
            dpIntToPxFloat(20), dpIntToPxFloat(20),
            dpIntToPxFloat(20), dpIntToPxFloat(20)
        )
    ) : Shape() {

        override fun describeContents(): Int {

            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {

            // The rect is written first and the corner array second, which is the order
            // createFromParcel reads them back.
            dest.writeParcelable(rect, flags)
            dest.writeFloatArray(shapeCorners)
        }

        companion object CREATOR : Parcelable.Creator<RoundedRect> {

            /**
             * Both reads use !!, so a parcel holding a null rect or a null corner array throws
             * instead of building a shape.
             */
            override fun createFromParcel(parcel: Parcel) =
                RoundedRect(
                    rect = parcel.readParcelable(RoundedRect::class.java.classLoader)!!,
                    shapeCorners = parcel.createFloatArray()!!
                )

            override fun newArray(size: Int) =

                arrayOfNulls<RoundedRect>(size)
        }
    }

    class Cut(
        val start: Float,
        val end: Float,
        val size: Float
    ) : Shape() {

        override fun describeContents(): Int {

            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {

            // The three floats are read back positionally, so swapping any two writes here would
            // silently swap start, end and size.
            dest.writeFloat(start)
            dest.writeFloat(end)
            dest.writeFloat(size)
        }

        companion object CREATOR : Parcelable.Creator<Cut> {

            override fun createFromParcel(parcel: Parcel) =
                Cut(
                    start = parcel.readFloat(),
                    end = parcel.readFloat(),
                    size = parcel.readFloat()
                )

            override fun newArray(size: Int) =

                arrayOfNulls<Cut>(size)
        }
    }
}
