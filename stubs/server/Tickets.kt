// Stand-in backend, ticket files: GET /api/tickets/{id}/export?hash (the ticket as a one-page PDF),
// and /api/tickets/{id}/barcode?hash[&type=qr] (its code as a PNG image), for a sold ticket whose hash is its
// secured id (order-ticket-access code).
package stubs.server

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

private fun Shop.sold(call: Call): Pair<Order, Line> = synchronized(this) {
    val id = call.groups[0].toInt()
    val order = orders.find { o -> o.priced.lines.any { it.id == id } } ?: throw ApiError(404, "No ticket $id")
    val line = order.priced.lines.first { it.id == id }
    if (call.query["hash"] != "${order.id}-$id-${order.accessCode}" || line.status != TICKET_SOLD) throw ApiError(404, "No ticket $id")
    order to line
}

/** A one-page PDF that shows [text]. */
private fun pdf(text: String): ByteArray {
    val content = "BT /F1 18 Tf 40 760 Td ($text) Tj ET"
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${content.length} >>\nstream\n$content\nendstream",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
    )
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.ISO_8859_1)
}

/** The ticket's code drawn as black and white cells. */
private fun png(code: String): ByteArray {
    val image = BufferedImage(21, 21, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until 21) for (y in 0 until 21) image.setRGB(x, y, if ((code.hashCode() shr ((x * 21 + y) % 31)) and 1 == 1) 0 else 0xFFFFFF)
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
}

internal fun Routes.tickets(shop: Shop) {
    page("GET", "/api/tickets/(\\d+)/export") { call ->
        val (order, line) = shop.sold(call)
        Page("", type = "application/pdf", bytes = pdf("Order ${order.id}, ticket ${line.id}"))
    }
    page("GET", "/api/tickets/(\\d+)/barcode") { call ->
        val (order, line) = shop.sold(call)
        Page("", type = "image/png", bytes = png("${order.id}-${line.id}-${order.accessCode}"))
    }
}
