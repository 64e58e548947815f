// Stand-in for ImmersionBar's BarHide under its shrunk name; hands on to the served
// com.gyf.immersionbar.BarHide.
package b.d.a;

import com.gyf.immersionbar.BarHide;

public enum b_2 {
    FLAG_HIDE_STATUS_BAR(BarHide.FLAG_HIDE_STATUS_BAR);

    final BarHide barHide;

    b_2(BarHide barHide) {
        this.barHide = barHide;
    }
}
