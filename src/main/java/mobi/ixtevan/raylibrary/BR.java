package mobi.ixtevan.raylibrary;

public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;

    static final String[] NAMES = {"_all", "viewModel"};
}
