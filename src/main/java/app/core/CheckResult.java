package app.core;

/** The three verdicts of one SecurityCheck; true means that part found nothing. */
public final class CheckResult {
    public final boolean first;
    public final boolean second;
    public final boolean third;

    public CheckResult(boolean first, boolean second, boolean third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
