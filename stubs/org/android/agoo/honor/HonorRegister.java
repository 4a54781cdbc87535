// Stand-in for Umeng's honor push channel registrar: the vendor service can't be had; the call does nothing.
package org.android.agoo.honor;

import android.content.Context;

public class HonorRegister {
    public static void register(Context context) {}
}
