package drarefen;

/** The phone number prompt as its presenter sees it. */
public interface DrareFenViewContract {
    void setPresenter(DrareFenPresenter presenter);
}
