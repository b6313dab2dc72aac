package app.functions;

/** Receives one value, e.g. the end of an animation or whether a payment option is available. */
public interface Callback {
    void accept(Object value);
}
