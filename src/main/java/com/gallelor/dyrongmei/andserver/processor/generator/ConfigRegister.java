/*
 * Picks a web configuration by name and copies what it produces into an AndServer register. The
 * constructor maps "default" to AppWebConfig. onRegister looks up the name and falls back to that
 * entry, lets the configuration fill a fresh Delegate, adds each website as an adapter, then
 * passes on the multipart setting.
 */
package com.gallelor.dyrongmei.andserver.processor.generator;

import android.content.Context;

import com.gallelor.dyrongmei.server.AppWebConfig;
import com.yanzhenjie.andserver.framework.config.Delegate;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.Website;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConfigRegister implements OnRegister {

    private Map<String, WebConfig> mMap = new HashMap<>();

    public ConfigRegister() {
        mMap.put("default", new AppWebConfig());
    }

    @Override
    public void onRegister(Context context, String configName, Register register) {
        WebConfig webConfig = mMap.get(configName);
        if (webConfig == null) {
            // A name missing from the map, such as "admin", resolves to the AppWebConfig stored
            // under "default".
            webConfig = mMap.get("default");
        }
        if (webConfig != null) {
            Delegate delegate = Delegate.newInstance();
            webConfig.onConfig(context, delegate);
            List<Website> websites = delegate.getWebsites();
            if (websites != null && !websites.isEmpty()) {
                for (Website item : websites) {
                    register.addAdapter(item);
                }
            }
            // Runs even when no websites were added.
            register.setMultipart(delegate.getMultipart());
        }
    }
}
