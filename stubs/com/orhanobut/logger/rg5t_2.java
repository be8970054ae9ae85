// Stand-in for the app's obfuscated logging entry (no release of com.orhanobut:logger holds it):
// hands on to the real Logger 2.2.0.
package com.orhanobut.logger;

public final class rg5t_2 {

    public static Printer x2fi(String tag) {
        return Logger.t(tag);
    }

    public static void t3je(String tag, String msg) {
        Logger.t(tag).d(msg);
    }
}
