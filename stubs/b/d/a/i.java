// Stand-in for ImmersionBar's ImmersionBar under its shrunk name; hands on to the served
// com.gyf.immersionbar.ImmersionBar. a(Activity) = with, a(b_2) = hideBar, c() = init, and
// f() = transparentStatusBar: the login screen and the story and post viewers (the callers of f)
// lay their full-screen content under a see-through status bar.
package b.d.a;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

public final class i {

    private final ImmersionBar bar;

    private i(ImmersionBar bar) {
        this.bar = bar;
    }

    public static i a(Activity activity) {
        return new i(ImmersionBar.with(activity));
    }

    public i f() {
        bar.transparentStatusBar();
        return this;
    }

    public i a(b_2 hide) {
        bar.hideBar(hide.barHide);
        return this;
    }

    public void c() {
        bar.init();
    }
}
