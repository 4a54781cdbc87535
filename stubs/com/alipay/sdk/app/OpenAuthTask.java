// Stand-in for the Alipay SDK's OpenAuthTask (account authorisation, a service that can't be had here). It answers
// cancelled (6001) unless a test's own call has set authCodeForTest; then it answers 9000 with that "auth_code" in
// the bundle. The switch holds for one execute call. The callback runs on the main thread.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import java.util.Map;

public class OpenAuthTask {
    /** Test only: the next execute call succeeds with this auth code. */
    public static volatile String authCodeForTest;

    public enum BizType { AccountAuth }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    public OpenAuthTask(Activity activity) { }

    /**
     * params are ignored here; the real task builds its request from them.
     */
    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean showLoading) {
        String code = authCodeForTest;
        authCodeForTest = null;
        Bundle bundle = new Bundle();
        if (code != null) bundle.putString("auth_code", code);
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onResult(code != null ? 9000 : 6001, code != null ? "处理成功" : "用户取消", bundle));
    }
}
