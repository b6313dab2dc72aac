package drarefen;

/** Drives the phone number prompt after a purchase; its buttons report to {@link #handleClick()}. */
public interface DrareFenPresenter {
    void handleClick();
}
