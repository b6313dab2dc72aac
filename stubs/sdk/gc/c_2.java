// Stand-in for datatransport's LogEventDropped (not served here): the reasons an event is dropped.
package gc;

public final class c_2 {
    public enum a_2 { REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR }
}
