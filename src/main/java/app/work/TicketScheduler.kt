package app.work

interface TicketScheduler {
    fun enqueueDeleteTickets(tickets: List<Int>)
    fun enqueueDownloadQrs(orderId: Int, tickets: List<Pair<Int, List<String>>>)
    fun enqueueDownloadTickets(tickets: List<Pair<Int, String?>>)
}
