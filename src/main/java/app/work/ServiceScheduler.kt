package app.work

interface ServiceScheduler {
    fun enqueueDownloads(services: List<Triple<String, List<String>, Pair<Int, Int>>>)
    fun enqueueDeletes(services: List<Triple<String, List<String>, Pair<Int, Int>>>)
}
