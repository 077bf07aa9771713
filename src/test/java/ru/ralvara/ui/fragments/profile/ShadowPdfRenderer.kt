package ru.ralvara.ui.fragments.profile

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import java.io.IOException
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** Robolectric has no PdfRenderer (the platform's one is native pdfium): this one reads a PDF's page count and page size from the file, and draws nothing. */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject
    lateinit var renderer: PdfRenderer
    private var pages = 0
    var size = 0 to 0

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        if (!text.startsWith("%PDF")) throw IOException("not a PDF file")
        pages = Regex("/Type\\s*/Page\\b").findAll(text).count()
        val box = Regex("/MediaBox\\s*\\[\\s*0 0 (\\d+) (\\d+)").find(text)!!.groupValues
        size = box[1].toInt() to box[2].toInt()
    }

    @Implementation
    protected fun getPageCount() = pages

    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(
        PdfRenderer.Page::class.java, ClassParameter.from(PdfRenderer::class.java, renderer), ClassParameter.from(Int::class.javaPrimitiveType, index),
    )

    @Implementation
    protected fun close() {}

    @Implements(PdfRenderer.Page::class)
    class ShadowPage {
        private var size = 0 to 0

        @Implementation
        protected fun __constructor__(renderer: PdfRenderer, index: Int) {
            size = Shadow.extract<ShadowPdfRenderer>(renderer).size
        }

        @Implementation
        protected fun getWidth() = size.first

        @Implementation
        protected fun getHeight() = size.second

        @Implementation
        protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {}

        @Implementation
        protected fun close() {}
    }
}
