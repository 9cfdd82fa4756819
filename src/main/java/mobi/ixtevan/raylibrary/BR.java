/*
 * Bindable property ids; NAMES is indexed by id, so NAMES[2] is viewModel, matching viewModel = 2.
 */
package mobi.ixtevan.raylibrary;

public class BR {
    public static final int _all = 0;
    public static final int unitBalance = 1;
    public static final int viewModel = 2;
    public static final int viewmodel = 3;
    public static final int showView = 4;

    static final String[] NAMES = {"_all", "unitBalance", "viewModel", "viewmodel", "showView"};
}
